// Stand-in for the Google Mobile Ads SDK's banner `AdView` (play-services-ads): a plain view that
// layouts can hold. No ad is ever served, so it shows a grey "Publicité" placeholder bar, and
// loadAd answers no fill (logged).
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.widget.TextView

/**
 * Unlike the SDK's AdView, a ViewGroup, this is a TextView, with no ad size, ad unit id or
 * listener to set.
 */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    init {
        text = "Publicité"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
        setTextColor(Color.DKGRAY)
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun loadAd(request: AdRequest) {
        Log.i(TAG, LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN).toString())
    }

    // Nothing runs behind the placeholder, so there is nothing to pause, resume or release.
    fun pause() {}

    fun resume() {}

    fun destroy() {}

    private companion object {
        const val TAG = "AdView"
    }
}
