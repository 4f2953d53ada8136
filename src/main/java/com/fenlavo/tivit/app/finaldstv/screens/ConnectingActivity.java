/*
 * Drives the connecting screen: onCreate sets up the window and posts a scan-start task to the
 * logo view, and onResume picks the next step by posting a message to the DriftaSearchHandler,
 * registering a WifiStateReceiver while Wi-Fi is not connected, or starting a ScheduleUpdateThread
 * unless the static authenticated flag is set. The static helpers let those collaborators act on
 * the activity: handleScanResults routes to the SSID list or the no-network error, and releaseWifi
 * interrupts the connect thread before a device search. onPause undoes onResume: it interrupts
 * both worker threads, waits up to one second on lock, stops the session service unless a
 * navigation helper set redirecting, clears queued messages and unregisters the receiver. When the
 * user backs out, restoreWifiState reads the static lastConnectionType and lastNetworkId.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.core.SecureAuthClient;
import com.fenlavo.tivit.core.Session;

import java.util.ArrayList;

/**
 * Device connection screen. Watches the WiFi state, authenticates and
 * connects to the device.
 */
public class ConnectingActivity extends BaseActivity {
    private ImageView logoImage;
    private ImageView logoSubtitleImage;

    TextView subText;

    /**
     * Cast from the Logo image's drawable in onCreate; the cast throws ClassCastException if the
     * layout gives that view any other drawable type.
     */
    AnimationDrawable logoAnimation;

    /**
     * Started in onResume only when authenticated is false and no earlier instance is still alive;
     * interrupted in onPause.
     */
    ScheduleUpdateThread authThread;
    /**
     * Both onPause and releaseWifi check it for null and liveness before interrupting it.
     */
    ConnectThread connectThread;

    /**
     * Fetched lazily in onResume, and only on the path where the first-run and version-updated
     * checks both fail.
     */
    protected WifiManager wifiManager;
    /**
     * Non-null exactly while registered: onResume registers it only when it is null, and onPause
     * unregisters and clears it, so a second resume does not register it twice.
     */
    private BroadcastReceiver wifiReceiver;

    // WiFi connection type and network id recorded before connecting;
    // used by restoreWifiState.
    public static int lastConnectionType = -1;
    /**
     * Both stay -1 until set; with lastConnectionType at -1, restoreWifiState matches no case and
     * only resets Session.retryCount.
     */
    public static int lastNetworkId = -1;

    /** Whether authentication has already completed; skips the authentication thread on resume. */
    public static boolean authenticated = false;

    private final int maxRetries = 5;

    boolean launched;
    /**
     * onPause waits on this monitor for up to one second after interrupting connectThread; a
     * notify on it ends the wait early.
     */
    Object lock = new Object();
    /**
     * Read once, when the instance is built, from the application singleton; onPause calls
     * stopTivitService on it.
     */
    protected Session device = DstvApplication.getInstance().getSession();

    /**
     * Message codes for handler; in this file only msgDriftaCheck, msgRetry, msgSearchDevice,
     * msgSearchDrifta and msgAuthenticated are sent. Values 0 and 1 each carry two names (msgIdle
     * and msgInit, msgConnecting and msgWifiEnabled).
     */
    private final int msgIdle = 0;
    private final int msgConnecting = 1;
    private final int msgConnected = 2;
    private final int msgFailed = 3;
    private final int msgTimeout = 4;
    private final int msgReady = 5;
    private final int msgAuthenticated = 6;
    private final int msgInit = 0;
    private final int msgScanDone = 8;
    private final int msgDriftaCheck = 9;
    private final int msgStatusUpdate = 10;
    private final int msgRedirect = 11;
    private final int msgSsidFound = 12;
    private final int msgSearchDevice = 13;
    private final int msgReconnect = 14;
    private final int msgSearchDrifta = 15;
    private final int msgLinkUp = 16;
    private final int msgLinkDown = 17;
    private final int msgRetry = 18;
    private final int msgDone = 19;
    private final int msgWifiEnabled = 1;

    ArrayList<ScanResult> scanResults = new ArrayList<>();
    /**
     * Reset to zero by clearState.
     */
    int attemptCount = 0;
    /**
     * Set by releaseWifi and cleared in onResume; together with driftaFound it decides in
     * onBackPressed whether to relaunch in search mode.
     */
    boolean searchingDrifta = false;
    /**
     * Written by handleScanResults.
     */
    boolean driftaFound = false;
    /**
     * Receives both the immediate and the delayed messages posted in onResume; onPause removes all
     * of them, so none fires after the screen is paused.
     */
    Handler handler = new DriftaSearchHandler(this);

    private final int stateNone = -1;
    private final int stateIdle = 0;
    private final int stateScanning = 1;
    private final int stateConnecting = 2;
    private final int stateConnected = 3;
    private final int stateFailed = 4;
    private final int stateReady = 5;
    private final int stateWaiting = 6;
    private final int stateSearching = 7;
    private final int stateFound = 8;
    private final int stateAborted = 9;

    private final int stateWifiOn = 2;
    private final int stateWifiOff = 3;
    private final int stateTimeoutCode = 4;
    private final int stateErrorCode = 5;

    private int lastState = stateNone;

    /**
     * Cleared in onPause after the authentication thread is interrupted and before the connect
     * thread is; set again in onResume.
     */
    boolean resumed = true;
    /**
     * Set by openChannel, openNextScreen and openRedirect before startActivity; while it is true,
     * onPause leaves the session service running.
     */
    private boolean redirecting = false;

    TextView titleText;
    TextView versionText;

    /** Returns and sanitizes the currently connected WiFi SSID. */
    public static String getSsid(WifiManager manager) {
        // Stays empty when the manager or its connection info is null, or when the SSID is empty.
        String ssid = "";

        if (null != manager && null != manager.getConnectionInfo()) {
            if (!TextUtils.isEmpty(manager.getConnectionInfo().getSSID())) {
                // Android reports UTF-8 SSIDs wrapped in double quotes; every quote character is
                // stripped, so "Home" (with its quotes) becomes Home.
                ssid = manager.getConnectionInfo().getSSID()
                        .replaceAll("\"", "");
            }
        }

        return ssid;
    }

    /** Creates a formatted debug log string. */
    public static String formatLog(String tag, String msg, Object... args) {
        // msg is itself a format string filled from args and then prefixed with the tag:
        // formatLog("WIFI", "id=%d", 3) gives [WIFI] id=3. A % in msg with no matching arg throws.
        return String.format("[%s] %s", tag, String.format(msg, args));
    }

    /**
     * Restores WiFi to the state recorded before this session started.
     */
    public static void restoreWifiState(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ErrorLog.logReset();
        // Case 0 turns Wi-Fi off. Case 1 re-enables the recorded network only when the current
        // network id differs, and the true argument makes the system disable the other configured
        // networks. Any other value, including the initial -1, changes nothing.
        switch (lastConnectionType) {
            case 0:
                wm.setWifiEnabled(false);
                break;
            case 1:
                if (wm.getConnectionInfo().getNetworkId() != lastNetworkId) {
                    ErrorLog.logReset();
                    boolean enableNetwork = wm.enableNetwork(lastNetworkId, true);
                    String.format("lastNetworkId:=%s/enableNetwork:=%s",
                            lastNetworkId, Boolean.toString(enableNetwork));
                    ErrorLog.logReset();
                }
                break;
        }
        // Runs after every branch, including an unmatched connection type.
        Session.retryCount = 0;
    }

    /** Opens the SSID list if a scan found a device network, otherwise reports no network. */
    static void handleScanResults(ConnectingActivity activity, ArrayList<ScanResult> results) {
        boolean deviceFound = false;
        // A single SSID accepted by AppHelper.isDstvProduct is enough; the loop keeps going, but
        // the result does not change.
        for (ScanResult result : results) {
            if (AppHelper.isDstvProduct(result.SSID)) {
                deviceFound = true;
            }
        }
        activity.driftaFound = deviceFound;
        if (!deviceFound) {
            activity.finishNoNetwork();
        } else {
            Intent intent = new Intent(activity, SsidListActivity.class);
            // The full scan list, not just the matching entries, goes to SsidListActivity under
            // the key scanresults.
            intent.putParcelableArrayListExtra("scanresults", results);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /** Starts a connect attempt afresh: the rescan count of an earlier search is cleared. */
    static void clearState(ConnectingActivity activity) {
        activity.attemptCount = 0;
    }

    /** Before a device search no connect attempt may go on using the Wi-Fi; the search is marked running. */
    static void releaseWifi(ConnectingActivity activity) {
        activity.searchingDrifta = true;
        // interrupt only asks the thread to stop; unlike onPause, this does not wait on lock.
        if (activity.connectThread != null && activity.connectThread.isAlive()) {
            activity.connectThread.interrupt();
        }
    }

    // --- Navigation helpers ---

    final void finishNoNetwork() {
        // Each finish helper starts the error screen with a type code and then closes this screen:
        // 1 here, 0 for finishSetup and finishCancel, 2 configure, 3 register, 4 update.
        AppHelper.startErrorTypeActivity(this, 1);
        finish();
    }

    protected final void finishSetup() {
        AppHelper.startErrorTypeActivity(this, 0);
        finish();
    }

    protected final void openChannel(String channelId, boolean restart) {
        Intent intent = new Intent(this, ChannelListActivity.class);
        // ChannelListActivity gets redirect code 7 plus the channel id; openRedirect can send 6
        // instead.
        intent.putExtra("EXTRA_PRE_REDIRECTION", 7);
        intent.putExtra("EXTRA_CHANNELID", channelId);
        // Set before startActivity, so the onPause that follows does not stop the session service;
        // restart=false leaves this screen on the back stack.
        redirecting = true;
        startActivity(intent);
        if (restart) {
            finish();
        }
    }

    protected final void openNextScreen(boolean restart) {
        redirecting = true;
        startActivity(new Intent(this, ChannelScanActivity.class));
        if (restart) {
            finish();
        }
    }

    protected final void finishCancel() {
        AppHelper.startErrorTypeActivity(this, 0);
        finish();
    }

    protected final void openRedirect(boolean restart) {
        Intent intent = new Intent(this, ChannelListActivity.class);
        Intent myIntent = getIntent();
        String action = myIntent.getAction();

        // Code 6 is added only when this screen was started with Session.connectToAction and the
        // platform option asks for the settings redirect; otherwise ChannelListActivity gets no
        // redirect extra.
        if (action != null && action.equals(Session.connectToAction)) {
            String platformOption = myIntent.getStringExtra("EXTRA_PLATFORM_OPTION");
            if (platformOption != null
                    && platformOption.equals("EXTRA_OPTION_REDIRECT_SETTING_ACTIVITY")) {
                intent.putExtra("EXTRA_PRE_REDIRECTION", 6);
            }
        }

        redirecting = true;
        startActivity(intent);
        if (restart) {
            finish();
        }
    }

    protected final void openWelcome() {
        // Unlike the helpers that set redirecting, this one leaves it unset, so the following
        // onPause stops the session service; openSsidList behaves the same.
        startActivity(new Intent(this, FirmwareUpdateActivity.class));
        finish();
    }

    protected final void finishConfigure() {
        AppHelper.startErrorTypeActivity(this, 2);
        finish();
    }

    protected final void finishRegister() {
        AppHelper.startErrorTypeActivity(this, 3);
        finish();
    }

    protected final void finishUpdate() {
        AppHelper.startErrorTypeActivity(this, 4);
        finish();
    }

    protected final void openSsidList() {
        startActivity(new Intent(this, SsidListActivity.class));
        finish();
    }

    // --- Lifecycle ---

    public void onBackPressed() {
        super.onBackPressed();
        ErrorLog.logReset();

        // If a device search ran and found nothing, the screen relaunches in search mode, where
        // onResume posts msgSearchDrifta; otherwise the authenticated and splash flags are cleared
        // and Wi-Fi goes back to its recorded state.
        if (searchingDrifta && !driftaFound) {
            Intent intent = new Intent(this, ConnectingActivity.class);
            intent.putExtra("searchingDriftaMode", true);
            startActivity(intent);
        } else {
            authenticated = false;
            SplashActivity.started = false;
            restoreWifiState(this);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        disableTracking();

        super.onCreate(savedInstanceState);
        ErrorLog.logReset();

        // Turns off HTTP keep-alive for the whole process through the system property that
        // HttpURLConnection reads, so each request opens a new connection.
        System.setProperty("http.keepAlive", "false");
        ErrorLog.logDebug();

        // requestWindowFeature must come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFormat(PixelFormat.RGBA_8888);

        setContentView(R.layout.finaldstv_connecting_layout);

        titleText = (TextView) findViewById(android.R.id.text1);
        subText = (TextView) findViewById(R.id.SubText);

        TextStyles.applyStyles(new TextView[]{titleText, subText});

        logoImage = (ImageView) findViewById(R.id.Logo);
        logoSubtitleImage = (ImageView) findViewById(R.id.LogoSubTitle);

        logoAnimation = (AnimationDrawable) logoImage.getDrawable();
        // Posted to the logo view, so ScanStartRunnable runs on the UI thread once the view is
        // attached.
        logoImage.post(new ScanStartRunnable(this));

        SecureAuthClient.protocolVersion();

        ErrorLog.logReset();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = null;
        AlertDialog dialog = null;

        // Ids other than 0 and 1 fall through and return null.
        switch (id) {
            case 0: {
                builder = createAlertBuilder(this);
                builder.setTitle(R.string.connection_error);

                CharSequence[] items = {
                        getString(R.string.button_retry),
                        getString(R.string.ssid_list),
                };

                // -1 means no item is preselected; item 0 is retry and item 1 is the SSID list,
                // and ChoiceDialogListener handles both.
                builder.setSingleChoiceItems(items, -1,
                        new ChoiceDialogListener(this));

                builder.setOnCancelListener(new CancelDialogListener(this));

                dialog = builder.create();
                break;
            }
            case 1: {
                builder = createAlertBuilder(this);
                builder.setTitle(Session.getString(24));
                builder.setMessage(Session.getString(25));
                builder.setPositiveButton(
                        Session.getString(26),
                        new OpenSettingsDialogListener(this));
                builder.setNegativeButton(Session.getString(29),
                        new FinishDialogListener(this));
                dialog = builder.create();
                break;
            }
        }
        return dialog;
    }

    protected void onDestroy() {
        super.onDestroy();
        ErrorLog.logReset();
    }

    /**
     * Stops the worker threads, releases the session unless redirecting to
     * another screen, and unregisters the WiFi receiver.
     */
    protected void onPause() {
        super.onPause();
        ErrorLog.logReset();

        if (authThread != null && authThread.isAlive()) {
            authThread.interrupt();
        }

        this.resumed = false;

        if (connectThread != null && connectThread.isAlive()) {
            connectThread.interrupt();

            // Waits at most 1000 ms. wait needs the monitor held, hence the synchronized block; an
            // interrupt of the waiting thread ends the wait and is only logged.
            synchronized (lock) {
                try {
                    lock.wait(1000L);
                } catch (InterruptedException ignored) {
                    ErrorLog.logError();
                }
            }
        }

        if (!redirecting) {
            device.stopTivitService();
        }

        // A null token removes every pending message and callback, including the delayed ones from
        // onResume.
        handler.removeCallbacksAndMessages(null);

        if (wifiReceiver != null) {
            this.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    protected void onResume() {
        super.onResume();
        ErrorLog.logReset();

        // Each resume starts with no search marked as running; releaseWifi sets it again.
        searchingDrifta = false;
        this.resumed = true;

        versionText = (TextView) findViewById(R.id.version);
        String versionStr = Session.getAppVersion(this);
        versionText.setText(new StringBuilder().append(versionStr).toString());
        versionText.setVisibility(View.VISIBLE);

        // Checks in order: first run posts msgDriftaCheck after 2 s; otherwise an updated app
        // version posts msgRetry after 2 s; otherwise a connected Wi-Fi posts msgSearchDevice at
        // once; otherwise the receiver is registered and either search mode or authentication
        // follows.
        boolean bootdev = DstvApplication.getInstance().getSession().getPrefsStore().isFirstTime();

        if (bootdev) {
            handler.sendEmptyMessageDelayed(msgDriftaCheck, 2000L);
        } else {
            if (AppHelper.isAppVersionUpdated(this)) {
                handler.sendEmptyMessageDelayed(msgRetry, 2000);
            } else {
                logoSubtitleImage.setVisibility(View.INVISIBLE);

                if (wifiManager == null) {
                    wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                }

                if (Session.isWifiConnected()) {
                    handler.sendEmptyMessage(msgSearchDevice);
                } else {
                    if (wifiReceiver == null) {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                        filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
                        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
                        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
                        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

                        wifiReceiver = new WifiStateReceiver(this);
                        this.registerReceiver(wifiReceiver, filter);
                    }

                    // Set by onBackPressed when it relaunches after a search that found no device.
                    if (getIntent().getBooleanExtra("searchingDriftaMode", false)) {
                        handler.sendEmptyMessage(msgSearchDrifta);
                        ErrorLog.logReset();
                    } else {
                        titleText.setText(getString(R.string.finaldstv_authenticating));
                        subText.setVisibility(View.VISIBLE);

                        // A completed authentication from an earlier visit skips the thread and
                        // posts msgAuthenticated directly; a thread that is still running is not
                        // started twice.
                        if (!authenticated) {
                            if (authThread == null || !authThread.isAlive()) {
                                authThread = new ScheduleUpdateThread(this, this);
                                authThread.start();
                            }
                        } else {
                            handler.sendEmptyMessage(msgAuthenticated);
                        }

                        ErrorLog.logReset();
                    }
                }
            }
        }
    }
}
