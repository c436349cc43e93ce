/*
 * Sends one POST with the given body to the URL set by url, and returns the status code, reason
 * phrase and body text.
 */
package cn.uc.gamesdk.request.http;

import cn.gundam.sdk.shell.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs bytes to a URL. A connection that fails throws an unchecked exception.
 */
public class HttpPoster {
	private String url;

	public HttpPoster url(String url) {
		this.url = url;
		return this;
	}

	public HttpResponse post(byte[] body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			int code = connection.getResponseCode();
			// Codes of 400 and above carry their body on the error stream; getErrorStream may
			// return null, which gives an empty body.
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			// The body is read as UTF-8 text and returned encoded again as UTF-8 bytes.
			String text = in == null ? "" : IoUtils.readString(in);
			return new HttpResponse(code, connection.getResponseMessage(), text.getBytes("UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} finally {
			// disconnect runs on success and on failure alike, releasing the connection.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
