/*
 * Single shared logger that writes usage events as comma-separated lines into numbered files
 * um_<n>.txt, keeps counters and flags in the private preferences file um20pref, and uploads a
 * given file over HTTPS. The writer is set only by createLogFile. Until then, writeHeader,
 * writeEntry and flushPending write nothing, and entries added earlier wait in a pending list.
 * appendCloseEvent repairs a file whose last line is not a service-off event, using the heartbeat
 * kept by the lifetime updater.
 */
package com.fenlavo.tivit.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlavo.tivit.device.FileUtils;
import com.fenlavo.tivit.device.ThreadUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class UsageLogger {

	/**
	 * Entries queued by appendEntry while no writer is open; flushPending writes them and clears
	 * the list.
	 */
	private List<LogEntry> pendingEntries;
	/**
	 * Millisecond GMT timestamps for log lines and for the lifetime heartbeat.
	 */
	private SimpleDateFormat timestampFormat;
	/**
	 * Used for the upload Date header; the literal GMT is appended because the pattern has no zone
	 * field.
	 */
	private final SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
	private String sessionId;
	/**
	 * Lowest sequence createLogFile may use; it takes the larger of this value and the next free
	 * number on disk.
	 */
	private long fileSequence;
	private File logDir;
	private FileWriter writer;
	private String lastFilePath;
	private File currentFile;
	/**
	 * Last value handed out by nextSequence; reset sets it back to 0.
	 */
	private long lastIndex;
	private boolean userSettings;
	private Map<String, String> metaMap;

	private LifetimeUpdater lifetimeUpdater;

	private static final String CONST_B = Session.getString(88);
	private static final String CONST_C = Session.getString(89);
	private static final String UPLOAD_URL = Session.getString(90);
	private static final UsageLogger INSTANCE = new UsageLogger();

	private UsageLogger() {
		this.pendingEntries = new ArrayList<LogEntry>();
		this.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		this.timestampFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		this.httpDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	private String currentTimestamp() {
		Date date = new Date();
		return this.timestampFormat.format(date);
	}

	/**
	 * For um_12.txt the middle part, 12, is parsed; other names give -1. A non-numeric middle such
	 * as um_x.txt makes Long.parseLong throw NumberFormatException.
	 */
	public static long parseFileSequence(String fileName) {
		return (fileName.startsWith("um_") && fileName.endsWith(".txt")) ? 
				Long.parseLong(fileName.substring(3, fileName.length() - 4)) : -1L;
	}

	public static void logDebug(String format, Object... args) {
		String.format(format, args);
		ErrorLog.logReset();
	}

	/**
	 * Needs logDir set to an existing, readable directory, since File.listFiles returns null
	 * otherwise. The result is sorted lowest sequence first.
	 */
	public final File[] listLogFiles() {
		File[] files = this.logDir.listFiles(new LogFileFilter(this));
		Arrays.sort(files, new LogFileComparator(this));
		return files;
	}

	/**
	 * Sends the file's raw bytes as the request body and returns the status code with every line
	 * of the response body. Connection, TLS and IO errors propagate to the caller.
	 */
	public final UploadResult uploadLogFile(File file) 
			throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		UploadResult result = new UploadResult();
		ByteArrayInputStream keyStoreStream = new ByteArrayInputStream(Session.getBytes(1));
		char[] password = Session.getString(13).toCharArray();
		SslContextWrapper sslContext = new SslContextWrapper();
		// Trust comes from a LoggingTrustManager over the built-in store bytes; no client key
		// managers are given.
		sslContext.init(null, TrustManagers.wrap(new LoggingTrustManager(this, keyStoreStream, password)), new SecureRandom());
		logDebug("URL : %s", uploadUrl);
		HttpsConnection httpsConnection = new HttpsConnection(uploadUrl);
	    // Eight-second limits: the connect timeout is set before connecting, and the read timeout
	    // before any response is read.
	    httpsConnection.setConnectTimeout(8000);
		httpsConnection.setSocketFactory(sslContext.getSocketFactory());
		httpsConnection.setHostnameVerifier(new LogUploadHostnameVerifier(this));
		httpsConnection.setRequestProperty("Date", this.httpDateFormat.format(new Date()) + " GMT");
		httpsConnection.setRequestMethod(Session.getString(18));
		httpsConnection.enableOutput();
		httpsConnection.connect();
		httpsConnection.setReadTimeout(8000);
		OutputStream outputStream = httpsConnection.getOutputStream();
		byte[] buffer = new byte[1024];
		int read;
		FileInputStream fileInputStream = new FileInputStream(file);
		while ((read = fileInputStream.read(buffer)) >= 0) {
			outputStream.write(buffer, 0, read);
		}
		outputStream.flush();
		fileInputStream.close();
		outputStream.close();
		// Reading the status completes the request. The body is then read as lines in the platform
		// default charset.
		int responseCode = httpsConnection.getResponseCode();
		logDebug("Code : %d", result.statusCode = responseCode);
		result.lines.clear();
		InputStream inputStream = httpsConnection.getInputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		String line;
		while ((line = reader.readLine()) != null) {
			logDebug("%s", line);
			result.lines.add(line);
		}
		reader.close();
		return result;
	}

	/**
	 * Splits a line on commas into session id, timestamp, category, code and two values. Fewer
	 * than four fields gives null, and fields past the sixth are ignored. split drops trailing
	 * empty fields, so s,t,1,2,, yields four parts and both values stay unset.
	 */
	private static LogEntry parseLogEntry(String entry) {
		logDebug("parseUMLogString", new Object[0]);
		String[] parts = entry.split(",");
		logDebug("parseUMLogString :: length : %d", parts.length);
		if (parts.length < 4)
			return null;

		LogEntry logEntry = new LogEntry();
		for (int i = 0; i < parts.length; i++) {
			String value = parts[i];
			switch (i) {
				case 0: logEntry.sessionId = value.trim(); break;
				case 1: logEntry.timestamp = value.trim(); break;
				case 2: logEntry.category = value.trim(); break;
				case 3: logEntry.code = value.trim(); break;
				case 4: logEntry.value1 = value.trim(); break;
				case 5: logEntry.value2 = value.trim(); break;
			}
		}
		return logEntry;
	}

	/**
	 * Writes all six fields, turning null into an empty field and removing commas, so a value of
	 * a,b is stored as ab and cannot shift the later fields. Each line ends in CRLF.
	 */
	private static String formatLogEntry(LogEntry entry) {
		String line = String.format("%s,%s,%s,%s,%s,%s", 
				stripCommas(entry.sessionId), stripCommas(entry.timestamp), stripCommas(entry.category),
				stripCommas(entry.code), stripCommas(entry.value1), stripCommas(entry.value2));
		logDebug("{%s}", line);
		return line + "\r\n";
	}

	private static String stripCommas(String value) {
		return value == null ? "" : value.replaceAll(",", "");
	}

	public static void logError() {
		ErrorLog.logError();
	}

	/**
	 * Captures the current session id and a GMT timestamp now; flushPending overwrites both for
	 * entries it writes from the queue.
	 */
	public final LogEntry createEntry(UsageEvent code, String value1, String value2) {
		return new LogEntry(
				this.sessionId, 
				currentTimestamp(), 
				code.category, 
				code.code, 
				value1, 
				value2
				);
	}

	public static UsageLogger getInstance() {
		return INSTANCE;
	}

	/**
	 * Heartbeat that appendCloseEvent later uses as the close time of a log left without a
	 * service-off line.
	 */
	public final void saveLifetimeTimestamp(Context context) {
		String timestamp = currentTimestamp();
		SharedPreferences prefs = context.getSharedPreferences("um20pref", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("prefkeylifetime", timestamp);
		editor.commit();
	}

	/**
	 * Starts a new updater thread only when none is alive, so repeated calls do not stack threads.
	 */
	public final void startLifetimeUpdater(Context context) {
		if (ThreadUtils.isThreadAlive(lifetimeUpdater)) {
			return;
		}
		lifetimeUpdater = new LifetimeUpdater(context, this);
		lifetimeUpdater.start();
	}

	/**
	 * Only asks the thread to stop; it exits after its current five-second sleep.
	 */
	public final void stopLifetimeUpdater() {
		if (ThreadUtils.isThreadAlive(lifetimeUpdater)) {
			lifetimeUpdater.requestStop();
		}
	}

	/**
	 * Increments and returns a per-key counter stored as a JSON map under prefkeyindexes, and
	 * commits it before returning. A missing, empty or unparsable value restarts at 1, and so does
	 * a result of 0. Stored 5 gives 6; stored -1 gives 0, which becomes 1.
	 */
	public final long nextSequence(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("um20pref", 0);
		String prefKey = "prefkeyindexes";
		String json = prefs.getString(prefKey, "");
		Gson gson = new Gson();
		Map<String, String> map = (Map<String, String>) gson.fromJson(json, new MapTypeToken(this).getType());
		if (map == null) {
			map = new LinkedHashMap<String, String>();
		}
		String existing = map.get(key);
		
		if (TextUtils.isEmpty(existing)) {
			this.lastIndex = 1L;
		} else {
			try {
				this.lastIndex = (Long.parseLong(existing) + 1L) & 0xFFFFFFFFFFFFFFFFL;
				if (this.lastIndex == 0L) {
					this.lastIndex = 1L;
				}
			} catch (Exception e) {
				this.lastIndex = 1L;
			}
		}
		map.put(key, Long.toString(this.lastIndex));
		String newJson = gson.toJson(map);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(prefKey, newJson);
		editor.commit();
		String.format("[CAS : %s, IDX %d]", key, this.lastIndex);
		ErrorLog.logStart();
		return this.lastIndex;
	}

	/**
	 * Drops the session id, counters, pending queue, metadata map and current file, and closes the
	 * writer, ignoring any close failure. logDir, the user setting and the lifetime updater are
	 * kept.
	 */
	public final void reset() {
		logDebug("initialize", new Object[0]);
		this.sessionId = null;
		this.fileSequence = 0L;
		this.lastIndex = 0L;
		this.lastFilePath = null;
		if (this.metaMap != null) {
			this.metaMap.clear();
			this.metaMap = null;
		}

		this.pendingEntries.clear();
		this.currentFile = null;
		if (this.writer != null) {
			try {
				this.writer.close();
			} catch (IOException e) {}
		}
		this.writer = null;
	}

	/**
	 * Reads prefkeyusersettings (false when unset) and caches it in the field.
	 */
	public final boolean loadUserSettings(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("um20pref", 0);
		this.userSettings = prefs.getBoolean("prefkeyusersettings", false);
		return this.userSettings;
	}

	/**
	 * Writes a [Header] section of key: value lines, then a blank line and the [Log] marker, then
	 * flushes. With no open writer nothing is written. Call it before the first entry so the
	 * sections stay in order.
	 */
	public final void writeHeader(Map<String, String> map) {
		logDebug("writeMeta", new Object[0]);
		FileWriter fileWriter = this.writer;
		try {
			if (fileWriter != null) {
				fileWriter.write("[Header]\r\n");
				for (String key : map.keySet()) {
					String entry = String.format("%s: %s", key, map.get(key));
					fileWriter.write(entry + "\r\n");
					logDebug("{%s}", entry);
				}
				fileWriter.write("\r\n");
				fileWriter.write("[Log]\r\n");
				fileWriter.flush();
			}
		} catch (IOException e) {
			logError();
		}
	}

	/**
	 * Returns quietly when the file is null, or not both readable and writable. Otherwise it finds
	 * the last line. If that line parses and its code is not the service-off code, it appends a
	 * service-off entry with the same session id and the values 2 and 4.
	 */
	public final void appendCloseEvent(Context context, File file) throws IOException {
		logDebug("append close event", new Object[0]);
		if ((file == null) || (!file.canRead()) || (!file.canWrite())) {
			logDebug("file has problem", new Object[0]);
			return;
		}
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		try {
			String lastLine = null;
			String line;
			// Reading every line leaves the file pointer at the end, so the write below appends
			// instead of overwriting.
			while ((line = raf.readLine()) != null) {
				lastLine = line;
			}
			logDebug("last line : %s", lastLine);
			if (!TextUtils.isEmpty(lastLine)) {
				LogEntry entry = parseLogEntry(lastLine);
				// the log did not end with a service-off event, so one is appended
				if ((entry != null) && (!entry.code.equals(UsageEvents.SERVICE_OFF.code))) {
					logDebug("[append close event]", new Object[0]);
					LogEntry newEntry = new LogEntry();
					newEntry.sessionId = entry.sessionId;

					SharedPreferences prefs = context.getSharedPreferences("um20pref", 0);
					String timestamp = prefs.getString("prefkeylifetime", "");
					// Uses the last heartbeat time when one is stored, else the current time.
					newEntry.timestamp = TextUtils.isEmpty(timestamp) ? currentTimestamp() : timestamp;
					newEntry.category = UsageEvents.SERVICE_OFF.category;
					newEntry.code = UsageEvents.SERVICE_OFF.code;
					newEntry.value1 = "2";
					newEntry.value2 = "4";

					line = formatLogEntry(newEntry);
					raf.write(line.getBytes());
				}
			}
		} finally {
			try {
				raf.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Stamps each queued entry with the current session id and the flush time, replacing its
	 * creation time, then clears the queue. With no writer the queue is kept as it is.
	 */
	public final void flushPending() {
		if (this.writer != null) {
			for (LogEntry entry : this.pendingEntries) {
				entry.sessionId = sessionId;
				entry.timestamp = currentTimestamp();
				writeEntry(entry);
			}
			this.pendingEntries.clear();
		}
	}

	/**
	 * Formats and flushes one line at once; with no writer the entry is dropped, not queued.
	 */
	public final void writeEntry(LogEntry entry) {
		if (this.writer != null) {
			try {
				String formatted = formatLogEntry(entry);
				this.writer.write(formatted);
				this.writer.flush();
			} catch (IOException e) {
				logError();
			}
		}
	}

	/**
	 * Finds the lowest and highest sequence on disk and deletes the lowest-numbered file once more
	 * than 49 are present. It returns the highest plus one, kept to 32 bits. With um_3, um_5 and
	 * um_7 it returns 8; with no files the maximum stays -1 and it returns 0.
	 */
	public final long computeNextSequence() {
		File[] files = listLogFiles();
		int count = 0;
		File oldestFile = null;
		long maxSeq = -1L;
		long oldestSeq = -1L;
		for (File file : files) {
			long seq = parseFileSequence(file.getName());
			if (seq < 0L) continue;
			count++;
			if (oldestSeq == -1L || oldestSeq > seq) {
				oldestSeq = seq;
				oldestFile = file;
			}
			if (maxSeq <= seq) {
				maxSeq = seq;
			}
		}
		
		// at most 49 log files are kept; the oldest one goes first
		if (count > 49) {
			oldestFile.delete();
		}
		return (maxSeq + 1L & 0xFFFFFFFFL);
	}

	public final void deleteAllLogs() {
		File[] files = listLogFiles();
		FileUtils.deleteAll(files);
	}

	public final void appendEntry(LogEntry entry) {
		this.pendingEntries.add(entry);
	}

	/**
	 * computeNextSequence may delete the oldest log first. With fileSequence 5 and um_7.txt
	 * highest on disk, the new file is um_8.txt and fileSequence becomes 8. FileWriter creates the
	 * file or truncates it.
	 */
	public final File createLogFile() throws IOException {
		// A new file follows the highest one already there, so no earlier log is overwritten.
		fileSequence = Math.max(fileSequence, computeNextSequence());
		currentFile = new File(this.logDir, String.format("%s%d%s", "um_", fileSequence, ".txt"));
		this.writer = new FileWriter(currentFile);
		return this.currentFile;
	}

	public final void setSessionId(String id) {
		this.sessionId = id;
	}

	public final void setFileSequence(long sequence) {
		this.fileSequence = sequence;
	}

	public final File getLogDir() {
		return this.logDir;
	}

	public final void setLogDir(File logDir) {
		this.logDir = logDir;
	}

	/**
	 * Writes the preference but leaves the cached field unchanged until loadUserSettings runs.
	 */
	public final void setUserSettings(Context context, boolean enabled) {
		setUserSettingsWithCommit(context, enabled, false);
	}

	/**
	 * The preference is always committed; the cached field changes only when commit is true.
	 */
	public final void setUserSettingsWithCommit(Context context, boolean enabled, boolean commit) {
		SharedPreferences prefs = context.getSharedPreferences("um20pref", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("prefkeyusersettings", enabled);
		if (commit) {
			this.userSettings = enabled;
		}
		editor.commit();
	}

	/**
	 * An empty or missing stored path returns null.
	 */
	public final File loadLastFilePath(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("um20pref", 0);
		this.lastFilePath = prefs.getString("prefkeylastfilepath", "");
		String path = this.lastFilePath;
		return !TextUtils.isEmpty(path) ? new File(path) : null;
	}

	public final void saveLastFilePath(Context context, String path) {
		SharedPreferences prefs = context.getSharedPreferences("um20pref", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("prefkeylastfilepath", path);
		this.lastFilePath = path;
		editor.commit();
	}

	public final void close() {
		logDebug("close", new Object[0]);
		reset();
	}

	public final boolean isUserSettings() {
		return this.userSettings;
	}

	/**
	 * Assigned during class initialization after INSTANCE exists. The constructor never reads it,
	 * so uploadLogFile always sees the assigned value.
	 */
	private static final String uploadUrl = UPLOAD_URL;

}
