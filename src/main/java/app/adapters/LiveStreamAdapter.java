/*
 * Shows a list of streams as RecyclerView rows with a name and a logo, and marks as selected and
 * playing every row whose id equals that of the stream at ExoPlayerLiveActivity.selectedIndex.
 * Each row's click and DPAD handlers lead to selectChannel, which refreshes the old and new rows
 * and passes the chosen stream to the host activity through PlayerController. State is shared with
 * ExoPlayerLiveActivity through its static selectedIndex and userInteracted fields, and
 * focusLocked stops rows from taking focus until a channel is chosen.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.iptv.core.listeners.PlayerController;
import app.ui.databinding.AbstractListItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.brilelin.iptv.activities.ExoPlayerLiveActivity;
import com.brilelin.iptv.models.LiveStream;
import com.brilelin.iptv.models.Stream;

import java.util.List;

import net.lavanatv.R;

public class LiveStreamAdapter extends RecyclerView.Adapter<LiveStreamAdapter.LiveStreamViewHolder> {

    /**
     * Binding casts each element to LiveStream, and the element at selectedIndex to Stream, so the
     * list must hold those types.
     */
    private List<? extends Parcelable> streams;
    private Activity activity;
    private String section;
    /**
     * Starts at 0, so the first selectChannel refreshes row 0 as the old row.
     */
    private int selectedPosition;
    private PlayerController playerController;
    private boolean focusLocked = false;

    public LiveStreamAdapter(Activity activity, List<? extends Parcelable> streams, String section, int position) {
        this.activity = activity;
        // The host activity must implement PlayerController, or this cast throws
        // ClassCastException.
        this.playerController = (PlayerController) activity;
        this.streams = streams;
        this.section = section;
    }

    public LiveStreamAdapter(Activity activity, List<? extends Parcelable> streams, String section, int position, boolean focusLocked) {
        this(activity, streams, section, position);
        this.focusLocked = focusLocked;
    }

    // Gives the currently selected channel the focus
    @Override
    public void onViewAttachedToWindow(@NonNull LiveStreamViewHolder holder) {
        if (!focusLocked && holder.getAdapterPosition() == ExoPlayerLiveActivity.selectedIndex)
            holder.binding.rootLayout.requestFocus();
    }

    @NonNull
    @Override
    public LiveStreamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbstractListItemBinding binding = AbstractListItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new LiveStreamViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveStreamViewHolder holder, int position) {
        final LiveStream stream = (LiveStream) streams.get(position);

        // Ids are compared rather than positions, so with selectedIndex 3 every row whose id
        // equals that of streams[3] is marked; selectedIndex must lie inside the list, or get()
        // throws.
        if (!focusLocked && stream.getId() == ((Stream) streams.get(ExoPlayerLiveActivity.selectedIndex)).getId()) {
            holder.itemView.setSelected(true);
            holder.binding.isPlaying.setVisibility(View.VISIBLE);
            holder.itemView.requestFocus();
            // Recorded so that selectChannel can refresh this row when another channel is chosen.
            selectedPosition = holder.getAdapterPosition();
        } else {
            holder.itemView.setSelected(false);
            holder.binding.isPlaying.setVisibility(View.GONE);
        }

        holder.binding.name.setText(stream.getName());
        holder.binding.name.setSelected(true);
        // Icons that are missing or not valid URLs become null, so only a null or a valid URL
        // reaches Glide.
        String icon = stream.getIcon() != null && URLUtil.isValidUrl(stream.getIcon()) ? stream.getIcon() : null;

        Drawable defaultImg = null;

        // Sections other than "live" and "vod" leave the placeholder null.
        switch (section) {
            case "live":
                defaultImg = activity.getResources().getDrawable(R.drawable.live_tv_white_24dp);
                break;
            case "vod":
                defaultImg = activity.getResources().getDrawable(R.drawable.vod_logo_black);
                break;
            default:
                break;
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                .load(icon)
                .placeholder(defaultImg);

        // Loading into the recycled ImageView replaces any earlier Glide request on that view.
        requestBuilder.into(holder.binding.logo);
    }

    @Override
    public int getItemCount() {
        return streams.size();
    }

    /**
     * Kept non-static so the handlers can reach the adapter's fields and playerController.
     */
    class LiveStreamViewHolder extends RecyclerView.ViewHolder {
        AbstractListItemBinding binding;

        LiveStreamViewHolder(@NonNull AbstractListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(view -> selectChannel());
            // DPAD left goes back to the player; DPAD center selects the channel. Both act on key
            // down alone.
            itemView.setOnKeyListener((view, keyCode, keyEvent) -> {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // True is returned for both key down and key up, so neither reaches the
                    // default focus search.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) playerController.showCategories();
                    return true;
                } else if (!ExoPlayerLiveActivity.userInteracted) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) selectChannel();
                        ExoPlayerLiveActivity.userInteracted = false;
                        return true;
                    } else {
                        // Other keys return false, so normal DPAD navigation still moves focus
                        // between rows.
                        return false;
                    }
                } else {
                    return false;
                }
            });
        }

        private void selectChannel() {
            // The flag is cleared first so later binds may take focus again. selectedPosition is
            // replaced between the two notifyItemChanged() calls, so the first call gets the old
            // position and the second gets the new one.
            focusLocked = false;
            LiveStreamAdapter.this.notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            LiveStreamAdapter.this.notifyItemChanged(selectedPosition);
            // Reads the stream at the new position that was just stored.
            LiveStream stream = (LiveStream) streams.get(selectedPosition);
            playerController.onStreamSelected(stream);
        }


    }


}
