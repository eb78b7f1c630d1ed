/*
 * Lists the categories of one content type ("live", "vod" or "series") in a grid, with a button
 * that opens every stream of that type. The type arrives as the "type" argument in onCreate.
 * onCreateView uses it to pick streamCache keys such as "live_categories" and "live_streams" for
 * the counts it shows. Tapping the button pushes a StreamsFragment through the host with the same
 * type, while CategoryAdapter drives the category grid itself.
 */
package app.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.CategoryAdapter;
import app.interfaces.FragmentHost;
import app.ui.databinding.AbstractStreamsBinding;

import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.StreamUtils;

import net.lavanatv.R;

public class CategoriesFragment extends BaseFragment {

    private MainActivity activity;
    private FragmentHost navigator;

    /**
     * Serves both as a switch label and as the prefix of the streamCache keys.
     */
    private String type;

    @Override
    public MainActivity getMainActivity() {
        return this.activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (MainActivity) getActivity();
        this.navigator = (FragmentHost) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays null, and the switch in onCreateView then throws, since
        // Java cannot switch on a null String.
        if (getArguments() != null) type = getArguments().getString("type");
    }

    @Override
    public FragmentHost getFragmentHost() {
        return this.navigator;
    }

    @Override
    public String getFragmentTag() { return "CategoriesFragment"; }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigator.setFragmentTitle(R.string.cats_frag_title);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AbstractStreamsBinding binding = DataBindingUtil.inflate(inflater, R.layout.items_fragment, container, false);

        Drawable icon = AppCompatResources.getDrawable(activity,R.drawable.ic_playlist_play_white_24dp);
        binding.allStreamsButton.setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
        // The data comes from the in-memory cache, so the progress bar is hidden and the content
        // is shown at once.
        binding.progressBar.setVisibility(View.GONE);
        binding.rootLayout.setVisibility(View.VISIBLE);
        binding.recyclerView.setHasFixedSize(true);
        // A type that matches no case leaves the title label as it was inflated.
        switch (type) {
            case "live":
                binding.titleLabel.setText(getString(R.string.cats_count,MainActivity.streamCache.get("live_categories").size()));
                break;
            case "vod":
                binding.titleLabel.setText(getString(R.string.cats_count,MainActivity.streamCache.get("vod_categories").size()));
                break;
            case "series":
                binding.titleLabel.setText(getString(R.string.cats_count,MainActivity.streamCache.get("series_categories").size()));
                break;
        }
        // The key is built by concatenation; for example, type "vod" reads "vod_streams" and shows
        // its size in the button text.
        binding.allStreamsButton.setText(getString(R.string.all_streams_with_count,MainActivity.streamCache.get(type + "_streams").size()));

        // Each click builds a new StreamsFragment with only "type" set; since it has no category,
        // StreamsFragment lists every stream of that type.
        binding.allStreamsButton.setOnClickListener(view -> {
            StreamsFragment frag = new StreamsFragment();
            Bundle args = new Bundle();
            args.putString("type",type);
            frag.setArguments(args);
            navigator.showFragment(frag);
        });

        // The adapter receives this fragment and the type; it does not receive the counts computed
        // above.
        CategoryAdapter adapter = new CategoryAdapter(this,type);
        // The column count comes from StreamUtils, given the activity and 250.0F, the same call
        // StreamsFragment makes for its grid.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, StreamUtils.getColumnCount(activity, 250.0F)));

        binding.recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }
}
