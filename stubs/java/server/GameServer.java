// Stand-in for the game's server (gameServiceUrl): an HTTP server on this machine that reads the
// form NetService posts (requestMsg is base64 of gzip) and answers each request with a gzip body
// naming the command and echoing the channel, the device and the plain message it was sent.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Each request is answered the same way: the command is the last path segment with ".action"
 * removed (for example, "/game/login.action" gives "login"), and form fields are URL-decoded, with
 * a missing field reading as "". The JSON reply is gzip-compressed and sent with Content-Encoding
 * gzip and its compressed length.
 */
public class GameServer implements HttpHandler {
    public static final int PORT = 8089;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("game server on port " + (args.length > 0 ? args[0] : PORT));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new GameServer());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String command = path.substring(path.lastIndexOf('/') + 1).replace(".action", "");
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                    field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
        }
        String message = form.getOrDefault("requestMsg", "");
        if (!message.isEmpty()) {
            message = new String(new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(message)))
                    .readAllBytes(), StandardCharsets.UTF_8);
        }
        String reply = "{\"responseMsg\":{\"command\":\"" + json(command) + "\",\"data\":{\"channelId\":\""
                + json(form.getOrDefault("channelId", "")) + "\",\"deviceId\":\"" + json(form.getOrDefault("deviceId", ""))
                + "\",\"requestMsg\":\"" + json(message) + "\"}}}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(reply.getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
