/*
 * A TrustAllHostnameVerifier subclass that keeps a reference to its UsageLogger.
 */
package com.fenlavo.tivit.core;

final class LogUploadHostnameVerifier extends TrustAllHostnameVerifier {

	final UsageLogger logger;

	LogUploadHostnameVerifier(UsageLogger logger) {
		this.logger = logger;
	}
}
