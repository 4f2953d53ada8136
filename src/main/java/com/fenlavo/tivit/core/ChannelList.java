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
     * Logo cache keyed by channel ID - synchronized map
     */
    private Map<String, ChannelLogo> logoCache = Collections.synchronizedMap(new LinkedHashMap<String, ChannelLogo>());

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
     * @param channel the channel to fetch the logo for
     * @return the cached ChannelLogo object for the channel
     */
    private ChannelLogo fetchLogo(ScheduleItem channel) {
        Session core = AppContext.getSession();
        ChannelLogo logo;
        // Check and insert are two separate map calls, so two threads may each create an entry and
        // the later put wins.
        if(getLogo(channel)==null){
            logo = new ChannelLogo();
            // Keyed by channel ID, so channels that share an ID share one logo entry.
            logoCache.put(channel.getChannelId(), logo);
        } else {
            logo = getLogo(channel);
        }

        // Loading is started only once per entry; an entry that is already loading is returned
        // without waiting.
        if (!logo.isLoaded() && !logo.isLoading()) {
            // The URL holds the session ID, so entries loaded under an earlier session keep their
            // logo until the cache is cleared.
            String url = ServerUrls.buildChannelLogoUrl(core.getSessionId(), channel.getChannelId());
            try {
                logo.load(new URL(url));
            } catch (MalformedURLException e) {
                // A malformed URL stops before load is called, so the entry is left as it was and
                // the next fetch builds the URL again.
                ErrorLog.logError();
            }
        }


        return logo;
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
        // Iterating a synchronized list requires holding its lock, or a concurrent setChannels can
        // throw ConcurrentModificationException.
        synchronized (this.channels) {
            for (ScheduleItem channel : this.channels) {
                // Throws NullPointerException if any channel in the list has a null ID.
                if (channel.getChannelId().equals(channelId)) {
                    // With duplicate IDs the first match in list order wins.
                    return channel;
                }
            }
        }
        return null;
    }

    /**
     * Get the cached logo of a channel
     *
     * @param channel the channel to get the logo for
     * @return the cached ChannelLogo, or null if not cached
     */
    public ChannelLogo getLogo(ScheduleItem channel) {
        // Throws NullPointerException for a null channel. A null channel ID looks up the null key,
        // which LinkedHashMap allows.
        return this.logoCache.get(channel.getChannelId());
    }

    /**
     * Start loading the logos of all channels
     *
     * <p>Iterates through a copy of the channel list and fetches the logo entry
     * for each one. After each fetch, invokes the callback if provided.</p>
     *
     * @param callback optional callback to run after each channel's logo fetch has started
     */
    public void loadLogos(Callback callback) {
        // Works on a copy so that network fetches run without holding the list lock, and
        // setChannels can proceed meanwhile.
        List<ScheduleItem> channelsCopy = new ArrayList<>();
        synchronized (this.channels){
            channelsCopy.clear();
            channelsCopy.addAll(this.channels);
        }


        

        // An empty copy gives no fetches and no callback calls.
        for (ScheduleItem channel : channelsCopy) {
            this.fetchLogo(channel);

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
            // The items are copied into the held list, so later changes to the argument do not
            // affect it. A null argument throws NullPointerException after the clear, leaving the
            // list empty.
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
            // Linear scan; with duplicate IDs the first position is returned. On an empty list -1
            // comes back even for a null channel.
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
     * Clear the logo cache
     *
     * <p>Removes all cached logos.</p>
     */
    public void clearLogoCache() {
        // Cached entries are dropped, including ones still loading; the next fetch creates new
        // ones.
        this.logoCache.clear();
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
        // setChannels does not reset this, so it may refer to a channel no longer in the list.
        return this.selectedChannel;
    }

}
