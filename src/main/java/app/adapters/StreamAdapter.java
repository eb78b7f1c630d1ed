package app.adapters;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.interfaces.FragmentHost;
import app.fragments.FavoritesFragment;
import app.fragments.LiveStreamEpgFragment;
import app.fragments.SeriesFragment;
import app.ui.databinding.AbstractItemBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brilelin.iptv.custom.PinDialog;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.LiveStream;
import com.brilelin.iptv.models.SeriesStream;
import com.brilelin.iptv.models.Stream;
import com.brilelin.iptv.models.VodStream;

import java.util.List;

import net.lavanatv.R;

/**
 * Adapter for the streams shown in the hosting {@link app.fragments.FavoritesFragment}.
 * Its ViewHolder implements {@link FragmentHost.ItemActionCallback}.
 */
public class StreamAdapter extends RecyclerView.Adapter<StreamAdapter.StreamViewHolder>{

    //variables used by adapter
    private FavoritesFragment fragment;
    private List<Stream> streams;
    private String categoryName;

    /**
     * Standard constructor.
     * @param fragment - Hosting fragment.
     * @param categoryName - Name of the shown category.
     * @param streams - Array of the streams.
     */
    public StreamAdapter(FavoritesFragment fragment, String categoryName, List<Stream> streams){
        this.categoryName = categoryName;
        // The list is stored by reference, not copied, so removals made in onMenuItemClick also
        // change the list the caller passed in.
        this.streams = streams;
        this.fragment = fragment;
    }

    //our ViewHolder
    class StreamViewHolder extends RecyclerView.ViewHolder
    implements View.OnCreateContextMenuListener, View.OnClickListener,
            MenuItem.OnMenuItemClickListener, FragmentHost.ItemActionCallback, View.OnKeyListener{

        AbstractItemBinding binding;

        //click, key and context menu listeners are set on the root view
        StreamViewHolder(AbstractItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(this);
            binding.getRoot().setOnKeyListener(this);
            binding.getRoot().setOnCreateContextMenuListener(this);
        }

        /**
         * External onClick listener, to play one of our {@link Stream}.
         * @param v The view we receive.
         */
        @Override
        public void onClick(View v) {
            // The position is read at click time rather than bind time, so it follows any rows
            // inserted or removed since this holder was bound.
            Stream stream = streams.get(getAdapterPosition());

            //if the current stream is locked, we should ask password
            if(stream.isLocked()){
                // The stream is captured before the dialog opens, so a correct PIN plays the row
                // that was clicked even if the list changes while the dialog is shown.
                new PinDialog(fragment.requireActivity(), new PinDialog.PinCallback() {
                    @Override
                    public void onPinChecked(boolean isChecked) {
                        //if we have get the right password, we can start play the stream
                        if(isChecked) playStream(stream);
                        else Toast.makeText(fragment.requireActivity(), R.string.wrong_pin, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {}
                }).show();
            }
            else playStream(stream);
        }

        /**
         * Context menu for adapters item.
         * @param menu The current context menu.
         * @param v The item we receive.
         * @param menuInfo The parent menu info.
         */
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            //inflate our menu
            fragment.requireActivity().getMenuInflater().inflate(R.menu.stream_context_menu, menu);

            //get options from menu
            MenuItem addFavItem = menu.findItem(R.id.add_favorite);
            MenuItem lockItem = menu.findItem(R.id.lock);
            MenuItem epgItem = menu.findItem(R.id.view_epg);

            // The menu titles default to the add and lock wording and are switched here per
            // stream, because the same menu resource serves every row.
            Stream currStream = streams.get(getAdapterPosition());

            //check if item in favorites
            if(currStream.isInFavs()) addFavItem.setTitle(
                    fragment.getString(R.string.remove_from_favorites));

            //check if item is locked
            if(currStream.isLocked()) lockItem.setTitle(fragment.getString(R.string.unlock_stream));

            //check if item live, to display epg if possible
            if(currStream.getType().equals("live")) epgItem.setVisible(true);

            addFavItem.setOnMenuItemClickListener(this);
            lockItem.setOnMenuItemClickListener(this);

            //if the item is live, we should set listener for it also
            if(currStream.getType().equals("live")){
                epgItem.setVisible(true);
                epgItem.setOnMenuItemClickListener(this);
            }
        }

        /**
         * Keyboard handler for device's keyboards.
         * @param v The clicked view.
         * @param keyCode The code of keyboard.
         * @param event The key event.
         * @return - True if the key was handled, false otherwise.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            //the right d-pad key acts like a click on key down
            if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                // Returning true consumes the key, so focus does not also move to the right.
                if(event.getAction() == KeyEvent.ACTION_DOWN) onClick(v);
                return true;
            }

            return false;
        }

        /**
         * Simple listener for our context menu options, depends on the item id it will make the
         * corresponding operation.
         * @param item The MenuItem we received.
         * @return - Always true.
         */
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            //get current adapters position and item
            final int itemPosition = getAdapterPosition();
            // The position is captured before the list is changed, so notifyItemRemoved below
            // still points at the row that was removed.
            final Stream stream = streams.get(itemPosition);

            switch (item.getItemId()){
                case R.id.add_favorite:
                    //request to toggle the favorite status
                    if(stream.isInFavs()) fragment.getFragmentHost().removeFromFavorites(stream);
                    else fragment.getFragmentHost().addToFavorites(stream);

                    //outside the "all" category the stream leaves the list
                    if(!categoryName.equals("all")){
                        // Removal is by object, so the first element equal to this stream is the
                        // one removed.
                        streams.remove(stream);
                    }

                    // In the "all" category the list is MainActivity.favoriteStreams itself, from
                    // which removeFromFavorites has already taken the stream.
                    notifyItemRemoved(itemPosition);
                    break;
                case R.id.lock:
                    //if stream is locked we should update it`s lock status, and vice versa
                    if(stream.isLocked()) fragment.getFragmentHost().unlockStream(stream, itemPosition, this);
                    else fragment.getFragmentHost().lockStream(stream, itemPosition, this);
                    break;
                case R.id.view_epg:
                    //if stream is locked we ask for the password
                    if(stream.isLocked()) {
                        new PinDialog(fragment.requireActivity(), new PinDialog.PinCallback() {
                            @Override
                            public void onPinChecked(boolean isChecked) {
                                //if we got the right password the epg will be opened
                                if(isChecked) showDetails(stream);
                                else Toast.makeText(fragment.requireActivity(), R.string.wrong_pin,
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel() {}
                        }).show();
                    }else showDetails(stream);

                    break;
            }

            return true;
        }


        /**
         * Opens the EPG of the given stream.
         * @param stream - Stream whose EPG is shown.
         */
        private void showDetails(Stream stream) {
            //create instance of the epg fragment and add the stream to it
            LiveStreamEpgFragment epgFragment = new LiveStreamEpgFragment();
            Bundle bundle = new Bundle();
            // The EPG fragment reads the stream back from the "stream" key.
            bundle.putParcelable("stream", stream);
            epgFragment.setArguments(bundle);
            fragment.getFragmentHost().showFragment(epgFragment);
        }

        /**
         * Method which decides how to handle item clicks upon the streams.
         * @param currStream - Stream which we should handle.
         */
        private void playStream(Stream currStream){
            // The type string selects the action; a type other than vod, series or live does
            // nothing on click.
            switch (currStream.getType()){
                case "vod":
                    //play the vod stream
                    StreamUtils.playVodStream(fragment, (VodStream) currStream);
                    break;
                case "series":
                    //create an instance of SeriesFragment with the stream as argument
                    SeriesFragment seriesFragment = new SeriesFragment();

                    //add stream to fragment
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("stream", currStream);
                    seriesFragment.setArguments(bundle);
                    fragment.getFragmentHost().showFragment(seriesFragment);

                    break;
                case "live":
                    //play the selected live stream
                    StreamUtils.playLiveStream(fragment, (LiveStream) currStream);
                    break;
            }
        }

        @Override
        public void onUnlocked(int position) {
            // Only the row is redrawn; the list itself is not changed here.
            notifyItemChanged(position);
        }

        @Override
        public void onLocked(int position) {
            notifyItemChanged(position);
        }
    }

    @Override
    public StreamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StreamViewHolder(AbstractItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(final StreamViewHolder holder, int position) {
        Stream currStream = streams.get(position);

        Drawable drawable;
        String image;

        // Recycled holders may still carry the previous item's placeholder background, so it is
        // cleared before the new load.
        holder.binding.logo.setBackground(null);

        //set name and image
        holder.binding.label.setText(currStream.getName());

        //if stream is locked, display locked image
        holder.binding.isLocked.setVisibility(currStream.isLocked() ?
                View.VISIBLE : View.INVISIBLE);

        //pick placeholder and image depending on stream type
        switch (currStream.getType()){
            // The placeholder drawable and image URL are read from the concrete stream class.
            case "live":
                //get image depending on stream type
                drawable = fragment.getResources().getDrawable(R.drawable.live_tv_black_24dp);
                image = ((LiveStream) currStream).getIcon();
                break;
            // The position of default does not matter in a Java switch; "vod" below still matches
            // its own case.
            default:
                //any other type is shown as series
                drawable = fragment.getResources().getDrawable(R.drawable.series_logo_black);
                // Any type other than live and vod must be a SeriesStream, or this cast throws.
                image = ((SeriesStream) currStream).getCover();
                break;
            case "vod":
                //get image depending on stream type
                drawable = fragment.getResources().getDrawable(R.drawable.vod_logo_black);
                image = ((VodStream) currStream).getIcon();
                break;
        }

        //if image is not valid then send null, so the load fails and the placeholder is shown
        if(!URLUtil.isValidUrl(image)) {
            // A null model makes Glide report a failed load, so onLoadFailed sets the placeholder
            // instead of trying a malformed URL.
            image = null;

            // No request is made for an invalid URL, so the progress bar is hidden straight away.
            holder.binding.progressBar.setVisibility(View.GONE);
            holder.binding.logo.setVisibility(View.VISIBLE);
        }

        // Glide is bound to the fragment, so requests stop with the fragment's lifecycle.
        Glide.with(fragment)
                .load(image)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                        holder.binding.progressBar.setVisibility(View.GONE);
                        holder.binding.logo.setVisibility(View.VISIBLE);
                        // The type placeholder is shown only when no image could be loaded.
                        holder.binding.logo.setBackground(drawable);
                        // Returning false leaves Glide's own handling of the target in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                        Target<Drawable> target,
                                        DataSource dataSource, boolean isFirstResource) {
                        holder.binding.progressBar.setVisibility(View.GONE);
                        holder.binding.logo.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(holder.binding.logo);
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list, so it reflects removals made from the context
        // menu.
        return streams.size();
    }
}
