/*
 * Gets a session's final status, its failure flag and its error code when it ends.
 */
package com.fenlavo.tivit.transport;

public interface ProgressListener {
	void onProgress(int status, int failed, int errorCode);
}
