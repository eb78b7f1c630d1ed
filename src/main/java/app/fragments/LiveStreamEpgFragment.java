/*
 * Shows one live stream's short EPG: a single-row programme strip, details of the current or
 * selected programme, and menu actions to play, favorite, lock and jump to now. The stream comes
 * from the "stream" argument. loadEpg asks the player API for that stream's short EPG through
 * Volley, then fills epgMap and the adapter or shows the empty and retry state. epgMap holds at
 * most one entry, the list the adapter shows, and programme taps index into that list. Lock
 * changes go through the host's FragmentHost methods, and this fragment, passed as the callback,
 * updates the menu title and icon in onLocked and onUnlocked.
 */
package app.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import app.adapters.EpgProgramAdapter;
import app.ui.databinding.EpgBaseBinding;
import app.interfaces.FragmentHost;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.PinDialog;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.EPGEvent;
import com.brilelin.iptv.models.LiveStream;
import com.brilelin.iptv.models.ServerResponse;
import com.sgerges.epgview.core.EPGView;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import net.lavanatv.R;

import org.json.JSONException;

public class LiveStreamEpgFragment extends BaseFragment implements View.OnClickListener, FragmentHost.ItemActionCallback {

    private LiveStream stream;
    private EpgProgramAdapter epgAdapter;
    /**
     * Holds one entry keyed by stream, or none after a failed parse. onProgramSelected reads its
     * list by the index the view reports.
     */
    private LinkedHashMap<LiveStream, List<EPGEvent>> epgMap;
    private EpgBaseBinding binding;
    private MainActivity activity;
    private FragmentHost callbacks;
    /**
     * Set in onCreateOptionsMenu; onLocked and onUnlocked read it.
     */
    private Menu menu;
    private long epgOffsetSec;
    /**
     * Time format taken from the device's locale and 12/24-hour setting; only showEventDetails
     * uses it.
     */
    private DateFormat timeFormat;

    private void loadEpg() {
        // A fresh map each load, so a failed parse leaves no entry from an earlier load. The queue
        // serves this one request and is then stopped.
        epgMap = new LinkedHashMap<>();
        RequestQueue queue = Volley.newRequestQueue(activity);
        // The base URI is extended with "&action=get_short_epg&stream_id=", so it must already
        // carry a query string. For example, stream id 42 adds "&stream_id=42".
        queue.add(new StringRequest(Request.Method.GET, MainActivity.auth.getBasePlayerApiURIString() + "&action=get_short_epg&stream_id=" + stream.getId(),
                response -> {
                    // Each load builds its own queue and stops it in whichever callback answers
                    // its single request.
                    queue.stop();
                    // ServerResponse wraps the raw body, and getEpgListing does the JSON parsing.
                    ServerResponse res = new ServerResponse(response);
                    // Once getActivity() is null, nothing touches the views.
                    if (getActivity() == null) return;
                    // Starts empty, so a JSONException leaves zero events and the empty branch
                    // runs.
                    List<EPGEvent> eventList = new ArrayList<>();
                    try {
                        // Arrays.asList wraps the parsed array in a fixed-size list. The adapter
                        // and onProgramSelected share that same list through epgMap.
                        eventList = Arrays.asList(res.getEpgListing());
                        epgMap.put(stream, eventList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    binding.progressBar.setVisibility(View.GONE);
                    // Zero events, whether parsed or after a parse failure, show the retry button
                    // and the no-EPG label, with no toast, unlike the error callback.
                    if (eventList.size() == 0) {
                        binding.refreshButton.setVisibility(View.VISIBLE);
                        binding.noEpgLabel.setVisibility(View.VISIBLE);
                    } else {
                        binding.epgDetailsLayout.setVisibility(View.VISIBLE);
                        epgAdapter.setData(epgMap);
                        binding.epgView.refresh();
                        binding.epgView.post(() -> binding.epgView.scrollToNow(true));
                        // The current event is picked with the same offset the adapter uses. A
                        // null result lands in showEventDetails' no-info fallback.
                        EPGEvent currentEvent = StreamUtils.getCurrentEvent(eventList, epgOffsetSec);
                        showEventDetails(currentEvent);
                    }
                },
                error -> {
                    queue.stop();
                    if (getActivity() == null) return;
                    binding.progressBar.setVisibility(View.GONE);
                    binding.refreshButton.setVisibility(View.VISIBLE);
                    binding.noEpgLabel.setVisibility(View.VISIBLE);
                    // A request error gives the same empty state as a zero-event response, plus a
                    // toast.
                    Toast.makeText(activity, R.string.epg_error, Toast.LENGTH_SHORT).show();
                    error.printStackTrace();
                }));
    }

    @Override
    public FragmentHost getFragmentHost() {
        return callbacks;
    }

    @Override
    public void onClick(final View view) {
        // The view argument is not read, so the play menu item can reuse this method with any
        // view. Cancelling the PIN dialog does nothing.
        if (stream.isLocked()) {
            (new PinDialog(activity, new PinDialog.PinCallback() {

                @Override
                public void onCancel() {
                }

                @Override
                public void onPinChecked(boolean correct) {
                    if (correct) {
                        StreamUtils.playLiveStream(LiveStreamEpgFragment.this, stream);
                    } else {
                        Toast.makeText(activity, R.string.wrong_pin, Toast.LENGTH_SHORT).show();
                    }
                }
            })).show();
        } else {
            StreamUtils.playLiveStream(this, stream);
        }
    }

    @Override
    public MainActivity getMainActivity() {
        return activity;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_favorite:
                // Toggles through the host, then updates the icon and title here. INVISIBLE keeps
                // the icon's space in the layout.
                if (stream.isInFavs()) {
                    callbacks.removeFromFavorites(stream);
                    binding.favoriteIcon.setVisibility(View.INVISIBLE);
                    item.setTitle(R.string.add_to_favorites);
                } else {
                    callbacks.addToFavorites(stream);
                    binding.favoriteIcon.setVisibility(View.VISIBLE);
                    item.setTitle(R.string.remove_from_favorites);
                }
                break;
            case R.id.play:
                onClick(binding.playButton);
                break;
            case R.id.go_to_now:
                binding.epgView.scrollToNow(true);
                break;
            case R.id.lock:
                if (stream.isLocked()) {
                    // onLocked and onUnlocked ignore their position argument; this screen passes
                    // -1.
                    callbacks.unlockStream(stream, -1, this);
                } else {
                    callbacks.lockStream(stream, -1, this);
                }
                break;
        }
        // Returns false for every item, handled or not.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null without arguments. onCreateOptionsMenu, onCreateView and loadEpg all read
            // it, so the argument is required.
            stream = getArguments().getParcelable("stream");
        }
        setHasOptionsMenu(true);
        timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
        // activity was set in onAttach, which runs before onCreate.
        epgOffsetSec = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getLong("epg_offset_sec", 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callbacks.setFragmentTitle(R.string.live_stream_frag_title);
        loadEpg();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Kept so onLocked and onUnlocked can retitle the lock item later. Those
        // callbacks need the menu to have been created first.
        this.menu = menu;
        MenuItem favorite = menu.findItem(R.id.add_favorite);
        MenuItem lock = menu.findItem(R.id.lock);
        MenuItem play = menu.findItem(R.id.play);
        menu.findItem(R.id.refresh).setVisible(false);
        // Go-to-now is visible from the start, not only after data arrives as on the full EPG
        // screen.
        menu.findItem(R.id.go_to_now).setVisible(true);
        favorite.setVisible(true);
        lock.setVisible(true);
        play.setVisible(true);
        // Titles are set only when the stream is a favorite or locked; otherwise each item keeps
        // the title the menu gives it.
        if (stream.isInFavs()) {
            favorite.setTitle(R.string.remove_from_favorites);
        }
        if (stream.isLocked()) {
            lock.setTitle(R.string.unlock_stream);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) getActivity();
        callbacks = (FragmentHost) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.live_stream_epg_fragment, container, false);
        // The play icon is placed at the start of the button, before its text.
        final Drawable drawable = AppCompatResources.getDrawable(activity, R.drawable.ic_play_arrow_white_24dp);
        binding.playButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        binding.streamNameView.setText(getString(R.string.stream_name, stream.getName()));
        if (stream.isLocked()) {
            binding.lockedIcon.setVisibility(View.VISIBLE);
        }
        if (stream.isInFavs()) {
            binding.favoriteIcon.setVisibility(View.VISIBLE);
        }
        binding.playButton.setOnClickListener(this);
        binding.epgView.requestFocus();
        // The channel column is hidden because the strip shows only this stream.
        binding.epgView.getLayout().setChannelColumnVisible(false);
        // Gets the same offset that showEventDetails uses for its times.
        epgAdapter = new EpgProgramAdapter(this, epgOffsetSec);
        binding.epgView.setAdapter(epgAdapter);
        binding.epgView.setmOnEPGItemSelectedListener(new EPGView.OnItemSelectedListener() {

            @Override
            public void onProgramSelected(EPGView view, int channelIndex, int eventIndex) {
                // eventIndex is a position in the list stored under stream, since the adapter was
                // filled from the same map.
                showEventDetails(epgMap.get(stream).get(eventIndex));
            }

            @Override
            public void onChannelSelected(EPGView view, int channelIndex) {
            }
        });
        // loadEpg changes no views until its response arrives, so the loading state is set here
        // first.
        binding.refreshButton.setOnClickListener(view -> {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.refreshButton.setVisibility(View.GONE);
            binding.noEpgLabel.setVisibility(View.GONE);
            loadEpg();
        });
        return binding.getRoot();
    }

    @Override
    public void onUnlocked(int pos) {
        // The lock icon goes INVISIBLE, keeping its layout space.
        menu.findItem(R.id.lock).setTitle(R.string.lock_stream);
        binding.lockedIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * The start and stop timestamps, taken with epgOffsetSec, are used as milliseconds for Date
     * and formatted with timeFormat. A null event or field throws NullPointerException; that, or
     * an UnsupportedEncodingException from the getters, sets every view to the no-info text.
     */
    private void showEventDetails(EPGEvent event) {
        try {
            binding.titleView.setText(event.getTitle());
            binding.startTimeView.setText(getString(R.string.start_time, timeFormat.format(new Date(event.getStartTimestamp(epgOffsetSec)))));
            binding.endTimeView.setText(getString(R.string.end_time, timeFormat.format(new Date(event.getStopTimestamp(epgOffsetSec)))));
            binding.descriptionView.setText(event.getDescription());
        } catch (UnsupportedEncodingException | NullPointerException e) {
            binding.titleView.setText(R.string.no_available_info);
            binding.startTimeView.setText("");
            binding.endTimeView.setText("");
            binding.descriptionView.setText(R.string.no_available_info);
            e.printStackTrace();
        }
    }

    @Override
    public void onLocked(int pos) {
        // Mirror of onUnlocked: the lock item now reads unlock, and the locked icon shows.
        menu.findItem(R.id.lock).setTitle(R.string.unlock_stream);
        binding.lockedIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public String getFragmentTag() {
        // Constant tag by which the host identifies this fragment.
        return "LiveStreamEpgFragment";
    }
}
