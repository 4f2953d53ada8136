package com.fenlavo.tivit.data.model;

import android.net.Uri;

import com.fenlavo.tivit.response.model.ResponseDetails;

/**
 * HTTP URL commands sent to the server.<br>
 * The structure should be
 * <code>http://host:port/tvnb?sessionid=...&op=channellist</code>
 * <br>
 * 
 */
public final class ServerUrls {

	protected static String host;
	protected static String port;
	protected static String baseUrl;

	static {
		// Default target, until setHost or setPort rebuilds baseUrl.
		host = "192.168.16.30";
		port = "8081";
		baseUrl = "http://" + host + ":" + port + "/tvnb";
	}

	/**
	 * Builds the url for op=programguide.
	 *
	 * @param sessionId the session id
	 * @param details the details
	 * @return the string
	 */
	public static String buildProgramGuideUrl(String sessionId, ResponseDetails details) {
		// Each optional parameter is added only when it is non-null. Values are appended as-is
		// with no URL encoding.
		String format = baseUrl + "?sessionid=%s&op=programguide";
		if (details != null) {
			if (details.getChannel() != null) {
				// The value is appended into the format string itself. A '%' in any appended value
				// would be read by String.format as a conversion.
				format += "&ch=" + details.getChannel();
			}
			if (details.getLanguage() != null) {
				format += "&lang=" + details.getLanguage();
			}
			if (details.getMinStart() != null) {
				format += "&min_start=" + details.getMinStart();
			}
			if (details.getMaxStart() != null) {
				format += "&max_start=" + details.getMaxStart();
			}
			if (details.getMaxCount() != null) {
				format += "&max_count=" + details.getMaxCount();
			}
			if (details.getNoDescription() != null) {
				// A Boolean is sent as "1" or "0".
				format += "&no_description="
						+ (details.getNoDescription() ? "1" : "0");
			}
			if (details.getWithRating() != null) {
				format += "&withrating=" + (details.getWithRating());
			}
		}
		// The only %s left is sessionid, so sessionId fills it.
		return String.format(format, sessionId);
	}

	/**
	 * Builds the url for op=handshake.
	 *
	 * @param id the identifier
	 * @param clientType the client type
	 * @return the string
	 */
	public static String buildHandshakeUrl(String id, String clientType) {
		// clientid is the single format argument, and client_type is added only when given.
		String format = baseUrl + "?op=handshake&clientid=%s";
		if (clientType != null) {
			format += ("&client_type=" + clientType);
		}
		return String.format(format, id);
	}

	/**
	 * Builds the url for op=pairing.
	 *
	 * @param sessionId the session id
	 * @param ssid the ssid
	 * @param password the password
	 * @return the string
	 */
	public static String buildPairingUrl(String sessionId, String ssid,
			String password) {
		// The ssid and password are URL-encoded, so '&' or '#' in them stays part of the value.
		String format = baseUrl + "?sessionid=%s&op=pairing&ssid=%s&wepkey=%s";
		return String.format(format, sessionId, Uri.encode(ssid), Uri.encode(password));
	}

	/**
	 * Builds the receive url.
	 *
	 * @param baseAddress the base url
	 * @param sessionId the session id
	 * @param channelId the channel id
	 * @param transport the transport
	 * @param clientType the client type
	 * @param bufferingTime the buffering time
	 * @param vkey the vkey
	 * @return the string
	 */
	public static String buildReceiveUrl(String baseAddress, String sessionId,
			String channelId, String transport, String clientType,
			String bufferingTime, String vkey) {
		// baseAddress is used here in place of baseUrl, so the host comes from the caller.
		String format = baseAddress + "?sessionid=%s&op=receive&ch=%s";
		if (transport != null) {
			format += "&transport=" + transport;
		}
		if (clientType != null) {
			format += "&client_type=" + clientType;
		}
		if (bufferingTime != null) {
			format += "&buffering_time=" + bufferingTime;
		}
		if (vkey != null) {
			format += "&vkey=" + vkey;
		}
		return String.format(format, sessionId, channelId);
	}

	/**
	 * Builds the security url.
	 *
	 * @param sessionId the session id
	 * @param sks the SK
	 * @return the string
	 */
	public static String buildSecurityUrl(String sessionId, String[] sks) {
		String format = baseUrl + "?sessionid=%s&op=security";
		// Parameters are numbered from zero in array order, e.g. {a,b} gives &sk0=a&sk1=b. An
		// empty array adds none, and a null array throws.
		for (int i = 0; i < sks.length; i++) {
			String sk = sks[i];
			format += ("&sk" + i + "=" + sk);
		}
		return String.format(format, sessionId);
	}

	/**
	 * Sets the host.
	 *
	 * @param host
	 *            the host
	 */
	public static void setHost(String host) {
		// Host and port are static shared state, with no synchronization between setting and
		// reading them.
		ServerUrls.host = host;
		rebuildBaseUrl();
	}

	/**
	 * Gets the URL of the channel logo.
	 *
	 * @param sessionId
	 *            the session identifier
	 * @param channelID
	 *            the channel identifier
	 * @return the string
	 */
	public static String buildChannelLogoUrl(String sessionId, String channelID) {
		String format = baseUrl + "?sessionid=%s&op=ch_logo&ch=%s";
		return String.format(format, sessionId, channelID);
	}

	/**
	 * Builds the channel list URL.
	 *
	 * @param sessionId
	 *            the session id
	 * @param partial
	 *            the partial
	 * @return the string
	 */
	public static String buildChannelListUrl(String sessionId, String partial,
			String withRating) {
		String format = baseUrl + "?sessionid=%s&op=channellist";
		if (partial != null) {
			format = format + "&partial=" + partial;
		}
		if (withRating != null) {
			format = format + "&withrating=" + withRating;
		}
		return String.format(format, sessionId);
	}

	/**
	 * Stop receive URL.
	 *
	 * @param sessionId
	 *            the session ID
	 * @return the string
	 */
	public static String buildStopReceiveUrl(String sessionId) {
		String format = baseUrl + "?sessionid=%s&op=stop_receive";
		return String.format(format, sessionId);
	}

	/**
	 * Gets the host.
	 *
	 * @return the host
	 */
	public static String getHost() {
		return host;
	}

	/**
	 * Get CAS system.
	 *
	 * @param sessionId
	 *            the session ID
	 * @return the string
	 */
	public static String buildCasSystemUrl(String sessionId) {
		String format = baseUrl + "?sessionid=%s&op=status&type=cas_system";
		return String.format(format, sessionId);
	}

	/**
	 * Builds the get CAS events.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildCasEventsUrl(String sessionId) {
		String format = baseUrl + "?sessionid=%s&op=cas_events";
		return String.format(format, sessionId);
	}
	
	/**
	 * Builds the get Firmware version.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildFirmwareVersionUrl(String sessionId) {
		String format = baseUrl + "?sessionid=%s&op=status&type=firmware_version";
		return String.format(format, sessionId);
	}
	
	/**
	 * Builds the URL to set automatic shutdown
	 *
	 * @param sessionId the session id
	 * @param value a String     
	 * @return the string
	 */
	public static String buildSetAutoShutdownUrl(String sessionId,String value) {
		String format = baseUrl
				+ "?sessionid=%s&op=setparam&name=AUTOSHUTDOWN_TIMEOUT&value=%s";
		return String.format(format, sessionId, value);
	}
	
	/**
	 * Builds the get operation mode.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildOperationModeUrl(String sessionId) {
		String format = baseUrl + "?sessionid=%s&op=status&type=operation_mode";
		return String.format(format, sessionId);
	}
	
	/**
	 * Builds the URL to set USB network usage
	 *
	 * @param sessionId the session id
	 * @param value a String     
	 * @return the string
	 */
	public static String buildSetUsbNetworkUrl(String sessionId,String value) {
		String format = baseUrl
				+ "?sessionid=%s&op=setparam&name=USE_USBNETWORK&value=%s";
		return String.format(format, sessionId, value);
	}

	/**
	 * Gets the port.
	 *
	 * @return the port
	 */
	public static String getPort() {
		return port;
	}

	/**
	 * Builds the get Device Id.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildDeviceIdUrl(String sessionId) {
		String format = baseUrl + "?sessionid=%s&op=status&type=device_id";
		return String.format(format, sessionId);
	}
	
	/**
	 * Builds the get Ssid.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildSsidUrl(String sessionId) {
		String format = baseUrl + "?sessionid=%s&op=status&type=ssid";
		return String.format(format, sessionId);
	}
	
	/**
	 * Builds the info URL.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildInfoUrl(String sessionId) {
		String format = baseUrl + "?sessionid=%s&op=status&type=info";
		return String.format(format, sessionId);
	}
	
	/**
	 * Builds the get FactorySsid.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildFactorySsidUrl(String sessionId) {
		String format = baseUrl
				+ "?sessionid=%s&op=status&type=factory_ssid";
		return String.format(format, sessionId);
	}
	
	/**
	 * Builds the get Wep key.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildWepKeyUrl(String sessionId) {
		String format = baseUrl
				+ "?sessionid=%s&op=status&type=wepkey";
		return String.format(format, sessionId);
	}

	/**
	 * Builds the get Platform Id.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildPlatformIdUrl(String sessionId) {
		String format = baseUrl
				+ "?sessionid=%s&op=status&type=platform_id";
		return String.format(format, sessionId);
	}

	/**
	 * Builds the get Product serial.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildProductSerialUrl(String sessionId) {
		String format = baseUrl
				+ "?sessionid=%s&op=status&type=product_serial";
		return String.format(format, sessionId);
	}

	/**
	 * Builds the signal quality URL.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildSignalQualityUrl(String sessionId) {
		String format = baseUrl
				+ "?sessionid=%s&op=status&type=signal_quality";
		return String.format(format, sessionId);
	}

	/**
	 * Builds the channel scan URL.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildChannelScanUrl(String sessionId) {
		String format = baseUrl
				+ "?sessionid=%s&op=channelscan";
		return String.format(format, sessionId);
	}
	
	/**
	 * Builds the channel scan stat URL.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildChannelScanStatUrl(String sessionId) {
		String format = baseUrl
				+ "?sessionid=%s&op=channelscan_stat";
		return String.format(format, sessionId);
	}
	
	
	/**
	 * Builds the CAS status URL.
	 *
	 * @param sessionId the session id
	 * @param casStatus the cas status
	 * @return the string
	 */
	public static String buildCasStatusUrl(String sessionId, String casStatus) {
		String format = baseUrl
				+ "?sessionid=%s&op=cas_status&type=%s";
		return String.format(format, sessionId, casStatus);
	}

	/**
	 * Builds the Battery URL.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildBatteryUrl(String sessionId) {
		String format = baseUrl
				+ "?sessionid=%s&op=status&type=battery";
		return String.format(format, sessionId);
	}

	/**
	 * Gets the stream URL.
	 *
	 * @return the stream URL
	 */
	public static String getStreamUrl() {
		// Uses the host only. The stored port is not part of this URL.
		return "rtsp://" + host + "/stream";
	}

	/**
	 * Builds the get USB network URL.
	 *
	 * @param sessionId
	 *            the session ID
	 * @return the string
	 */
	public static String buildGetUsbNetworkUrl(String sessionId) {
		String format = baseUrl + "?sessionid=%s&op=getparam&name=USE_USBNETWORK";
		return String.format(format, sessionId);
	}

	/**
	 * Builds the get Auto shutdown URL.
	 *
	 * @param sessionId
	 *            the session ID
	 * @return the string
	 */
	public static String buildGetAutoShutdownUrl(String sessionId) {
		String format = baseUrl + "?sessionid=%s&op=getparam&name=AUTOSHUTDOWN_TIMEOUT";
		return String.format(format, sessionId);
	}

	/**
	 * Builds the charge URL.
	 *
	 * @param sessionId the session id
	 * @return the string
	 */
	public static String buildChargeUrl(String sessionId) {
		String format = baseUrl
				+ "?sessionid=%s&op=status&type=charge";
		return String.format(format, sessionId);
	}

	/**
	 * Sets the port.
	 *
	 * @param port
	 *            the port
	 */
	public static void setPort(String port) {
		// baseUrl must be rebuilt after each change, because the builders read baseUrl and not
		// host or port.
		ServerUrls.port = port;
		rebuildBaseUrl();
	}

	/**
	 * re-assemble the base address.
	 */
	private static void rebuildBaseUrl() {
		baseUrl = "http://" + host + ":" + port + "/tvnb";
	}
}
