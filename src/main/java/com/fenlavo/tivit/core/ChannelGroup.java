package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.model.ChannelRecord;

import java.util.List;

/**
 * Channel group.
 *
 */
final class ChannelGroup {
    private String channelId;
    private List<ChannelRecord> channels;
    /**
     * Set in the constructor and never read in this class.
     */
    final ChannelManager owner;

    /**
     * Instantiate ChannelGroup.
     * @param owner channel manager
     * @param channelId channel ID.
     * @param channels channels.
     */
    public ChannelGroup(final ChannelManager owner, final String channelId, final List<ChannelRecord> channels) {
        this.owner = owner;
        this.channelId = channelId;
        this.channels = channels;
    }

    /**
     * Get channel ID.
     * @return channel ID.
     */
    public String getChannelId() {
        return this.channelId;
    }

    /**
     * Get channels.
     * @return channels.
     */
    public List<ChannelRecord> getChannels() {
        // Returns the same list it was given, with no copy made.
        return this.channels;
    }
}
