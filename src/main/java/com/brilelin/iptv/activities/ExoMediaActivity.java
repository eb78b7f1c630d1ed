/*
 * Plays one stream with the ExoMedia VideoView and keeps the screen on. onCreate picks the stream
 * address from the "type" extra: a VOD or live parcel under "stream", or, for any other non-null
 * type, an episode from the shared series table chosen by the "season" and "position" extras. With
 * no type it finishes at once. Playback begins only when the view calls back onPrepared.
 */
package com.brilelin.iptv.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.fragments.SeriesFragment;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.brilelin.iptv.models.LiveStream;
import com.brilelin.iptv.models.VodStream;

import net.lavanatv.R;

public class ExoMediaActivity extends AppCompatActivity implements OnPreparedListener {

    private String streamUri;

    private VideoView videoView;

    /**
     * Must run after setContentView and after streamUri is set, which onCreate does in that order.
     * The listener is attached before the URI is given.
     */
    private void initializePlayer() {

        videoView = findViewById(R.id.video_view);
        videoView.setOnPreparedListener(this);
        videoView.setVideoURI(Uri.parse(streamUri));
    }

    @Override
    public void onPrepared() {
        videoView.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.exo_media_activity);

        String type;
        if ((type = getIntent().getStringExtra("type")) != null) {
            switch (type) {
                case "vod":
                    streamUri = getIntent().<VodStream>getParcelableExtra("stream").getStreamUriString(MainActivity.auth);
                    break;
                case "live":
                    streamUri = getIntent().<LiveStream>getParcelableExtra("stream").getStreamUriString(MainActivity.auth);
                    break;
                default:
                    // Example: type "series", season "2" and position 3 take element 3 of the
                    // array stored under key "2". A missing position extra means 0.
                    streamUri = SeriesFragment.seasonsAndEpisodes.getEpisodes().get(getIntent().getStringExtra("season"))
                            [getIntent().getIntExtra("position", 0)].getStreamUriString(MainActivity.auth);
            }
            initializePlayer();
        } else {
            finish();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
