/*
 * Shows a list of other apps, each row holding a name, a subtitle, a logo loaded by Glide and a
 * button that opens the app's link. bindItem fills the row from the MoreAppItem at that position
 * and attaches a click handler, and the handler passes the same position to openLink to build a
 * view intent from the item's url.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ActionRowBinding;

import com.bumptech.glide.Glide;
import com.example.numerology.model.moreapp.MoreAppItem;

import java.util.List;

import v4.StringRes;

public class MoreAppsAdapter extends RecyclerView.Adapter {
    public List items;
    public Context context;

    public MoreAppsAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MoreAppViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        ActionRowBinding binding = ActionRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MoreAppViewHolder(binding);
    }

    public void bindItem(final MoreAppViewHolder holder, final int position) {
        // Each element of items must be a MoreAppItem, or this cast throws.
        holder.getBinding(holder).actionRowText1.setText(((MoreAppItem) items.get(position)).name);
        holder.getBinding(holder).actionButton.setText(context.getString(StringRes.moreAppsButton));
        holder.getBinding(holder).actionRowText3.setText(((MoreAppItem) items.get(position)).subTitle);

        // Glide loads the logo into actionRowText4 and is bound to the adapter's context, not to
        // the row view.
        Glide.with(context).load(((MoreAppItem) items.get(position)).logo).into(holder.getBinding(holder).actionRowText4);
        // The position is fixed when the row is bound, so the click uses whatever item sits at
        // that index in items at click time.
        holder.getBinding(holder).actionButton.setOnClickListener(view -> openLink(position, view));
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((MoreAppViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * If no activity can handle the link, or starting it is refused, a short error toast is shown.
     * Any other exception is only printed.
     */
    private void openLink(int position, View v) {
        Intent marketIntent = new Intent(
                Intent.ACTION_VIEW, Uri.parse(((MoreAppItem) items.get(position)).url));
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException |
                SecurityException e) {
            Toast.makeText(context, context.getResources().getString(StringRes.openLinkError), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MoreAppViewHolder extends RecyclerView.ViewHolder {
        public ActionRowBinding binding;

        public MoreAppViewHolder(ActionRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ActionRowBinding getBinding(MoreAppViewHolder holder) {
            return holder.binding;
        }
    }
}
