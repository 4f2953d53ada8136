package com.fenlavo.tivit.data;

import com.fenlavo.tivit.constants.CASEvent;
import com.fenlavo.tivit.data.model.CasEventParser;
import com.fenlavo.tivit.data.model.ChannelParser;
import com.fenlavo.tivit.data.model.ChannelRecord;
import com.fenlavo.tivit.data.model.CodedException;
import com.fenlavo.tivit.data.model.ExtendedChannelParser;
import com.fenlavo.tivit.data.model.MessageParser;
import com.fenlavo.tivit.data.model.ParseResult;
import com.fenlavo.tivit.data.model.ResponseException;
import com.fenlavo.tivit.data.model.ResponseKey;
import com.fenlavo.tivit.data.model.ResponseParser;
import com.fenlavo.tivit.data.model.ScheduleItem;
import com.fenlavo.tivit.data.model.ScheduleParser;
import com.fenlavo.tivit.data.model.ServerUrls;
import com.fenlavo.tivit.data.model.StatusParser;
import com.fenlavo.tivit.response.model.ResponseDetails;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * HTTP client of the device: a GET of each ServerUrls URL. A negative result header raises a
 * CodedException with that code; the reply body is read line by line.
 */
public final class ApiClient {

    public static final String resultHeader = "X-1seg-Result";

    private static ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Nothing to set up: each request opens its own connection.
     */
    public static void prepare() {
    }

    /**
     * The non-blank lines of the reply body.
     */
    private static List<String> get(String url) throws CodedException, IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", "Tivit DStv Android Client");
        try {
            String result = connection.getHeaderField(resultHeader);
            if (result != null && Integer.parseInt(result.trim()) < 0) {
                throw new CodedException(Integer.parseInt(result.trim()));
            }
            List<String> lines = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                }
            }
            return lines;
        } finally {
            connection.disconnect();
        }
    }

    private static String text(String url) throws CodedException, IOException {
        return String.join("\n", get(url)).trim();
    }

    /**
     * One parsed item per line; a malformed line fails the whole reply.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> parse(String url, MessageParser parser) throws CodedException, IOException {
        List<T> items = new ArrayList<>();
        for (String line : get(url)) {
            try {
                items.add((T) parser.parse(line));
            } catch (ResponseException e) {
                throw new IOException(e);
            }
        }
        return items;
    }

    /**
     * Opens a session on the device and returns its id.
     */
    public static String handshake(String clientId) throws CodedException, IOException {
        return text(ServerUrls.buildHandshakeUrl(clientId, null));
    }

    public static void startChannelScan(String sessionId) throws CodedException, IOException {
        get(ServerUrls.buildChannelScanUrl(sessionId));
    }

    public static String fetchSignalStatus(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildSignalQualityUrl(sessionId));
    }

    public static String fetchSignalInfo(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildInfoUrl(sessionId));
    }

    public static String query(String sessionId, ResponseKey key) throws CodedException, IOException {
        return text(ServerUrls.buildCasStatusUrl(sessionId, key.getKey()));
    }

    /**
     * The channel-scan status, or null when the device sends none.
     */
    public static ParseResult fetchStatus(String sessionId) throws CodedException, IOException {
        List<ParseResult> results = parse(ServerUrls.buildChannelScanStatUrl(sessionId), new StatusParser());
        return results.isEmpty() ? null : results.get(0);
    }

    public static List<ScheduleItem> fetchSchedule(String sessionId, String partial, String withRating) throws CodedException, IOException {
        return parse(ServerUrls.buildChannelListUrl(sessionId, partial, withRating),
                withRating != null ? new ScheduleParser() : new ResponseParser());
    }

    public static List<ChannelRecord> fetchChannels(String sessionId, ResponseDetails details) throws CodedException, IOException {
        return parse(ServerUrls.buildProgramGuideUrl(sessionId, details),
                details.getNote() != null ? new ExtendedChannelParser() : new ChannelParser());
    }

    public static List<CASEvent> fetchEvents(String sessionId) throws CodedException, IOException {
        return parse(ServerUrls.buildCasEventsUrl(sessionId), new CasEventParser());
    }

    public void saveValues(String sessionId, String ssid, String wepKey) throws CodedException, IOException {
        get(ServerUrls.buildPairingUrl(sessionId, ssid, wepKey));
    }

    public void saveFlag(String sessionId, boolean on) throws CodedException, IOException {
        get(ServerUrls.buildSetUsbNetworkUrl(sessionId, on ? "1" : "0"));
    }

    public void saveCode(String sessionId, String value) throws CodedException, IOException {
        get(ServerUrls.buildSetAutoShutdownUrl(sessionId, value));
    }

    public String loadTitle(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildFirmwareVersionUrl(sessionId));
    }

    public String loadSubtitle(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildWepKeyUrl(sessionId));
    }

    public String loadCode(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildSsidUrl(sessionId));
    }

    /**
     * The WEP key again: PreferenceManager.storeSsid sends it back with a new SSID.
     */
    public String loadLabel(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildWepKeyUrl(sessionId));
    }

    public String loadMessage(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildDeviceIdUrl(sessionId));
    }

    public String loadPrimaryId(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildBatteryUrl(sessionId));
    }

    public String loadSecondaryId(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildSignalQualityUrl(sessionId));
    }

    public String loadTertiaryId(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildChargeUrl(sessionId));
    }

    public String loadQuaternaryId(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildPlatformIdUrl(sessionId));
    }

    public String loadFlag(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildGetUsbNetworkUrl(sessionId));
    }

    public String loadRegion(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildGetAutoShutdownUrl(sessionId));
    }

    public String loadExtra(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildOperationModeUrl(sessionId));
    }

    public String loadCountry(String sessionId) throws CodedException, IOException {
        return text(ServerUrls.buildProductSerialUrl(sessionId));
    }
}
