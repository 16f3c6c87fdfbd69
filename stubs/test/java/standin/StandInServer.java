// Stand-in for the app's servers (catalog, artwork, image details, settings, product files and images), on 127.0.0.1.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import unnamed.HostSetting;

/**
 * Stands in for the app's servers (catalog, artwork, settings, product files, images) on
 * 127.0.0.1, with the JDK's HttpServer. Only a path's last part counts, so every host and prefix
 * the code names is answered:
 * - digitalProductDetailsAPI.php?limit=OFFSET: {"count":"N","details":[page_size products from OFFSET]}
 * - multiDetailsAPI.php?product_id=ID: that product ("details":[] when unknown)
 * - imagedetailsAPI.php?product_id=ID: {"status":true|false,"message":..,"product_id":ID,"images":[..]}
 * - artworknewAPI.php, settingsAPI.php: artwork.json, settings.json (AppSettings' fields)
 * - files/ID: the product's file, named by its "file_name" in Content-Disposition, with Content-Length;
 *   its bytes are a plain placeholder PNG, so the same URL (the product's main_image) also shows as its image;
 *   while holdFiles is set, the file's second half waits for that latch (a download caught midway)
 * - anything.ttf: a font (the app's own helvetica asset), for the font download dialog;
 * - anything.png: a plain placeholder image; anything else 404.
 * The data files are stubs/test/resources/standin/*.json, served with the code's catalog host
 * replaced by the server's own address. start() points the app's hosts here (HostSetting);
 * stop() points them back. Every request's path and query is kept in requests.
 */
public class StandInServer {
    public static final String DATA_HOST = "http://www.catalog-host.example";
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final String baseUrl;
    public final JsonArray products;
    public int pageSize;
    /** When set, a product file stops after its first half until this latch is released. */
    public volatile CountDownLatch holdFiles;
    private final HttpServer server;
    private static final Path DATA_DIR = Paths.get(System.getProperty("basedir", "."), "stubs/test/resources/standin");

    private StandInServer() throws IOException {
        JsonObject catalog = JsonParser.parseString(read("products.json")).getAsJsonObject();
        products = catalog.getAsJsonArray("products");
        pageSize = catalog.get("page_size").getAsInt();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static StandInServer start() throws IOException {
        StandInServer standIn = new StandInServer();
        standIn.server.start();
        System.setProperty(HostSetting.PROPERTY, standIn.baseUrl);
        return standIn;
    }

    public void stop() {
        System.clearProperty(HostSetting.PROPERTY);
        server.stop(0);
    }

    /** A data file of the stand-in server, by name. */
    public static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DATA_DIR.resolve(name)), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri.getPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
        Map<String, String> query = query(uri.getRawQuery());
        String name = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
        JsonObject product = find(query.getOrDefault("product_id", name));
        switch (name) {
            case "digitalProductDetailsAPI.php":
                int offset = query.get("limit") == null || query.get("limit").isEmpty() ? 0 : Integer.parseInt(query.get("limit"));
                JsonArray page = new JsonArray();
                for (int i = offset; i < Math.min(offset + pageSize, products.size()); i++) {
                    page.add(products.get(i));
                }
                sendJson(exchange, details(String.valueOf(products.size()), page));
                return;
            case "multiDetailsAPI.php":
                JsonArray one = new JsonArray();
                if (product != null) {
                    one.add(product);
                }
                sendJson(exchange, details(String.valueOf(one.size()), one));
                return;
            case "imagedetailsAPI.php":
                JsonObject images = new JsonObject();
                images.addProperty("status", product != null);
                images.addProperty("message", product != null ? "ok" : "no product");
                images.addProperty("product_id", query.get("product_id"));
                images.add("images", product != null ? product.get("images") : new JsonArray());
                sendJson(exchange, images.toString());
                return;
            case "artworknewAPI.php":
                sendJson(exchange, read("artwork.json"));
                return;
            case "settingsAPI.php":
                sendJson(exchange, read("settings.json"));
                return;
        }
        if (uri.getPath().contains("/files/") && product != null) {
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + product.get("file_name").getAsString() + "\"");
            exchange.getResponseHeaders().add("Content-Type", "application/zip");
            byte[] file = png(384, name.hashCode(), Deflater.NO_COMPRESSION);
            CountDownLatch hold = holdFiles;
            if (hold == null) {
                send(exchange, 200, file);
                return;
            }
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file, 0, (file.length + 1) / 2);
                out.flush();
                hold.await();
                out.write(file, (file.length + 1) / 2, file.length / 2);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        } else if (name.endsWith(".ttf")) {
            send(exchange, 200, Files.readAllBytes(Paths.get(System.getProperty("basedir", "."), "src/main/assets/fonts/helvetica.otf")));
        } else if (name.endsWith(".png")) {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            send(exchange, 200, png(64, name.hashCode(), Deflater.BEST_COMPRESSION));
        } else {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject find(String id) {
        for (JsonElement product : products) {
            if (product.getAsJsonObject().get("id").getAsString().equals(id)) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    private static String details(String count, JsonArray details) {
        JsonObject response = new JsonObject();
        response.addProperty("count", count);
        response.add("details", details);
        return response.toString();
    }

    private void sendJson(HttpExchange exchange, String json) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, json.replace(DATA_HOST, baseUrl).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /**
     * A square PNG of one colour picked by seed; stored uncompressed, 384 px a side is over 400 KB,
     * so a download reads it in steps under 1% and reports every step of its progress.
     */
    static byte[] png(int size, int seed, int level) throws IOException {
        int[] palette = {0x1976D2, 0x388E3C, 0xF57C00, 0x7B1FA2, 0xD32F2F, 0x0097A7};
        int rgb = palette[Math.floorMod(seed, palette.length)];
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels, new Deflater(level))) {
            for (int y = 0; y < size; y++) {
                deflate.write(0);
                for (int x = 0; x < size; x++) {
                    deflate.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes(StandardCharsets.US_ASCII));
        png.write(data);
        png.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
