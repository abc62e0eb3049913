/*
 * Stand-in server for the two remote services the app calls, which can't be reached from here:
 * the subscriber API at R.string.campaign_monitor_url and the suggested-applications list at
 * R.string.suggested_applications_link. It runs on this machine, on the port those strings name,
 * with the JDK's HTTP server, and takes its key and list id from the same strings.xml.
 * - POST /api/v3.1/subscribers/{listId}.json: a wrong Basic key answers 401, an unknown list 404,
 *   a body whose "token" (the address) is malformed 400; a well-formed address is kept, 201.
 * - GET: the files of the www folder beside this file (the list and its icons), else 404.
 * Run from the project folder: mvn -B -q compile exec:java -Dexec.mainClass=standin.StandInServer
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    private static final Pattern STRING = Pattern.compile("<string name=\"([^\"]+)\">([^<]*)</string>");
    private static final Pattern SUBSCRIBERS = Pattern.compile("/api/v3\\.1/subscribers/([^/]+)\\.json");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+");

    private final HttpServer server;
    private final String apiKey;
    private final String listId;
    private final File folder = new File("stubs/standin/www");
    /**
     * Subscribers live only in this in-memory set, which the tests read and which is lost on
     * stop(); the remote list keeps them.
     */
    private final Set<String> subscribers = ConcurrentHashMap.newKeySet();

    private StandInServer(int port, String apiKey, String listId) throws IOException {
        this.apiKey = apiKey;
        this.listId = listId;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server with the values of src/main/res/values/strings.xml. */
    public static StandInServer start() throws IOException {
        Map<String, String> strings = new HashMap<>();
        Matcher matcher = STRING.matcher(Files.readString(new File("src/main/res/values/strings.xml").toPath()));
        while (matcher.find()) {
            strings.put(matcher.group(1), matcher.group(2));
        }
        return new StandInServer(URI.create(strings.get("campaign_monitor_url")).getPort(),
                strings.get("campaign_monitor_api_key"), strings.get("campaign_monitor_list_id"));
    }

    public void stop() {
        server.stop(0);
    }

    public Set<String> getSubscribers() {
        return subscribers;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            Matcher matcher = SUBSCRIBERS.matcher(path);
            if (!matcher.matches()) {
                answer(exchange, 404, "{\"Message\":\"Not found\"}");
            } else if (!isKey(exchange.getRequestHeaders().getFirst("Authorization"))) {
                answer(exchange, 401, "{\"Code\":50,\"Message\":\"Must supply a valid HTTP Basic Authorization header\"}");
            } else if (!listId.equals(matcher.group(1))) {
                answer(exchange, 404, "{\"Code\":404,\"Message\":\"Invalid ListID\"}");
            } else {
                String address = readToken(exchange);
                if (address == null || !EMAIL.matcher(address).matches()) {
                    answer(exchange, 400, "{\"Code\":1,\"Message\":\"Invalid Email Address\"}");
                } else {
                    subscribers.add(address);
                    answer(exchange, 201, "\"" + address + "\"");
                }
            }
            return;
        }
        File file = new File(folder, path);
        if (path.contains("..") || !file.isFile()) {
            answer(exchange, 404, "");
        } else {
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        }
    }

    private boolean isKey(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return false;
        }
        String credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
        return credentials.startsWith(apiKey + ":");
    }

    private static String readToken(HttpExchange exchange) {
        try {
            JsonObject body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            return body.get("token").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in server running; stop it with Ctrl-C");
    }
}
