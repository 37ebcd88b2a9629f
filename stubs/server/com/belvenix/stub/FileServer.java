/*
 * Serves files from the files resource folder over HTTP on the local loopback interface. A request
 * with a "bytes=from-to" Range header gets a 206 partial response. Requests are answered only
 * between start and stop.
 */
package com.belvenix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLConnection;

/**
 * Stand-in for the file server behind R.string.jiekou_image_ip and R.string.server_floder (127.0.0.1:18081):
 * serves the files under com/belvenix/stub/files/ by their path, answering "Range: bytes=a-b" with 206.
 */
public class FileServer {
	public static final int PORT = 18081;
	private HttpServer server;

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The folder that is served. */
	public static File root() {
		try {
			return new File(FileServer.class.getResource("files").toURI());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		File root = root();
		File file = new File(root, exchange.getRequestURI().getPath());
		if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		long length = file.length();
		long from = 0;
		long to = length - 1;
		int code = 200;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] bounds = range.substring(6).split("-", 2);
			from = Long.parseLong(bounds[0].trim());
			if (!bounds[1].trim().isEmpty()) {
				to = Math.min(Long.parseLong(bounds[1].trim()), length - 1);
			}
			code = 206;
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
		}
		String type = URLConnection.guessContentTypeFromName(file.getName());
		exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		long count = to - from + 1;
		exchange.sendResponseHeaders(code, count > 0 ? count : -1);
		OutputStream out = exchange.getResponseBody();
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		try {
			raf.seek(from);
			byte[] buffer = new byte[8192];
			while (count > 0) {
				int n = raf.read(buffer, 0, (int) Math.min(buffer.length, count));
				if (n < 0) {
					break;
				}
				out.write(buffer, 0, n);
				count -= n;
			}
		} catch (IOException e) {
			// the client closed the connection early (e.g. it only wanted the length)
		} finally {
			raf.close();
			exchange.close();
		}
	}
}
