/*
 * Runs every test twice through ParameterizedRobolectricTestRunner, once per players() row. Each
 * row gives a name, the EXTRA_PLAYER_TYPE value, and the suffix the device's getStream shows for
 * that player's stream. connect rebuilds the end state of the connect flow before each test: it
 * sets AppHelper.initialized from the type, joins the device's network, logs the shared Session in
 * and loads channels. play or playFromTheList then starts the player. The await helpers poll in
 * 100 ms rounds, up to 150 (15 seconds), with describe() in the failure message. close shuts the
 * phone and restores the device's signal, app acceptance and tuning speed.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.data.ApiClient;
import com.fenlavo.tivit.data.model.ServerUrls;
import com.fenlavo.tivit.host.Phone;
import com.fenlavo.tivit.host.PhoneAudio;
import com.fenlavo.tivit.host.PhoneWifi;
import com.fenlavo.tivit.monitor.StateReceiver;
import com.fenlavo.tivit.stub.DeviceStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Live TV with each player (EXTRA_PLAYER_TYPE 1, the HW Codec setting on: the Java player; 0: the native one), opened
 * as the channel list opens it for a tapped channel, behind the licence check as the connect flow leaves the phone, the
 * device stand-in streaming.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PlayerTest {
    private static DeviceStandIn device;
    /**
     * 1 for the Java player, 0 for the native one; connect turns it into AppHelper.initialized.
     */
    private final int playerType;
    /**
     * Appended to the channel id when matching device.getStream(): empty for Java and " rtp" for
     * native, so "101 rtp" is the native player's stream of 101.
     */
    private final String form;
    private Session session;
    private Phone phone;

    /**
     * {0} puts the name, java or native, into each run's display name.
     */
    @Parameters(name = "{0} player")
    public static List<Object[]> players() {
        return List.of(new Object[] {"java", 1, ""}, new Object[] {"native", 0, " rtp"});
    }

    /**
     * name only labels the run and is not kept.
     */
    public PlayerTest(String name, int playerType, String form) {
        this.playerType = playerType;
        this.form = form;
    }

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

    /** As the connect flow ends: the phone on the device's network, the session logged in, its service started. */
    @Before
    public void connect() throws Exception {
        PhoneWifi.setUp(device.getSsid());
        // The Wi-Fi and audio setups come first, before any screen starts.
        PhoneAudio.setUp();
        ConnectingActivity.authenticated = true;
        // This is the flag that stands for the HW Codec setting; play reads it back to choose the
        // extra.
        AppHelper.initialized = playerType == 1;
        phone = new Phone(null);
        session = DstvApplication.getInstance().getSession();
        session.setCredentials(device.getSsid(), DeviceStandIn.FACTORY_WEPKEY);
        // The phone joins before the login, so the login is made on the device's network.
        join(device.getSsid());
        session.login();
        // 1 is also the state the lost-device test waits to see again after reconnecting.
        session.setConnectionState(1);
        session.startTivitService();
        session.loadChannels();
    }

    @After
    public void close() {
        phone.close();
        // Restores what the tests change: signal 22, app not refused, normal tuning.
        device.setSignal(22).setAppRefused(false).setSlowTuning(false);
    }

    /** The phone joins that network, as its Wi-Fi does a second later. */
    private static void join(String ssid) {
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        WifiConfiguration config = new WifiConfiguration();
        // Android's WifiConfiguration.SSID takes a plain network name inside double quotes.
        config.SSID = "\"" + ssid + "\"";
        // addNetwork returns the new network id; enableNetwork with true enables it and disables
        // the others.
        wifi.enableNetwork(wifi.addNetwork(config), true);
        // Idling the main looper for SWITCH_MILLIS lets the Wi-Fi switch finish before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PhoneWifi.SWITCH_MILLIS));
    }

    /** The player with the intent ChannelListActivity.playChannel builds for a tapped channel. */
    private PlayerActivity play(String channelId) {
        // The repository's selected channel is set first, as the list does. findChannel looks the
        // id up in the channels connect loaded.
        session.getChannelRepo().setSelectedChannel(session.getChannelRepo().findChannel(channelId));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        // 1 when initialized, else 0, which matches this run's playerType.
        intent.putExtra("EXTRA_PLAYER_TYPE", AppHelper.initialized ? 1 : 0);
        intent.putExtra("EXTRA_CHANNELID", channelId);
        return (PlayerActivity) phone.start(intent);
    }

    /** The channel list, its first channel's logo tapped: the player opens for a result. */
    private Activity playFromTheList() {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), ChannelListActivity.class));
        // Waits for at least one list child before clicking. getChildAt(0) is the first row laid
        // out.
        await("the channels", () -> ((ListView) phone.top().findViewById(android.R.id.list)).getChildCount() > 0);
        ((ListView) phone.top().findViewById(android.R.id.list)).getChildAt(0).findViewById(R.id.logoFrame).performClick();
        // 100 ms lets the click start the player, which is then on top.
        phone.run(Duration.ofMillis(100));
        return phone.top();
    }

    private void await(String what, BooleanSupplier condition) {
        // At most 150 rounds of 100 ms, 15 seconds. The condition is checked again after the loop,
        // so success on the last round still passes.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            phone.run(Duration.ofMillis(100));
        }
        assertTrue(what + "\n" + phone.describe(), condition.getAsBoolean());
    }

    /** The stand-in streams the channel in the player's form and the loading indicator has gone. */
    private void awaitPicture(Activity player, String channelId) {
        // Both must hold: the device streams the channel id plus form (for example "101 rtp" for
        // the native player), and the progress view is not VISIBLE.
        await("the picture of " + channelId, () -> (channelId + form).equals(device.getStream())
                && player.findViewById(R.id.progressView).getVisibility() != View.VISIBLE);
    }

    private void awaitDialog(String text) {
        await("the dialog " + text, () -> phone.describe().contains("dialog: " + text));
    }

    /** The picture's view: the one SurfaceView of the screen shown. */
    private static SurfaceView video(Activity player) {
        // Every child of surfaceView's parent is checked, not only surfaceView itself.
        ViewGroup frame = (ViewGroup) player.findViewById(R.id.surfaceView).getParent();
        SurfaceView shown = null;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof SurfaceView view && view.getVisibility() == View.VISIBLE) {
                // A second visible SurfaceView fails with "one picture"; with none, null is
                // returned.
                assertNull("one picture", shown);
                shown = view;
            }
        }
        return shown;
    }

    /** The device forgets the phone's session (as another login of it does) while the phone is on another network. */
    private void loseTheDevice() throws Exception {
        // The phone leaves first, so the second login takes the device while the phone is on
        // OTHER_SSID.
        join(PhoneWifi.OTHER_SSID);
        new Session(RuntimeEnvironment.getApplication()).login();
    }

    @Test
    public void playsTheTappedChannelRecordsItAndReleasesItOnBack() {
        // Channel 101 must be among the channels connect loaded.
        PlayerActivity player = play("101");
        awaitPicture(player, "101");
        // Two more seconds must keep the picture: the progress view GONE and the video shown.
        phone.run(Duration.ofSeconds(2));
        assertEquals(View.GONE, player.findViewById(R.id.progressView).getVisibility());
        assertTrue(video(player).isShown());
        // The prefs store must now name the player and channel 101 as the last ones.
        assertEquals(PlayerActivity.class.getName(), session.getPrefsStore().getLastActivity());
        assertEquals("101", session.getPrefsStore().getLastChannelId());

        phone.back();
        // Back must end the device's stream and leave no screen.
        await("the stream ends", () -> device.getStream() == null && phone.top() == null);
    }

    @Test
    public void deviceSlowToTuneAnswersTheStreamInTwoPartsAndItPlays() {
        // Set before play, so the first tune meets slow tuning.
        device.setSlowTuning(true);
        awaitPicture(play("101"), "101");
    }

    @Test
    public void controlsShowOnATapHideAfterTheirTimeAndSwitchTheChannel() {
        PlayerActivity player = play("101");
        awaitPicture(player, "101");
        View controls = player.findViewById(R.id.controlsView);
        // A tap on the video shows the controls with the current channel's name.
        video(player).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals("News 1", ((TextView) player.findViewById(R.id.channelName)).getText().toString());
        // Five seconds of main-looper time must hide the controls again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, controls.getVisibility());

        video(player).performClick();
        // Next channel only changes the shown name; Watch then hides the controls and tunes 102.
        phone.tap("Next channel");
        assertEquals("Sport 1", ((TextView) player.findViewById(R.id.channelName)).getText().toString());
        phone.tap("Watch");
        assertEquals(View.GONE, controls.getVisibility());
        awaitPicture(player, "102");
        // The switched channel is recorded as the last one.
        assertEquals("102", session.getPrefsStore().getLastChannelId());
    }

    @Test
    public void aPhoneWithoutWifiDirectPlaysToo() {
        // With the Wi-Fi P2P service unavailable, playback must still reach the picture.
        ShadowServiceManager.setServiceAvailability(Context.WIFI_P2P_SERVICE, false);
        awaitPicture(play("101"), "101");
    }

    @Test
    public void volumeChangeShowsTheControls() {
        PlayerActivity player = play("101");
        awaitPicture(player, "101");
        // A volume change must show the controls within 200 ms.
        PhoneAudio.setVolume(3);
        phone.run(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, player.findViewById(R.id.controlsView).getVisibility());
    }

    @Test
    public void lostSignalStallsTheStreamAndShowsTheWeakSignalDialogUntilItIsBack() {
        PlayerActivity player = play("101");
        awaitPicture(player, "101");
        // A control-siginfo broadcast with visible true shows the signal info view, polled until
        // its text starts with lock 1 and SNR 22.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("control-siginfo").putExtra("visible", true));
        TextView info = (TextView) player.findViewById(R.id.signalInfoView);
        await("the signal info", () -> info.isShown() && info.getText().toString().startsWith("[Signal info]\nLocked : 1\nSNR : 22\n"));

        // SNR 0 must show in the info first. Eight more seconds of main-looper time must then
        // bring the weak-signal dialog.
        device.setSignal(0);
        await("no signal", () -> info.getText().toString().contains("SNR : 0\n"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        awaitDialog("Notice | The signal is weak. The picture may stop. | Close");
        // With 22 back, every dialog must close and the same player must show the picture again.
        device.setSignal(22);
        await("the signal back", () -> !phone.describe().contains("dialog:"));
        awaitPicture(player, "101");
        assertSame(player, phone.top());
    }

    @Test
    public void lostDeviceShowsItsDialogUntilItIsBackAndPlaybackGoesOn() throws Exception {
        PlayerActivity player = play("101");
        awaitPicture(player, "101");
        // The session id before the loss; after the reconnect it must be different.
        String lost = session.getSessionId();
        loseTheDevice();
        awaitDialog("Connection lost | The connection to the device was lost. | Close | Retry");
        // The dialog must go away by itself once the connection state is back to 1.
        await("the device back", () -> !phone.describe().contains("dialog:") && session.getConnectionState() == 1);
        phone.run(Duration.ofSeconds(2));
        awaitPicture(player, "101");
        assertTrue(!lost.equals(session.getSessionId()));
    }

    @Test
    public void unsubscribedChannelShowsItsMessageWhoseButtonEndsPlayback() {
        // Channel 103 brings the subscription notice, and OK must close the player and the stream.
        play("103");
        awaitDialog("Notice | An active subscription is required to view this channel.");
        phone.tap("OK");
        await("the player closes", () -> phone.top() == null && device.getStream() == null);
    }

    @Test
    public void anotherClientTakingTheTunerStopsPlayback() throws Exception {
        PlayerActivity player = play("101");
        awaitPicture(player, "101");
        // A second client with its own handshake session asks for channel 102 over a raw HTTP GET
        // on the device's port. try-with-resources closes the socket.
        try (Socket other = new Socket("127.0.0.1", device.getHttpPort())) {
            other.getOutputStream().write(("GET /tvnb?sessionid=" + ApiClient.handshake("other phone")
                    + "&op=receive&ch=102 HTTP/1.1\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            // Waits for playState to reach 3, then gives three seconds for the stream to change.
            await("the stop event", () -> player.playState == 3);
            phone.run(Duration.ofSeconds(3));
            // Only requires that the device no longer streams this player's 101; it may be
            // streaming the other client's channel.
            assertTrue(!("101" + form).equals(device.getStream()));
        }
    }

    @Test
    public void protectedOutputOrSecondDisplayClosesPlaybackWithTheAccessoryError() {
        awaitPicture(play("101"), "101");
        // Mode 1 on the StateReceiver action must end on ErrorActivity titled Playback stopped,
        // with the stream closed. The second half plays again and adds a display instead.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(StateReceiver.actionWithMode).putExtra(StateReceiver.extraMode, 1));
        await("the accessory error", () -> phone.describe().startsWith("ErrorActivity  \"Playback stopped\"") && device.getStream() == null);

        awaitPicture(play("101"), "101");
        // The qualifier string gives the added display's size.
        ShadowDisplayManager.addDisplay("w480dp-h320dp");
        await("the accessory error", () -> phone.describe().startsWith("ErrorActivity  \"Playback stopped\"") && device.getStream() == null);
    }

    @Test
    public void streamClosedByTheDeviceIsOpenedAgain() throws Exception {
        PlayerActivity player = play("101");
        awaitPicture(player, "101");
        // The stop-receive URL for this session closes the stream on the device. The same player
        // activity must then reopen it.
        new URL(ServerUrls.buildStopReceiveUrl(session.getSessionId())).openStream().close();
        await("the stream closed", () -> device.getStream() == null);
        awaitPicture(player, "101");
        assertSame(player, phone.top());
    }

    @Test
    public void damagedPictureEndsPlaybackWithTheCannotPlayToast() {
        // Set before play; the player must close with the cannot-play toast.
        device.setSignal(1);
        play("101");
        await("the player closes", () -> phone.top() == null && device.getStream() == null);
        assertEquals("The channel cannot be played.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedAppVersionGoesBackToTheListWhichSaysItIsNoLongerSupported() {
        device.setAppRefused(true);
        // Played from the list, so the refusal returns to ChannelListActivity, which shows the
        // notice.
        playFromTheList();
        awaitDialog("Notice | This version of the application is no longer supported.");
        assertTrue(phone.describe().startsWith("ChannelListActivity"));
    }

    @Test
    public void lostDeviceDialogsCloseGoesBackToTheListWhichReconnects() throws Exception {
        // Played from the list, so the lost-device dialog's Close returns there. The list then
        // starts ConnectingActivity and the stream closes.
        awaitPicture(playFromTheList(), "101");
        loseTheDevice();
        phone.tap("Close");
        await("the reconnect", () -> phone.describe().startsWith("ConnectingActivity"));
        await("the stream closed", () -> device.getStream() == null);
    }
}
