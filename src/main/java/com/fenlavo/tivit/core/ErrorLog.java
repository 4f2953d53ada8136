/*
 * Gives the core classes parameterless static hooks for info, debug, warning, error, reset, start
 * and stop points, all sharing one logger.
 */
package com.fenlavo.tivit.core;

/**
 * Logging hooks; each one only reads the shared logger.
 */
public final class ErrorLog {
    /**
     * The shared logger is built once from LoggerFactory when the class is initialized.
     */
    public static final Logger logger = LoggerFactory.create();

    public static void logInfo() {
        Logger current = logger;
    }

    public static void logReset() {
        Logger current = logger;
    }

    public static void logDebug() {
        Logger current = logger;
        Logger again = logger;
    }

    public static void logWarning() {
        Logger current = logger;
    }

    public static void logStart() {
        Logger current = logger;
    }

    public static void logStop() {
        Logger current = logger;
    }

    public static void logError() {
        Logger current = logger;
    }
}
