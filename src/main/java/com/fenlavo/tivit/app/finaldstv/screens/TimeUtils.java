package com.fenlavo.tivit.app.finaldstv.screens;

import android.text.TextUtils;

import com.fenlavo.tivit.core.DateTime;

import java.util.Date;

public final class TimeUtils {
	public static String ssid = "";
	public static String wepKey = "";
	public static long countA = 0;
	public static long countB = 0;

	/**
	 * Вычисляет разницу двух дат с учетом переполнения
	 * @param valueA Правая граница сравниваемого диапазона времени.
	 * @param valueB Левая граница сравниваемого диапазона времени.
	 * @return Разница миллисекунд включающая в себя переполнение значения
	 */
	public static long diffMillis(long valueA, long valueB) {
		long result = 0;
		if (valueA >= valueB)
			result = valueA - valueB;
		else {
			// When valueB is greater, the result wraps around Integer.MAX_VALUE rather than Long.
			// Example: diffMillis(5, 10) gives 2147483647 - 5 = 2147483642.
			result = Integer.MAX_VALUE - (valueB - valueA);
		}
		return result;
	}

	/**
	 * Converts device time to system time
	 * @param value a device time
	 * @return a system time
	 */
	public static long toMillis(DateTime value) {
		// Uses the deprecated Date constructor, which takes the year as an offset from 1900 and a
		// zero-based month. Seconds are always 0.
		return (new Date(value.getYear(), value.getMonth(), value.getDay(), value.getHour(),
			value.getMinute(), 0)).getTime();
	}

	/**
	 * Проверяет, что код состоит ровно из пяти латинских букв или цифр
	 * @param config код подключения
	 * @return Возвращает правильный он или нет
	 */
	public static boolean isValidCode(String config) {
		// Null, empty, or any length other than 5 gives false. Only ASCII letters and digits are
		// accepted.
		if (!TextUtils.isEmpty(config)) {
			if (config.length() == 5) {
				for (int i = config.length() - 1; i >= 0; --i) {
					char c = config.charAt(i);
					if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))
						continue;
					return false;
				}
				return true;
			}
		}
		return false;
	}
}
