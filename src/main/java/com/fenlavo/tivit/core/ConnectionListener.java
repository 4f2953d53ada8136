package com.fenlavo.tivit.core;

final class ConnectionListener extends TrustAllHostnameVerifier {

	final UsageLogger logger;

	ConnectionListener(UsageLogger logger) {
		this.logger = logger;
	}
}
