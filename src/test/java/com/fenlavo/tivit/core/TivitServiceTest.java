package com.fenlavo.tivit.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.fenlavo.tivit.constants.CASEvent;
import com.fenlavo.tivit.data.model.ServerUrls;
import com.fenlavo.tivit.stub.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

/** The background service against the device stand-in, while a screen is showing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TivitServiceTest {
    private final Application app = org.robolectric.RuntimeEnvironment.getApplication();
    /**
     * Every matching broadcast in arrival order; await finds intents by their position here, and
     * nothing is ever removed.
     */
    private final List<Intent> received = new ArrayList<>();
    private DeviceStandIn device;
    private Session session;
    private ServiceController<TivitService> service;

    @Before
    public void setUp() throws Exception {
        device = new DeviceStandIn(0, 0).setScanSeconds(1).start();
        ServerUrls.setHost("127.0.0.1");
        ServerUrls.setPort(String.valueOf(device.getHttpPort()));
        session = new Session(app);
        AppContext.setSession(session);
        session.login();
        session.loadChannels();
        // Starts in connection state 1, the value the reconnect test waits to see again after a 0.
        session.setConnectionState(1);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] {Session.deviceConnectionStateChangedAction, Session.pairingStateChangedAction,
                Session.signalStrengthChangeAction, Session.batteryChargingMonitorAction, Session.signalInfoMonitorAction,
                Session.casEventMonitorAction, Session.epgListChangedAction, Session.channelListChangedAction}) {
            filter.addAction(action);
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        ComponentState.markResumed(app);
    }

    @After
    public void tearDown() {
        service.destroy();
        // Undoes markResumed so the next test starts from the same state.
        ComponentState.markPaused(app);
        device.stop();
    }

    /** The first broadcast of the action after the given one, waiting up to 10 s. */
    private Intent await(String action, Intent after) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int k = received.indexOf(after) + 1; k < received.size(); k++) {
                if (received.get(k).getAction().equals(action)) {
                    return received.get(k);
                }
            }
            Thread.sleep(20);
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("no " + action);
        return null;
    }

    @Test
    public void pollsSignalBatteryAndGuideAndBroadcastsThem() throws Exception {
        service = Robolectric.buildService(TivitService.class).create();
        // Each await passes null and searches from the start, so these five can match in whatever
        // order the service sends them.
        assertEquals("4", await(Session.signalStrengthChangeAction, null).getStringExtra("TIVIT_SIGNAL_STATUS"));
        assertEquals("80", await(Session.batteryChargingMonitorAction, null).getStringExtra("TIVIT_BATTERY_STATUS"));
        assertEquals(1, await(Session.pairingStateChangedAction, null).getIntExtra("TIVIT_PAIRING_STATE", -1));
        assertTrue(await(Session.signalInfoMonitorAction, null).getStringExtra("TIVIT_SIGNAL_INFO").startsWith("0,22,"));
        await(Session.epgListChangedAction, null);
        // After the guide broadcast, channel 101 holds three entries in the guide's channel
        // manager.
        assertEquals(3, session.getEpgRepo().getChannelManager().getChannelsFor("101").size());
    }

    @Test
    public void scanListsPartialChannelsThenItsCasEventIsBroadcast() throws Exception {
        session.getTimers().setChannelScanStatus(new Slot(4, 200));
        session.getTimers().setCasEvents(new Slot(6, 200));
        session.startChannelScan();
        service = Robolectric.buildService(TivitService.class).create();
        // The channel list change, the CAS event and the guide change are each searched from the
        // start, so only their presence is checked, not their order.
        await(Session.channelListChangedAction, null);
        ArrayList<CASEvent> events = await(Session.casEventMonitorAction, null).getParcelableArrayListExtra("EXTRA_CAS_EVENT");
        assertTrue("a scan's end changes the guide", events.get(0).isStatusOne());
        await(Session.epgListChangedAction, null);
    }

    @Test
    public void lostSessionReportsTheDeviceDisconnectedThenReconnects() throws Exception {
        session.setCredentials(device.getSsid(), DeviceStandIn.FACTORY_WEPKEY);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(device.getSsid());
        // The shadowed WifiInfo reports the device's SSID as the current network, matching the
        // credentials stored above.
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // A second Session logs in, and the first broadcast the test then expects carries state 0.
        new Session(app).login();
        service = Robolectric.buildService(TivitService.class).create();
        Intent lost = await(Session.deviceConnectionStateChangedAction, null);
        assertEquals(0, lost.getIntExtra("TIVIT_DEVICE_CONNECTION_STATE", -1));
        Intent back = await(Session.deviceConnectionStateChangedAction, lost);
        // Other states may be broadcast before 1; each await passes the previous intent, so only
        // later broadcasts are searched, each with its own 10 s.
        while (back.getIntExtra("TIVIT_DEVICE_CONNECTION_STATE", -1) != 1) {
            back = await(Session.deviceConnectionStateChangedAction, back);
        }
        assertEquals(device.getSsid(), session.getDeviceInfo().getSsid());
    }
}
