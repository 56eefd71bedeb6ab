// Stand-in for the Google Mobile Ads SDK's `RewardItem` (play-services-ads): the reward a user
// earned by watching a rewarded ad.
package com.google.android.gms.ads.rewarded

interface RewardItem {
    val amount: Int
    val type: String
}
