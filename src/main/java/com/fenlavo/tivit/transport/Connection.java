/*
 * Holds the settings and shared state of one stream session, and starts or stops the
 * ConnectionThread that runs it. The thread reads host, port, request, handler, cipher, mode and
 * callback from here, and it writes back status, running and lastActivity. The thread sets status
 * to 1 while connecting, 2 once the request is sent, 4 on an exception and 0 when it ends; stop()
 * sets 3.
 */
package com.fenlavo.tivit.transport;

import com.fenlavo.tivit.core.ErrorLog;
import com.fenlavo.tivit.device.CipherWrapper;

public final class Connection {
	protected String host;
	protected int port;
	protected String request;
	protected ConnectionHandler handler;
	protected ConnectionThread worker;
	protected int status;
	protected ProgressListener listener;
    ConnectionCallback callback;
    int mode;
	protected CipherWrapper cipher;
	protected boolean hasCipher;
    public long lastBytes;
    public long lastReceived;
    public long lastSent;
    public boolean running;
    public long lastActivity;
    boolean reconnectEnabled;
    public static ConnectionObserver observer;
    protected static int connectionState;

    static {
		connectionState = 0;
	}
	
	public Connection() {
		status = 0;
		reconnectEnabled = true;
		mode = 0;
		lastBytes = 0L;
		lastReceived = 0L;
		lastSent = 0L;
		running = false;
		lastActivity = 0L;
		hasCipher = false;
	}
	
	/**
	 * Only this constructor sets mode 2, which sends frames to callback. A null callback throws,
	 * but only after the fields are assigned. hasCipher becomes true only for a non-null cipher.
	 */
	public Connection(final String host, final int port, final String request, final ConnectionHandler handler, final CipherWrapper cipher, final ConnectionCallback callback) {
		super();
		status = 0;
		reconnectEnabled = true;
		mode = 0;
		lastBytes = 0L;
		lastReceived = 0L;
		lastSent = 0L;
		running = false;
		lastActivity = 0L;
		hasCipher = false;
		
		this.host = host;
		this.port = port;
		this.request = request;
		this.handler = handler;
		this.cipher = cipher;
		this.mode = 2;
		this.callback = callback;
		if (callback == null) {
			throw new IllegalArgumentException();
		}
		if (cipher != null) {
			this.hasCipher = true;
		}
	}
	
	public static void logWarn() {
		ErrorLog.logError();
	}
	
	public static void logInfo() {
		ErrorLog.logDebug();
	}
	
	public final void disableReconnect() {
		reconnectEnabled = false;
	}
	
	public final void setStatus(final int status) {
		this.status = status;
	}
	
	public final void setListener(final ProgressListener listener) {
		this.listener = listener;
	}

	public final void start() {
		this.stop();
		if (worker != null) {
			try {
				// the interrupted worker ends its stream before a new one starts
				worker.join();
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can still see it.
				Thread.currentThread().interrupt();
			}
		}
		// If the join was cut short and the old worker is still alive, no second worker is
		// started.
		if (worker == null || !worker.isAlive()) {
			worker = new ConnectionThread(this);
			worker.start();
		}
	}
	
	public final void stop() {
		logInfo();
		status = 3;
		if (worker != null) {
			worker.interrupt();
		}
	}
	
	public final boolean isStopped() {
		return worker == null || !worker.isAlive();
	}
}
