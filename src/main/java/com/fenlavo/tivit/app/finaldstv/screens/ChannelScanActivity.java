/*
 * Screen shown while the device scans for channels. onCreate reads the current scan status to set
 * up the progress bar, starts an IntentWorkerThread on the launch intent and posts a
 * ProgressStartRunnable to the logo view. onResume registers a receiver for session broadcasts and
 * starts a ScanProgressThread, and onPause tears both down. startChannelList leaves the screen,
 * either by just finishing or by opening ChannelListActivity, and marks the exit as normal. Any
 * other exit makes onDestroy stop the session service, clear ConnectingActivity.authenticated and
 * call restoreWifiState.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.core.UsageEvents;
import com.fenlavo.tivit.data.model.ParseResult;
import com.fenlavo.tivit.device.ThreadUtils;

public class ChannelScanActivity extends BaseActivity {
    /**
     * Three minutes, that is 180000 ms. The value fits in an int, so the casts below keep it
     * unchanged.
     */
    private final long timeoutMillis = 180000;

    private final int stateIdle = 0;
    private final int stateScanning = 1;
    private final int stateSearching = 2;
    private final int stateFound = 3;
    private final int stateDone = 4;
    private final int stateFailed = 5;
    private final int stateCancelled = 6;
    private final int stateTimeout = 7;
    private final int stateRetry = 8;
    private final int stateLimit = 4;
    private final int stateStart = 0;
    private final int stateStop = 1;

    AnimationDrawable logoAnimation;
    private ImageView logoView;
    ProgressBar progressBar;
    private TextView infoTextView;

    ConnectWorkerThread scanSession;

    long lastUpdateTime = -1;
    Session tivitService;
    private BroadcastReceiver statusReceiver;
    /**
     * Starts at stateIdle, and finishWorker moves it to stateScanning.
     */
    int scanState = stateIdle;
    /**
     * This flag and redirected are set only by startChannelList. onDestroy reads them to decide
     * which teardown to skip.
     */
    private boolean finishedNormally = false;
    private boolean redirected = false;

    Handler uiHandler = new ProgressHandler(this);

    /**
     * initThread is started once per instance in onCreate. timeoutThread is created in each
     * onResume and dropped in onPause.
     */
    private Thread initThread, timeoutThread = null;

    protected final void startChannelList() {
        int chanlistsize = tivitService.getChannelRepo().getChannels().size();
        Intent intent;
        // The value is -1 when the extra is absent, which takes the default branch.
        int launchReason = getIntent().getIntExtra("EXTRA_POST_REDIRECTION", -1);
        // Both flags are set before finish(), so onDestroy, which runs later, neither stops the
        // session nor resets authentication.
        redirected = true;
        finishedNormally = true;
        switch (launchReason){
            case 0:
                finish();
                break;
            default:
                // The progress thread is stopped before the final progress message is queued.
                if (timeoutThread!=null && timeoutThread.isAlive()){
                    timeoutThread.interrupt();
                }
                // Message 0 carries the full timeout in both arguments, that is 180000 of 180000.
                Message msg = uiHandler.obtainMessage(0);
                msg.arg1 = (int)timeoutMillis;
                msg.arg2 = (int)timeoutMillis;
                uiHandler.sendMessage(msg);
                intent = new Intent(ChannelScanActivity.this, ChannelListActivity.class);
                startActivity(intent);
                finish();
                break;
        }

        // The count is read before either branch runs, so the toast follows both branches. With 12
        // channels the inner format gives "12 channels found.". The outer format then finds no
        // specifier and ignores the extra argument.
        if (chanlistsize > 0)
            Toast.makeText(this, String.format(String.format("%d channels found.", chanlistsize), chanlistsize), Toast.LENGTH_LONG).show();
    }

    /** The worker has sent the start request: scan-status broadcasts now tell when the scan ends. */
    static void finishWorker(ChannelScanActivity activity) {
        activity.scanState = activity.stateScanning;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.finaldstv_channelscan_layout);
        tivitService = DstvApplication.getInstance().getSession();
        progressBar = (ProgressBar) findViewById(R.id.finaldstv_ChannelScanProgressBar);
        infoTextView = (TextView) findViewById(R.id.finaldstv_ChannelScan_InfoTextView);
        TextStyles.applyStyle(infoTextView, Typeface.NORMAL);
        ParseResult chanInfo = tivitService.getScanStatus();
        // Only a successful status whose code is "2" resets the bar to 0 of 180000. Code "1", any
        // other code and a failed status leave the bar as the layout defines it.
        if (chanInfo.isSuccess() && !chanInfo.getCode().equals("1")) {
            if (chanInfo.getCode().equals("2")) {
                progressBar.setMax((int)timeoutMillis);
                progressBar.setProgress(0);
            }
        }

        // The guard keeps one worker per instance, and that worker is handed the launch intent.
        if (this.initThread == null) {
            this.initThread = new IntentWorkerThread(this, getIntent());
            this.initThread.start();
        }
        logoView = (ImageView)findViewById(R.id.Logo);
        logoAnimation = (AnimationDrawable)logoView.getDrawable();
        // post queues the runnable on the UI thread, so it runs after onCreate returns.
        logoView.post(new ProgressStartRunnable(this));
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        com.styled.dialog.StyledDialogBuilder builder;
        switch (id) {
            case 4:
                builder = ActivityUtils.createDialogBuilder(this);
                builder.setTitle(R.string.closeconfim_dlgtitle);
                builder.setMessage(R.string.closeconfim_dlgmsg);
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new ExitConfirmListener(this));
                builder.setNegativeButton("Cancel", new DialogDismissListener(this));
                return builder.create();
        }
        return super.onCreateDialog(id, args);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued handler messages are dropped, so none reaches a destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        // Both worker threads are interrupted so they stop along with the screen.
        ThreadUtils.interruptIfAlive(scanSession);
        if (this.initThread != null && this.initThread.isAlive()) {
            this.initThread.interrupt();
        }
        // Any exit not made through startChannelList stops the session service.
        if (!finishedNormally)
        {
            tivitService.stopTivitService();
        }
        if (!redirected) {
            ConnectingActivity.authenticated = false;
            ConnectingActivity.restoreWifiState(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens close-confirmation dialog 4 instead of leaving. The key is not passed to
        // super, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog(4);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Queued UI work and the receiver stop while the screen is paused. onResume registers a
        // fresh receiver.
        uiHandler.removeCallbacksAndMessages(null);
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
        // The field is nulled so later checks skip the stopped thread. onResume creates a new one.
        if (timeoutThread != null && timeoutThread.isAlive()) {
            timeoutThread.interrupt();
            timeoutThread = null;
        }
        // Dialog 4 is removed, so a confirmation open at pause is not restored later.
        removeDialog(4);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1000:
                ErrorLog.logReset();
                StatusIndicator.updateDialogStatus(dialog);
                ErrorLog.logReset();
                break;
        }
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume, pairing with the unregister in onPause.
        statusReceiver = new StateChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Session.channelScanStatusMonitorAction);
        filter.addAction(Session.channelListChangedAction);
        filter.addAction(Session.deviceConnectionStateChangedAction);
        filter.addAction(Session.pairingStateChangedAction);
        filter.addAction(Session.signalStrengthChangeAction);
        filter.addAction(Session.batteryChargingMonitorAction);
        registerReceiver(statusReceiver, filter);
        // A new thread is made on each resume, because a Thread cannot be started twice and
        // onPause interrupts the old one.
        timeoutThread = new ScanProgressThread(this);
        timeoutThread.start();
        ActivityUtils.logEvent(this, UsageEvents.CHANNEL_SCAN, null, null);
    }
}
