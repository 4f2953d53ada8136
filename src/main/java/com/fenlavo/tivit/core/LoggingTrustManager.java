/*
 * Builds the trust manager used for log uploads, writing debug lines at each step. It merges a
 * base key store with the caller's trust store, wraps the result, and passes each server chain to
 * it. uploadLogFile creates one of these for every upload, using the built-in store bytes.
 */
package com.fenlavo.tivit.core;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Enumeration;

public final class LoggingTrustManager
extends BaseTrustManager {

	private TrustManagerWrapper delegate;

	final UsageLogger logger;

	/**
	 * The base store is loaded from a file, then from built-in bytes, then left empty, taking the
	 * first source that loads. Each alias copied from the caller's store gets a fixed prefix. An
	 * IOException while reading the caller's store is logged and the base store is used alone;
	 * other key store errors propagate.
	 */
	public LoggingTrustManager(UsageLogger logger, InputStream localTrustStore,
			char[] localTrustStorePassword) throws IOException,
			KeyStoreException, NoSuchAlgorithmException, CertificateException {
		this.logger = logger;
		UsageLogger.logDebug("[MyTrustManager()]", new Object[0]);
		KeyStoreWrapper localKeyStore = KeyStoreWrapper.create();
		try {
			localKeyStore.load(new FileInputStream(Session.getString(20)), Session.getString(13).toCharArray());
		} catch (Exception e) {
			try {
				localKeyStore.load(new ByteArrayInputStream(Session.getBytes(2)), Session.getString(13).toCharArray());
			} catch (Exception e1) {
				localKeyStore.loadEmpty();
			}
		}
		KeyStoreWrapper requestedKeyStore = KeyStoreWrapper.create();
		try {
			requestedKeyStore.load(localTrustStore, localTrustStorePassword);
			Enumeration<String> aliases = requestedKeyStore.getAliases();
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				UsageLogger.logDebug("[MyTrustManager/alias:%s]", alias);
				localKeyStore.copyCertificate(Session.getString(21) + alias, requestedKeyStore, alias);
			}
		} catch (IOException e) {
			UsageLogger.logError();
		}
		delegate = new TrustManagerWrapper(fromKeyStore(localKeyStore));
		// A null wrapped manager means no usable trust manager was built, so construction fails
		// with IllegalStateException.
		if (delegate.getTrustManager() == null) {
			UsageLogger.logDebug("[MyTrustManager/fail]", new Object[0]);
			throw new IllegalStateException("");
		}
		UsageLogger.logDebug("[MyTrustManager/done]", new Object[0]);
	}

	@Override
	public final void validateClient() {
		UsageLogger.logDebug("[MyTrustManager()/cct()]", new Object[0]);
	}

	@Override
	public final void validateServer(CertificateChain certList, String authenticationType) {
		UsageLogger.logDebug("[MyTrustManager()/cst()]", new Object[0]);
		UsageLogger.logDebug("[MyTrustManager/checkServerTrusted(container, %s)]", authenticationType);
		delegate.verifyServerChain(certList, authenticationType);
	}

	@Override
	public final CertificateChain getServerChain() {
		UsageLogger.logDebug("[MyTrustManager()/gai()]", new Object[0]);
		return null;
	}

}
