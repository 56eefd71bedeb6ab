// Stand-in for the Google Mobile Ads SDK's full-screen content callback (obfuscated b2.k), the type
// InterstitialAdLoader.setContentCallback takes. Nothing calls any member of it.
package b2;

public abstract class k_2 {
}
