package com.fenlavo.tivit.app.finaldstv.screens;

public interface ProgressListener{
	/**
	 * Reports a new progress value.
	 */
	public void onProgressChanged(int value);
	/**
	 * Reports the final value once progress ends.
	 */
	public void onProgressComplete(int value);
}
