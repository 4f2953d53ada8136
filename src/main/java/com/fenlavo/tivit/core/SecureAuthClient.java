/*
 * Checks this device against a remote server over mutually authenticated HTTPS. verifyWithServer
 * takes a registration body from Session, appends a random hex line, and builds TLS from a client
 * key store and a trust store read from Session bytes. It then posts the payload and requires HTTP
 * 200. parseHeaderValue scans the response body and stores any matching value in
 * Session.deviceKey, and the check passes only if that value equals Session.decodeLast().
 */
package com.fenlavo.tivit.core;

import android.content.Context;

import com.fenlavo.tivit.device.RandomSource;
import com.fenlavo.tivit.device.StreamReader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public final class SecureAuthClient {

	/**
	 * Both constants are read from Session during class initialisation, so Session must be able to
	 * supply strings before this class is first used.
	 */
	private static final String configName = Session.getString(22);
	private static final String serverUrl = Session.getString(40);

	// Returns the value of the last matching "name<separator>value" line and stores it in the session.
	private static String parseHeaderValue(String body) throws IOException {
		String value = null;
		BufferedReader reader = new BufferedReader(new StringReader(body));
		String line;
		while ((line = reader.readLine()) != null) {
			// Start of the separator. Requiring it to be above 0 skips lines whose name part would
			// be empty.
			int colon = line.indexOf(Session.getString(34));
			if (colon > 0) {
				String name = line.substring(0, colon).trim();
				if (name.equals(Session.getString(35))) {
					// Each matching line overwrites deviceKey and calls sendStored again, so a
					// body with several matches triggers several sends.
					value = line.substring(colon + 1).trim();
					Session.deviceKey = new String(value);
					Session.sendStored();
				}
			}
		}
		reader.close();
		return value;
	}

	public static int protocolVersion() {
		return 1;
	}

	/**
	 * Returns false when no matching line arrives or the value differs from the expected one. A
	 * non-200 status throws CodeException with that code, and an interrupt seen before writing or
	 * before reading the reply throws InterruptedException.
	 */
	public static boolean verifyWithServer(Context context, String deviceId, String subscriberId)
			throws CodeException, IOException, InterruptedException, KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
		new SecureAuthClient();
		String body = Session.register(context, deviceId, subscriberId);
		byte[] randomBytes = new byte[16];
		new RandomSource().fillRandom(randomBytes);
		StringBuilder hexBuilder = new StringBuilder();
		// Hex digits are not padded, so a byte below 0x10 gives one character (0x0A gives "a"),
		// and the line is 16 to 32 characters long.
		for (int i = 0; i < randomBytes.length; i++) {
			hexBuilder.append(Integer.toHexString(randomBytes[i] & 0xFF));
		}
		String payload = Session.appendLine(body, hexBuilder.toString());
		(new Object[1])[0] = payload;
		ErrorLog.logDebug();
		String uuid = configName;
		String url = serverUrl;
		ByteArrayInputStream keyStoreStream = new ByteArrayInputStream(Session.getBytes(0));
		// The key store and the trust store are opened with the same password.
		char[] keyStorePass = Session.getString(13).toCharArray();
		ByteArrayInputStream trustStoreStream = new ByteArrayInputStream(Session.getBytes(1));
		char[] trustStorePass = Session.getString(13).toCharArray();
		String authToken = Session.getString(14);
		ErrorLog.logDebug();
		(new Object[1])[0] = url;
		ErrorLog.logDebug();
		KeyStoreWrapper clientKs = new KeyStoreWrapper();
		clientKs.load(keyStoreStream, keyStorePass);
		KeyManagerFactoryWrapper kmf = new KeyManagerFactoryWrapper();
		kmf.init(clientKs, keyStorePass);
		SslContextWrapper sslContext = new SslContextWrapper();
		// The client presents the certificate from the key store, and a trust manager built over
		// the trust store checks the server's certificates.
		sslContext.init(kmf.getKeyManagers(),
				TrustManagers.wrap(new KeyStoreTrustManager(trustStoreStream, trustStorePass)), new SecureRandom());
		HttpsConnection connection = new HttpsConnection(url);
		connection.setSocketFactory(sslContext.getSocketFactory());
		connection.setHostnameVerifier(new AcceptAllVerifier());
		connection.setRequestMethod(Session.getString(18));
		connection.addRequestProperty(Session.getString(19), authToken);
		connection.enableOutput();
		ErrorLog.logDebug();
		// Connect timeout is 20 s. The read timeout is set after connect, before the payload is
		// written or the reply read.
		connection.setConnectTimeout(20000);
		connection.connect();
		connection.setReadTimeout(20000);
		(new Object[1])[0] = connection.getReadTimeout();
		ErrorLog.logDebug();
		// Thread.interrupted() also clears the interrupt flag, so the interrupt is consumed when
		// this check throws.
		if (Thread.interrupted()) {
			throw new InterruptedException("");
		}
		OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
		writer.write(payload);
		writer.flush();
		ErrorLog.logDebug();
		if (Thread.interrupted()) {
			throw new InterruptedException("");
		}
		// Blocks until the server answers the written payload.
		int responseCode = connection.getResponseCode();
		if (responseCode != 200) {
			(new Object[1])[0] = Integer.valueOf(responseCode);
			ErrorLog.logDebug();
			throw new CodeException(responseCode);
		}
		String responseBody;
		String receivedToken;
		String expectedToken;
		ErrorLog.logDebug();
		responseBody = StreamReader.readStream(connection.getInputStream());
		(new Object[1])[0] = responseBody;
		ErrorLog.logDebug();
		expectedToken = Session.decodeLast();
		Object[] logArgs = new Object[2];
		logArgs[0] = responseBody;
		logArgs[1] = expectedToken;
		ErrorLog.logDebug();
		receivedToken = parseHeaderValue(responseBody);
		return receivedToken != null && receivedToken.equals(expectedToken);
	}
}
