/*
 * Shows a single series passed in the "stream" argument: its metadata, cover, lock and favourite
 * markers, and a collapsible list of seasons fetched over HTTP. onCreateView fills the layout and
 * calls loadSeasons. That method sends a get_series_info request through a Volley queue owned by
 * this fragment and passes the outcome to setSeasonsLoaded, which rebuilds the season list. The
 * loading and seasonsVisible flags coordinate the seasons button, the request callbacks and
 * onResume. Menu actions toggle favourites and locks through the host, which reports lock changes
 * back through onLocked and onUnlocked.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.adapters.SeasonAdapter;
import app.interfaces.FragmentHost;
import app.ui.databinding.SeriesDetailBaseBinding;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.SeasonsAndEpisodes;
import com.brilelin.iptv.models.SeriesStream;
import com.brilelin.iptv.models.ServerResponse;

import net.lavanatv.R;

public class SeriesFragment extends BaseFragment implements FragmentHost.ItemActionCallback {

    private MainActivity activity;
    private FragmentHost navigator;

    private SeriesStream stream;
    private Menu menu;

    /**
     * Being static, this value is shared by every SeriesFragment instance and can be read from
     * outside the class; each loadSeasons call first replaces it with an empty object.
     */
    public static SeasonsAndEpisodes seasonsAndEpisodes;
    private SeriesDetailBaseBinding binding;
    /**
     * loading starts as true, so taps before the first response only show a toast; seasonsVisible
     * records whether the season list is expanded.
     */
    private boolean loading = true, seasonsVisible;
    /**
     * Created in onCreate and stopped in onDestroy, so the queue lives only as long as this
     * fragment.
     */
    private RequestQueue requestQueue;

    @Override
    public MainActivity getMainActivity() {
        return this.activity;
    }

    @Override
    public FragmentHost getFragmentHost() {
        return this.navigator;
    }
    @Override
    public String getFragmentTag() { return "SeriesFragment"; }


    /**
     * Passing true hides the progress bar, shows the season count and attaches a new
     * SeasonAdapter; passing false shows the progress bar and the loading text. Both request
     * callbacks pass true even when the request fails, so the button can retry afterwards.
     */
    void setSeasonsLoaded(boolean loaded) {
        // Responses can arrive after the fragment has been detached, and getString requires an
        // attached fragment, so such calls are ignored.
        if (!isAdded()) return;

        if (loaded) {
            loading = false;
            binding.seasonsProgressBar.setVisibility(View.GONE);
            binding.seasons.setText(getString(R.string.seasons_count,seasonsAndEpisodes.getSeasons().length));
            binding.seasonsRv.setNestedScrollingEnabled(false);
            binding.seasonsRv.setAdapter(new SeasonAdapter(this,seasonsAndEpisodes,stream.getName()));

        }else {
            loading = true;
            binding.seasonsProgressBar.setVisibility(View.VISIBLE);
            binding.seasons.setText(R.string.loading_seasons);
        }
    }

    /**
     * Resets the shared seasons object and marks the list as loading, then queues one GET request;
     * every outcome ends in setSeasonsLoaded(true).
     */
    private void loadSeasons() {
        setSeasonsLoaded(false);
        seasonsAndEpisodes = new SeasonsAndEpisodes();
        String url = MainActivity.auth.getBasePlayerApiURIString();
        // The action and series id are appended with "&", so the base URI must already contain a
        // query string.
        Request<String> req = new StringRequest(Request.Method.GET, url + "&action=get_series_info&series_id=" + stream.getSeriesId(),
                response -> {
                    ServerResponse res = new ServerResponse(response);
                    // Any exception thrown while parsing is caught. The empty object assigned
                    // above then remains, and the list is still marked as loaded.
                    try {
                        seasonsAndEpisodes = res.getSeasonsAndEpisodes();
                        setSeasonsLoaded(true);
                    } catch (Exception e) {
                        setSeasonsLoaded(true);
                        Log.e("SeriesFragment", "onCreateView: gettingsSeasonsAndEpisodes", e);
                        e.printStackTrace();
                    }
                },
                error -> {
                    setSeasonsLoaded(true);
                    Log.e("SeriesFragment", "onCreateView: gettingsSeasonsAndEpisodes", error);
                    error.printStackTrace();
                });
        // The timeout is 3000 ms, with one retry and a backoff multiplier of 1, so a request makes
        // at most two attempts of about 3 seconds each.
        req.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1f));
        // The tag lets onDestroy cancel exactly the requests this fragment queued.
        req.setTag(this);
        requestQueue.add(req);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels this fragment's pending season requests, so their response handlers are not
        // delivered afterwards, and stops the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return, the list is shown again only if it was expanded and its data has loaded; in
        // every other case the expanded flag is cleared, so the next tap expands the list.
        if (seasonsVisible && !loading) {
            binding.seasonsRv.setVisibility(View.VISIBLE);
        } else seasonsVisible = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts apply to the same getActivity() result. It must be a MainActivity that also implements
        // FragmentHost, or the cast throws ClassCastException.
        this.activity = (MainActivity) getActivity();
        this.navigator = (FragmentHost) getActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns false, so this method never reports the item as consumed.
        switch (item.getItemId()) {
            case R.id.add_favorite:
                // The favourite marker and menu title are updated here at once; lock changes
                // instead wait for the onLocked and onUnlocked callbacks.
                if (stream.isInFavs()) {
                    navigator.removeFromFavorites(stream);
                    binding.favorite.setVisibility(View.INVISIBLE);
                    item.setTitle(R.string.add_to_favorites);
                } else {
                    navigator.addToFavorites(stream);
                    binding.favorite.setVisibility(View.VISIBLE);
                    item.setTitle(R.string.remove_from_favorites);
                }
                return false;
            case R.id.lock:
                if (stream.isLocked()) {
                    // The pos argument is not read by this class's onLocked or onUnlocked.
                    navigator.unlockStream(stream,-1,this);
                } else navigator.lockStream(stream,-1,this);

                return false;
            default:
                return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The stream must be supplied, because onCreateOptionsMenu and onCreateView
            // dereference it without checking for null.
            stream = getArguments().getParcelable("stream");
        }
        // This relies on the activity field set in onAttach, which runs before onCreate.
        requestQueue = Volley.newRequestQueue(activity);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigator.setFragmentTitle(R.string.series_frag_title);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Kept so that onLocked and onUnlocked can later retitle the lock item.
        this.menu = menu;
        MenuItem add = menu.findItem(R.id.add_favorite);
        MenuItem lock = menu.findItem(R.id.lock);
        MenuItem refresh = menu.findItem(R.id.refresh);
        refresh.setVisible(false);
        add.setVisible(true);
        lock.setVisible(true);
        if (stream.isInFavs()) add.setTitle(R.string.remove_from_favorites);
        if (stream.isLocked()) lock.setTitle(R.string.unlock_stream);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.series_fragment, container, false);


        // Title and plot pass -1 where the other fields pass a label string resource.
        StreamUtils.setHtmlText(binding.title,stream.getName(),-1);
        StreamUtils.setHtmlText(binding.genre,stream.getGenre(),R.string.genre);
        StreamUtils.setHtmlText(binding.director,stream.getDirector(),R.string.director);
        StreamUtils.setHtmlText(binding.rating,stream.getRating(),R.string.rating);
        StreamUtils.setHtmlText(binding.releaseDate,stream.getReleaseDate(),R.string.release_date);
        StreamUtils.setHtmlText(binding.plot,stream.getPlot(),-1);
        StreamUtils.setHtmlText(binding.cast,stream.getCast(),R.string.cast);

        if (stream.isLocked()) binding.locked.setVisibility(View.VISIBLE);
        if (stream.isInFavs()) binding.favorite.setVisibility(View.VISIBLE);

        // An invalid or empty cover URL skips Glide and shows the bundled placeholder image
        // instead.
        if (URLUtil.isValidUrl(stream.getCover())) {
            Glide.with(activity)
                .load(stream.getCover())
                .placeholder(R.drawable.nopostrer)
                .into(binding.logo);
        } else {
            binding.logo.setVisibility(View.VISIBLE);
            binding.logo.setImageDrawable(activity.getResources().getDrawable(R.drawable.nopostrer));
        }

        binding.seasonsButtonLayout.setOnClickListener(view -> {

            // Taps are handled in order: while loading, only a toast is shown; with zero seasons,
            // for example after a failed request, the seasons are requested again; otherwise the
            // list is toggled.
            if (loading)
                Toast.makeText(activity,R.string.still_loading,Toast.LENGTH_SHORT).show();
             else if (seasonsAndEpisodes.getSeasons().length == 0)
                loadSeasons();
             else if (seasonsVisible) {
                seasonsVisible = false;
                binding.seasonsRv.setVisibility(View.GONE);
            } else {
                seasonsVisible = true;
                binding.seasonsRv.setVisibility(View.VISIBLE);
            }
        });

        // Each view creation starts a new request, including when the fragment returns from the
        // back stack.
        loadSeasons();

        return binding.getRoot();
    }

    @Override
    public void onUnlocked(int pos) {
        // menu is set only in onCreateOptionsMenu, so this callback requires that method to have
        // run first.
        menu.findItem(R.id.lock).setTitle(R.string.lock_stream);
        binding.locked.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLocked(int pos) {
        menu.findItem(R.id.lock).setTitle(R.string.unlock_stream);
        binding.locked.setVisibility(View.VISIBLE);
    }
}
