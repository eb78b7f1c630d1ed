package com.brilelin.iptv.activities;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.d;

import com.brilelin.iptv.models.VodStream;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.g;
import com.google.android.exoplayer2.g0;
import com.google.android.exoplayer2.h0;
import com.google.android.exoplayer2.i;
import com.google.android.exoplayer2.k;
import com.google.android.exoplayer2.m0.c_2;
import com.google.android.exoplayer2.m0.h;
import com.google.android.exoplayer2.source.c0;
import com.google.android.exoplayer2.source.s;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.q;
import com.google.android.exoplayer2.util.f0;
import com.google.android.exoplayer2.v;
import com.google.android.exoplayer2.x;

import net.lavanatv.R;

public class ExoPlayerVODActivity extends d {

    private PlayerView playerView;
    private g0 player;
    private VodStream vodStream;
    private x.c_2 playerListener = new x.c_2() {
        @Override
        public void a() {

        }

        @Override
        public void a(h0 timeline, Object manifest, int reason) {

        }

        @Override
        public void a(c0 trackGroups, h trackSelections) {

        }

        @Override
        public void b(boolean shuffleModeEnabled) {

        }

        @Override
        public void b(int repeatMode) {

        }

        @Override
        public void a(boolean isLoading) {

        }

        @Override
        public void a(boolean playWhenReady, int playbackState) {

        }

        @Override
        public void a(int reason) {

        }

        @Override
        public void a(ExoPlaybackException error) {
            // Any playback error shows a toast and closes the activity; nothing is retried.
            Toast.makeText(ExoPlayerVODActivity.this, R.string.can_not_play, Toast.LENGTH_SHORT).show();
            Log.e("ExoPlayerLiveActivity", "onPlayerError: ", error);
            finish();
        }

        @Override
        public void a(v parameters) {

        }
    };

    private void initializePlayer() {
        i renderersFactory = new i(this);
        renderersFactory.a(2);
        player = k.a(this, renderersFactory, new c_2(), new g());
        player.a(playerListener);
        playerView.setPlayer(player);
        player.a(true);

        // vodStream comes from the "stream" extra and is read on every player build, so that extra
        // must be present.
        Uri uri = Uri.parse(vodStream.getStreamUriString(MainActivity.auth));
        s mediaSource = new s.b_2(
                new q("exoplayer-codelab")).
                a(uri);

        player.a(mediaSource, true, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.exo_player_activity);
        View decorView = getWindow().getDecorView();
        // The immersive flags need API 19 or later; older devices only get low-profile dimming.
        if (Build.VERSION.SDK_INT >= 19) {
            decorView
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            decorView
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        //get vod stream
        vodStream = getIntent().getParcelableExtra("stream");

        playerView = findViewById(R.id.exo_player);

        // A show timeout of 0 keeps the controller on screen instead of letting it hide on its
        // own.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("controller_visible", false)) {
            playerView.setControllerShowTimeoutMs(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is stopped, passed to a() and set to null on every pause, so the next
        // onResume builds a fresh one.
        if (player != null) {
            player.stop();
            player.a();
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When f0.a is 23 or less, the player is built here. Above that, onStart has already built
        // it, unless a pause dropped it without a new onStart.
        if ((f0.a <= 23 || player == null)) {
            initializePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above 23 the player is built when the activity starts, so onResume finds it non-null.
        if (f0.a > 23) {
            initializePlayer();
        }
    }
}
