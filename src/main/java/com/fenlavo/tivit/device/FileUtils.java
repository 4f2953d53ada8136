package com.fenlavo.tivit.device;

import com.fenlavo.tivit.core.ErrorLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class FileUtils {
	
	/**
	 * Public and mutable; every later concatenateFiles call uses whatever value it holds.
	 */
	public static String lineSeparator = "\r\n";

	/**
	 * Delete an array of files.
	 * 
	 * @param files
	 *            Array of files to delete
	 * @return int Return the number of files deleted
	 */
	public static int deleteAll(final File[] files) {

		int deleted = 0;

		// Throws NullPointerException for a null array; files that fail to delete are skipped
		// quietly and simply not counted.
		for (File f : files) {
			if (f.delete()) {
				++deleted;
			}
		}
		return deleted;
	}

	/**
	 * Compress a given file into a gzipped file
	 * 
	 * @param output
	 *            - gzipped file
	 * @param input
	 *            - file to compress
	 * @throws IOException
	 */
	public static void gzipFile(final File output, final File input)
			throws IOException {

		GZIPOutputStream out = null;
		FileInputStream in = null;

		try {
			in = new FileInputStream(input);
			// If opening the output fails, in is already open and the finally block closes it.
			out = new GZIPOutputStream(new FileOutputStream(output));

			byte[] buf = new byte[4096];
			// read returns -1 at end of stream; a 0 return writes nothing and the loop goes on.
			for (int n; (n = in.read(buf)) >= 0;) {
				out.write(buf, 0, n);
			}
			// Closing writes the GZIP trailer; an error doing so reaches the caller.
			out.close();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}

			// After a failed copy this closes quietly, so the copy's error is the one raised;
			// after the close above it does nothing.
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Concatenate an array of files into a single file.
	 * 
	 * @param output
	 *            - concatenated file
	 * @param input
	 *            - array of input files to concatenate (in order)
	 * @throws IOException
	 */
	public static void concatenateFiles(final File output, final File[] input)
			throws IOException {

		// Each line is written with this separator, so input line endings become "\r\n" and a last
		// line without a newline gets one.
		String newLine = lineSeparator;

		FileWriter out = null;
		try {
			// FileWriter truncates an existing output file.
			out = new FileWriter(output);

			for (File f : input) {

				BufferedReader in = new BufferedReader(new FileReader(f));
				try {
					String line;
					while ((line = in.readLine()) != null) {
						ErrorLog.logDebug();
						out.write(String.format("%s%s", line, newLine));
					}
				} finally {
					in.close();
				}
			}
			// Closing flushes the buffered tail; an error doing so reaches the caller.
			out.close();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {

				}
			}
		}
	}
}
