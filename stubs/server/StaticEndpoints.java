package server;

import com.google.gson.JsonElement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the replacement backend (see {@link StubServer}): the image files behind the catalogue's
 * {@code static/...} addresses (covers {@code static/thumb/comic-101.png}, genre tiles, event banners,
 * avatars). No art is kept: each file is drawn from its name, one solid shape on a pale ground, the
 * shape by kind (cover: circle, genre: square, event: bar, avatar: disc) and the colour by name, so
 * two titles never look alike by accident. A kind it does not know, or another file type, is 404.
 * Beside them, the {@code web/...} pages the config links to (terms, privacy, help), each a plain HTML page.
 */
final class StaticEndpoints {
    /** Width and height of each kind's image (covers portrait 2:3, events wide). */
    private static final Map<String, int[]> SIZES = Map.of(
            "thumb", new int[]{60, 90}, "genre", new int[]{64, 64}, "event", new int[]{120, 60}, "avatar", new int[]{64, 64});

    private StaticEndpoints() {
    }

    static void register(StubServer server, Backend backend) {
        server.route("GET", "static/{kind}/{file}", StaticEndpoints::file)
              .route("GET", "web/{page}", r -> page(server, backend, r));
    }

    /** The web page of an address the config's "webview" links name (terms, privacy, help ...): a plain page with its title. */
    private static Object page(StubServer server, Backend backend, StubServer.Request r) {
        String address = server.url() + "web/" + r.vars.get("page");
        for (Map.Entry<String, JsonElement> e : backend.seed.getAsJsonObject("config").getAsJsonObject("webview").entrySet()) {
            if (e.getValue().isJsonNull() || !address.equals(e.getValue().getAsString())) continue;
            String title = e.getKey().replaceAll("([A-Z])", " $1").toLowerCase();
            title = Character.toUpperCase(title.charAt(0)) + title.substring(1);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>" + title + " of the sample service.</p></body></html>";
            return new StubServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), Map.of());
        }
        return new StubServer.Raw(404, "text/plain", new byte[0], Map.of());
    }

    private static Object file(StubServer.Request r) {
        String kind = r.vars.get("kind"), file = r.vars.get("file");
        String format = file.endsWith(".png") ? "png" : file.endsWith(".jpg") ? "jpg" : null;
        if (!SIZES.containsKey(kind) || format == null) return new StubServer.Raw(404, "text/plain", new byte[0], Map.of());
        return new StubServer.Raw(200, "png".equals(format) ? "image/png" : "image/jpeg", image(kind, file, format), Map.of());
    }

    static byte[] image(String kind, String name, String format) {
        int w = SIZES.get(kind)[0], h = SIZES.get(kind)[1];
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        float hue = Math.floorMod(name.hashCode() * 0x9E3779B1, 360) / 360f;
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.15f, 0.97f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor(hue, 0.7f, 0.85f));
        switch (kind) {
            case "thumb" -> g.fillOval(w / 6, h / 2 - w / 3, w * 2 / 3, w * 2 / 3);
            case "genre" -> g.fillRect(w / 4, h / 4, w / 2, h / 2);
            case "event" -> g.fillRect(w / 8, h / 3, w * 3 / 4, h / 3);
            default -> g.fillOval(0, 0, w, h);
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
