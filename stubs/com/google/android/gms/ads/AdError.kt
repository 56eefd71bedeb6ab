// Stand-in for the Google Mobile Ads SDK's `AdError` (play-services-ads): an error's code, message
// and domain.
package com.google.android.gms.ads

/**
 * Unlike the SDK's AdError, this stub carries no cause error.
 */
open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "${javaClass.simpleName}(code=$code, message=$message, domain=$domain)"
}
