/*
 * Stand-in for the order-management server's interop servlet, which can't be had here. It
 * listens on localhost at LOGIN_URL's port and answers the form POST that YantraHTTPApiCaller
 * sends: a login other than its own (stubs/interop.properties) gets an <Errors> reply,
 * getDBMSType and getDBConnParams answer from its settings, any other API or service answers
 * with its input XML.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class InteropServer {

	private final Properties settings = new Properties();

	public static HttpServer start() throws IOException {
		Properties art = load("resources/artconfig.properties");
		int port = URI.create(art.getProperty("LOGIN_URL")).getPort();
		InteropServer stub = new InteropServer();
		stub.settings.putAll(load("stubs/interop.properties"));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", stub::handle);
		server.start();
		return server;
	}

	private static Properties load(String path) throws IOException {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			props.load(in);
		}
		return props;
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply;
		if (!"POST".equals(exchange.getRequestMethod())
				|| !exchange.getRequestURI().getPath().endsWith("/interop/InteropHttpServlet")) {
			status = 404;
			reply = "Not found";
		} else {
			reply = answer(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)));
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private String answer(Map<String, String> form) {
		String user = form.getOrDefault("YFSEnvironment.userId", "");
		if (!user.equals(settings.getProperty("UserId"))
				|| !form.getOrDefault("YFSEnvironment.password", "").equals(settings.getProperty("Password"))) {
			return "<Errors><Error ErrorCode=\"AUTH_FAILED\" ErrorDescription=\"Invalid login for user "
					+ escape(user) + "\"/></Errors>";
		}
		String api = form.getOrDefault("InteropApiName", "");
		if ("getDBMSType".equals(api)) {
			return "<Database DBType=\"" + escape(settings.getProperty("DBType")) + "\"/>";
		}
		if ("getDBConnParams".equals(api)) {
			return "<Database ConnectionStr=\"" + escape(settings.getProperty("ConnectionStr"))
					+ "\" UserId=\"" + escape(settings.getProperty("DBUserId")) + "\"/>";
		}
		return form.getOrDefault("InteropApiData", "");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
