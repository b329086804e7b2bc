/*
 * Stand-in of the app's backend: the files it serves (images, icons, icon.png, avatars, APKs). Uploads are kept in
 * Store.FILES; the rest is made on demand, so no binary is committed: a plain PNG per name, a small APK per app.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * GET and HEAD of files/... and icon.png with Content-Length, Accept-Ranges and Range (206). files/apk/ID.apk is app
 * ID's APK (self.apk the store's own); the APK of an app marked "slow" is about 1 MB, sent in pieces with pauses
 * (about 1.5 s in all). A paid app's APK goes only to a caller (header token) who bought it (Apps.downloadable).
 */
final class Files {
    static final Map<String, byte[]> MADE = new ConcurrentHashMap<>();
    private static final int CHUNK = 16_384;

    static void serve(HttpExchange ex, String path) throws Exception {
        byte[] data = Store.FILES.get(path);
        boolean slow = false;
        String type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : path.endsWith(".jpg") ? "image/jpeg" : "image/png";
        if (data == null && path.matches("files/apk/(self|\\d+)\\.apk")) {
            int id = path.contains("self") ? 0 : Integer.parseInt(path.replaceAll("\\D", ""));
            synchronized (Store.class) {
                JSONObject app = Store.find("apps", id);
                try {
                    if (app != null) Apps.downloadable(app, Req.viewer(String.valueOf(ex.getRequestHeaders().getFirst("token"))));
                } catch (Store.Fail f) {
                    Backend.send(ex, f.code, "text/plain", f.getMessage().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                slow = app != null && app.optInt("slow") == 1;
                data = id == 0 || app != null ? apk(id) : null;
            }
        } else if (data == null && path.matches("icon\\.png|files/.*\\.(png|jpg)")) {
            data = MADE.get(path);
            if (data == null) MADE.put(path, data = png(path));
        }
        if (data == null) {
            Backend.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long from = 0, to = data.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.matches("bytes=\\d+-\\d*");
        if (partial) {
            String[] ends = range.substring(6).split("-", -1);
            from = Long.parseLong(ends[0]);
            if (!ends[1].isEmpty()) to = Math.min(to, Long.parseLong(ends[1]));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                Backend.send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
        ex.sendResponseHeaders(partial ? 206 : 200, head ? -1 : to - from + 1);
        try (OutputStream out = ex.getResponseBody()) {
            for (long at = from; !head && at <= to; at += CHUNK) {
                out.write(data, (int) at, (int) Math.min(CHUNK, to + 1 - at));
                if (slow) {
                    out.flush();
                    Thread.sleep(25);
                }
            }
        }
    }

    /** A square PNG whose colour follows the name. */
    private static byte[] png(String name) throws Exception {
        BufferedImage img = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color colour = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.55f, 0.85f);
        g.setColor(colour);
        g.fillRect(0, 0, 128, 128);
        g.setColor(colour.brighter());
        g.fillOval(24, 24, 80, 80);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The APK of app id (0: the store itself): its binary AndroidManifest.xml and a filler classes.dex. */
    static byte[] apk(int id) throws Exception {
        byte[] made = MADE.get("apk:" + id);
        if (made != null) return made;
        JSONObject app = id != 0 ? Store.find("apps", id) : new JSONObject(Store.selfVersion.toString())
                .put("package_name", "moye.sine.market").put("app_name", "store").put("app_sdk_min", 21).put("app_sdk_target", 30);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(manifest(app));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] filler = new byte[app.optInt("slow") == 1 ? 1_000_000 : 40_000 + id * 1_000];
            new Random(id).nextBytes(filler);
            zip.write(filler);
        }
        MADE.put("apk:" + id, bytes.toByteArray());
        return bytes.toByteArray();
    }

    /** app's manifest, compiled by the aapt the build uses (a text placeholder without it). */
    private static byte[] manifest(JSONObject app) {
        String xml = String.format("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"%s\""
                + " android:versionCode=\"%d\" android:versionName=\"%s\"><uses-sdk android:minSdkVersion=\"%d\""
                + " android:targetSdkVersion=\"%d\"/><application android:label=\"%s\"/></manifest>", app.optString("package_name"),
                app.optLong("version_code"), app.optString("version_name"), app.optInt("app_sdk_min"), app.optInt("app_sdk_target"),
                app.optString("app_name").replaceAll("[&<>\"']", "_"));
        File dir = null;
        try {
            dir = java.nio.file.Files.createTempDirectory("backend-apk").toFile();
            java.nio.file.Files.write(new File(dir, "AndroidManifest.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
            Process aapt = new ProcessBuilder("aapt", "package", "-M", "AndroidManifest.xml", "-I",
                    "/usr/share/android-framework-res/framework-res.apk", "-F", "out.apk").directory(dir).redirectErrorStream(true).start();
            aapt.getInputStream().readAllBytes();
            if (aapt.waitFor() == 0) {
                try (ZipFile out = new ZipFile(new File(dir, "out.apk"))) {
                    return out.getInputStream(out.getEntry("AndroidManifest.xml")).readAllBytes();
                }
            }
        } catch (Exception e) {
            System.out.println("[backend] no aapt, text manifests: " + e);
        } finally {
            for (File f : dir == null ? new File[0] : dir.listFiles()) f.delete();
            if (dir != null) dir.delete();
        }
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    /** "41.2 KB" style size text. */
    static String size(long bytes) {
        return bytes < 1 << 20 ? String.format("%.1f KB", bytes / 1024.0) : String.format("%.1f MB", bytes / 1048576.0);
    }

    /** Keeps an uploaded file; returns its path. */
    static String store(String dir, String name, byte[] data) {
        String path = "files/" + dir + "/" + Store.now() + "_" + Math.abs(Arrays.hashCode(data)) + (name != null && name.endsWith(".png") ? ".png" : ".jpg");
        Store.FILES.put(path, data);
        return path;
    }
}
