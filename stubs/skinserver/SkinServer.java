package skinserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the game's skin server, which can't be had here. GET /MinecraftSkins/NAME.png
 * answers the file NAME.png from the given folder, or 404 when there is none. The app reaches it
 * through the JVM's proxy setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 *
 * By hand: java -cp target/classes skinserver.SkinServer FOLDER PORT
 */
public class SkinServer implements HttpHandler {

	private static final String PREFIX = "/MinecraftSkins/";

	private final File folder;
	private final HttpServer server;

	public SkinServer(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = null;
		if (path.startsWith(PREFIX) && path.endsWith(".png")) {
			file = new File(folder, path.substring(PREFIX.length()));
		}
		if (file == null || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		SkinServer server = new SkinServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Skin server on 127.0.0.1:" + server.getPort() + " serving " + args[0]);
	}
}
