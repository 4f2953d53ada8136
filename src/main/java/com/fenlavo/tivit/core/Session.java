package com.fenlavo.tivit.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.fenlavo.tivit.data.ApiClient;
import com.fenlavo.tivit.data.model.CodedException;
import com.fenlavo.tivit.data.model.ParseResult;
import com.fenlavo.tivit.data.model.ScheduleItem;
import com.fenlavo.tivit.device.SharedPrefsStore;
import com.fenlavo.tivit.response.model.ResponseDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's session with the device: login and session id, connection and ready state, the
 * components that hold the device's data, and the background service.
 * One instance is made by the Application and shared through AppContext.
 */
public final class Session {

    /**
     * Broadcast actions and their extras: connection state (int TIVIT_DEVICE_CONNECTION_STATE,
     * 1 = connected), pairing state (int TIVIT_PAIRING_STATE), signal (String TIVIT_SIGNAL_STATUS),
     * battery (String TIVIT_BATTERY_STATUS), signal info (String TIVIT_SIGNAL_INFO) and CAS events
     * (ParcelableArrayList EXTRA_CAS_EVENT).
     */
    public static final String deviceConnectionStateChangedAction = "com.fenlavo.tivit.DEVICE_CONNECTION_STATE_CHANGED";
    public static final String pairingStateChangedAction = "com.fenlavo.tivit.PAIRING_STATE_CHANGED";
    public static final String signalStrengthChangeAction = "com.fenlavo.tivit.SIGNAL_STRENGTH_CHANGE";
    public static final String batteryChargingMonitorAction = "com.fenlavo.tivit.BATTERY_CHARGING_MONITOR";
    public static final String signalInfoMonitorAction = "com.fenlavo.tivit.SIGNAL_INFO_MONITOR";
    public static final String casEventMonitorAction = "com.fenlavo.tivit.CAS_EVENT_MONITOR";
    public static final String epgListChangedAction = "com.fenlavo.tivit.EPG_LIST_CHANGED";
    public static final String epgCacheUpdateMonitorAction = "com.fenlavo.tivit.EPG_CACHE_UPDATE_MONITOR";
    public static final String channelScanStatusMonitorAction = "com.fenlavo.tivit.CHANNEL_SCAN_STATUS_MONITOR";
    public static final String channelListChangedAction = "com.fenlavo.tivit.CHANNEL_LIST_CHANGED";
    /**
     * Intent actions of the connecting screen (join a device network) and the scan screen (start a
     * scan).
     */
    public static final String connectToAction = "com.fenlavo.tivit.CONNECT_TO";
    public static final String channelScanStartAction = "com.fenlavo.tivit.CHANNEL_SCAN_START";

    /**
     * The debug setting; nothing reads it.
     */
    public static boolean active;
    public static int retryCount;
    public static String deviceKey;

    private final Context context;
    private final LatestPrefs prefsStore;
    private final SlotSet timers = new SlotSet();
    private final ChannelProvider epgRepo = new ChannelProvider();
    /**
     * Null until login succeeds. Every request below passes it on unchanged.
     */
    private String sessionId;
    private int connectionState;
    private int pairingState;
    /**
     * Starts as an empty ParseResult, so getScanStatus has a value before the first fetch.
     */
    private ParseResult scanStatus = new ParseResult();

    public Session(Context context) {
        this.context = context;
        // The file name "tivit" is the same one the static token and secret helpers pass.
        this.prefsStore = new LatestPrefs(new SharedPrefsStore(context, "tivit"));
        // Polling intervals in milliseconds, in TivitService's order: signal, signal info,
        // battery, scan status, programme guide, CAS events, guide cache.
        timers.setSignalStatus(new Slot(1, 5000));
        timers.setSignalInfo(new Slot(2, 2000));
        timers.setBatteryStatus(new Slot(3, 10000));
        timers.setChannelScanStatus(new Slot(4, 3000));
        // 600000 ms is ten minutes.
        timers.setEpgList(new Slot(5, 600000));
        timers.setCasEvents(new Slot(6, 5000));
        // 60000 ms is one minute.
        timers.setProgramGuideCache(new Slot(7, 60000));
    }

    /**
     * Opens a session on the device (op=handshake) for this phone and keeps its id for every
     * later request.
     */
    public String login() throws CodedException, IOException {
        // If the handshake throws, the assignment is skipped and the previous sessionId stays.
        sessionId = ApiClient.handshake(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public PreferenceManager getDeviceInfo() {
        // Like the two getters below, this returns the shared singleton rather than a field of
        // this session.
        return PreferenceManager.getInstance();
    }

    public ServiceUpdater getServiceStatus() {
        return ServiceUpdater.getInstance();
    }

    public ChannelList getChannelRepo() {
        return ChannelList.getInstance();
    }

    /**
     * The player's tuner. The device has no tune request of its own: a stream's op=receive&ch=
     * tunes it, so tuning here makes the channel the selected one before that request.
     */
    public Session getTunerManager() {
        return this;
    }

    public void tune(String channelId) throws InterruptedException {
        // Only the local selection changes. No request is sent to the device.
        getChannelRepo().setSelectedChannel(getChannelRepo().findChannel(channelId));
    }

    public ChannelProvider getEpgRepo() {
        return epgRepo;
    }

    public SlotSet getTimers() {
        return timers;
    }

    public LatestPrefs getPrefsStore() {
        return prefsStore;
    }

    /**
     * SSID and WEP key of the device network last joined.
     */
    public KeyValuePair getCredentials() {
        return new KeyValuePair(prefsStore.getLatestSsid(), prefsStore.getLatestWepKey());
    }

    public void setCredentials(String ssid, String key) {
        prefsStore.setLatestSsid(ssid);
        prefsStore.setLatestWepKey(key);
    }

    /**
     * Connection state: 1 = connected to the device, 0 = not.
     */
    public int getConnectionState() {
        // 0 until setConnectionState is called.
        return connectionState;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    /**
     * Pairing state: 0 while logging in, 1 afterwards.
     */
    public int getPairingState() {
        return pairingState;
    }

    public void setPairingState(int pairingState) {
        this.pairingState = pairingState;
    }

    /**
     * The last channel-scan status; isSuccess() means a scan is running.
     */
    public ParseResult getScanStatus() {
        return scanStatus;
    }

    public void setScanStatus(ParseResult scanStatus) {
        this.scanStatus = scanStatus;
    }

    public ParseResult fetchScanStatus() throws CodedException, IOException {
        ParseResult result = ApiClient.fetchStatus(sessionId);
        // A null reply keeps the previous status, so this returns the last stored one rather than
        // null.
        if (result != null) {
            setScanStatus(result);
        }
        return scanStatus;
    }

    /**
     * Starts a channel scan on the device.
     */
    public void startChannelScan() throws CodedException, IOException {
        ApiClient.startChannelScan(sessionId);
    }

    public void loadChannels() throws CodedException, IOException {
        try {
            // withRating "1" makes ApiClient parse with ScheduleParser. A null partial is passed
            // through as is.
            getChannelRepo().setChannels(ApiClient.fetchChannelList(sessionId, null, "1"));
        } catch (CodedException e) {
            // -25206: the device has no channels, so none are kept.
            if (e.getCode() == -25206) {
                getChannelRepo().setChannels(new ArrayList<ScheduleItem>());
            }
            // Rethrown even after clearing, so callers still see -25206. Any other code leaves the
            // current list untouched.
            throw e;
        }
    }

    /**
     * Loads the programme guide from one day before now to two days after.
     */
    public void loadEpg() throws CodedException, IOException {
        ResponseDetails details = new ResponseDetails();
        DateTime now = getCurrentTime();
        // The window spans three days. If now is day D, the minimum start is D-1 and the maximum
        // is D+2.
        details.setMinStart(DateTimeUtils.formatDate(DateTimeUtils.addDays(now, -1)));
        details.setMaxStart(DateTimeUtils.formatDate(DateTimeUtils.addDays(now, 2)));
        // A non-null withRating makes ApiClient parse with ExtendedChannelParser.
        details.setWithRating("1");
        // Replaced only after the fetch succeeds. An exception leaves the old guide in place.
        epgRepo.replaceAll(ApiClient.fetchProgramGuide(sessionId, details));
    }

    public void startTivitService() {
        // Starting a service that is already running delivers one more start to it.
        context.startService(new Intent(context, TivitService.class));
    }

    public void stopTivitService() {
        context.stopService(new Intent(context, TivitService.class));
    }

    /**
     * The phone's and the app's facts, for the usage log.
     */
    public Map<String, String> buildDeviceInfo(Context context) {
        // LinkedHashMap keeps the keys in the order they are put below.
        Map<String, String> info = new LinkedHashMap<>();
        info.put(MetaKeys.VIEWING_DEVICE, Build.MANUFACTURER + " " + Build.MODEL);
        info.put(MetaKeys.CLIENT_OS, "Android");
        info.put(MetaKeys.CLIENT_OS_VERSION, Build.VERSION.RELEASE);
        info.put(MetaKeys.APPLICATION_VERSION, getAppVersion(context));
        return info;
    }

    /**
     * Now, in GMT, as the programme guide gives its times.
     */
    public static DateTime getCurrentTime() {
        return DateTimeUtils.fillFromGmt(new DateTime());
    }

    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks for no extra package details.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version instead of an error.
            return "";
        }
    }

    /**
     * The firmware version and serial of the device last connected, kept for the server check.
     */
    public static void saveToken(Context context, String token) {
        // Each call opens the store by name. Nothing is cached between calls.
        new SharedPrefsStore(context, "tivit").putValue("token", token);
    }

    public static void saveSecret(Context context, String secret) {
        new SharedPrefsStore(context, "tivit").putValue("secret", secret);
    }

    public static String loadToken(Context context) {
        return new SharedPrefsStore(context, "tivit").getValue("token");
    }

    public static String loadSecret(Context context) {
        return new SharedPrefsStore(context, "tivit").getValue("secret");
    }

    /**
     * Phone checks whose logic the app does not hold: a normal phone passes both.
     */
    public static boolean hasSdkError() {
        return false;
    }

    public static boolean isWifiConnected() {
        return false;
    }

    public static boolean isExitRequested() {
        return false;
    }

    /**
     * Hooks with no behaviour of their own.
     */
    public static void setDeviceState(boolean on) {
    }

    public static void setProcessFlag(Context context, boolean on) {
    }

    public static void reportOnline() {
    }

    public static void reportOffline() {
    }

    /**
     * The app's hidden strings and bytes are not held here: a string is an opaque token, the same
     * for the same index, and bytes are empty.
     */
    public static String getString(int index) {
        // For example, index 3 gives "#3".
        return "#" + index;
    }

    public static byte[] getBytes(int index) {
        return new byte[0];
    }

    /**
     * Opaque helpers of the server check and the stream; they compute nothing, and decodeLast
     * matches no answer.
     */
    public static String register(Context context, String token, String secret) {
        return "";
    }

    public static String appendLine(String text, String line) {
        // For example, text "a\n" and line "b" give "a\nb\n".
        return text + line + "\n";
    }

    public static String decodeLast() {
        return null;
    }

    public static void sendStored() {
    }

    public static byte[] encodeParams(String sessionId, String token) {
        return new byte[0];
    }

    public static int transform(int op, byte[] data, int length, int key) {
        return 0;
    }
}
