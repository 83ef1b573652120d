/*
 * Loads one interstitial ad and passes its life-cycle events to an InterstitialCallback. The
 * constructor starts the load. A successful load stores the ad in the public ad field and attaches
 * a full-screen callback; a failed load may retry once with the fallback unit. isLoaded and show
 * both read the ad field, which is non-null only from a successful load until the ad is dismissed
 * or fails to show. No later load ever starts, so each manager shows at most one ad.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.util.DebugLog;

/**
 * One interstitial: the load starts on construction with adUnitId, and once more with
 * fallbackAdUnitId when that is set and the first load fails. Events go to {@link #callback},
 * read when they happen, so a screen may put its own callback in before show.
 */
public class InterstitialAdManager {
    public InterstitialCallback callback;
    public InterstitialAd ad;
    private final Context context;
    private final String fallbackAdUnitId;
    private final boolean immersive;

    public InterstitialAdManager(Context context, String adUnitId, String fallbackAdUnitId,
                                 boolean immersive, InterstitialCallback callback) {
        this.context = context;
        this.fallbackAdUnitId = fallbackAdUnitId;
        this.immersive = immersive;
        this.callback = callback;
        load(adUnitId);
    }

    private void load(String adUnitId) {
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                ad = loaded;
                ad.setImmersiveMode(immersive);
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        callback.onAdOpened();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared before onAdClosed runs, so isLoaded already reports false inside
                        // the callback.
                        ad = null;
                        callback.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError error) {
                        // The ad is gone either way: the caller goes on as after a close.
                        DebugLog.error("Interstitial not shown: " + error.getMessage());
                        ad = null;
                        callback.onAdClosed();
                    }
                });
                // Reported last, after the full-screen callback is attached, so a show started
                // from inside onAdLoaded still delivers opened and closed events.
                callback.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                DebugLog.error("Interstitial " + adUnitId + " not loaded: " + error.getMessage());
                ad = null;
                // Caps the loads at two. With adUnitId A and fallback B, A failing loads B; B
                // failing then compares B with itself and reports onAdFailed. A null, empty or
                // equal fallback goes straight to onAdFailed.
                if (fallbackAdUnitId != null && !fallbackAdUnitId.isEmpty() && !fallbackAdUnitId.equals(adUnitId)) {
                    load(fallbackAdUnitId);
                } else {
                    callback.onAdFailed();
                }
            }
        });
    }

    public boolean isLoaded() {
        return ad != null;
    }

    public void show(Activity activity) {
        // With no ad held this does nothing, and no callback event fires.
        if (ad != null) {
            ad.show(activity);
        }
    }
}
