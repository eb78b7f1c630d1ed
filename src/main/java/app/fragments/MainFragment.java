package app.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.MainContent;

import app.ui.databinding.MainFragmentBinding;

import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.room.DatabaseTask;
import app.core.FragmentHost;

import net.lavanatv.R;

/**
 * Home screen with five tiles. The binding names don't match what the tiles show: vodCats holds
 * the live counts, fullEpg the VOD counts, myFavorites the series counts, seriesCats the favorites
 * count and all-streams action, and liveCats opens the full EPG.
 */
public class MainFragment extends BaseFragment implements MainContent {

    private MainActivity activity;
    private MainFragmentBinding binding;
    private FragmentHost host;

    @Override
    public void a(Context context) {

        super.a(context);

        activity = (MainActivity) g();
        host = (FragmentHost) g();

    }

    @Override
    public void c(Bundle savedInstanceState) {

        super.c(savedInstanceState);

        g(true);

    }

    /**
     * Each count setter does nothing while g() returns null, so calls made at that point are lost.
     */
    public void setLiveCategoriesCount(int count) {

        if (g() != null) {

            binding.vodCats.categoriesText.setText(a(R.string.cats_count, count));

        }
    }

    public void setLiveStreamsCount(int count) {

        if (g() != null) {

            binding.vodCats.streamsText.setText(a(R.string.streams_count, count));

        }

    }

    public void setVodCategoriesCount(int count) {

        if (g() != null) {

            binding.myFavorites.categoriesText.setText(a(R.string.cats_count, count));

        }

    }

    public void setVodStreamsCount(int count) {

        if (g() != null) {

            binding.myFavorites.streamsText.setText(a(R.string.streams_count, count));

        }

    }

    public void setSeriesCategoriesCount(int count) {

        if (g() != null) {

            binding.fullEpg.categoriesText.setText(a(R.string.cats_count, count));

        }

    }

    public void setSeriesStreamsCount(int count) {

        if (g() != null) {

            binding.fullEpg.streamsText.setText(a(R.string.streams_count, count));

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
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);

        menu.findItem(R.id.refresh).setVisible(true);

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Clears the container, including views still animating out, before the new layout is
        // inflated into it.
        container.clearDisappearingChildren();
        container.removeAllViews();

        binding = MainFragmentBinding.inflate(inflater, container, false);

        // D-pad right acts like a click on the tile. Other keys return false, so normal focus
        // movement still works.
        binding.vodCats.button.setOnKeyListener((v, keyCode, event) -> {

            switch (keyCode) {

                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    StreamUtils.showStreamList(host, "live");

                    return true;

            }

            return false;

        });


        binding.fullEpg.button.setOnKeyListener((v, keyCode, event) -> {

            switch (keyCode) {

                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    StreamUtils.showStreamList(host, "vod");

                    return true;

            }

            return false;

        });


        binding.myFavorites.button.setOnKeyListener((v, keyCode, event) -> {

            switch (keyCode) {

                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    StreamUtils.showStreamList(host, "series");

                    return true;

            }

            return false;

        });

        binding.seriesCats.button.setOnKeyListener((v, keyCode, event) -> {

            switch (keyCode) {

                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    StreamUtils.showAllStreams(host);

                    return true;

            }

            return false;

        });

        // Unlike a click on this tile, which only opens FullEPGFragment, D-pad right also calls
        // showAllStreams first.
        binding.liveCats.button.setOnKeyListener((v, keyCode, event) -> {

            switch (keyCode) {

                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    StreamUtils.showAllStreams(host);

                    host.openFragment("FullEPGFragment");

                    return true;

            }

            return false;

        });

        binding.vodCats.button.setOnClickListener((View v) -> StreamUtils.showStreamList(host, "live"));

        binding.fullEpg.button.setOnClickListener(v -> StreamUtils.showStreamList(host, "vod"));

        binding.myFavorites.button.setOnClickListener(v -> StreamUtils.showStreamList(host, "series"));

        binding.seriesCats.button.setOnClickListener(v -> StreamUtils.showAllStreams(host));

        binding.liveCats.button.setOnClickListener(v -> host.openFragment("FullEPGFragment"));

        // The label is HTML, and LinkMovementMethod makes its links clickable.
        binding.label.setText(Html.fromHtml(d(R.string.facebook_link_label2)));
        binding.label.setMovementMethod(LinkMovementMethod.getInstance());

        // This tile is shown only on touchscreen devices; elsewhere it keeps the visibility from
        // the layout.
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {

            binding.seriesCats.button.setVisibility(View.VISIBLE);

        }

        return binding.c();

    }

    @Override
    public void a(View view, Bundle savedInstanceState) {

        super.a(view, savedInstanceState);

        host.showTitle(R.string.app_name);

        // All six cache keys must be present, because size() is called on each result with no null
        // check.
        binding.vodCats.categoriesText.setText(a(R.string.cats_count, MainActivity.streamCache.get("live_categories").size()));
        binding.fullEpg.categoriesText.setText(a(R.string.cats_count, MainActivity.streamCache.get("vod_categories").size()));
        binding.myFavorites.categoriesText.setText(a(R.string.cats_count, MainActivity.streamCache.get("series_categories").size()));

        binding.vodCats.streamsText.setText(a(R.string.streams_count, MainActivity.streamCache.get("live_streams").size()));
        binding.fullEpg.streamsText.setText(a(R.string.streams_count, MainActivity.streamCache.get("vod_streams").size()));
        binding.myFavorites.streamsText.setText(a(R.string.streams_count, MainActivity.streamCache.get("series_streams").size()));

        String[] params = new String[1];
        // Favorites are counted for the current username. The result is cast to int and is ignored
        // if g() returns null by the time it arrives.
        params[0] = MainActivity.auth.getUserInfo().getUsername();

        DatabaseTask queryTask = new DatabaseTask(activity.getDatabase(), "get_favs_count", params, result -> {

            if (g() != null) {

                binding.seriesCats.favoritesText.setText(a(R.string.fav_streams_count, (int) result));

            }

        });

        queryTask.execute();

        // Focus starts on the first tile so D-pad navigation works without touch.
        binding.vodCats.button.requestFocus();

    }

    @Override
    public String getTitle2() {
        return "MainFragment";
    }

}
