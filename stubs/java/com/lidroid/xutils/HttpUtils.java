/*
 * Stand-in for xUtils 2's HttpUtils: real HTTP with HttpURLConnection on a background thread, the
 * callbacks posted to the main looper. Cookies of the configured CookieStore whose domain matches the
 * URL's host go out in a Cookie header; every Set-Cookie of the reply goes into that store (domain =
 * the request's host, path "/"). 2xx calls onSuccess with the body; any other status onFailure with
 * that code; no reply at all onFailure with code 0.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class HttpUtils {
	private int soTimeout = 15000;
	private String userAgent;
	private CookieStore cookieStore;

	public HttpUtils configSoTimeout(int timeout) {
		soTimeout = timeout;
		return this;
	}

	/** Nothing is cached here, so every expiry (the app passes 0) already holds. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	public HttpUtils configUserAgent(String userAgent) {
		this.userAgent = userAgent;
		return this;
	}

	/** May be null: then no cookie is sent or kept. */
	public HttpUtils configCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
		return this;
	}

	public void send(HttpRequest.HttpMethod method, String url,
			RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * Returns nothing, so a request cannot be cancelled; xUtils 2's send returns an HttpHandler
	 * for that.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(callBack::onStart);
		// Each request gets a new thread and a failure is not retried, whereas xUtils 2 runs
		// requests on a shared thread pool and retries failed ones, three times by default.
		new Thread(() -> {
			try {
				HttpURLConnection conn = request(method, url, params);
				int code = conn.getResponseCode();
				String body = read(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
				keepCookies(conn);
				if (code >= 200 && code < 300) {
					main.post(() -> callBack.onSuccess(new ResponseInfo<String>(body)));
				} else {
					String msg = conn.getResponseMessage();
					main.post(() -> callBack.onFailure(new HttpException(code, msg), msg));
				}
			} catch (Exception e) {
				String msg = String.valueOf(e.getMessage());
				main.post(() -> callBack.onFailure(new HttpException(0, msg), msg));
			}
		}, "HttpUtils " + url).start();
	}

	private HttpURLConnection request(HttpRequest.HttpMethod method, String url,
			RequestParams params) throws IOException {
		String query = params == null ? "" : params.getQueryString();
		if (query.length() > 0)
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(soTimeout);
		conn.setReadTimeout(soTimeout);
		conn.setUseCaches(false);
		conn.setRequestMethod(method.name());
		if (userAgent != null)
			conn.setRequestProperty("User-Agent", userAgent);
		String cookies = cookieHeader(conn.getURL().getHost());
		if (cookies.length() > 0)
			conn.setRequestProperty("Cookie", cookies);
		if (method == HttpRequest.HttpMethod.POST) {
			RequestParams body = params == null ? new RequestParams() : params;
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", body.getContentType());
			OutputStream out = conn.getOutputStream();
			body.writeBody(out);
			out.close();
		}
		return conn;
	}

	private String cookieHeader(String host) {
		StringBuilder sb = new StringBuilder();
		if (cookieStore == null)
			return "";
		Date now = new Date();
		for (Cookie c : cookieStore.getCookies()) {
			String domain = c.getDomain();
			if (domain == null || c.isExpired(now))
				continue;
			if (domain.startsWith("."))
				domain = domain.substring(1);
			if (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain.toLowerCase())) {
				if (sb.length() > 0)
					sb.append("; ");
				sb.append(c.getName()).append('=').append(c.getValue());
			}
		}
		return sb.toString();
	}

	private void keepCookies(HttpURLConnection conn) {
		if (cookieStore == null)
			return;
		String host = conn.getURL().getHost();
		for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
			if (!"Set-Cookie".equalsIgnoreCase(header.getKey()))
				continue;
			for (String value : header.getValue()) {
				for (HttpCookie hc : HttpCookie.parse(value)) {
					BasicClientCookie c = new BasicClientCookie(hc.getName(), hc.getValue());
					// Every cookie is filed under the request's host with path "/", so the Domain
					// and Path attributes of the reply are ignored, unlike Apache HttpClient's
					// cookie handling, which honours them.
					c.setDomain(host);
					c.setPath("/");
					if (hc.getMaxAge() >= 0)
						c.setExpiryDate(new Date(System.currentTimeMillis() + hc.getMaxAge() * 1000));
					cookieStore.addCookie(c);
				}
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		if (in == null)
			return "";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream is = in) {
			is.transferTo(bytes);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
