package com.fenlavo.tivit.core;

/**
 * The device's settings and status values, as last loaded or set.
 *
 */
public final class SessionState {
    private String title;
    private String wepKey;
    private String ssid;
    private String pairingWepKey;
    private String deviceId;
    private String operationMode;
    private String autoShutdown;
    private String country;
    private BatteryStatusHolder batteryStatus;
    private SignalStatusHolder signalStatus;
    private ChargeStatusHolder chargeStatus;
    private PlatformIdHolder platformId;
    private StatusFlag usbNetwork;

    /**
     * Instantiate session state.
     */
    public SessionState() {
        // The holder objects are created up front so that the ID getters never hit a null holder.
        // Their inner values are still null.
        this.batteryStatus = new BatteryStatusHolder();
        this.signalStatus = new SignalStatusHolder();
        this.chargeStatus = new ChargeStatusHolder();
        this.platformId = new PlatformIdHolder();
        this.usbNetwork = new StatusFlag();
    }

    /**
     * Get title.
     * @return title.
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Set title.
     * @param title title.
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * Get WEP key.
     * @return WEP key.
     */
    public String getWepKey() {
        return this.wepKey;
    }

    /**
     * Set WEP key.
     * @param wepKey WEP key.
     */
    public void setWepKey(final String wepKey) {
        this.wepKey = wepKey;
    }

    /**
     * Get SSID.
     * @return SSID.
     */
    public String getSsid() {
        return this.ssid;
    }

    /**
     * Set SSID.
     * @param ssid SSID.
     */
    public void setSsid(final String ssid) {
        this.ssid = ssid;
    }

    /**
     * Get the WEP key loaded for pairing.
     * @return WEP key.
     */
    public String getPairingWepKey() {
        return this.pairingWepKey;
    }

    /**
     * Set the WEP key loaded for pairing.
     * @param pairingWepKey WEP key.
     */
    public void setPairingWepKey(final String pairingWepKey) {
        this.pairingWepKey = pairingWepKey;
    }

    /**
     * Get battery status.
     * @return battery status.
     */
    public String getBatteryStatus() {
        // Returns the inner value of the BatteryStatusHolder, which is null until setBatteryStatus is
        // called.
        return this.batteryStatus.getValue();
    }

    /**
     * Set device ID.
     * @param deviceId device ID.
     */
    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Get signal status.
     * @return signal status.
     */
    public String getSignalStatus() {
        return this.signalStatus.getValue();
    }

    /**
     * Set battery status.
     * @param batteryStatus battery status.
     */
    public void setBatteryStatus(final String batteryStatus) {
        this.batteryStatus.setValue(batteryStatus);
    }

    /**
     * Get charge status.
     * @return charge status.
     */
    public String getChargeStatus() {
        return this.chargeStatus.getValue();
    }

    /**
     * Set signal status.
     * @param signalStatus signal status.
     */
    public void setSignalStatus(final String signalStatus) {
        this.signalStatus.setValue(signalStatus);
    }

    /**
     * Get USB network setting.
     * @return USB network setting.
     */
    public String getUsbNetwork() {
        return this.usbNetwork.getValue();
    }

    /**
     * Set charge status.
     * @param chargeStatus charge status.
     */
    public void setChargeStatus(final String chargeStatus) {
        this.chargeStatus.setValue(chargeStatus);
    }

    /**
     * Get auto-shutdown setting.
     * @return auto-shutdown setting.
     */
    public String getAutoShutdown() {
        return this.autoShutdown;
    }

    /**
     * Set platform ID.
     * @param platformId platform ID.
     */
    public void setPlatformId(final String platformId) {
        // PlatformIdHolder has no getter, so this value can be stored but not read back through
        // SessionState.
        this.platformId.setValue(platformId);
    }

    /**
     * Get country.
     * @return country.
     */
    public String getCountry() {
        return this.country;
    }

    /**
     * Set USB network setting.
     * @param usbNetwork USB network setting.
     */
    public void setUsbNetwork(final String usbNetwork) {
        // Stored as raw text. StatusFlag.isValidFlag treats only a value that parses to 1 as true.
        this.usbNetwork.setValue(usbNetwork);
    }

    /**
     * Set auto-shutdown setting.
     * @param autoShutdown auto-shutdown setting.
     */
    public void setAutoShutdown(final String autoShutdown) {
        this.autoShutdown = autoShutdown;
    }

    /**
     * Set operation mode.
     * @param operationMode operation mode.
     */
    public void setOperationMode(final String operationMode) {
        // No getter exists for the operation mode or the device ID in this class.
        this.operationMode = operationMode;
    }

    /**
     * Set country.
     * @param country country.
     */
    public void setCountry(final String country) {
        this.country = country;
    }
}
