/*
 * Stand-in for the app's update site, which cannot be had here: an HTTP server on loopback (the
 * JDK's own) that serves update.xml, written from the version, name and apk it is given, and that
 * apk. NotificationService reads update.xml (ParseXmlService); UpDataService downloads the apk.
 *
 * Start: java -cp ... standin.UpdateSite PORT VERSION NAME APK-FILE
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UpdateSite {

	private final int version;
	private final String name;
	private final byte[] apk;
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		UpdateSite site = new UpdateSite(Integer.parseInt(args[1]), args[2], Files.readAllBytes(Paths.get(args[3])))
				.start(Integer.parseInt(args[0]));
		System.out.println("update site stand-in serving " + site.updateXmlUrl());
	}

	public UpdateSite(int version, String name, byte[] apk) {
		this.version = version;
		this.name = name;
		this.apk = apk;
	}

	public UpdateSite start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/update.xml", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n<version>" + version + "</version>\n<name>"
						+ name + "</name>\n<url>" + base() + "/" + name + ".apk</url>\n</update>\n";
				send(exchange, "text/xml", xml.getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext("/" + name + ".apk", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, "application/vnd.android.package-archive", apk);
			}
		});
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public String updateXmlUrl() {
		return base() + "/update.xml";
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
