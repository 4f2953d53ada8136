/*
 * Plain holder for the receiver status strings and the connected flag that ServiceUpdater fills
 * in. Every field starts null or false, and reset puts them all back there. A refresh resets first
 * and then sets each value as its fetch succeeds, so a field whose fetch failed reads null rather
 * than an older value. The setters and getters only store and return values.
 */
package com.fenlavo.tivit.core;

/**
 * Service state container - stores fetched receiver information
 * <p>
 * This class contains all data fetched by {@link ServiceUpdater},
 * which clears it with {@link #reset()} before each refresh.
 */
public final class ServiceState {
	
	protected String signalStatus;
	protected String signalInfo;
	protected String userAgent;

	private String casStatus;

	private String emmService;
	private String ecmService;

	private String product;
	private String compVersion;


    /**
     * Becomes true only after a signal-info fetch succeeds in a refresh.
     */
    protected boolean connected = false;

	

	
	/**
	 * Runs at the start of each refresh, before the first fetch. If the signal-status fetch then
	 * throws, connected stays false, so the receiver reads as disconnected.
	 */
	public final void reset() {
		connected = false;
		signalStatus = null;
		signalInfo = null;
		userAgent = null;

		casStatus = null;

		emmService = null;
		ecmService = null;

		product = null;
		compVersion = null;
	}
	
	
	public final void setSignalStatus(String status) {
		this.signalStatus = status;
	}

	public final void setConnected(boolean connected) {
		this.connected = connected;
	}

	public final void setSignalInfo(String info) {
		this.signalInfo = info;
	}
	
	public final boolean isConnected() {
		return this.connected;
	}

	public final String getSignalStatus() {
		return this.signalStatus;
	}

	public final void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public final String getUserAgent() {
		return this.userAgent;
	}
	public final void setCasStatus(String s) {
		this.casStatus = s;
	}

	public final String getCasStatus() {
		return this.casStatus;
	}

	public final void setEmmService(String s) {
		this.emmService = s;
	}

	public final String getEmmService() {
		return this.emmService;
	}

	public final void setEcmService(String s) {
		this.ecmService = s;
	}

	public final String getEcmService() {
		return this.ecmService;
	}

	public final void setProduct(String s) {
		this.product = s;
	}

	public final String getProduct() {
		return this.product;
	}

	public final void setCompVersion(String s) {
		this.compVersion = s;
	}

	public final String getCompVersion() {
		return this.compVersion;
	}
}
