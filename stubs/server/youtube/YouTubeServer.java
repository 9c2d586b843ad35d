/* Stand-in for the YouTube Data API v3 server. GET /playlistItems?playlistId=ID answers the items
 * of playlist ID from playlists.tsv beside this file (playlist id, video id and title a line), each
 * with a thumbnail address on this server, or a 404 error for a playlist the file does not hold;
 * every /vi/ address answers thumbnail.png. Run from the project folder:
 * java stubs/server/youtube/YouTubeServer.java [port] */
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubeServer {
    private static final Path DIR = Paths.get("stubs", "server", "youtube");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The key, part and maxResults parameters are ignored here, whereas the real API checks
        // the key and returns many more fields per item.
        server.createContext("/playlistItems", exchange -> {
            Matcher query = Pattern.compile("(^|&)playlistId=([^&]*)")
                    .matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
            String playlistId = query.find() ? query.group(2) : null;
            StringBuilder items = new StringBuilder();
            for (String line : Files.readAllLines(DIR.resolve("playlists.tsv"))) {
                String[] field = line.split("\t");
                if (field[0].equals(playlistId)) {
                    // Thumbnail addresses point back at this server instead of YouTube's image
                    // host.
                    items.append(items.length() == 0 ? "" : ",")
                            .append("{\"snippet\":{\"title\":\"")
                            .append(field[2].replace("\\", "\\\\").replace("\"", "\\\""))
                            .append("\",\"thumbnails\":{\"medium\":{\"url\":\"").append(base)
                            .append("/vi/").append(field[1]).append("/mqdefault.png\"}},")
                            .append("\"resourceId\":{\"videoId\":\"").append(field[1]).append("\"}}}");
                }
            }
            String body = items.length() == 0
                    ? "{\"error\":{\"code\":404,\"message\":\"Playlist not found\"}}"
                    : "{\"items\":[" + items + "]}";
            send(exchange, items.length() == 0 ? 404 : 200, "application/json",
                    body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/vi/", exchange -> send(exchange, 200, "image/png",
                Files.readAllBytes(DIR.resolve("thumbnail.png"))));
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("YouTube Data API stand-in at http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
    }
}
