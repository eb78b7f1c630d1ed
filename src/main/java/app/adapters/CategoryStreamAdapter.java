/*
 * Shows a list of streams in a RecyclerView. Each row gets the stream's name, favourite and lock
 * badges and a logo loaded with Glide, and clicks and context-menu picks lead to playback, a PIN
 * check, a favourite or lock change, or the EPG screen. The adapter keeps the host fragment, the
 * section string and the list. At every event the holder reads its item from that list by adapter
 * position instead of keeping it. Favourite, lock and navigation work goes to the host fragment's
 * FragmentHost, and lock results come back through the holder's ItemActionCallback methods, which
 * redraw one row.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.LiveStreamEpgFragment;
import app.fragments.SeriesFragment;
import app.fragments.StreamsFragment;
import app.interfaces.FragmentHost;
import app.ui.databinding.AbstractItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brilelin.iptv.custom.PinDialog;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.Category;
import com.brilelin.iptv.models.LiveStream;
import com.brilelin.iptv.models.SeriesStream;
import com.brilelin.iptv.models.Stream;
import com.brilelin.iptv.models.VodStream;

import java.util.ArrayList;

import net.lavanatv.R;

/**
 * Shows one section's streams as a grid or list. Items are typed as Parcelable but cast to Stream
 * on every access, so the list must hold only Stream objects.
 */
public class CategoryStreamAdapter extends RecyclerView.Adapter<CategoryStreamAdapter.StreamViewHolder> {

    /**
     * Picked once in the constructor from the section and given to every logo request as its
     * placeholder.
     */
    private Drawable placeholderIcon;
    /**
     * Kept by reference and never copied, so the caller must call a notify method after changing
     * the list.
     */
    private ArrayList<? extends Parcelable> streams;
    /**
     * Supplies resources, strings, the Glide lifecycle, the main activity and the FragmentHost for
     * every action.
     */
    private StreamsFragment host;
    /**
     * Chooses the placeholder in the constructor; "search" also makes a click close the search
     * view first.
     */
    private String section;

    /**
     * The section must be non-null, because a Java switch on a null String throws
     * NullPointerException.
     */
    public CategoryStreamAdapter(StreamsFragment host, String section, Category category, ArrayList<? extends Parcelable> streams) {
        this.section = section;
        this.streams = streams;
        this.host = host;
        // The placeholder is picked once per adapter. Any section other than "live" or "vod",
        // including "search", gets the series logo.
        switch (section) {
            case "live":
                placeholderIcon = host.getResources().getDrawable(R.drawable.live_tv_white_24dp);
                break;
            case "vod":
                placeholderIcon = host.getResources().getDrawable(R.drawable.vod_logo_black);
                break;
            default:
                placeholderIcon = host.getResources().getDrawable(R.drawable.series_logo_black);
        }
    }

    // Gives the first item the focus
    @Override
    public void onViewAttachedToWindow(@NonNull StreamViewHolder holder) {
        // This runs each time row 0 is attached, so scrolling the first row back into view moves
        // focus to it again.
        if (holder.getAdapterPosition() == 0)
            holder.binding.rootLayout.requestFocus();
    }

    @Override
    public void onBindViewHolder(@NonNull StreamViewHolder holder, int position) {
        final Stream stream = (Stream) streams.get(position);

        // Holders are reused, so any background left over from an earlier row is cleared.
        holder.binding.logo.setBackground(null);
        holder.binding.label.setText(stream.getName());
        // INVISIBLE rather than GONE keeps the badge's space, so rows with and without a badge lay
        // out alike.
        holder.binding.isFavorite.setVisibility(stream.isInFavs() ? View.VISIBLE : View.INVISIBLE);
        holder.binding.isLocked.setVisibility(stream.isLocked() ? View.VISIBLE : View.INVISIBLE);
        String icon = null;
        // Any type other than "vod" or "live" is cast to SeriesStream, so an unexpected type
        // throws ClassCastException here.
        switch (stream.getType()) {
            case "vod":
                icon = ((VodStream) stream).getIcon();
                break;
            case "live":
                icon = ((LiveStream) stream).getIcon();
                break;
            default:
                icon = ((SeriesStream) stream).getCover();
        }
        // URLUtil.isValidUrl is false for null, empty or malformed strings. In that case the
        // spinner is hidden at once and the load gets a null model.
        if (!URLUtil.isValidUrl(icon)) {
            holder.binding.progressBar.setVisibility(View.GONE);
            holder.binding.logo.setVisibility(View.VISIBLE);
            icon = null;
        }
        // Glide.with(host) ties the request to the fragment's lifecycle, so pending loads are
        // paused or cleared along with it.
        RequestBuilder<Drawable> requestBuilder = Glide.with(host).load(icon).placeholder(placeholderIcon);
        // Both callbacks hide the spinner. Both return false, so Glide still puts the result or
        // the error drawable into the target.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.binding.progressBar.setVisibility(View.GONE);
                holder.binding.logo.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.binding.progressBar.setVisibility(View.GONE);
                holder.binding.logo.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // into() on the same ImageView replaces any earlier request for it, so a recycled row does
        // not get the previous row's image.
        requestBuilder.into(holder.binding.logo);
    }

    @NonNull
    @Override
    public StreamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent must stay false because RecyclerView adds the item view itself.
        AbstractItemBinding binding = AbstractItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new StreamViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list must not be null.
        return streams.size();
    }

    /**
     * Handles clicks, the long-press context menu and its item clicks for one row, and takes lock
     * results back from the host as the ItemActionCallback.
     */
    class StreamViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener,
            View.OnClickListener, MenuItem.OnMenuItemClickListener, FragmentHost.ItemActionCallback {

        AbstractItemBinding binding;

        /**
         * Both listeners go on the same view, since itemView is binding.getRoot(), the view passed
         * to super.
         */
        StreamViewHolder(@NonNull AbstractItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(this);
            binding.getRoot().setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(View view) {
            // The stream is looked up when clicked, not captured at bind time.
            final Stream stream = (Stream) streams.get(getAdapterPosition());
            // In search results the search UI is closed before playing or asking for a PIN.
            if (section.equals("search"))
                host.getFragmentHost().closeSearch();
            // A locked stream plays only after a correct PIN. A wrong PIN shows a toast and
            // cancelling does nothing.
            if (stream.isLocked()) {
                // The dialog checks the PIN itself; only its boolean result is handled here.
                new PinDialog(host.getMainActivity(), new PinDialog.PinCallback() {
                    @Override
                    public void onPinChecked(boolean isRight) {
                        if (isRight) {
                            playStream(stream);
                        } else {
                            Toast.makeText(host.getMainActivity(), R.string.wrong_pin,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
            } else {
                playStream(stream);
            }

        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            // The menu is inflated fresh each time. Titles start from the menu resource and are
            // switched only for favorites or locked streams.
            host.getMainActivity().getMenuInflater().inflate(R.menu.stream_context_menu, contextMenu);
            MenuItem favorite, lock, epgItem;
            // The menu resource must contain all three ids, because the found items are used
            // without null checks.
            favorite = contextMenu.findItem(R.id.add_favorite);
            lock = contextMenu.findItem(R.id.lock);
            epgItem = contextMenu.findItem(R.id.view_epg);
            Stream stream = (Stream) streams.get(getAdapterPosition());
            if (stream.isInFavs()) {
                favorite.setTitle(host.getString(R.string.remove_from_favorites));
            }
            if (stream.isLocked()) {
                lock.setTitle(host.getString(R.string.unlock_stream));
            }
            favorite.setOnMenuItemClickListener(this);
            lock.setOnMenuItemClickListener(this);
            // The EPG item is made visible only for live streams. For other types it keeps the
            // visibility set in the menu resource.
            if (stream.getType().equals("live")) {
                epgItem.setVisible(true);
                epgItem.setOnMenuItemClickListener(this);
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The position is read once, so the refresh after toggling a favorite targets the same
            // row that was read.
            int position = getAdapterPosition();
            Stream stream = (Stream) streams.get(position);
            switch (menuItem.getItemId()) {
                case R.id.add_favorite:
                    if (stream.isInFavs()) {
                        host.getFragmentHost().removeFromFavorites(stream);
                    } else {
                        host.getFragmentHost().addToFavorites(stream);
                    }
                    // The favorite row is refreshed right away. Lock changes are refreshed later
                    // through onLocked and onUnlocked, because this holder is passed as the callback.
                    CategoryStreamAdapter.this.notifyItemChanged(position);
                    break;
                case R.id.lock:
                    if (stream.isLocked()) {
                        // The host asks for the PIN and hands this position back to onLocked or
                        // onUnlocked. On the set-PIN path the position travels as an intent extra
                        // and comes back in the result.
                        host.getFragmentHost().unlockStream(stream, position, this);
                    } else {
                        host.getFragmentHost().lockStream(stream, position, this);
                    }
                    break;
                case R.id.view_epg:
                    // A locked live stream needs the PIN before its guide opens, the same rule as
                    // for playing it.
                    if (stream.isLocked()) {
                        new PinDialog(host.getMainActivity(), new PinDialog.PinCallback() {
                            @Override
                            public void onPinChecked(boolean isRight) {
                                if (isRight) {
                                    showDetails(stream);
                                } else {
                                    Toast.makeText(host.getMainActivity(), R.string.wrong_pin,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    } else {
                        showDetails(stream);
                    }


            }

            // Returns true for every item, including ids the switch does not handle.
            return true;
        }

        /**
         * Puts the guide screen on the back stack through the host, with the stream passed as the
         * "stream" Parcelable argument.
         */
        private void showDetails(Stream stream) {
            LiveStreamEpgFragment frag = new LiveStreamEpgFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("stream", stream);
            frag.setArguments(bundle);
            host.getFragmentHost().showFragment(frag);
        }

        private void playStream(Stream stream) {
            // Only "series" opens SeriesFragment. Any other unknown type does nothing here, unlike
            // onBindViewHolder, which casts it as a series.
            switch (stream.getType()) {
                case "live":
                    StreamUtils.playLiveStream(host, (LiveStream) stream);
                    break;
                case "vod":
                    StreamUtils.playVodStream(host, (VodStream) stream);
                    break;
                case "series":
                    // A series is not played directly. Its own screen opens instead, with the
                    // stream under the same "stream" key.
                    SeriesFragment seriesFragment = new SeriesFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("stream", stream);
                    seriesFragment.setArguments(bundle);
                    host.getFragmentHost().showFragment(seriesFragment);
                    break;
            }
        }

        /**
         * The host sets the stream's lock flag before calling back, so the redrawn row shows the
         * new badge state.
         */
        @Override
        public void onUnlocked(int position) {
            CategoryStreamAdapter.this.notifyItemChanged(position);
        }

        /**
         * The position is the one recorded when the menu item was clicked; it is not read again
         * here.
         */
        @Override
        public void onLocked(int position) {
            CategoryStreamAdapter.this.notifyItemChanged(position);
        }
    }
}
