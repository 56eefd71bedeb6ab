// Stand-in for the Google Mobile Ads SDK's `FullScreenContentCallback` (play-services-ads): what a
// full-screen ad tells the app while it is shown.
package com.google.android.gms.ads

/**
 * Lacks the SDK's onAdShowedFullScreenContent, onAdImpression and onAdClicked.
 */
abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
