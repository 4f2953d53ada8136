package com.fenlavo.tivit.app.finaldstv.screens;

/**
 * Fetches the device's status values again and then has the detail screen show its page (message
 * 3, with the page in arg1); a failed fetch leaves the values as they were.
 */
final class StatusRefreshThread extends Thread {
	final StatusDetailActivity owner;
	private final int page;

	StatusRefreshThread(StatusDetailActivity owner, int page) {
		this.owner = owner;
		this.page = page;
	}

	@Override
	public final void run() {
		try {
			DstvApplication.getInstance().getSession().getServiceStatus().refresh();
		} catch (Exception e) {
			StatusDetailActivity.logError();
		}
		// Sent even after a failed refresh, so the page is always shown, holding the old values in
		// that case.
		owner.handler.obtainMessage(3, page, 0).sendToTarget();
	}
}
