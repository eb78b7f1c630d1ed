/*
 * Plays one series episode full screen with ExoPlayer. onCreate finds the episode in the shared
 * seasons table by the "season" and "position" extras and binds the player view, but does not
 * build the player. onStart builds it above SDK 23, and onResume builds it at or below 23 or
 * whenever a pause has released it. Each pause saves the position and frees the player, and the
 * rebuilt one starts back there. Any playback error shows a toast, logs it and closes the
 * activity.
 */
package com.brilelin.iptv.activities;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.fragments.SeriesFragment;

import com.brilelin.iptv.models.SeriesEpisode;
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
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import net.lavanatv.R;

public class ExoPlayerEpisodeActivity extends AppCompatActivity {

    private PlayerView playerView;
    private SimpleExoPlayer player;

    private SeriesEpisode episode;
    /**
     * Position in milliseconds saved by onPause and used as the start of the next media source. It
     * begins at 0, so the first build plays from the start.
     */
    private long playbackPosition;

    /**
     * Only onPlayerError acts; the other callbacks are left empty.
     */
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

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Toast.makeText(ExoPlayerEpisodeActivity.this, R.string.can_not_play, Toast.LENGTH_SHORT).show();
            Log.e("ExoPlayerEpisode", "onPlayerError: ", error);
            finish();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters parameters) {

        }
    };

    /**
     * Builds a new player on each call, so it relies on onPause having released and nulled the
     * previous one. episode and playerView must already be set by onCreate. Extension renderers
     * are preferred to the core ones when both can play a format.
     */
    private void initializePlayer() {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(new DefaultTrackSelector(this)).setLoadControl(new DefaultLoadControl()).build();
        player.addListener(playerListener);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);

        // The address comes from the episode and the shared MainActivity.auth, read again at each
        // build.
        Uri uri = Uri.parse(episode.getStreamUriString(MainActivity.auth));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                new DefaultHttpDataSourceFactory("exoplayer-codelab")).
                createMediaSource(MediaItem.fromUri(uri));

        // Starting at the saved position resumes after a pause. For example, paused at 95000 ms,
        // the new player begins 1:35 into the episode.
        player.setMediaSource(mediaSource, playbackPosition);
        player.prepare();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.exo_player_activity);
        View decorView = getWindow().getDecorView();
        // API 19 and up get sticky immersive mode with the navigation bar hidden; older versions
        // only dim the system bars.
        if (Build.VERSION.SDK_INT >= 19) {
            decorView
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            decorView
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        //get episode
        episode = SeriesFragment.seasonsAndEpisodes.getEpisodes().get(getIntent().getStringExtra("season"))
                [getIntent().getIntExtra("position", 0)];

        playerView = findViewById(R.id.exo_player);

        // With the controller_visible preference on, a timeout of 0 keeps the controls up until
        // the user hides them.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("controller_visible", false)) {
            playerView.setControllerShowTimeoutMs(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is stopped, released and set to null on every pause, so the next
        // onResume has to build a fresh one, which goes on from the saved position.
        if (player != null) {
            // The position is read before release, since the released player is dropped right
            // after.
            playbackPosition = player.getCurrentPosition();
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When Util.SDK_INT is 23 or less, the player is built here. Above 23, onStart has already
        // built it and player is non-null, unless a pause dropped it without a new onStart.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above SDK 23 the player is built here, and onResume then skips its own build because
        // player is non-null.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }
}
