/*
 * Builds a certificate trust manager from a merged key store and passes server-chain checks to it.
 * The constructor fills a base store, copies in every certificate from the caller's trust store,
 * and wraps the result. It fails if no trust manager came out. validateServer then hands each
 * chain to that wrapped manager.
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

public final class KeyStoreTrustManager extends BaseTrustManager {

	private TrustManagerWrapper trustManager;

	/**
	 * The base store is loaded from a file if possible, else from built-in bytes, else it starts
	 * empty. Each copied alias gets a fixed prefix. Only an IOException while reading the caller's
	 * store is swallowed, which leaves the base entries in use alone; other key store errors
	 * propagate.
	 */
	public KeyStoreTrustManager(InputStream localTrustStore, char[] localTrustStorePassword) 
			throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		KeyStoreWrapper keyStore = KeyStoreWrapper.create();
		try {
			keyStore.load(new FileInputStream(Session.getString(20)), Session.getString(13).toCharArray());
		} catch (Exception e) {
			try {
				keyStore.load(new ByteArrayInputStream(Session.getBytes(2)), Session.getString(13).toCharArray());
			} catch (Exception e1) {
				keyStore.loadEmpty();
			}
		}
		KeyStoreWrapper localTrustStoreItems = KeyStoreWrapper.create();
		try {
			localTrustStoreItems.load(localTrustStore, localTrustStorePassword);
			Enumeration<String> aliases = localTrustStoreItems.getAliases();
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				keyStore.copyCertificate(Session.getString(21) + alias, localTrustStoreItems, alias);
			}
		} catch (IOException e) {}
		trustManager = new TrustManagerWrapper(fromKeyStore(keyStore));
		if (trustManager.getTrustManager() == null) {
			throw new IllegalStateException("");
		}
	}

	@Override
	public final void validateClient() {}

	@Override
	public final void validateServer(CertificateChain chain, String authenticationType) {
		trustManager.verifyServerChain(chain, authenticationType);
	}

	@Override
	public final CertificateChain getServerChain() {
		return null;
	}

}
