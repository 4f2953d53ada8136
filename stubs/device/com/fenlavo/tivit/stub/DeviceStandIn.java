// Stand-in for the TV-receiver box ("the device") that the app talks to; not the real device.
// This file: its HTTP API under /tvnb, its firmware upload port, its state, and its main.
package com.fenlavo.tivit.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device on 127.0.0.1: {@code new DeviceStandIn(httpPort, firmwarePort)} (0 = a free port),
 * the setters, {@link #start()}, {@link #getHttpPort()}, {@link #getFirmwarePort()},
 * {@link #stop()}. Every reply carries {@code X-1seg-Result}: 0 = done, -2 = unknown session,
 * -20104 = already 4 other clients active in the last minute (or another client holds it),
 * -20109 = another app holds the device, -20112 = a client too old for its firmware, -20500 = a
 * request it does not take, -25206 = no channels, -25201 = no programmes in the window asked. -20315 = a stream refused to an app version it no longer
 * serves (when set). {@code op=receive}
 * streams the "RIMM" container, or with {@code transport=rtp} the RTP framing.
 */
public final class DeviceStandIn {

	public static final String FIRMWARE_VERSION = "2.1.312";
	public static final String OLD_FIRMWARE_VERSION = "2.1.300";
	public static final String DEVICE_ID = "001C2A0B0C0D";
	public static final String PRODUCT_SERIAL = "2040001234";
	public static final String FACTORY_SSID = "TVH4-0C0D";
	public static final String FACTORY_WEPKEY = "2A0B0C0D11";

	private static final int MAX_CLIENTS = 4;

	private final int wantedHttpPort;
	private final int wantedFirmwarePort;
	private final SecureRandom random = new SecureRandom();
	private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
	private final Map<String, Client> sessions = new HashMap<>();
	private final Map<String, String> params = new LinkedHashMap<>(Map.of("AUTOSHUTDOWN_TIMEOUT", "30", "USE_USBNETWORK", "0"));
	private final List<String> events = new ArrayList<>();
	private ServerSocket http;
	private ServerSocket firmware;
	private volatile boolean running;
	private boolean log;
	private String firmwareVersion = FIRMWARE_VERSION;
	private String ssid = FACTORY_SSID;
	private String wepKey = FACTORY_WEPKEY;
	private volatile int snr = 22;
	private int battery = 80;
	private boolean charging;
	private boolean appRefused;
	private volatile boolean slowTuning;
	private boolean held;
	private int scanMillis = 6000;
	private long scanStart = -1;
	private List<Channel> channels = Channel.TABLE;
	private int nextEvent = 1;
	private Live live;
	private boolean otherApp;
	private boolean clientTypeRequired;
	private boolean fresh;
	private volatile boolean uploadSilent;
	private int guideHours;
	private volatile boolean uploadWaiting;

	public DeviceStandIn(int httpPort, int firmwarePort) {
		this.wantedHttpPort = httpPort;
		this.wantedFirmwarePort = firmwarePort;
	}

	public static void main(String[] args) throws Exception {
		int httpPort = 8081, firmwarePort = 9941;
		boolean old = false;
		String ssid = null;
		int scan = 0;
		try {
			for (int i = 0; i < args.length; i++) {
				switch (args[i]) {
				case "--http-port" -> httpPort = Integer.parseInt(args[++i]);
				case "--firmware-port" -> firmwarePort = Integer.parseInt(args[++i]);
				case "--old-firmware" -> old = true;
				case "--ssid" -> ssid = args[++i];
				case "--scan-seconds" -> scan = Integer.parseInt(args[++i]);
				default -> throw new IllegalArgumentException(args[i]);
				}
			}
		} catch (RuntimeException e) {
			System.err.println("usage: DeviceStandIn [--http-port N] [--firmware-port N] [--old-firmware]"
					+ " [--ssid NAME] [--scan-seconds N]");
			System.exit(2);
		}
		DeviceStandIn device = new DeviceStandIn(httpPort, firmwarePort).setOldFirmware(old);
		if (ssid != null) {
			device.setSsid(ssid);
		}
		if (scan > 0) {
			device.setScanSeconds(scan);
		}
		device.log = true;
		device.start();
		Runtime.getRuntime().addShutdownHook(new Thread(device::stop));
		System.out.println("device stand-in on 127.0.0.1: http port " + device.getHttpPort() + ", firmware port "
				+ device.getFirmwarePort() + ", ssid " + device.ssid + ", firmware " + device.firmwareVersion);
		Thread.currentThread().join();
	}

	/** Reports {@link #OLD_FIRMWARE_VERSION} (true) or {@link #FIRMWARE_VERSION} until an upload. */
	public synchronized DeviceStandIn setOldFirmware(boolean old) {
		firmwareVersion = old ? OLD_FIRMWARE_VERSION : FIRMWARE_VERSION;
		return this;
	}

	/** The SSID it reports (the app's network list keeps only the name prefixes its SSID check accepts). */
	public synchronized DeviceStandIn setSsid(String ssid) {
		this.ssid = ssid;
		return this;
	}

	/** The WEP key of its network, empty for an open one ({@link #FACTORY_WEPKEY} unless set). */
	public synchronized DeviceStandIn setWepKey(String wepKey) {
		this.wepKey = wepKey;
		return this;
	}

	/** How long a channel scan runs (6 s unless set). */
	public synchronized DeviceStandIn setScanSeconds(int seconds) {
		scanMillis = seconds * 1000;
		return this;
	}

	/**
	 * The signal-to-noise ratio in dB it reports (22 unless set; bars = SNR / 5, at most 5). At 0 its stream has
	 * nothing to send; below 3 its pictures come damaged.
	 */
	public synchronized DeviceStandIn setSignal(int snr) {
		this.snr = snr;
		return this;
	}

	/** Its battery level in percent and whether it is charging (80 %, not charging, unless set). */
	public synchronized DeviceStandIn setBattery(int percent, boolean charging) {
		this.battery = percent;
		this.charging = charging;
		return this;
	}

	/** Another app holds the device: every handshake is refused with -20109 until it lets go (false). */
	public synchronized DeviceStandIn setOtherAppConnected(boolean connected) {
		otherApp = connected;
		return this;
	}

	/**
	 * A firmware that wants the handshake's client_type: a client that sends none is too old for it and is
	 * refused with -20112.
	 */
	public synchronized DeviceStandIn setClientTypeRequired(boolean required) {
		clientTypeRequired = required;
		return this;
	}

	/** A new device: no channel list until its first scan, which the first handshake starts. */
	public synchronized DeviceStandIn setNew(boolean fresh) {
		this.fresh = fresh;
		channels = fresh ? List.of() : Channel.TABLE;
		return this;
	}

	/** While set, it serves no stream to this app's version: a receive answers -20315. */
	public synchronized DeviceStandIn setAppRefused(boolean refused) {
		this.appRefused = refused;
		return this;
	}

	/**
	 * While set, its tuner takes 4 s to lock: a receive's answer sends its status line at once and the rest of its
	 * header (the result) once the tuner has locked.
	 */
	public synchronized DeviceStandIn setSlowTuning(boolean slow) {
		this.slowTuning = slow;
		return this;
	}

	/** While set, another client holds the device: the sessions it had end and a handshake is refused (-20104). */
	public synchronized DeviceStandIn setHeld(boolean held) {
		this.held = held;
		if (held) {
			stopLive(null);
			sessions.clear();
		}
		return this;
	}

	/** Its guide ends that many hours after now (0, unless set: it has no end); a type-1 CAS event tells that it changed. */
	public synchronized DeviceStandIn setGuideHours(int hours) {
		guideHours = hours;
		event("0|1");
		return this;
	}

	/** While set, its upload port takes a request and answers nothing until the client closes the connection. */
	public synchronized DeviceStandIn setUploadSilent(boolean silent) {
		uploadSilent = silent;
		return this;
	}

	/** Whether an upload it has not answered is still connected. */
	public boolean isUploadWaiting() {
		return uploadWaiting;
	}

	/** The stream being sent: its channel, with " rtp" in the native player's form; null when none. */
	public synchronized String getStream() {
		return live == null ? null : live.channel.id + (live.rtp ? " rtp" : "");
	}

	public synchronized String getSsid() {
		return ssid;
	}

	public synchronized String getWepKey() {
		return wepKey;
	}

	public synchronized String getFirmwareVersion() {
		return firmwareVersion;
	}

	public synchronized DeviceStandIn start() throws IOException {
		running = true;
		http = listen(wantedHttpPort, false);
		firmware = listen(wantedFirmwarePort, true);
		return this;
	}

	public int getHttpPort() {
		return http.getLocalPort();
	}

	public int getFirmwarePort() {
		return firmware.getLocalPort();
	}

	public void stop() {
		running = false;
		for (ServerSocket s : new ServerSocket[] { http, firmware }) {
			try {
				if (s != null) {
					s.close();
				}
			} catch (IOException e) {
				// closing anyway
			}
		}
		for (Socket s : sockets) {
			close(s);
		}
	}

	private ServerSocket listen(int port, boolean upload) throws IOException {
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		daemon(() -> {
			while (running) {
				try {
					Socket s = server.accept();
					sockets.add(s);
					daemon(() -> serve(s, upload));
				} catch (IOException e) {
					return;
				}
			}
		});
		return server;
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "device-stand-in");
		t.setDaemon(true);
		t.start();
	}

	private void close(Socket s) {
		sockets.remove(s);
		try {
			s.close();
		} catch (IOException e) {
			// already gone
		}
	}

	/** One connection: one request, its answer, then close (a stream runs until it ends). */
	private void serve(Socket s, boolean upload) {
		try {
			s.setSoTimeout(10000);
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			String head = readHead(in);
			String line = head.split("\r?\n", 2)[0];
			String target = line.substring(line.indexOf(' ') + 1, Math.max(line.indexOf(' ') + 1, line.lastIndexOf(' ')));
			if (target.startsWith("http://")) {
				target = target.substring(Math.max(target.indexOf('/', 7), 7));
			}
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			Map<String, String> p = new HashMap<>();
			for (String pair : (q < 0 ? "" : target.substring(q + 1)).split("&")) {
				int eq = pair.indexOf('=');
				p.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
			if (log) {
				System.err.println((upload ? "firmware port: " : "http port: ") + line);
			}
			if (upload) {
				upload(path, p, head, in, out);
				return;
			}
			Client client;
			Channel tuned = null;
			synchronized (this) {
				scanning(System.currentTimeMillis());
				client = sessions.get(p.get("sessionid"));
				if (path.equals("/tvnb") && client != null && "receive".equals(p.get("op")) && !appRefused) {
					tuned = Channel.find(channels, p.get("ch"));
				}
			}
			if (tuned == null) {
				Reply reply = path.equals("/tvnb") ? answer(p) : new Reply(-20500, "");
				byte[] body = reply.body() instanceof byte[] ? (byte[]) reply.body() : ((String) reply.body()).getBytes(StandardCharsets.UTF_8);
				out.write(("HTTP/1.1 200 OK\r\nX-1seg-Result: " + reply.code() + "\r\nContent-Type: "
						+ (reply.body() instanceof byte[] ? "image/png" : "text/plain") + "\r\nContent-Length: " + body.length
						+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
				out.write(body);
				out.flush();
				return;
			}
			stream(s, client, tuned, "rtp".equals(p.get("transport")), out);
		} catch (IOException | RuntimeException | InterruptedException e) {
			// the client went away or sent no request this device takes
		} finally {
			close(s);
		}
	}

	/** The header of a request, up to its blank line (CRLF or LF). */
	private static String readHead(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		while (head.indexOf("\r\n\r\n") < 0 && head.indexOf("\n\n") < 0) {
			int c = in.read();
			if (c < 0 || head.length() > 16384) {
				throw new IOException("no request");
			}
			head.append((char) c);
		}
		return head.toString();
	}

	/** The answer to one request under /tvnb (all but a receive that streams). */
	private synchronized Reply answer(Map<String, String> p) throws IOException {
		String op = p.getOrDefault("op", "");
		if (op.equals("handshake")) {
			return handshake(p.get("clientid"), p.get("client_type"));
		}
		Client client = sessions.get(p.get("sessionid"));
		long now = System.currentTimeMillis();
		if (client == null) {
			return new Reply(-2, "");
		}
		client.seen = now;
		boolean scanning = scanning(now);
		String type = p.getOrDefault("type", "");
		String value = null;
		switch (op) {
		case "status" -> value = status(type);
		case "getparam" -> value = params.get(p.getOrDefault("name", ""));
		case "setparam" -> {
			String name = p.getOrDefault("name", "");
			String v = p.getOrDefault("value", "");
			if (params.containsKey(name) && v.matches("\\d+") && (!name.equals("USE_USBNETWORK") || v.matches("[01]"))) {
				params.put(name, v);
				value = "";
			}
		}
		case "pairing" -> {
			String s = p.getOrDefault("ssid", ""), k = p.getOrDefault("wepkey", "");
			if (!s.isEmpty() && s.length() <= 32 && k.matches("|[ -~]{5}|[ -~]{13}|[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}")) {
				ssid = s;
				wepKey = k;
				value = "";
			}
		}
		case "cas_status" -> value = casStatus(type);
		case "cas_events" -> {
			StringBuilder b = new StringBuilder();
			for (String e : events) {
				if (Integer.parseInt(e.substring(0, e.indexOf('|'))) >= client.firstEvent) {
					b.append(e).append('\n');
				}
			}
			value = b.toString();
		}
		case "channelscan" -> {
			stopLive(null);
			channels = List.of();
			scanStart = now;
			value = "";
		}
		case "channelscan_stat" -> {
			long done = scanning ? (now - scanStart) * 100 / scanMillis : 0;
			value = !scanning ? "0" : done < 67 ? "1|" + done : "2|" + found(now).size() + "|" + Channel.TABLE.size() + "|" + done;
		}
		case "channellist" -> {
			List<Channel> list = scanning && "1".equals(p.get("partial")) ? found(now) : channels;
			if (list.isEmpty()) {
				return new Reply(-25206, "");
			}
			StringBuilder b = new StringBuilder();
			for (Channel c : list) {
				b.append(c.listLine(now, "1".equals(p.get("withrating")))).append('\n');
			}
			value = b.toString();
		}
		case "programguide" -> {
			return guide(p, now);
		}
		case "ch_logo" -> {
			Channel c = Channel.find(Channel.TABLE, p.getOrDefault("ch", ""));
			if (c != null) {
				return new Reply(0, c.logo(48));
			}
		}
		case "security" -> {
			p.forEach((k, v) -> {
				if (k.matches("sk\\d+")) {
					client.keys.put(k, v);
				}
			});
			value = "";
		}
		case "receive" -> {
			// a known session here asked for a channel that is not in the list, or for a stream it refuses
			if (appRefused) {
				return new Reply(-20315, "");
			}
		}
		case "stop_receive" -> {
			stopLive(client);
			value = "";
		}
		default -> {
		}
		}
		return value == null ? new Reply(-20500, "") : new Reply(0, value.isEmpty() || value.endsWith("\n") ? value : value + "\n");
	}

	private Reply handshake(String clientId, String clientType) {
		if (clientId == null || clientId.isEmpty()) {
			return new Reply(-20500, "");
		}
		if (otherApp) {
			return new Reply(-20109, "");
		}
		if (clientTypeRequired && (clientType == null || clientType.isEmpty())) {
			return new Reply(-20112, "");
		}
		long now = System.currentTimeMillis();
		sessions.values().removeIf(c -> c.id.equals(clientId));
		if (held || sessions.values().stream().filter(c -> now - c.seen < 60000).count() >= MAX_CLIENTS) {
			return new Reply(-20104, "");
		}
		if (fresh) {
			fresh = false;
			scanStart = now;
		}
		String sessionId = String.format("%016x", random.nextLong());
		sessions.put(sessionId, new Client(clientId, nextEvent));
		return new Reply(0, sessionId + "\n");
	}

	private String status(String type) {
		Channel tuned = live == null ? null : live.channel;
		return switch (type) {
		case "signal_quality" -> String.valueOf(Math.max(0, Math.min(5, snr / 5)));
		case "info" -> (tuned == null ? "0," : "1,") + snr + "," + (snr - 80) + "," + (snr - 75) + ",0,0,"
				+ (tuned == null ? "0,0,0" : tuned.frequencyKhz + "," + tuned.id + "," + (System.currentTimeMillis() - live.since) / 1000);
		case "battery" -> String.valueOf(battery);
		case "charge" -> charging ? "1" : "0";
		case "firmware_version" -> firmwareVersion;
		case "ssid" -> ssid;
		case "wepkey" -> wepKey;
		case "product_serial" -> PRODUCT_SERIAL;
		case "device_id" -> DEVICE_ID;
		case "factory_ssid" -> FACTORY_SSID;
		case "platform_id" -> "204";
		case "operation_mode" -> "1";
		case "cas_system" -> "1";
		default -> null;
		};
	}

	/** Status texts, with the $XXXXXXXX$ codes the app translates. */
	private String casStatus(String type) {
		Channel tuned = live == null ? null : live.channel;
		switch (type) {
		case "ca_status":
			return "$03010003$: $01010002$";
		case "emm_service":
			return "$03010008$: $01030001$";
		case "ecm_service":
			return "$0301000c$: " + (tuned == null ? "$0102000b$" : tuned.name + " " + (tuned.subscribed ? "$01010001$" : "$01010006$"));
		case "product":
			StringBuilder b = new StringBuilder();
			for (Channel c : Channel.TABLE) {
				if (c.subscribed) {
					b.append("$03010010$: ").append(c.id).append(" ").append(c.name).append('\n');
				}
			}
			return b.toString();
		case "comp_ver":
			return "$03010013$\n$03010014$: " + firmwareVersion;
		case "ua":
			return "receiver/" + firmwareVersion;
		default:
			return null;
		}
	}

	private Reply guide(Map<String, String> p, long now) {
		if (channels.isEmpty()) {
			return new Reply(-25206, "");
		}
		long from, to;
		int max;
		try {
			from = p.containsKey("min_start") ? time(p.get("min_start")) : now - 3600000L;
			to = Math.min(p.containsKey("max_start") ? time(p.get("max_start")) : now + 86400000L, from + 14 * 86400000L);
			max = Integer.parseInt(p.getOrDefault("max_count", "100000"));
			if (guideHours > 0) {
				to = Math.min(to, now + guideHours * 3600000L);
			}
		} catch (RuntimeException e) {
			return new Reply(-20500, "");
		}
		StringBuilder b = new StringBuilder();
		for (Channel c : channels) {
			if (!p.containsKey("ch") || c.id.equals(p.get("ch"))) {
				c.guideLines(from, to, "1".equals(p.get("withrating")), !"1".equals(p.get("no_description")), max, b);
			}
		}
		return b.length() == 0 ? new Reply(-25201, "") : new Reply(0, b.toString());
	}

	private static long time(String s) {
		return Instant.from(Channel.TIME.parse(s)).toEpochMilli();
	}

	/**
	 * Whether a scan runs. A scan empties the channel list; when it has run its time it ends
	 * here, with all channels found (none without a signal), and a type-1 CAS event tells that the guide changed.
	 */
	private boolean scanning(long now) {
		if (scanStart >= 0 && now - scanStart >= scanMillis) {
			channels = found(now);
			scanStart = -1;
			event("0|1");
		}
		return scanStart >= 0;
	}

	/** The channels a running scan has found so far, one after another over its time; none without a signal. */
	private List<Channel> found(long now) {
		int n = snr > 0 ? (int) ((now - scanStart) * (Channel.TABLE.size() + 1) / scanMillis) : 0;
		return Channel.TABLE.subList(0, Math.min(n, Channel.TABLE.size()));
	}

	/** A CAS event "id|target|type[|values]" with the next id; the last 32 are kept. */
	private void event(String rest) {
		events.add(nextEvent++ + "|" + rest);
		if (events.size() > 32) {
			events.remove(0);
		}
	}

	/** Ends the running stream (of {@code owner} only, unless null). */
	private void stopLive(Client owner) {
		if (live != null && (owner == null || live.client == owner)) {
			live.on = false;
			close(live.socket);
			live = null;
		}
	}

	/**
	 * op=receive: tunes the channel and streams it. There is one tuner: an earlier stream ends, and
	 * when it was another session's, a type-3 CAS event with status 1 (stop playback) tells so.
	 * Tuning a channel not subscribed adds a type-3 event with the subscription code E16.
	 */
	private void stream(Socket s, Client client, Channel channel, boolean rtp, OutputStream out)
			throws IOException, InterruptedException {
		Live mine = new Live(client, channel, s, rtp);
		synchronized (this) {
			if (live != null && live.client != client) {
				event(live.channel.id + "|3|00800000|$0102000b$|" + live.channel.name);
			}
			stopLive(null);
			live = mine;
			if (!channel.subscribed) {
				event(channel.id + "|3|20000000|E16|" + channel.name);
			}
		}
		out.write("HTTP/1.1 200 OK\r\n".getBytes(StandardCharsets.US_ASCII));
		try {
			if (slowTuning) {
				out.flush();
				Thread.sleep(4000);
			}
			out.write("X-1seg-Result: 0\r\nContent-Type: application/octet-stream\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			new MediaStream(channel, rtp, out).run(() -> mine.on && running, () -> snr);
		} finally {
			synchronized (this) {
				if (live == mine) {
					live = null;
				}
			}
		}
	}

	/** The upload port: POST /1Seg?sessionid=..&op=upload, 100 Continue, the image, the result. */
	private void upload(String path, Map<String, String> p, String head, InputStream in, OutputStream out) throws IOException {
		if (uploadSilent) {
			uploadWaiting = true;
			try {
				in.read();
			} finally {
				uploadWaiting = false;
			}
			return;
		}
		int length = -1;
		for (String h : head.split("\r?\n")) {
			if (h.toLowerCase().startsWith("content-length:")) {
				length = Integer.parseInt(h.substring(15).trim());
			}
		}
		int code;
		synchronized (this) {
			code = !sessions.containsKey(p.get("sessionid")) ? -2
					: path.equals("/1Seg") && "upload".equals(p.get("op")) && length >= 108 ? 0 : -20500;
		}
		if (code == 0) {
			out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			byte[] image = in.readNBytes(length);
			if (image.length < length) {
				return;
			}
			ByteBuffer b = ByteBuffer.wrap(image);
			synchronized (this) {
				firmwareVersion = Integer.toUnsignedString(b.getInt(96)) + "." + Integer.toUnsignedString(b.getInt(100)) + "."
						+ Integer.toUnsignedString(b.getInt(104));
			}
		}
		out.write(("HTTP/1.1 200 OK\r\nX-1seg-Result: " + code + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
				.getBytes(StandardCharsets.US_ASCII));
		out.flush();
	}

	/** An answer: its X-1seg-Result and its body, a String of lines or the bytes of an image. */
	private record Reply(int code, Object body) {
	}

	/** A session from a handshake. */
	private static final class Client {
		final String id;
		final int firstEvent;
		final Map<String, String> keys = new HashMap<>();
		long seen = System.currentTimeMillis();

		Client(String id, int firstEvent) {
			this.id = id;
			this.firstEvent = firstEvent;
		}
	}

	/** The stream being sent. */
	private static final class Live {
		final Client client;
		final Channel channel;
		final Socket socket;
		final boolean rtp;
		final long since = System.currentTimeMillis();
		volatile boolean on = true;

		Live(Client client, Channel channel, Socket socket, boolean rtp) {
			this.client = client;
			this.channel = channel;
			this.socket = socket;
			this.rtp = rtp;
		}
	}
}
