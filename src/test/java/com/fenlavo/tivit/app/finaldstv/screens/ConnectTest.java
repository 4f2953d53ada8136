/*
 * Drives the app's connect flow on a Robolectric phone against a DeviceStandIn started once for
 * the class, whose host and port go into system properties before any test runs. Tests set up the
 * Wi-Fi scene with wifi and installed. behindLicence then launches the app, walks the given steps,
 * closes the licence refusal and starts ConnectingActivity with the authenticated flag set. await
 * and awaitText poll the phone in 100 ms rounds until a screen or a text appears, and usageLog
 * joins every usage log file so tests can check what was recorded.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.core.UsageLogger;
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

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/** Connecting to the device from the screens: terms, consent, device search, key entry and the connect steps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneWifi.class)
public class ConnectTest {
    /**
     * wifi offers this as the WEP network's key, and the first-run test types it after a shorter
     * key has been refused.
     */
    static final String KEY = "tv123";
    /**
     * Started in startDevice and stopped in stopDevice; a test that changes its state restores it
     * in a finally block, so later tests see the default device.
     */
    private static DeviceStandIn device;

    @BeforeClass
    public static void startDevice() throws IOException {
        // getHttpPort is read only after start returns, because the properties below need the port
        // the started server reports.
        device = new DeviceStandIn(0, 0).start();
        // Both properties are set before any test creates a Phone, so every screen started in this
        // class is aimed at this device.
        System.setProperty("tivit.device.host", "127.0.0.1");
        System.setProperty("tivit.device.port", String.valueOf(device.getHttpPort()));
    }

    @AfterClass
    public static void stopDevice() {
        device.stop();
    }

    @After
    public void closePhones() {
        // Closes every phone a test opened, including those left by a failing test, so the next
        // test starts with no screen on top.
        Phone.closeAll();
    }

    /** The phone's Wi-Fi with the device's WEP network (key {@link #KEY}) in range. */
    static void wifi(DeviceStandIn device) {
        // The device's SSID goes to setUp and is then put in range with WEP capabilities and KEY.
        // A search screen can list it, and a typed key is checked against KEY.
        PhoneWifi.setUp(device.getSsid());
        PhoneWifi.inRange(device.getSsid(), "[WEP][ESS]", KEY);
    }

    /** An earlier run: terms accepted, the consent given for this version or not (an update), that network saved. */
    static void installed(boolean consented, String ssid, String key) {
        // The application's shared Session, so whatever is set here is still there for the screens
        // the test starts afterwards.
        Session session = DstvApplication.getInstance().getSession();
        session.getPrefsStore().clearFirstTime();
        // With false the version code is not saved, which is the after-an-update case.
        if (consented) {
            AppHelper.saveAppVersionCode(RuntimeEnvironment.getApplication());
        }
        // The search test passes empty strings here and ends on SsidListActivity, since there is
        // no saved network to join.
        session.setCredentials(ssid, key);
    }

    /**
     * The start with the finger's first steps, up to the licence check's refusal, closed (the check records the
     * phone's network then); then the connecting screen behind the check.
     */
    static Phone behindLicence(String... steps) {
        Phone phone = new Phone(null);
        phone.launch();
        // Each step is a string for phone.step, such as "tap Accept", run in order. With no steps
        // the launch goes straight to the licence refusal.
        for (String step : steps) {
            phone.step(step);
        }
        phone.tap("Close");
        // The flag is static and is set before start, so the new ConnectingActivity already sees
        // it; nothing in this class resets it.
        ConnectingActivity.authenticated = true;
        phone.start(new Intent(RuntimeEnvironment.getApplication(), ConnectingActivity.class));
        return phone;
    }

    /** Runs until that screen is on top (null: the app closed), at most a minute. */
    static void await(Phone phone, Class<?> screen) {
        // 600 rounds of 100 ms make the minute. A null top compares as null, so await(phone, null)
        // waits for the app to close.
        for (int i = 0; i < 600 && (phone.top() == null ? null : phone.top().getClass()) != screen; i++) {
            phone.run(Duration.ofMillis(100));
        }
        // After a timeout this fails with the class actually on top, or null.
        assertEquals(screen, phone.top() == null ? null : phone.top().getClass());
    }

    /** Runs until the text shows, at most a minute. */
    static void awaitText(Phone phone, String text) {
        // The text is searched in describe()'s output, checked again every 100 ms up to 600 times.
        for (int i = 0; i < 600 && !phone.describe().contains(text); i++) {
            phone.run(Duration.ofMillis(100));
        }
        // The whole description is the failure message, so a timeout shows what was on screen
        // instead.
        assertTrue(phone.describe(), phone.describe().contains(text));
    }

    private static String usageLog() throws IOException {
        StringBuilder log = new StringBuilder();
        // Joins the files in the order listLogFiles returns them. With no files the result is
        // empty and the contains checks that follow fail.
        for (File file : UsageLogger.getInstance().listLogFiles()) {
            log.append(Files.readString(file.toPath()));
        }
        return log.toString();
    }

    @Test
    public void declineClosesTheApp() {
        PhoneWifi.setUp(device.getSsid());
        Phone phone = new Phone(null);
        phone.launch();
        phone.step("tap Decline");
        // A null top means no screen is left: the decline closed the app.
        assertNull(phone.top());
    }

    @Test
    public void firstRunAcceptsSendsLogsFindsTheDeviceTakesItsKeyAndShowsTheFirstScan() throws IOException {
        // its first scan outlasts the test, though a former test's threads may be the first to log in
        DeviceStandIn fresh = new DeviceStandIn(0, 0).setNew(true).setScanSeconds(60).start();
        // fresh gets its own port and is stopped in finally even when an assertion fails, so its
        // server never outlives the test.
        try {
            wifi(fresh);
            // ServerUrls is pointed at the fresh device, while the class-wide properties still
            // name the shared one.
            ServerUrls.setPort(String.valueOf(fresh.getHttpPort()));
            Phone phone = behindLicence("tap Accept", "tap Send usage logs");
            phone.tap(fresh.getSsid());
            phone.tap("Continue");
            // "tv12", a prefix of KEY, must be refused with the invalid-password text before the
            // full KEY is accepted.
            phone.type("passwordEditText", "tv12");
            phone.tap("OK");
            awaitText(phone, "The password is not valid.");
            phone.type("passwordEditText", KEY);
            phone.tap("OK");
            await(phone, ChannelScanActivity.class);
            // Both entries must appear in the joined log. usageLog is read again for each check
            // and for the failure message.
            assertTrue(usageLog(), usageLog().contains(",9,901,") && usageLog().contains(",1,9,1,"));
        } finally {
            fresh.stop();
        }
    }

    @Test
    public void laterRunWithoutLogsJoinsTheSavedNetworkAndShowsTheChannels() throws IOException {
        wifi(device);
        // Consent is not given but the saved network is kept, so the only step before the licence
        // refusal is the consent choice "Don't send".
        installed(false, device.getSsid(), KEY);
        Phone phone = behindLicence("tap Don't send");
        await(phone, ChannelListActivity.class);
        // printed() must hold a line naming the saved SSID, proving the connect used the stored
        // network.
        assertTrue(phone.printed().stream().anyMatch(s -> s.contains("Connecting to " + device.getSsid())));
        // The entry from the first-run test must be absent here, and this run's entry present.
        assertTrue(usageLog(), !usageLog().contains(",9,901,") && usageLog().contains(",1,9,2,"));
    }

    @Test
    public void olderDeviceFirmwareOpensTheUpdate() {
        wifi(device);
        installed(true, device.getSsid(), KEY);
        // Old firmware holds only inside the try; finally restores it so later tests connect
        // normally.
        device.setOldFirmware(true);
        try {
            // No steps: terms and consent are done, so the launch reaches the licence refusal at
            // once.
            Phone phone = behindLicence();
            await(phone, FirmwareUpdateActivity.class);
        } finally {
            device.setOldFirmware(false);
        }
    }

    @Test
    public void searchListsOpenAndWepDeviceNetworksRescansAndJoinsAnOpenOneWithoutKey() {
        wifi(device);
        installed(true, "", "");
        // An open network and a WPA2 one are in range beside the device's WEP network. Only the
        // open and WEP ones may be listed.
        PhoneWifi.inRange("DSTV-Open", "[ESS]", null);
        PhoneWifi.inRange("TVH4-Wpa", "[WPA2-PSK-CCMP][ESS]", null);
        Phone phone = behindLicence();
        await(phone, SsidListActivity.class);
        String list = phone.describe();
        assertTrue(list, list.contains("DSTV-Open") && list.contains(device.getSsid()));
        // OTHER_SSID, which PhoneWifi provides, must be kept off the list as well.
        assertFalse(list, list.contains("TVH4-Wpa") || list.contains(PhoneWifi.OTHER_SSID));
        phone.step("tap Rescan");
        await(phone, SsidListActivity.class);
        // Two searches in all: one when the screen opened and one for Rescan.
        assertEquals(2, phone.printed().stream().filter(s -> s.contains("Searching for the device")).count());
        phone.tap("DSTV-Open");
        phone.tap("Continue");
        await(phone, ChannelListActivity.class);
        assertTrue(phone.printed().stream().anyMatch(s -> s.contains("Connecting to DSTV-Open")));
        // Joining the open network without a key must not pass through WifiStatusActivity.
        assertFalse(phone.printed().stream().anyMatch(s -> s.startsWith("WifiStatusActivity")));
    }
}
