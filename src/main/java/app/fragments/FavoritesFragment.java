/*
 * Shows the user's favorite streams in a grid, either all of them or only those of one type,
 * chosen by the "type" argument. onAttach keeps the host activity in two roles, and onCreate reads
 * the type. onCreateView then filters MainActivity.favoriteStreams, picks a title and hands the
 * chosen list to a StreamAdapter. Nothing is fetched, so the loading spinner never shows and the
 * refresh menu item is hidden.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.StreamAdapter;
import app.ui.databinding.AbstractStreamsBinding;
import app.interfaces.FragmentHost;

import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.Stream;

import java.util.ArrayList;
import java.util.List;

import net.lavanatv.R;

public class FavoritesFragment extends BaseFragment {

    private MainActivity activity;
    private FragmentHost callbacks;
    private String streamType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts apply to the same activity, so the host must extend MainActivity and also
        // implement FragmentHost; otherwise attaching throws a ClassCastException.
        activity = (MainActivity) getActivity();
        callbacks = (FragmentHost) getActivity();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // Stays null when there are no arguments. onCreateView calls equals on it, so the
            // "type" argument is required.
            streamType = getArguments().getString("type");
        }
    }

    @Override
    public FragmentHost getFragmentHost() {
        return callbacks;
    }

    @Override
    public MainActivity getMainActivity() {
        return activity;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.refresh).setVisible(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callbacks.setFragmentTitle(R.string.favs_frag_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The spinner is hidden and the content shown at once, because the data is already in
        // memory when the view is built.
        AbstractStreamsBinding binding = DataBindingUtil.inflate(inflater, R.layout.items_fragment, container, false);
        binding.progressBar.setVisibility(View.GONE);
        binding.rootLayout.setVisibility(View.VISIBLE);
        binding.recyclerView.setHasFixedSize(true);
        // For "all", the adapter receives this shared static list itself. For a filtered type, it
        // receives the new list built below.
        List<Stream> streams = MainActivity.favoriteStreams;
        List<Stream> filteredStreams = new ArrayList<>();
        // "all" shows every favorite, any other type only the matching ones
        if (!streamType.equals("all")) {
            for (int i = 0; i < streams.size(); i++) {
                Stream stream = streams.get(i);
                if (stream.getType().equals(streamType)) {
                    filteredStreams.add(stream);
                }
            }
        }
        // Only "live", "vod" and "series" swap in the filtered list. Any other value, "all"
        // included, reaches default, which keeps the full list and the all-favorites title.
        switch (streamType) {
            case "live":
                binding.titleLabel.setText(R.string.live_favorites);
                streams = filteredStreams;
                break;
            case "vod":
                binding.titleLabel.setText(R.string.vod_favorites);
                streams = filteredStreams;
                break;
            case "series":
                binding.titleLabel.setText(R.string.series_favorites);
                streams = filteredStreams;
                break;
            default:
                binding.titleLabel.setText(R.string.all_favorites);
        }
        binding.allStreamsButton.setVisibility(View.GONE);
        // The column count comes from StreamUtils, with 250.0F passed as the width argument.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, StreamUtils.getColumnCount(activity, 250.0F)));
        // The adapter gets the type string as well as the chosen list.
        binding.recyclerView.setAdapter(new StreamAdapter(this, streamType, streams));
        return binding.getRoot();
    }

    @Override
    public String getFragmentTag() {
        // Constant tag by which the host identifies this fragment.
        return "FavoritesFragment";
    }
}
