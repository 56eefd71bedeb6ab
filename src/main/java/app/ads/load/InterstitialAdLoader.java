/*
 * Abstract interstitial ad whose static load checks its arguments and the calling thread. It then
 * loads either on a background executor through LoadAdTask or directly on the caller's thread, and
 * reports to the LoadCallback. Subclasses supply the ad callback, the content callback, immersive
 * mode and show.
 */
package app.ads.load;

import android.app.Activity;
import android.content.Context;

import b2.v_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.b00;
import com.google.android.gms.internal.ads.f90;
import com.google.android.gms.internal.ads.q10;
import com.google.android.gms.internal.ads.um0;

import j2.y_2;

public abstract class InterstitialAdLoader {

    public static void load(final Context context, final String adUnitId, final AdRequest adRequest, final LoadCallback loadCallback) {
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.");
        Preconditions.checkNotNull(loadCallback, "LoadCallback cannot be null.");
        // The thread check runs after the null checks, so a null argument fails with its own
        // message whatever thread calls.
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        b00.c(context);
        // Both flags on: load on a background executor instead of the calling thread
        if ((Boolean) q10.i.e() && (Boolean) y_2.c().b(b00.d9)) {
            um0.b.execute(new LoadAdTask(context, adUnitId, adRequest, loadCallback));
        } else {
            // Unlike LoadAdTask, this path catches nothing, so an IllegalStateException from the
            // load reaches the caller.
            new f90(context, adUnitId).f(adRequest.a(), loadCallback);
        }
    }

    public abstract v_2 getAdCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback contentCallback);

    public abstract void setImmersiveMode(boolean immersive);

    public abstract void show(Activity activity);
}
