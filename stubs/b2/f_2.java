// Stand-in for the Google Mobile Ads SDK's ad request (obfuscated b2.f) that InterstitialAdLoader
// takes: a() gives the request's parameters in the form the loader (f90) takes.
package b2;

import android.os.Bundle;

public class f_2 {
    private final Bundle parameters = new Bundle();

    public Bundle a() {
        return parameters;
    }
}
