/*
 * Shows two parallel lists as rows of a RecyclerView, with the title at a position and the value
 * at the same position filling one ReaderPageBinding row. onCreateViewHolder inflates the row, and
 * onBindViewHolder casts the holder and passes it to bindItem, which fills the two text views.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ReaderPageBinding;

import java.util.ArrayList;

public class ContextPairAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList titles;
    public ArrayList values;

    public ContextPairAdapter(Context context, ArrayList titles, ArrayList values) {
        this.context = context;
        this.titles = titles;
        this.values = values;
    }

    @Override
    public PairViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        ReaderPageBinding binding = ReaderPageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PairViewHolder(binding);
    }

    public void bindItem(final PairViewHolder holder, final int position) {
        // Both lists are read at the same index, and their entries are cast to CharSequence, so
        // any other element type throws ClassCastException here.
        holder.getBinding(holder).textView.setText((CharSequence) titles.get(position));
        holder.getBinding(holder).documentView.setText((CharSequence) values.get(position));
    }

    @Override
    public void onBindViewHolder(final
                                 RecyclerView.ViewHolder holder, final int position) {
        bindItem((PairViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The row count comes from values alone, so titles must hold at least as many entries as
        // values or bindItem throws IndexOutOfBoundsException.
        return values.size();
    }

    /**
     * Wraps the inflated binding so bindItem can reach textView and documentView without looking
     * the views up.
     */
    public class PairViewHolder extends RecyclerView.ViewHolder {
        public ReaderPageBinding binding;

        public PairViewHolder(ReaderPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ReaderPageBinding getBinding(PairViewHolder holder) {
            return holder.binding;
        }
    }
}
