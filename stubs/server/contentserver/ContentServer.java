// Stand-in for the store's content hosts (the category list files and Flickr's
// flickr.photosets.getPhotos), which can't be reached here: a small HTTP server on loopback
// that serves the data folder stubs/content.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Routes: {@code /<name>.json} a category list, with {@code {base}} replaced by this server's
 * address; {@code /services/rest/?method=flickr.photosets.getPhotos&photoset_id=ID} the image
 * files of {@code albums/ID} as a photoset (title = file name without its extension,
 * url_o and url_m = the file's address); {@code /files/<path>} a file of the data folder.
 */
public class ContentServer {
    private final File root;
    private final HttpServer server;

    public ContentServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        try {
            if (path.equals("/services/rest/") || path.equals("/services/rest")) {
                send(exchange, 200, "application/json", photoset(param(query, "method"), param(query, "photoset_id")));
            } else if (path.startsWith("/files/")) {
                File file = new File(root, path.substring("/files/".length())).getCanonicalFile();
                if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                }
            } else if (path.matches("/[\\w-]+\\.json") && new File(root, path.substring(1)).isFile()) {
                String json = new String(Files.readAllBytes(new File(root, path.substring(1)).toPath()), StandardCharsets.UTF_8);
                send(exchange, 200, "application/json", json.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Flickr checks api_key and splits results into pages by per_page and page; this stub does
     * neither and returns every file of the album at once, each photo with only title,
     * description, url_o and url_m, and with no photo ids or page counts.
     */
    private byte[] photoset(String method, String photosetId) {
        File album = photosetId == null || !photosetId.matches("\\w+") ? null : new File(root, "albums/" + photosetId);
        // An unknown method gets the photoset-not-found error here, where Flickr answers with its
        // own method-not-found error.
        if (!"flickr.photosets.getPhotos".equals(method) || album == null || !album.isDirectory()) {
            return "{\"stat\":\"fail\",\"code\":1,\"message\":\"Photoset not found\"}".getBytes(StandardCharsets.UTF_8);
        }
        File[] files = album.listFiles(File::isFile);
        Arrays.sort(files);
        StringBuilder photos = new StringBuilder();
        for (File file : files) {
            String name = file.getName();
            String title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            String url = baseUrl() + "/files/albums/" + photosetId + "/" + name;
            photos.append(photos.length() == 0 ? "" : ",")
                    .append("{\"title\":\"").append(title)
                    .append("\",\"description\":{\"_content\":\"\"},\"url_o\":\"").append(url)
                    .append("\",\"url_m\":\"").append(url).append("\"}");
        }
        return ("{\"photoset\":{\"id\":\"" + photosetId + "\",\"photo\":[" + photos + "],\"total\":" + files.length + "},\"stat\":\"ok\"}")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
