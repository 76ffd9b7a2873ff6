/* The replacement for the app's shop server (http://www.server.example:8080, reached through stubs/hosts), for runs
 * and tests here: JDK com.sun.net.httpserver + Gson on 127.0.0.1, port from -Dshop.port (default 8080). Its data
 * comes from stubs/server/shop/seed.json (read relative to the working directory, the project root) and is kept
 * and changed in memory. Every reply is {"status", "data", "detail"}, status 0 on success. Run it by hand with
 *   mvn -q test-compile exec:java -Dexec.mainClass=shop.ShopServer -Dexec.classpathScope=test
 * Tests call ShopServer.startOnce(). */
package shop;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class ShopServer {
	static final String DIR = "stubs/server/shop/";

	final Shop shop;
	final byte[] png;

	ShopServer(int port) throws IOException {
		shop = new Shop(DIR + "seed.json", "http://www.server.example:" + port);
		png = Files.readAllBytes(Paths.get(DIR + "placeholder.png"));
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		http.createContext("/", this::handle);
		http.start();
		// The test accessors below reach this instance through the system properties, which every Robolectric
		// sandbox of the JVM shares.
		System.getProperties().put("shop.hook", (Function<String, String>) oid -> {
			synchronized (shop) {
				try {
					return shop.deliver(Long.parseLong(oid));
				} catch (Shop.Refused e) {
					return e.getMessage();
				}
			}
		});
		System.out.println("[shop] listening on 127.0.0.1:" + port);
	}

	public static void main(String[] args) throws IOException {
		new ShopServer(port());
	}

	static int port() {
		return Integer.getInteger("shop.port", 8080);
	}

	/** Starts the server in this JVM unless something already listens on 127.0.0.1 at its port. */
	public static void startOnce() {
		synchronized (System.getProperties()) {
			try (Socket s = new Socket()) {
				s.connect(new InetSocketAddress("127.0.0.1", port()), 500);
				return;
			} catch (IOException free) {
				// nothing listens: start it below
			}
			try {
				new ShopServer(port());
			} catch (IOException e) {
				throw new IllegalStateException("shop server did not start", e);
			}
		}
	}

	/** For tests: the last SMS code the server of this JVM issued to the phone, or null. */
	public static String smsCode(String phone) {
		return System.getProperty("shop.sms." + phone);
	}

	/** For tests: the goods of a paid (21), cash-on-delivery (10) or credit (41) order arrive and the buyer takes
	 * them (23, 12, 31), as happens outside the app. Returns the new status, or why not. */
	@SuppressWarnings("unchecked")
	public static String deliver(String oid) {
		return ((Function<String, String>) System.getProperties().get("shop.hook")).apply(oid);
	}

	void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "application/json;charset=UTF-8";
		byte[] body;
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if ("POST".equals(ex.getRequestMethod()) && (ct == null || ct.startsWith("application/x-www-form-urlencoded")))
				form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", png);
				return;
			}
			Map<String, Object> reply = new LinkedHashMap<>();
			synchronized (shop) {
				shop.tick();
				Shop.Req r = new Shop.Req(p, shop.sessions.get(cookie(ex, "SID")));
				Function<Shop.Req, Object> f = shop.api.get(path);
				try {
					String html = f == null ? shop.page(path, r) : null;
					if (html != null) {
						send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
						return;
					}
					if (f == null) {
						code = 404;
						reply.put("status", 404);
						reply.put("detail", "没有这个接口: " + path);
					} else {
						Object data = f.apply(r);
						reply.put("status", 0);
						reply.put("data", data);
						reply.put("detail", "成功");
					}
				} catch (Shop.Refused e) {
					reply.put("status", e.status);
					reply.put("detail", e.getMessage());
				}
				if (r.newSession != null)
					ex.getResponseHeaders().add("Set-Cookie", "SID=" + r.newSession + "; Path=/");
			}
			System.out.println("[shop] " + ex.getRequestMethod() + " " + path + " -> " + reply.get("status"));
			body = new GsonBuilder().disableHtmlEscaping().create().toJson(reply).getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
			body = ("{\"status\":500,\"detail\":\"服务器错误: " + e + "\"}").getBytes(StandardCharsets.UTF_8);
		}
		send(ex, code, type, body);
	}

	static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
			into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	static String cookie(HttpExchange ex, String name) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of()))
			for (String c : header.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(name))
					return kv[1];
			}
		return null;
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
