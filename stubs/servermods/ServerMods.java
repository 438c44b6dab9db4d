// ServerMods API and metrics server stand-in, on 127.0.0.1: <port> <data folder>
package servermods;

import com.sun.net.httpserver.HttpServer;
import java.net.*;
import java.nio.file.*;

public class ServerMods {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			System.out.println(uri + " " + new String(exchange.getRequestBody().readAllBytes()));
			// Queries serve their first value plus .json regardless of path; missing files give
			// [].
			Path file = Path.of(args[1], uri.getQuery() == null ? uri.getPath() : uri.getQuery().split("=")[1] + ".json");
			byte[] answer = Files.isRegularFile(file) ? Files.readAllBytes(file) : "[]".getBytes();
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
	}
}
