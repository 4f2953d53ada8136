package com.fenlavo.tivit.app.finaldstv.screens;

import android.text.TextUtils;

import java.io.IOException;

public final class CheckWifiTask extends Step {
	public CheckWifiTask(ConnectThread thread, String name) { super(thread, name); owner = thread; }
	/**
	 * Проверяет, включен ли у нас WiFi.
	 */
	@Override
	public final void check() throws StepFailure, RetryException, IOException, InterruptedException {
		super.check();

		// Если адаптер вообще не включен
		if (!this.owner.activity.wifiManager.isWifiEnabled()) {
			// Логин пустой?
			if (TextUtils.isEmpty(this.owner.activity.device.getCredentials().getKey()))
				throw new StepFailure(this.owner, 4);
			// Логин не пустой, повторить подключение
			else
				throw new RetryException(this.owner, 0);
		}
	}

	final ConnectThread owner;
}
