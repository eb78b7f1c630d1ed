package app.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.EPGEvent;
import com.brilelin.iptv.models.LiveStream;
import com.sgerges.epgview.core.EPGAdapter;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.lavanatv.R;

/**
 * This class is an extension of the {@link EPGAdapter} class. It is used to provide data for
 * our EPG tv guide view.
 */
public class EpgProgramAdapter extends EPGAdapter<LiveStream,
        EPGEvent> {

    //epg output formats depending on user settings
    private DateFormat dateTimeFormat;
    private DateFormat timeFormat;
    //value handed to the event timestamp getters
    private long epgOffsetSec;
    //host fragment
    private BaseFragment host;

    /**
     * Standard constructor.
     * @param host - Host fragment, we use it to load some data.
     * @param epgOffsetSec - Value handed to the event timestamp getters.
     */
    public EpgProgramAdapter(BaseFragment host, long epgOffsetSec) {
        this.host = host;
        this.epgOffsetSec = epgOffsetSec;

        //pick formats matching the user's 12/24 hour setting
        if (android.text.format.DateFormat.is24HourFormat(host.getContext())){
            // The time comes first, then the weekday and date, on a single line.
            dateTimeFormat = new SimpleDateFormat("H:mm E dd/MM", Locale.getDefault());
            timeFormat = new SimpleDateFormat("H:mm", Locale.getDefault());
        } else {
            dateTimeFormat = new SimpleDateFormat("hh:mm a E dd/MM", Locale.getDefault());
            timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        }
    }

    /**
     * Get current start for the view.
     * @return - Epoch.
     */
    @Override
    public long getStartTime() {
        //set starting time
        Calendar mCalendar = Calendar.getInstance();
        // The start is now minus 2 hours, cut back to the full hour; at 15:37 it becomes 13:00.
        mCalendar.add(Calendar.HOUR, -2);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTimeInMillis();
    }

    @Override
    public long getProgramStartTime(int channelIndex, int programIndex) {
        // The same epgOffsetSec is given to both the start and the stop getter, so both ends of an
        // event are computed the same way.
        return getProgram(channelIndex, programIndex).getStartTimestamp(epgOffsetSec);
    }

    /**
     * Create the main cell - channel.
     * @param channel - Current epg channel.
     * @param convertView - Cell to display the channel.
     * @param parentView - Parents cell.
     * @return - Done view.
     */
    @Override
    protected View getChannelView(LiveStream channel, View convertView, ViewGroup parentView) {
        //create TextView
        TextView mText = (convertView != null) ? (TextView) convertView :
                new TextView(host.requireActivity());

        //channel cells are hidden
        mText.setVisibility(View.GONE);

        // Channel cells are hidden with GONE, so they take no space in the layout.
        return mText;
    }

    /**
     * Get the last time we must display into the view.
     * @return - Epoch.
     */
    @Override
    public long getEndTime() {
        //48 hours from now
        Calendar mCalendar = Calendar.getInstance();
        // The end is now plus 48 hours, cut back to the full hour; at 15:37 it becomes 15:00 two
        // days later, a window of about 50 hours.
        mCalendar.add(Calendar.HOUR, 48);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTimeInMillis();
    }

    /**
     * Method which display setup our live program to our future view.
     * @param program - Current program to display.
     * @param convertView - Cell to display the program.
     * @param parentView - Parents cell.
     * @return - Done view.
     */
    @Override
    protected View getProgramView(EPGEvent program, View convertView, ViewGroup parentView) {
        //create TextView
        TextView mTextView = (convertView != null) ? (TextView) convertView :
                new TextView(host.requireActivity());

        //set program attributes
        mTextView.setFocusable(true);
        mTextView.setPadding(9, 9, 9, 9);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(18);
        mTextView.setBackgroundResource(R.drawable.program_cell_bg);
        mTextView.setGravity(Gravity.CENTER);
        // The title getter can throw UnsupportedEncodingException, so it is caught here.
        try {
            mTextView.setText(program.getTitle());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // The error text is always set, so a recycled cell never keeps the previous event's
            // title.
            mTextView.setText(mTextView.getResources().getString(R.string.error_decoding));
        }
        mTextView.setEllipsize(TextUtils.TruncateAt.END);

        //return
        return mTextView;
    }

    /**
     * In this method we should display the time cell.
     * @param time - Current time.
     * @param convertView - Cell to display the time.
     * @param parentView - Parents cell.
     * @return - Done view.
     */
    @Override
    protected View getTimeView(Long time, View convertView, ViewGroup parentView) {
        TextView mText = (convertView != null) ? (TextView) convertView :
                new TextView(host.requireActivity());
        // Today's cells show only the time; any other day also shows the weekday and date.
        mText.setFocusable(false);
        mText.setBackgroundResource(R.drawable.time_cell_bg);

        //we change output format depending the current day
        if(StreamUtils.isToday(time))
            mText.setText(timeFormat.format(new Date(time)));
        else mText.setText(dateTimeFormat.format(new Date(time)));

        mText.setTextColor(Color.WHITE);
        mText.setPadding(6, 6, 6, 6);
        mText.setGravity(Gravity.CENTER);
        mText.setEllipsize(TextUtils.TruncateAt.END);

        return mText;
    }

    @Override
    protected View getNowLineHeadView(View convertView, ViewGroup parentView) {
        if (convertView != null)
            return convertView;
        else
            return LayoutInflater.from(parentView.getContext()).
                    inflate(R.layout.now_line_head, parentView, false);
    }

    @Override
    public long getProgramEndTime(int channelIndex, int programIndex) {
        // The stop time uses the same epgOffsetSec as the start, keeping each event's length
        // unchanged.
        return getProgram(channelIndex, programIndex).getStopTimestamp(epgOffsetSec);
    }
}
