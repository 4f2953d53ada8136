package com.fenlavo.tivit.core;

import android.os.SystemClock;

import com.fenlavo.tivit.data.model.ChannelRecord;
import com.fenlavo.tivit.data.model.ScheduleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel manager.
 *
 */
public final class ChannelManager {
    /**
     * Each list is guarded by locking the list itself. Code that reads or writes a list must hold
     * the same lock.
     */
    protected List<ChannelRecord> channels;
    protected List<String> channelIds;
    protected List<ChannelGroup> channelGroups;
    protected ChannelProvider provider;

    /**
     * Instantiate ChannelManager for ChannelProvider.
     *
     * @param provider
     *            ChannelProvider.
     */
    public ChannelManager(final ChannelProvider provider) {
        this.channels = new ArrayList<>();
        this.channelIds = new ArrayList<>();
        this.channelGroups = new ArrayList<>();
        this.provider = provider;
    }

    /**
     * Find channel by channel ID.
     *  @param channelId
     *            channel ID.
     * @return channel.
     */
    public ChannelRecord findChannel(final String channelId) {
        synchronized (this.channels) {
            for (ChannelRecord channel : this.channels) {
                // Calls equals on the record's ID, so a record with a null ID throws here. Returns
                // the first match and null when there is none.
                if (channel.getChannelId().equals(channelId)) {
                    return channel;
                }
            }
        }
        return null;
    }

    /**
     * Load channels for current date.
     *  @param currentDate
     *            current date
     */
    public void loadChannels(final DateTime currentDate) {
        // Clearing and adding happen under one lock, so readers never see a half-filled list. A
        // provider exception leaves the list empty.
        synchronized (this.channels) {
            this.channels.clear();
            this.channels.addAll(this.provider.getChannels(currentDate));
        }
    }

    /**
     * Refresh channel IDs for given date and schedule.
     *  @param schedule
     *            schedule.
     * @param currentDate
     *            current date.
     */
    public void refreshChannelIds(final List<ScheduleItem> schedule, final DateTime currentDate) {
        // The logArgs arrays in this class are built but never passed to ErrorLog.logDebug().
        final Object[] logArgs = {currentDate};
        ErrorLog.logDebug();
        synchronized (this.channelIds) {
            this.channelIds.clear();
            // Keeps only the IDs the provider has for currentDate, in schedule order. Duplicate
            // IDs in the schedule produce duplicates in the list.
            for (int i = 0; i < schedule.size(); i++) {
                ScheduleItem item = schedule.get(i);
                final Object[] itemArgs = {item.getChannelId()};
                ErrorLog.logDebug();
                final boolean containsChannelForDate = this.provider.hasChannel(item.getChannelId(), currentDate);
                if (containsChannelForDate) {
                    this.channelIds.add(item.getChannelId());
                }
            }
        }
    }

    /**
     * Load channel groups for given date and schedule.
     *
     * @param schedule
     *            schedule to load.
     * @param currentDate
     *            current date.
     */
    public void loadChannelGroups(final List<ScheduleItem> schedule, final DateTime currentDate) {
        ErrorLog.logDebug();
        final long start = SystemClock.uptimeMillis();
        // Groups are built outside the lock so slow provider calls do not block readers. The swap
        // below happens under the lock.
        final List<ChannelGroup> groups = new ArrayList<>();
        for (int i = 0; i < schedule.size(); i++) {
            ScheduleItem item = schedule.get(i);
            final long groupStart = SystemClock.uptimeMillis();
            final List<ChannelRecord> groupChannels = this.provider.getChannelsFor(item.getChannelId(), currentDate);
            groups.add(new ChannelGroup(this, item.getChannelId(), groupChannels));
            final long groupEnd = SystemClock.uptimeMillis() - groupStart;
            final Object[] groupArgs = {item.getFirstItemValue(), groupEnd};
            ErrorLog.logDebug();
        }
        synchronized (this.channelGroups) {
            this.channelGroups.clear();
            this.channelGroups.addAll(groups);
        }
        final long t = SystemClock.uptimeMillis() - start;
        // The total duration is only logged when it is over 10 ms.
        if (t > 10) {
            final Object[] durationArgs = {t};
            ErrorLog.logDebug();
        }
    }

    /**
     * Determine whether channel ID is present.
     * @param channelId channel ID.
     * @return true if channel ID is known. otherwise false.
     */
    public boolean containsChannelId(final String channelId) {
        final Object[] logArgs = {channelId};
        ErrorLog.logDebug();
        // Linear scan, so a null channelId returns false.
        synchronized (this.channelIds) {
            for (String id : this.channelIds) {
                final Object[] idArgs = {id};
                ErrorLog.logDebug();
                if (id.equals(channelId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get channels for given channel ID.
     * @param channelId channel ID.
     * @return list of channels.
     */
    public List<ChannelRecord> getChannelsFor(final String channelId) {
        // Returns the list of the first group with a matching ID, not a copy. Returns null when no
        // group matches.
        synchronized (this.channelGroups) {
            for (ChannelGroup grp : this.channelGroups) {
                if (grp.getChannelId().equals(channelId)) {
                    return grp.getChannels();
                }
            }
        }
        return null;
    }

}
