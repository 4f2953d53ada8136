/*
 * Accepts only regular files whose names start with um_ and end with .txt, the naming that
 * createLogFile produces.
 */
package com.fenlavo.tivit.core;

import java.io.File;
import java.io.FileFilter;

final class LogFileFilter implements FileFilter {

	final UsageLogger logger;

	LogFileFilter(UsageLogger logger) {
		this.logger = logger;
	}

	@Override
	public final boolean accept(File pathname) {
		if (pathname.isFile() && 
				pathname.getName().startsWith("um_") && 
				pathname.getName().endsWith(".txt")) {
			return true;
		}
		return false;
	}
}
