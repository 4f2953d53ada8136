/*
 * Fixed catalogue of usage events, each built from a category, a code within that category and a
 * label. Category 1 covers service state and uses single-digit codes. The other categories prefix
 * their codes with the category digit, as in 201 or 805. Every code is distinct across the
 * catalogue, which matters because appendCloseEvent finds the service-off event by its code alone.
 */
package com.fenlavo.tivit.core;

public final class UsageEvents {

	public static final UsageEvent SERVICE_ON = new UsageEvent("1", "1", "ServiceOn");
	/**
	 * Code 2 marks a log that was closed properly; appendCloseEvent adds this event when a log's
	 * last line lacks it.
	 */
	public static final UsageEvent SERVICE_OFF = new UsageEvent("1", "2", "ServiceOff");
	public static final UsageEvent CONNECT_ERROR = new UsageEvent("1", "3", "ConnectError");
	public static final UsageEvent LOG_SENT = new UsageEvent("1", "4", "LogSent");
	public static final UsageEvent UM_STATUS = new UsageEvent("1", "9", "UMStatus");
	public static final UsageEvent CHANNEL_CHANGE = new UsageEvent("2", "201", "ChannelChange");
	public static final UsageEvent CHANNEL_CHANGE_FAILED = new UsageEvent("2", "202", "ChannelChangeFailed");
	public static final UsageEvent FOCUS_ORDER = new UsageEvent("4", "401", "FocusOrder");
	public static final UsageEvent SCREEN_SIZE = new UsageEvent("4", "402", "ScreenSize");
	public static final UsageEvent SCREEN_ORIENTATION = new UsageEvent("4", "403", "ScreenOrientation");
	public static final UsageEvent ASPECT_RATIO = new UsageEvent("4", "404", "AspectRatio");
	public static final UsageEvent AUDIO = new UsageEvent("4", "405", "Audio");
	public static final UsageEvent SETTINGS_SYSTEM_STATUS = new UsageEvent("8", "803", "SettingsSystemStatus");
	public static final UsageEvent HELP = new UsageEvent("8", "804", "Help");
	public static final UsageEvent CHANNEL_SCAN = new UsageEvent("8", "805", "ChannelScan");
	public static final UsageEvent CHANNEL_LIST = new UsageEvent("8", "809", "ChannelList");
	public static final UsageEvent UM_ON_START_UP = new UsageEvent("9", "901", "UMOnStartUp");
	public static final UsageEvent UM_MANUAL = new UsageEvent("9", "902", "UMManual");

}
