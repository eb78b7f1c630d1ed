/*
 * Shows the live-stream categories as a list and reports the chosen one to the hosting activity.
 * Rows come from MainActivity.streamCache under "live_categories". Both a click and a DPAD_CENTER
 * press while ExoPlayerLiveActivity.userInteracted is false run selectCategory. It moves
 * selectedIndex, has RecyclerView rebind the old and new rows, and passes the category to the
 * activity through CategorySelectListener.
 */
package app.adapters;

import android.app.Activity;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.iptv.core.listeners.CategorySelectListener;

import com.bumptech.glide.Glide;
import com.brilelin.iptv.activities.ExoPlayerLiveActivity;
import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.models.Category;

import java.util.List;

import net.lavanatv.R;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    private List<? extends Parcelable> categories;
    private CategorySelectListener listener;
    private Activity activity;
    private int selectedIndex;

    public ChannelAdapter(Activity activity, int selectedIndex) {
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        // The activity must implement CategorySelectListener, otherwise this cast throws
        // ClassCastException at construction.
        this.listener = (CategorySelectListener) activity;
        // The cache entry must be present and hold Category objects, because getItemCount and
        // onBindViewHolder use it without a null check.
        this.categories = MainActivity.streamCache.get("live_categories");
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_layout, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        Category category = (Category) categories.get(position);
        // The playing indicator is hidden on every bind, whatever selectedIndex holds.
        holder.playingView.setVisibility(View.GONE);
        holder.nameView.setText(category.getName());
        // Selecting the TextView is what lets a marquee-ellipsized label scroll, if the layout
        // sets that up.
        holder.nameView.setSelected(true);
        // Glide ties the request to the activity's lifecycle and loads the same category icon into
        // every row, replacing whatever a recycled view showed.
        Glide.with(activity)
                .load(R.drawable.ic_category_white)
                .into(holder.logoView);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView logoView, playingView;

        ChannelViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            logoView = view.findViewById(R.id.logo);
            playingView = view.findViewById(R.id.is_playing);
            view.setOnClickListener(v -> selectCategory());
            view.setOnKeyListener((v, keyCode, event) -> {
                // DPAD_CENTER is handled here only while ExoPlayerLiveActivity.userInteracted is
                // false. It selects on key down and returns true to consume both down and up, so
                // the click listener does not also fire for it.
                if (!ExoPlayerLiveActivity.userInteracted && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) selectCategory();
                    ExoPlayerLiveActivity.userInteracted = false;
                    return true;
                }
                return false;
            });
        }

        private void selectCategory() {
            // notifyItemChanged gets the old index before it is replaced and the new index after.
            // Keep this order.
            ChannelAdapter.this.notifyItemChanged(selectedIndex);
            // getAdapterPosition is read on the event, so it reflects the row's current place in
            // the list.
            selectedIndex = getAdapterPosition();
            ChannelAdapter.this.notifyItemChanged(selectedIndex);
            // Example: selectedIndex is 0 and row 3 is clicked. Rows 0 and 3 are rebound,
            // selectedIndex becomes 3, and the listener receives the category at index 3.
            Category category = (Category) categories.get(selectedIndex);
            listener.onCategorySelected(category);
        }
    }
}
