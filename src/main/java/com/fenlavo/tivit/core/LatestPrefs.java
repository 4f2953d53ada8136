/*
 * Reads and writes last-used values through the KeyValueStore given at construction, each getter
 * and setter pair using one fixed key string. Nothing is cached here, so every call goes straight
 * to the store and sees whatever was last written under that key.
 */
package com.fenlavo.tivit.core;

import com.fenlavo.tivit.device.KeyValueStore;

public final class LatestPrefs {
    protected KeyValueStore store;

    /**
     * The store is kept by reference and never null-checked, so a null store fails only on the
     * first call.
     */
    public LatestPrefs(final KeyValueStore preferencesHelper) {
        this.store = preferencesHelper;
    }

    public String getLatestSsid() {
        return this.store.getValue("PREFKEY_LATEST_SSID");
    }

    public void setLatestSsid(final String ssid) {
        this.store.putValue("PREFKEY_LATEST_SSID", ssid);
    }

    public String getLatestWepKey() {
        return this.store.getValue("PREFKEY_LATEST_WEPKEY");
    }

    public void setLatestWepKey(final String wepKey) {
        this.store.putValue("PREFKEY_LATEST_WEPKEY", wepKey);
    }

    public String getLatestChannelScanDate() {
        return this.store.getValue("PREFKEY_LATEST_CHANNELSCANDATE");
    }

    public void setLatestChannelScanDate(final String scanDate) {
        this.store.putValue("PREFKEY_LATEST_CHANNELSCANDATE", scanDate);
    }

    public String getLastActivity() {
        return this.store.getValue("PREFKEY_LAST_ACTIVITY");
    }

    public void setLastActivity(final String activity) {
        this.store.putValue("PREFKEY_LAST_ACTIVITY", activity);
    }

    public String getLastChannelId() {
        return this.store.getValue("PREFKEY_LAST_CHANNELID");
    }

    public void setLastChannelId(final String channelId) {
        this.store.putValue("PREFKEY_LAST_CHANNELID", channelId);
    }

    /**
     * Reads the same key that clearFirstTime resets, through the store's flag calls rather than
     * its string values.
     */
    public boolean isFirstTime() {
        return this.store.getFlag("PREFKEY_FIRSTTIME");
    }

    public void clearFirstTime() {
        this.store.resetFlag("PREFKEY_FIRSTTIME");
    }
}
