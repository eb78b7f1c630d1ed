/*
 * Shows a grid of streams drawn from one of three sources: a whole content type from
 * MainActivity.streamCache, one category's streams from StreamUtils, or search results computed
 * off the main thread. The arguments read in onCreate choose the source. onCreateView either fills
 * streams at once and calls showStreams, or starts SearchTask, whose results come back through
 * onSearchResults and then reach showStreams. An activity result with request code 100 and
 * RESULT_OK opens a LiveStreamFragment for the returned stream.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.CategoryStreamAdapter;
import app.interfaces.FragmentHost;
import app.interfaces.SearchResultsListener;
import app.ui.databinding.AbstractStreamsBinding;

import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.Category;
import com.brilelin.iptv.models.Stream;

import net.lavanatv.R;

import java.util.ArrayList;

public class StreamsFragment extends BaseFragment implements SearchResultsListener {

    private MainActivity activity;
    private FragmentHost navigator;

    /**
     * type selects the cache section; query is used only when there is no category and type
     * matches none of the three known values.
     */
    private String type, query;
    private Category category;
    /**
     * The element type depends on the source, so the list is held with a wildcard and passed to
     * the adapter unchanged.
     */
    private ArrayList<? extends Parcelable> streams;
    private AbstractStreamsBinding binding;

    @Override
    public MainActivity getMainActivity() {
        return this.activity;
    }

    @Override
    public FragmentHost getFragmentHost() {
        return this.navigator;
    }
    @Override
    public String getFragmentTag() { return "StreamsFragment"; }

    /**
     * Because the class is static, it holds no implicit reference to the fragment, only the
     * listener it was given.
     */
    private static class SearchTask extends AsyncTask<String, Void, ArrayList<? extends Parcelable>> {

        private SearchResultsListener listener;

        SearchTask(SearchResultsListener searchResultsCallback) {
            this.listener = searchResultsCallback;
        }

        @Override
        protected ArrayList<? extends Parcelable> doInBackground(String... query) {
            // Runs on a background thread and uses only the first query string.
            return StreamUtils.searchStreams(MainActivity.streamCache,query[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<? extends Parcelable> searchResults) {
            super.onPostExecute(searchResults);
            // onPostExecute runs on the main thread, so the listener can update views.
            listener.onSearchResults(searchResults);
        }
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
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
            query = args.getString("query");
            category = args.getParcelable("category");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.items_fragment, container, false);

        binding.allStreamsButton.setVisibility(View.GONE);
        binding.recyclerView.setHasFixedSize(true);

        // A category argument takes precedence over the type switch.
        if (category == null) {
            switch (type) {
                case "live":
                    streams = MainActivity.streamCache.get("live_streams");
                    binding.titleLabel.setText(getString(R.string.live_tv_streams_with_count, MainActivity.streamCache.get("live_streams").size()));
                    showStreams();
                    break;
                case "vod":
                    streams = MainActivity.streamCache.get("vod_streams");
                    binding.titleLabel.setText(getString(R.string.vod_streams_with_count, MainActivity.streamCache.get("vod_streams").size()));
                    showStreams();
                    break;
                case "series":
                    streams = MainActivity.streamCache.get("series_streams");
                    binding.titleLabel.setText(getString(R.string.series_streams_with_count, MainActivity.streamCache.get("series_streams").size()));
                    showStreams();
                    break;
                // Any other non-null type leads here; the grid is built only when the search
                // results arrive. Java cannot switch on a null String, so type must be set.
                default:
                    binding.titleLabel.setText(R.string.searching);
                    new SearchTask(this).execute(query);
            }
        } else {
            // The title is built from the category name and the number of streams returned for
            // that type and category id.
            streams = StreamUtils.getStreamsByCategory(type,category.getId());
            binding.titleLabel.setText(getString(R.string.category_streams_with_count,category.getName(),streams.size()));
            showStreams();
        }

        return binding.getRoot();
    }

    /**
     * The final step shared by all three sources: it shows the content and builds a new adapter
     * from the current streams, type and category, using the same column calculation as
     * CategoriesFragment.
     */
    private void showStreams() {
        binding.progressBar.setVisibility(View.GONE);
        binding.rootLayout.setVisibility(View.VISIBLE);

        CategoryStreamAdapter adapter = new CategoryStreamAdapter(this,type, category, streams);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, StreamUtils.getColumnCount(activity, 250.0F)));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navigator.setFragmentTitle(R.string.streams_frag_title);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and any result other than RESULT_OK, are ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Stream stream = data.getParcelableExtra("stream");
            LiveStreamFragment frag = new LiveStreamFragment();
            Bundle args = new Bundle();
            // The fragment's own category takes priority; without one, the category from the
            // result intent is used instead, and it may be absent.
            if (category != null) {
                args.putParcelable("category",category);
            } else args.putParcelable("category",(Category) data.getParcelableExtra("category"));
            args.putParcelable("stream",stream);
            frag.setArguments(args);
            navigator.showFragment(frag);
        }
    }

    @Override
    public void onSearchResults(ArrayList<? extends Parcelable> results) {
        // Results that arrive after the fragment has left its activity are dropped.
        if (getActivity() == null) return;
        // Replacing streams before showStreams makes the new adapter use the results; for example,
        // 12 results put 12 into the title.
        streams = results;
        binding.titleLabel.setText(getString(R.string.search_title,streams.size()));
        showStreams();
    }
}
