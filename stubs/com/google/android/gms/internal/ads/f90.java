// Stand-in for the Google Mobile Ads SDK's interstitial loader (obfuscated f90). No ad is ever
// served here: every load answers the callback, on the main thread, with a no-fill error.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.ads.load.LoadCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public final class f90 {
    private final String adUnitId;

    public f90(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void f(Bundle request, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError(
                AdRequest.ERROR_CODE_NO_FILL, "No ad to show for " + adUnitId + ".", MobileAds.ERROR_DOMAIN)));
    }
}
