package com.fenlavo.tivit.device;

import java.nio.charset.StandardCharsets;

/**
 * Number and hex helpers for settings values and Wi-Fi configurations.
 */
public final class IntParser {

    /**
     * The value as an int, or the default when it is missing or not a number.
     */
    public static int parseOrDefault(String value, int defaultValue) {
        try {
            // A null value, surrounding spaces or a number beyond the int range also throw
            // NumberFormatException, so they yield the default too.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The UTF-8 bytes of the text as hex digits, the unquoted form a WifiConfiguration takes.
     */
    public static String toHex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            // Each byte becomes two lowercase digits: "A" gives "41" and "é" gives "c3a9".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static boolean isHex(String text) {
        // The empty string matches, so it counts as hex.
        return text.matches("[0-9a-fA-F]*");
    }
}
