package com.norvaro.touying.wifi.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 下载。
 */
public class HttpHelper {

	/**
	 * Reads the first buffer of the address. Returns it as text, or null when the server answers
	 * with an error; a failed connection throws.
	 */
	public static String downloadUpdateFile(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try {
			if (conn.getResponseCode() >= 400) {
				return null;
			}
			InputStream is = conn.getInputStream();
			byte[] buffer = new byte[1024];
			int len = is.read(buffer);
			is.close();
			return len > 0 ? new String(buffer, 0, len, "ISO-8859-1") : null;
		} finally {
			conn.disconnect();
		}
	}
}
