/*
 * Stands in for the EPGView library (com.sgerges.epgview), which has no served package: a small
 * programme guide grid, written from the app's calls only. It lays out a channel column (left), a
 * time row (top, a cell every 30 minutes), the programme cells of each channel's row placed by
 * their start and end times at a fixed scale, and a now-line; it scrolls by touch or scrollTo,
 * and tells its listener when a channel or programme cell is clicked or confirmed by key.
 */
package com.sgerges.epgview.core;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class EPGView extends ViewGroup {

    /** Told which cell was chosen; the first parameter is the guide that reports. */
    public interface OnItemSelectedListener {

        void onChannelSelected(EPGView view, int channel);

        void onProgramSelected(EPGView view, int channel, int program);
    }

    /** Layout settings of the guide. */
    public static class LayoutSettings {

        private boolean channelColumnVisible = true;

        public void setChannelColumnVisible(boolean visible) {
            channelColumnVisible = visible;
        }
    }

    /** A cell's place in the content; pinned cells stay in view when the guide scrolls. */
    private static class Cell extends LayoutParams {
        final int x, y;
        final boolean pinX, pinY;

        Cell(int x, int y, int width, int height, boolean pinX, boolean pinY) {
            super(width, height);
            this.x = x;
            this.y = y;
            this.pinX = pinX;
            this.pinY = pinY;
        }
    }

    private static final long TIME_STEP = 30 * 60 * 1000L;

    private final LayoutSettings layout = new LayoutSettings();
    private final float pxPerMinute;
    private final int channelWidth, rowHeight, timeRowHeight, lineWidth, gap, touchSlop;
    private EPGAdapter<?, ?> adapter;
    private OnItemSelectedListener listener;
    private View nowLineHead;
    private int contentWidth, contentHeight, columnWidth;
    private boolean scrollToNowPending, dragging;
    private float lastX, lastY;

    public EPGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pxPerMinute = 5 * density;
        channelWidth = (int) (120 * density);
        rowHeight = (int) (64 * density);
        timeRowHeight = (int) (52 * density);
        lineWidth = (int) (2 * density);
        gap = (int) density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(EPGAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setmOnEPGItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public LayoutSettings getLayout() {
        return layout;
    }

    /** Builds the cells again from the adapter's data. */
    public void refresh() {
        removeAllViews();
        long start = adapter.getStartTime(), end = adapter.getEndTime();
        columnWidth = layout.channelColumnVisible ? channelWidth : 0;
        int channels = adapter.getChannelCount();
        contentWidth = columnWidth + toX(end, start);
        contentHeight = timeRowHeight + channels * rowHeight;
        for (int c = 0; c < channels; c++) {
            for (int p = 0; p < adapter.getProgramCount(c); p++) {
                long from = Math.max(start, adapter.getProgramStartTime(c, p));
                long to = Math.min(end, adapter.getProgramEndTime(c, p));
                if (to <= from) continue;
                View cell = programView(adapter, c, p);
                final int channel = c, program = p;
                addCell(cell, new Cell(columnWidth + toX(from, start), timeRowHeight + c * rowHeight,
                        toX(to, from) - gap, rowHeight - gap, false, false),
                        () -> listener.onProgramSelected(this, channel, program));
            }
        }
        View line = new View(getContext());
        line.setBackgroundColor(Color.RED);
        addView(line, new Cell(columnWidth + toX(System.currentTimeMillis(), start), timeRowHeight,
                lineWidth, contentHeight - timeRowHeight, false, false));
        if (layout.channelColumnVisible) {
            for (int c = 0; c < channels; c++) {
                final int channel = c;
                addCell(channelView(adapter, c), new Cell(0, timeRowHeight + c * rowHeight,
                        channelWidth, rowHeight, true, false),
                        () -> listener.onChannelSelected(this, channel));
            }
        }
        for (long t = start; t < end; t += TIME_STEP) {
            addView(adapter.getTimeView(t, null, this), new Cell(columnWidth + toX(t, start), 0,
                    toX(Math.min(end, t + TIME_STEP), t), timeRowHeight, false, true));
        }
        nowLineHead = adapter.getNowLineHeadView(nowLineHead, this);
        LayoutParams head = nowLineHead.getLayoutParams();
        addView(nowLineHead, new Cell(columnWidth + toX(System.currentTimeMillis(), start), 0,
                head != null ? head.width : LayoutParams.WRAP_CONTENT,
                head != null ? head.height : LayoutParams.WRAP_CONTENT, false, true));
        requestLayout();
    }

    /** Scrolls the guide so the current time is in the middle of the programme area. */
    public void scrollToNow(boolean animated) {
        if (getWidth() == 0 || isLayoutRequested()) {
            scrollToNowPending = true;
            return;
        }
        int x = columnWidth + toX(System.currentTimeMillis(), adapter.getStartTime())
                - (getWidth() + columnWidth) / 2;
        if (animated) ObjectAnimator.ofInt(this, "scrollX", getScrollX(), clamp(x, contentWidth - getWidth())).start();
        else scrollTo(x, getScrollY());
    }

    private <C, P> View channelView(EPGAdapter<C, P> adapter, int c) {
        return adapter.getChannelView(adapter.getChannel(c), null, this);
    }

    private <C, P> View programView(EPGAdapter<C, P> adapter, int c, int p) {
        return adapter.getProgramView(adapter.getProgram(c, p), null, this);
    }

    private int toX(long to, long from) {
        return (int) ((to - from) / 60000f * pxPerMinute);
    }

    private void addCell(View cell, Cell place, Runnable choose) {
        cell.setOnClickListener(v -> {
            if (listener != null) choose.run();
        });
        cell.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) v.performClick();
            return true;
        });
        addView(cell, place);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(clamp(x, contentWidth - getWidth()), clamp(y, contentHeight - getHeight()));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Cell cell = (Cell) child.getLayoutParams();
            if (cell.pinX) child.offsetLeftAndRight(l - oldl);
            if (cell.pinY) child.offsetTopAndBottom(t - oldt);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            child.measure(spec(lp.width), spec(lp.height));
        }
        setMeasuredDimension(getDefaultSize(contentWidth, widthMeasureSpec),
                getDefaultSize(contentHeight, heightMeasureSpec));
    }

    private static int spec(int size) {
        return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            Cell cell = (Cell) child.getLayoutParams();
            int x = cell.x + (cell.pinX ? getScrollX() : 0) - (child == nowLineHead ? child.getMeasuredWidth() / 2 : 0);
            int y = cell.y + (cell.pinY ? getScrollY() : 0);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
        scrollTo(getScrollX(), getScrollY());
        if (scrollToNowPending && getWidth() > 0) {
            scrollToNowPending = false;
            post(() -> scrollToNow(false));
        }
    }

    /** Keeps a focused programme cell in view when the focus moves by key. */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        Cell cell = (Cell) child.getLayoutParams();
        int x = getScrollX(), y = getScrollY();
        if (!cell.pinX) {
            if (cell.x + child.getWidth() - x > getWidth()) x = cell.x + child.getWidth() - getWidth();
            if (cell.x - x < columnWidth) x = cell.x - columnWidth;
        }
        if (!cell.pinY) {
            if (cell.y + child.getHeight() - y > getHeight()) y = cell.y + child.getHeight() - getHeight();
            if (cell.y - y < timeRowHeight) y = cell.y - timeRowHeight;
        }
        scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging |= Math.abs(event.getX() - lastX) > touchSlop || Math.abs(event.getY() - lastY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
