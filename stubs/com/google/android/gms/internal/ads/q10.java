// Stand-in for the Google Mobile Ads SDK's client-side flags (obfuscated q10): i is the flag for
// loading interstitials on a background executor, off.
package com.google.android.gms.internal.ads;

public final class q10 {
    public static final q10 i = new q10(Boolean.FALSE);

    private final Object value;

    private q10(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
