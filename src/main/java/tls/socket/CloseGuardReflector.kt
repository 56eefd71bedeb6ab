/*
 * Reaches Android's dalvik.system.CloseGuard through reflection, so leak warnings work where that
 * class exists and do nothing elsewhere. createCloseGuard looks up get, open(String) and
 * warnIfOpen once; openCloseGuard gets a guard and opens it with the given name, and warnIfOpen
 * later asks that same guard to report. When the lookup failed, openCloseGuard returns null and
 * warnIfOpen returns false.
 */
package tls.socket

import java.lang.reflect.Method

class CloseGuardReflector(
        private val getMethod: Method?,
        private val openMethod: Method?,
        private val warnIfOpenMethod: Method?
) {

    fun openCloseGuard(closer: String): Any? {
        return try {
            val getMethod = getMethod ?: return null
            val closeGuardInstance = getMethod.invoke(null)
            // Any failure, including a null openMethod, is caught, and the caller gets null
            // instead of a guard.
            openMethod!!.invoke(closeGuardInstance, closer)
            closeGuardInstance
        } catch (_: Exception) {
            null
        }
    }

    fun warnIfOpen(closeGuardInstance: Any?): Boolean {
        var reported = false
        // A null guard, such as one from a failed openCloseGuard, reports false without calling
        // anything.
        if (closeGuardInstance == null) return reported
        try {
            warnIfOpenMethod!!.invoke(closeGuardInstance)
            // True only means warnIfOpen was invoked without throwing, not that a warning was
            // written.
            reported = true
        } catch (ignored: Exception) {
            // nothing to do
        }
        return reported
    }

    companion object {
        fun createCloseGuard(): CloseGuardReflector {
            var getMethod: Method? = null
            var openMethod: Method? = null
            var warnMethod: Method? = null

            try {
                // This fails on JVMs without the Android class, and then all three lookups stay
                // null.
                val closeGuardClass = Class.forName("dalvik.system.CloseGuard")
                getMethod = closeGuardClass.getMethod("get")
                openMethod = closeGuardClass.getMethod("open", String::class.java)
                warnMethod = closeGuardClass.getMethod("warnIfOpen")
            } catch (ignored: Exception) {
                // Either all three methods are used or none of them.
                getMethod = null
                openMethod = null
                warnMethod = null
            }

            return CloseGuardReflector(getMethod, openMethod, warnMethod)
        }
    }
}
