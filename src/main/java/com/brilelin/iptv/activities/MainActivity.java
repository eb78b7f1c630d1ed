/*
 * On start it sets up the drawer, the toolbar and search, and puts the home fragment into the
 * frame. It then serves as the FragmentHost that the fragments call. Static state (the catalogue
 * cache, auth, the favourites list and preferences) is public, so other classes can read it
 * without a reference to the activity, and onCreate sets preferences and auth before anything here
 * reads them. Favourite and lock flags are set on both the passed stream and its cached copy, and
 * each change is written as one Room row through DatabaseTask. The refresh button reloads the six
 * catalogue lists in order and then puts the saved flags back on.
 */
package com.brilelin.iptv.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.room.Room;

import app.core.MainContent;
import app.fragments.AccountFragment;
import app.fragments.FullEpgFragment;
import app.fragments.MainFragment;
import app.fragments.StreamsFragment;
import app.interfaces.FragmentHost;
import app.ui.databinding.DrawerMainBinding;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brilelin.iptv.custom.GsonRequest;
import com.brilelin.iptv.custom.PinDialog;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.Auth;
import com.brilelin.iptv.models.Category;
import com.brilelin.iptv.models.LiveStream;
import com.brilelin.iptv.models.SeriesStream;
import com.brilelin.iptv.models.Stream;
import com.brilelin.iptv.models.VodStream;
import com.brilelin.iptv.room.AppDatabase;
import com.brilelin.iptv.room.DatabaseTask;
import com.brilelin.iptv.room.LocalSave;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lavanatv.R;

/**
 * The main screen: a drawer and a toolbar around the frame that holds the fragments, and the host
 * those fragments call to navigate and to keep the signed-in user's favourites and locks.
 */
public class MainActivity extends AppCompatActivity implements FragmentHost {

    /** The catalogue, filled by SplashActivity and by refresh: three category and three stream lists. */
    public static Map<String, ArrayList<? extends Parcelable>> streamCache;
    /**
     * loadLocalSaves, called from onCreate, reads this object's user info at once, so it must
     * already hold a user when the activity starts.
     */
    public static Auth auth;
    /** One shared list: the favourites screen shows this instance, so it is changed, never replaced. */
    public static List<Stream> favoriteStreams = new ArrayList<>();
    /**
     * Assigned in onCreate; lockStream and reloadFragment read it, so it is null until the first
     * onCreate runs.
     */
    public static SharedPreferences preferences;

    /**
     * onActivityResult acts only on this request code and only when the result is RESULT_OK.
     */
    private static final int SET_PIN_REQUEST = 200;
    // The catalogue requests in SplashActivity's order: cache key, panel action, array type.
    private static final String[] CATALOGUE_KEYS = {"live_categories", "vod_categories", "series_categories",
            "live_streams", "vod_streams", "series_streams"};
    /**
     * The three arrays are read by the same index, so they must stay the same length and in the
     * same order.
     */
    private static final String[] CATALOGUE_ACTIONS = {"get_live_categories", "get_vod_categories", "get_series_categories",
            "get_live_streams", "get_vod_streams", "get_series"};
    /**
     * Step 3, for example, asks for get_live_streams, parses the response as LiveStream[] and
     * stores it under live_streams.
     */
    private static final Class<?>[] CATALOGUE_TYPES = {Category[].class, Category[].class, Category[].class,
            LiveStream[].class, VodStream[].class, SeriesStream[].class};

    /**
     * Built on the first call to getDatabase and reused after that, one instance per activity.
     */
    private AppDatabase database;

    private DrawerMainBinding binding;
    private RequestQueue requestQueue;
    /**
     * Set in onCreateOptionsMenu; closeSearch uses it, so it is null until the options menu has
     * been created.
     */
    private MenuItem searchItem;
    // The stream and callback of a lock waiting for the first PIN to be set in SettingsActivity.
    private Stream lockTarget;
    /**
     * Only the latest request is kept, so a second lock started before the settings result
     * overwrites the first.
     */
    private ItemActionCallback lockCallback;

    public AppDatabase getDatabase() {
        // Only the first call builds the database; later calls return the same instance.
        if (database == null) {
            database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "local_saves.db").build();
        }
        return database;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These statics are set before the layout is inflated and before loadLocalSaves, which
        // reads auth.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        auth = Auth.getInstance(getApplicationContext());
        requestQueue = Volley.newRequestQueue(this);

        // Inflates main_activity, makes it the content view and returns the binding whose views
        // are used below.
        binding = DataBindingUtil.setContentView(this, R.layout.main_activity);
        setSupportActionBar(binding.toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawer, binding.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Every drawer pick runs its action, closes the drawer and returns true, so NavigationView
        // shows the item as selected.
        binding.navigationView.setNavigationItemSelectedListener(item -> {
            onDrawerItemSelected(item.getItemId());
            binding.drawer.closeDrawers();
            return true;
        });

        // After a recreation (e.g. the full guide's rotation) the fragment manager restores the screens.
        if (savedInstanceState == null) {
            // The home fragment is added without addToBackStack, so pressing back on the home
            // screen leaves the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new MainFragment()).commit();
        }
        // Runs on every creation, recreations included, and refills favoriteStreams from the
        // database each time.
        loadLocalSaves();
    }

    private void onDrawerItemSelected(int id) {
        switch (id) {
            case R.id.nav_home:
                // MainFragment is the only screen not on the back stack.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.nav_live:
                StreamUtils.showStreamList(this, Stream.Type.LIVE);
                break;
            case R.id.nav_vod:
                StreamUtils.showStreamList(this, Stream.Type.VOD);
                break;
            case R.id.nav_series:
                StreamUtils.showStreamList(this, Stream.Type.SERIES);
                break;
            case R.id.nav_favorites:
                StreamUtils.showAllStreams(this);
                break;
            case R.id.nav_full_epg:
                openFragment("FullEPGFragment");
                break;
            case R.id.nav_account:
                showFragment(new AccountFragment());
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.nav_sign_out:
                // The stored sign-in is cleared before SplashActivity starts, and the from_main
                // extra goes with the intent; finish then removes this activity.
                Auth.clear(getApplicationContext(), true);
                Intent splash = new Intent(this, SplashActivity.class);
                splash.putExtra("from_main", true);
                startActivity(splash);
                finish();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The fragments show and hide the other items.
        menu.findItem(R.id.refresh).getActionView().setOnClickListener(v -> loadCatalogue(new HashMap<>(), 0));
        searchItem = menu.findItem(R.id.search);
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit creates a new results fragment on the back stack, with the type
                // "search" and the query as its arguments.
                StreamsFragment results = new StreamsFragment();
                Bundle args = new Bundle();
                args.putString("type", "search");
                args.putString("query", query);
                results.setArguments(args);
                showFragment(results);
                // Returning true marks the query as handled, so SearchView skips its default
                // search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling, so results
                // appear only on submit.
                return false;
            }
        });
        return true;
    }

    /**
     * Reloads the catalogue one request after another, like SplashActivity: a failed step stores an
     * empty list and the chain goes on. Then the saved flags are put on the new streams and the
     * home counts updated.
     */
    @SuppressWarnings("unchecked")
    private void loadCatalogue(Map<String, ArrayList<? extends Parcelable>> loaded, int step) {
        // The finished map replaces streamCache only here, so screens that read the cache during
        // the chain still get the old catalogue.
        if (step == CATALOGUE_KEYS.length) {
            streamCache = loaded;
            // The flags are reapplied because the cache now holds new stream objects.
            loadLocalSaves();
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.frame);
            if (current instanceof MainContent) {
                MainContent home = (MainContent) current;
                // Every key is present by now, since each step stores a list on success and on
                // failure, so get never returns null here.
                home.setLiveCategoriesCount(loaded.get("live_categories").size());
                home.setVodCategoriesCount(loaded.get("vod_categories").size());
                home.setSeriesCategoriesCount(loaded.get("series_categories").size());
                home.setLiveStreamsCount(loaded.get("live_streams").size());
                home.setVodStreamsCount(loaded.get("vod_streams").size());
                home.setSeriesStreamsCount(loaded.get("series_streams").size());
            }
            return;
        }
        // Volley delivers its callbacks on the main thread, and the next request is queued only
        // from inside a callback, so steps never overlap. If step 0 fails, for example, an empty
        // live_categories list is stored and step 1 begins.
        requestQueue.add(new GsonRequest<>(auth.getBasePlayerApiURIString() + "&action=" + CATALOGUE_ACTIONS[step],
                (Class<Parcelable[]>) CATALOGUE_TYPES[step], response -> {
            // Arrays.asList is copied into a new ArrayList so the stored list can grow and shrink.
            loaded.put(CATALOGUE_KEYS[step], new ArrayList<>(Arrays.asList(response)));
            loadCatalogue(loaded, step + 1);
        }, error -> {
            loaded.put(CATALOGUE_KEYS[step], new ArrayList<>());
            loadCatalogue(loaded, step + 1);
        }));
    }

    /** Puts this user's saved favourite and lock flags on the cached streams and refills favoriteStreams. */
    @SuppressWarnings("unchecked")
    private void loadLocalSaves() {
        // Streams are matched by type and id against the current streamCache, so this must run
        // after the cache is filled. favoriteStreams is cleared first, so running this twice does
        // not add duplicates.
        new DatabaseTask(getDatabase(), "get_all_favs", new Object[]{auth.getUserInfo().getUsername()}, result -> {
            favoriteStreams.clear();
            for (LocalSave save : (List<LocalSave>) result) {
                Stream stream = StreamUtils.findStreamById(streamCache, save.getType(), save.getStreamId());
                // A saved stream the panel no longer lists is skipped.
                if (stream == null) continue;
                // Both flags are copied even when false, so after a reload each found stream's
                // flags match its saved row.
                stream.setInFavs(save.isFavorite());
                stream.setLocked(save.isLocked());
                if (save.isFavorite()) favoriteStreams.add(stream);
            }
        }).execute();
    }

    /**
     * Fragments pass copies of streams read from their arguments, so flags are set on the cached
     * stream as well, and that one is kept in favoriteStreams and stored.
     */
    private Stream cached(Stream stream) {
        // When the cache has no match, the passed stream itself is used, so its flags are still
        // set and saved.
        Stream cached = StreamUtils.findStreamById(streamCache, stream.getType(), stream.getId());
        return cached != null ? cached : stream;
    }

    /** One row per stream holds both flags for this user; each save replaces it. */
    private void save(Stream stream) {
        // The callback is null, so nothing waits for the insert to finish.
        new DatabaseTask(getDatabase(), "insert_stream_to_local",
                new Object[]{new LocalSave(auth.getUserInfo().getUsername(), stream)}, null).execute();
    }

    private void setLocked(Stream stream, boolean locked) {
        Stream cached = cached(stream);
        // The passed stream is updated too, so the screen that holds that copy redraws with the
        // new flag.
        stream.setLocked(locked);
        cached.setLocked(locked);
        save(cached);
    }

    /**
     * onRightPin runs only after a correct PIN. A wrong PIN shows a toast and cancelling does
     * nothing.
     */
    private void askPin(Runnable onRightPin) {
        new PinDialog(this, new PinDialog.PinCallback() {
            @Override
            public void onPinChecked(boolean success) {
                if (success) onRightPin.run();
                else Toast.makeText(MainActivity.this, R.string.wrong_pin, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * Only the "FullEPGFragment" tag opens anything, because openFragment ignores every other
     * name.
     */
    public void reloadFragment(String tag) {
        // The full guide's rotate item has just stored the orientation to show it in.
        setRequestedOrientation(preferences.getInt("FullEPGFragment_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        // popBackStack is queued before the new transaction's commit, so the old guide leaves
        // first and is not stacked twice.
        getSupportFragmentManager().popBackStack();
        openFragment(tag);
    }

    @Override
    public void showFragment(Fragment fragment) {
        // Every screen replaces the frame and goes on the back stack, so back returns to the
        // screen before it.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).addToBackStack(null).commit();
    }

    @Override
    public void openFragment(String name) {
        // Any name other than this one is ignored.
        if (name.equals("FullEPGFragment")) {
            showFragment(new FullEpgFragment());
        }
    }

    @Override
    public void setFragmentTitle(int titleRes) {
        // getSupportActionBar is non-null here because onCreate set the toolbar as the action bar.
        getSupportActionBar().setTitle(titleRes);
    }

    @Override
    public void setFragmentTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void addToFavorites(Stream stream) {
        Stream cached = cached(stream);
        stream.setInFavs(true);
        cached.setInFavs(true);
        // The cached instance goes into the list, so a later removeFromFavorites, which also goes
        // through cached, removes the same object.
        favoriteStreams.add(cached);
        save(cached);
    }

    @Override
    public void removeFromFavorites(Stream stream) {
        Stream cached = cached(stream);
        stream.setInFavs(false);
        cached.setInFavs(false);
        // If the object is not in the list, remove changes nothing, but the row is still saved
        // with the flag off.
        favoriteStreams.remove(cached);
        save(cached);
    }

    @Override
    public void lockStream(Stream stream, int pos, ItemActionCallback callback) {
        // When no lock_pin is stored, the default value makes this branch run.
        if (preferences.getString("lock_pin", "").equals("")) {
            // No PIN yet: the parental-lock settings set one and hand back these extras.
            lockTarget = stream;
            lockCallback = callback;
            Intent setPin = new Intent(this, SettingsActivity.class);
            setPin.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SettingsActivity.ParentalLockPreferenceFragment.class.getName());
            setPin.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
            // onActivityResult reads adapter_pos back from the result data, so the settings screen
            // must return it in its result intent.
            setPin.putExtra("adapter_pos", pos);
            setPin.putExtra("stream_id", stream.getId());
            setPin.putExtra("stream_type", stream.getType());
            startActivityForResult(setPin, SET_PIN_REQUEST);
        } else {
            // With a PIN already set, locking needs that PIN first, and the callback runs only
            // after the flag has been set and saved.
            askPin(() -> {
                setLocked(stream, true);
                callback.onLocked(pos);
            });
        }
    }

    @Override
    public void unlockStream(Stream stream, int pos, ItemActionCallback callback) {
        // Unlocking always asks for the PIN, and the row is redrawn only after the flag has been
        // cleared and saved.
        askPin(() -> {
            setLocked(stream, false);
            callback.onUnlocked(pos);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fragments' requests (100, from the players) are passed on by super.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled settings screen leaves the stream unlocked, with lockTarget and lockCallback
        // still stored.
        if (requestCode == SET_PIN_REQUEST && resultCode == RESULT_OK) {
            setLocked(lockTarget, true);
            // The value -1 is used only if the result lacks the extra, and data must be non-null
            // when the result is RESULT_OK.
            lockCallback.onLocked(data.getIntExtra("adapter_pos", -1));
        }
    }

    @Override
    public void closeSearch() {
        // Collapsing the search action view closes the query field. searchItem must already be
        // set, so the options menu must have been created.
        searchItem.collapseActionView();
    }

    @Override
    public void onStreamError() {
        // The player fragment has already shown can_not_play; leave the stream that cannot play.
        getSupportFragmentManager().popBackStack();
    }
}
