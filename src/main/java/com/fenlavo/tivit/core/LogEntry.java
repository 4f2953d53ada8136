/*
 * A plain record of six string fields for one usage log line; the no-argument constructor leaves
 * every field null so they can be filled in one at a time.
 */
package com.fenlavo.tivit.core;

/**
 * One line of a usage-monitoring log file, in file order.
 */
public final class LogEntry {
    public String sessionId;
    public String timestamp;
    public String category;
    public String code;
    public String value1;
    public String value2;

    public LogEntry() {
    }

    public LogEntry(String sessionId, String timestamp, String category, String code, String value1, String value2) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.category = category;
        this.code = code;
        this.value1 = value1;
        this.value2 = value2;
    }
}
