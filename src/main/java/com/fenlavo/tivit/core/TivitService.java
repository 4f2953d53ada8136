/*
 * Android service that runs the receiver's background pollers and turns their results into
 * broadcasts. onCreate starts one PollingThread per status type, each given a name, a value from
 * the session timers and a starter object, plus a heartbeat thread and the usage lifetime updater.
 * The static update helpers store a value in the session's device info and broadcast it under a
 * named extra. The start helpers launch one worker of each kind, replacing it only after the
 * previous one has ended. onDestroy sets stopping and interrupts or cancels the threads it
 * started.
 */
package com.fenlavo.tivit.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenlavo.tivit.data.model.ScheduleItem;
import com.fenlavo.tivit.device.WifiConnector;
import com.fenlavo.tivit.constants.CASEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Tivit Android service implementation
 * 
 * Runs the receiver polling threads in the background and broadcasts
 * receiver state changes as intents.
 */
public class TivitService extends Service {

	/**
	 * Set in onCreate; every helper that touches device info or pairing state reads it, so the
	 * helpers need onCreate to have run.
	 */
	Session core;

	private PollingThread signalStatusMonitor;
    private PollingThread signalInfoMonitor;
    private PollingThread batteryMonitor;
    private PollingThread channelScanMonitor;
    private PollingThread epgListMonitor;
    private PollingThread casEventsMonitor;
    private PollingThread programGuideMonitor;
    private TopMonitorThread topMonitor;
    /**
     * The one connection thread; updateConnectionState replaces it only when it is null or no
     * longer alive.
     */
    WifiConnectThread reconnectThread;
    private HeartbeatThread heartbeatThread;

    /**
     * Static, so it gates reconnect starts for every instance; while it is false, a reported
     * disconnect starts no connection thread.
     */
    public static boolean enabled = true;
	/**
	 * Set under the class lock in onDestroy, the same lock updateConnectionState holds, so once it
	 * is true no new reconnect thread starts.
	 */
	boolean stopping = false;
    /**
     * Each field holds the latest worker of its kind, so a start request is skipped while that
     * worker is alive.
     */
    Thread signalInfoThread;
    Thread guideCacheThread;
    Thread signalThread;
    Thread channelThread;
    Thread batteryThread;
    Thread epgThread;
    Thread casThread;

    public List<CASEvent> casEvents = new ArrayList<>();



    /**
     * Update pairing state and broadcast change notification
     *
     * Stores the new pairing state in the session and broadcasts it
     * with the extra "TIVIT_PAIRING_STATE".
     *
     * @param state new receiver pairing state (0 while logging in, 1 afterwards)
     */
    final void updatePairingState(int state) {
        this.core.setPairingState(state);

        Intent intent = new Intent(Session.pairingStateChangedAction);
        intent.putExtra("TIVIT_PAIRING_STATE", state);
        this.sendBroadcast(intent);
    }

    /**
     * Stores and broadcasts every state, but only state 0 can start a connection thread.
     */
    static synchronized void updateConnectionState(TivitService service, int state) {
        service.core.setConnectionState(state);
        // Starts the connection thread when the device is reported disconnected, one at a time:
        // several pollers report a lost session at once, and each thread's login ends the other's.
        if (enabled && state == 0 && !service.stopping && (service.reconnectThread == null || !service.reconnectThread.isAlive())) {
            service.reconnectThread = new WifiConnectThread(service);
            service.reconnectThread.start();
        }
        Intent intent = new Intent(Session.deviceConnectionStateChangedAction);
        intent.putExtra("TIVIT_DEVICE_CONNECTION_STATE", state);
        service.sendBroadcast(intent);
    }

    static void updateSignalStatus(TivitService service, String status) {
        // Stores the status, broadcasts it, then reports pairing state 1, which sends a second
        // broadcast.
        service.core.getDeviceInfo().setSignalStatus(status);
        Intent intent = new Intent(Session.signalStrengthChangeAction);
        intent.putExtra("TIVIT_SIGNAL_STATUS", status);
        service.sendBroadcast(intent);
        service.updatePairingState(1);
    }

    static void broadcastCasEvents(TivitService service, List<CASEvent> events) {
        Intent intent = new Intent(Session.casEventMonitorAction);
        // The cast requires the list to be an ArrayList at run time; any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra("EXTRA_CAS_EVENT", (ArrayList<CASEvent>) events);
        service.sendBroadcast(intent);
    }

    static void notifyChannelScanStarted(TivitService service) {
        // Sends the same action as notifyChannelScanFinished, with no extra.
        service.sendBroadcast(new Intent(Session.channelScanStatusMonitorAction));
    }

    static void updateSignalInfo(TivitService service, String info) {
        service.core.getDeviceInfo().setSignalInfo(info);
        Intent intent = new Intent(Session.signalInfoMonitorAction);
        intent.putExtra("TIVIT_SIGNAL_INFO", info);
        service.sendBroadcast(intent);
    }

    protected static boolean isAnyScreenResumed() {
        // True when at least one tracked component has state 0; with nothing tracked, allPaused
        // returns true, so this returns false.
        return !ComponentState.allPaused();
    }

    /**
     * The details are not used; only the error hook runs.
     */
    static void logFailure(Object... details) {
        ErrorLog.logError();
    }

    static void notifyChannelScanFinished(TivitService service) {
        service.sendBroadcast(new Intent(Session.channelScanStatusMonitorAction));
    }

    static void updateBatteryStatus(TivitService service, String status) {
        // Follows the pattern of updateSignalStatus: store the value in device info, broadcast it
        // with TIVIT_BATTERY_STATUS, then report pairing state 1.
        service.core.getDeviceInfo().setBatteryStatus(status);
        Intent intent = new Intent(Session.batteryChargingMonitorAction);
        intent.putExtra("TIVIT_BATTERY_STATUS", status);
        service.sendBroadcast(intent);
        service.updatePairingState(1);
    }

    static void logDebug(Object... details) {
        ErrorLog.logDebug();
    }

    /**
     * Synchronized: the guide download and the guide-cache poll both rebuild the cache, and one
     * built half from the old guide and half from the new must not be the last.
     */
    static synchronized void updateProgramGuide(TivitService service) {
        // Only a null list skips the rebuild; an empty list still runs all three steps.
        List<ScheduleItem> channels = service.core.getChannelRepo().getChannels();
        if (channels != null) {
            ChannelManager cache = service.core.getEpgRepo().getChannelManager();
            // The time is read once and passed to all three steps, so channels, ids and groups are
            // built for the same window.
            DateTime window = Session.getCurrentTime();
            cache.loadChannels(window);
            cache.refreshChannelIds(channels, window);
            cache.loadChannelGroups(channels, window);
        }
    }

    static void notifyChannelListUpdated(TivitService service) {
        // Calls the reset hook before the broadcast, as setChannels does when it replaces the
        // list.
        ErrorLog.logReset();
        service.sendBroadcast(new Intent(Session.channelListChangedAction));
    }

    static void notifyEpgUpdated(TivitService service) {
        service.sendBroadcast(new Intent(Session.epgListChangedAction));
    }

    static void notifyProgramGuideUpdated(TivitService service) {
        service.sendBroadcast(new Intent(Session.epgCacheUpdateMonitorAction));
    }

    static void startSignalInfoThread(TivitService service) {
        // A finished thread is replaced by a new SignalInfoSyncTask rather than restarted, since a
        // Thread can be started only once; the other start helpers follow the same rule.
        if (service.signalInfoThread == null || !service.signalInfoThread.isAlive()) {
            service.signalInfoThread = new SignalInfoSyncTask(service);
            service.signalInfoThread.start();
        }
    }

    static void startGuideCacheThread(TivitService service) {
        if (service.guideCacheThread == null || !service.guideCacheThread.isAlive()) {
            service.guideCacheThread = new ProgramGuideThread(service);
            service.guideCacheThread.start();
        }
    }

    static void startSignalThread(TivitService service) {
        if (service.signalThread == null || !service.signalThread.isAlive()) {
            service.signalThread = new StatusSyncTask(service);
            service.signalThread.start();
        }
    }

    static void startChannelThread(TivitService service) {
        if (service.channelThread == null || !service.channelThread.isAlive()) {
            service.channelThread = new ChannelScanSyncTask(service);
            service.channelThread.start();
        }
    }

    static void startBatteryThread(TivitService service) {
        if (service.batteryThread == null || !service.batteryThread.isAlive()) {
            service.batteryThread = new BatterySyncTask(service);
            service.batteryThread.start();
        }
    }

    static void startEpgThread(TivitService service) {
        if (service.epgThread == null || !service.epgThread.isAlive()) {
            service.epgThread = new RecordSyncTask(service);
            service.epgThread.start();
        }
    }

    static void startCasThread(TivitService service) {
        if (service.casThread == null || !service.casThread.isAlive()) {
            service.casThread = new EventSyncTask(service);
            service.casThread.start();
        }
    }

    protected final void startService() {
        // Reports pairing state 0, logs in and refreshes device info, then reports 1. If login or
        // refresh throws, the error is logged and the state stays 0.
        this.updatePairingState(0);
        try {
            this.core.login();
            this.core.getDeviceInfo().refresh();

            this.updatePairingState(1);
        } catch (Exception exception) {
            ErrorLog.logError();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.stopping = false;
        // Read before any poller starts, since the pollers can reach helpers that use core.
        this.core = AppContext.getSession();


        // Each monitor is started only if it is missing or no longer alive, so a repeated onCreate
        // leaves running monitors in place.
        if (this.signalStatusMonitor == null || !this.signalStatusMonitor.isAlive()) {
            this.signalStatusMonitor = new PollingThread(this, "updateSignalStatus", core.getTimers().getSignalStatus(),  new SignalThreadStarter(this));
            this.signalStatusMonitor.start();
        }
        if (this.signalInfoMonitor == null || !this.signalInfoMonitor.isAlive()) {
            this.signalInfoMonitor = new PollingThread(this, "updateSignalInfoStatus", core.getTimers().getSignalInfo(),  new SignalInfoThreadStarter(this));
            this.signalInfoMonitor.start();
        }
        if (this.batteryMonitor == null || !this.batteryMonitor.isAlive()) {
            this.batteryMonitor = new PollingThread(this, "updateBatteryStatus", core.getTimers().getBatteryStatus(),   new BatteryThreadStarter(this));
            this.batteryMonitor.start();
        }
        if (this.channelScanMonitor == null || !this.channelScanMonitor.isAlive()) {
            this.channelScanMonitor = new PollingThread(this, "updateChannelScanStatus", core.getTimers().getChannelScanStatus(), new ChannelThreadStarter(this));
            this.channelScanMonitor.start();
        }
        if (this.epgListMonitor == null || !this.epgListMonitor.isAlive()) {
            this.epgListMonitor = new PollingThread(this, "updateEpgList", core.getTimers().getEpgList(),  new EpgThreadStarter(this));
            this.epgListMonitor.start();
        }

        if (this.casEventsMonitor == null || !this.casEventsMonitor.isAlive()) {
            this.casEventsMonitor = new PollingThread(this, "updateCasEventsMonitor", core.getTimers().getCasEvents(), new CasThreadStarter(this));
            this.casEventsMonitor.start();
        }

        if (this.programGuideMonitor == null || !this.programGuideMonitor.isAlive()) {
            this.programGuideMonitor = new PollingThread(this, "updateProgramGuideCache", core.getTimers().getProgramGuideCache(), new GuideCacheThreadStarter(this));
            this.programGuideMonitor.start();
        }
        if (this.heartbeatThread == null || !this.heartbeatThread.isAlive()) {
            this.heartbeatThread = new HeartbeatThread(this);
            this.heartbeatThread.start();
        }
        // The lifetime timestamp is kept while the service runs and stopped again in onDestroy.
        UsageLogger.getInstance().startLifetimeUpdater(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
	    if (this.topMonitor != null && topMonitor.isAlive()) {
		    topMonitor.cancel();
	    }
        ErrorLog.logDebug();
        // Takes the class lock that updateConnectionState holds, so a disconnect report already in
        // progress finishes first, and any later report sees stopping.
        synchronized (TivitService.class) {
            this.stopping = true;
        }
        ErrorLog.logDebug();
        // The pollers are interrupted; the reconnect and heartbeat threads get cancel calls.
        if (this.signalStatusMonitor != null && this.signalStatusMonitor.isAlive()) {
            this.signalStatusMonitor.interrupt();
        }
        if (this.signalInfoMonitor != null && this.signalInfoMonitor.isAlive()) {
            this.signalInfoMonitor.interrupt();
        }
        if (this.batteryMonitor != null && this.batteryMonitor.isAlive()) {
            this.batteryMonitor.interrupt();
        }
        if (this.channelScanMonitor != null && this.channelScanMonitor.isAlive()) {
            this.channelScanMonitor.interrupt();
        }
        if (this.epgListMonitor != null && this.epgListMonitor.isAlive()) {
            this.epgListMonitor.interrupt();
        }
        if (this.casEventsMonitor != null && this.casEventsMonitor.isAlive()) {
            this.casEventsMonitor.interrupt();
        }
        if (this.programGuideMonitor != null && this.programGuideMonitor.isAlive()) {
            this.programGuideMonitor.interrupt();
        }
        if (this.reconnectThread != null && this.reconnectThread.isAlive()) {
            // The cancel is set before waiters are woken and the thread interrupted, so a thread
            // woken in the connector sees it and exits.
            this.reconnectThread.cancel();
            WifiConnector.getInstance().notifyAllWaiters();
            this.reconnectThread.interrupt();
            // Cleared so the null check in updateConnectionState finds no thread.
            this.reconnectThread = null;
        }
        if (this.heartbeatThread != null && this.heartbeatThread.isAlive()) {
            this.heartbeatThread.cancel();
        }
        // Matches the start in onCreate.
        UsageLogger.getInstance().stopLifetimeUpdater();

        ErrorLog.logDebug();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        // Only defers to Service.onStart; all threads start in onCreate, not per start request.
        super.onStart(intent, startid);
    }
}
