/*
 * Orders log files by the number in their um_<n>.txt names, ascending, so um_2.txt sorts before
 * um_10.txt. Names outside that pattern map to -1 and sort first.
 */
package com.fenlavo.tivit.core;

import java.io.File;
import java.util.Comparator;

final class LogFileComparator implements Comparator {

	final UsageLogger logger;

	LogFileComparator(UsageLogger logger) {
		this.logger = logger;
	}

	@Override
	public final int compare(Object object, Object object2) {
		File file = (File)object;
		File file2 = (File)object2;
		long l = UsageLogger.parseFileSequence(file.getName());
		long l2 = UsageLogger.parseFileSequence(file2.getName());
		return l > l2 ? 1 : (l < l2 ? -1 : 0);
	}
	
}
