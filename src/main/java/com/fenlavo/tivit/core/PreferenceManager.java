package com.fenlavo.tivit.core;

import com.fenlavo.tivit.data.ApiClient;
import com.fenlavo.tivit.data.model.CodedException;

import java.io.IOException;

/**
 * The device's settings and status, loaded from the device and saved to it.
 *
 */
public final class PreferenceManager {
    /**
     * Lazy singleton with no synchronization, so two threads that call getInstance at the same
     * time can build two instances.
     */
    private static PreferenceManager instance;
    protected SessionState preferences;
    private ApiClient apiClient;

    private PreferenceManager() {
        this.preferences = new SessionState();
        this.apiClient = ApiClient.getInstance();
    }

    /**
     * Get current PreferenceManager object.
     *
     * @return PreferenceManager.
     */
    public static PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager();
        }
        return instance;
    }

    /**
     * Pair with a new SSID and the current WEP key.
     * @param ssid SSID.
     */
    public void storeSsid(final String ssid) throws CodedException, IOException {
        // Every store and load call uses the current session's ID, so
        // AppContext.setSession must run first or this throws.
        this.apiClient.savePairing(AppContext.getSession().getSessionId(), ssid, this.preferences.getPairingWepKey());
    }

    /**
     * Store the USB network setting and reload it.
     * @param on setting value.
     */
    public void storeUsbNetwork(final boolean on) throws CodedException, IOException {
        this.apiClient.saveUsbNetwork(AppContext.getSession().getSessionId(), on);
        // After saving, the setting is read back from the device, so preferences holds what the
        // device returned, not the argument.
        this.loadUsbNetwork();
    }

    /**
     * Load secret into the title.
     * @return secret.
     */
    public String loadSecret() throws CodedException, IOException {
        final String secret = this.apiClient.loadFirmwareVersion(AppContext.getSession().getSessionId());
        this.preferences.setTitle(secret);
        return secret;
    }

    /**
     * Pair with the current SSID and a new WEP key.
     * @param wepKey WEP key.
     */
    public void storeWepKey(final String wepKey) throws CodedException, IOException {
        // Saves the current SSID with the new key, in the opposite argument order to
        // storeSsid.
        this.apiClient.savePairing(AppContext.getSession().getSessionId(), this.preferences.getSsid(), wepKey);
    }

    /**
     * Load WEP key.
     * @return WEP key.
     */
    public String loadWepKey() throws CodedException, IOException {
        final String wepKey = this.apiClient.loadWepKey(AppContext.getSession().getSessionId());
        this.preferences.setWepKey(wepKey);
        return wepKey;
    }

    /**
     * Store the auto-shutdown setting and reload it.
     * @param autoShutdown setting value.
     */
    public void storeAutoShutdown(final String autoShutdown) throws CodedException, IOException {
        this.apiClient.saveAutoShutdown(AppContext.getSession().getSessionId(), autoShutdown);
        this.loadAutoShutdown();
    }

    /**
     * Load SSID.
     */
    public void loadSsid() throws CodedException, IOException {
        final String ssid = this.apiClient.loadSsid(AppContext.getSession().getSessionId());
        this.preferences.setSsid(ssid);
    }

    /**
     * Set battery status.
     * @param batteryStatus battery status.
     */
    public void setBatteryStatus(final String batteryStatus) {
        this.preferences.setBatteryStatus(batteryStatus);
    }

    /**
     * Load the WEP key for pairing.
     * @return WEP key.
     */
    public String loadPairingWepKey() throws CodedException, IOException {
        final String wepKey = this.apiClient.loadWepKey(AppContext.getSession().getSessionId());
        this.preferences.setPairingWepKey(wepKey);
        return wepKey;
    }

    /**
     * Set signal status.
     * @param value signal status.
     */
    public void setSignalStatus(final String value) {
        this.preferences.setSignalStatus(value);
    }

    /**
     * Load device ID.
     * @return device ID.
     */
    public String loadDeviceId() throws CodedException, IOException {
        // Writes to the device ID field, which SessionState has no getter for.
        final String value = this.apiClient.loadDeviceId(AppContext.getSession().getSessionId());
        this.preferences.setDeviceId(value);
        return value;
    }

    /**
     * Set signal info, kept in the operation mode field.
     * @param value signal info.
     */
    public void setSignalInfo(final String value) {
        this.preferences.setOperationMode(value);
    }

    /**
     * Load battery status.
     * @return battery status.
     */
    public String loadBatteryStatus() throws CodedException, IOException {
        final String value = this.apiClient.loadBattery(AppContext.getSession().getSessionId());
        this.preferences.setBatteryStatus(value);
        return value;
    }

    /**
     * Load signal status.
     * @return signal status.
     */
    public String loadSignalStatus() throws CodedException, IOException {
        final String value = this.apiClient.loadSignalQuality(AppContext.getSession().getSessionId());
        this.preferences.setSignalStatus(value);
        return value;
    }

    /**
     * Load charge status.
     * @return charge status.
     */
    public String loadChargeStatus() throws CodedException, IOException {
        final String value = this.apiClient.loadCharge(AppContext.getSession().getSessionId());
        this.preferences.setChargeStatus(value);
        return value;
    }

    /**
     * Load platform ID.
     * @return platform ID.
     */
    public String loadPlatformId() throws CodedException, IOException {
        // The value read here lands in the write-only PlatformIdHolder.
        final String value = this.apiClient.loadPlatformId(AppContext.getSession().getSessionId());
        this.preferences.setPlatformId(value);
        return value;
    }

    /**
     * Load USB network setting.
     * @return USB network setting.
     */
    public String loadUsbNetwork() throws CodedException, IOException {
        final String value = this.apiClient.loadUsbNetwork(AppContext.getSession().getSessionId());
        this.preferences.setUsbNetwork(value);
        return value;
    }

    /**
     * Load auto-shutdown setting.
     * @return auto-shutdown setting.
     */
    public String loadAutoShutdown() throws CodedException, IOException {
        final String autoShutdown = this.apiClient.loadAutoShutdown(AppContext.getSession().getSessionId());
        this.preferences.setAutoShutdown(autoShutdown);
        return autoShutdown;
    }

    /**
     * Load operation mode.
     * @return operation mode.
     */
    public String loadOperationMode() throws CodedException, IOException {
        final String value = this.apiClient.loadOperationMode(AppContext.getSession().getSessionId());
        this.preferences.setOperationMode(value);
        return value;
    }

    /**
     * Load country.
     * @return country.
     */
    public String loadCountry() throws CodedException, IOException {
        final String value = this.apiClient.loadProductSerial(AppContext.getSession().getSessionId());
        this.preferences.setCountry(value);
        return value;
    }

    /**
     * Reload every value from the device, in the order the connect sequence loads them.
     */
    public void refresh() throws CodedException, IOException {
        loadSecret();
        loadWepKey();
        loadSsid();
        loadPairingWepKey();
        loadDeviceId();
        loadBatteryStatus();
        loadSignalStatus();
        loadChargeStatus();
        loadPlatformId();
        // As in the connect sequence, a device without this value still counts as loaded.
        try {
            loadUsbNetwork();
        } catch (CodedException e) {
            ErrorLog.logWarning();
        }
        loadAutoShutdown();
        loadOperationMode();
        loadCountry();
    }

    /**
     * Get current title.
     *
     * @return current title.
     */
    public String getTitle() {
        return this.preferences.getTitle();
    }

    /**
     * Get current WEP key.
     *
     * @return current WEP key.
     */
    public String getWepKey() {
        return this.preferences.getWepKey();
    }

    /**
     * Get current SSID.
     *
     * @return current SSID.
     */
    public String getSsid() {
        return this.preferences.getSsid();
    }

    /**
     * Get the WEP key loaded for pairing.
     *
     * @return WEP key.
     */
    public String getPairingWepKey() {
        return this.preferences.getPairingWepKey();
    }

    /**
     * Get current battery status.
     *
     * @return current battery status.
     */
    public String getBatteryStatus() {
        return this.preferences.getBatteryStatus();
    }

    /**
     * Get current signal status.
     *
     * @return current signal status.
     */
    public String getSignalStatus() {
        return this.preferences.getSignalStatus();
    }

    public String getChargeStatus() {
        return this.preferences.getChargeStatus();
    }

    /**
     * Get current USB network setting.
     *
     * @return current USB network setting.
     */
    public String getUsbNetwork() {
        return this.preferences.getUsbNetwork();
    }

    /**
     * Get current auto-shutdown setting.
     *
     * @return current auto-shutdown setting.
     */
    public String getAutoShutdown() {
        return this.preferences.getAutoShutdown();
    }

    /**
     * Get current country.
     *
     * @return current country.
     */
    public String getFlag() {
        return this.preferences.getCountry();
    }

}
