// Stand-in for the app's content server (content.example) and its mods API (api.example), which
// can't be had here. JDK only: an HTTPS server on this machine's port 443, to which stubs/hosts
// points both names, answering from the catalogue beside this file. Every answer is computed from
// the request; anything it doesn't know gets 404.
package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer {

    public static final String CATALOGUE = "stubs/server/catalogue.tsv";
    private static final String KEY_STORE = "target/https/server.p12";
    private static final int PAGE_SIZE = 10;

    /**
     * The catalogue's rows: kind, title, post, and the attachment files separated by spaces.
     */
    private final List<String[]> items = new ArrayList<>();
    private final byte[] blankPng;
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Reads the catalogue and starts answering; paths are taken from the project's root.
     */
    public ContentServer() throws Exception {
        for (String line : Files.readAllLines(Paths.get(CATALOGUE), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#")) items.add(line.split("\t", -1));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", png);
        blankPng = png.toByteArray();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (host != null && host.startsWith("api.example")) {
                api(exchange, path, query);
            } else {
                content(exchange, path);
            }
        } catch (RuntimeException e) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * /{kind}/1/{page}: a page of items as JSON; /{kind}/item/{id}: the item's page, with its
     * attachments; /{kind}/image/{id}.png: a blank image; /{kind}/file/{id}/{name}: an attachment.
     */
    private void content(HttpExchange exchange, String[] path) throws IOException {
        List<String[]> kind = ofKind(path[0]);
        if (kind.isEmpty()) throw new IllegalArgumentException();
        if (path.length == 3 && path[1].equals("1")) {
            sendArray(exchange, page(kind, 0, Integer.parseInt(path[2])), this::fields);
        } else if (path.length == 3 && path[1].equals("item")) {
            String[] item = item(kind, path[2]);
            StringBuilder html = new StringBuilder("<html><body><h1>" + item[1] + "</h1><p>" + item[2] + "</p>");
            for (String file : files(item)) {
                html.append("<div class=\"attachment\"><a href=\"https://content.example/").append(path[0])
                        .append("/file/").append(path[2]).append('/').append(file).append("\">")
                        .append(file).append("</a></div>");
            }
            send(exchange, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.length == 3 && path[1].equals("image") && path[2].endsWith(".png")) {
            item(kind, path[2].replace(".png", ""));
            send(exchange, 200, "image/png", blankPng);
        } else if (path.length == 4 && path[1].equals("file")
                && Arrays.asList(files(item(kind, path[2]))).contains(path[3])) {
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + path[3] + "\"");
            send(exchange, 200, "application/octet-stream", bytes(path[0], path[2], path[3]));
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * /mods?page=N&sort=ASC|DESC: the mods by title; /search?s=TEXT&page=N&offset=M: the mods whose
     * title holds the text, case aside, past the first offset of them.
     */
    private void api(HttpExchange exchange, String[] path, Map<String, String> query) throws IOException {
        List<String[]> mods = ofKind("mods");
        List<String[]> found = new ArrayList<>();
        int offset = 0;
        if (path.length == 1 && path[0].equals("mods")) {
            if (!query.get("sort").matches("ASC|DESC")) throw new IllegalArgumentException();
            found.addAll(mods);
            Comparator<String[]> byTitle = Comparator.comparing(item -> item[1]);
            found.sort(query.get("sort").equals("DESC") ? byTitle.reversed() : byTitle);
        } else if (path.length == 1 && path[0].equals("search")) {
            for (String[] mod : mods) {
                if (mod[1].toLowerCase().contains(query.get("s").toLowerCase())) found.add(mod);
            }
            offset = Integer.parseInt(query.get("offset"));
        } else {
            throw new IllegalArgumentException();
        }
        sendArray(exchange, page(found, offset, Integer.parseInt(query.get("page"))), mod -> fields(mod)
                + ",\"category\":\"mods\",\"support\":\"\",\"views\":\"0\",\"rates\":\"0\",\"cookie\":\"\""
                + ",\"text\":" + quote(mod[2]) + ",\"downloads\":\"" + files(mod).length + "\""
                + ",\"images\":" + quote(image(mod)));
    }

    private List<String[]> ofKind(String kind) {
        List<String[]> result = new ArrayList<>();
        for (String[] item : items) {
            if (item[0].equals(kind)) result.add(item);
        }
        return result;
    }

    /**
     * The item numbered id among those of one kind, counting from 1; out of range, it throws.
     */
    private static String[] item(List<String[]> kind, String id) {
        return kind.get(Integer.parseInt(id) - 1);
    }

    /**
     * The page-th ten, counting from 1, of what follows the first offset items; none past the end.
     */
    private static List<String[]> page(List<String[]> items, int offset, int page) {
        int from = offset + (page - 1) * PAGE_SIZE;
        if (page < 1 || from >= items.size()) return Collections.emptyList();
        return items.subList(from, Math.min(from + PAGE_SIZE, items.size()));
    }

    /**
     * The four keys that the app's services read: title, image, post, url.
     */
    private String fields(String[] item) {
        return "\"title\":" + quote(item[1]) + ",\"image\":" + quote(image(item)) + ",\"post\":" + quote(item[2])
                + ",\"url\":" + quote("https://content.example/" + item[0] + "/item/" + id(item));
    }

    private String image(String[] item) {
        return "//content.example/" + item[0] + "/image/" + id(item) + ".png";
    }

    /**
     * An item's number among those of its kind, counting from 1.
     */
    private int id(String[] item) {
        return ofKind(item[0]).indexOf(item) + 1;
    }

    /**
     * An item's attachment files: none where the catalogue leaves them out.
     */
    private static String[] files(String[] item) {
        return item[3].isEmpty() ? new String[0] : item[3].split(" ");
    }

    /**
     * An attachment's content, made from its name.
     */
    private static byte[] bytes(String kind, String id, String file) {
        return ("File " + file + " of " + kind + " " + id + "\n").getBytes(StandardCharsets.UTF_8);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    /**
     * A JSON array with an object for each item, whose members the given function writes.
     */
    private static void sendArray(HttpExchange exchange, List<String[]> items, Function<String[], String> members)
            throws IOException {
        StringBuilder json = new StringBuilder("[");
        for (String[] item : items) {
            json.append(json.length() > 1 ? "," : "").append('{').append(members.apply(item)).append('}');
        }
        send(exchange, 200, "application/json; charset=utf-8", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
