package ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.example.numerology.application.MyApplication;

import app.util.DebugLog;

/**
 * The banner of a screen, for MyApplication's bannerAdUnitId, falling back once to
 * bannerAdxAdUnitId when that load fails.
 */
public class AdLoader {
    private final Activity activity;

    public AdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * A holder for the banner; the banner loads into it. With no ad the holder hides itself, so
     * the screen's container shows nothing.
     */
    public View createBannerView() {
        FrameLayout holder = new FrameLayout(activity);
        MyApplication app = MyApplication.getInstance();
        if (app.bannerAdUnitId.isEmpty()) {
            load(holder, app.bannerAdxAdUnitId, "");
        } else {
            load(holder, app.bannerAdUnitId, app.bannerAdxAdUnitId);
        }
        return holder;
    }

    private void load(FrameLayout holder, String adUnitId, String fallbackAdUnitId) {
        if (adUnitId.isEmpty()) {
            holder.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                DebugLog.error("Banner " + adUnitId + " not loaded: " + error.getMessage());
                holder.removeView(adView);
                if (!fallbackAdUnitId.equals(adUnitId)) {
                    load(holder, fallbackAdUnitId, "");
                } else {
                    holder.setVisibility(View.GONE);
                }
            }
        });
        holder.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
