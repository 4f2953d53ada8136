/*
 * Connection step that logs in to the device. It tries up to five times with a one-second pause
 * after each failure and returns on the first success. If every try fails, the last error's code
 * is mapped to a retry reason: -20104 gives 5, -20109 gives 6, -20112 gives 8 and -2 gives 0.
 * Every other failure gives 1.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import com.fenlavo.tivit.data.model.CodedException;

import java.io.IOException;

public final class LoginStep extends Step {
	public LoginStep(ConnectThread thread, String name) {
		super(thread, name);
		owner = thread;
	}

	/**
	 * Retries the device login up to five times and maps the error code of the
	 * last failure to a retry reason.
	 */
	@Override
	public final void check() throws StepFailure, RetryException, IOException, InterruptedException {
		super.check();

		Exception error = null;
		String token = null;

		for (int i = 0; i < 5; i++) {
			try {
				token = this.owner.activity.device.login();
				ConnectingActivity.logInfo();
				return;
			} catch (Exception e) {
				error = e;													ConnectingActivity.logError();
				Thread.sleep(1000);
			}
		}

		// Only the exception from the fifth attempt is examined, because each failure overwrites
		// the previous one.
		if (error != null && (error instanceof CodedException)) {
			if (((CodedException) error).getCode() == -20104) {
				throw new RetryException(this.owner, 5);
			}
			if (((CodedException) error).getCode() == -20109) {
				throw new RetryException(this.owner, 6);
			}
			if (((CodedException) error).getCode() == -20112) {
				throw new RetryException(this.owner, 8);
			}
			if (((CodedException) error).getCode() == -2) {
				throw new RetryException(this.owner, 0);
			}
		}
		throw new RetryException(this.owner, 1);
	}

    final ConnectThread owner;
}
