package ads;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Outcome of a {@link NativeAdLoader}: the loaded native ad, or a failed load.
 */
public interface NativeAdCallback {
    void onAdLoaded(NativeAd result);

    void onAdFailed();
}
