/*
 * Shows a list of Reading items in which position 0 is a disabled intro row showing the detail
 * text. Every later row shows the title and forwards taps to the OnReadingClickListener given to
 * the constructor. Before rendering as HTML, each "<YEAR>" in the title and detail is replaced
 * with the year stored in PrefsHelper under KEY_YEAR, which is 0 when unset. Views come from the
 * generated ReadingItemBinding.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.numerology.model.Reading;

import app.databinding.ReadingItemBinding;
import prefs.PrefsHelper;
import app.util.DebugLog;

import java.util.List;

public class ReadingListAdapter extends RecyclerView.Adapter<ReadingListAdapter.ReadingViewHolder> {

    public interface OnReadingClickListener {
        public void onReadingClicked(Reading reading);

    }

    private OnReadingClickListener listener;
    private Context context;
    /**
     * This is the caller's list, not a copy, and its elements must be Reading.
     */
    private List readings;

    public ReadingListAdapter(Context context, List readings, OnReadingClickListener listener)
    {
        this.context = context;
        this.readings = readings;
        this.listener = listener;
    }

    private void onItemClicked(int pos, View view) {
        // Position 0 is the intro row, so taps on it never reach the listener.
        if (pos != 0) {
            DebugLog.error("TAG  alYearP.get(position) ==> " + readings.get(pos));
            listener.onReadingClicked((Reading)readings.get(pos));
        }
    }

    public class ReadingViewHolder extends RecyclerView.ViewHolder {

        private ReadingItemBinding binding;

        public ReadingViewHolder(ReadingItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return readings.size();
    }


    @Override
    public void onBindViewHolder(ReadingViewHolder readingHolder, final int position) {
        String title = ((Reading)(readings.get(position))).getTitle();
        String strDetail = ((Reading)(readings.get(position))).getDetail();
        // The year is read on every bind, so a stored change appears once a row is rebound.
        int year = PrefsHelper.getInstance(context).
                getInt(PrefsHelper.KEY_YEAR, 0);

        Log.d("TagError","yearBefore->"+ year);
        String strYear = String.valueOf(year);

        Log.d("TagError","strTitle->"+ title);

        // Only the title is null-checked, so the detail must be non-null or the replace below
        // throws.
        if (title != null) {
            // For example, "Forecast for <YEAR>" with KEY_YEAR unset becomes "Forecast for 0".
            title = title.replace("<YEAR>", strYear);
        }

        String strDesc = strDetail.replace("<YEAR>" , strYear);
        if (position == 0) {
            readingHolder.binding.detailText.setVisibility(View.VISIBLE);
            readingHolder.binding.titleText.setVisibility(View.GONE);
            readingHolder.binding.detailText.setText(Html.fromHtml(strDesc));
            // The intro row is disabled and hides its indicator, and onItemClicked also ignores
            // position 0.
            readingHolder.binding.itemLayout.setEnabled(false);
            readingHolder.binding.indicatorView.setVisibility(View.GONE);
        } else {
            readingHolder.binding.titleText.setVisibility(View.VISIBLE);
            readingHolder.binding.detailText.setVisibility(View.GONE);
            readingHolder.binding.titleText.setText(Html.fromHtml(title));
            readingHolder.binding.itemLayout.setEnabled(true);
            readingHolder.binding.indicatorView.setVisibility(View.VISIBLE);
        }

        // The lambda keeps the position from bind time, not the holder's later position.
        readingHolder.binding.itemLayout.setOnClickListener(view -> onItemClicked(position, view));
    }

    @Override
    public ReadingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        ReadingItemBinding binding = ReadingItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                viewGroup, false);

        return new ReadingViewHolder(binding);

    }
}
