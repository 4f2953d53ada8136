/*
 * Groups seven independent Slot references behind plain getters and setters that do no checks and
 * create no Slot of their own. A setter replaces the reference, so passing null returns that field
 * to its unset state.
 */
package com.fenlavo.tivit.core;

/**
 * Holds the polling interval of each of TivitService's pollers. Each one is null until it is set.
 */
public final class SlotSet {
    /**
     * These fields are protected, so classes in this package can read or replace a Slot directly
     * without the accessors.
     */
    protected Slot signalStatus;
    protected Slot signalInfo;
    protected Slot batteryStatus;
    protected Slot channelScanStatus;
    protected Slot epgList;
    protected Slot casEvents;
    protected Slot programGuideCache;

    public SlotSet() {
    }

    public Slot getSignalStatus() {
        return this.signalStatus;
    }

    /**
     * Storing the same Slot in two fields is allowed; both then share one instance.
     */
    public void setSignalStatus(final Slot signalStatus) {
        this.signalStatus = signalStatus;
    }

    public Slot getSignalInfo() {
        return this.signalInfo;
    }

    public void setSignalInfo(final Slot signalInfo) {
        this.signalInfo = signalInfo;
    }

    public Slot getBatteryStatus() {
        return this.batteryStatus;
    }

    public void setBatteryStatus(final Slot batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public Slot getChannelScanStatus() {
        return this.channelScanStatus;
    }

    public void setChannelScanStatus(final Slot channelScanStatus) {
        this.channelScanStatus = channelScanStatus;
    }

    public Slot getEpgList() {
        return this.epgList;
    }

    public void setEpgList(final Slot epgList) {
        this.epgList = epgList;
    }

    public Slot getCasEvents() {
        return this.casEvents;
    }

    public void setCasEvents(final Slot casEvents) {
        this.casEvents = casEvents;
    }

    public Slot getProgramGuideCache() {
        return this.programGuideCache;
    }

    public void setProgramGuideCache(final Slot programGuideCache) {
        this.programGuideCache = programGuideCache;
    }
}
