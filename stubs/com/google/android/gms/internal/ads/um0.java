// Stand-in for the Google Mobile Ads SDK's executors (obfuscated um0): b runs loads in the
// background, on one daemon thread.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class um0 {
    public static final Executor b = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ads-load");
        thread.setDaemon(true);
        return thread;
    });

    private um0() {
    }
}
