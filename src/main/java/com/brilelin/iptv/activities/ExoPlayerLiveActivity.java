/*
 * Plays a live or VOD stream full screen with ExoPlayer and lets the user change channel or
 * category from an overlay list without leaving. onCreate reads the stream and category extras,
 * builds the channel list and wires the controller buttons. The player is built in onStart or
 * onResume depending on SDK level and released on every pause. Switching stream, including a
 * retry, goes through onStreamSelected, which stops playback, prepares the new stream and reloads
 * its title from the guide. On an error the activity shows a retry button and the list instead of
 * closing.
 */
package com.brilelin.iptv.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.ChannelAdapter;
import app.adapters.LiveStreamAdapter;
import app.ui.databinding.ChannelListBinding;
import app.iptv.core.listeners.CategorySelectListener;
import app.iptv.core.listeners.PlayerController;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.Category;
import com.brilelin.iptv.models.EPGEvent;
import com.brilelin.iptv.models.LiveStream;
import com.brilelin.iptv.models.ServerResponse;
import com.brilelin.iptv.models.Stream;
import com.brilelin.iptv.models.VodStream;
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

import java.util.ArrayList;

import net.lavanatv.R;

public class ExoPlayerLiveActivity extends AppCompatActivity implements PlayerController, CategorySelectListener {

    //user interacted on the activity?
    public static boolean userInteracted;

    private ChannelListBinding binding;
    private SimpleExoPlayer player;
    /**
     * The stream now playing. onStreamSelected replaces it and returnResult hands it back.
     */
    private Stream stream;

    private Category category;
    private TextView streamNameView;
    /**
     * The streams shown in the list; selectedIndex is an index into this list. A category pick
     * replaces it.
     */
    private ArrayList<Stream> streams;
    /**
     * Set when no now_playing extra came in and this activity loads the title itself. Only then
     * does returnResult send back the stream and category.
     */
    private boolean fetchEpg;

    private ImageButton retryButton;
    private int offset;
    private Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // The spinner goes away once the player is ready; onStreamSelected shows it again for
            // the next stream.
            if (playbackState == Player.STATE_READY) {
                binding.progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Toast.makeText(ExoPlayerLiveActivity.this, R.string.can_not_play, Toast.LENGTH_SHORT).show();
            Log.e("ExoPlayerLiveActivity", "onPlayerError: ", error);

            // The error type picks which cause to log; any other type logs only the generic line
            // above.
            switch (error.type) {
                case ExoPlaybackException.TYPE_RENDERER:
                    Log.e("ExoPlayerLiveActivity", "onPlayerError->TYPE_RENDERER: " + error.getRendererException().getMessage());
                    break;
                case ExoPlaybackException.TYPE_SOURCE:
                    Log.e("ExoPlayerLiveActivity", "onPlayerError->TYPE_SOURCE: " + error.getSourceException().getMessage());
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    Log.e("ExoPlayerLiveActivity", "onPlayerError->TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
                    break;
            }

            // Here the activity stays open: the retry button and the opened list let the user
            // replay or choose another channel.
            retryButton.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);

            showController();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters parameters) {

        }
    };

    /**
     * Closes the activity. When fetchEpg is true it first sets RESULT_OK with the current stream
     * and category, which may have changed since launch; otherwise the result is left at its
     * default.
     */
    private void returnResult() {
        if (fetchEpg) {
            Intent intent = new Intent();
            intent.putExtra("stream", stream);
            intent.putExtra("category", category);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    // fetch now playing for current stream; the queue serves this one request and is then stopped
    private void loadEpg() {


        RequestQueue queue = Volley.newRequestQueue(this);
        // The guide URL appends the action and id to the base player API URI. For example, stream
        // id 42 ends it with &action=get_short_epg&stream_id=42.
        queue.add(new StringRequest(StringRequest.Method.GET,
                MainActivity.auth.getBasePlayerApiURIString() + "&action=get_short_epg&stream_id=" + stream.getId(),
                (String response) -> {
                    queue.stop();
                    ServerResponse epg = new ServerResponse(response);
                    try {
                        // A listing that throws falls into the catch and gets the same no-info
                        // text as an empty one.
                        EPGEvent[] epgEvents = epg.getEpgListing();

                        if (epgEvents.length == 0) {
                            streamNameView.setText(getString(R.string.no_available_info));
                            return;
                        }

                        // Only the first event's title is shown.
                        streamNameView.setText(epgEvents[0].getTitle());
                    } catch (Exception e) {
                        streamNameView.setText(getString(R.string.no_available_info));
                        e.printStackTrace();
                    }
                },
                (VolleyError error) -> {
                    // A failed request shows the no-info text, as a failed listing does.
                    queue.stop();
                    streamNameView.setText(getString(R.string.no_available_info));
                }));

    }

    /**
     * Builds a fresh player bound to binding.player, installs the tap handler and starts the
     * current stream. It is called from onStart or onResume, so it expects onPause to have
     * released the previous player.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void startPlayer() {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(new DefaultTrackSelector(this)).setLoadControl(new DefaultLoadControl()).build();
        player.addListener(playerListener);
        binding.player.setPlayer(player);

        // A tap on the video closes the list when it is open; otherwise it opens the list together
        // with the controls.
        binding.player.setOnClickListener(v -> {
            if (binding.listLayout.getVisibility() == View.VISIBLE) {
                binding.listLayout.setVisibility(View.GONE);
            } else {
                showController();
            }
        });

        player.setPlayWhenReady(true);
        playStream();
    }

    /**
     * Opens the list and the controls and sets the controller timeout to 0, so the controls stay
     * until back or a tap hides them. The list scrolls to selectedIndex to bring the playing
     * channel into view.
     */
    private void showController() {
        binding.listLayout.setVisibility(View.VISIBLE);
        binding.player.showController();
        binding.player.setControllerShowTimeoutMs(0);
        binding.listRecycler.getLayoutManager().scrollToPosition(selectedIndex);
    }

    /**
     * Only the vod and live cases set this. For any other type it keeps its previous value, and
     * nothing is prepared while it is still null.
     */
    Uri streamUri;

    private void playStream() {

        // The casts need the object to be the class matching its type string.
        switch (stream.getType()) {
            case "vod":
                streamUri = Uri.parse(((VodStream) stream).getStreamUriString(MainActivity.auth));
                break;
            case "live":
                streamUri = Uri.parse(((LiveStream) stream).getStreamUriString(MainActivity.auth));
                break;
        }

        if (streamUri != null) {

            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                    new DefaultHttpDataSourceFactory("exoplayer-codelab")).
                    createMediaSource(MediaItem.fromUri(streamUri));

            // Passing true resets the position, so each stream starts from its default position
            // rather than where a previous one stopped.
            player.setMediaSource(mediaSource, true);
            player.prepare();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: the list first, then the player view when
        // isControllerVisible() reports true, and only then the activity.
        if (binding.listLayout.getVisibility() == View.VISIBLE) {
            binding.listLayout.setVisibility(View.GONE);
            binding.player.hideController();
        } else if (binding.player.isControllerVisible()) {
            binding.player.hideController();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Static, so every instance shares it. onCreate and onStreamSelected set it from
     * indexOfStream, and showController reads it to scroll the list.
     */
    public static int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.exo_player_live_activity);
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 19) {
            decorView
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            decorView
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        //get stream
        stream = getIntent().getParcelableExtra("stream");
        //get category
        category = getIntent().getParcelableExtra("category");

        // With no category id there is no category list to go back to, so the back button is
        // hidden and the list holds just this stream.
        if (category == null || category.getId() == null) {
            binding.backButton.setVisibility(View.GONE);
            streams = new ArrayList<>();
            streams.add(stream);
        } else {
            // Otherwise the list holds the streams of this stream's type in its category, as
            // StreamUtils returns them.
            streams = StreamUtils.getStreamsByCategory(stream.getType(), category.getId());
        }

        selectedIndex = StreamUtils.indexOfStream(streams, stream);

        LiveStreamAdapter liveStreamAdapter = new LiveStreamAdapter(this, streams, stream.getType(), offset);

        // The label shows the category name, or the none string when no category was passed.
        binding.categoryLabel.setText(getString(R.string.category_in_list, category == null ? getString(R.string.none) : category.getName()));
        binding.listRecycler.setAdapter(liveStreamAdapter);
        binding.listRecycler.scrollToPosition(selectedIndex);

        //change fullscreen for exit_fullscreen
        ImageButton fullscreenButton = binding.player.findViewById(R.id.fullscreen);
        // The fullscreen button becomes an exit button that leaves through returnResult.
        fullscreenButton.setImageResource(R.drawable.exo_controls_fullscreen_exit);
        fullscreenButton.setOnClickListener(v -> returnResult());

        //show close button for close player
        ImageButton closeButton = binding.player.findViewById(R.id.close);
        closeButton.setVisibility(View.VISIBLE);
        // Close finishes without setting a result, unlike the fullscreen button.
        closeButton.setOnClickListener(v -> finish());

        //show retry button for retry same stream on error
        retryButton = binding.player.findViewById(R.id.retry);
        // Retry hides itself and replays the same stream through onStreamSelected, which also
        // reloads its title.
        retryButton.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            onStreamSelected(stream);
        });

        //show playlist button for show channels list
        ImageButton playlistButton = binding.player.findViewById(R.id.playlist);

        // Same toggle as tapping the video.
        playlistButton.setOnClickListener(v -> {
            if (binding.listLayout.getVisibility() == View.VISIBLE) {
                binding.listLayout.setVisibility(View.GONE);
            } else {
                showController();
            }
        });

        streamNameView = binding.player.findViewById(R.id.controller_stream_name);

        // A null now_playing means the title is fetched here. An empty one shows the stream name,
        // and any other text is shown as given.
        String nowPlaying = getIntent().getStringExtra("now_playing");
        if (nowPlaying == null) {
            loadEpg();
            fetchEpg = true;
        } else {
            streamNameView.setText(nowPlaying.equals("") ? stream.getName() : nowPlaying);
            fetchEpg = false;
        }

        // With the controller_visible preference on, a timeout of 0 keeps the controls up until
        // the user hides them.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("controller_visible", false)) {
            binding.player.setControllerShowTimeoutMs(0);
        }

        // The back button swaps the list to the categories.
        binding.backButton.setOnClickListener(v -> showCategories());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // Media keys act on player directly, so they need it built, as it is between
                // onResume and onPause.
                player.setPlayWhenReady(false);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                player.setPlayWhenReady(true);
                return true;
            // The centre key opens the list and controls and records user interaction in the
            // static flag.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                showController();
                ExoPlayerLiveActivity.userInteracted = true;
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                player.setPlayWhenReady(!player.getPlayWhenReady());
                return true;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                // Stop leaves the player built but idle; selecting a stream prepares it again.
                player.stop();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is stopped, released and nulled on every pause, so the next onResume
        // rebuilds it.
        if (player != null) {
            // No position is saved, as playStream starts each stream from its default position
            // anyway.
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus moves to the player view for key handling, and each resume starts with its
        // controls hidden.
        binding.player.requestFocus();
        binding.player.hideController();
        // When Util.SDK_INT is 23 or less, the player starts here. Above that, onStart has already
        // built it, unless a pause dropped it.
        if (Util.SDK_INT <= 23 || player == null) {
            startPlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above SDK 23 the player starts here, and onResume then skips startPlayer because player
        // is non-null.
        if (Util.SDK_INT > 23) {
            startPlayer();
        }
    }

    /**
     * Replaces the channel list with the category list; the back button becomes invisible while
     * categories are shown.
     */
    @Override
    public void showCategories() {
        binding.backButton.setVisibility(View.INVISIBLE);
        binding.categoryLabel.setText(R.string.live_tv_categories);
        binding.listRecycler.setAdapter(new ChannelAdapter(this, offset));
    }

    @Override
    public void onStreamSelected(Stream stream) {
        // Current playback stops and the spinner stays visible until the new stream is ready or
        // fails. The title is loaded again from the new stream's guide.
        player.stop();
        binding.progressBar.setVisibility(View.VISIBLE);
        this.stream = stream;
        // The index is recomputed in the current list so showController scrolls to the new
        // channel.
        selectedIndex = StreamUtils.indexOfStream(streams, stream);
        retryButton.setVisibility(View.GONE);
        playStream();
        // The title is fetched again whatever fetchEpg holds, and fetchEpg itself is left
        // unchanged.
        loadEpg();
    }

    /**
     * Shows the streams of the chosen category, keeping the current stream's type, and stores the
     * category so returnResult sends it back.
     */
    @Override
    public void onCategorySelected(Category category) {
        binding.backButton.setVisibility(View.VISIBLE);
        streams = StreamUtils.getStreamsByCategory(stream.getType(), category.getId());
        // The last argument is true when the chosen category differs from the current one, so it
        // must be computed before this.category is replaced below.
        LiveStreamAdapter liveStreamAdapter = new LiveStreamAdapter(this, streams, stream.getType(), offset, !this.category.getId().equals(category.getId()));
        binding.listRecycler.setAdapter(liveStreamAdapter);
        this.category = category;
        binding.categoryLabel.setText(getString(R.string.category_in_list, this.category.getName()));
    }
}
