// Stand-in for the Google Mobile Ads SDK's error reporter (obfuscated qg0): c(context) gives the
// reporter, a(error, where) reports an error caught in that place (to the log here).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class qg0 {
    private static final String TAG = "Ads";

    public static qg0 c(Context context) {
        return new qg0();
    }

    public void a(Throwable error, String where) {
        Log.e(TAG, "Error in " + where, error);
    }

    private qg0() {
    }
}
