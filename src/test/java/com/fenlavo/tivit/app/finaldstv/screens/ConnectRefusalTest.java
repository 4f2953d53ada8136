package com.fenlavo.tivit.app.finaldstv.screens;

import static com.fenlavo.tivit.app.finaldstv.screens.ConnectTest.KEY;
import static com.fenlavo.tivit.app.finaldstv.screens.ConnectTest.await;
import static com.fenlavo.tivit.app.finaldstv.screens.ConnectTest.awaitText;
import static com.fenlavo.tivit.app.finaldstv.screens.ConnectTest.behindLicence;
import static com.fenlavo.tivit.app.finaldstv.screens.ConnectTest.installed;
import static com.fenlavo.tivit.app.finaldstv.screens.ConnectTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.fenlavo.tivit.data.model.ServerUrls;
import com.fenlavo.tivit.host.Phone;
import com.fenlavo.tivit.host.PhoneWifi;
import com.fenlavo.tivit.stub.DeviceStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;

/** The device refusing or missing, the screens each case leads to, their buttons, and leaving with the Wi-Fi restored. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneWifi.class)
public class ConnectRefusalTest {
    private static DeviceStandIn device;

    @BeforeClass
    public static void startDevice() throws IOException {
        device = new DeviceStandIn(0, 0).start();
        System.setProperty("tivit.device.host", "127.0.0.1");
        System.setProperty("tivit.device.port", String.valueOf(device.getHttpPort()));
    }

    @AfterClass
    public static void stopDevice() {
        device.stop();
    }

    @After
    public void closePhones() {
        // Ends every phone a test opened, including one left running after a failed assertion.
        Phone.closeAll();
    }

    private static WifiManager radio() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Runs until the phone is joined to that network, at most a minute. */
    private static void awaitJoined(Phone phone, String ssid) {
        // 600 runs of 100 ms each cap the wait at one minute of simulated time. The assertEquals
        // below then reports the SSID actually reached.
        for (int i = 0; i < 600 && !ssid.equals(ConnectingActivity.getSsid(radio())); i++) {
            phone.run(Duration.ofMillis(100));
        }
        assertEquals(ssid, ConnectingActivity.getSsid(radio()));
    }

    @Test
    public void anotherAppOnTheDeviceOffersRetryWhichAsksTheKeyAndConnects() {
        wifi(device);
        installed(true, device.getSsid(), KEY);
        // The flag stays set until cleared. The finally block clears it even if an assertion
        // fails.
        device.setOtherAppConnected(true);
        try {
            Phone phone = behindLicence();
            await(phone, UnableToConnectActivity.class);
            assertTrue(phone.describe(), phone.describe().contains("Another phone or app is using the device."));
            // Cleared before Retry so that the second attempt, after the key is typed again,
            // reaches the channel list.
            device.setOtherAppConnected(false);
            phone.tap("Retry");
            phone.type("passwordEditText", KEY);
            phone.tap("OK");
            await(phone, ChannelListActivity.class);
        } finally {
            device.setOtherAppConnected(false);
        }
    }

    @Test
    public void unsupportedAppVersionHasNoButtonsAndBackLeavesToTheHomeNetwork() {
        wifi(device);
        installed(true, device.getSsid(), KEY);
        device.setClientTypeRequired(true);
        try {
            Phone phone = behindLicence();
            await(phone, UnableToConnectActivity.class);
            assertTrue(phone.describe(), phone.describe().contains("no longer supported"));
            // With neither button shown, Back is the only way out of this screen.
            assertFalse(phone.describe(), phone.describe().contains("Retry") || phone.describe().contains("Close"));
            phone.back();
            // null means no activity is left, so the app has exited.
            await(phone, null);
            // Leaving must rejoin the phone's previous network, PhoneWifi.OTHER_SSID.
            awaitJoined(phone, PhoneWifi.OTHER_SSID);
        } finally {
            device.setClientTypeRequired(false);
        }
    }

    @Test
    public void pairingLimitShowsHowToResetAndCloseTurnsWifiOffWhenThePhoneWasOnMobileData() throws IOException {
        DeviceStandIn crowded = new DeviceStandIn(0, 0).start();
        try {
            for (int i = 0; i < 4; i++) {
                new URL("http://127.0.0.1:" + crowded.getHttpPort() + "/tvnb?op=handshake&clientid=phone" + i).openStream().close();
            }
            wifi(crowded);
            installed(true, crowded.getSsid(), KEY);
            ServerUrls.setPort(String.valueOf(crowded.getHttpPort()));
            // Forgetting the current network and letting the switch time pass leaves the phone off
            // Wi-Fi. The active network is then reported as mobile data.
            radio().removeNetwork(radio().getConnectionInfo().getNetworkId());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PhoneWifi.SWITCH_MILLIS));
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                            ConnectivityManager.TYPE_MOBILE, 0, true, true));
            Phone phone = behindLicence();
            await(phone, UnableToConnectActivity.class);
            assertTrue(phone.describe(), phone.describe().contains("paired with too many phones"));
            phone.tap("How to reset the device");
            awaitText(phone, "Resetting removes all paired phones");
            phone.step("tap Back");
            phone.step("tap Close");
            await(phone, null);
            // Twice the switch time gives the simulated radio time to turn Wi-Fi off after Close.
            phone.run(Duration.ofMillis(2 * PhoneWifi.SWITCH_MILLIS));
            assertFalse(radio().isWifiEnabled());
            // An empty SSID and the platform's unknown-SSID text both count as no network.
            assertEquals("", ConnectingActivity.getSsid(radio()).replace("<unknown ssid>", ""));
        } finally {
            crowded.stop();
        }
    }

    @Test
    public void unreachableDeviceOffersRetryAndSearchAgain() throws IOException {
        wifi(device);
        installed(true, device.getSsid(), KEY);
        // Binding port 0 and then closing the socket gives a port with no listener, so the app's
        // connections are refused.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ServerUrls.setPort(String.valueOf(closed));
        Phone phone = behindLicence();
        await(phone, UnableToConnectActivity.class);
        assertTrue(phone.describe(), phone.describe().contains("The phone could not connect to the device."));
        phone.tap("Retry");
        phone.type("passwordEditText", KEY);
        phone.tap("OK");
        // With the port still closed, Retry passes through ConnectingActivity and fails again.
        await(phone, ConnectingActivity.class);
        await(phone, UnableToConnectActivity.class);
        phone.tap("Search again");
        await(phone, SsidListActivity.class);
    }

    @Test
    public void noDeviceInRangeOrWifiOffShowsNotFoundWithHelpAndSearchAgain() {
        wifi(device);
        installed(true, "", "");
        PhoneWifi.inRange(device.getSsid(), null, null);
        Phone phone = behindLicence();
        awaitText(phone, "Device not found");
        phone.tap("More information");
        awaitText(phone, "the device's own Wi-Fi network");
        phone.tap("How to reset the device");
        awaitText(phone, "Resetting removes all paired phones");
        phone.step("tap Back");
        phone.step("tap Back");
        phone.tap("Search again");
        await(phone, ConnectingActivity.class);
        awaitText(phone, "Device not found");
        // Two Searching lines: the first search and the one after Search again.
        assertEquals(2, phone.printed().stream().filter(s -> s.contains("Searching for the device")).count());

        // With Wi-Fi off, Search again must show ConnectingActivity without the Searching text,
        // and the count below must stay at two.
        radio().setWifiEnabled(false);
        // Only output printed after this index is checked for that ConnectingActivity line.
        int shown = phone.printed().size();
        phone.step("tap Search again");
        awaitText(phone, "Device not found");
        assertTrue(phone.printed().subList(shown, phone.printed().size()).stream()
                .anyMatch(s -> s.startsWith("ConnectingActivity") && !s.contains("Searching")));
        assertEquals(2, phone.printed().stream().filter(s -> s.contains("Searching for the device")).count());
    }

    @Test
    public void wifiTurnedOffAsTheSearchFindsTheDeviceEndsOnCouldNotConnect() {
        wifi(device);
        installed(true, device.getSsid(), KEY);
        // the user turns Wi-Fi off as the scan reports, before the app joins the device's network
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first makes this run once, on the first scan result.
                context.unregisterReceiver(this);
                radio().setWifiEnabled(false);
            }
        }, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        Phone phone = behindLicence();
        await(phone, UnableToConnectActivity.class);
        assertTrue(phone.describe(), phone.describe().contains("The phone could not connect to the device."));
    }

    @Test
    public void backWhileSearchingSearchesAgainAndWhileConnectingLeavesToTheHomeNetwork() {
        wifi(device);
        installed(true, "", "");
        Phone phone = behindLicence();
        awaitText(phone, "Searching for the device");
        phone.back();
        await(phone, SsidListActivity.class);
        // Back during the search returns to the SSID list, which searches again, hence a second
        // Searching line.
        assertEquals(2, phone.printed().stream().filter(s -> s.contains("Searching for the device")).count());

        installed(true, device.getSsid(), KEY);
        // With the device busy, the app stays on the connecting step after joining the device's
        // network, so Back can be pressed there.
        device.setOtherAppConnected(true);
        try {
            phone = behindLicence();
            awaitJoined(phone, device.getSsid());
            phone.back();
            await(phone, null);
            awaitJoined(phone, PhoneWifi.OTHER_SSID);
        } finally {
            device.setOtherAppConnected(false);
        }
    }

    @Test
    public void errorScreensContinueTryAgainAndClose() {
        wifi(device);
        installed(true, device.getSsid(), KEY);
        // Starts the app directly with launch instead of through behindLicence.
        Phone phone = new Phone(null);
        phone.launch();
        awaitText(phone, "Connection error");
        // Dialog kinds 4 and 2 are raised directly, offering Continue and Try again as the
        // following steps expect.
        AppHelper.showErrorDialog(phone.top(), 4);
        phone.step("tap Continue");
        awaitText(phone, "Connection error");
        AppHelper.showErrorDialog(phone.top(), 2);
        phone.step("tap Try again");
        awaitText(phone, "Connection error");
        // Try again authenticates once more, so Authenticating appears twice in total.
        assertEquals(2, phone.printed().stream().filter(s -> s.contains("Authenticating")).count());
        phone.step("tap Close");
        phone.step("tap Close");
        // After the two Close taps no activity remains.
        assertNull(phone.top());
    }
}
