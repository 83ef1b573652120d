/*
 * Lists FAQ entries as question and answer rows and lets them be narrowed by a search string, with
 * the match colored in each question. getFilter builds the narrowed list from faqs, then
 * publishResults stores the search text in query, swaps filteredFaqs and redraws. bindItem reads
 * both filteredFaqs and query, so the order in publishResults decides what a rebind shows. The
 * hosting context must be a FaqsActivity, since its empty-state hook is called after every filter
 * pass.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.databinding.TextPageBinding;
import app.util.DebugLog;

import com.example.numerology.activity.FaqsActivity;
import com.example.numerology.model.Faq;

import v4.ColorRes;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    /**
     * Starts empty, and bindItem then matches every question at index 0 with a zero-length span.
     */
    public String query = "";
    public List faqs;
    public List filteredFaqs;

    public FaqAdapter(Context context, List faqs) {
        this.context = context;
        // Both fields point at the same list until the first filter result replaces filteredFaqs.
        this.filteredFaqs = faqs;
        this.faqs = faqs;
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        TextPageBinding binding = TextPageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FaqViewHolder(binding);
    }

    public void bindItem(final FaqViewHolder holder, final int position) {
        holder.getBinding(holder).textView.setText(Html.fromHtml(((Faq) filteredFaqs.get(position)).getFaqQuest()));
        holder.getBinding(holder).documentView.setText(Html.fromHtml(((Faq) filteredFaqs.get(position)).getFaqAnswer()));

        // The rendered plain text of the question is used for the match, so the indices agree with
        // what is shown. For example, "What is a life path number?" with query "life" gives
        // startPos 10 and endPos 14.
        String text = String.valueOf(Html.fromHtml(((Faq) filteredFaqs.get(position)).getFaqQuest()));
        if (text.toLowerCase().contains(query.toLowerCase())) {
            int startPos = text.toLowerCase().indexOf(query.toLowerCase());
            int endPos = startPos + query.length();

            Spannable spanText = new SpannableString(text);
            spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.searchHighlight)), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This replaces the HTML-rendered question set above with the plain text plus the
            // color span.
            holder.getBinding(holder).textView.setText(spanText);
        }
    }

    @Override
    public void onBindViewHolder(final
                                 RecyclerView.ViewHolder holder, final int position) {
        bindItem((FaqViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return filteredFaqs.size();
    }

    @Override public Filter getFilter() {
        return new Filter() {
            @Override public FilterResults performFiltering(CharSequence charSequence) {
                String filterString = charSequence.toString();
                FilterResults results = new FilterResults();

                //If there's nothing to filter on, return the original data for your list
                // Runs on the filter's own thread, so it only fills results; publishResults swaps
                // filteredFaqs on the main thread.
                if (filterString.isEmpty()) {
                    // The unfiltered list is returned as the same object, not a copy.
                    results.values = faqs;
                } else {
                    List<Faq> filteredList = new ArrayList<>();
                    // Matching is a case-insensitive substring test on the raw question string,
                    // which may still contain HTML markup, unlike the rendered text that bindItem
                    // highlights.
                    for (Faq itemModel : (List<Faq>) faqs) {

                        if (itemModel.getFaqQuest().toLowerCase().contains(filterString.toLowerCase())) {
                            filteredList.add(itemModel);
                        }
                    }

                    results.values = filteredList;
                }

                return results;
            }

            @Override public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                DebugLog.error("TAGSEARCH CHAR " + charSequence);
                // The query is stored before notifyDataSetChanged so that the rebinding rows
                // highlight the new text.
                setQuery(String.valueOf(charSequence));
                // The cast needs an ArrayList, so for an empty search the list passed to the
                // constructor must itself be an ArrayList.
                filteredFaqs = (ArrayList<Faq>) filterResults.values;
                notifyDataSetChanged();
                ((FaqsActivity) context).updateEmptyState(filteredFaqs);

            }
        };
    }

    private void setQuery(String query) {
        this.query = query;
    }

    /**
     * Holds the TextPageBinding for one question and answer row.
     */
    public class FaqViewHolder extends RecyclerView.ViewHolder {
        public TextPageBinding binding;

        public FaqViewHolder(TextPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public TextPageBinding getBinding(FaqViewHolder holder) {
            return holder.binding;
        }
    }
}
