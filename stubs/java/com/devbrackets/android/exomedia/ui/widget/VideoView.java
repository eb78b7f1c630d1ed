/*
 * Stands in for ExoMedia's VideoView (com.devbrackets.android.exomedia): the served ExoMedia
 * 5.0.0 is built on media3 and has no setVideoURI, which the app calls. A FrameLayout holding an
 * ExoPlayer 2.14.2 PlayerView and SimpleExoPlayer, with only the members the app calls. Like
 * ExoMedia's, it releases its player when detached from the window.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public class VideoView extends FrameLayout {

    private final PlayerView playerView;
    private SimpleExoPlayer player;
    private OnPreparedListener onPreparedListener;
    // onPrepared is told once per setVideoURI, on the first STATE_READY
    private boolean prepared;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new PlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setVideoURI(Uri uri) {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_READY && !prepared) {
                        prepared = true;
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared();
                        }
                    }
                }
            });
            playerView.setPlayer(player);
        }
        prepared = false;
        player.setMediaSource(new ProgressiveMediaSource.Factory(new DefaultHttpDataSourceFactory("ExoMedia"))
                .createMediaSource(MediaItem.fromUri(uri)), true);
        player.prepare();
    }

    public void start() {
        // Works only after setVideoURI, which creates the player, and not after detaching, which
        // nulls it; otherwise this throws a NullPointerException. ExoMedia's VideoView creates its
        // player when the view is constructed.
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
