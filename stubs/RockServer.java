/*
 * Stand-in for the rock and mineral API server that ZenroVexAPI names, and for the sign-in and
 * sample form addresses that PostHttp posts to; none of them can be had here. It answers from a
 * small catalogue of its own. Classification has no model: each probability is derived from the
 * image text sent. Run: java stubs/RockServer.java [port] (8080 by default; loopback only).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class RockServer {
    record Item(int id, String name, String photoid, boolean rock) {
        String json() {
            return "{\"id\":" + id + ",\"name\":" + quote(name) + ",\"photoid\":" + quote(photoid) + "}";
        }
    }

    static final int PAGE_SIZE = 3;
    static final int PICTURES_PER_ROCK = 3;
    static final int CLASSIFY_RESULTS = 3;
    static final List<Item> ITEMS = new ArrayList<>();
    static final Pattern IMAGE = Pattern.compile("\"image\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    static Path uploads;

    public static void main(String[] args) throws IOException {
        String[] minerals = {"Quartz", "Calcite", "Feldspar", "Mica", "Pyrite", "Magnetite", "Hematite"};
        String[] rocks = {"Granite", "Basalt", "Marble", "Sandstone", "Limestone", "Slate", "Quartzite"};
        for (int i = 0; i < minerals.length; i++) {
            ITEMS.add(new Item(i + 1, minerals[i], "m" + (i + 1), false));
        }
        for (int i = 0; i < rocks.length; i++) {
            ITEMS.add(new Item(i + 101, rocks[i], "r" + (i + 101), true));
        }
        uploads = Files.createTempDirectory("rock-uploads");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", RockServer::handle);
        server.start();
        System.out.println("Stand-in rock server on port " + port + ", uploads in " + uploads);
    }

    static void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String reply;
        try {
            reply = answer(exchange, exchange.getRequestURI().getPath().substring(1), body);
        } catch (RuntimeException e) {
            reply = null;
        }
        byte[] out = (reply == null ? "{\"error\":\"not found\"}" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Answers by the path's folder, whose last part is the page, id, kind or file name. */
    static String answer(HttpExchange exchange, String path, byte[] body) throws IOException {
        String text = new String(body, StandardCharsets.UTF_8);
        String folder = path.substring(0, Math.max(0, path.lastIndexOf('/')));
        String last = path.substring(path.lastIndexOf('/') + 1);
        switch (folder) {
            case "search":
                String name = form(text).getOrDefault("name", "").toLowerCase();
                return page(select(null, item -> item.name.toLowerCase().contains(name)), last);
            case "mineral/list":
                return page(select(false, item -> true), last);
            case "rock/list":
                return page(select(true, item -> true), last);
            case "mineral":
                return byId(last, false).json();
            case "rock":
                return last.equals("all") ? array(select(true, item -> true)) : byId(last, true).json();
            case "imageid":
                return quote(byId(last, null).photoid);
            case "rock/pictures":
                Item rock = byId(last, true);
                String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/rock/";
                List<String> pictures = new ArrayList<>();
                for (int i = 1; i <= PICTURES_PER_ROCK; i++) {
                    pictures.add("{\"id\":" + (rock.id * 10 + i) + ",\"url\":"
                            + quote(host + rock.photoid + "_" + i + ".jpg") + "}");
                }
                return "[" + String.join(",", pictures) + "]";
            case "classify":
                return classify(text, last.equals("rock"));
            case "upload":
                Path stored = uploads.resolve(Path.of(last).getFileName().toString());
                Files.write(stored, body);
                return "{\"name\":" + quote(stored.getFileName().toString()) + ",\"size\":" + body.length + "}";
            default:
                if (!exchange.getRequestMethod().equals("POST")) {
                    return null;
                }
                return form(text).entrySet().stream().map(e -> quote(e.getKey()) + ":" + quote(e.getValue()))
                        .collect(Collectors.joining(",", "{", "}"));
        }
    }

    static List<Item> select(Boolean rock, java.util.function.Predicate<Item> test) {
        return ITEMS.stream().filter(item -> (rock == null || item.rock == rock) && test.test(item))
                .collect(Collectors.toList());
    }

    static Item byId(String id, Boolean rock) {
        return select(rock, item -> String.valueOf(item.id).equals(id)).get(0);
    }

    /** Page numbers start at 1; a page past the end is empty. */
    static String page(List<Item> items, String page) {
        int from = Math.max(0, (Integer.parseInt(page) - 1) * PAGE_SIZE);
        return array(items.subList(Math.min(from, items.size()), Math.min(from + PAGE_SIZE, items.size())));
    }

    static String array(List<Item> items) {
        return items.stream().map(Item::json).collect(Collectors.joining(",", "[", "]"));
    }

    /** Scores each item from the image text, highest first, as probabilities of the best few. */
    static String classify(String text, boolean rock) {
        Matcher matcher = IMAGE.matcher(text);
        if (!matcher.find()) {
            return null;
        }
        String image = matcher.group(1);
        Map<Item, Integer> scores = new LinkedHashMap<>();
        for (Item item : select(rock, item -> true)) {
            scores.put(item, new Random((image + "#" + item.id).hashCode()).nextInt(1000) + 1);
        }
        List<Map.Entry<Item, Integer>> best = scores.entrySet().stream()
                .sorted(Map.Entry.<Item, Integer>comparingByValue(Comparator.reverseOrder()))
                .limit(CLASSIFY_RESULTS).collect(Collectors.toList());
        double total = best.stream().mapToInt(Map.Entry::getValue).sum();
        return best.stream().map(e -> "{\"id\":" + e.getKey().id + ",\"probability\":"
                + Math.round(e.getValue() / total * 10000) / 10000.0 + "}").collect(Collectors.joining(",", "[", "]"));
    }

    static Map<String, String> form(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
