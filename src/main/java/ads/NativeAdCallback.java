package ads;

import z6.b_2;

/**
 * Outcome of a {@link NativeAdLoader}: the loaded native ad, or a failed load.
 */
public interface NativeAdCallback {
    void onAdLoaded(b_2 result);

    void onAdFailed();
}
