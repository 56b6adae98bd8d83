/*
 * Stand-in for the app's two outside hosts, reached through the JVM proxy setting:
 * the film server ciex.example (JSON API /api.php and posters /image.php?image=/clip/ID/FILE)
 * and the video host's thumbnails /vi/VIDEOID/1.jpg. It answers from the catalogue stubs/films.txt
 * and draws each film's images in a plain colour of its own.
 * Run alone from the project root: java stubs/FilmServer.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Loads the catalogue once at start, turning each semicolon-separated line of key=value pairs into
 * one film map, then serves every request from those maps through a single synchronized handler,
 * so the shared per-query counters in turns are never updated by two requests at once. action=film
 * looks a film up by id; action=next treats the remaining query parameters as filters and cycles
 * through the matching films, with each repeat of the same filter set moving one film further. An
 * unknown action or no match gives {}. Image paths give a solid-colour JPEG whose hue follows the
 * film id, or 404 when the id, file name or thumbnail flag doesn't fit.
 */
public class FilmServer {

    private final List<Map<String, String>> films = new ArrayList<>();
    private final Map<String, Integer> turns = new HashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("film server stand-in on port " + args[0]);
    }

    public static HttpServer start(int port) throws IOException {
        FilmServer stub = new FilmServer();
        for (String line : Files.readAllLines(Paths.get("stubs/films.txt"), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.isBlank()) continue;
            Map<String, String> film = new LinkedHashMap<>();
            for (String field : line.split(";")) {
                String[] kv = field.split("=", 2);
                film.put(kv[0], kv[1]);
            }
            stub.films.add(film);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", stub::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = p.split("=", 2);
            if (kv.length == 2) q.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        if (path.equals("/api.php")) {
            String action = q.remove("action");
            Map<String, String> film = null;
            if ("film".equals(action)) {
                film = find("id", q.remove("id"));
            } else if ("next".equals(action)) {
                List<Map<String, String>> found = matching(q);
                if (!found.isEmpty()) {
                    int turn = turns.merge(q.toString(), 1, Integer::sum) - 1;
                    film = found.get(turn % found.size());
                }
            }
            send(ex, 200, "application/json", json(film, q).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/image.php") && q.containsKey("image")) {
            String[] part = q.get("image").split("/");   // /clip/ID/FILE
            Map<String, String> film = part.length == 4 ? find("id", part[2]) : null;
            image(ex, film != null && film.get("filename").equals(part[3]) ? film : null, 100, 140, 0.8f);
        } else if (path.startsWith("/vi/") && path.endsWith("/1.jpg")) {
            Map<String, String> film = find("videoid", path.substring(4, path.length() - 6));
            image(ex, film != null && !"no".equals(film.get("thumb")) ? film : null, 120, 90, 0.5f);
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private Map<String, String> find(String key, String value) {
        for (Map<String, String> film : films) if (film.get(key).equals(value)) return film;
        return null;
    }

    // Films whose value of every given key is the one asked for.
    private List<Map<String, String>> matching(Map<String, String> params) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> film : films) {
            boolean ok = true;
            for (Map.Entry<String, String> p : params.entrySet()) ok &= p.getValue().equals(film.get(p.getKey()));
            if (ok) found.add(film);
        }
        return found;
    }

    // The film, with one association per keyword: another film that matches the same parameters and shares it.
    private String json(Map<String, String> film, Map<String, String> params) {
        if (film == null) return "{}";
        StringBuilder s = new StringBuilder("{");
        for (String key : new String[] {"id", "videoid", "title", "filename", "imdb"}) {
            s.append('"').append(key).append("\":\"").append(film.get(key).replace("\\", "\\\\").replace("\"", "\\\"")).append("\",");
        }
        s.append("\"assoc\":[");
        String sep = "";
        List<Map<String, String>> others = matching(params);
        for (String keyword : film.get("keywords").split(",")) {
            for (Map<String, String> other : others) {
                if (other != film && List.of(other.get("keywords").split(",")).contains(keyword)) {
                    s.append(sep).append("{\"id\":").append(other.get("id")).append(",\"tag\":\"").append(keyword).append("\"}");
                    sep = ",";
                    break;
                }
            }
        }
        return s.append("]}").toString();
    }

    private void image(HttpExchange ex, Map<String, String> film, int width, int height, float brightness) throws IOException {
        if (film == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor(Integer.parseInt(film.get("id")) / 8f, 0.6f, brightness);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) img.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        send(ex, 200, "image/jpeg", out.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
