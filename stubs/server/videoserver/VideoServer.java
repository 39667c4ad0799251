// Stand-in for the app's video server, which can't be had here. Start it from the project's root:
//   java stubs/server/videoserver/VideoServer.java
// POST /api with tag=viewuser and category_id answers that category's videos from videos.tsv
// (category id, title, img, video_url; tab-separated), and /files/ serves the placeholder
// thumbnails and videos that img and video_url name.
package videoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class VideoServer {
    public static final int PORT = 8765;

    public static HttpServer start(Path dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/api", exchange -> {
            String form = exchange.getRequestMethod().equals("POST")
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery();
            Map<String, String> params = new HashMap<>();
            for (String pair : form == null ? new String[0] : form.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
            StringBuilder status = new StringBuilder();
            if ("viewuser".equals(params.get("tag"))) {
                for (String line : Files.readAllLines(dir.resolve("videos.tsv"), StandardCharsets.UTF_8)) {
                    String[] video = line.split("\t");
                    if (video.length == 4 && video[0].equals(params.get("category_id"))) {
                        status.append(status.length() == 0 ? "" : ",").append("{\"title\":").append(quote(video[1]))
                                .append(",\"img\":").append(quote(video[2]))
                                .append(",\"video_url\":").append(quote(video[3])).append('}');
                    }
                }
            }
            send(exchange, 200, (status.length() == 0 ? "{\"error\":404}"
                    : "{\"error\":200,\"data\":{\"status\":[" + status + "]}}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            Path file = dir.resolve("files").resolve(exchange.getRequestURI().getPath().substring("/files/".length()));
            if (Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/server"));
        System.out.println("Video server stand-in on http://localhost:" + PORT);
    }
}
