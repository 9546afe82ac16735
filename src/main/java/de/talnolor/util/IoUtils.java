package de.talnolor.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers: closing without an exception, copying a stream into another.
 */
public final class IoUtils
{
	private IoUtils()
	{
	}

	/**
	 * Closes the stream, if any; an exception on closing is ignored.
	 */
	public static void close(Closeable stream)
	{
		if (stream == null)
			return;
		try {
			stream.close();
		}
		catch (IOException e) {
			// nothing left to do with the stream
		}
	}

	/**
	 * Copies everything from in to out. Neither stream is closed.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
	}
}
