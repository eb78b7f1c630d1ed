/*
 * Binds the program-guide views of a screen and steps through an array of EPGEvent entries one at
 * a time, filling in the title, start time, end time and description for the current one. The full
 * constructor wires the next and previous buttons to showNext and showPrevious and shows the first
 * event straight away. Those two methods move a shared index and switch each button on or off at
 * the ends of the array. All three paths render through showEvent.
 */
package com.brilelin.iptv.custom;

import android.content.res.Resources;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilelin.iptv.models.EPGEvent;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.Date;

import net.lavanatv.R;

/**
 * The current position is index into events; timestamp is passed to each event when its start and
 * stop times are worked out.
 */
public class EpgController {

    private TextView titleView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView descriptionView;
    private Button nextButton;
    private Button previousButton;

    private EPGEvent[] events;
    private int index;
    private long timestamp = 0;

    private DateFormat timeFormat;

    /**
     * Only looks up the views and makes the description scrollable; it sets no events, time format
     * or click listeners.
     */
    public EpgController(View mainView) {
        titleView = mainView.findViewById(R.id.title);
        startTimeView = mainView.findViewById(R.id.start_time);
        endTimeView = mainView.findViewById(R.id.end_time);
        descriptionView = mainView.findViewById(R.id.description);
        descriptionView.setMovementMethod(new ScrollingMovementMethod());
        nextButton = mainView.findViewById(R.id.epg_next);
        previousButton = mainView.findViewById(R.id.epg_previous);
    }

    public EpgController(View mainView, EPGEvent[] events, long timestamp,
                         boolean expanded) {
        this.timestamp = timestamp;
        this.timeFormat = android.text.format.DateFormat.getTimeFormat(mainView.getContext());
        titleView = mainView.findViewById(R.id.title);
        startTimeView = mainView.findViewById(R.id.start_time);
        endTimeView = mainView.findViewById(R.id.end_time);
        descriptionView = mainView.findViewById(R.id.description);
        descriptionView.setMovementMethod(new ScrollingMovementMethod());
        // When expanded, min and max lines set to Integer.MAX_VALUE let the description grow to
        // its full text.
        if (expanded) {
            descriptionView.setMinLines(Integer.MAX_VALUE);
            descriptionView.setMaxLines(Integer.MAX_VALUE);
        }
        nextButton = mainView.findViewById(R.id.epg_next);
        previousButton = mainView.findViewById(R.id.epg_previous);

        nextButton.setOnClickListener(v -> showNext());
        previousButton.setOnClickListener(v -> showPrevious());

        index = 0;
        this.events = events;
        // With an empty array nothing is shown, and the buttons and time views keep their layout
        // state.
        if (events.length != 0) {
            nextButton.setEnabled(true);
            startTimeView.setVisibility(View.VISIBLE);
            endTimeView.setVisibility(View.VISIBLE);
            showEvent(0);

        }
    }

    /**
     * Worked example with three events: from index 0 the first call enables previous and shows
     * index 1, and the second shows index 2 and disables next.
     */
    public void showNext() {
        if (index == this.events.length - 1) {
            // Already at the last entry, no-op
            return;
        }

        // Leaving the first entry is the only moment previous needs turning back on.
        if (index == 0) {
            previousButton.setEnabled(true);
        }

        index++;
        showEvent(index);

        if (index == this.events.length - 1) {
            nextButton.setEnabled(false);
        }
    }

    public void showPrevious() {
        if (index == 0) {
            // Already at first entry, no-op
            return;
        }
        // Stepping back from the last entry makes next usable again.
        if (index == this.events.length - 1) {
            nextButton.setEnabled(true);
        }

        index--;
        showEvent(index);

        if (index == 0) {
            previousButton.setEnabled(false);
        }
    }

    /**
     * If reading the event throws UnsupportedEncodingException, title and description show the
     * no-info string, while a time already set before the throw stays on screen.
     */
    private void showEvent(int index) {
        //noinspection ConstantConditions
        Resources resources = titleView.getResources();
        EPGEvent event = events[index];
        try {
            titleView.setText(event.getTitle());
            startTimeView.setText(
                    resources.getString(
                            R.string.start_time,
                            timeFormat.format(new Date(event.getStartTimestamp(timestamp)))));
            endTimeView.setText(
                    resources.getString(
                            R.string.end_time,
                            timeFormat.format(new Date(event.getStopTimestamp(timestamp)))));
            descriptionView.setText(event.getDescription());
        } catch (UnsupportedEncodingException e) {
            titleView.setText(R.string.no_available_info);
            descriptionView.setText(R.string.no_available_info);
            e.printStackTrace();
        }
    }

}
