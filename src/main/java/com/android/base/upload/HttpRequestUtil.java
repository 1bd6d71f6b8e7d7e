/*
 * Builds a multipart/form-data body by hand and streams it over one HttpURLConnection: every text
 * field in params goes first, then each file's part header and raw bytes, then the closing
 * boundary. uploadFile wraps a single FormFile in an array and delegates to uploadFiles. The call
 * blocks until the response code arrives.
 */
package com.android.base.upload;

import com.calbedor.ec.testdrive.Constants;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Synchronous multipart/form-data uploads; call them off the main thread. */
public class HttpRequestUtil {
	/**
	 * Each part starts with two dashes and this marker, and the body ends with it plus two dashes,
	 * so it must not occur inside any field value or file.
	 */
	private static final String BOUNDARY = "----TestDriveFormBoundary7MA4YWxkTrZu0gW";

	public static boolean uploadFile(String url, Map<String, String> params, FormFile file) throws IOException {
		return uploadFiles(url, params, new FormFile[]{file});
	}

	/** POSTs the text fields and the file parts; true when the server answers HTTP 200. */
	public static boolean uploadFiles(String url, Map<String, String> params, FormFile[] files) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(Constants.HTTP_CONNECT_TIMEOUT);
		conn.setReadTimeout(Constants.HTTP_READ_TIMEOUT);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes(Constants.CHARSET));
		}
		for (FormFile file : files) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.paramName
					+ "\"; filename=\"" + file.fileName + "\"\r\nContent-Type: " + file.contentType
					+ "\r\n\r\n").getBytes(Constants.CHARSET));
			InputStream in = new FileInputStream(file.file);
			byte[] buffer = new byte[8192];
			// Copies in 8192-byte chunks so a large file is never held whole in memory; read
			// returns -1 at end of file.
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The CRLF ends the file's bytes so the next boundary starts on its own line.
			out.write("\r\n".getBytes(Constants.CHARSET));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes(Constants.CHARSET));
		out.close();
		int code = conn.getResponseCode();
		conn.disconnect();
		return code == HttpURLConnection.HTTP_OK;
	}
}
