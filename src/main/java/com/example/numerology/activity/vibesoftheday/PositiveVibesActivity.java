/*
 * Shows one "vibe" of the day, chosen by a counter kept in preferences, along with feedback, mail
 * and share actions and a banner ad. When the calendar day has moved past the stored day, loading
 * first advances the stored counter. It then reads the cached JSON data, wraps the counter to the
 * list size and shows that entry as HTML. Like, dislike, share and mail share one click timestamp,
 * so an accepted tap on any of them blocks all four for one second. swapThumbs, read during header
 * setup, decides both the thumb icons and which dialog each button opens.
 */
package com.example.numerology.activity.vibesoftheday;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdLoader;
import app.databinding.PositiveVibesBinding;
import prefs.PrefsHelper;
import v4.DrawableRes;
import v4.StringRes;
import app.util.DebugLog;
import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;
import com.example.numerology.application.MyApplication;
import com.example.numerology.model.MainModel;
import com.example.numerology.model.VibesOfDay;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PositiveVibesActivity extends AppCompatActivity {

    public List<VibesOfDay> vibesList;
    /**
     * Index into vibesList of the vibe to show, kept in the vibes_count preference; it starts at 0
     * when neither the field nor the preference has been set.
     */
    public int vibesCount;
    /**
     * Today's calendar fields, filled by updateVibesDate. currentMonth is zero-based as
     * Calendar.MONTH returns it, which is why the date string adds one.
     */
    public int currentMonth;
    public int currentDay;
    public int currentYear;
    /**
     * Elapsed-realtime of the last accepted tap. Like, dislike, share and support mail all use it
     * for their one-second throttle.
     */
    public long lastClickTime = 0;
    /**
     * 0 keeps thumb-up on likeButton; any other value swaps both the icons and the dialogs. It is
     * set from the swap_thumb_up_and_down preference.
     */
    public int swapThumbs;
    public PositiveVibesBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PositiveVibesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupHeader();
        bindClickListeners();
        loadVibes();
        loadBannerAd();
    }

    @Override
    public void onBackPressed() {
        // Each back navigation counts as a page view in the application-wide counter before the
        // default back handling runs.
        MyApplication.getInstance().incrementPageViewCount();
        super.onBackPressed();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Copies the incoming configuration so that only fontScale changes, taking the font_size
        // preference or baseScale when that is unset.
        Configuration overrideConfiguration = new Configuration(
                newBase.getResources().getConfiguration()
        );
        float fontScale = PrefsHelper
                .getInstance(newBase)
                .getFloat("font_size", NumerologyCalculator.baseScale);
        overrideConfiguration.fontScale = fontScale;
        // The override has to be in place before resources are first created, because
        // ContextThemeWrapper rejects it once getResources or getAssets has been called.
        applyOverrideConfiguration(overrideConfiguration);
        super.attachBaseContext(newBase);
    }

    public final void bindClickListeners() {
        binding.backButton.setOnClickListener(this::onBackButtonClick);
        binding.likeButton.setOnClickListener(this::onLikeClick);
        binding.dislikeButton.setOnClickListener(this::onDislikeClick);
        binding.mailText.setOnClickListener(this::onSupportMailClick);
        binding.shareButton.setOnClickListener(this::onShareAppClick);
    }

    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    private void onLikeClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Taps within 1000 ms of the last accepted tap on any throttled control are dropped. For
        // example, a like tap 600 ms after a share tap does nothing.
        if (now - lastClickTime < 1000) return;
        lastClickTime = now;
        // Unswapped, this button shows thumb-up and opens the rating dialog. Swapped, it shows
        // thumb-down and opens the contact dialog, so each icon keeps its action.
        if (swapThumbs == 0) {
            new FeedbackHelper(PositiveVibesActivity.this).showRatingDialog(
                    PositiveVibesActivity.this,
                    getString(StringRes.appMessage)
            );
        } else {
            new FeedbackHelper(PositiveVibesActivity.this).showContactDialog(
                    PositiveVibesActivity.this,
                    getString(StringRes.appMessage)
            );
        }
    }

    private void onDislikeClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) return;
        lastClickTime = now;
        // Mirrors onLikeClick: the thumb-down icon leads to the contact dialog wherever swapThumbs
        // has placed it.
        if (swapThumbs == 0) {
            new FeedbackHelper(PositiveVibesActivity.this).showContactDialog(
                    PositiveVibesActivity.this,
                    getString(StringRes.appMessage)
            );
        } else {
            new FeedbackHelper(PositiveVibesActivity.this).showRatingDialog(
                    PositiveVibesActivity.this,
                    getString(StringRes.appMessage)
            );
        }
    }

    /**
     * The throttle is applied inside sendSupportMail.
     */
    private void onSupportMailClick(View v) {
        sendSupportMail(getResources().getString(StringRes.appMessage));
    }

    private void onShareAppClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) return;
        lastClickTime = now;
        // Counted as a page view only when the tap passes the throttle.
        MyApplication.getInstance().incrementPageViewCount();
        shareApp();
    }

    public void loadBannerAd() {
        try {
            // A banner is built only when at least one of the two ad unit ids is non-empty.
            // Otherwise the container is left as laid out.
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") ||
                    !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")
            ) {
                AdLoader adLoader = new AdLoader(PositiveVibesActivity.this);
                View adContainer = adLoader.createBannerView();
                if (adContainer != null) {
                    // Clearing first keeps a repeated call from stacking a second banner in the
                    // container.
                    binding.adContainer.removeAllViews();
                    binding.adContainer.addView(adContainer);
                } else {
                    // With no banner view, the container is hidden so that it takes no space.
                    binding.adContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void shareApp() {
        try {
            // The shared text is the share message, a line break and the app's store link; the
            // subject comes from a separate string.
            String copy = getResources().getString(StringRes.shareMessage) +
                    " \n" +
                    "https://play.google.com/store/apps/details?id=free.birth.numerology.prediction.reading.love.calculator.compatibility.examplestudio";
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, copy);
            sendIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    getResources().getString(StringRes.shareSubject)
            );
            sendIntent.setType("text/plain");
            // Started directly, without a chooser. If no app handles a text/plain ACTION_SEND, the
            // exception is caught below and nothing opens.
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendSupportMail(String result) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) return;
        lastClickTime = now;
        // Only a mail tap that passes the shared throttle counts as a page view.
        MyApplication.getInstance().incrementPageViewCount();
        new FeedbackHelper(PositiveVibesActivity.this).sendSupportEmail(
                PositiveVibesActivity.this,
                result
        );
    }

    public final void setupHeader() {
        // An interstitial is shown now if one is loaded and allowed; otherwise a load starts so
        // one can be ready later.
        showInterstitialAd();
        binding.mailText.setText(FeedbackHelper.getSupportMailLink());
        // Sets swapThumbs before any click listener is bound, since the like and dislike handlers
        // branch on it.
        updateThumbIcons();
    }

    public final void updateThumbIcons() {
        int upIconRes;
        int downIconRes;
        // Read from preferences each time the screen is created, so a changed setting takes effect
        // on the next visit.
        swapThumbs = PrefsHelper
                .getInstance(MyApplication.getInstance())
                .getInt("swap_thumb_up_and_down", 0);
        if (swapThumbs == 0) {
            upIconRes = DrawableRes.thumbUpIcon;
            downIconRes = DrawableRes.thumbDownIcon;
        } else {
            upIconRes = DrawableRes.thumbDownIcon;
            downIconRes = DrawableRes.thumbUpIcon;
        }
        setThumbImages(upIconRes, downIconRes);
    }

    public final void setThumbImages(int upIconRes, int downIconRes) {
        binding.likeButton.setImageResource(upIconRes);
        binding.dislikeButton.setImageResource(downIconRes);
    }

    public final void loadVibes() {
        // The order matters: updateVibesDate may store an incremented vibes_count, which
        // parseVibesOfDay then reads back.
        updateVibesDate();
        parseVibesOfDay();
    }

    public final void parseVibesOfDay() {
        vibesList = new ArrayList<>();
        // Reads the counter back from preferences, picking up what updateVibesDate just stored,
        // with the current field as the fallback.
        vibesCount = PrefsHelper.getInstance(getApplicationContext()).getInt(
                "vibes_count",
                vibesCount
        );
        try {
            String json = FeedbackHelper.readCachedFile(
                    PositiveVibesActivity.this,
                    MyApplication.defaultDataFileName
            );
            vibesList = new GsonBuilder()
                    .create()
                    .fromJson(json, MainModel.class)
                    .getVibesOfDay();
            // Wrap around once every vibe has been shown
            if (vibesCount >= vibesList.size()) {
                // With 30 vibes and a stored count of 30, the index resets to 0 and is saved. The
                // next later day then advances it to 1.
                vibesCount = 0;
                PrefsHelper.getInstance(getApplicationContext()).putInt(
                        "vibes_count",
                        vibesCount
                );
            }
            // Entries are HTML and are shown as spanned text. With an empty list, get(0) throws
            // and the catch below logs it, leaving the text view unchanged.
            binding.vibesText.setText(Html.fromHtml(vibesList.get(
                    vibesCount
            ).getVibes()));
        } catch (Exception e) {
            // A missing file, bad JSON or an index failure is logged and printed, and no vibe is
            // shown.
            DebugLog.error("EXCEPTION===> " + e.getMessage());
            e.printStackTrace();
        }
    }

    public final void showInterstitialAd() {
        try {
            // All three checks must pass to show the shared home interstitial; otherwise a new one
            // is requested.
            if (MyApplication.getInstance().homeInterstitialAd != null &&
                    MyApplication.getInstance().homeInterstitialAd.isLoaded() &&
                    MyApplication.getInstance().shouldShowHomeAd()
            ) {
                MyApplication.getInstance().homeInterstitialAd.show(PositiveVibesActivity.this);
            } else MyApplication.getInstance().loadHomeInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Advances to the next vibe when the stored date is older than today
    public final void updateVibesDate() {
        // The stored value has the same day/month/year form that is written below. The fallback
        // lies in the past, so on a first run the counter advances.
        String lastVibesDate = PrefsHelper.getInstance(getApplicationContext()).getString(
                "last_vibes",
                "27/07/2017"
        );
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentMonth = calendar.get(Calendar.MONTH);
        // Built without zero padding; for example, month index 2 becomes 3. The dd/MM/yyyy parser
        // accepts single digits, so both stored and current strings parse.
        String date = currentDay + "/" + (currentMonth + 1) + "/" + currentYear;
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // Both strings parse to midnight of their day, so the comparison is by calendar day
            // and not by time of day.
            Date currentDateObj = dateFormat.parse(date);
            Date lastDateObj = dateFormat.parse(lastVibesDate);
            // Advances only when today is strictly later than the stored day. Reopening on the
            // same day keeps the same vibe, and so does a stored day in the future.
            if (currentDateObj != null && currentDateObj.compareTo(lastDateObj) > 0) {
                // A stored count of 4 becomes 5. Wrapping past the end of the list is left to
                // parseVibesOfDay, where the list size is known.
                vibesCount = PrefsHelper.getInstance(getApplicationContext()).getInt(
                        "vibes_count",
                        vibesCount
                ) + 1;
                PrefsHelper.getInstance(getApplicationContext()).putInt(
                        "vibes_count",
                        vibesCount
                );
                // Today's string is stored so that later opens on the same day skip the advance.
                PrefsHelper.getInstance(getApplicationContext()).putString(
                        "last_vibes",
                        date
                );
            }
        } catch (ParseException e) {
            // An unparseable stored date skips the advance, leaving both the count and the date as
            // they were.
            DebugLog.error("  ParseException  EXCEPTION===> " + e.getMessage());
            e.printStackTrace();
        }
    }
}
