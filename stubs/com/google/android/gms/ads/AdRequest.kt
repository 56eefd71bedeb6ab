// Stand-in for the Google Mobile Ads SDK's `AdRequest` (play-services-ads): the app builds a plain
// request with no targeting.
package com.google.android.gms.ads

class AdRequest private constructor() {

    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        /** The error code of a load that got no ad. */
        const val ERROR_CODE_NO_FILL = 3
    }
}
