// Stand-in for the Google Mobile Ads SDK's `OnUserEarnedRewardListener` (play-services-ads).
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}
