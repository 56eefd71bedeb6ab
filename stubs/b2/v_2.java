// Stand-in for the Google Mobile Ads SDK's ad callback type (obfuscated b2.v) that
// InterstitialAdLoader.getAdCallback returns. Nothing calls any member of it.
package b2;

public abstract class v_2 {
}
