package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.model.ScheduleItem;
import com.fenlavo.tivit.data.model.ServerUrls;
import com.fenlavo.tivit.guide.ChannelLogo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Channel manager - stores the channel list from the receiver
 *
 * <p>The manager provides methods to:</p>
 * <ul>
 *   <li>Store and retrieve channel lists</li>
 *   <li>Access channel information by index or ID</li>
 *   <li>Keep a per-channel cache of ChannelLogo entries</li>
 * </ul>
 *
 */
public final class ChannelList {

    /**
     * Lazily created without locking, like ServiceUpdater.
     */
    private static ChannelList instance = null;

    /**
     * Channel list - synchronized list
     */
    private List<ScheduleItem> channels = Collections.synchronizedList(new ArrayList<ScheduleItem>());
    
    /**
     * EPG cache keyed by channel ID - synchronized map
     */
    private Map<String, ChannelLogo> epgCache = Collections.synchronizedMap(new LinkedHashMap<String, ChannelLogo>());

    public ScheduleItem activeChannel;

    private ScheduleItem selectedChannel;

    /**
     * Get singleton instance
     *
     * @return the single ChannelManager instance
     */
    public static ChannelList getInstance() {
        if (instance == null) {
            instance = new ChannelList();
        }
        return instance;
    }

    /**
     * Private constructor for singleton pattern
     */
    private ChannelList() {
    }

    /**
     * Get or create the cached ChannelLogo entry for a channel
     *
     * <p>Creates and caches a new entry when none exists. If the entry is
     * neither loaded nor loading, it is loaded from the channel's server URL.</p>
     *
     * @param channel the channel to fetch EPG data for
     * @return the cached ChannelLogo object for the channel
     */
    private ChannelLogo fetchEpg(ScheduleItem channel) {
        Session core = AppContext.getHandler();
        ChannelLogo epg;
        // Check and insert are two separate map calls, so two threads may each create an entry and
        // the later put wins.
        if(getEpg(channel)==null){
            epg = new ChannelLogo();
            epgCache.put(channel.getChannelId(), epg);
        } else {
            epg = getEpg(channel);
        }

        // Loading is started only once per entry; an entry that is already loading is returned
        // without waiting.
        if (!epg.isLoaded() && !epg.isLoading()) {
            String url = ServerUrls.buildChannelLogoUrl(core.getSessionId(), channel.getChannelId());
            try {
                epg.load(new URL(url));
            } catch (MalformedURLException e) {
                ErrorLog.logError();
            }
        }


        return epg;
    }

    /**
     * Get channel at specific list position
     *
     * @param position 0-based index in channel list
     * @return the ScheduleItem at that position
     */
    public ScheduleItem getChannel(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return channels.get(position);
    }

    /**
     * Find channel by its ID
     *
     * <p>Searches the channel list for a match with the given channel ID.
     * Uses equality comparison on channel ID field.</p>
     *
     * @param channelId the ID to search for
     * @return matching ScheduleItem, or null if not found
     */
    public ScheduleItem findChannel(String channelId) {
        synchronized (this.channels) {
            for (ScheduleItem channel : this.channels) {
                // Throws NullPointerException if any channel in the list has a null ID.
                if (channel.getChannelId().equals(channelId)) {
                    return channel;
                }
            }
        }
        return null;
    }

    /**
     * Get cached EPG data for a channel
     *
     * @param channel the channel to get EPG for
     * @return the cached ChannelLogo, or null if not cached
     */
    public ChannelLogo getEpg(ScheduleItem channel) {
        String channelId = channel.getChannelId();
        ChannelLogo epgData = this.epgCache.get(channelId);
        return epgData;
    }

    /**
     * Refresh the EPG cache entries of all channels
     *
     * <p>Iterates through a copy of the channel list and fetches the EPG entry
     * for each one. After each fetch, invokes the callback if provided.</p>
     *
     * @param callback optional callback to run after each channel's EPG is refreshed
     */
    public void refreshAll(Callback callback) {
        // Works on a copy so that network fetches run without holding the list lock, and
        // setChannels can proceed meanwhile.
        List<ScheduleItem> totalEpg = new ArrayList<>();
        synchronized (this.channels){
            totalEpg.clear();
            totalEpg.addAll(this.channels);
        }


        

        for (ScheduleItem channel : totalEpg) {
            this.fetchEpg(channel);

            if (callback != null) {
                // Runs once per channel, after the fetch has started, not after loading completes.
                callback.run();
            }
        }
    }

    /**
     * Set the complete list of channels
     *
     * <p>Clears existing channels and adds all channels from the provided list.</p>
     *
     * @param channels the list of channels to set
     */
    public void setChannels(List<ScheduleItem> channels) {
        ErrorLog.logReset();

        // Clear and add happen under one lock so readers never see a half-filled list.
        synchronized (this.channels){
            this.channels.clear();
            this.channels.addAll(channels);}
    }

    /**
     * Find the index of a channel in the channel list
     *
     * <p>Returns the 0-based position of the channel in the list, or -1 if not found.
     * Uses ID-based matching to locate the channel.</p>
     *
     * @param channel the channel to find
     * @return index in channel list, or -1 if not found
     */
    public int indexOfChannel(ScheduleItem channel) {
        synchronized (this.channels) {
            for(int i = 0; i < this.channels.size(); ++i) {
                ScheduleItem channel2Check = this.channels.get(i);
                if (channel2Check.getChannelId().equals(channel.getChannelId())) {
                    return i;
                }
            }

            return -1;
        }

    }


    /**
     * Clear the EPG cache
     *
     * <p>Removes all cached EPG data.</p>
     */
    public void clearEpgCache() {
        // Cached entries are dropped, including ones still loading; the next fetch creates new
        // ones.
        this.epgCache.clear();
    }

    /**
     * Get all loaded channels
     *
     * @return the complete channel list
     */
    public List<ScheduleItem> getChannels() {
        // Returns the live synchronized list; callers must lock on it while iterating.
        return this.channels;
    }

    /**
     * Set the currently selected/highlighted channel
     *
     * @param channel the channel to mark as selected
     */
    public void setSelectedChannel(ScheduleItem channel) {
        this.selectedChannel = channel;
    }

    /**
     * Get the currently selected/highlighted channel
     *
     * @return the selected channel, or null if none selected
     */
    public ScheduleItem getSelectedChannel() {
        return this.selectedChannel;
    }

}
