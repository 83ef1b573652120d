/*
 * Fills a RecyclerView from a list of ChartModel items, where each item's isNativeAd flag makes
 * its row either a native ad or a chart. Chart rows show an HTML heading and an icon matched by
 * file name against a fixed drawable list. Number charts also show a countdown to an end time
 * stored in SharedPreferences under a key made from the heading. Every bound chart holder is kept
 * in holders, and a Timer started by the constructor posts tickTask to the main-thread handler
 * each second to refresh them. Tapping a chart stores it in selectedChart and hands it to the
 * hosting NumerologyChartActivity, so the context must be that activity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.numerology.activity.birthchart.NumerologyChartActivity;
import com.example.numerology.application.MyApplication;
import com.example.numerology.model.ChartModel;
import com.example.numerology.timer.TimerView;

import ads.NativeAdCallback;
import ads.NativeAdLoader;
import countdown.CountdownConfig;
import countdown.CountdownEvent;
import v4.ColorRes;
import v4.DialogLayout;
import v4.ViewIds;

import app.util.DebugLog;
import app.util.FeedbackHelper;
import app.util.ReadingType;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The adapter is raw, so every holder and list element is cast by hand, and the view type decides
 * which cast is valid.
 */
public class ChartListAdapter  extends RecyclerView.Adapter {

    private Context context;
    /**
     * This is the caller's list itself, not a copy, and every element must be a ChartModel.
     */
    private ArrayList charts;
    /**
     * Holds the chart holders bound at least once, guarded by synchronizing on the list. Entries
     * are added in onBindViewHolder and never removed in this class, so a tick also refreshes
     * recycled holders with the chart they were last bound to.
     */
    private ArrayList holders;
    /**
     * Written by openChart and read by launchChartActivity.
     */
    ChartModel selectedChart;
    /**
     * The no-argument Handler binds to the looper of the thread that runs the constructor, so the
     * adapter must be built on the main thread for tickTask to touch views.
     */
    Handler handler = new Handler();
    // Refreshes the countdown of every bound chart row
    Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // Uses the same lock as the add in onBindViewHolder, so the list cannot change while
            // the loop iterates it.
            synchronized (holders) {
                // One timestamp is taken per tick so that all rows compute their remaining time
                // from the same instant.
                long now = System.currentTimeMillis();
                for (Iterator it = holders.iterator(); it.hasNext(); ) {
                    ChartViewHolder holder = (ChartViewHolder) it.next();
                    holder.refreshCountdown(now);
                }
            }
        }
    };
    /**
     * Null until the first ad row is bound, and set back to null when a load fails so that a later
     * ad bind creates a new loader.
     */
    private NativeAdLoader nativeAdLoader;

    public ChartListAdapter(Context context, ArrayList charts)
    {
        this.context = context;
        this.charts = charts;
        this.holders = new ArrayList();
        // Ticks begin as soon as the adapter exists, even before any row is bound.
        startTimer();
    }

    private Timer timer;

    /**
     * java.util.Timer fires on its own background thread, so it only posts tickTask to the handler
     * and never touches views itself. The first tick comes after 1000 ms, then one every 1000 ms.
     * The timer starts once per adapter and is cancelled when its screen is destroyed.
     */
    public final void startTimer()
    {
        // A second call keeps the running timer instead of scheduling another one.
        if (timer != null) return;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A context that is not an Activity skips this check, so the timer then keeps
                // posting ticks.
                if (context instanceof Activity && ((Activity) context).isDestroyed()) { timer.cancel(); return; }
                handler.post(tickTask);
            }
        }, 1000, 1000);
    }


    @Override
    public int getItemCount() {
        return charts.size();
    }


    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder inflates the ad layout for 1 and the chart layout for anything else,
        // so these values must stay in step with it.
        if(((ChartModel)charts.get(position)).isNativeAd)
            return 1;
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final  int position) {


        // The branch is chosen from the model, not from the holder, and it relies on
        // getItemViewType having produced the matching holder type.
        if(((ChartModel)charts.get(position)).isNativeAd)
        {
            AdViewHolder adHolder = (AdViewHolder) holder;

            // One loader is shared by every ad row, so once it exists later ad rows reuse its
            // view, taken out of the row that held it before. Clearing the container first leaves
            // at most one ad view in it.
            if (nativeAdLoader != null) {
                View view = nativeAdLoader.getAdView();
                if (view != null) {
                    // A View can have only one parent, so it is detached from the row that held it
                    // before it is added here.
                    if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                    adHolder.adContainer.removeAllViews();
                    adHolder.adContainer.addView(view);
                }

            } else {
                try {
                    // The loader is built with the application's native ad unit id and
                    // ReadingType.Prayer. The callback below fills the container of the holder
                    // bound at this moment.
                    nativeAdLoader = new NativeAdLoader(context, MyApplication.getInstance().nativeAdUnitId
                            , ReadingType.Prayer,new NativeAdCallback() {
                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.nativead.NativeAd result) {
                            // The field is read again because onAdFailed can have cleared it.
                            if (nativeAdLoader != null) {
                                View view = nativeAdLoader.getAdView();
                                if (view != null) {
                                    adHolder.adContainer.removeAllViews();
                                    adHolder.adContainer.addView(view);
                                }
                            }
                        }

                        @Override
                        public void onAdFailed() {
                            // Clearing the field lets the next ad-row bind build a fresh loader.
                            nativeAdLoader = null;
                            adHolder.adContainer.setVisibility(View.GONE);
                        }

                    });

                } catch (Exception e) {
                    // If the loader cannot be constructed, the ad row is hidden rather than left
                    // empty.
                    adHolder.adContainer.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }
        else {
            ChartViewHolder chartHolder = (ChartViewHolder) holder;
            String heading = ((ChartModel) charts.get(holder.getAdapterPosition())).getHeading();
            // The Html.fromHtml overload that takes flags exists only from API 24, so older
            // devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                chartHolder.headingView.setText(Html.fromHtml(heading, Html.FROM_HTML_MODE_COMPACT));
            } else {
                chartHolder.headingView.setText(Html.fromHtml(heading));
            }
            String iconName = ((ChartModel) (charts.get(holder.getAdapterPosition()))).getIcon();

            // Drawable entry names use underscores, not hyphens, and carry no extension. For
            // example, "chart-sun.png" becomes "chart_sun.png" and then "chart_sun". The name must
            // contain a '.', or lastIndexOf returns -1 and substring throws here, outside the try
            // below.
            iconName = iconName.replace('-', '_');
            iconName = iconName.substring(0, iconName.lastIndexOf('.'));


            // The position is read when the row is tapped, not when it is bound.
            chartHolder.itemLayout.setOnClickListener(view -> onChartClicked(holder, view));

            // Match the icon file name against the bundled drawables
            try {
                // Checks the entries of resourceIds 0 to 16 in order, ignoring case, and the first
                // match wins. If none match, setImageResource is not called and a recycled view
                // keeps its previous image.
                if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[0]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[0]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[1]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[1]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[2]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[2]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[3]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[3]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[4]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[4]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[5]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[5]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[6]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[6]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[7]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[7]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[8]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[8]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[9]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[9]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[10]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[10]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[11]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[11]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[12]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[12]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[13]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[13]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[14]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[14]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[15]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[15]);
                } else if (iconName.equalsIgnoreCase(context.getResources().getResourceEntryName(FeedbackHelper.resourceIds[16]))) {
                    chartHolder.iconView.setImageResource(FeedbackHelper.resourceIds[16]);
                }
            } catch (Exception e) {
                // Failures are only logged, for example a resource id with no entry name, and the
                // holder is still registered and bound below.
                DebugLog.error("TAGNUMEROLOGYREPORT" + e.getMessage());
                e.printStackTrace();
            }

            synchronized (holders) {
                // The same holder is rebound many times as it scrolls, so contains keeps it in the
                // list only once.
                if (!holders.contains(chartHolder)) holders.add(chartHolder);
            }
            // Binding renders the countdown at once instead of waiting up to a second for the
            // first tick.
            chartHolder.bind((ChartModel) charts.get(position), context);
        }
    }

    /**
     * Uses the holder's current adapter position, so the model opened matches where the row is now
     * in the list.
     */
    private void onChartClicked(RecyclerView.ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        ChartModel model = (ChartModel)charts.get(position);
        openChart(model);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if(viewType == 1) {
            View view = inflater.inflate(DialogLayout.native_ad_item, viewGroup, false);
            return new AdViewHolder(view);
        }
        View view = inflater.inflate(DialogLayout.chart_item, viewGroup, false);
        return new ChartViewHolder(view);

    }

    /**
     * Holds only the container that receives the shared native ad view.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        LinearLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            adContainer = view.findViewById(ViewIds.ad_container);

        }
    }

    /**
     * Keeps the chart and context from its last bind. refreshCountdown reads chart, so bind must
     * run before any tick reaches this holder.
     */
    public static class ChartViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        ChartModel chart;
        Context context;
        ImageView statusIcon, iconView;
        TextView headingView;
        LinearLayout countdownLayout;
        TimerView timer;

        TextView dayText;
        TextView hourText;
        TextView minuteText;
        TextView secondText;

        public ChartViewHolder(View view) {
            super(view);
            statusIcon = view.findViewById(ViewIds.status_icon);
            iconView = view.findViewById(ViewIds.icon_view);
            countdownLayout = view.findViewById(ViewIds.countdown_layout);
            itemLayout = view.findViewById(ViewIds.item_layout);
            headingView = view.findViewById(ViewIds.heading_text);

            timer = view.findViewById(ViewIds.timer_view);

            dayText = view.findViewById(ViewIds.day_text);
            hourText= view.findViewById(ViewIds.hour_text);
            minuteText = view.findViewById(ViewIds.minute_text);
            secondText = view.findViewById(ViewIds.second_text);

        }

        public void bind(ChartModel chart, Context context) {
            this.chart  = chart;
            this.context = context;
            refreshCountdown(System.currentTimeMillis());
        }

        /**
         * Sets the row up from scratch on every call: each tick restarts the timer with the
         * freshly computed remaining time and applies the config and listeners again. For example,
         * an end time of 1,000,000 at a now of 940,000 gives 60,000 ms, which shows the countdown
         * and runs the timer for 60 seconds.
         */
        public void refreshCountdown(long now) {
            if (chart.isNumber()) {
                // Spaces are removed and '&' becomes '_'. For example, "Life Path & Soul" becomes
                // "LifePath_Soul".
                String key = chart.getHeading().replace(" ", "").replace("&", "_");
                SharedPreferences prefs = context.getSharedPreferences("requestTipsColorPreference", Context.MODE_PRIVATE);

                // The presence of the key decides the state, so the 0L default below is never the
                // value actually used.
                if (prefs.contains(key)) {
                    statusIcon.setVisibility(View.GONE);
                    long endTime = prefs.getLong(key, 0L);
                    long calculatedRemainingTime = endTime - now;
                    // A remaining time of zero or less counts as finished and shows the status
                    // icon instead.
                    if (calculatedRemainingTime > 0L) {
                        countdownLayout.setVisibility(View.VISIBLE);
                        timer.start(calculatedRemainingTime);
                        // The update listener copies the timer's fields into the four text views
                        // on each update.
                        timer.setTimerUpdateListener(millis -> updateTimerText(millis));
                        CountdownConfig.CountdownBuilder builder = new CountdownConfig.CountdownBuilder();
                        builder.setTextColor(context.getResources().getColor(ColorRes.timer_primary))
                                .setBackgroundColor(context.getResources().getColor(ColorRes.timer_secondary))
                                .setShowHour(true)
                                .setShowMinute(true);
                        CountdownConfig config = builder.build();
                        timer.applyConfig(config);
                        timer.setOnCountdownEndListener(event -> onCountdownFinished(event));
                    } else {
                        countdownLayout.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    statusIcon.setVisibility(View.VISIBLE);
                    countdownLayout.setVisibility(View.GONE);
                }
            } else {
                statusIcon.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
            }

        }

        /**
         * Ignores millis and reads the split fields from TimerView. The "00" pattern pads to at
         * least two digits, so 5 shows as "05" and 123 as "123".
         */
        private void updateTimerText(long millis) {
            int days = timer.getDay();
            int hours = timer.getHour();
            int minutes = timer.getMinute();
            int seconds = timer.getSecond();
            NumberFormat formatter = new DecimalFormat("00");
            dayText.setText(formatter.format(days));
            hourText.setText(formatter.format(hours));
            minuteText.setText(formatter.format(minutes));
            secondText.setText(formatter.format(seconds));
        }
        /**
         * Restores the finished-state layout when the TimerView reports that it has reached zero.
         */
        private void onCountdownFinished(CountdownEvent event) {
            countdownLayout.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);
        }
    }



    /**
     * selectedChart must be set before launchChartActivity, which reads it. The adapter is also
     * published as the application's chartListAdapter.
     */
    public final void openChart(final ChartModel chart) {
        selectedChart = chart;
        MyApplication.getInstance().chartListAdapter = this;
        // The count is incremented on every open, before the activity is asked to show the chart.
        MyApplication.getInstance().incrementPageViewCount();
        launchChartActivity();
    }

    /**
     * Casts the context to NumerologyChartActivity, which throws ClassCastException for any other
     * context.
     */
    public final void launchChartActivity() {
        ((NumerologyChartActivity)context).showChartWithLoading(selectedChart);
    }

}
