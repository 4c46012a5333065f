package wordserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's word server, which can't be had here. It listens on 127.0.0.1 and a free
 * port, and the app reaches it through the JVM's proxy settings (see {@link #proxyAll()}), so the
 * app's URLs stay as written and routing is by path alone:
 * /radiodjs/includes/NAME.php gives the words of NAME's category from stubs/words.tsv as a JSON
 * array, in the file's order; any other path serves the file of that name from stubs/www, or 404.
 */
public class WordServer {
    private static final Map<String, String> CATEGORIES = Map.of(
            "getaranmwen", "aranmwen", "getnumwords", "ikemwin", "getbpwords", "ukhuegbe",
            "getevbare", "evbare", "ekolo", "ekolo", "ede", "ede", "abd_words", "abd");
    private static final Pattern WORDS = Pattern.compile("/radiodjs/includes/(\\w+)\\.php");

    private final Path dir;
    private final HttpServer server;

    /** Starts serving the stand-in's files in dir (the stubs folder). */
    public WordServer(Path dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** Sends every http request of this JVM, whatever its host, to this server. */
    public void proxyAll() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher words = WORDS.matcher(path);
        byte[] body;
        String type = "application/octet-stream";
        if (words.matches() && CATEGORIES.containsKey(words.group(1))) {
            body = wordsOf(CATEGORIES.get(words.group(1))).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            Path file = dir.resolve("www").resolve(path.substring(path.lastIndexOf('/') + 1));
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file);
            String probed = Files.probeContentType(file);
            if (probed != null) {
                type = probed;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The rows of words.tsv whose word_cat is category, as JSON objects keyed by the header. */
    private String wordsOf(String category) throws IOException {
        List<String> lines = Files.readAllLines(dir.resolve("words.tsv"), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\t");
        int cat = List.of(columns).indexOf("word_cat");
        StringBuilder json = new StringBuilder("[");
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t", -1);
            if (line.isEmpty() || !cells[cat].equals(category)) {
                continue;
            }
            json.append(json.length() > 1 ? ",{" : "{");
            for (int i = 0; i < columns.length; i++) {
                json.append(i > 0 ? "," : "").append(quote(columns[i])).append(':').append(quote(cells[i]));
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
