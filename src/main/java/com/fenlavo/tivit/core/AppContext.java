package com.fenlavo.tivit.core;

/**
 * Application-wide session, listener and tag.
 *
 */
public final class AppContext {
    /**
     * Static state shared by the whole application. It must be set before the getters are called.
     */
    protected static Session session;
    protected static Listener listener;
    protected static String tag = "";

    /**
     * Session.
     * @return session.
     */
    public static Session getSession() {
        // Throws IllegalStateException with an empty message until setSession has been given a
        // non-null value.
        if (session == null) {
            throw new IllegalStateException("");
        }
        return session;
    }

    /**
     * Set session.
     * @param session session.
     */
    public static void setSession(final Session session) {
        AppContext.session = session;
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
