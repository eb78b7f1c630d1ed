package app.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelin.iptv.custom.BaseFragment;
import com.brilelin.iptv.custom.EpgXmlParser;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.LiveStream;
import com.sgerges.epgview.core.EPGAdapter;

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
public class EpgDayAdapter extends EPGAdapter<LiveStream,
        EpgXmlParser.Programme> {

    //epg output formats depending on user settings
    private DateFormat dateTimeFormat;
    private DateFormat timeFormat;

    //offset in seconds subtracted from the programme times
    private long epgOffsetSec;

    //host fragment
    private BaseFragment host;

    /**
     * Standard constructor.
     * @param host - Host fragment, we use it to load some data.
     * @param epgOffsetSec - Offset in seconds subtracted from the programme times.
     */
    public EpgDayAdapter(BaseFragment host, long epgOffsetSec) {
        this.host = host;
        // Offset in seconds; it is converted to milliseconds when the programme start and stop
        // times are shifted.
        this.epgOffsetSec = epgOffsetSec;

        //pick formats matching the user's 12/24 hour setting
        if (android.text.format.DateFormat.is24HourFormat(host.getContext())){
            // The "\n" in the pattern puts the date and the time on two lines within a single time
            // cell.
            dateTimeFormat = new SimpleDateFormat("E dd/MM/yyyy \n H:mm", Locale.getDefault());
            timeFormat = new SimpleDateFormat("H:mm", Locale.getDefault());
        } else {
            dateTimeFormat = new SimpleDateFormat("E dd/MM/yyyy \n hh:mm a", Locale.getDefault());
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
        // The start is now minus 12 hours, cut back to the full hour; at 15:37 it becomes 03:00
        // the same day.
        mCalendar.add(Calendar.HOUR, -12);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTimeInMillis();
    }

    @Override
    public long getProgramStartTime(int channelIndex, int programIndex) {
        // The stored seconds are turned into milliseconds before subtracting; with 3600, a
        // programme starting at 20:00 is placed at 19:00.
        return getProgram(channelIndex, programIndex).getStartMillis() - epgOffsetSec * 1000;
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
        channel.getIcon();

        //create TextView
        TextView mText = (convertView != null) ? (TextView) convertView : new TextView(host.requireActivity());

        //style the channel cell and show its name
        mText.setFocusable(false);
        // Every property is set on each call, because a recycled cell still holds the previous
        // channel's values.
        mText.setBackgroundResource(R.drawable.channel_cell_bg);
        mText.setTextColor(host.getResources().getColor(R.color.White));
        mText.setText(channel.getName());
        mText.setPadding(4, 4, 4, 4);
        mText.setGravity(Gravity.CENTER);
        mText.setEllipsize(TextUtils.TruncateAt.END);

        //return
        return mText;
    }

    /**
     * Get the last time we must display into the view.
     * @return - Epoch.
     */
    @Override
    public long getEndTime() {
        //24 hours from now
        Calendar mCalendar = Calendar.getInstance();
        // The end is now plus 24 hours, cut back to the full hour; at 15:37 it becomes 15:00 the
        // next day, giving a window of about 36 hours.
        mCalendar.add(Calendar.HOUR, 24);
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
    protected View getProgramView(EpgXmlParser.Programme program, View convertView, ViewGroup parentView) {
        //create TextView
        TextView mTextView = (convertView != null) ? (TextView) convertView :
                new TextView(host.requireActivity());

        //set program attributes
        mTextView.setFocusable(true);
        mTextView.setPadding(4, 4, 4, 4);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(14);
        mTextView.setBackgroundResource(R.drawable.program_cell_bg);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setText(program.getTitle());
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
        // A recycled convertView must be a TextView, as this method only ever hands out TextViews.
        TextView mText = (convertView != null) ? (TextView) convertView :
                new TextView(host.requireActivity());
        mText.setFocusable(false);
        mText.setBackgroundResource(R.drawable.time_cell_bg);

        //we change output format depending the current day
        if(StreamUtils.isToday(time))
            mText.setText(host.getString(R.string.today_epg,
                    timeFormat.format(new Date(time))));
        else mText.setText(dateTimeFormat.format(new Date(time)));

        mText.setTextColor(Color.WHITE);
        mText.setPadding(6, 6, 6, 6);
        mText.setGravity(Gravity.CENTER);
        mText.setEllipsize(TextUtils.TruncateAt.END);

        return mText;
    }

    @Override
    protected View getNowLineHeadView(View convertView, ViewGroup parentView) {
        // The now-line header is reused when possible; it is inflated without attaching, so the
        // parent adds it itself.
        if (convertView != null)
            return convertView;
        else
            return LayoutInflater.from(parentView.getContext()).
                    inflate(R.layout.now_line_head, parentView, false);
    }

    @Override
    public long getProgramEndTime(int channelIndex, int programIndex) {
        // The stop time is shifted by the same offset as the start, so programme durations stay
        // the same.
        return getProgram(channelIndex, programIndex).getStopMillis() - epgOffsetSec * 1000;
    }
}
