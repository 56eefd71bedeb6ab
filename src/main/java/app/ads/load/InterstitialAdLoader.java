package app.ads.load;

import android.app.Activity;
import android.content.Context;

import b2.f_2;
import b2.k_2;
import b2.v_2;

import com.google.android.gms.internal.ads.b00;
import com.google.android.gms.internal.ads.f90;
import com.google.android.gms.internal.ads.q10;
import com.google.android.gms.internal.ads.um0;

import d3.o_2;

import j2.y_2;

/**
 * Static entry point for loading, plus the operations a loaded interstitial must provide.
 */
public abstract class InterstitialAdLoader {

    /**
     * All four arguments and the calling thread are checked before any loading starts.
     */
    public static void load(final Context context, final String adUnitId, final f_2 adRequest, final LoadCallback loadCallback) {
        o_2.j(context, "Context cannot be null.");
        o_2.j(adUnitId, "AdUnitId cannot be null.");
        o_2.j(adRequest, "AdRequest cannot be null.");
        o_2.j(loadCallback, "LoadCallback cannot be null.");
        o_2.d("#008 Must be called on the main UI thread.");
        b00.c(context);
        // Both flags on: load on a background executor instead of the calling thread
        if (((Boolean) q10.i.e()).booleanValue() && ((Boolean) y_2.c().b(b00.d9)).booleanValue()) {
            // On this path the task catches its own IllegalStateException, because no caller is
            // left on the stack to receive it.
            um0.b.execute(new LoadAdTask(context, adUnitId, adRequest, loadCallback));
        } else {
            // Runs on the calling thread, so exceptions from here reach the caller directly.
            new f90(context, adUnitId).f(adRequest.a(), loadCallback);
        }
    }

    public abstract v_2 getAdCallback();

    public abstract void setContentCallback(k_2 contentCallback);

    public abstract void setImmersiveMode(boolean immersive);

    public abstract void show(Activity activity);
}
