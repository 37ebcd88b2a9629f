/*
 * Answers every request under /port with JSON. The form body is cut after its first '=',
 * URL-decoded and parsed, and the MD5 of the ten signed fields, taken in a fixed order, must equal
 * its sign. Version replies compare dotted numbers part by part, a missing part counting as 0, so
 * 1.2 equals 1.2.0. Logs are kept only in memory, and setNewestVersion changes the loaded data in
 * place.
 */
package com.belvenix.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the update and log service behind R.string.update_server_host (127.0.0.1:18082/port).
 * Body "data=&lt;json&gt;" (URL-encoded form), operation chosen by the JSON field "method":
 * apkVersionManagePort answers with the newest version it holds (data/update.json) when the package sent is
 * that one's and that version is newer than the version sent, else with no dataInfo; terminalLogPort stores
 * the log's dataInfo.
 * Requests whose sign does not verify get code 1.
 */
public class UpdateServer {
	public static final int PORT = 18082;
	private static final String[] SIGNED = {"appId", "appVer", "consumerId", "dataInfo", "dataType",
			"deviceId", "deviceType", "method", "sessionId", "transTime"};

	private final JsonObject newest;
	private final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;

	public UpdateServer() {
		InputStream in = UpdateServer.class.getResourceAsStream("data/update.json");
		newest = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/port", this::handle);
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The newest version the service holds (the data file's by default). */
	public void setNewestVersion(String version) {
		newest.addProperty("version", version);
	}

	/** dataInfo of every log uploaded so far, oldest first. */
	public List<String> logs() {
		return new ArrayList<String>(logs);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		JsonObject request = JsonParser.parseString(URLDecoder.decode(body.substring(body.indexOf('=') + 1), "UTF-8")).getAsJsonObject();
		String method = text(request, "method");
		JsonObject reply = new JsonObject();
		reply.addProperty("method", method);
		reply.addProperty("dataType", "json");
		if (!sign(request).equals(text(request, "sign"))) {
			reply.addProperty("code", "1");
			reply.addProperty("msg", "签名错误");
		} else if ("apkVersionManagePort".equals(method)) {
			JsonObject sent = JsonParser.parseString(text(request, "dataInfo")).getAsJsonObject()
					.getAsJsonObject("apkVersionManage");
			reply.addProperty("code", "0");
			if (text(newest, "packName").equals(text(sent, "packName"))
					&& compareVersions(text(newest, "version"), text(sent, "version")) > 0) {
				reply.addProperty("msg", "发现新版本");
				reply.addProperty("dataInfo", newest.toString());
			} else {
				reply.addProperty("msg", "已是最新版本");
			}
		} else if ("terminalLogPort".equals(method)) {
			logs.add(text(request, "dataInfo"));
			reply.addProperty("code", "0");
			reply.addProperty("msg", "ok");
		} else {
			reply.addProperty("code", "1");
			reply.addProperty("msg", "未知的方法");
		}
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	/** Upper-case hex MD5 of the signed fields in order, an absent field counting as "null". */
	private static String sign(JsonObject request) {
		StringBuilder sb = new StringBuilder();
		for (String name : SIGNED) {
			sb.append(text(request, name));
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static String text(JsonObject object, String name) {
		JsonElement e = object.get(name);
		return e == null || e.isJsonNull() ? "null" : e.getAsString();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
