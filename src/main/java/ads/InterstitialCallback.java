package ads;

/**
 * Events of an {@link InterstitialAdManager}: loaded, opened (shown), closed, failed to load.
 */
public interface InterstitialCallback {
    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();

    void onAdFailed();
}
