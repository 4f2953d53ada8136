/*
 * Receives a progress range and the current position within it.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

public interface ProgressCallback{
	public void setMax(int value);
	public void setProgress(int value);
}
