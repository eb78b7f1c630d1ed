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

import androidx.databinding.f;

import b.a.k.a.a_2;

import app.ui.databinding.PlayerFragmentBinding;

import com.android.volley.o.l;
import com.android.volley.o.m;
import com.brilelin.iptv.activities.ExoPlayerLiveActivity;
import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.EpgController;
import com.brilelin.iptv.models.Category;
import com.brilelin.iptv.models.EPGEvent;
import com.brilelin.iptv.models.LiveStream;
import com.brilelin.iptv.models.ServerResponse;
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
import com.google.android.exoplayer2.upstream.q;
import com.google.android.exoplayer2.util.f0;
import com.google.android.exoplayer2.v;
import com.google.android.exoplayer2.x;

import app.core.FragmentHost;

import net.lavanatv.R;

/**
 * Plays one live stream in an embedded player, shows its short EPG, and lets the user lock it or
 * toggle it as a favorite. The lock title and icon change only when the host calls back onLocked
 * or onUnlocked.
 */
public class LiveStreamFragment extends BaseFragment implements FragmentHost.ItemActionCallback {

    private LiveStream stream;
    private Category category;
    private MainActivity activity;
    private g0 player;
    private FragmentHost host;
    private SharedPreferences prefs;
    private PlayerFragmentBinding binding;
    private Menu optionsMenu;
    /**
     * Holds the first EPG listing's title. It stays empty when the EPG has no listings, fails, or
     * hasn't loaded yet, and that value is what the fullscreen intent sends as "now_playing".
     */
    private String currentProgramTitle = "";

    /**
     * Only the playback-state and error callbacks do anything; the other callbacks are empty.
     */
    private x.c_2 playerListener = new x.c_2() {

        @Override
        public void a(h0 timeline, Object manifest, int reason) {

        }

        @Override
        public void a(c0 trackGroups, h trackSelections) {

        }

        @Override
        public void a(boolean flag) {

        }

        @Override
        public void a(boolean playWhenReady, int playbackState) {
            switch (playbackState) {

                // ready to play
                case 3:

                    binding.progressBar.setVisibility(View.GONE);
                    binding.playerView.setVisibility(View.VISIBLE);

                    break;

            }
        }

        @Override
        public void a(int value) {

        }

        @Override
        public void b(boolean flag) {

        }

        @Override
        public void a(ExoPlaybackException error) {

            // The player is not stopped here; after the toast and log, recovery is left to
            // host.onStreamError().
            Toast.makeText(activity, R.string.can_not_play, Toast.LENGTH_SHORT).show();
            Log.e("LiveStreamFragment", "onPlayerError: ", error);
            host.onStreamError();

        }

        @Override
        public void b(int value) {

        }

        @Override
        public void a(v playbackParameters) {

        }

        @Override
        public void a() {

        }

    };


    /**
     * Loads the short EPG for this stream into the controller's name text and the EPG container.
     * The offset from "epg_offset_sec" (default 0) is passed to EpgController. The parameters are
     * joined with '&', so the base string must already end inside a query; for stream id 42 the
     * URL ends with "&action=get_short_epg&stream_id=42".
     */
    private void loadEpgInfo() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        long offsetSec = prefs.getLong("epg_offset_sec", 0);

        TextView tv = binding.playerView.findViewById(R.id.controller_stream_name);

        m.a(activity).a(new l(0, MainActivity.auth.getBasePlayerApiURIString() + "&action=get_short_epg&stream_id=" + stream.getId(), response -> {

            ServerResponse serverResponse = new ServerResponse(response);

            try {

                EPGEvent[] listings = serverResponse.getEpgListing();

                // If g() returns null, the response is dropped and no views are touched.
                if (g() != null) {

                    if (listings.length == 0) {

                        tv.setText(d(R.string.no_available_info));

                    } else {

                        // Only the first listing is shown and remembered as the current program.
                        currentProgramTitle = listings[0].getTitle();

                        tv.setText(currentProgramTitle);

                    }

                    new EpgController(binding.epgContainer.c(), listings, offsetSec, false);

                }

            } catch (Exception e) {

                Toast.makeText(activity, R.string.epg_error, Toast.LENGTH_SHORT).show();

                tv.setText(d(R.string.no_available_info));

                // Any exception during parsing or view updates ends up here: the no-info text and
                // an EpgController built without listings.
                new EpgController(binding.epgContainer.c());

                e.printStackTrace();

            }

        }, error -> {

            // Network errors take the same fallback as parse failures.
            Toast.makeText(activity, R.string.epg_error, Toast.LENGTH_SHORT).show();

            tv.setText(d(R.string.no_available_info));

            new EpgController(binding.epgContainer.c());

            error.printStackTrace();

        }));

    }

    /**
     * Each call builds a new player and overwrites the field; an earlier instance is released only
     * through V().
     */
    private void initPlayer() {

        i renderersFactory = new i(activity);

        renderersFactory.a(2);

        player = k.a(activity, renderersFactory, new c_2(), new g());

        player.a(playerListener);

        if (prefs.getBoolean("controller_visible", false)) {

            // A timeout of 0 keeps the controller from hiding on its own when the
            // "controller_visible" preference is true.
            binding.playerView.setControllerShowTimeoutMs(0);

        }

        binding.playerView.setPlayer(player);

        player.a(true);

        Uri uri = Uri.parse(stream.getStreamUriString(MainActivity.auth));

        q dataSourceFactory = new q("exoplayer-codelab");

        s mediaSource = new s.b_2(dataSourceFactory).a(uri);

        player.a(mediaSource, true, false);

    }

    @Override
    public void U() {

        super.U();

        // Clears the keep-screen-on flag that c() sets.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void V() {

        super.V();

        if (player != null) {

            // After stop and a(), the field is set to null so that W() builds a fresh player.
            player.stop();
            player.a();

            player = null;

        }


    }

    @Override
    public void W() {

        super.W();

        // up to API 23, or when the player was released, it is created here
        if ((f0.a <= 23 || player == null)) {

            initPlayer();

        }

    }

    @Override
    public void X() {

        super.X();

        // from API 24 on, the player is created here
        if (f0.a > 23) {

            initPlayer();

        }

    }


    @Override
    public FragmentHost getBinding() {

        return host;

    }

    @Override
    public MainActivity getMainActivity() {

        return activity;

    }

    @Override
    public void a(View view, Bundle savedInstanceState) {

        super.a(view, savedInstanceState);

        host.showTitle(R.string.live_stream_frag_title);

    }

    @Override
    public boolean b(MenuItem selectedMenuItem) {

        int id = selectedMenuItem.getItemId();

        switch (id) {

            case R.id.lock:

                // The lock change goes through the host with position -1 and this fragment as
                // callback. The menu title and icon change later, in onLocked or onUnlocked.
                if (stream.isLocked()) {

                    host.unlockStream(stream, -1, this);

                } else {

                    host.lockStream(stream, -1, this);

                }

                return false;

            case R.id.add_favorite:

                // Unlike locking, the favorite icon and title switch right away. Every branch
                // returns false.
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
    public void c(Bundle savedInstanceState) {

        super.c(savedInstanceState);

        // Keeps the screen on while the stream is shown; U() removes the flag.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

        // The "stream" argument is required, because later code uses stream with no null check.
        // "category" may be null, and the stream-name text handles that case.
        if (l() != null) {

            stream = l().getParcelable("stream");
            category = l().getParcelable("category");

        }

        g(true);

    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {

        super.a(menu, inflater);

        // Kept so onLocked and onUnlocked can retitle the lock item; those callbacks need this
        // method to have run first.
        optionsMenu = menu;

        MenuItem addFavorite = optionsMenu.findItem(R.id.add_favorite);
        MenuItem lockStream = optionsMenu.findItem(R.id.lock);
        MenuItem search = optionsMenu.findItem(R.id.search);

        search.setVisible(false);
        addFavorite.setVisible(true);
        lockStream.setVisible(true);

        // Titles change here only when the stream is already a favorite or already locked;
        // otherwise the menu keeps the titles it came with.
        if (stream.isInFavs()) {

            addFavorite.setTitle(R.string.remove_from_favorites);

        }

        if (stream.isLocked()) {

            lockStream.setTitle(R.string.unlock_stream);

        }

    }

    @Override
    public void a(Context context) {

        super.a(context);

        // Both fields hold the same object, so the host must be a MainActivity that also
        // implements FragmentHost, or these casts fail.
        activity = (MainActivity) g();
        host = (FragmentHost) g();

    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = f.a(inflater, R.layout.exo_player_fragment, container, false);

        binding.playerView.findViewById(R.id.playlist).setVisibility(View.GONE);

        Drawable drawableNext = a_2.c(activity, R.drawable.ic_navigate_next_black_24dp);
        binding.epgContainer.q.setCompoundDrawablesWithIntrinsicBounds(drawableNext, null, null, null);
        Drawable drawablePrev = a_2.c(activity, R.drawable.ic_navigate_before_black_24dp);
        binding.epgContainer.r.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablePrev, null);
        // With no category id, only the stream name is shown. Otherwise the category name is
        // added, using the "none" string when the category or its name is null.
        binding.streamName.setText(stream.getCatId() == null ? a(R.string.stream_name, stream.getName()) : a(R.string.stream_name_with_cat, stream.getName(), category != null && category.getName() != null ? category.getName() : d(R.string.none)));

        // The EPG request starts during view creation, and its callbacks write into this binding.
        loadEpgInfo();

        // If the icon is not a valid URL, the default live TV drawable is used and nothing is
        // loaded.
        if (!URLUtil.isValidUrl(stream.getIcon())) {

            binding.streamName.setCompoundDrawablesWithIntrinsicBounds(z().getDrawable(R.drawable.live_tv_black_24dp), null, null, null);

        } else {

            com.bumptech.glide.c_2.a(activity).e().a(stream.getIcon()).a(R.drawable.live_tv_black_24dp).a(new com.bumptech.glide.q.j.c_2<Bitmap>() {

                @Override
                public void c(Drawable placeholder) {

                    binding.streamName.setCompoundDrawablesWithIntrinsicBounds(LiveStreamFragment.this.z().getDrawable(R.drawable.live_tv_black_24dp), null, null, null);

                }

                @Override
                public void a(Bitmap resource, com.bumptech.glide.q.k.b_2<? super Bitmap> transition) {

                    // Every icon is scaled to exactly 112×84 px without filtering, so a 200×100
                    // icon is stretched to 4:3.
                    binding.streamName.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(LiveStreamFragment.this.z(), Bitmap.createScaledBitmap(resource, 112, 84, false)), null, null, null);

                }

            });

        }

        ImageButton fullscreen = binding.playerView.findViewById(R.id.fullscreen);

        fullscreen.setOnClickListener(view -> {

            Intent intent = new Intent(activity, ExoPlayerLiveActivity.class);

            intent.putExtra("stream", stream);
            intent.putExtra("category", category);
            intent.putExtra("type", "live");

            // This is empty if the EPG has not loaded yet or had no listings.
            intent.putExtra("now_playing", currentProgramTitle);

            a(intent);

        });

        // Only the visible state is set here; the hidden state comes from the layout.
        if (stream.isLocked()) {

            binding.lockedIcon.setVisibility(View.VISIBLE);

        }

        if (stream.isInFavs()) {

            binding.favoriteIcon.setVisibility(View.VISIBLE);

        }

        return binding.c();

    }

    @Override
    public void onUnlocked(int pos) {

        // Uses optionsMenu, so the options menu must have been created before the host calls back.
        // The pos argument is not used.
        optionsMenu.findItem(R.id.lock).setTitle(R.string.lock_stream);

        binding.lockedIcon.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onLocked(int pos) {

        optionsMenu.findItem(R.id.lock).setTitle(R.string.unlock_stream);

        binding.lockedIcon.setVisibility(View.VISIBLE);

    }


    @Override
    public String getTitle2() {
        return "LiveStreamFragment";
    }

}
