/*
 * Loads the full XMLTV programme guide for the live channels and shows it in a scrollable EPG
 * grid. loadEpg switches the screen to a loading state and starts an AsyncTask, which downloads
 * and parses the guide off the main thread. Its onPostExecute calls back onEpgLoaded or
 * onEpgLoadFailed on this fragment, which then shows the grid, an empty label or a retry button.
 * The EPG offset in seconds is read once in onCreate and handed to the adapter, and the go-to-now
 * menu item is kept in a field so that loading can hide and show it. Selecting a channel plays it,
 * asking for a PIN first when the stream is locked.
 */
package app.fragments;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.adapters.EpgDayAdapter;
import app.ui.databinding.AbstractEpgBinding;
import app.interfaces.EpgLoadListener;
import app.interfaces.FragmentHost;

import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.EpgXmlParser;
import com.brilelin.iptv.custom.PinDialog;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.LiveStream;
import com.sgerges.epgview.core.EPGView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;

import net.lavanatv.R;

import org.xmlpull.v1.XmlPullParserException;

public class FullEpgFragment extends BaseFragment implements EpgLoadListener {

    private EpgDayAdapter epgAdapter;
    private AbstractEpgBinding binding;
    private MenuItem goToNowItem;
    private MainActivity activity;
    private FragmentHost callbacks;
    /**
     * Seconds of EPG offset passed to the adapter, read from default shared preferences under
     * "epg_offset_sec".
     */
    private long epgOffsetSec;

    /**
     * Static nested class, so it holds no implicit reference to the fragment and reaches it only
     * through the listener.
     */
    private static class EpgLoadTask extends AsyncTask<Void, Void, LinkedHashMap<LiveStream, List<EpgXmlParser.Programme>>> {

        private EpgLoadListener listener;

        EpgLoadTask(EpgLoadListener listener) {
            this.listener = listener;
        }

        @Override
        protected LinkedHashMap<LiveStream, List<EpgXmlParser.Programme>> doInBackground(Void... voids) {
            // Stays null after any IOException or XmlPullParserException, and the listener then
            // gets onEpgLoadFailed. A map that parsed but is empty still counts as loaded.
            LinkedHashMap<LiveStream, List<EpgXmlParser.Programme>> result = null;
            try {
                URL url = new URL(MainActivity.auth.getBaseXMLTVURIString());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Read timeout of 10 s and connect timeout of 15 s, both in milliseconds as
                // HttpURLConnection expects.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.connect();
                // The parser's LinkedHashMap keeps channels in the order it inserted them, and
                // that order reaches the adapter.
                result = new EpgXmlParser().parse(connection.getInputStream());
            } catch (IOException | XmlPullParserException ignored) {}
            return result;
        }

        @Override
        protected void onPostExecute(LinkedHashMap<LiveStream, List<EpgXmlParser.Programme>> result) {
            // onPostExecute runs on the main thread, so both listener methods may touch views.
            if (result == null) {
                listener.onEpgLoadFailed();
            } else {
                listener.onEpgLoaded(result);
            }
        }
    }

    /**
     * The grid, empty label and retry button come back only through onEpgLoaded or
     * onEpgLoadFailed. Each call starts a new task.
     */
    private void loadEpg() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.epgView.setVisibility(View.GONE);
        binding.refreshButton.setVisibility(View.GONE);
        binding.noEpgLabel.setVisibility(View.GONE);
        // goToNowItem is null until onCreateOptionsMenu has run; the check lets loadEpg run before
        // the menu exists.
        if (goToNowItem != null) goToNowItem.setVisible(false);
        new EpgLoadTask(this).execute();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The offset is in seconds and defaults to 0. It is read here, before the view exists,
        // because the adapter gets it at view creation. This also relies on activity having been
        // set in onAttach(Context).
        epgOffsetSec = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getLong("epg_offset_sec", 0);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callbacks.setFragmentTitle(R.string.full_epg_frag_title);
        // The first load starts as soon as the view exists. binding was already set in
        // onCreateView.
        loadEpg();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh_epg:
                loadEpg();
                break;
            case R.id.go_to_now:
                // The same scroll that onEpgLoaded posts after data arrives.
                binding.epgView.scrollToNow(true);
                break;
            case R.id.rotate:
                // switch the stored orientation between portrait and landscape, then reload this screen
                int currentOrientation = MainActivity.preferences.getInt("FullEPGFragment_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                MainActivity.preferences.edit().putInt("FullEPGFragment_orientation",
                        currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ).apply();
                // The tag matches getFragmentTag, so the screen that reloads is this one.
                activity.reloadFragment("FullEPGFragment");
                break;
        }
        // Handled items still go on to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) getActivity();
        callbacks = (FragmentHost) getActivity();
    }

    @Override
    public void onEpgLoadFailed() {
        // When getActivity() is null, return before touching the binding or showing a toast.
        if (getActivity() == null) return;
        // Only the spinner is hidden and the retry button shown. The grid and empty label stay
        // hidden as loadEpg left them.
        binding.progressBar.setVisibility(View.GONE);
        binding.refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(activity, R.string.full_epg_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.refresh_epg).setVisible(true);
        // Kept so that loadEpg and onEpgLoaded can toggle it later.
        goToNowItem = menu.findItem(R.id.go_to_now);
        UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        // Rotate is made visible only outside television mode. If no UiModeManager is returned,
        // the item is left as the menu defines it.
        if (uiModeManager != null && uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
            menu.findItem(R.id.rotate).setVisible(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.full_epg_fragment, container, false);
        binding.epgView.requestFocus();
        // The adapter starts without data; onEpgLoaded fills it through setData.
        epgAdapter = new EpgDayAdapter(this, epgOffsetSec);
        binding.epgView.setAdapter(epgAdapter);
        binding.epgView.setmOnEPGItemSelectedListener(new EPGView.OnItemSelectedListener() {

            @Override
            public void onChannelSelected(EPGView item, int channelIndex) {
                // The cast assumes every channel in the adapter is a LiveStream, as the parser's
                // map keys are.
                final LiveStream stream = (LiveStream) epgAdapter.getChannel(channelIndex);
                if (stream.isLocked()) {
                    // Cancel does nothing, and a wrong PIN only shows a toast, so playback starts
                    // only after a correct PIN.
                    new PinDialog(activity, new PinDialog.PinCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onPinChecked(boolean correct) {
                            if (correct) {
                                StreamUtils.playLiveStream(FullEpgFragment.this, stream);
                            } else {
                                Toast.makeText(activity, R.string.wrong_pin, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).show();
                } else {
                    StreamUtils.playLiveStream(FullEpgFragment.this, stream);
                }
            }

            @Override
            public void onProgramSelected(EPGView item, int channelIndex, int programIndex) {

            }
        });
        // loadEpg makes the same visibility changes again; these lines set them before it is
        // called.
        binding.refreshButton.setOnClickListener(view -> {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.refreshButton.setVisibility(View.GONE);
            loadEpg();
        });
        return binding.getRoot();
    }

    @Override
    public void onEpgLoaded(final LinkedHashMap<LiveStream, List<EpgXmlParser.Programme>> epgMap) {
        if (getActivity() == null) return;
        binding.progressBar.setVisibility(View.GONE);
        // A parsed but empty guide shows the no-EPG label without a retry button; the retry button
        // appears only on failure.
        if (epgMap.size() == 0) {
            binding.noEpgLabel.setVisibility(View.VISIBLE);
        } else {
            binding.epgView.setVisibility(View.VISIBLE);
            if (goToNowItem != null) goToNowItem.setVisible(true);
            epgAdapter.setData(epgMap);
            binding.epgView.refresh();
            // Posted so the scroll runs after refresh() has returned, on a later turn of the main
            // thread's message loop.
            binding.epgView.post(() -> binding.epgView.scrollToNow(true));
        }
    }

    @Override
    public String getFragmentTag() {
        // The same string that the rotate case passes to reloadFragment.
        return "FullEPGFragment";
    }
}
