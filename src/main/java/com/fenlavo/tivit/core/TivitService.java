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
	 * The shared session, taken from AppContext in onCreate; all update helpers write through it.
	 */
	Session core;

	private PollingThread signalStatusMonitor;
    private PollingThread signalInfoMonitor;
    private PollingThread batteryMonitor;
    private PollingThread channelScanMonitor;
    private PollingThread epgListMonitor;
    private PollingThread casEventsMonitor;
    private PollingThread programGuideMonitor;
    private com.fenlavo.tivit.core.TopMonitorThread topMonitor;
    /**
     * The thread that tries to reconnect, started only while the device is reported disconnected.
     */
    WifiConnectThread casMonitor;
    private HeartbeatThread updateThread;

    /**
     * Static, so turning it off affects every instance and stops reconnect attempts from being
     * started.
     */
    public static boolean enabled = true;
	/**
	 * Set in onDestroy before threads are stopped, so a disconnect reported during shutdown starts
	 * no new connection thread.
	 */
	boolean stopping = false;
    Thread pairingThread;
    Thread connectionThread;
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
        this.core.setReady(state);

        Intent intent = new Intent(Session.pairingStateChangedAction);
        intent.putExtra("TIVIT_PAIRING_STATE", state);
        this.sendBroadcast(intent);
    }

    static void updateConnectionState(TivitService service, int state) {
        service.core.setConnectionState(state);
        // Starts the connection thread when the device is reported disconnected
        if (enabled && state == 0 && !service.stopping && (service.casMonitor == null || !service.casMonitor.isAlive())) {
            service.casMonitor = new WifiConnectThread(service);
            service.casMonitor.start();
        }
        Intent intent = new Intent(Session.connectionStateChangedAction);
        intent.putExtra("TIVIT_DEVICE_CONNECTION_STATE", state);
        service.sendBroadcast(intent);
    }

    static void updateSignalStatus(TivitService service, String status) {
        service.core.getDeviceInfo().setSignalStatus(status);
        Intent intent = new Intent(Session.signalStatusChangedAction);
        intent.putExtra("TIVIT_SIGNAL_STATUS", status);
        service.sendBroadcast(intent);
        // A successful signal status report implies pairing has finished, so state 1 is broadcast
        // on every update.
        service.updatePairingState(1);
    }

    static void broadcastCasEvents(TivitService service, List<CASEvent> events) {
        Intent intent = new Intent(Session.casEventsAction);
        // The cast fails with ClassCastException unless the list passed in is an ArrayList.
        intent.putParcelableArrayListExtra("EXTRA_CAS_EVENT", (ArrayList<CASEvent>) events);
        service.sendBroadcast(intent);
    }

    static void notifyChannelScanStarted(TivitService service) {
        service.sendBroadcast(new Intent(Session.channelScanStartedAction));
    }

    static void updateSignalInfo(TivitService service, String info) {
        service.core.getDeviceInfo().setSignalInfo(info);
        Intent intent = new Intent(Session.signalInfoChangedAction);
        intent.putExtra("TIVIT_SIGNAL_INFO", info);
        service.sendBroadcast(intent);
    }

    protected static boolean isAnyInactive() {
        return !ComponentState.allActive();
    }

    static void logError() {
        ErrorLog.logError();
    }

    static void notifyChannelScanFinished(TivitService service) {
        service.sendBroadcast(new Intent(Session.channelScanFinishedAction));
    }

    static void updateBatteryStatus(TivitService service, String status) {
        service.core.getDeviceInfo().setBatteryStatus(status);
        Intent intent = new Intent(Session.batteryStatusChangedAction);
        intent.putExtra("TIVIT_BATTERY_STATUS", status);
        service.sendBroadcast(intent);
        // Like a signal status update, a battery report marks pairing as done.
        service.updatePairingState(1);
    }

    static void logDebug() {
        ErrorLog.logDebug();
    }

    static void updateProgramGuide(TivitService service) {
        List<ScheduleItem> channels = service.core.getChannelManager().getChannels();
        // A null list skips the guide update; an empty list still goes through prepare, load and
        // store.
        if (channels != null) {
            ProgramGuideCache cache = service.core.getGuideManager().getCache();
            GuideWindow window = Session.currentGuideWindow();
            // Prepares the cache before loading and storing, all with the same window captured
            // once.
            cache.prepare(window);
            cache.load(channels, window);
            cache.store(channels, window);
        }
    }

    static void notifyChannelListUpdated(TivitService service) {
        ErrorLog.logReset();
        service.sendBroadcast(new Intent(Session.channelListUpdatedAction));
    }

    static void notifyEpgUpdated(TivitService service) {
        service.sendBroadcast(new Intent(Session.epgUpdatedAction));
    }

    static void notifyProgramGuideUpdated(TivitService service) {
        service.sendBroadcast(new Intent(Session.programGuideUpdatedAction));
    }

    /**
     * Each start helper makes a new thread only when the previous one is missing or finished, so
     * repeated calls never run two at once.
     */
    static void startPairingThread(TivitService service) {
        if (service.pairingThread == null || !service.pairingThread.isAlive()) {
            service.pairingThread = new PairingThread(service);
            service.pairingThread.start();
        }
    }

    static void startConnectionThread(TivitService service) {
        if (service.connectionThread == null || !service.connectionThread.isAlive()) {
            service.connectionThread = new ConnectionThread(service);
            service.connectionThread.start();
        }
    }

    static void startSignalThread(TivitService service) {
        if (service.signalThread == null || !service.signalThread.isAlive()) {
            service.signalThread = new SignalThread(service);
            service.signalThread.start();
        }
    }

    static void startChannelThread(TivitService service) {
        if (service.channelThread == null || !service.channelThread.isAlive()) {
            service.channelThread = new ChannelThread(service);
            service.channelThread.start();
        }
    }

    static void startBatteryThread(TivitService service) {
        if (service.batteryThread == null || !service.batteryThread.isAlive()) {
            service.batteryThread = new BatteryThread(service);
            service.batteryThread.start();
        }
    }

    static void startEpgThread(TivitService service) {
        if (service.epgThread == null || !service.epgThread.isAlive()) {
            service.epgThread = new EpgThread(service);
            service.epgThread.start();
        }
    }

    static void startCasThread(TivitService service) {
        if (service.casThread == null || !service.casThread.isAlive()) {
            service.casThread = new CasThread(service);
            service.casThread.start();
        }
    }

    protected final void startService() {
        // Broadcasts state 0 before logging in, and state 1 only after login and the device
        // refresh both succeed; on failure it stays at 0 and the error is only logged.
        this.updatePairingState(0);
        try {
            this.core.login();
            DeviceInfo deviceInfo = this.core.getDeviceInfo();
            deviceInfo.refresh();

            this.updatePairingState(1);
        } catch (Exception exception) {
            ErrorLog.logError();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.stopping = false;
        this.core = AppContext.getHandler();


        // Each polling thread is started only if it is not already running, so repeated onCreate
        // calls do not duplicate threads.
        if (this.signalStatusMonitor == null || !this.signalStatusMonitor.isAlive()) {
            this.signalStatusMonitor = new PollingThread(this, "updateSignalStatus", core.getTimers().getSignalStatusInterval(),  new SignalStatusCallback(this));
            this.signalStatusMonitor.start();
        }
        if (this.signalInfoMonitor == null || !this.signalInfoMonitor.isAlive()) {
            this.signalInfoMonitor = new PollingThread(this, "updateSignalInfoStatus", core.getTimers().getSignalInfoInterval(),  new SignalInfoCallback(this));
            this.signalInfoMonitor.start();
        }
        if (this.batteryMonitor == null || !this.batteryMonitor.isAlive()) {
            this.batteryMonitor = new PollingThread(this, "updateBatteryStatus", core.getTimers().getBatteryInterval(),   new BatteryStatusCallback(this));
            this.batteryMonitor.start();
        }
        if (this.channelScanMonitor == null || !this.channelScanMonitor.isAlive()) {
            this.channelScanMonitor = new PollingThread(this, "updateChannelScanStatus", core.getTimers().getChannelScanInterval(), new ChannelScanCallback(this));
            this.channelScanMonitor.start();
        }
        if (this.epgListMonitor == null || !this.epgListMonitor.isAlive()) {
            this.epgListMonitor = new PollingThread(this, "updateEpgList", core.getTimers().getEpgListInterval(),  new EpgListCallback(this));
            this.epgListMonitor.start();
        }

        if (this.casEventsMonitor == null || !this.casEventsMonitor.isAlive()) {
            this.casEventsMonitor = new PollingThread(this, "updateCasEventsMonitor", core.getTimers().getCasEventsInterval(), new CasEventsCallback(this));
            this.casEventsMonitor.start();
        }

        if (this.programGuideMonitor == null || !this.programGuideMonitor.isAlive()) {
            this.programGuideMonitor = new PollingThread(this, "updateProgramGuideCache", core.getTimers().getProgramGuideInterval(), new ProgramGuideCallback(this));
            this.programGuideMonitor.start();
        }
        if (this.updateThread == null || !this.updateThread.isAlive()) {
            this.updateThread = new HeartbeatThread(this);
            this.updateThread.start();
        }
        // Log rotation is tied to the service lifetime and stopped again in onDestroy.
        UsageLogger.getInstance().startRotation(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
	    if (this.topMonitor != null && topMonitor.isAlive()) {
		    topMonitor.cancel();
	    }
        ErrorLog.logDebug();
        // Must be set before the threads are stopped so that updateConnectionState does not start
        // a new connection thread meanwhile.
        this.stopping = true;
        ErrorLog.logDebug();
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
        if (this.casMonitor != null && this.casMonitor.isAlive()) {
            // Waiters are woken before the interrupt so a thread blocked in the connector can see
            // the cancel and exit.
            WifiConnector.getInstance().notifyAllWaiters();
            this.casMonitor.interrupt();
            this.casMonitor.cancel();
            // Cleared so the next disconnect report can start a fresh thread.
            this.casMonitor = null;
        }
        if (this.updateThread != null && this.updateThread.isAlive()) {
            this.updateThread.cancel();
        }
        UsageLogger.getInstance().stopRotation();

        ErrorLog.logDebug();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
    }
}
