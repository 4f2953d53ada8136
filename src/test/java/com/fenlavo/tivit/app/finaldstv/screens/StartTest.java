/*
 * Launches the app once from the start under Robolectric, against a DeviceStandIn that is shared
 * by the whole class, with the Wi-Fi shadow set to that device's SSID. System properties point the
 * app at the device's loopback HTTP port before launch. The test taps through the terms and the
 * usage-log consent, runs the phone until it is quiet, then reduces the printed screens to the
 * order of activities. It checks that the route ends on the error screen, not authenticated, and
 * that ServerUrls holds the same host and port.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlavo.tivit.data.model.ServerUrls;
import com.fenlavo.tivit.host.Phone;
import com.fenlavo.tivit.host.PhoneWifi;
import com.fenlavo.tivit.stub.DeviceStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start, as ./start runs it: the launcher activity on a fresh install, with the device stand-in running. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneWifi.class)
public class StartTest {
    private static DeviceStandIn device;

    @BeforeClass
    public static void startDevice() throws IOException {
        device = new DeviceStandIn(0, 0).start();
        // These are set before any launch so that the app reaches the device's port; the last two
        // asserts check that ServerUrls took these same values.
        System.setProperty("tivit.device.host", "127.0.0.1");
        System.setProperty("tivit.device.port", String.valueOf(device.getHttpPort()));
    }

    @AfterClass
    public static void stopDevice() {
        device.stop();
    }

    @Test
    public void aFreshInstallGoesThroughTermsAndConsentToTheLicenceRefusal() {
        PhoneWifi.setUp(device.getSsid());
        Phone phone = new Phone(null);
        phone.launch();
        phone.step("tap Accept");
        phone.step("tap Send usage logs");
        phone.runUntilQuiet(Duration.ofSeconds(5), Duration.ofMinutes(2));

        List<String> activities = new ArrayList<>();
        for (String screen : phone.printed()) {
            // Each printed screen starts with its activity name, up to the first space. Only
            // adjacent repeats are dropped, so Splash, Splash, Connecting becomes Splash,
            // Connecting, while a later return to Connecting is kept as a new entry.
            String activity = screen.substring(0, screen.indexOf(' '));
            if (activities.isEmpty() || !activities.get(activities.size() - 1).equals(activity)) {
                activities.add(activity);
            }
        }
        assertEquals(List.of("SplashActivity", "ConnectingActivity", "TermsActivity", "ConnectingActivity",
                "PairingActivity", "ConnectingActivity", "ErrorActivity"), activities);
        assertTrue(phone.printed().stream().anyMatch(s -> s.startsWith("ConnectingActivity") && s.contains("Authenticating")));
        // This is a static flag, so the refusal must leave it false.
        assertFalse(ConnectingActivity.authenticated);
        assertEquals("127.0.0.1", ServerUrls.getHost());
        assertEquals(String.valueOf(device.getHttpPort()), ServerUrls.getPort());
    }
}
