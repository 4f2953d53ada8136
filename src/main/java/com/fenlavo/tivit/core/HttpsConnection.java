/*
 * Wraps a single HttpsURLConnection opened from a URL string and forwards each call to it
 * unchanged. Setup calls such as the method, headers, output flag and timeouts belong before
 * connect or the streams, since several of them throw once the connection is made.
 */
package com.fenlavo.tivit.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Holds one HttpsURLConnection to the given URL.
 */
public final class HttpsConnection {
    private final HttpsURLConnection connection;

    public HttpsConnection(String url) throws IOException {
        // The cast throws ClassCastException for a URL that is not https; openConnection itself
        // does not contact the server.
        this.connection = (HttpsURLConnection) new URL(url).openConnection();
    }

    public void setSocketFactory(SSLSocketFactory factory) {
        this.connection.setSSLSocketFactory(factory);
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {
        this.connection.setHostnameVerifier(verifier);
    }

    public void setRequestMethod(String method) throws IOException {
        this.connection.setRequestMethod(method);
    }

    public void addRequestProperty(String name, String value) {
        // Adds a further value under the name, whereas setRequestProperty replaces any values
        // already set.
        this.connection.addRequestProperty(name, value);
    }

    public void setRequestProperty(String name, String value) {
        this.connection.setRequestProperty(name, value);
    }

    public void enableOutput() {
        // Required before getOutputStream can be used to send a request body.
        this.connection.setDoOutput(true);
    }

    public void setConnectTimeout(int millis) {
        // Timeouts are in milliseconds; zero waits indefinitely.
        this.connection.setConnectTimeout(millis);
    }

    public void setReadTimeout(int millis) {
        this.connection.setReadTimeout(millis);
    }

    public int getReadTimeout() {
        return this.connection.getReadTimeout();
    }

    public void connect() throws IOException {
        this.connection.connect();
    }

    public OutputStream getOutputStream() throws IOException {
        return this.connection.getOutputStream();
    }

    public InputStream getInputStream() throws IOException {
        return this.connection.getInputStream();
    }

    public int getResponseCode() throws IOException {
        // Sends the request if it has not been sent yet, and returns -1 when the response is not
        // valid HTTP.
        return this.connection.getResponseCode();
    }
}
