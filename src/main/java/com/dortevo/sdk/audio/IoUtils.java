/*
 * Stream helpers. copyStream moves every byte from in to out in 4096-byte chunks and returns the
 * count; closeQuietly closes an output stream and ignores IOException. copyStream closes neither
 * stream.
 */
package com.dortevo.sdk.audio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 流操作的工具类
 * 
 */
public final class IoUtils {

	public static final char fileSeparator = File.separatorChar;
	public static final String lineSeparator;

	static {
		// Printing an empty line through PrintWriter captures the platform's line separator
		// string.
		StringWriter buf = new StringWriter(4);
		PrintWriter out = new PrintWriter(buf);
		out.println();
		lineSeparator = buf.toString();
	}

	public static int copyStream(InputStream in, OutputStream out)
			throws IOException {
		byte[] buf = new byte[4096];
		long count = 0;
		while (true) {
			int n = in.read(buf);
			if (-1 == n) {
				break;
			}
			out.write(buf, 0, n);
			count += n;
		}
		// The count is held in a long, so a copy of more than Integer.MAX_VALUE bytes returns -1
		// instead of a wrapped negative int.
		return count > Integer.MAX_VALUE ? -1 : (int) count;
	}

	public static void closeQuietly(OutputStream closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ignored) {
		}
	}
}
