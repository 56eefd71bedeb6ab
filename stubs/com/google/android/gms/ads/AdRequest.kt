// Stand-in for the Google Mobile Ads SDK's `AdRequest` (play-services-ads): the app builds a plain
// request with no targeting. a() is the SDK's internal accessor that app/ads/load calls: the request's
// parameters in the form the internal loader (f90) takes.
package com.google.android.gms.ads

import android.os.Bundle

class AdRequest private constructor() {
    private val parameters = Bundle()

    fun a(): Bundle = parameters

    /**
     * The SDK's Builder also has targeting setters such as addKeyword; this one has only build.
     */
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        /** The error code of a load that got no ad. */
        const val ERROR_CODE_NO_FILL = 3
    }
}
