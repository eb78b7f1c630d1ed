/*
 * Stands in for the EPGView library (com.sgerges.epgview), which has no served package: the
 * guide's adapter base, written from the app's calls only. It holds the channels C and their
 * programmes P; the subclass gives the times and the cells.
 */
package com.sgerges.epgview.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class EPGAdapter<C, P> {

    private final List<C> channels = new ArrayList<>();
    private final List<List<P>> programs = new ArrayList<>();

    public EPGAdapter() {
    }

    /** Takes the channels in the map's order, each with its programmes. */
    public void setData(LinkedHashMap<C, List<P>> data) {
        channels.clear();
        programs.clear();
        for (C channel : data.keySet()) {
            channels.add(channel);
            programs.add(data.get(channel));
        }
    }

    public int getChannelCount() {
        return channels.size();
    }

    public C getChannel(int channel) {
        return channels.get(channel);
    }

    public int getProgramCount(int channel) {
        return programs.get(channel).size();
    }

    public P getProgram(int channel, int index) {
        return programs.get(channel).get(index);
    }

    /** The guide's first time (epoch ms). */
    public abstract long getStartTime();

    /** The guide's last time (epoch ms). */
    public abstract long getEndTime();

    /** Start of the programme at (channel, index), epoch ms. */
    public abstract long getProgramStartTime(int channel, int index);

    /** End of the programme at (channel, index), epoch ms. */
    public abstract long getProgramEndTime(int channel, int index);

    protected abstract View getChannelView(C channel, View convertView, ViewGroup parent);

    protected abstract View getProgramView(P program, View convertView, ViewGroup parent);

    protected abstract View getTimeView(Long time, View convertView, ViewGroup parent);

    protected abstract View getNowLineHeadView(View convertView, ViewGroup parent);
}
