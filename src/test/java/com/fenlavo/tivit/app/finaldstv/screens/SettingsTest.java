/*
 * Exercises the settings screens on a tall w320dp-h1200dp display with PhoneDialogs shadowed,
 * against a DeviceStandIn started once per class. Each test logs the shared Session in, refreshes
 * the device info, opens SettingsActivity directly and drives it with Phone taps. quiet waits for
 * the phone to go idle before the next check. Rows are found by their TitleText and switches by
 * their Compound view. Results come from the finishing activity's result intent, whose reconnect
 * extras assertReconnects checks. resetDevice restores the device's SSID, WEP key, signal and
 * battery after each test, since several tests change them.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.LogPreferences;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.core.Slot;
import com.fenlavo.tivit.core.TivitService;
import com.fenlavo.tivit.host.Phone;
import com.fenlavo.tivit.host.PhoneDialogs;
import com.fenlavo.tivit.stub.DeviceStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/**
 * The settings list and what it opens, against the device stand-in. Each test begins behind the licence check: the
 * session logs in and loads the device's info as the connect flow does, then Settings opens with the intent the
 * channel list's settings button sends (the list itself is not usable yet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneDialogs.class, qualifiers = "w320dp-h1200dp")
public class SettingsTest {
    private static DeviceStandIn device;
    private final Application app = RuntimeEnvironment.getApplication();
    private Session session;
    private Phone phone;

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

    @Before
    public void logIn() throws Exception {
        session = DstvApplication.getInstance().getSession();
        session.login();
        // The info is refreshed before Settings opens; tests that change the key on the device
        // first refresh it again.
        session.getDeviceInfo().refresh();
        phone = new Phone(null);
    }

    @After
    public void resetDevice() {
        // Restores every device value a test here can change.
        device.setSsid(DeviceStandIn.FACTORY_SSID).setWepKey(DeviceStandIn.FACTORY_WEPKEY).setSignal(22).setBattery(80, false);
    }

    /** Settings, opened as the channel list's settings button opens it. */
    private SettingsActivity open() {
        return (SettingsActivity) phone.start(new Intent(app, SettingsActivity.class));
    }

    private void quiet() {
        // Runs until 500 ms pass with nothing to do, giving up after 20 seconds.
        phone.runUntilQuiet(Duration.ofMillis(500), Duration.ofSeconds(20));
    }

    private View row(String title) {
        ListView list = phone.top().findViewById(android.R.id.list);
        // Only the list's current children are searched, so the row must be laid out. A missing
        // title fails with the screen's description.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.TitleText);
            if (text.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in\n" + phone.describe());
    }

    private boolean switchOn(String title) {
        return ((CompoundButton) row(title).findViewById(R.id.Compound)).isChecked();
    }

    private String top() {
        // The simple class name of the top screen, or null when no screen is left.
        return phone.top() == null ? null : phone.top().getClass().getSimpleName();
    }

    @Test
    public void aboutShowsTheAppVersion() {
        open();
        phone.step("tap About");
        assertEquals("AboutActivity", top());
        assertEquals("About", phone.top().getTitle());
        assertTrue(phone.describe(), phone.describe().contains("Version " + Session.getAppVersion(app)));
    }

    @Test
    public void generalStatusShowsTheDeviceAndFollowsItsSignalAndBattery() {
        // Signal and battery timer slots are set before the service starts.
        session.getTimers().setSignalStatus(new Slot(1, 300));
        session.getTimers().setBatteryStatus(new Slot(3, 300));
        session.setConnectionState(1);
        session.startTivitService();
        // Builds the service from the intent startTivitService queued. finally destroys it so it
        // does not run on into the next test.
        ServiceController<TivitService> service = Robolectric.buildService(TivitService.class,
                shadowOf(app).getNextStartedService()).create();
        open();
        try {
            phone.tap("Status");
            phone.tap("General status");
            quiet();
            String page = phone.describe();
            assertTrue(page, page.contains("Device ID | " + device.getSsid()));
            assertTrue(page, page.contains(DeviceStandIn.FIRMWARE_VERSION));
            assertTrue(page, page.contains("Application Version | " + Session.getAppVersion(app)));
            // At signal 22 the page reads 80%, and after the change to 10 it reads 40%. Battery
            // shows its value as set: 80%, then 25%.
            assertTrue(page, page.contains("Signal Strength | 80%") && page.contains("Battery Level | 80%"));
            device.setSignal(10).setBattery(25, false);
            // Two seconds pass before the page must show the new values.
            phone.run(Duration.ofSeconds(2));
            page = phone.describe();
            assertTrue(page, page.contains("Signal Strength | 40%") && page.contains("Battery Level | 25%"));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void casPagesShowTheDeviceStatusInWords() {
        open();
        phone.tap("Status");
        // Each pair is a Status row and the text its page must show after " | ".
        String[][] pages = {{"CA status", "Smart Card Status: Card OK"}, {"EMM status", "EMM: Resource Ok"},
                {"Descramble service", "ECM: Descrambling status not determined"}, {"Product status", "Product ID: 101 News 1"},
                {"Component versions", "IPDC Component Versions\nFirmware: " + DeviceStandIn.FIRMWARE_VERSION}};
        for (String[] page : pages) {
            phone.tap(page[0]);
            quiet();
            assertTrue(phone.describe(), phone.describe().contains(page[0] + " | " + page[1]));
            // Back returns to the Status list before the next row.
            phone.back();
            quiet();
        }
    }

    @Test
    public void channelScanAsksFirstThenStartsTheScanScreen() {
        SettingsActivity settings = open();
        phone.tap("Channel Scan");
        // Cancel keeps Settings on top; only OK starts the scan.
        phone.tap("Cancel");
        quiet();
        assertEquals("SettingsActivity", top());
        phone.tap("Channel Scan");
        phone.tap("OK");
        // Idling the main looper lets the start and finish happen before the shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChannelScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(Session.channelScanStartAction, scan.getAction());
        assertTrue(settings.isFinishing());
        assertEquals(0, shadowOf(settings).getResultIntent().getIntExtra("EXTRA_FINISH_BEHAVIOUR", -1));
    }

    @Test
    public void autoPowerOffIsSentToTheDeviceAndShownNextTime() {
        open();
        phone.tap("Auto power off");
        quiet();
        // The checked row is 2 at first and 1 after choosing 10 minutes and reopening, so the new
        // value came back from the device.
        assertEquals(2, choice());
        phone.tap("10 minutes");
        phone.tap("OK");
        quiet();
        phone.tap("Auto power off");
        quiet();
        assertEquals(1, choice());
    }

    /** The row checked in the open choice dialog. */
    private static int choice() {
        // The latest dialog is the one the last tap opened.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition();
    }

    @Test
    public void usbModeShowsWhatTheDeviceReportsBack() throws Exception {
        open();
        assertFalse(switchOn("USB mode"));
        phone.tap("USB mode");
        quiet();
        assertTrue(switchOn("USB mode"));
        // A second login makes the device drop this session, so the next tap does not reach it and
        // the switch stays on, as last reported.
        new Session(app).login();
        phone.tap("USB mode");
        quiet();
        assertTrue(switchOn("USB mode"));
    }

    @Test
    public void usageMonitoringAsksToRestartAndStoresTheSetting() {
        SettingsActivity settings = open();
        boolean before = switchOn("Usage monitoring");
        phone.tap("Usage monitoring");
        // Dismiss leaves the switch as it was. Close then finishes Settings and flips the stored
        // value.
        phone.tap("Dismiss");
        quiet();
        assertEquals(before, switchOn("Usage monitoring"));
        phone.tap("Usage monitoring");
        phone.tap("Close");
        quiet();
        assertTrue(settings.isFinishing());
        assertEquals(!before, LogPreferences.isEnabled(app));
    }

    @Test
    public void hwCodecIsStoredForTheNextPlayback() {
        open();
        // The starting value is whatever AppHelper.initialized holds. The tap must flip both the
        // switch and the stored setting.
        boolean before = AppHelper.initialized;
        phone.tap("HW Codec");
        quiet();
        assertEquals(!before, switchOn("HW Codec"));
        assertEquals(!before, AppHelper.isJailbreakUsed(app));
    }

    /** Settings' result: the intent the channel list hands to the connecting screen (behaviour 2), or closes on (0). */
    private static Intent result(SettingsActivity settings) {
        // The activity must be finishing before its result is read.
        assertTrue(settings.isFinishing());
        return shadowOf(settings).getResultIntent();
    }

    private static void assertReconnects(Intent intent, String ssid, String wepKey) {
        // A reconnect means behaviour 2, the connect action, option 1, and the new SSID and key.
        assertEquals(2, intent.getIntExtra("EXTRA_FINISH_BEHAVIOUR", -1));
        assertEquals(Session.connectToAction, intent.getAction());
        assertEquals(1, intent.getIntExtra("EXTRA_RECONNECT_OPTION", -1));
        assertEquals(ssid, intent.getStringExtra("EXTRA_SSID"));
        assertEquals(wepKey, intent.getStringExtra("EXTRA_WEPKEY"));
    }

    @Test
    public void networkNameIsSentToTheDeviceAndTheAppReconnectsToIt() {
        SettingsActivity settings = open();
        phone.tap("Network name");
        // '&' and '#' stay part of the name, and the key sent with it stays
        phone.type("SSID", "TVH4 & HOME #2");
        phone.tap("OK");
        quiet();
        // The name reaches the device unchanged, and the key stays the factory one.
        assertEquals("TVH4 & HOME #2", device.getSsid());
        assertEquals(DeviceStandIn.FACTORY_WEPKEY, device.getWepKey());
        assertReconnects(result(settings), "TVH4 & HOME #2", DeviceStandIn.FACTORY_WEPKEY);
    }

    @Test
    public void aNewPasswordIsSetOnTheDeviceAndTheAppReconnectsWithIt() throws Exception {
        // An empty key on the device, refreshed into the info, so the password switch starts off.
        device.setWepKey("");
        session.getDeviceInfo().refresh();
        SettingsActivity settings = open();
        assertFalse(switchOn("Device password"));
        phone.tap("Device password");
        phone.type("passwordEditText", "abc12");
        phone.type("confirmEditText", "abc12");
        phone.tap("OK");
        quiet();
        // A second OK closes the dialog that follows.
        phone.tap("OK");
        quiet();
        assertEquals("abc12", device.getWepKey());
        assertReconnects(result(settings), DeviceStandIn.FACTORY_SSID, "abc12");
        // No screen remains once the result is set.
        assertNull(phone.top());
    }

    @Test
    public void aPasswordOfTheWrongFormMismatchedOrRefusedIsNotSet() throws Exception {
        device.setWepKey("");
        session.getDeviceInfo().refresh();
        open();
        phone.tap("Device password");
        // "ab-12" must be refused as not valid. Keys that differ must then be refused as not
        // matching, and the screen stays both times.
        phone.type("passwordEditText", "ab-12");
        phone.type("confirmEditText", "ab-12");
        phone.tap("OK");
        assertTrue(phone.describe().contains("The password is not valid."));
        phone.type("confirmEditText", "abc13");
        phone.type("passwordEditText", "abc12");
        phone.tap("OK");
        assertTrue(phone.describe().contains("The passwords do not match."));
        // The new login drops the phone's session, so the matching keys are refused by the device:
        // the screen stays, OK is enabled and the key stays empty.
        new Session(app).login();
        phone.type("confirmEditText", "abc12");
        phone.tap("OK");
        quiet();
        assertEquals("SetPasswordActivity", top());
        assertTrue(phone.top().findViewById(R.id.okButton).isEnabled());
        assertEquals("", device.getWepKey());
    }

    @Test
    public void thePasswordIsClearedWithAReconnectOrDeletedClosingTheApp() throws Exception {
        SettingsActivity settings = open();
        // The factory key is set, so the switch starts on. OK clears the key and asks to reconnect
        // with an empty key.
        assertTrue(switchOn("Device password"));
        phone.tap("Device password");
        phone.tap("OK");
        quiet();
        assertEquals("", device.getWepKey());
        assertReconnects(result(settings), DeviceStandIn.FACTORY_SSID, "");

        // The key is restored on the device only. Delete password then clears it with behaviour 0,
        // and the app closes.
        device.setWepKey(DeviceStandIn.FACTORY_WEPKEY);
        settings = open();
        phone.tap("Delete password");
        phone.tap("OK");
        quiet();
        assertEquals("", device.getWepKey());
        assertEquals(0, result(settings).getIntExtra("EXTRA_FINISH_BEHAVIOUR", -1));
        assertNull(phone.top());
    }

    @Test
    public void guideScanShowsItsDialog() {
        open();
        phone.tap("Scan TV Guide");
        quiet();
        // The dialog is matched by its title in describe().
        assertTrue(phone.describe(), phone.describe().contains("dialog: Scan TV Guide"));
        phone.tap("OK");
        quiet();
        assertFalse(phone.describe().contains("dialog:"));
    }
}
