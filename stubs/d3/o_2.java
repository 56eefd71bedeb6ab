// Stand-in for an internal class of the Google Mobile Ads SDK (obfuscated d3.o): its argument and
// thread checks, as InterstitialAdLoader calls them.
package d3;

import android.os.Looper;

public final class o_2 {

    /** Returns the reference, or throws a NullPointerException with the message when it is null. */
    public static <T> T j(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /** Throws an IllegalStateException with the message unless called on the main thread. */
    public static void d(String errorMessage) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    private o_2() {
    }
}
