/*
 * Escapes the hash signs of a USSD code so that a tel: or sms: URI keeps the whole code: "*100#"
 * becomes "*100%23".
 */
package app.util

import android.net.Uri

/**
 * A bare '#' in a tel: or sms: URI starts its fragment part and cuts the rest of the code off, so
 * every '#' of a USSD code is replaced with this escape ("%23") before the URI is parsed.
 */
object CodeSuffix {
    @JvmStatic
    fun hashSign(): String = Uri.encode("#")
}

/** The whole [code] with every '#' escaped, ready to follow "tel:" or "sms:". */
fun formatForUri(code: String): String = code.replace("#", CodeSuffix.hashSign())
