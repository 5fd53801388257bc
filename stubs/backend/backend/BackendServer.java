// Stand-in for the app's own backend server: the JDK's HTTP server on 127.0.0.1 speaking the app's RSA/Base64 wire format.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer extends BackendState {
    private static final String PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAN1VtACBXsh1UiwDUrb1faayfyL0I/VfkM2nOMPDJmDulGvRvvIt/rAL+RLT3fS8qbu6dnV8/ypFJA7M4k+6kn2cCM0RlTZuYrKv/eIYDjwTZeD+lYRGu8/DNaNmGg1iMWBF4KxC9RgPgMEXivZD/gHVrGGvA6E63CoDypQ0FXNlAgMBAAECgYAq3g93zZai8n4QwjAB+Xf1kjqndWuFeZXdDtciqyhCu9KJM11tIFVkmV0LNXeWj/e7wThyNtxgvnVmXG40jOkUCJDL00jR3DKLCjL0FCWALbbaDFqy2rD+U+Wqq6SmJ4uOPwRm00fP+FPC7IDjsRN1wFA0QqfMPDJgwMD0odjvYQJBAPq+9h3UpYLQxLmYoxOfwaO6peDyRgHZ7GXHJzu9POb6O/UbsppB3raYTtG+GM+FpOiKhszefDHqRbJBywml+YkCQQDh+PnScNtctS3xRdaKviM+NwEL1XqgNXdnmL84Rb7exgAPnJ78xSYaiC01xR3LIa6NnVsePxBC6tBO/7t+1F/9AkBdBaUWsgHpAvxIgkjVienzjNXnGto/65HYvEZg0jaa1fCSYQEkWxV9lgl/pE9eBY2FO4cAz/UxK2FJ3UCuxqVJAkAYnmt5RdpgS0zqEFXDX9uvF4cBpwxpD+omWznaA5873g57pPCdUU1JbrSeOw935f+CZjZbITvATpzLPolK1BBxAkAIMsHyoqBW9/fr3zMhKfaCUAmmHbEWsPwcU1oUakkaUAVKoJehoJN9sa+DBhpxJPcaFIJNJrJh3VD/19rAujV8";
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\""), FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final PrivateKey key;

    /** Binds 127.0.0.1:port (0 = any free port); {@link #start()} begins serving. */
    public BackendServer(int port) throws IOException {
        super(readData());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        try {
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        int[] colours = {0x1E88E5, 0x43A047, 0x8E24AA};
        int n = 0;
        for (JsonElement banner : cfg.getAsJsonArray("banners")) files.put(banner.getAsJsonObject().get("image").getAsString(), placeholderImage(colours[n++ % colours.length]));
        http.createContext("/api", this::api);
        http.createContext("/upload", this::upload);
        http.createContext("/files/", this::file);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    @Override
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void api(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            String body = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), UTF_8), UTF_8);
            JsonObject request = JsonParser.parseString(new String(rsa(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(body), 128), UTF_8)).getAsJsonObject();
            JsonElement params = request.get("params");
            if (params != null && params.isJsonPrimitive()) params = JsonParser.parseString(params.getAsString());
            reply = call(request.get("action").getAsString(), params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject());
        } catch (RuntimeException e) {
            reply = error(40000, "请求无法解析");
        }
        byte[] sealed = rsa(Cipher.ENCRYPT_MODE, reply.toString().getBytes(UTF_8), 117);
        send(ex, 200, "text/plain; charset=utf-8", URLEncoder.encode(Base64.getEncoder().encodeToString(sealed), UTF_8).getBytes(UTF_8));
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        byte[] file = null;
        int boundary = type.indexOf("boundary=");
        for (String part : boundary < 0 ? new String[0] : body.split(Pattern.quote("--" + type.substring(boundary + 9).replace("\"", "")))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split)), fn = FILE_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (fn.find()) {
                fileName = new String(fn.group(1).getBytes(ISO_8859_1), UTF_8);
                file = value.getBytes(ISO_8859_1);
            } else {
                fields.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }
        send(ex, 200, "application/json; charset=utf-8", upload(fields, fileName, file).toString().getBytes(UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] data = files.get(name);
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
        } else {
            send(ex, 200, Objects.toString(URLConnection.guessContentTypeFromName(name), "application/octet-stream"), data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] rsa(int mode, byte[] in, int block) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += block) out.writeBytes(cipher.doFinal(in, i, Math.min(block, in.length - i)));
            return out.toByteArray();
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JsonObject readData() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            if (in == null) throw new IOException("backend/backend-data.json is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        }
    }

    private static byte[] placeholderImage(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 750, 300);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Runs the stand-in by itself: {@code java backend.BackendServer [port]}. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("Backend stand-in listening at " + server.baseUrl() + " (start the app with -Dixrano.api.base=" + server.baseUrl() + ")");
    }
}
