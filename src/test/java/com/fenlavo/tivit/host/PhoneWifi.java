package com.fenlavo.tivit.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's Wi-Fi radio, played with Robolectric's Wi-Fi shadows for the launcher and tests (host code, not the
 * app's). Wi-Fi is on, the phone is on another network, a scan lists that one and the device's network, and
 * enabling a network in range joins it a second later: connection info with its SSID and supplicant COMPLETED,
 * active network Wi-Fi, and a NETWORK_STATE_CHANGED broadcast with a connected NetworkInfo. A WEP network whose key
 * is known ({@link #inRange}) is joined only with that key; with another the phone ends up on no network. Removing
 * the joined network, or turning Wi-Fi off, drops the connection the same way. A scan takes a second too, and
 * reports even when it finds nothing. While Wi-Fi is off the list of saved networks is null. Use: {@code @Config(shadows = PhoneWifi.class)} and {@link #setUp(String)}
 * before the app runs.
 */
@Implements(WifiManager.class)
public class PhoneWifi extends ShadowWifiManager {
    public static final String OTHER_SSID = "HomeNet";
    public static final String DEVICE_BSSID = "00:1c:2a:0b:0c:0d";
    /** How long joining or leaving a network takes (on the main looper's clock). */
    public static final long SWITCH_MILLIS = 1000;

    /**
     * SSID to WEP key, as set by inRange; a missing or null key lets any key join.
     */
    private final Map<String, String> keys = new HashMap<>();

    /** Wi-Fi on, the phone joined to {@link #OTHER_SSID}, a scan finding that and the device's WEP network. */
    public static void setUp(String deviceSsid) {
        WifiManager manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        manager.setWifiEnabled(true);
        ((PhoneWifi) Shadow.extract(manager)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(deviceSsid, DEVICE_BSSID, "[WEP][ESS]", -45, 2437),
                ShadowScanResult.newInstance(OTHER_SSID, "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -60, 2412)));
        WifiConfiguration home = new WifiConfiguration();
        // Quoted, as Android keeps a plain name; ssidOf removes the quotes.
        home.SSID = "\"" + OTHER_SSID + "\"";
        // The join is reported only after SWITCH_MILLIS; idling that long here means setUp returns
        // with the phone already connected.
        manager.enableNetwork(manager.addNetwork(home), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SWITCH_MILLIS));
    }

    /**
     * Puts the network in range in place of one of that name: capabilities as a scan gives them ("[ESS]" open,
     * "[WEP][ESS]", "[WPA2-PSK-CCMP][ESS]"), key its WEP key (5 or 13 characters, or 10 or 26 hex digits; null:
     * any key joins). Null capabilities take it out of range.
     */
    public static void inRange(String ssid, String capabilities, String key) {
        PhoneWifi radio = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));
        List<ScanResult> results = new ArrayList<>(radio.getScanResults());
        // A network of the same name is replaced, and the new one goes first in the list.
        results.removeIf(result -> result.SSID.equals(ssid));
        if (capabilities != null) {
            // OTHER_SSID keeps its own BSSID; every other name gets DEVICE_BSSID.
            results.add(0, ShadowScanResult.newInstance(ssid, ssid.equals(OTHER_SSID) ? "00:11:22:33:44:55" : DEVICE_BSSID,
                    capabilities, -45, 2437));
        }
        radio.setScanResults(results);
        // The key is stored even when the network is taken out of range.
        radio.keys.put(ssid, key);
    }

    @Implementation
    @Override
    protected boolean startScan() {
        // While Wi-Fi is off there is no scan and no broadcast.
        if (!isWifiEnabled()) {
            return false;
        }
        // The broadcast only signals; the results are whatever setScanResults last set.
        new Handler(Looper.getMainLooper()).postDelayed(() -> RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)), SWITCH_MILLIS);
        return true;
    }

    /** Null while Wi-Fi is off, as Android gives it. */
    @Implementation
    @Override
    protected List<WifiConfiguration> getConfiguredNetworks() {
        return isWifiEnabled() ? super.getConfiguredNetworks() : null;
    }

    @Implementation
    @Override
    protected boolean setWifiEnabled(boolean enabled) {
        // A disconnect is queued only while the phone is on a network (id not -1). It arrives
        // SWITCH_MILLIS after Wi-Fi is already off.
        if (!enabled && getConnectionInfo() != null && getConnectionInfo().getNetworkId() != -1) {
            report(null, null, -1);
        }
        return super.setWifiEnabled(enabled);
    }

    @Implementation
    @Override
    protected boolean enableNetwork(int netId, boolean attemptConnect) {
        // super records the network as enabled; joining is decided here against the scan results.
        super.enableNetwork(netId, attemptConnect);
        WifiConfiguration config = getWifiConfiguration(netId);
        String ssid = config == null ? null : ssidOf(config.SSID);
        // A network out of range, or Wi-Fi off, reports nothing, and the connection stays as it
        // is.
        for (ScanResult result : getScanResults()) {
            if (result.SSID.equals(ssid) && isWifiEnabled()) {
                String key = keys.get(ssid);
                // The key as hex, against wepKeys[0], ignoring case: "abcde" becomes "6162636465".
                // A null wepKeys[0] never fits, and a key that does not fit reports a disconnect
                // (id -1).
                boolean keyFits = key == null || !result.capabilities.contains("WEP") || hex(key).equalsIgnoreCase(config.wepKeys[0]);
                report(keyFits ? ssid : null, keyFits ? result.BSSID : null, keyFits ? netId : -1);
            }
        }
        // True for any known configuration, even when nothing was joined.
        return config != null;
    }

    @Implementation
    @Override
    protected boolean removeNetwork(int netId) {
        // Removing the joined network queues a disconnect.
        if (netId == getConnectionInfo().getNetworkId()) {
            report(null, null, -1);
        }
        return super.removeNetwork(netId);
    }

    /** A quoted name, or the name's bytes in hex, as Android keeps a configuration's SSID. */
    private static String ssidOf(String configured) {
        if (configured.startsWith("\"")) {
            return configured.substring(1, configured.length() - 1);
        }
        // Two hex digits per byte: "414243" gives "ABC". With an odd length, the last digit is
        // dropped.
        byte[] bytes = new byte[configured.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(configured.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** A WEP key as hex digits: hex keys as they are, characters by their bytes. */
    private static String hex(String key) {
        // 10 or 26 hex digits are taken as they are; any other key is encoded by its bytes, so 5
        // characters give 10 digits.
        if (key.matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}")) {
            return key;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.US_ASCII)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** After {@link #SWITCH_MILLIS}: joined to ssid, or disconnected when it is null. */
    private void report(String ssid, String bssid, int netId) {
        // Everything below happens SWITCH_MILLIS later on the main looper, so a test sees it only
        // after running the looper that long.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            WifiInfo info = ShadowWifiInfo.newInstance();
            ShadowWifiInfo shadow = Shadow.extract(info);
            // "<unknown ssid>" is what Android reports when the phone is not connected.
            shadow.setSSID(ssid == null ? "<unknown ssid>" : ssid);
            shadow.setBSSID(bssid);
            shadow.setNetworkId(netId);
            shadow.setSupplicantState(ssid == null ? SupplicantState.DISCONNECTED : SupplicantState.COMPLETED);
            setConnectionInfo(info);
            NetworkInfo network = ShadowNetworkInfo.newInstance(ssid == null ? NetworkInfo.DetailedState.DISCONNECTED
                    : NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, ssid != null);
            Context app = RuntimeEnvironment.getApplication();
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(ssid == null ? null : network);
            // The supplicant-state broadcast always goes out before the network-state one.
            app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) info.getSupplicantState()));
            app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NETWORK_INFO, network).putExtra(WifiManager.EXTRA_BSSID, bssid));
        }, SWITCH_MILLIS);
    }
}
