package app.ads.load;

import com.google.android.gms.ads.LoadAdError;

/**
 * Receives the outcome of InterstitialAdLoader.load, on the main thread.
 */
public abstract class LoadCallback {

    /** The load failed, for example because no ad was available (no fill). */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
