package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.model.ChannelRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The programme guide: every programme of every channel. Start and end times are GMT
 * yyyyMMddHHmm, which sort as text.
 */
public final class ChannelProvider {
    private final List<ChannelRecord> records = Collections.synchronizedList(new ArrayList<ChannelRecord>());
    private final ChannelManager channelManager = new ChannelManager(this);

    public void replaceAll(List<ChannelRecord> programmes) {
        // Clear and add happen under one lock, so getPrograms never sees a half-replaced guide.
        synchronized (records) {
            records.clear();
            records.addAll(programmes);
        }
    }

    /**
     * The guide cache built over this guide.
     */
    public ChannelManager getChannelManager() {
        return channelManager;
    }

    /**
     * The programmes of the channel (every channel if id is null) that overlap from..to, by start.
     */
    public List<ChannelRecord> getPrograms(String id, DateTime from, DateTime to) {
        String start = DateTimeUtils.formatDate(from);
        String end = DateTimeUtils.formatDate(to);
        List<ChannelRecord> found = new ArrayList<>();
        synchronized (records) {
            for (ChannelRecord record : records) {
                if ((id == null || id.equals(record.getChannelId()))
                        && record.getProgramEnd().compareTo(start) > 0 && record.getProgramStart().compareTo(end) <= 0) {
                    found.add(record);
                }
            }
        }
        // Sorting runs outside the lock on the local copy. The sort is stable, so programmes with
        // equal starts keep guide order.
        Collections.sort(found, (a, b) -> a.getProgramStart().compareTo(b.getProgramStart()));
        return found;
    }

    /**
     * The programme on air on the channel at the time, or null.
     */
    public ChannelRecord findProgram(String id, DateTime at) {
        List<ChannelRecord> found = getPrograms(id, at, at);
        // When entries overlap, the one with the earliest start is returned.
        return found.isEmpty() ? null : found.get(0);
    }

    public boolean hasChannel(String id, DateTime at) {
        return findProgram(id, at) != null;
    }

    /**
     * The programmes on air at the time, one per channel.
     */
    public List<ChannelRecord> getChannels(DateTime at) {
        return getPrograms(null, at, at);
    }

    /**
     * The programme on air on the channel at the time and the two after it.
     */
    public List<ChannelRecord> getChannelsFor(String id, DateTime at) {
        List<ChannelRecord> found = getPrograms(id, at, DateTimeUtils.addDays(at, 2));
        // The window runs two days ahead. Fewer than three matches are all returned, and no match
        // gives an empty list. The copy leaves the caller free of the subList view.
        return new ArrayList<>(found.subList(0, Math.min(3, found.size())));
    }
}
