import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in for the game box's server (the app's GameBoxService talks to it):
 *   POST api/v1/verifyGamePackage          JSON array of package names
 *        -> {"data":{"pkg":"1"|"-1"|"0"}}  from the data file: 1 game, -1 not a game, 0 unknown
 *   POST api/v1/pushPackages/addPackages   text/plain "a,b," -> {} ; the names are kept
 *   GET  api/v1/pushPackages/addPackages   -> JSON array of the names kept so far
 * Run: java stubs/server/GameServer.java [PORT [DATA_FILE]]   (default 8808, known_packages.properties
 * beside this file).
 */
public class GameServer {
    private static final Properties known = new Properties();
    private static final Set<String> added = new LinkedHashSet<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8808;
        File data = args.length > 1 ? new File(args[1]) : new File("stubs/server/known_packages.properties");
        if (!data.isFile()) {
            data = new File("known_packages.properties");
        }
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
            known.load(in);
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/verifyGamePackage", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                verify(ex);
            }
        });
        server.createContext("/api/v1/pushPackages/addPackages", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                addPackages(ex);
            }
        });
        server.start();
        System.out.println("Game server stand-in on http://127.0.0.1:" + server.getAddress().getPort()
                + "/ with " + known.size() + " packages from " + data.getPath());
    }

    private static void verify(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "{}");
            return;
        }
        List<String> packages;
        try {
            packages = parseStringArray(read(ex.getRequestBody()));
        } catch (IllegalArgumentException e) {
            send(ex, 400, "{\"error\":" + quote(e.getMessage()) + "}");
            return;
        }
        StringBuilder sb = new StringBuilder("{\"data\":{");
        for (int i = 0; i < packages.size(); i++) {
            String pkg = packages.get(i);
            String answer = known.getProperty(pkg, "0").trim();
            if (i > 0) sb.append(',');
            sb.append(quote(pkg)).append(':').append(quote(answer));
        }
        sb.append("}}");
        System.out.println("verify " + packages + " -> " + sb);
        send(ex, 200, sb.toString());
    }

    private static void addPackages(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            StringBuilder sb = new StringBuilder("[");
            synchronized (added) {
                for (String name : added) {
                    if (sb.length() > 1) sb.append(',');
                    sb.append(quote(name));
                }
            }
            send(ex, 200, sb.append(']').toString());
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "{}");
            return;
        }
        List<String> names = new ArrayList<>();
        for (String name : read(ex.getRequestBody()).split(",")) {
            if (!name.trim().isEmpty()) names.add(name.trim());
        }
        synchronized (added) {
            added.addAll(names);
        }
        System.out.println("addPackages " + names);
        send(ex, 200, "{}");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Reads a JSON array of strings, e.g. ["a","b"]. */
    static List<String> parseStringArray(String json) {
        List<String> result = new ArrayList<>();
        int i = skip(json, 0);
        if (i >= json.length() || json.charAt(i) != '[') throw new IllegalArgumentException("expected a JSON array");
        i = skip(json, i + 1);
        if (i < json.length() && json.charAt(i) == ']') return result;
        while (true) {
            if (i >= json.length() || json.charAt(i) != '"') throw new IllegalArgumentException("expected a string at " + i);
            StringBuilder sb = new StringBuilder();
            i++;
            while (true) {
                if (i >= json.length()) throw new IllegalArgumentException("unterminated string");
                char c = json.charAt(i++);
                if (c == '"') break;
                if (c == '\\') {
                    char e = json.charAt(i++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(json.substring(i, i + 4), 16)); i += 4; break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
            result.add(sb.toString());
            i = skip(json, i);
            if (i < json.length() && json.charAt(i) == ',') {
                i = skip(json, i + 1);
            } else if (i < json.length() && json.charAt(i) == ']') {
                return result;
            } else {
                throw new IllegalArgumentException("expected , or ] at " + i);
            }
        }
    }

    private static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
