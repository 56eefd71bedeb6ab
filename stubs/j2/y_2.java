// Stand-in for the Google Mobile Ads SDK's flag store (obfuscated j2.y): c() gives the store,
// b(flag) the flag's value. No flag is set here, so every flag keeps its default (off).
package j2;

import com.google.android.gms.internal.ads.b00;

public final class y_2 {
    private static final y_2 STORE = new y_2();

    public static y_2 c() {
        return STORE;
    }

    public Object b(b00 flag) {
        return flag.defaultValue;
    }

    private y_2() {
    }
}
