package com.fenlavo.tivit.core;

/**
 * Makes the shared ErrorLog logger.
 */
final class LoggerFactory {
    static Logger create() {
        // Each call returns a new anonymous Logger that overrides nothing.
        return new Logger() {
        };
    }
}
