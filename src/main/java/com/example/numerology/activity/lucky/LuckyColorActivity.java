/*
 * Shows the day's lucky colors: one primary swatch, up to four soft complementary swatches and up
 * to two vibrant ones. All are looked up in the cached default data file by an index built from
 * the day of the year and the saved "pref_today_pred" number. onCreate runs setupScreen, which may
 * show the home interstitial, binds the colors, shows the hint overlay until it has been dismissed
 * once, labels the share button and applies the thumb swap setting; it then wires the buttons and
 * adds a banner. A single lastClickTime field debounces the like, dislike, share and info actions
 * together.
 */
package com.example.numerology.activity.lucky;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.LuckyColorActivityBinding;
import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;

import com.example.numerology.application.MyApplication;
import com.example.numerology.model.ComplimentarySoft;
import com.example.numerology.model.ComplimentaryVibrant;
import com.example.numerology.model.LuckyPrimaryColor;
import com.example.numerology.model.MainModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ads.AdLoader;

import prefs.PrefsHelper;

import v4.DrawableRes;
import v4.StringRes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class LuckyColorActivity extends AppCompatActivity {

    /**
     * Overwritten by every match in bindColors, so after binding it holds the last vibrant, soft
     * or primary color matched.
     */
    public String colorCode;
    public String colorName;
    public LuckyColorActivityBinding binding;

    public int todayIndex = 0;
    /**
     * dayOfYear and seed must be set by loadTodayColors before computeIndex runs, because
     * computeIndex reads both.
     */
    public int dayOfYear;
    public int seed;

    /**
     * Set by applySwapSettings; 0 keeps like as rating and dislike as contact, and any other value
     * exchanges them.
     */
    public int swapThumbs;

    // Click debounce
    public long lastClickTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LuckyColorActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupScreen();
        setupClickListeners();
        loadAdBanner();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        float scaleFactor = PrefsHelper.getInstance(newBase).getFloat("font_size", NumerologyCalculator.baseScale);
        configuration.fontScale = scaleFactor;
        applyOverrideConfiguration(configuration);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the hint overlay is anything but GONE, so it must be dismissed
        // first. A counted back increments the page view count before leaving.
        if (binding.hint.hintContainer.getVisibility() == View.GONE) {
            MyApplication.getInstance().incrementPageViewCount();
            super.onBackPressed();
        }
    }

    /* =========================
       UI / CLICKS
       ========================= */

    public final void setupClickListeners() {
        // Goes through onBackPressed so the back button obeys the same hint rule as the system
        // back action.
        binding.backButton.setOnClickListener(v -> goBack(v));
        binding.infoButton.setOnClickListener(v -> onInfoClicked(v));
        binding.infoButton.setOnClickListener(v -> onInfoClicked2(v));
        // The share button carries the support mail label and sends the shareColorText message.
        binding.shareButton.setOnClickListener(v -> onSupportMailClicked(v));
        binding.likeButton.setOnClickListener(v -> onLikeClicked(v));
        binding.dislikeButton.setOnClickListener(v -> onDislikeClicked(v));
        binding.hint.dismissButton.setOnClickListener(v -> onDismissHintClicked(v));
        binding.hint.hintContainer.setOnClickListener(v -> onOverlayTapped(v));
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void onInfoClicked(View view) {
        // Ignores a tap within 1000 ms of the last accepted one on any debounced button. For
        // example, taps at 5000 ms and 5600 ms give 600 < 1000, so the second tap returns here.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return;
        lastClickTime = SystemClock.elapsedRealtime();
        showHintOverlay();
    }

    private void onInfoClicked2(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return;
        lastClickTime = SystemClock.elapsedRealtime();
        showHintOverlay();
    }

    private void onSupportMailClicked(View view) {
        sendSupportMail(getResources().getString(StringRes.shareColorText));
    }

    private void onLikeClicked(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // The icons are swapped by applySwapSettings under the same condition, so each icon keeps
        // its meaning: the thumb-up image always opens rating.
        if (swapThumbs == 0) {
            // Thumb Up = Rating
            new FeedbackHelper(this).showRatingDialog(this, getString(StringRes.appTitle));
        } else {
            // Thumb Down = Support
            new FeedbackHelper(this).showContactDialog(this, getString(StringRes.appTitle));
        }
    }

    private void onDislikeClicked(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return;
        lastClickTime = SystemClock.elapsedRealtime();
        if (swapThumbs == 0) {
            new FeedbackHelper(this).showContactDialog(this, getString(StringRes.appTitle));
        } else {
            new FeedbackHelper(this).showRatingDialog(this, getString(StringRes.appTitle));
        }
    }

    /**
     * No debounce here. The saved "pref_lcolor" flag stops setupScreen from showing the hint on
     * later visits.
     */
    private void onDismissHintClicked(View view) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this);
        Objects.requireNonNull(prefsHelper);
        prefsHelper.putBoolean("pref_lcolor", true);
        binding.hint.hintContainer.setVisibility(View.GONE);
    }

    /**
     * Any listener makes the container clickable, so it takes touches that would otherwise reach
     * views beneath the overlay.
     */
    public static void onOverlayTapped(View view) {
        // Intentionally consume taps when overlay is visible
    }

    /* =========================
       SCREEN LOGIC
       ========================= */

    public final void setupScreen() {
        // The interstitial attempt runs before the colors are bound.
        showAd();
        loadTodayColors();
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this);

        // A missing preference reads as false, so a first visit always opens the hint.
        if (!prefsHelper.getBoolean("pref_lcolor", false)) {
            binding.hint.hintContainer.setVisibility(View.VISIBLE);
            showHintOverlay();
        }
        binding.shareButton.setText(FeedbackHelper.getSupportMailLink());
        applySwapSettings();
    }

    public final void applySwapSettings() {
        int thumbUpIcon;
        int thumbDownIcon;
        // Read through the application's instance, so the setting applies to the whole app rather
        // than to this screen.
        swapThumbs = PrefsHelper.getInstance(MyApplication.getInstance())
                .getInt("swap_thumb_up_and_down", 0);

        if (swapThumbs == 0) {
            thumbUpIcon = DrawableRes.thumbUp;
            thumbDownIcon = DrawableRes.thumbDown;
        } else {
            thumbUpIcon = DrawableRes.thumbDown;
            thumbDownIcon = DrawableRes.thumbUp;
        }
        setThumbImages(thumbUpIcon, thumbDownIcon);
    }

    public final void setThumbImages(int positiveResId, int negativeResId) {
        binding.likeButton.setImageResource(positiveResId);
        binding.dislikeButton.setImageResource(negativeResId);
    }

    /**
     * Example: on day 100 with a saved value of 9, (100 + 777) % 9 = 877 % 9 = 4. Index 4 then
     * selects "primary4", "comp40" to "comp43", "vibrant40" and "vibrant41".
     */
    public final void loadTodayColors() {
        Calendar cal = Calendar.getInstance();
        dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        seed = 777;

        PrefsHelper prefs = PrefsHelper.getInstance(this);
        // Values above 11 go through NumerologyCalculator.reduceToDigit, while 10 and 11 are used
        // unchanged. The default of 1 makes the index always 0.
        int todayValue = prefs.getInt("pref_today_pred", 1);
        if (todayValue > 11) {
            todayValue = NumerologyCalculator.reduceToDigit(todayValue);
        }
        todayIndex = computeIndex(todayValue);
        bindColors(todayIndex);
    }

    /**
     * The result lies from 0 to mod - 1 for a positive mod. A mod of 0 throws ArithmeticException.
     */
    public int computeIndex(int mod) {
        return (dayOfYear + seed) % mod;
    }

    public final void showHintOverlay() {
        binding.hint.hintContainer.setVisibility(View.VISIBLE);
    }

    /* =========================
       DATA BINDING (BIND COLORS)
       ========================= */

    public final void bindColors(int index) {
        // The file is read and parsed again on every call. Any failure, such as a null model from
        // missing JSON, an unparsable color code or a background that is not a GradientDrawable,
        // lands in the catch and stops the binding steps that follow.
        try {
            Gson gson = new GsonBuilder().create();
            String rawJson = FeedbackHelper.readCachedFile(this, MyApplication.defaultDataFileName);
            MainModel colorData = gson.fromJson(rawJson, MainModel.class);

            // --- PRIMARY COLOR ---
            List<LuckyPrimaryColor> primaryColors = colorData.getPrimaryColor();
            // Scans the whole list; if more than one entry has the id, the last one wins.
            for (LuckyPrimaryColor primary : primaryColors) {
                if (primary.getId().equalsIgnoreCase("primary" + index)) {
                    colorCode = primary.getCode();
                    colorName = primary.getName();
                    GradientDrawable drawable = (GradientDrawable) binding.primaryColorView.getBackground();
                    // The layout's background drawable is tinted in place, so the swatch keeps its
                    // shape and only its fill changes.
                    drawable.setColor(Color.parseColor(colorCode));
                    binding.primaryColorName.setText(colorName);
                }
            }

            // --- COMPLIMENTARY SOFT COLORS ---
            List<ComplimentarySoft> softColors = colorData.getComplimentarySoft();
            // Collects the matches in the JSON file's order, not in suffix order, so slot 1 gets
            // whichever of the four ids appears first in the file.
            List<ComplimentarySoft> softList = new ArrayList<>();

            for (ComplimentarySoft soft : softColors) {
                if (soft.getId().equalsIgnoreCase("comp" + index + "0")) {
                    colorCode = soft.getCode();
                    colorName = soft.getName();
                    ComplimentarySoft copy = new ComplimentarySoft();
                    copy.setCode(colorCode);
                    copy.setName(colorName);
                    softList.add(copy);
                } else if (soft.getId().equalsIgnoreCase("comp" + index + "1")) {
                    colorCode = soft.getCode();
                    colorName = soft.getName();
                    ComplimentarySoft copy = new ComplimentarySoft();
                    copy.setCode(colorCode);
                    copy.setName(colorName);
                    softList.add(copy);
                } else if (soft.getId().equalsIgnoreCase("comp" + index + "2")) {
                    colorCode = soft.getCode();
                    colorName = soft.getName();
                    ComplimentarySoft copy = new ComplimentarySoft();
                    copy.setCode(colorCode);
                    copy.setName(colorName);
                    softList.add(copy);
                } else if (soft.getId().equalsIgnoreCase("comp" + index + "3")) {
                    colorCode = soft.getCode();
                    colorName = soft.getName();
                    ComplimentarySoft copy = new ComplimentarySoft();
                    copy.setCode(colorCode);
                    copy.setName(colorName);
                    softList.add(copy);
                }
            }

            // Only the first four entries are shown; any further duplicates are ignored.
            for (int i = 0; i < softList.size(); i++) {
                if (i == 0) {
                    GradientDrawable drawable = (GradientDrawable) binding.softColorView1.getBackground();
                    drawable.setColor(Color.parseColor(softList.get(i).getCode()));
                    binding.softColorName1.setText(softList.get(i).getName());
                }
                if (i == 1) {
                    GradientDrawable drawable = (GradientDrawable) binding.softColorView2.getBackground();
                    drawable.setColor(Color.parseColor(softList.get(i).getCode()));
                    binding.softColorName2.setText(softList.get(i).getName());
                }
                if (i == 2) {
                    GradientDrawable drawable = (GradientDrawable) binding.softColorView3.getBackground();
                    drawable.setColor(Color.parseColor(softList.get(i).getCode()));
                    binding.softColorName3.setText(softList.get(i).getName());
                }
                if (i == 3) {
                    GradientDrawable drawable = (GradientDrawable) binding.softColorView4.getBackground();
                    drawable.setColor(Color.parseColor(softList.get(i).getCode()));
                    binding.softColorName4.setText(softList.get(i).getName());
                }
            }

            // Only counts of 2 and 3 hide slots. With 0 or 1 match, the unfilled slots keep what
            // the layout shows.
            if (softList.size() == 2) {
                binding.softColorLayout3.setVisibility(View.GONE);
                binding.softColorLayout4.setVisibility(View.GONE);
            }
            if (softList.size() == 3) {
                binding.softColorLayout4.setVisibility(View.GONE);
            }

            List<ComplimentaryVibrant> vibrantColors = colorData.getComplimentaryVibrant();
            boolean vibrant0Found = false;
            boolean vibrant1Found = false;
            // Unlike the soft list, each vibrant id goes to a fixed slot, so file order does not
            // matter.
            for (ComplimentaryVibrant vibrant : vibrantColors) {
                if (vibrant.getId().equalsIgnoreCase("vibrant" + index + "0")) {
                    colorCode = vibrant.getCode();
                    colorName = vibrant.getName();
                    GradientDrawable drawable = (GradientDrawable) binding.vibrantColorView1.getBackground();
                    drawable.setColor(Color.parseColor(colorCode));
                    binding.vibrantColorName1.setText(colorName);
                    vibrant0Found = true;
                } else if (vibrant.getId().equalsIgnoreCase("vibrant" + index + "1")) {
                    colorCode = vibrant.getCode();
                    colorName = vibrant.getName();
                    GradientDrawable drawable = (GradientDrawable) binding.vibrantColorView2.getBackground();
                    drawable.setColor(Color.parseColor(colorCode));
                    binding.vibrantColorName2.setText(colorName);
                    vibrant1Found = true;
                }
            }

            // A missing id hides its whole row instead of leaving a default swatch.
            if (!vibrant0Found) binding.vibrantColorLayout1.setVisibility(View.GONE);
            if (!vibrant1Found) binding.vibrantColorLayout2.setVisibility(View.GONE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* =========================
       SHARE
       ========================= */

    public final void sendSupportMail(String message) {
        // click debounce
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return;
        // The stamp is shared with the like, dislike and info buttons, so a share within a second
        // of any of them is dropped.
        lastClickTime = SystemClock.elapsedRealtime();

        MyApplication.getInstance().incrementPageViewCount();
        new FeedbackHelper(this).sendSupportEmail(this, message);
    }

    /* =========================
       AD
       ========================= */

    public void loadAdBanner() {
        try {
            // Tried only when at least one of the two banner unit ids is set; otherwise the
            // container is left as laid out.
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("")
                    || !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
                View adView = new AdLoader(this).createBannerView();
                if (adView != null) {
                    // Clears earlier children first so a repeated call never stacks two banners.
                    binding.adContainer.removeAllViews();
                    binding.adContainer.addView(adView);
                } else {
                    // When AdLoader returns no view, the container is hidden so it takes no space.
                    binding.adContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showAd() {
        try {
            // The ad is shown only when it exists, has loaded and shouldShowHomeAd allows it.
            // Otherwise a new load is requested, and nothing is shown now.
            if (MyApplication.getInstance().homeInterstitialAd != null &&
                    MyApplication.getInstance().homeInterstitialAd.isLoaded() &&
                    MyApplication.getInstance().shouldShowHomeAd()) {

                MyApplication.getInstance().homeInterstitialAd.show(this);
            } else {
                MyApplication.getInstance().loadHomeInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
