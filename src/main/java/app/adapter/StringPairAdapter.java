/*
 * Shows two parallel lists as rows of a RecyclerView, putting the title and the value at the same
 * position into the two text views of a ReaderPageBinding row. It works like ContextPairAdapter
 * but takes any List and no Context.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ReaderPageBinding;

import java.util.List;

public class StringPairAdapter extends RecyclerView.Adapter {
    public List titles;
    public List values;

    public StringPairAdapter(List titles, List values) {
        this.titles = titles;
        this.values = values;
    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        ReaderPageBinding binding = ReaderPageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StringViewHolder(binding);
    }

    public void bindItem(final StringViewHolder holder, final int position) {
        // The entries of both lists are cast to CharSequence, so any other element type throws
        // here.
        holder.getBinding(holder).textView.setText((CharSequence) titles.get(position));
        holder.getBinding(holder).documentView.setText((CharSequence) values.get(position));
    }

    @Override
    public void onBindViewHolder(final
                                 RecyclerView.ViewHolder holder, final int position) {
        bindItem((StringViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The count comes from values alone, so titles must be at least as long as values.
        return values.size();
    }

    /**
     * Keeps the inflated binding for one row.
     */
    public class StringViewHolder extends RecyclerView.ViewHolder {
        public ReaderPageBinding binding;

        public StringViewHolder(ReaderPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ReaderPageBinding getBinding(StringViewHolder holder) {
            return holder.binding;
        }
    }
}
