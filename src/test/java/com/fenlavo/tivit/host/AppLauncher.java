package com.fenlavo.tivit.host;

import com.fenlavo.tivit.stub.DeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

/**
 * The start's launcher (host code, not a test: a plain {@code mvn test} does not pick it up; {@code ./start} runs it
 * with {@code -Dtest=AppLauncher}). It runs the app in Robolectric as a phone would: Wi-Fi on and the device's
 * network in range ({@code tivit.device.ssid}), the launcher activity opened, the finger's steps taken from the
 * script file {@code tivit.script} if one is given, then the app left running until its screen stays the same for
 * {@code tivit.quiet} seconds (15). Each screen is printed and saved under target/screens/. The device's address
 * comes in {@code tivit.device.host} and {@code tivit.device.port}, which the application reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneWifi.class, PhoneDialogs.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws IOException {
        PhoneWifi.setUp(System.getProperty("tivit.device.ssid", DeviceStandIn.FACTORY_SSID));
        PhoneAudio.setUp();
        Phone phone = new Phone(new File("target/screens"));
        phone.launch();
        // An empty property means no script, so no steps are taken.
        String script = System.getProperty("tivit.script", "");
        if (!script.isEmpty()) {
            // Each line of the script is one step, run in file order.
            for (String line : Files.readAllLines(Path.of(script))) {
                phone.step(line);
            }
        }
        // The screen must stay unchanged for tivit.quiet seconds, 15 by default, before the run
        // ends.
        phone.runUntilQuiet(Duration.ofSeconds(Long.getLong("tivit.quiet", 15)), Duration.ofMinutes(10));
    }
}
