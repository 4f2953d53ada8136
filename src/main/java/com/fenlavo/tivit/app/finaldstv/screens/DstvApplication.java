package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.core.AppContext;
import com.fenlavo.tivit.core.Session;
import com.fenlavo.tivit.data.model.ServerUrls;

/**
 * Class DstvApplication.
 */
public class DstvApplication extends AppApplication {
	
	/** The instance. */
	private static DstvApplication instance;
	
	/** The session. */
	private Session session;
	
	/* (non-Javadoc)
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		// The tag is set before super.onCreate.
		AppContext.setTag("DSTV");
		super.onCreate();
		
		instance = this;
		
		// The port is set before the Session is created.
		ServerUrls.setPort(Session.getString(11));
		// The device address setting: where the system properties are set they win.
		if (System.getProperty("tivit.device.host") != null) {
			ServerUrls.setHost(System.getProperty("tivit.device.host"));
		}
		if (System.getProperty("tivit.device.port") != null) {
			ServerUrls.setPort(System.getProperty("tivit.device.port"));
		}
		
		session = new Session(this);
		
		AppContext.setSession(session);
		AppContext.setListener(StatusIconResources.getInstance());
		
		AppSingleton.getInstance(this);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Application#onTerminate()
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	/**
	 * Gets the session.
	 *
	 * @return the session
	 */
	public final Session getSession() {
		return session;
	}
	
	/**
	 * Gets the single instance of DstvApplication.
	 *
	 * @return single instance of DstvApplication
	 */
	public static DstvApplication getInstance() {
		// Calling this before onCreate has run throws IllegalStateException instead of returning
		// null.
		if (instance == null) {
			throw new IllegalStateException("");
		}
		return instance;
	}
}
