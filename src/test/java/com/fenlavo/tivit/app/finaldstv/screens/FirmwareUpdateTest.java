/*
 * Tests the firmware update screen, which the connect flow's version check opens against a shared
 * DeviceStandIn. connect marks the device as old before each test and saves terms, consent and the
 * factory WEP network in the shared Session. openUpdatePage then starts ConnectingActivity and
 * polls until it leaves, asserting the update screen. Screen titles are the checkpoints: tests
 * poll in 100 ms rounds while the title is unchanged, then assert the final title and the firmware
 * the device reports. resetDevice undoes old firmware, battery and silent upload after each test.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ProgressBar;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.host.Phone;
import com.fenlavo.tivit.host.PhoneWifi;
import com.fenlavo.tivit.stub.DeviceStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.TreeSet;

/**
 * The firmware update, opened by the connect flow's version check when the device reports an older firmware than
 * the bundled image. Each test begins behind the licence check, on a phone that has used the device before: terms
 * and consent done, the device's network and key saved by the last connect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneWifi.class)
public class FirmwareUpdateTest {
    /**
     * Shared by all tests; connect and resetDevice set and undo its per-test state.
     */
    private static DeviceStandIn device;
    private final Application app = RuntimeEnvironment.getApplication();
    private Phone phone;

    @BeforeClass
    public static void startDevice() throws IOException {
        device = new DeviceStandIn(0, 9941).start();
        System.setProperty("tivit.device.host", "127.0.0.1");
        System.setProperty("tivit.device.port", String.valueOf(device.getHttpPort()));
    }

    @AfterClass
    public static void stopDevice() {
        device.stop();
    }

    @After
    public void resetDevice() {
        // Each setter returns the device, so all three chain: not old, battery 80 and not
        // charging, upload answered.
        device.setOldFirmware(false).setBattery(80, false).setUploadSilent(false);
    }

    /** Connects as the app does after the splash, with the device reporting the old firmware. */
    @Before
    public void connect() {
        // Set before the connect, so the version check finds the older firmware.
        device.setOldFirmware(true);
        PhoneWifi.setUp(device.getSsid());
        Session session = DstvApplication.getInstance().getSession();
        session.getPrefsStore().clearFirstTime();
        AppHelper.saveAppVersionCode(app);
        // The saved network is the device's SSID with the factory WEP key, as a previous connect
        // would have left it.
        session.setCredentials(device.getSsid(), DeviceStandIn.FACTORY_WEPKEY);
        phone = new Phone(null);
    }

    private void openUpdatePage() {
        // The licence check is skipped and the intent goes straight to ConnectingActivity, as the
        // connect flow does after it.
        ConnectingActivity.authenticated = true;
        phone.start(new Intent(app, ConnectingActivity.class));
        // Polls for up to 600 rounds of 100 ms while ConnectingActivity is on top. A null top is
        // not an instance and also ends the loop.
        for (int i = 0; i < 600 && phone.top() instanceof ConnectingActivity; i++) {
            phone.run(Duration.ofMillis(100));
        }
        // describe() is the failure message, so a wrong screen shows up in the output.
        assertEquals(phone.describe(), FirmwareUpdateActivity.class, phone.top().getClass());
        assertEquals("Firmware Update", phone.top().getTitle());
    }

    @Test
    public void updateUploadsTheBundledImageWithAMovingProgressBar() {
        openUpdatePage();
        // The bar is looked up before Update is tapped and sampled once per round, so each value
        // it holds at a round's end goes into seen.
        ProgressBar bar = phone.top().findViewById(R.id.finaldstv_ivitupdate_waitLayout_ProgressBar);
        phone.tap("Update");
        TreeSet<Integer> seen = new TreeSet<>();
        // At most 100 rounds of 100 ms, ten seconds. contentEquals compares the CharSequence title
        // with the literal.
        for (int i = 0; i < 100 && !"Update Complete".contentEquals(phone.top().getTitle()); i++) {
            phone.run(Duration.ofMillis(100));
            seen.add(bar.getProgress());
        }
        assertEquals("Update Complete", phone.top().getTitle());
        // The highest value seen must be the bar's maximum.
        assertEquals(bar.getMax(), (int) seen.last());
        // subSet(1, max) keeps values strictly between 0 and max. With max 100, seen {0, 30, 70,
        // 100} gives {30, 70}, two steps, which proves the bar moved.
        assertTrue(seen.toString(), seen.subSet(1, bar.getMax()).size() >= 2);
        // After success the device reports the bundled version.
        assertEquals(DeviceStandIn.FIRMWARE_VERSION, device.getFirmwareVersion());
    }

    @Test
    public void anUploadTheDeviceRefusesEndsOnFailed() throws Exception {
        openUpdatePage();
        // A second Session's login makes the device drop the phone's session, so the upload tapped
        // next is refused.
        new Session(app).login();
        phone.step("tap Update");
        // Polls while the title still reads Updating Firmware, then requires Update Failed and the
        // old version still on the device.
        for (int i = 0; i < 100 && "Updating Firmware".contentEquals(phone.top().getTitle()); i++) {
            phone.run(Duration.ofMillis(100));
        }
        assertEquals("Update Failed", phone.top().getTitle());
        assertEquals(DeviceStandIn.OLD_FIRMWARE_VERSION, device.getFirmwareVersion());
    }

    @Test
    public void anUploadTheDeviceDoesNotAnswerEndsOnFailedWithItsConnectionClosed() {
        openUpdatePage();
        // Set after the page opens, so only the upload meets the silent device.
        device.setUploadSilent(true);
        phone.step("tap Update");
        for (int i = 0; i < 100 && "Updating Firmware".contentEquals(phone.top().getTitle()); i++) {
            phone.run(Duration.ofMillis(100));
        }
        assertEquals("Update Failed", phone.top().getTitle());
        // One more second before checking that the device no longer has an upload waiting.
        phone.run(Duration.ofSeconds(1));
        assertFalse(device.isUploadWaiting());
    }

    @Test
    public void lowBatteryWithoutChargingKeepsUpdateDisabledAndCancelCloses() {
        // Low battery without charging is set before the page opens.
        device.setBattery(20, false);
        openUpdatePage();
        assertFalse(phone.top().findViewById(R.id.continueButton).isEnabled());
        // The tap must change nothing: a second later the title still reads Firmware Update.
        phone.tap("Update");
        phone.run(Duration.ofSeconds(1));
        assertEquals("Firmware Update", phone.top().getTitle());
        phone.step("tap Cancel");
        // Cancel closes the app, leaving no screen and the firmware untouched.
        assertNull(phone.top());
        assertEquals(DeviceStandIn.OLD_FIRMWARE_VERSION, device.getFirmwareVersion());
    }
}
