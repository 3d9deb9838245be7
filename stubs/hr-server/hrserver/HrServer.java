package hrserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the portal's HR server (stubs/, not the real server): an HTTP server on loopback
 * that answers the paths and parameters of the app's ApiInterface under /api/, in memory, and
 * the user manual's pictures under /portalservice/content/img/.
 * The endpoints live in the classes beside it, one class a part of the app; HrData holds the
 * employees and everything the app has sent. Run alone with
 * {@code java hrserver.HrServer [port]} (default 8089, the port of the app's api_base_url; port 0
 * takes a free one).
 */
public class HrServer {
    public static final int DEFAULT_PORT = 8089;
    /** Where the app's user manual asks for a topic's picture, {@code <topic>.png}. */
    private static final String MANUAL = "/portalservice/content/img/";

    private final HttpServer server;
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();
    private final Gson gson = new Gson();
    public HrData data;

    public HrServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.createContext(MANUAL, this::manualPicture);
        server.setExecutor(Executors.newCachedThreadPool());
        reset();
    }

    /** Starts again from the seeded data, forgetting all that the app has sent. */
    public synchronized void reset() {
        data = new HrData();
        new SessionEndpoints(data).register(this);
        new DirectoryEndpoints(data).register(this);
        new MemoEndpoints(data).register(this);
        new ApprovalEndpoints(data).register(this);
        new PersonalEndpoints(data).register(this);
    }

    /** The address the app calls, with the port the server listens on. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** Adds the answer to one path (the part after /api/). */
    public void route(String path, Function<Request, Object> handler) {
        routes.put(path, handler);
    }

    public Gson gson() {
        return gson;
    }

    public HrServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Function<Request, Object> handler = routes.get(path);
        int status = 200;
        byte[] answer;
        try {
            if (handler == null) {
                status = 404;
                answer = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Request request = new Request(exchange, readAll(exchange.getRequestBody()));
                synchronized (this) {
                    answer = gson.toJson(handler.apply(request)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, status, status == 200 ? "application/json; charset=utf-8" : "text/plain", answer);
    }

    /** A user manual topic's picture (placeholders in resources/hrserver/manual), or 404. */
    private void manualPicture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(MANUAL.length());
        try (InputStream picture = name.contains("/") ? null : HrServer.class.getResourceAsStream("manual/" + name)) {
            if (picture == null) {
                send(exchange, 404, "text/plain", ("no such picture: " + name).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "image/png", readAll(picture));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** One call: its query values and form fields, its body, and (for multipart calls) its parts. */
    public class Request {
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] body;
        public final String contentType;

        Request(HttpExchange exchange, byte[] body) {
            this.body = body;
            this.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String raw = exchange.getRequestURI().getRawQuery();
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                raw = (raw == null ? "" : raw + "&") + new String(body, StandardCharsets.UTF_8);
            }
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(key), decode(value));
                }
            }
        }

        /** A query value (or a field of a form body), or "" when the app left it out. */
        public String q(String name) {
            return query.getOrDefault(name, "");
        }

        public <T> T json(Class<T> type) {
            return gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
        }

        /** The parts of a multipart/form-data body, by name. */
        public Map<String, Part> parts() {
            Map<String, Part> parts = new LinkedHashMap<>();
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String chunk : text.split(Pattern.quote(boundary))) {
                int headerEnd = chunk.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = chunk.substring(0, headerEnd);
                String content = chunk.substring(headerEnd + 4, chunk.length() - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    parts.put(name.group(1), new Part(file.find() ? file.group(1) : null,
                            content.getBytes(StandardCharsets.ISO_8859_1)));
                }
            }
            return parts;
        }

        private String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /** One part of a multipart body: its file name (null for a plain field) and its bytes. */
    public static class Part {
        public final String fileName;
        public final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        System.out.println("HR stub server on " + new HrServer(port).start().url());
    }
}
