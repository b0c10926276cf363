// Replacement for the app's restaurant server, which can't be had here: serves data.json over HTTPS on loopback.
package replacementserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ReplacementServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Charset PDF_CHARSET = Charset.forName("windows-1252");
    /** Where the amenities screen names its fixed pictures (WebService.IMAGE_URL + this + number.jpg or .png). */
    private static final String AMENITY_ICONS = "public/asset/backend/images/amenities/";

    private final HttpsServer server;
    private final ExecutorService executor;
    private final RestaurantData data;
    private final List<JsonObject> kept = new ArrayList<>();

    private ReplacementServer(HttpsServer server, ExecutorService executor, JsonObject json) {
        this.server = server;
        this.executor = executor;
        this.data = new RestaurantData(json, baseUrl());
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static ReplacementServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("server.keystore"))) {
                keys.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Sets up the JDK's TLS classes now, before Robolectric puts Conscrypt first among the
            // security providers, with which the JDK's server side fails to start.
            ssl.createSSLEngine();

            JsonObject json;
            try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("server.data", "stubs/server/data.json")), UTF_8)) {
                json = JsonParser.parseReader(r).getAsJsonObject();
            }
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            ExecutorService executor = Executors.newCachedThreadPool(task -> {
                Thread t = new Thread(task, "replacement-server");
                t.setDaemon(true);
                return t;
            });
            https.setExecutor(executor);
            ReplacementServer s = new ReplacementServer(https, executor, json);
            https.createContext("/api/", s::handle);
            https.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("replacement server did not start", e);
        }
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        boolean jsonBody = type.contains("json");
        Map<String, String> params = jsonBody ? new LinkedHashMap<>() : form(body);

        if (path.isEmpty() || path.equals("debugReport")) {
            keep(ex, type, params, body);
            if (jsonBody) {
                send(ex, "text/plain; charset=utf-8", "true".getBytes(UTF_8));
            } else {
                send(ex, RestaurantData.status("1", "Logout".equals(params.get("action")) ? "Logged out" : "Received"));
            }
        } else if (path.equals("_kept")) {
            JsonArray all = new JsonArray();
            synchronized (kept) {
                kept.forEach(all::add);
            }
            send(ex, all);
        } else if (path.startsWith("img/") && path.endsWith(".png")) {
            send(ex, "image/png", picture(path.substring(4, path.length() - 4), "png"));
        } else if (path.startsWith(AMENITY_ICONS) && path.matches(".*\\.(png|jpg)")) {
            String format = path.substring(path.length() - 3);
            send(ex, "image/" + (format.equals("jpg") ? "jpeg" : format), picture(path.substring(AMENITY_ICONS.length(), path.length() - 4), format));
        } else if (path.startsWith("pdf/") && path.endsWith(".pdf")) {
            send(ex, "application/pdf", pdf("Menu: " + data.pdfTitle(path)));
        } else {
            JsonObject answer = data.answer(path, params);
            if (answer != null) {
                send(ex, answer);
            } else {
                ex.sendResponseHeaders(404, -1);
                ex.close();
            }
        }
    }

    private void keep(HttpExchange ex, String type, Map<String, String> params, String body) {
        JsonObject record = new JsonObject();
        record.addProperty("path", ex.getRequestURI().getPath());
        record.addProperty("contentType", type);
        JsonObject headers = new JsonObject();
        ex.getRequestHeaders().forEach((k, v) -> headers.addProperty(k.toLowerCase(Locale.ROOT), String.join(",", v)));
        record.add("headers", headers);
        record.add("params", GSON.toJsonTree(params));
        record.addProperty("body", body);
        synchronized (kept) {
            kept.add(record);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, "application/json; charset=utf-8", GSON.toJson(json).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** A placeholder picture (png or jpg): one disc whose colour follows the name, with the name written on it. */
    private static byte[] picture(String name, String format) throws IOException {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 120);
        g.setColor(Color.getHSBColor(((name.hashCode() * 0x9E3779B9) >>> 8) / (float) (1 << 24), 0.55f, 0.85f));
        g.fillOval(30, 10, 100, 100);
        g.setColor(Color.BLACK);
        String label = name.replaceAll("^[a-z]+_|\\.png$", "").replace('_', ' ');
        g.drawString(label, Math.max(2, 80 - g.getFontMetrics().stringWidth(label) / 2), 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** A one-page PDF with one line of text; every character is one byte in windows-1252. */
    private static byte[] pdf(String text) {
        text = new String(text.getBytes(PDF_CHARSET), PDF_CHARSET)
                .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String content = "BT /F1 16 Tf 30 100 Td (" + text + ") Tj ET";
        String[] objects = {
                "<</Type/Catalog/Pages 2 0 R>>",
                "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 420 200]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica/Encoding/WinAnsiEncoding>>",
                "<</Length " + content.length() + ">>\nstream\n" + content + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(PDF_CHARSET);
    }
}
