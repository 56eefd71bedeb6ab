// Stand-in for the Google Mobile Ads SDK's `RewardedAd` (play-services-ads). No ad is ever served:
// every load answers no fill (code 3) on the main thread. Only a test may change that, by setting
// `rewardForTests` (null, the default, means no fill; nothing in the app sets it): loads then
// deliver an ad whose show() grants that reward and then reports the ad dismissed.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardedAd private constructor(private val reward: RewardItem) {

    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * The activity is ignored and nothing is displayed; no shown, impression or click callback is
     * ever made.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        listener.onUserEarnedReward(reward)
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        /** When set (by a test only), rewarded ads load and grant this reward. */
        @VisibleForTesting
        @JvmStatic
        @Volatile
        var rewardForTests: RewardItem? = null

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            val reward = rewardForTests
            Handler(Looper.getMainLooper()).post {
                if (reward != null) {
                    callback.onAdLoaded(RewardedAd(reward))
                } else {
                    Log.i("RewardedAd", "No ad for $adUnitId: no fill.")
                    callback.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN))
                }
            }
        }
    }
}
