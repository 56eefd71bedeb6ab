/*
 * Runnable for the background path of InterstitialAdLoader.load, running the same load as the
 * direct path. An IllegalStateException is handed to qg0.c(context).a with the tag
 * "InterstitialAd.load" so it does not escape the executor thread. Other exceptions still
 * propagate.
 */
package app.ads.load;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.f90;
import com.google.android.gms.internal.ads.qg0;

public final class LoadAdTask implements Runnable {

    public final AdRequest adRequest;
    public final LoadCallback callback;
    public final String adUnitId;
    public final Context context;

    @Override
    public final void run() {
        try {
            new f90(context, adUnitId).f(this.adRequest.a(), this.callback);
        } catch (IllegalStateException e) {
            qg0.c(context).a(e, "InterstitialAd.load");
        }
    }

    public LoadAdTask(Context context, String adUnitId, AdRequest adRequest, LoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = loadCallback;
    }
}
