/*
 * Tests the channel list, settings, the player launch, long-press menus, the schedule screen,
 * channel scans and device loss, each against a fresh DeviceStandIn. setUp resets the static app
 * state (AppHelper.initialized, the ChannelList singleton's channels and logo cache,
 * ConnectingActivity.authenticated). It then does by hand what the connect flow would do with the
 * shared DstvApplication session, and starts ChannelListActivity on a Phone. Tests advance the
 * phone through await, in 100 ms steps, and compare what phone.describe and phone.printed report
 * with the session's EPG repository. tearDown finishes every activity from the top and stops the
 * service before the device.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.ChannelList;
import com.fenlavo.tivit.core.DateTime;
import com.fenlavo.tivit.core.DateTimeUtils;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.core.TivitService;
import com.fenlavo.tivit.data.ApiClient;
import com.fenlavo.tivit.data.model.ChannelRecord;
import com.fenlavo.tivit.data.model.ServerUrls;
import com.fenlavo.tivit.host.Phone;
import com.fenlavo.tivit.host.PhoneDialogs;
import com.fenlavo.tivit.host.PhoneWifi;
import com.fenlavo.tivit.stub.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * The channel list, the channel scan and the schedule against the device stand-in, begun where the connect flow
 * ends behind the licence check: the session logged in, the channels loaded, the service started, the list opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneWifi.class, PhoneDialogs.class})
public class TvScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DeviceStandIn device;
    private Session session;
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        device = new DeviceStandIn(0, 0).setScanSeconds(4).start();
        // ServerUrls is set directly here rather than through system properties, because the
        // session below is logged in without going through the launcher.
        ServerUrls.setHost("127.0.0.1");
        ServerUrls.setPort(String.valueOf(device.getHttpPort()));
        // A fresh start of the app: the HW Codec setting off, no channels or logos kept.
        AppHelper.initialized = false;
        ChannelList.getInstance().setChannels(List.of());
        ChannelList.getInstance().clearLogoCache();
        PhoneWifi.setUp(device.getSsid());
        // The flag is raised by hand because the connect flow is skipped. The session calls below
        // follow login, and each of them uses the logged-in session against the same device.
        ConnectingActivity.authenticated = true;
        session = DstvApplication.getInstance().getSession();
        // The device's own SSID and the factory key serve as the login credentials.
        session.setCredentials(device.getSsid(), DeviceStandIn.FACTORY_WEPKEY);
        session.login();
        session.getDeviceInfo().refresh();
        session.loadChannels();
        session.setConnectionState(1);
        session.startTivitService();
        session.fetchScanStatus();
        phone = new Phone(null);
        phone.start(new Intent(app, ChannelListActivity.class));
    }

    /** Closes what is left of the app, as the user would, then the device. */
    @After
    public void tearDown() {
        // Each pass finishes the top activity and runs 100 ms so that the next one can come to the
        // top; the loop ends only once no activity is left.
        while (phone.top() != null) {
            phone.top().finish();
            phone.run(Duration.ofMillis(100));
        }
        // The service is stopped and given 100 ms before the device server goes down.
        session.stopTivitService();
        phone.run(Duration.ofMillis(100));
        device.stop();
    }

    /** Runs the phone until the condition holds, at most 30 s. */
    private void await(BooleanSupplier condition) {
        // The condition is checked before each step, so a condition that already holds returns
        // without running the phone. The final assert puts phone.describe() into the failure
        // message.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            phone.run(Duration.ofMillis(100));
        }
        assertTrue(phone.describe(), condition.getAsBoolean());
    }

    private boolean showing(String text) {
        // This is a substring match on the whole description, so text on any screen or dialog
        // counts.
        return phone.describe().contains(text);
    }

    private View row(int position) {
        // getChildAt indexes the row views currently laid out, not adapter positions, and the cast
        // fails if another activity is on top.
        return ((ChannelListActivity) phone.top()).getListView().getChildAt(position);
    }

    private ChannelListActivity list() {
        // The list with the guide: the first channel's programmes shown.
        await(() -> phone.top() instanceof ChannelListActivity list && list.getListView().getChildCount() > 2
                && list.getListView().getChildAt(0).findViewById(R.id.finaldstv_channellistitem_tablelayout).isShown());
        return (ChannelListActivity) phone.top();
    }

    private void tapChannel(int position) {
        // The click goes to the row's logo frame, which is what starts playback here, not to the
        // row itself.
        list().getListView().getChildAt(position).findViewById(R.id.logoFrame).performClick();
    }

    private void longPress(int position) {
        ListView rows = list().getListView();
        // The long-click listener is called directly, with the position also passed as the id. The
        // 200 ms run lets the dialog appear before the caller steps on it.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(position), position, position);
        phone.run(Duration.ofMillis(200));
    }

    /** Another client takes the device: this phone's session ends and it cannot log in again. */
    private void loseTheDevice() {
        device.setHeld(true);
        // This waits up to 30 s for the list to show that the connection dropped.
        await(() -> showing("Disconnected"));
    }

    private void assertShows(String end) {
        // endsWith requires the named dialog to be the last thing described, so an older dialog
        // left underneath does not satisfy it.
        assertTrue(phone.describe(), phone.describe().endsWith(end));
    }

    private static int icon(View view, int id) {
        // The Robolectric shadow gives the resource id the drawable was created from, so icons are
        // compared by resource id.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsEachChannelWithItsLogoAndProgrammesAndTheDeviceStatus() {
        await(() -> session.getEpgRepo().getChannelsFor("101", Session.getCurrentTime()).size() == 3);
        // This is read once, after the await, so it holds all three entries of channel 101.
        List<ChannelRecord> news = session.getEpgRepo().getChannelsFor("101", Session.getCurrentTime());
        await(() -> showing(news.get(2).getProgramTitle()));
        // The first printed screen already names all the channels, which shows the list appears
        // before the guide arrives.
        assertTrue("the names before the guide came", phone.printed().get(0).contains("News 1 | Sport 1 | Movies 1"));
        assertEquals(5, ((ChannelListActivity) phone.top()).getListView().getCount());
        View first = row(0);
        assertEquals(news.get(0).getProgramTitle(), text(first, R.id.finaldstv_ChannelListItem_CurrentProgramTextView));
        assertEquals(news.get(1).getProgramTitle(), text(first, R.id.finaldstv_ChannelListItem_SecondProgramTextView));
        assertEquals(news.get(2).getProgramTitle(), text(first, R.id.finaldstv_ChannelListItem_ThirdProgramTextView));
        // The comparison is by reference, so the row must show the very drawable cached in the
        // channel repository.
        await(() -> ((ImageView) row(0).findViewById(R.id.finaldstv_ChannelListItem_ChLogoImageView)).getDrawable()
                == session.getChannelRepo().getLogo(session.getChannelRepo().getChannel(0)).getLogo());

        // The decor view stays the same for the whole activity, so the later awaits read the same
        // status bar.
        View bar = phone.top().getWindow().getDecorView();
        await(() -> icon(bar, R.id.signal) == R.drawable.finaldstv_ics_ico_sig_5
                && icon(bar, R.id.battery) == R.drawable.finaldstv_ics_ico_bat_5 && text(bar, R.id.status).isEmpty());
        device.setSignal(7).setBattery(20, false);
        await(() -> icon(bar, R.id.signal) == R.drawable.finaldstv_ics_ico_sig_2
                && icon(bar, R.id.battery) == R.drawable.finaldstv_ics_ico_bat_2);
    }

    @Test
    public void aGuideThatEndsSoonerLeavesNoEarlierProgrammesInTheRows() {
        await(() -> session.getEpgRepo().getChannelsFor("102", Session.getCurrentTime()).size() == 3);
        String third = session.getEpgRepo().getChannelsFor("102", Session.getCurrentTime()).get(2).getProgramTitle();
        await(() -> text(row(1), R.id.finaldstv_ChannelListItem_ThirdProgramTextView).equals(third));
        device.setGuideHours(1);
        // The guide is fetched again at once; the rows follow the guide cache, refreshed each minute.
        phone.run(Duration.ofSeconds(40));
        await(() -> text(row(1), R.id.finaldstv_ChannelListItem_ThirdProgramTextView).isEmpty());
        List<ChannelRecord> sport = session.getEpgRepo().getChannelsFor("102", Session.getCurrentTime());
        assertEquals(sport.get(0).getProgramTitle(), text(row(1), R.id.finaldstv_ChannelListItem_CurrentProgramTextView));
        // A one-hour guide may hold a single programme for the channel, and then the second slot
        // must be empty.
        assertEquals(sport.size() > 1 ? sport.get(1).getProgramTitle() : "", text(row(1), R.id.finaldstv_ChannelListItem_SecondProgramTextView));
        // The third time field must clear along with the third title.
        assertEquals("", text(row(1), R.id.finaldstv_ChannelListItem_ThirdProgramTimeTextView));
    }

    @Test
    public void tappingAChannelPlaysItWithThePlayerTypeOfTheHwCodecSetting() {
        // The HW Codec setting is toggled from the settings screen before any channel is played.
        list().findViewById(R.id.settingButton).performClick();
        phone.step("tap HW Codec");
        phone.step("back");
        tapChannel(1);
        await(() -> phone.top() instanceof PlayerActivity);
        // Row 1 plays channel 102 in this guide. A default of -1 for the player type makes a
        // missing extra fail the next assert.
        assertEquals("102", phone.top().getIntent().getStringExtra("EXTRA_CHANNELID"));
        assertEquals(1, phone.top().getIntent().getIntExtra("EXTRA_PLAYER_TYPE", -1));
        phone.step("back");
        // After back, the list must come back with its guide.
        list();
    }

    @Test
    public void longPressOffersWatchScheduleAndProgrammeDetails() {
        // Row 2 is Movies 1, channel 103, used for both menu items.
        longPress(2);
        phone.step("tap Programme Details");
        ChannelRecord now = session.getEpgRepo().findProgram("103", Session.getCurrentTime());
        // With (?s), the dot also matches newlines, so earlier screens may come before the dialog.
        // The times need only fit two-digit HH:mm pairs.
        assertTrue(phone.describe(), phone.describe().matches("(?s).*dialog: Programme Details \\| Movies 1 \\| \\d\\d:\\d\\d - \\d\\d:\\d\\d \\| "
                + now.getProgramTitle() + " \\| \\(PG 16\\) " + now.getProgramDescription() + " \\| OK"));
        phone.step("tap OK");
        longPress(2);
        assertShows("dialog: Movies 1 | Watch | Schedule | Programme Details");
        phone.step("tap Schedule");
        await(() -> phone.top() instanceof ProgramDetailActivity);
        phone.step("back");
        longPress(2);
        phone.step("tap Watch");
        await(() -> phone.top() instanceof PlayerActivity);
        assertEquals("103", phone.top().getIntent().getStringExtra("EXTRA_CHANNELID"));
        phone.step("back");
        list();
    }

    @Test
    public void aRowOpensTheScheduleFromNowToTheNextDayWithWhatIsOnAirMarkedAndPlaysIt() {
        list();
        DateTime now = Session.getCurrentTime();
        List<ChannelRecord> day = session.getEpgRepo().getPrograms("102", now, DateTimeUtils.nextDay(now));
        // The on-air title of channel 102 is shown in the Sport 1 row, so tapping it opens that
        // channel's schedule.
        phone.step("tap " + day.get(0).getProgramTitle());
        assertEquals("Schedule", phone.top().getTitle());
        ListView rows = ((ProgramDetailActivity) phone.top()).getListView();
        assertTrue(showing("Sport 1"));
        // The schedule must list exactly the programmes from now to the next day, in the
        // repository's order.
        assertEquals(day.size(), rows.getCount());
        for (int i = 0; i < day.size(); i++) {
            assertEquals(day.get(i).getProgramTitle(), ((ChannelRecord) rows.getItemAtPosition(i)).getProgramTitle());
        }
        int highlight = app.getResources().getColor(R.color.list_text_highlight);
        // Only the first row, the programme on air, takes the highlight colour.
        assertEquals(highlight, ((TextView) rows.getChildAt(0).findViewById(R.id.finaldstv_programdetailitem_programNameTextView)).getCurrentTextColor());
        assertFalse(highlight == ((TextView) rows.getChildAt(1).findViewById(R.id.finaldstv_programdetailitem_programNameTextView)).getCurrentTextColor());
        // Tapping a later programme keeps the schedule open; only the programme on air starts the
        // player.
        phone.step("tap " + day.get(1).getProgramTitle());
        assertTrue(phone.top() instanceof ProgramDetailActivity);
        phone.step("tap " + day.get(0).getProgramTitle());
        await(() -> phone.top() instanceof PlayerActivity);
        assertEquals("102", phone.top().getIntent().getStringExtra("EXTRA_CHANNELID"));
        phone.step("back");
        await(() -> phone.top() instanceof ProgramDetailActivity);
    }

    @Test
    public void inSummerTimeTheScheduleShowsEachStartAsTheLocalClockReadsIt() {
        list();
        TimeZone before = TimeZone.getDefault();
        TimeZone zone = TimeZone.getTimeZone("Europe/Berlin");
        // Berlin and Sydney keep summer time in opposite halves of the year, so one of the two
        // zones is taken to be in summer time now.
        if (!zone.inDaylightTime(new Date())) {
            zone = TimeZone.getTimeZone("Australia/Sydney");
        }
        TimeZone.setDefault(zone);
        try {
            DateTime now = Session.getCurrentTime();
            List<ChannelRecord> day = session.getEpgRepo().getPrograms("102", now, DateTimeUtils.nextDay(now));
            phone.step("tap " + day.get(0).getProgramTitle());
            ListView rows = ((ProgramDetailActivity) phone.top()).getListView();
            for (int i = 0; i < rows.getChildCount(); i++) {
                // The guide start, yyyyMMddHHmm, is read as UTC and then shifted into the zone.
                // For example, a start of 1800 UTC shows as 20:00 in Berlin summer time (UTC+2).
                assertEquals(LocalDateTime.parse(day.get(i).getProgramStart(), DateTimeFormatter.ofPattern("yyyyMMddHHmm")).atZone(ZoneOffset.UTC)
                        .withZoneSameInstant(zone.toZoneId()).format(DateTimeFormatter.ofPattern("HH:mm")),
                        text(rows.getChildAt(i), R.id.finaldstv_programdetailitem_starttimeTextView));
            }
        } finally {
            // The default zone is restored even when an assert fails, so later tests keep the zone
            // they started with.
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void withTheDeviceLostATappedChannelOffersToReconnect() throws Exception {
        list();
        loseTheDevice();
        // Tapping a row with the device held elsewhere brings up the dialog, not the player.
        tapChannel(0);
        assertShows("dialog: Connection lost | The connection to the device was lost. | Close | Retry");
        phone.step("tap Retry");
        await(() -> phone.top() instanceof ConnectingActivity);
        assertTrue(ConnectingActivity.authenticated);
    }

    @Test
    public void withTheDeviceLostTheScheduleRetryReconnectsThroughTheList() throws Exception {
        list();
        loseTheDevice();
        // The first tap opens channel 101's schedule from the list row. The second tap picks the
        // same on-air programme inside the schedule, which would play it.
        phone.step("tap " + session.getEpgRepo().findProgram("101", Session.getCurrentTime()).getProgramTitle());
        phone.step("tap " + session.getEpgRepo().findProgram("101", Session.getCurrentTime()).getProgramTitle());
        assertShows("dialog: Connection lost | The connection to the device was lost. | Close | Retry");
        phone.step("tap Retry");
        await(() -> phone.top() instanceof ConnectingActivity);
        assertTrue(ConnectingActivity.authenticated);
        // After Retry from the schedule, the service must no longer be running, while the flag is
        // raised again.
        assertFalse(phone.running(TivitService.class));
    }

    @Test
    public void backAsksToCloseAndClosingEndsTheSession() {
        list();
        phone.step("back");
        // Cancel must leave the list in place; only OK on the second back ends the session.
        phone.step("tap Cancel");
        assertTrue(phone.describe(), phone.top() instanceof ChannelListActivity);
        phone.step("back");
        assertShows("dialog: Close | Do you want to close the app? | Cancel | OK");
        phone.step("tap OK");
        await(() -> phone.top() == null);
        assertFalse(phone.running(TivitService.class));
        assertFalse(ConnectingActivity.authenticated);
    }

    @Test
    public void aScanFromSettingsRunsOnTheDeviceThenOpensTheListWithTheCountFound() {
        device.setScanSeconds(4);
        list().findViewById(R.id.settingButton).performClick();
        // The scan is started from the settings screen and confirmed with OK. Back followed by
        // Cancel then keeps the scan screen and the scan going.
        phone.step("tap Channel Scan");
        phone.step("tap OK");
        assertTrue(phone.top() instanceof ChannelScanActivity);
        phone.step("back");
        phone.step("tap Cancel");
        ProgressBar progress = phone.top().findViewById(R.id.finaldstv_ChannelScanProgressBar);
        await(() -> progress.getProgress() > 1000 && session.getScanStatus().isSuccess());
        await(() -> phone.top() instanceof ChannelListActivity);
        // The toast gives the count found, and the list must then hold the same five channels,
        // with the service still running.
        assertEquals("5 channels found.", ShadowToast.getTextOfLatestToast());
        assertEquals(5, list().getListView().getCount());
        assertTrue(phone.running(TivitService.class));
    }

    @Test
    public void aScanTheDeviceRunsTakesTheListToTheScanScreenWhereBackAsksBeforeItStops() throws Exception {
        list();
        // A separate client named other handshakes and starts the scan, so the scan does not come
        // from this phone.
        ApiClient.startChannelScan(ApiClient.handshake("other"));
        await(() -> phone.top() instanceof ChannelScanActivity);
        phone.step("back");
        assertShows("dialog: Close | Do you want to close the app? | Cancel | OK");
        phone.step("tap OK");
        await(() -> phone.top() == null);
        assertFalse(phone.running(TivitService.class));
        assertFalse(ConnectingActivity.authenticated);
    }

    @Test
    public void aScanThatEndsWhileTheScheduleShowsReturnsToTheListWithTheSessionKept() throws Exception {
        list();
        // The schedule is open when the scan starts. Once the scan ends, list() must find the list
        // on top again.
        phone.step("tap " + session.getEpgRepo().findProgram("101", Session.getCurrentTime()).getProgramTitle());
        ApiClient.startChannelScan(ApiClient.handshake("other"));
        await(() -> phone.top() instanceof ChannelScanActivity);
        list();
        assertTrue(phone.running(TivitService.class));
        assertTrue(ConnectingActivity.authenticated);
    }

    @Test
    public void aScanWithoutSignalFindsNoChannelsAndTheListSaysSo() throws Exception {
        // With the signal set to 0 before the list opens, the scan started below finds nothing,
        // and the list shows the empty message.
        device.setSignal(0);
        list();
        ApiClient.startChannelScan(ApiClient.handshake("other"));
        await(() -> phone.top() instanceof ChannelScanActivity);
        await(() -> phone.top() instanceof ChannelListActivity && showing("No channels found. Scan for channels."));
        assertEquals(0, ((ChannelListActivity) phone.top()).getListView().getCount());
    }

    @Test
    public void aPlayerRefusedByTheDeviceTellsThatThisVersionIsNoLongerSupported() {
        device.setAppRefused(true);
        tapChannel(0);
        await(() -> showing("This version of the application is no longer supported."));
        phone.step("tap OK");
        // After OK on the refusal message, every activity must finish.
        await(() -> phone.top() == null);
    }
}
