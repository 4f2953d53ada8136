/*
 * Calls Session methods directly against a new DeviceStandIn for each test, with no activities,
 * and registers each Session with AppContext. The tests cover login and the device info, the
 * refusal when four other clients have handshaken, channel and guide loading into their
 * repositories, and a running scan blocking channel loading until it ends. They also cover the
 * failures that come when a newer session replaces this one or nothing listens on the port.
 * Device-side refusals come back as CodedException with a code; a port with no listener gives an
 * IOException.
 */
package com.fenlavo.tivit.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.fenlavo.tivit.data.ApiClient;
import com.fenlavo.tivit.data.model.CodedException;
import com.fenlavo.tivit.data.model.ServerUrls;
import com.fenlavo.tivit.stub.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ServerSocket;

/** The session's jobs against the device stand-in: login, device info, channels, guide, scan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionTest {
    private DeviceStandIn device;
    private Session session;

    @Before
    public void setUp() throws Exception {
        device = new DeviceStandIn(0, 0).setScanSeconds(1).start();
        ServerUrls.setHost("127.0.0.1");
        ServerUrls.setPort(String.valueOf(device.getHttpPort()));
        session = new Session(RuntimeEnvironment.getApplication());
        // Registering the session lets code that reaches it through AppContext see this instance.
        AppContext.setSession(session);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void loginGivesASessionThatLoadsTheDeviceInfo() throws Exception {
        // login returns the id that getSessionId then reports.
        assertEquals(session.login(), session.getSessionId());
        PreferenceManager info = session.getDeviceInfo();
        info.refresh();
        // The accessors named title and flag carry the firmware version and the product serial.
        assertEquals(DeviceStandIn.FIRMWARE_VERSION, info.getTitle());
        assertEquals(DeviceStandIn.PRODUCT_SERIAL, info.getFlag());
        assertEquals(device.getSsid(), info.getSsid());
        assertEquals("4", info.getSignalStatus());
        assertEquals("80", info.getBatteryStatus());
        assertEquals("30", info.getAutoShutdown());
    }

    @Test
    public void loginIsRefusedWhileFourOtherClientsAreActive() throws Exception {
        // Four handshakes under distinct client names come before this session's login, which must
        // then fail with the code checked below.
        for (int i = 0; i < 4; i++) {
            ApiClient.handshake("other" + i);
        }
        try {
            session.login();
            fail();
        } catch (CodedException e) {
            assertEquals(-20104, e.getCode());
        }
    }

    @Test
    public void channelsAndGuideLoadIntoTheirStores() throws Exception {
        session.login();
        session.loadChannels();
        assertEquals(5, session.getChannelRepo().getChannels().size());
        assertEquals("News 1", session.getChannelRepo().getChannel(0).getFirstItemValue());
        session.loadEpg();
        DateTime now = Session.getCurrentTime();
        assertNotNull(session.getEpgRepo().findProgram("101", now));
        assertEquals(3, session.getEpgRepo().getChannelsFor("102", now).size());
    }

    @Test
    public void scanRunsThenEndsWithTheChannelsFound() throws Exception {
        session.login();
        session.startChannelScan();
        // isSuccess reports true while the scan runs and false once it has ended.
        assertTrue(session.fetchScanStatus().isSuccess());
        try {
            session.loadChannels();
            fail();
        } catch (CodedException e) {
            assertEquals("no channels while scanning", -25206, e.getCode());
        }
        // 1100 ms is longer than the 1 s scan set in setUp, so the scan has ended by the next
        // status check.
        Thread.sleep(1100);
        assertFalse(session.fetchScanStatus().isSuccess());
        session.loadChannels();
        assertEquals(5, session.getChannelRepo().getChannels().size());
    }

    @Test
    public void lostSessionAndUnreachableDeviceFail() throws Exception {
        session.login();
        // A second session logging in makes the first session's next call fail with code -2.
        new Session(RuntimeEnvironment.getApplication()).login();
        try {
            session.loadEpg();
            fail();
        } catch (CodedException e) {
            assertEquals(-2, e.getCode());
        }
        // Binding port 0 gets a free port. Closing it at once leaves a port with no listener, so
        // the login gets an IOException rather than a CodedException.
        ServerSocket nothing = new ServerSocket(0);
        ServerUrls.setPort(String.valueOf(nothing.getLocalPort()));
        nothing.close();
        try {
            session.login();
            fail();
        } catch (IOException e) {
            // nothing listens on the port
        }
    }
}
