/*
 * Stream helpers: read a whole stream into a UTF-8 string, and close a resource without throwing.
 */
package cn.gundam.sdk.shell.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {

	/** Reads the stream to its end as UTF-8; the caller closes it. */
	public static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at end of stream, and each chunk of n bytes is copied as it arrives.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	/**
	 * Null is ignored and an IOException from close is swallowed, so this can run in a finally
	 * block.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
