// Stand-in for the Google Mobile Ads SDK's `LoadAdError` (play-services-ads): the error an ad load
// answers with; here every load answers no fill.
package com.google.android.gms.ads

/**
 * Has no getResponseInfo, which the SDK's LoadAdError provides.
 */
open class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
