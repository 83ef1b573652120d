// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK), under the name
// the code uses (z6.b_2): a loaded native ad. The stand-in's AdLoader never loads one.
package z6;

public abstract class b_2 {
    public abstract String getHeadline();

    public abstract String getBody();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(b_2 nativeAd);
    }
}
