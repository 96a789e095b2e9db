package com.ralrerix.standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the RalreRix Web application server: serves plain static files from a document
 * root on 127.0.0.1. Query strings are ignored, POST is answered like GET, and a file without
 * an extension (the servlet path /RalreRix/servlet/mstrWeb) is served as text/html. Every page
 * answer opens a session (a cookie); a task request (query "taskId=name&params", to any path) in
 * that session is answered with a small XML "ok", and without the session with 403 "no session".
 * A missing file is answered with 404 and a small HTML page, as a real server's own error page.
 * Usage: RalreRixWebServer [port (default 8080)] [document root (default stubs/web)].
 */
public class RalreRixWebServer {

	private static final String SESSION = "JSESSIONID=standin";

	private final HttpServer server;
	private final Path root;

	private RalreRixWebServer(int iPort, File rootDir) throws IOException {
		root = rootDir.getCanonicalFile().toPath();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", iPort), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts serving rootDir on that port (0: any free port, see {@link #getPort()}). */
	public static RalreRixWebServer start(int iPort, File rootDir) throws IOException {
		return new RalreRixWebServer(iPort, rootDir);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			in.readAllBytes();
		}
		String strQuery = exchange.getRequestURI().getRawQuery();
		if (strQuery != null && strQuery.startsWith("taskId=")) {
			String strCookie = exchange.getRequestHeaders().getFirst("Cookie");
			boolean bSession = strCookie != null && strCookie.contains(SESSION);
			send(exchange, bSession ? 200 : 403, "text/xml", ("<taskResponse status=\"" + (bSession ? "ok" : "no session") + "\"/>").getBytes());
			return;
		}
		Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
		if (!file.startsWith(root) || !Files.isRegularFile(file)) {
			send(exchange, 404, "text/html; charset=UTF-8", "<html><body>Not found</body></html>".getBytes());
			return;
		}
		exchange.getResponseHeaders().set("Set-Cookie", SESSION + "; Path=/");
		send(exchange, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
	}

	private static void send(HttpExchange exchange, int iStatus, String strContentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", strContentType);
		exchange.sendResponseHeaders(iStatus, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String contentType(String strFileName) {
		String strExt = strFileName.contains(".") ? strFileName.substring(strFileName.lastIndexOf('.') + 1).toLowerCase() : "html";
		switch (strExt) {
			case "html": case "htm": return "text/html; charset=UTF-8";
			case "js": return "application/javascript";
			case "css": return "text/css";
			case "png": return "image/png";
			case "gif": return "image/gif";
			case "jpg": case "jpeg": return "image/jpeg";
			case "svg": return "image/svg+xml";
			case "txt": return "text/plain; charset=UTF-8";
			default: return "application/octet-stream";
		}
	}

	public static void main(String[] args) throws IOException {
		int iPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File rootDir = new File(args.length > 1 ? args[1] : "stubs/web");
		RalreRixWebServer webServer = start(iPort, rootDir);
		System.out.println("RalreRix Web stand-in serving " + rootDir + " at http://127.0.0.1:" + webServer.getPort() + "/");
	}
}
