/*
 * Shows a searchable list of FAQ entries parsed from a cached JSON data file, along with a
 * support-mail link, a retry path and an optional banner ad. onCreate calls setupViews, which
 * starts a LoadingActivity and runs refreshFaqs and then loadFaqs to parse the file and attach a
 * FaqAdapter. It then wires the listeners and loads the ad. Typing in the search field drives the
 * adapter's filter and switches the search icon between a search state and a close state, stored
 * in the icon's tag, which onSearchIconClick reads. A global layout listener tracks keyboard
 * visibility and shows or hides the field's cursor to match.
 */
package com.example.numerology.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.numerology.activity.loading.LoadingActivity;
import com.example.numerology.application.MyApplication;
import com.example.numerology.model.MainModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.adapter.FaqAdapter;
import databinding.FaqsBinding;
import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;

import ads.AdLoader;

import prefs.PrefsHelper;

import v4.DrawableRes;
import v4.StringRes;

import java.util.ArrayList;
import java.util.List;

public class FaqsActivity extends AppCompatActivity {
    public FaqsBinding binding;

    /**
     * Last keyboard state seen by updateKeyboardState, so the cursor is changed only when this
     * flips and not on every layout pass.
     */
    public boolean keyboardVisible = false;
    /**
     * Raw list of parsed FAQ entries: setupViews makes it an empty ArrayList, and only a load that
     * gets as far as reading the model replaces it.
     */
    public List faqs;
    /**
     * Time of the last accepted support-link click from SystemClock.elapsedRealtime, used to drop
     * clicks less than one second apart.
     */
    public long lastClickTime = 0;
    /**
     * Set only by a successful loadFaqs, so it stays null when parsing fails before the adapter is
     * built.
     */
    public FaqAdapter faqAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FaqsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // setupViews must run first: it creates faqs and, through refreshFaqs, the adapter that
        // the search listener filters.
        setupViews();
        setupListeners();
        loadAds();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        new FeedbackHelper(this).hideKeyboard();
    }

    public final void setupViews() {
        // Starts the loading screen with its heading text before the list is filled; this activity
        // is not finished and keeps building its views.
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.putExtra("LoadHeading", getString(StringRes.loadingHeading));
        startActivity(intent);
        binding.titleText.setText(getResources().getString(StringRes.appTitle));
        // The cursor stays hidden until the field is touched, the search icon is tapped or the
        // keyboard appears.
        binding.searchField.setCursorVisible(false);
        // faqs has to exist before refreshFaqs runs, because refreshFaqs clears it first.
        faqs = new ArrayList<>();
        binding.supportLink.setText(FeedbackHelper.getSupportMailLink());
        refreshFaqs();
        binding.searchIcon.setImageResource(DrawableRes.iconSearch);
        // onSearchIconClick compares this tag, not the image, and "search" means the next tap
        // opens the keyboard.
        binding.searchIcon.setTag("search");
    }

    public final void setupListeners() {
        binding.backButton.setOnClickListener(view -> onBackClick(view));
        binding.supportLink.setOnClickListener(view -> onSupportMailClick(view));
        binding.searchField.setOnTouchListener((view, event) -> onSearchTouch(view, event));
        binding.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text switches the icon to close so a tap clears the query; deleting the last
                // character brings the search icon back.
                if (s.length() > 0) {
                    binding.searchIcon.setImageResource(DrawableRes.iconClose);
                    binding.searchIcon.setTag("close");
                } else {
                    binding.searchIcon.setImageResource(DrawableRes.iconSearch);
                    binding.searchIcon.setTag("search");
                }
                // The size check skips filtering while the list is empty, as after a failed load,
                // and the catch logs any error from filtering so a text change cannot crash the
                // screen.
                try {
                    if (faqs.size() > 0) {
                        faqAdapter.getFilter().filter(s.toString());
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Fires on every layout pass of the view tree, which is how this screen notices the
        // keyboard opening or closing.
        binding.searchField.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateKeyboardState());
        binding.searchIcon.setOnClickListener(view -> onSearchIconClick(view));
        binding.retryButton.setOnClickListener(view -> onRetryClick(view));
    }

    /**
     * Reads the cached file named by MyApplication.defaultDataFileName, parses it into a MainModel
     * with Gson and takes its FAQ list. On success it swaps the loading view for the content and
     * attaches a new adapter in a vertical, non-reversed list. Any exception, such as an
     * unreadable file or malformed JSON, is logged and leaves only the error view showing.
     */
    public final void loadFaqs() {
        try {
            Gson gson = new GsonBuilder().create();
            String content = FeedbackHelper.readCachedFile(this, MyApplication.defaultDataFileName);
            MainModel mainModel = gson.fromJson(content, MainModel.class);
            faqs = mainModel.getFaq();

            binding.loadingView.setVisibility(View.GONE);
            binding.contentView.setVisibility(View.VISIBLE);

            faqAdapter = new FaqAdapter(this, faqs);
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            binding.recyclerView.setAdapter(faqAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            binding.loadingView.setVisibility(View.GONE);
            binding.contentView.setVisibility(View.GONE);
            binding.errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returning false lets the touch go on to the field's own handling, so the caret is placed and
     * typing works as usual after focus is taken here.
     */
    private boolean onSearchTouch(View view, MotionEvent event) {
        binding.searchField.setFocusable(true);
        binding.searchField.requestFocus();
        binding.searchField.setCursorVisible(true);
        return false;
    }

    /**
     * Infers the keyboard from the gap below the visible window frame. With a 2000 px root and a
     * visible bottom of 1200 px, keyboardHeight is 800, above the 300 px threshold, so the
     * keyboard counts as shown; a bottom of 1900 gives 100, which counts as hidden.
     */
    private void updateKeyboardState() {
        Rect r = new Rect();
        binding.searchField.getWindowVisibleDisplayFrame(r);
        int screenHeight = binding.searchField.getRootView().getHeight();
        int keyboardHeight = screenHeight - r.bottom;

        // The keyboard counts as shown once it covers more than 15% of the root view
        if (keyboardHeight > screenHeight * 0.15) {
            if (!keyboardVisible) {
                keyboardVisible = true;
                setKeyboardCursor(true);
            }
        } else {
            if (keyboardVisible) {
                keyboardVisible = false;
                setKeyboardCursor(false);
            }
        }
    }

    private void onBackClick(View view) {
        // Hides the keyboard before leaving; onBackPressed also counts a page view.
        new FeedbackHelper(this).hideKeyboardForView(this, binding.backButton);
        onBackPressed();
    }

    private void onSearchIconClick(View view) {
        // Close state: hides the keyboard, keeps it hidden when the window regains focus and
        // clears the query. Clearing the text fires onTextChanged, which resets the icon to
        // search, and the explicit empty filter restores the full list when an adapter exists.
        if (binding.searchIcon.getTag().equals("close")) {
            FaqsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            new FeedbackHelper(this).hideKeyboard();
            binding.searchField.setText("");
            if (faqAdapter != null) faqAdapter.getFilter().filter("");
            binding.searchField.setCursorVisible(false);
        } else {
            // Search state: takes focus and toggles the keyboard so the user can type straight
            // away.
            binding.searchField.setCursorVisible(true);
            binding.searchField.setFocusable(true);
            binding.searchField.requestFocus();
            new FeedbackHelper(this).toggleKeyboard();
        }
    }

    public void updateEmptyState(List result) {
        if (result.size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    public void setKeyboardCursor(boolean show) {
        binding.searchField.setCursorVisible(show);
    }

    private void onSupportMailClick(View view) {
        // A click within 1000 ms of the last accepted one is dropped: clicks at 5000 and 5600 ms
        // send one request, and a third click at 6100 ms sends another.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // Posting defers sendSupportMail until the current click handling has returned.
        new Handler().postDelayed(this::sendSupportMail, 1);
    }

    private void sendSupportMail() {
        new FeedbackHelper(this).sendSupportEmail(this, getResources().getString(StringRes.appTitle) + " Screen");
    }

    /**
     * Loading is hidden after loadFaqs returns because loadFaqs runs to the end here and has
     * already shown either the content or the error view.
     */
    public final void refreshFaqs() {
        faqs.clear();
        binding.errorView.setVisibility(View.GONE);
        loadFaqs();
        binding.loadingView.setVisibility(View.GONE);
    }

    private void onRetryClick(View view) {
        // Each retry tap counts a page view, whether or not the network is up.
        MyApplication.getInstance().incrementPageViewCount();
        if (FeedbackHelper.isNetworkAvailable(this)) {
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.errorView.setVisibility(View.GONE);
            refreshFaqs();
        } else {
            Toast.makeText(this, getString(StringRes.noInternetMessage), Toast.LENGTH_SHORT).show();
            binding.loadingView.setVisibility(View.GONE);
            binding.contentView.setVisibility(View.GONE);
            binding.errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApplication.getInstance().incrementPageViewCount();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Copies the base configuration so only this activity's font scale changes, not the base
        // context's own object.
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        // The stored "font_size" float becomes the font scale directly, so 1 is normal size and 2
        // doubles text; NumerologyCalculator.baseScale applies when unset.
        float scale = PrefsHelper.from(newBase).getFloat("font_size", NumerologyCalculator.baseScale);
        override.fontScale = scale;
        applyOverrideConfiguration(override);
        super.attachBaseContext(newBase);
    }

    public void loadAds() {
        try {
            // No banner is requested when both ad unit ids are empty.
            if (MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") && MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
                return;
            }
            View loadedView = new AdLoader(this).createBannerView();
            // A missing banner hides the container rather than leaving an empty slot, and
            // removeAllViews keeps repeated loads from stacking banners.
            if (loadedView != null) {
                binding.adContainer.removeAllViews();
                binding.adContainer.addView(loadedView);
            } else {
                binding.adContainer.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
