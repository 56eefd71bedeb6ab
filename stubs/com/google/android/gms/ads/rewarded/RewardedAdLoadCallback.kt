// Stand-in for the Google Mobile Ads SDK's `RewardedAdLoadCallback` (play-services-ads): how
// RewardedAd.load answers.
package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.LoadAdError

/**
 * In the SDK this extends AdLoadCallback<RewardedAd>; here it stands alone.
 */
abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(rewardedAd: RewardedAd) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
