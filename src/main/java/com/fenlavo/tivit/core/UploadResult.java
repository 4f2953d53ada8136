/*
 * HTTP status code and response body lines from one log upload.
 */
package com.fenlavo.tivit.core;

import java.util.ArrayList;
import java.util.List;

public final class UploadResult {

	public int statusCode;
	public List<String> lines = new ArrayList<String>();
}
