/*
 * Stand-in for xUtils 2's RequestParams: query parameters go into the URL, body parameters into a
 * UTF-8 form (application/x-www-form-urlencoded), or multipart/form-data once a File is added.
 * A null value is skipped.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	/**
	 * Every multipart body uses this same boundary, whereas xUtils 2's multipart entity generates
	 * a random boundary for each body.
	 */
	private static final String BOUNDARY = "----xutils-stand-in-boundary";

	private final List<String[]> queryParams = new ArrayList<String[]>();
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();
	private boolean multipart;

	public void addQueryStringParameter(String name, String value) {
		if (value != null)
			queryParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		if (value != null)
			bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		if (file != null) {
			bodyParams.add(new Object[] { name, file });
			multipart = true;
		}
	}

	/** The query parameters URL-encoded as a=1&b=2 ("" when there are none). */
	public String getQueryString() {
		StringBuilder sb = new StringBuilder();
		for (String[] p : queryParams) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(encode(p[0])).append('=').append(encode(p[1]));
		}
		return sb.toString();
	}

	/** The Content-Type of the body that writeBody writes. */
	public String getContentType() {
		return multipart ? "multipart/form-data; boundary=" + BOUNDARY
				: "application/x-www-form-urlencoded; charset=UTF-8";
	}

	public void writeBody(OutputStream out) throws IOException {
		if (!multipart) {
			StringBuilder sb = new StringBuilder();
			for (Object[] p : bodyParams) {
				if (sb.length() > 0)
					sb.append('&');
				sb.append(encode((String) p[0])).append('=').append(encode((String) p[1]));
			}
			out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		for (Object[] p : bodyParams) {
			StringBuilder head = new StringBuilder("--").append(BOUNDARY).append("\r\n")
					.append("Content-Disposition: form-data; name=\"").append(p[0]).append('"');
			if (p[1] instanceof File) {
				File file = (File) p[1];
				head.append("; filename=\"").append(file.getName()).append("\"\r\n")
						.append("Content-Type: application/octet-stream\r\n\r\n");
				out.write(head.toString().getBytes(StandardCharsets.UTF_8));
				Files.copy(file.toPath(), out);
			} else {
				head.append("\r\n\r\n").append(p[1]);
				out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			}
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}

	private static String encode(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
