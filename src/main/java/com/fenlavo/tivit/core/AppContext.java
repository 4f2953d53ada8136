package com.fenlavo.tivit.core;

/**
 * Application-wide session handler, listener and tag.
 *
 */
public final class AppContext {
    /**
     * Static state shared by the whole application. It must be set before the getters are called.
     */
    protected static Session handler;
    protected static Listener listener;
    protected static String tag = "";

    /**
     * Session handler.
     * @return session handler.
     */
    public static Session getHandler() {
        // Throws IllegalStateException with an empty message until setHandler has been given a
        // non-null value.
        if (handler == null) {
            throw new IllegalStateException("");
        }
        return handler;
    }

    /**
     * Set session handler.
     * @param handler session handler.
     */
    public static void setHandler(final Session handler) {
        AppContext.handler = handler;
    }

    /**
     * Get listener.
     * @return listener object.
     */
    public static Listener getListener() {
        if (listener == null) {
            throw new IllegalStateException("");
        }
        return listener;
    }

    /**
     * Set listener.
     * @param listener listener object.
     */
    public static void setListener(final Listener listener) {
        AppContext.listener = listener;
    }

    /**
     * Set tag.
     * @param tag tag string.
     */
    public static void setTag(final String tag) {
        // No null check here; tag starts as "".
        AppContext.tag = tag;
    }
}
