/*
 * Builds a numerology chart screen from the stored birth date and gender. onCreate inflates the
 * layout and runs initViews, which computes a chart number, saves it to preferences, reads it
 * back, counts how often each digit 1 to 9 occurs and passes those counts to populateChart.
 * populateChart parses a cached JSON data file. It adds one row per number report and one per
 * plane that is fully present or fully absent, may insert a native ad slot, and hands the list to
 * ChartListAdapter. Banner and interstitial ads, page-view counting and a delayed hand-off through
 * a loading screen to the details screen sit around that flow.
 */
package com.example.numerology.activity.birthchart;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.numerology.activity.loading.LoadingActivity;
import com.example.numerology.application.MyApplication;
import com.example.numerology.model.ChartModel;
import com.example.numerology.model.MainModel;
import com.example.numerology.model.NumberReport;
import com.example.numerology.model.Plane;
import com.example.numerology.model.PlaneModel;
import com.example.numerology.model.Time;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.adapter.ChartListAdapter;

import ads.AdLoader;

import databinding.ActivityNumerologyChartBinding;

import enums.PlaneStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prefs.PrefsHelper;

import v4.StringRes;

import app.util.FeedbackHelper;
import app.util.NumerologyCalculator;
import app.util.DreamSpeakPrefs;

public class NumerologyChartActivity extends AppCompatActivity {

    public ActivityNumerologyChartBinding binding;
    /**
     * Set by showChartWithLoading to the chart whose details are about to open.
     */
    public ChartModel selectedChart;
    public DreamSpeakPrefs remoteConfig;
    /**
     * Static, so one handler is shared by all instances; each run of initViews replaces it, and it
     * is null until then.
     */
    public static Handler handler;
    /**
     * Rows in display order: number entries first, then plane entries, then possibly a native ad
     * placeholder at index 4. Created in initViews before populateChart fills it.
     */
    public ArrayList<ChartModel> chartItems;
    public ChartListAdapter chartAdapter;
    /**
     * Holds the eight planes from initPlanes; index i must line up with index i of the planes list
     * in the cached JSON, since populateChart pairs them by position.
     */
    public ArrayList<PlaneModel> planeModels;

    private void onBackClick(View v){
        onBackPressed();
    }
    /**
     * ChartModel travels as a Serializable extra under the key chart.
     */
    private void openChartDetails(ChartModel chart) {
        Intent intent = new Intent(NumerologyChartActivity.this, ChartDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chart", chart);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * The header back button goes through onBackPressed, so it gets the same page-view count and
     * flag update as the system back key.
     */
    public final void setupListeners(){
        binding.backButton.setOnClickListener(v -> onBackClick(v));
    }

    public void loadBannerAd() {
        try {
            // Runs only when at least one of the two banner unit IDs is non-empty. When the loader
            // yields no view, the container is hidden rather than left empty, and any exception is
            // printed and ignored.
            if (!MyApplication.getInstance().bannerAdUnitId.equalsIgnoreCase("") || !MyApplication.getInstance().bannerAdxAdUnitId.equalsIgnoreCase("")) {
                AdLoader adLoader = new AdLoader(this);
                View adView = adLoader.createBannerView();

                if (adView != null) {
                    binding.adContainer.removeAllViews();
                    binding.adContainer.addView(adView);
                } else {
                    binding.adContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives the chart number from the saved birth date and gender and stores it under
     * pref_numr_chart. getDigitCounts and classifyPlanes later read it back, so this must run
     * before either of them.
     */
    public final void saveChartNumber(){
        // read the birth date
        int day_date = PrefsHelper.getInstance(this).getInt("pref_birth_date",18);
        int month_date = PrefsHelper.getInstance(this).getInt("pref_birth_month",8);
        int year_date = PrefsHelper.getInstance(this).getInt("pref_birth_year",1984);


        // Day, month and year are joined as text without zero padding, so the defaults 18, 8 and
        // 1984 give 1881984 before reduction; the longest such text, eight digits, still fits an
        // int.
        int sum_date_month_year = NumerologyCalculator.reduceToDigit(Integer.parseInt(day_date+""+month_date+""+year_date));
        int sum_of_date = NumerologyCalculator.reduceToDigit(day_date);
        int sum_of_year = NumerologyCalculator.reduceToDigit(Integer.parseInt(year_date+""));


        // Male replaces the year value with 11 minus it, and Female adds 4; either result above 9
        // is reduced again. Any other stored gender, including none, leaves the year value as is.
        String gender = PrefsHelper.getInstance(this).getString("pref_male_female","");
        if(gender.equalsIgnoreCase("Male")){
            sum_of_year = 11 - sum_of_year;
            if(sum_of_year > 9)
                sum_of_year = NumerologyCalculator.reduceToDigit(Integer.parseInt(sum_of_year+""));
        }else if(gender.equalsIgnoreCase("Female")){
            sum_of_year = sum_of_year + 4;
            if(sum_of_year > 9)
                sum_of_year = NumerologyCalculator.reduceToDigit(Integer.parseInt(sum_of_year+""));
        }

        //assemble the chart number
        String chart_string = day_date+""+month_date+""+year_date+""+sum_date_month_year+""+sum_of_date+""+sum_of_year;
        // The chart number is the date text followed by the three computed values, so with the
        // defaults it starts 1881984; a long is needed because eight date digits plus three more
        // exceed int range.
        long chart_number = Long.parseLong(chart_string);
        PrefsHelper.getInstance(this).putLong("pref_numr_chart",chart_number);

    }

    public Integer[] getDigits(long number) {
        return getDigitArray(number);
    }

    /**
     * Digits come out most significant first, e.g. 1881984 gives [1, 8, 8, 1, 9, 8, 4]; zero gives
     * [0].
     */
    public Integer[] getDigitArray(long number) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        collectDigits(number, result);
        return result.toArray(new Integer[0]);
    }

    /**
     * Returns a count for every key 1 to 9, with zero where a digit is absent, and zeros in the
     * input are not counted. For [1, 8, 8, 1, 9, 8, 4] it gives 1 twice, 4 once, 8 three times, 9
     * once and 0 for the rest.
     */
    public final Map countDigits(Integer[] digits) {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        for (int i = 1; i < 10; i++) {
            map.put(i, 0);
            for (Integer x : digits)
                if (i == x)
                    map.put(i, !map.containsKey(i) ? 1 : map.get(i) + 1);
        }
        return map;
    }

    /**
     * Expects chartItems and planeModels to exist and remoteConfig to be set, as initViews
     * arranges; map must come from countDigits.
     */
    public final void populateChart(Map map){
        MainModel models = null;
        Gson gson = new GsonBuilder().create();
        String jsonCached = FeedbackHelper.readCachedFile(this, MyApplication.defaultDataFileName);
        models = gson.fromJson(jsonCached, MainModel.class);

        if(models.getNumbers() != null) {
            // Any exception inside the number loop is printed and ends the loop, so later numbers
            // are dropped but planes are still processed.
            try {
                for (NumberReport number : models.getNumbers()) {
                    ChartModel chartModel = new ChartModel();
                    chartModel.setChartNumber(number.getNumber());
                    chartModel.setHeading(number.getHeading());
                    chartModel.setIcon(number.getIcon());
                    chartModel.setTips(number.getTip());
                    chartModel.setColor(number.getColor());
                    chartModel.setRequest_txt(number.getRequestTxt());
                    chartModel.setRequest_completed_txt(number.getRequestCompletedTxt());

                    // The report's number text is the lookup key, so only the numbers 1 to 9 map
                    // to a count.
                    int times = (int) map.get(Integer.parseInt(number.getNumber()));
                    if(times != 0) {
                        String reading_text = "";
                        for (Time time : number.getTimes()) {
                            // For counts of 5 or more the loop has no break, so the last entry
                            // whose id is the exact count or 4_time wins. For 1 to 4 the first
                            // exact match is taken, e.g. a count of 3 picks 3_time; with no match
                            // the text stays empty.
                            if(times >= 5) {   //five or more occurrences also take the "4_time" text
                                if ((time.getId().equals(times + "_time")) || (time.getId().equals("4_time"))) {
                                    reading_text = time.getTime();
                                }
                            }else{
                                if(time.getId().equals(times + "_time")){
                                    reading_text = time.getTime();
                                    break;
                                }
                            }
                        }
                        chartModel.setReading_missing(reading_text);
                    }else{
                        chartModel.setReading_missing(number.getMissing());
                    }
                    chartModel.setNumber(true);
                    chartItems.add(chartModel);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // If classification fails partway, unclassified planes keep None and get no row below.
            classifyPlanes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            for(int i=0;i<planeModels.size();i++){
                ChartModel chartModel = new ChartModel();

                // Planes are paired with the JSON list by position, so its order must match
                // initPlanes; a plane left as None, being only partly present, gets no row.
                Plane plane = models.getPlanes().get(i);
                if(planeModels.get(i).getPlane() == PlaneStatus.Made){
                    chartModel.setChartNumber(plane.getNumber());
                    chartModel.setHeading(plane.getHeading());
                    chartModel.setIcon(plane.getIcon());
                    chartModel.setReading_missing(plane.getComplete());
                    chartModel.setNumber(false);
                    chartItems.add(chartModel);
                }else if(planeModels.get(i).getPlane() == PlaneStatus.Miss){
                    chartModel.setChartNumber(plane.getNumber());
                    chartModel.setHeading(plane.getHeading());
                    chartModel.setIcon(plane.getIcon());
                    chartModel.setReading_missing(plane.getMissing());
                    chartModel.setNumber(false);
                    chartItems.add(chartModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("TagSize", "Before Ad->" + chartItems.size());
        // The ad slot goes in only with a network connection, at least four rows and the remote
        // flag set to anything but off, which is its default. The size check keeps add(4) in
        // bounds and makes the ad the fifth row.
        if (FeedbackHelper.isNetworkAvailable(this)
                && chartItems.size() >= 4
                && !remoteConfig.getString("tag_numerology_app_birthreport_native_on_off", "off").equals("off")) {
            ChartModel adItem = new ChartModel();
            adItem.setNativeAd(true);
            chartItems.add(4, adItem);
        }

        Log.d("TagSize", "After Ad->" + chartItems.size());

        chartAdapter = new ChartListAdapter(this, chartItems);
        binding.chartRecycler.setAdapter(chartAdapter);
        chartAdapter.startTimer();

    }

    /**
     * Order matters: remoteConfig and both lists must exist before populateChart, and
     * saveChartNumber must store the chart number before getDigitCounts reads it.
     */
    public final void initViews() {
        remoteConfig = DreamSpeakPrefs.getInstance(this);
        handler = new Handler();
        showAdIfReady();

        binding.titleText.setText(getResources().getString(StringRes.chartTitle));

        chartItems = new ArrayList<>();
        planeModels = new ArrayList<>();

        binding.chartRecycler.setHasFixedSize(true);
        binding.chartRecycler.setLayoutManager(new LinearLayoutManager(this));

        //compute the chart number and save it into prefs
        saveChartNumber();
        //count the digits of the chart number and build the list from them
        Map map = getDigitCounts();
        populateChart(map);
    }

    public final void markChartViewed(){
        // Counts one page view each time the screen is created.
        MyApplication.getInstance().incrementPageViewCount();
    }

    public Map getDigitCounts(){
        // Falls back to 1 when nothing is stored, which yields a count of one for digit 1 and zero
        // for the rest.
        return countDigits(getDigits(PrefsHelper.getInstance(this).getLong("pref_numr_chart",1L)));
    }

    /**
     * Opens the loading screen with the chart heading and activity code 5, then schedules the
     * details screen on the shared handler.
     */
    public void showChartWithLoading(ChartModel chart) {
        selectedChart = chart;
        Intent intent = new Intent(NumerologyChartActivity.this, LoadingActivity.class);
        intent.putExtra("LoadHeading", chart.getHeading());
        intent.putExtra("LoadActivity", 5);
        startActivity(intent);
        // The details screen opens after shortLimit whether or not the loading screen is still
        // showing. handler is created in initViews.
        handler.postDelayed(() -> {
            openChartDetails(chart);
        }, new NumerologyCalculator().shortLimit);
    }

    /**
     * Each plane is three digits joined by dashes and starts as None; classifyPlanes parses these
     * strings. Entries are appended without clearing the list, so each call adds eight more.
     */
    public void initPlanes() {
        PlaneModel planeModel_1 = new PlaneModel("1","4-5-6", PlaneStatus.None);
        PlaneModel planeModel_2 = new PlaneModel("2","2-5-8", PlaneStatus.None);
        PlaneModel planeModel_3 = new PlaneModel("3","4-9-2", PlaneStatus.None);
        PlaneModel planeModel_4 = new PlaneModel("4","3-5-7", PlaneStatus.None);
        PlaneModel planeModel_5 = new PlaneModel("5","8-1-6", PlaneStatus.None);
        PlaneModel planeModel_6 = new PlaneModel("6","4-3-8", PlaneStatus.None);
        PlaneModel planeModel_7 = new PlaneModel("7","9-5-1", PlaneStatus.None);
        PlaneModel planeModel_8 = new PlaneModel("8","2-7-6", PlaneStatus.None);

        planeModels.add(planeModel_1);
        planeModels.add(planeModel_2);
        planeModels.add(planeModel_3);
        planeModels.add(planeModel_4);
        planeModels.add(planeModel_5);
        planeModels.add(planeModel_6);
        planeModels.add(planeModel_7);
        planeModels.add(planeModel_8);
    }

    /**
     * Shows the shared home interstitial only when it exists, has loaded and shouldShowHomeAd
     * agrees; otherwise it asks the application to load one. Exceptions are printed and ignored.
     */
    public final void showAdIfReady() {
        try {
            if (MyApplication.getInstance().homeInterstitialAd != null
                    && MyApplication.getInstance().homeInterstitialAd.isLoaded()
                    && MyApplication.getInstance().shouldShowHomeAd()) {
                MyApplication.getInstance().homeInterstitialAd.show(this);
            } else {
                MyApplication.getInstance().loadHomeInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Recurses on the leading part before adding the last digit, which is what puts the digits in
     * reading order.
     */
    public void collectDigits(long n, List<Integer> result) {
        long leadingDigits = n / 10;
        if (leadingDigits > 0)
            collectDigits(leadingDigits, result);
        result.add((int) (n % 10));
    }

    /**
     * Re-reads the stored chart number, so saveChartNumber must have run. For each plane it counts
     * how many of its three digits appear at least once. All three present marks Made, none marks
     * Miss, and one or two leave None, e.g. 4-5-6 against digits containing 4 and 6 but not 5
     * stays None.
     */
    public void classifyPlanes() {
        initPlanes();
        Integer[] digits = getDigits(PrefsHelper.getInstance(this).getLong("pref_numr_chart",1L));
        String[] plane;
        List<Integer> planeDigits;
        for (int i = 0; i < planeModels.size(); i++) {
            plane = planeModels.get(i).getPlane_number().split("-");
            planeDigits = new ArrayList<>();
            for (String s : plane) {
                // Prints each plane digit to standard output as it is parsed; this has no effect
                // on the result.
                System.out.print(s + " ");
                planeDigits.add(Integer.parseInt(s));
            }
            int count = 0;
            for (int j = 0; j < plane.length; j++) {
                for (int x : digits) {
                    if (x == planeDigits.get(j)) {
                        // The break stops at the first match, so a digit repeated in the chart
                        // still counts once for this plane.
                        count++;
                        break;
                    }
                }
            }
            if(count >= 3){
                planeModels.get(i).setPlane(PlaneStatus.Made);
            }else if(count > 0){
                continue;
            } else {
                planeModels.get(i).setPlane(PlaneStatus.Miss);
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Copies the configuration so that the font scale stored under font_size, or baseScale by
        // default, applies to this activity without altering newBase's own configuration.
        // applyOverrideConfiguration comes before super.attachBaseContext.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.fontScale = PrefsHelper.getInstance(newBase).getFloat("font_size",NumerologyCalculator.baseScale);
        applyOverrideConfiguration(configuration);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A page view is counted on leaving as well as on opening, and the application's
        // isSplashShown flag is set.
        MyApplication.getInstance().incrementPageViewCount();
        MyApplication.isSplashShown = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews and setupListeners, which both read its views.
        binding = ActivityNumerologyChartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        setupListeners();
        loadBannerAd();
        markChartViewed();
    }



    @Override
    public void onResume() {
        super.onResume();
    }
}
