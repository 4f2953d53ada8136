package com.fenlavo.tivit.core;

public final class UsageEvents {

	public static final ErrorCode SERVICE_ON = new ErrorCode("1", "1", "ServiceOn");
	public static final ErrorCode SERVICE_OFF = new ErrorCode("1", "2", "ServiceOff");
	public static final ErrorCode CONNECT_ERROR = new ErrorCode("1", "3", "ConnectError");
	public static final ErrorCode LOG_SENT = new ErrorCode("1", "4", "LogSent");
	public static final ErrorCode UM_STATUS = new ErrorCode("1", "9", "UMStatus");
	public static final ErrorCode CHANNEL_CHANGE = new ErrorCode("2", "201", "ChannelChange");
	public static final ErrorCode CHANNEL_CHANGE_FAILED = new ErrorCode("2", "202", "ChannelChangeFailed");
	public static final ErrorCode FOCUS_ORDER = new ErrorCode("4", "401", "FocusOrder");
	public static final ErrorCode SCREEN_SIZE = new ErrorCode("4", "402", "ScreenSize");
	public static final ErrorCode SCREEN_ORIENTATION = new ErrorCode("4", "403", "ScreenOrientation");
	public static final ErrorCode ASPECT_RATIO = new ErrorCode("4", "404", "AspectRatio");
	public static final ErrorCode AUDIO = new ErrorCode("4", "405", "Audio");
	public static final ErrorCode SETTINGS_SYSTEM_STATUS = new ErrorCode("8", "803", "SettingsSystemStatus");
	public static final ErrorCode HELP = new ErrorCode("8", "804", "Help");
	public static final ErrorCode CHANNEL_SCAN = new ErrorCode("8", "805", "ChannelScan");
	public static final ErrorCode CHANNEL_LIST = new ErrorCode("8", "809", "ChannelList");
	public static final ErrorCode UM_ON_START_UP = new ErrorCode("9", "901", "UMOnStartUp");
	public static final ErrorCode UM_MANUAL = new ErrorCode("9", "902", "UMManual");

}
