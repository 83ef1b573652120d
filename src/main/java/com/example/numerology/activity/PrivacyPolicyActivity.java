/*
 * Shows the privacy policy or the terms page in a WebView. The "privacy_terms" intent extra serves
 * both as the URL to load and as the title selector: the privacy title is used if it contains
 * "privacy", otherwise the terms title. Without a network connection the no-internet layout is
 * shown instead, and retry runs loadWebPage again with the same extra. Inside the page, mailto
 * links are handed to FeedbackHelper.sendEmail and every other link loads in the same WebView.
 */
package com.example.numerology.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.PrivacyPolicyBinding;
import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;

import prefs.PrefsHelper;

import v4.StringRes;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public String termsType;

    public PrivacyPolicyBinding binding;

    @Override
    public void attachBaseContext(Context newBase) {
        applyFontScale(newBase);
        super.attachBaseContext(newBase);
    }

    /**
     * Copies the configuration and overrides only fontScale from "font_size", defaulting to
     * NumerologyCalculator.baseScale, before the base context is attached.
     */
    private void applyFontScale(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // Apply the saved font size scale
        float fontScale = PrefsHelper.getInstance(context)
                .getFloat("font_size", NumerologyCalculator.baseScale);
        configuration.fontScale = fontScale;
        applyOverrideConfiguration(configuration);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        loadPolicyPage();
        bindClickListeners();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is routed through onBackPressed like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void bindClickListeners() {
        binding.btnRetry.setOnClickListener(v -> onRetryClick(v));
        binding.btnBack.setOnClickListener(v -> onCloseClick(v));
    }

    private void onRetryClick(View v) {
        loadWebPage(termsType);
    }

    private void onCloseClick(View v) {
        onBackPressed();
        finish();
    }

    private void loadPolicyPage() {
        binding.progressBar.setVisibility(View.VISIBLE);
        termsType = getIntent().getStringExtra("privacy_terms");
        // A missing extra makes contains throw; the catch then leaves the title as laid out.
        try {
            if (termsType.contains("privacy")) {
                binding.tvTitle.setText(getResources().getString(StringRes.privacyPolicy));
            } else {
                binding.tvTitle.setText(getResources().getString(StringRes.termsAndConditions));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadWebPage(termsType);
    }

    /**
     * Network availability is checked on every call, so retry re-tests it. A fresh WebViewClient
     * is set each time the page loads.
     */
    public final void loadWebPage(String url) {
        if (FeedbackHelper.isNetworkAvailable(this)) {
            binding.noInternetLayout.setVisibility(View.GONE);

            binding.webView.getSettings().setJavaScriptEnabled(true);

            binding.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    binding.progressBar.setVisibility(View.GONE);
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.bringToFront();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        if (url != null) {
                            if (url.contains("mailto:")) {

                                String recipient = url.replace("mailto:", "");
                                FeedbackHelper.sendEmail(PrivacyPolicyActivity.this, "InAppBrowser", recipient);

                            } else {
                                view.loadUrl(url);
                            }
                        }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;
                }

            });

            binding.webView.loadUrl(url);

        } else {
            binding.noInternetLayout.setVisibility(View.VISIBLE);
            binding.noInternetLayout.bringToFront();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
