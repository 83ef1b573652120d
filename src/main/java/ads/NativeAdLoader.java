/*
 * Requests one native ad at construction and turns it, on demand, into a NativeAdView built from
 * plain TextViews. The load result lands in nativeAd and is reported to the NativeAdCallback.
 * getAdView builds the view from nativeAd on its first call and caches it in adView until another
 * ad arrives.
 */
package ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.DebugLog;
import app.util.ReadingType;

/**
 * One native ad: the load starts on construction; {@link #getAdView()} gives the ad's view once it
 * has loaded, else null. The ReadingType picks the template: Default shows headline and body,
 * Prayer (a list row) the headline only.
 */
public class NativeAdLoader {
    private final Context context;
    private final ReadingType readingType;
    private NativeAd nativeAd;
    private View adView;

    public NativeAdLoader(Context context, String adUnitId, ReadingType readingType, NativeAdCallback callback) {
        this.context = context;
        this.readingType = readingType;
        new com.google.android.gms.ads.AdLoader.Builder(context, adUnitId)
                .forNativeAd(ad -> {
                    nativeAd = ad;
                    // Drops any view built for an earlier ad, so getAdView rebuilds from the new
                    // one. Both fields are set before the callback, so calling getAdView inside it
                    // already yields a view.
                    adView = null;
                    callback.onAdLoaded(ad);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        DebugLog.error("Native " + adUnitId + " not loaded: " + error.getMessage());
                        callback.onAdFailed();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public View getAdView() {
        if (nativeAd == null) return null;
        // The same cached View is returned on every later call, and an Android view can sit in
        // only one parent at a time.
        if (adView == null) {
            NativeAdView view = new NativeAdView(context);
            LinearLayout parts = new LinearLayout(context);
            parts.setOrientation(LinearLayout.VERTICAL);
            TextView headline = new TextView(context);
            headline.setText(nativeAd.getHeadline());
            parts.addView(headline);
            view.setHeadlineView(headline);
            // Any type other than Default, Prayer included, gets the headline alone.
            if (readingType == ReadingType.Default) {
                TextView body = new TextView(context);
                body.setText(nativeAd.getBody());
                parts.addView(body);
                view.setBodyView(body);
            }
            view.addView(parts);
            // Bound last, once every asset view is registered and in place.
            view.setNativeAd(nativeAd);
            adView = view;
        }
        return adView;
    }
}
