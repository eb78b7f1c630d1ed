/*
 * Builds the home screen. Tile counts are filled from MainActivity.streamCache and from a
 * background favorites query, and clicks or D-pad right presses open stream lists, the all-streams
 * list or the full EPG through FragmentHost. The public count setters let other code refresh the
 * labels later. onAttach takes the activity, onCreateView empties the container and wires the
 * tiles, and onViewCreated writes the counts and gives focus to the live tile.
 */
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
import app.interfaces.FragmentHost;

import net.lavanatv.R;

/**
 * Home screen with five tiles: liveCats, vodCats and seriesCats hold each type's counts,
 * myFavorites the favorites count and all-streams action, and fullEpg opens the full EPG.
 */
public class MainFragment extends BaseFragment implements MainContent {

    private MainActivity activity;
    private MainFragmentBinding binding;
    private FragmentHost host;

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Both fields hold the same activity; the casts throw ClassCastException if it is not a
        // MainActivity implementing FragmentHost.
        activity = (MainActivity) getActivity();
        host = (FragmentHost) getActivity();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This lets onCreateOptionsMenu run, where the refresh item is shown; the activity's menu
        // must contain R.id.refresh.
        setHasOptionsMenu(true);

    }

    /**
     * Each count setter does nothing while getActivity() returns null, so calls made at that point are lost.
     */
    public void setLiveCategoriesCount(int count) {

        if (getActivity() != null) {

            binding.liveCats.catsCountLabel.setText(getString(R.string.cats_count, count));

        }
    }

    /**
     * Like its siblings, this writes one label of one tile, formatted with streams_count, for
     * example "streams_count" with 250.
     */
    public void setLiveStreamsCount(int count) {

        if (getActivity() != null) {

            binding.liveCats.streamsCountLabel.setText(getString(R.string.streams_count, count));

        }

    }

    public void setVodCategoriesCount(int count) {

        if (getActivity() != null) {

            binding.vodCats.catsCountLabel.setText(getString(R.string.cats_count, count));

        }

    }

    public void setVodStreamsCount(int count) {

        if (getActivity() != null) {

            binding.vodCats.streamsCountLabel.setText(getString(R.string.streams_count, count));

        }

    }

    public void setSeriesCategoriesCount(int count) {

        if (getActivity() != null) {

            binding.seriesCats.catsCountLabel.setText(getString(R.string.cats_count, count));

        }

    }

    public void setSeriesStreamsCount(int count) {

        if (getActivity() != null) {

            binding.seriesCats.streamsCountLabel.setText(getString(R.string.streams_count, count));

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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.findItem(R.id.refresh).setVisible(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The container is emptied, including views still animating out, before inflating, so no
        // earlier view stays under the home screen.
        container.clearDisappearingChildren();
        container.removeAllViews();

        binding = MainFragmentBinding.inflate(inflater, container, false);

        // D-pad right acts like a click on the tile, on key down. Other keys return false, so
        // normal focus movement still works.
        binding.liveCats.rootLayout.setOnKeyListener((v, keyCode, event) -> {

            switch (keyCode) {

                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    if (event.getAction() == KeyEvent.ACTION_DOWN) StreamUtils.showStreamList(host, "live");

                    return true;

            }

            return false;

        });


        // Same key handling as the live tile, opening the vod list.
        binding.vodCats.rootLayout.setOnKeyListener((v, keyCode, event) -> {

            switch (keyCode) {

                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    if (event.getAction() == KeyEvent.ACTION_DOWN) StreamUtils.showStreamList(host, "vod");

                    return true;

            }

            return false;

        });


        binding.seriesCats.rootLayout.setOnKeyListener((v, keyCode, event) -> {

            switch (keyCode) {

                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    if (event.getAction() == KeyEvent.ACTION_DOWN) StreamUtils.showStreamList(host, "series");

                    return true;

            }

            return false;

        });

        // The favorites tile is reached through root rather than rootLayout and opens the list of
        // all streams.
        binding.myFavorites.root.setOnKeyListener((v, keyCode, event) -> {

            switch (keyCode) {

                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    if (event.getAction() == KeyEvent.ACTION_DOWN) StreamUtils.showAllStreams(host);

                    return true;

            }

            return false;

        });

        // Here D-pad right first shows all streams and then opens FullEPGFragment, while a click
        // below opens FullEPGFragment alone.
        binding.fullEpg.rootLayout.setOnKeyListener((v, keyCode, event) -> {

            switch (keyCode) {

                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        StreamUtils.showAllStreams(host);

                        host.openFragment("FullEPGFragment");

                    }

                    return true;

            }

            return false;

        });

        // Clicks open the same targets as D-pad right, except on the full EPG tile.
        binding.liveCats.rootLayout.setOnClickListener((View v) -> StreamUtils.showStreamList(host, "live"));

        binding.vodCats.rootLayout.setOnClickListener(v -> StreamUtils.showStreamList(host, "vod"));

        binding.seriesCats.rootLayout.setOnClickListener(v -> StreamUtils.showStreamList(host, "series"));

        binding.myFavorites.root.setOnClickListener(v -> StreamUtils.showAllStreams(host));

        binding.fullEpg.rootLayout.setOnClickListener(v -> host.openFragment("FullEPGFragment"));

        // The HTML in the label string is rendered, and LinkMovementMethod makes its links respond
        // to taps.
        binding.label.setText(Html.fromHtml(getString(R.string.facebook_link_label2)));
        binding.label.setMovementMethod(LinkMovementMethod.getInstance());

        // The favorites tile is made visible on devices with a touchscreen; elsewhere it keeps its
        // layout visibility.
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {

            binding.myFavorites.root.setVisibility(View.VISIBLE);

        }

        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        host.setFragmentTitle(R.string.app_name);

        // All six streamCache keys must be present, since size() is called on each result; with 12
        // cached live categories the label is cats_count formatted with 12.
        binding.liveCats.catsCountLabel.setText(getString(R.string.cats_count, MainActivity.streamCache.get("live_categories").size()));
        binding.vodCats.catsCountLabel.setText(getString(R.string.cats_count, MainActivity.streamCache.get("vod_categories").size()));
        binding.seriesCats.catsCountLabel.setText(getString(R.string.cats_count, MainActivity.streamCache.get("series_categories").size()));

        binding.liveCats.streamsCountLabel.setText(getString(R.string.streams_count, MainActivity.streamCache.get("live_streams").size()));
        binding.vodCats.streamsCountLabel.setText(getString(R.string.streams_count, MainActivity.streamCache.get("vod_streams").size()));
        binding.seriesCats.streamsCountLabel.setText(getString(R.string.streams_count, MainActivity.streamCache.get("series_streams").size()));

        String[] params = new String[1];
        // Favorites are counted for the current username. The result is cast to int and is ignored
        // if getActivity() returns null by the time it arrives.
        params[0] = MainActivity.auth.getUserInfo().getUsername();

        // The query runs in DatabaseTask; its callback receives the count as the result.
        DatabaseTask queryTask = new DatabaseTask(activity.getDatabase(), "get_favs_count", params, result -> {

            if (getActivity() != null) {

                binding.myFavorites.myFavoritesCountLabel.setText(getString(R.string.fav_streams_count, (int) result));

            }

        });

        // execute() starts the query, so the favorites label shows its layout text until the
        // result arrives.
        queryTask.execute();

        // Focus goes to the live tile, so D-pad navigation starts there.
        binding.liveCats.rootLayout.requestFocus();

    }

    @Override
    public String getFragmentTag() {
        return "MainFragment";
    }

}
