// Stand-in for the Google Mobile Ads SDK's flag definitions (obfuscated b00): d9 is the flag for
// loading interstitials on a background executor, off by default.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class b00 {
    public static final b00 d9 = new b00(Boolean.FALSE);

    public final Object defaultValue;

    private b00(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** Readies the flags for this context. No flag source exists here, so the defaults stay. */
    public static void c(Context context) {
    }
}
