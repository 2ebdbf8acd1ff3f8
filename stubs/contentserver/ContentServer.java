// Stand-in for the content server (http://203.0.113.10/ in the code): serves a data folder on
// 127.0.0.1 and computes its lists (quotes, store images, stickers, font packs with their zips and
// MD5s, more apps, update check) from that folder. See stubs/server-data/ and README.md.
package contentserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ContentServer {
    /** Where the font packs' font files are taken from. */
    static final File FONTS_DIR = new File("/usr/share/fonts");

    private final HttpServer server;
    private final File dataDir;

    private ContentServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        // Binds only to the loopback address, unlike the remote server it stands in for, so only
        // clients on the same machine can connect; a port of 0 lets the system pick a free port,
        // which baseUrl() then reports.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ContentServer start(File dataDir) throws IOException {
        return new ContentServer(dataDir, 0);
    }

    /** On a given port, e.g. to come back where a stopped server was. */
    public static ContentServer start(File dataDir, int port) throws IOException {
        return new ContentServer(dataDir, port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        switch (path) {
            case "App/Status/DorreTo_VI_SampleCo_Quotes.php":
                sendJson(exchange, quotes("vi"));
                return;
            case "App/Status_Eng/DorreTo_En_SampleCo_Quotes.php":
                sendJson(exchange, quotes("en"));
                return;
            case "App/DorreTo/StoreImage.php":
                sendJson(exchange, map("list_store_image", storeImages()));
                return;
            case "App/PhotoEditor/Stickers/DorreTo_Acme_Stickers.php":
                sendJson(exchange, map("list_stickers", stickers()));
                return;
            case "App/PhotoEditor/Fonts/ListFontPacks.php":
                sendJson(exchange, map("font_packs", fontPacks()));
                return;
            case "App/MoreApp/MoreAppSuggest.php":
                sendJson(exchange, map("list_more_app", moreApps()));
                return;
            case "App/MoreApp/MoreAppFullBanner.php":
                sendJson(exchange, map("more_app_full_banners", moreApps()));
                return;
            case "App/CheckUpdate.php":
                File info = new File(dataDir, "App/CheckUpdate/" + query.get("package_name") + ".properties");
                if (!info.isFile()) {
                    send(exchange, 404, "text/plain", "No update info for this package".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                sendJson(exchange, map("app_info", appInfo(load(info))));
                return;
            default:
                if (path.startsWith("App/PhotoEditor/Fonts/ZIP/") && path.endsWith(".zip")) {
                    File pack = new File(dataDir, "App/PhotoEditor/Fonts/Packs/" + baseName(path.substring(path.lastIndexOf('/') + 1)) + ".txt");
                    if (pack.isFile()) {
                        send(exchange, 200, "application/zip", buildZip(pack));
                        return;
                    }
                }
                sendFile(exchange, new File(dataDir, path).getCanonicalFile());
        }
    }

    // ---- lists computed from the data folder ----

    /** Categories with a quotes_<lang>.txt; the folder "Other" is cate_other. */
    private Map<String, Object> quotes(String lang) throws IOException {
        List<Object> categories = new ArrayList<>();
        for (File folder : children(new File(dataDir, "App/Status"))) {
            File quotes = new File(folder, "quotes_" + lang + ".txt");
            if (!quotes.isFile()) continue;
            List<Object> content = new ArrayList<>();
            for (String line : Files.readAllLines(quotes.toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) content.add(map("text_status", line.trim()));
            }
            Map<String, Object> category = map("name", names(folder).getProperty("name_" + lang, folder.getName()));
            category.put("folder", folder.getName());
            category.put("total_bg", count(new File(folder, "Background"), "bg_"));
            category.put("content_online", content);
            categories.add(category);
        }
        File other = new File(dataDir, "App/Status/Other");
        Map<String, Object> cateOther = map("name", names(other).getProperty("name_" + lang, "Other"));
        cateOther.put("folder", other.getName());
        cateOther.put("total_bg", count(new File(other, "Background"), "bg_"));
        cateOther.put("total_image", count(new File(other, "StatusOnline"), "image_"));
        Map<String, Object> data = map("cate_other", cateOther);
        data.put("list_status_text", categories);
        return data;
    }

    /** Every status folder that has backgrounds. */
    private List<Object> storeImages() throws IOException {
        List<Object> list = new ArrayList<>();
        for (File folder : children(new File(dataDir, "App/Status"))) {
            int total = count(new File(folder, "Background"), "bg_");
            if (total == 0) continue;
            Properties names = names(folder);
            Map<String, Object> item = map("folder_name", folder.getName());
            item.put("name_en", names.getProperty("name_en", folder.getName()));
            item.put("name_vi", names.getProperty("name_vi", folder.getName()));
            item.put("total_image", total);
            list.add(item);
        }
        return list;
    }

    /** Sticker folders: icon.png and sticker_N.png. */
    private List<Object> stickers() {
        List<Object> list = new ArrayList<>();
        for (File folder : children(new File(dataDir, "App/PhotoEditor/Stickers"))) {
            Map<String, Object> item = map("name", folder.getName());
            item.put("folder", folder.getName());
            item.put("icon", "icon.png");
            item.put("total_image", count(folder, "sticker_"));
            list.add(item);
        }
        return list;
    }

    private List<Object> fontPacks() throws IOException {
        List<Object> list = new ArrayList<>();
        for (File pack : children(new File(dataDir, "App/PhotoEditor/Fonts/Packs"))) {
            String name = baseName(pack.getName());
            Map<String, Object> item = map("name_zip", name);
            item.put("md5_code", md5(buildZip(pack)));
            item.put("total_fonts", fontLines(pack).size());
            item.put("cover_vi", name + "_vi.png");
            item.put("cover_default", name + ".png");
            list.add(item);
        }
        return list;
    }

    /** Apps/<package>.properties, with Icon/<package>.png and Image/<package>.png. */
    private List<Object> moreApps() throws IOException {
        List<Object> list = new ArrayList<>();
        for (File file : children(new File(dataDir, "App/MoreApp/Apps"))) {
            String pkg = baseName(file.getName());
            Properties app = load(file);
            Map<String, Object> item = map("package_name", pkg);
            item.put("name", app.getProperty("name"));
            item.put("store_name", app.getProperty("store_name"));
            item.put("app_description", app.getProperty("app_description"));
            item.put("url_target", app.getProperty("url_target", ""));
            item.put("url_icon", baseUrl() + "App/MoreApp/Icon/" + pkg + ".png");
            item.put("url_image", baseUrl() + "App/MoreApp/Image/" + pkg + ".png");
            list.add(item);
        }
        return list;
    }

    private static Map<String, Object> appInfo(Properties info) {
        Map<String, Object> item = map("version_code", Integer.parseInt(info.getProperty("version_code").trim()));
        for (String key : new String[]{"force_update", "update_vi", "update_en", "url_switch"}) {
            item.put(key, info.getProperty(key, ""));
        }
        return item;
    }

    /** The pack's fonts (paths under /usr/share/fonts, one a line) in a zip; entry times are fixed, so the bytes and MD5 don't change. */
    private static byte[] buildZip(File pack) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String font : fontLines(pack)) {
                File file = new File(FONTS_DIR, font);
                ZipEntry entry = new ZipEntry(file.getName());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    // ---- helpers ----

    private static List<String> fontLines(File pack) throws IOException {
        List<String> fonts = new ArrayList<>();
        for (String line : Files.readAllLines(pack.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) fonts.add(line.trim());
        }
        return fonts;
    }

    private static List<File> children(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return new ArrayList<>();
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    /** Files named <prefix>N.<ext> in dir. */
    private static int count(File dir, String prefix) {
        int n = 0;
        for (File file : children(dir)) {
            if (file.isFile() && file.getName().startsWith(prefix)) n++;
        }
        return n;
    }

    private static Properties names(File folder) throws IOException {
        File file = new File(folder, "info.properties");
        return file.isFile() ? load(file) : new Properties();
    }

    private static Properties load(File file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    private static String baseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** Replies in the clients' envelope, {"data": ...}. */
    private static void sendJson(HttpExchange exchange, Object data) throws IOException {
        String json = new Gson().toJson(map("data", data));
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.getPath().startsWith(dataDir.getPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".png") || name.endsWith(".jpg") ? "image/png" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
