/*
 * Plays one live stream in an embedded ExoPlayer view and shows its short EPG, name, icon, lock
 * state and favorite state. onAttach takes the host activity, and onCreate reads the stream and
 * category arguments and keeps the screen on. onCreateView then builds the header, starts the EPG
 * request and wires the fullscreen button, which hands the stream, category and current programme
 * title to ExoPlayerLiveActivity. The player is created in onStart or onResume depending on API
 * level and released in onPause. Menu actions go through FragmentHost, and lock changes come back
 * through onLocked and onUnlocked, which edit the menu kept from onCreateOptionsMenu.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import androidx.appcompat.content.res.AppCompatResources;

import app.ui.databinding.PlayerFragmentBinding;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brilelin.iptv.activities.ExoPlayerLiveActivity;
import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.EpgController;
import com.brilelin.iptv.models.Category;
import com.brilelin.iptv.models.EPGEvent;
import com.brilelin.iptv.models.LiveStream;
import com.brilelin.iptv.models.ServerResponse;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import app.interfaces.FragmentHost;

import net.lavanatv.R;

public class LiveStreamFragment extends BaseFragment implements FragmentHost.ItemActionCallback {

    private LiveStream stream;
    private Category category;
    private MainActivity activity;
    private SimpleExoPlayer player;
    private FragmentHost host;
    private SharedPreferences prefs;
    private PlayerFragmentBinding binding;
    private Menu optionsMenu;
    /**
     * Starts empty and takes the first EPG listing's title once loaded. The fullscreen button
     * sends whatever it holds at click time, so a click before the EPG arrives sends an empty
     * string.
     */
    private String currentProgramTitle = "";

    /**
     * Only two callbacks do work: STATE_READY swaps the progress bar for the player view, and an
     * error shows a toast, logs and notifies the host. The remaining overrides are empty.
     */
    private Player.EventListener playerListener = new Player.EventListener() {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean flag) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // No case shows the progress bar again, so after the first STATE_READY later buffering
            // keeps the player view visible.
            switch (playbackState) {

                // ready to play
                case Player.STATE_READY:

                    binding.progressBar.setVisibility(View.GONE);
                    binding.playerView.setVisibility(View.VISIBLE);

                    break;

            }
        }

        @Override
        public void onPositionDiscontinuity(int value) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean flag) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

            Toast.makeText(activity, R.string.can_not_play, Toast.LENGTH_SHORT).show();
            Log.e("LiveStreamFragment", "onPlayerError: ", error);
            // Every player error reaches the host, after the toast and the log line.
            host.onStreamError();

        }

        @Override
        public void onRepeatModeChanged(int value) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }

    };


    /**
     * Loads the short EPG for this stream into the controller's name text and the EPG container.
     * The offset from "epg_offset_sec" (default 0) is passed to EpgController. The parameters are
     * joined with '&', so the base string must already end inside a query; for stream id 42 the
     * URL ends with "&action=get_short_epg&stream_id=42". The queue serves this one request and
     * is then stopped.
     */
    private void loadEpgInfo() {

        // This local prefs shadows the field of the same name; both read the default shared
        // preferences.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        long offsetSec = prefs.getLong("epg_offset_sec", 0);

        // The name text sits inside the player's controller layout, so it is found through
        // playerView rather than through the binding.
        TextView tv = binding.playerView.findViewById(R.id.controller_stream_name);

        RequestQueue queue = Volley.newRequestQueue(activity);
        queue.add(new StringRequest(Request.Method.GET, MainActivity.auth.getBasePlayerApiURIString() + "&action=get_short_epg&stream_id=" + stream.getId(), response -> {

            queue.stop();

            ServerResponse serverResponse = new ServerResponse(response);

            try {

                // getEpgListing runs inside the try, so an exception from it, or from the view
                // updates below, leads to the fallback views in the catch.
                EPGEvent[] listings = serverResponse.getEpgListing();

                // If getActivity() returns null, the response is dropped and no views are touched.
                if (getActivity() != null) {

                    if (listings.length == 0) {

                        tv.setText(getString(R.string.no_available_info));

                    } else {

                        // The first listing is taken as the current programme, and its title is
                        // kept for the fullscreen intent.
                        currentProgramTitle = listings[0].getTitle();

                        tv.setText(currentProgramTitle);

                    }

                    // The controller gets the container root, the listings and the offset read
                    // above.
                    new EpgController(binding.epgContainer.getRoot(), listings, offsetSec, false);

                }

            } catch (Exception e) {

                Toast.makeText(activity, R.string.epg_error, Toast.LENGTH_SHORT).show();

                tv.setText(getString(R.string.no_available_info));

                // Here the controller is built from the container alone, with no listings or
                // offset.
                new EpgController(binding.epgContainer.getRoot());

                e.printStackTrace();

            }

        }, error -> {

            queue.stop();

            // Network errors take the same fallback as parse failures, and are dropped too once
            // getActivity() returns null.
            if (getActivity() == null) return;

            Toast.makeText(activity, R.string.epg_error, Toast.LENGTH_SHORT).show();

            tv.setText(getString(R.string.no_available_info));

            new EpgController(binding.epgContainer.getRoot());

            error.printStackTrace();

        }));

    }

    /**
     * Each call builds a new player and overwrites the field; an earlier instance is released only
     * through onPause().
     */
    private void initPlayer() {

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(activity);

        // PREFER puts extension renderers, when they are present in the build, ahead of the
        // built-in decoders.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

        player = new SimpleExoPlayer.Builder(activity, renderersFactory).setTrackSelector(new DefaultTrackSelector(activity)).setLoadControl(new DefaultLoadControl()).build();

        player.addListener(playerListener);

        // When controller_visible is true, a timeout of 0 keeps the controller on screen instead
        // of hiding it after inactivity. The preference defaults to false.
        if (prefs.getBoolean("controller_visible", false)) {

            binding.playerView.setControllerShowTimeoutMs(0);

        }

        binding.playerView.setPlayer(player);

        // Playback starts by itself once prepare() has buffered enough.
        player.setPlayWhenReady(true);

        Uri uri = Uri.parse(stream.getStreamUriString(MainActivity.auth));

        // The string is the HTTP user agent sent with each request.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer-codelab");

        // The URI is loaded as a single progressive stream, not through an adaptive manifest.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));

        // true resets the playback position before prepare() starts loading.
        player.setMediaSource(mediaSource, true);
        player.prepare();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Clears the keep-screen-on flag that onCreate() sets.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void onPause() {

        super.onPause();

        if (player != null) {

            // After stop and release(), the field is set to null so that onResume() builds a
            // fresh player.
            player.stop();
            player.release();

            player = null;

        }


    }

    /**
     * On API 24 and up, onStart builds the player and onResume skips it because player is already
     * set. After onPause nulls the field, a return through onResume alone builds a new one.
     */
    @Override
    public void onResume() {

        super.onResume();

        // up to API 23, or when the player was released, it is created here
        if ((Util.SDK_INT <= 23 || player == null)) {

            initPlayer();

        }

    }

    @Override
    public void onStart() {

        super.onStart();

        // from API 24 on, the player is created here
        if (Util.SDK_INT > 23) {

            initPlayer();

        }

    }


    @Override
    public FragmentHost getFragmentHost() {

        return host;

    }

    @Override
    public MainActivity getMainActivity() {

        return activity;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        host.setFragmentTitle(R.string.live_stream_frag_title);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem selectedMenuItem) {

        int id = selectedMenuItem.getItemId();

        // Every branch returns false, including the two items handled here.
        switch (id) {

            case R.id.lock:

                // The lock change is not applied here. The host is given this fragment as callback
                // and answers through onLocked or onUnlocked, which update the title and icon; -1
                // goes in as the position.
                if (stream.isLocked()) {

                    host.unlockStream(stream, -1, this);

                } else {

                    host.lockStream(stream, -1, this);

                }

                return false;

            case R.id.add_favorite:

                // Favorites change the icon and menu title at once, choosing the branch from
                // isInFavs() as it stood before the host call.
                if (stream.isInFavs()) {

                    host.removeFromFavorites(stream);

                    binding.favoriteIcon.setVisibility(View.INVISIBLE);

                    selectedMenuItem.setTitle(R.string.add_to_favorites);

                } else {

                    host.addToFavorites(stream);

                    binding.favoriteIcon.setVisibility(View.VISIBLE);

                    selectedMenuItem.setTitle(R.string.remove_from_favorites);

                }

                return false;

        }

        return false;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the screen on while the stream is shown; onDestroy() removes the flag.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The field is read in initPlayer, which runs from onStart or onResume, so it is always
        // set after onCreate.
        prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

        if (getArguments() != null) {

            // stream is used without null checks in onCreateView, the menu and the player, so the
            // "stream" argument is required; category may be null.
            stream = getArguments().getParcelable("stream");
            category = getArguments().getParcelable("category");

        }

        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        // The menu is kept for onLocked and onUnlocked. findItem results are used directly, so the
        // activity's menu must contain the lock, add_favorite and search items.
        optionsMenu = menu;

        MenuItem addFavorite = optionsMenu.findItem(R.id.add_favorite);
        MenuItem lockStream = optionsMenu.findItem(R.id.lock);
        MenuItem search = optionsMenu.findItem(R.id.search);

        search.setVisible(false);
        addFavorite.setVisible(true);
        lockStream.setVisible(true);

        // Titles are only switched when the state is true; otherwise the menu's own titles stay.
        if (stream.isInFavs()) {

            addFavorite.setTitle(R.string.remove_from_favorites);

        }

        if (stream.isLocked()) {

            lockStream.setTitle(R.string.unlock_stream);

        }

    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Same pair of casts as elsewhere; a non-MainActivity or non-FragmentHost activity throws
        // ClassCastException.
        activity = (MainActivity) getActivity();
        host = (FragmentHost) getActivity();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.exo_player_fragment, container, false);

        // The controller's playlist button has no use for a live stream here and is hidden.
        binding.playerView.findViewById(R.id.playlist).setVisibility(View.GONE);

        // The next icon goes on the left of its button and the previous icon on the right of its
        // button, following the left, top, right, bottom argument order.
        Drawable drawableNext = AppCompatResources.getDrawable(activity, R.drawable.ic_navigate_next_black_24dp);
        binding.epgContainer.nextButton.setCompoundDrawablesWithIntrinsicBounds(drawableNext, null, null, null);
        Drawable drawablePrev = AppCompatResources.getDrawable(activity, R.drawable.ic_navigate_before_black_24dp);
        binding.epgContainer.previousButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablePrev, null);
        // Without a category id the label uses stream_name with only the stream name. Otherwise
        // stream_name_with_cat adds the category name, or the none string when category or its
        // name is null.
        binding.streamName.setText(stream.getCatId() == null ? getString(R.string.stream_name, stream.getName()) : getString(R.string.stream_name_with_cat, stream.getName(), category != null && category.getName() != null ? category.getName() : getString(R.string.none)));

        // The request starts once binding exists, because its callbacks write into the binding's
        // views.
        loadEpgInfo();

        // An icon that is not a valid URL gets the default live TV drawable without calling Glide.
        if (!URLUtil.isValidUrl(stream.getIcon())) {

            binding.streamName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.live_tv_black_24dp), null, null, null);

        } else {

            // When the bitmap arrives it is scaled to 112 by 84 pixels without filtering, so a 512
            // by 512 icon is stretched to 112 by 84. When the load is cleared, the default
            // drawable comes back.
            com.bumptech.glide.Glide.with(activity).asBitmap().load(stream.getIcon()).placeholder(R.drawable.live_tv_black_24dp).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                @Override
                public void onLoadCleared(Drawable placeholder) {

                    binding.streamName.setCompoundDrawablesWithIntrinsicBounds(LiveStreamFragment.this.getResources().getDrawable(R.drawable.live_tv_black_24dp), null, null, null);

                }

                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                    binding.streamName.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(LiveStreamFragment.this.getResources(), Bitmap.createScaledBitmap(resource, 112, 84, false)), null, null, null);

                }

            });

        }

        // The fullscreen button is part of the controller layout, so it is found through
        // playerView.
        ImageButton fullscreen = binding.playerView.findViewById(R.id.fullscreen);

        fullscreen.setOnClickListener(view -> {

            Intent intent = new Intent(activity, ExoPlayerLiveActivity.class);

            intent.putExtra("stream", stream);
            intent.putExtra("category", category);
            intent.putExtra("type", "live");

            // The programme title passed here is the one from the last EPG response, or empty.
            intent.putExtra("now_playing", currentProgramTitle);

            startActivity(intent);

        });

        // The lock and favorite icons are only made visible here; otherwise they keep their layout
        // visibility.
        if (stream.isLocked()) {

            binding.lockedIcon.setVisibility(View.VISIBLE);

        }

        if (stream.isInFavs()) {

            binding.favoriteIcon.setVisibility(View.VISIBLE);

        }

        return binding.getRoot();

    }

    @Override
    public void onUnlocked(int pos) {

        // optionsMenu must already be set by onCreateOptionsMenu before the host calls back.
        optionsMenu.findItem(R.id.lock).setTitle(R.string.lock_stream);

        binding.lockedIcon.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onLocked(int pos) {

        optionsMenu.findItem(R.id.lock).setTitle(R.string.unlock_stream);

        binding.lockedIcon.setVisibility(View.VISIBLE);

    }


    @Override
    public String getFragmentTag() {
        return "LiveStreamFragment";
    }

}
