// Stand-in for the house-ad server: on loopback it serves GET /ads/<unit> from a JSON file that
// maps each unit to one ad ("{}" when none) and counts POST /ads/<unit>/clicks/<id>.
package adserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdServer {
    private final HttpServer server;
    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    private volatile String adsFile;

    public AdServer(int port, String adsFile) throws IOException {
        this.adsFile = adsFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ads/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String[] path = exchange.getRequestURI().getPath().split("/");
                String body = "{}";
                int status = 200;
                if (path.length == 5 && path[3].equals("clicks") && exchange.getRequestMethod().equals("POST")) {
                    clicks.put(path[4], clicks(path[4]) + 1);
                } else if (path.length == 3 && exchange.getRequestMethod().equals("GET")) {
                    try (Reader reader = new FileReader(AdServer.this.adsFile)) {
                        JsonObject ads = JsonParser.parseReader(reader).getAsJsonObject();
                        JsonElement ad = ads.get(path[2]);
                        body = ad == null ? body : ad.toString();
                    }
                } else {
                    status = 404;
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
    }

    public void setAdsFile(String adsFile) {
        this.adsFile = adsFile;
    }

    public int clicks(String adId) {
        return clicks.getOrDefault(adId, 0);
    }

    public void stop() {
        server.stop(0);
    }
}
