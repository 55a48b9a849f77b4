package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (member, news, comment, feedback, ad and config services): one
 * handler served on 127.0.0.1:8090 (HTTP) and :8099 and :443 (HTTPS) from the JSON files in
 * stubs/server/data. Accounts, sessions, favourites, comments and feedback live in memory for the
 * JVM's life; sz.json is read again on each request. Pages hold 10 items and count from 1.
 */
public class StubServer implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] CATEGORIES = {"lczx", "lcgs", "gptz", "yhlc", "qhkt", "whkt"};
    private static final int FIRST_CLASS = 263;
    private static final int PAGE = 10;

    private final File dataDir;
    private final JsonArray accounts;
    private final JsonArray news;
    private final JsonObject ads;
    private final List<JsonObject> favas = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int lastId;

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        accounts = read("accounts.json").getAsJsonArray("accounts");
        news = read("news.json").getAsJsonArray("news");
        ads = read("ads.json");
    }

    /**
     * Starts the three listeners once per JVM; the guard is a System property because Robolectric
     * sandboxes load their own copy of this class.
     */
    public static synchronized void start(File dataDir) {
        if (System.getProperty("stubserver.started") != null) {
            return;
        }
        System.setProperty("stubserver.started", "true");
        try {
            StubServer handler = new StubServer(dataDir);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8090), 0);
            http.createContext("/", handler);
            http.start();
            HttpsConfigurator tls = new HttpsConfigurator(sslContext());
            for (int port : new int[]{8099, 443}) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                https.setHttpsConfigurator(tls);
                https.createContext("/", handler);
                https.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /**
     * Manual run: args[0] is the data folder; the listeners keep the JVM alive.
     */
    public static void main(String[] args) {
        start(new File(args[0]));
    }

    /**
     * The key store is the test JVM's trust store (javax.net.ssl.trustStore, PKCS12).
     */
    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Params p = new Params(ex);
            synchronized (this) {
                out = route(ex, p);
            }
            if (out == null) {
                status = 404;
                out = "not found";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e);
        }
        byte[] body;
        if (out instanceof byte[]) {
            body = (byte[]) out;
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else if (out instanceof JsonElement) {
            body = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            body = out.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        }
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /**
     * Returns a JsonElement, PNG bytes, or null for 404.
     */
    private Object route(HttpExchange ex, Params p) throws IOException {
        String path = ex.getRequestURI().getPath();
        String enews = String.valueOf(p.get("enews"));
        switch (path) {
            case "/e/member/doaction.php":
                return member(ex, p, enews);
            case "/e/DoInfo/ecms.php":
                return "GetList".equals(enews) ? page(filter(p.get("classid"), p.get("keyword")), p.get("page")) : null;
            case "/e/enews/index.php":
                if (!"AddFeedback".equals(enews)) {
                    return null;
                }
                JsonObject user = session(p);
                if (user == null) {
                    return msg(0, "请先登录");
                }
                feedback.add(record(p, "bid", "mycall", "saytext"));
                return msg(1, "反馈成功，感谢您的意见");
            case "/e/pl/doaction.php":
                return comment(p, enews);
            case "/e/extend/json/json.php":
                if ("list".equals(enews)) {
                    return page(filter(p.get("classid"), null), p.get("star"));
                }
                if ("show".equals(enews)) {
                    for (JsonElement e : news) {
                        JsonObject item = e.getAsJsonObject();
                        if (str(item, "sid").equals(p.get("sid")) && str(item, "classid").equals(p.get("classid"))) {
                            JsonObject r = msg(1, "");
                            r.addProperty("newstext", str(item, item.has("body") ? "body" : "newstext"));
                            return r;
                        }
                    }
                    return msg(0, "信息不存在");
                }
                return null;
            case "/e/extend/json/sz.php":
                JsonObject sz = read("sz.json");
                sz.remove("_about");
                return sz;
            case "/appad/gjbjy/index.json":
                return ads.get("gjbjy");
            case "/appad/wzlygl/index.json":
                return ads.get("wzlygl");
            default:
                break;
        }
        int c = Arrays.asList(CATEGORIES).indexOf(path.replaceFirst("^/json/lcsq/(\\w+)\\.json$", "$1"));
        if (c >= 0) {
            return page(filter(String.valueOf(FIRST_CLASS + c), null), "1");
        }
        File img = new File(dataDir, path.replaceFirst("^/appad/", ""));
        if (path.matches("/appad/img/\\d+\\.png") && img.isFile()) {
            return Files.readAllBytes(img.toPath());
        }
        return uploads.get(path);
    }

    private JsonObject member(HttpExchange ex, Params p, String enews) {
        JsonObject a = account(p.get("username"));
        if ("login".equals(enews)) {
            if (a == null) {
                return msg(0, "用户名不存在");
            }
            if (!str(a, "password").equals(p.get("password"))) {
                return msg(0, "密码错误");
            }
            return loggedIn(a, "登录成功");
        }
        if ("register".equals(enews)) {
            if (a != null) {
                return msg(0, "此用户名已被注册");
            }
            if (p.get("password") == null || !p.get("password").equals(p.get("repassword"))) {
                return msg(0, "两次输入的密码不一致");
            }
            a = record(p, "username", "password", "email", "truename", "phone");
            a.addProperty("userid", maxUserId() + 1);
            a.addProperty("saytext", "");
            // new members join the chat group of the first account
            JsonObject first = accounts.get(0).getAsJsonObject();
            a.addProperty("groupid", str(first, "groupid"));
            a.addProperty("groupname", str(first, "groupname"));
            String pic = p.get("userpicfile") != null ? p.get("userpicfile") : p.get("userpic");
            a.addProperty("userpic", pic != null ? pic : "");
            setPic(ex, p, a, "userpicfile");
            setPic(ex, p, a, "userpic");
            accounts.add(a);
            return loggedIn(a, "注册成功");
        }
        a = session(p);
        if (a == null) {
            return msg(0, "请先登录");
        }
        int userid = a.get("userid").getAsInt();
        switch (enews) {
            case "exit":
                a.remove("rnd");
                return msg(1, "退出成功");
            case "EditInfo":
                for (String key : new String[]{"truename", "saytext", "email", "phone"}) {
                    if (p.get(key) != null) {
                        a.addProperty(key, p.get(key));
                    }
                }
                setPic(ex, p, a, "userpic");
                JsonObject r = msg(1, "修改成功");
                r.add("info", info(a));
                return r;
            case "EditSafeInfo":
                if (!str(a, "password").equals(p.get("oldpassword"))) {
                    return msg(0, "原密码错误");
                }
                if (p.get("password") == null || !p.get("password").equals(p.get("repassword"))) {
                    return msg(0, "两次输入的密码不一致");
                }
                a.addProperty("password", p.get("password"));
                return msg(1, "密码修改成功");
            case "AddFava":
                for (JsonObject f : favas) {
                    if (f.get("userid").getAsInt() == userid && str(f, "aid").equals(p.get("id"))
                            && str(f, "classid").equals(p.get("classid"))) {
                        return msg(0, "您已收藏过此信息");
                    }
                }
                JsonObject item = find(p.get("id"), p.get("classid"));
                JsonObject f = new JsonObject();
                f.addProperty("favaid", String.valueOf(++lastId));
                f.addProperty("classid", p.get("classid"));
                f.addProperty("aid", p.get("id"));
                f.addProperty("title", item == null ? "" : str(item, "title"));
                f.addProperty("favatime", String.valueOf(System.currentTimeMillis() / 1000));
                f.addProperty("smalltext", item == null ? "" : smalltext(item));
                f.addProperty("titlepic", "");
                f.addProperty("userid", userid);
                favas.add(f);
                return msg(1, "收藏成功");
            case "DelFava":
            case "DelFava_All":
                List<String> ids = new ArrayList<>();
                for (String v : p.all("favaid")) {
                    ids.addAll(Arrays.asList(v.split(",")));
                }
                for (Iterator<JsonObject> it = favas.iterator(); it.hasNext(); ) {
                    JsonObject fava = it.next();
                    if (fava.get("userid").getAsInt() == userid && ids.contains(str(fava, "favaid"))) {
                        it.remove();
                    }
                }
                return msg(1, "删除成功");
            case "GetFavaList":
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject fava : favas) {
                    if (fava.get("userid").getAsInt() == userid) {
                        JsonObject copy = fava.deepCopy();
                        copy.remove("userid");
                        mine.add(0, copy);
                    }
                }
                JsonObject info = new JsonObject();
                info.add("list", slice(mine, p.get("page")));
                info.addProperty("pagenum", (mine.size() + PAGE - 1) / PAGE);
                info.addProperty("num", String.valueOf(mine.size()));
                JsonObject list = msg(1, "");
                list.add("info", info);
                return list;
            default:
                return null;
        }
    }

    private JsonObject comment(Params p, String enews) {
        if ("GetPlList".equals(enews)) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : comments) {
                if (str(c, "id").equals(p.get("id")) && str(c, "classid").equals(p.get("classid"))) {
                    JsonObject copy = c.deepCopy();
                    copy.remove("id");
                    copy.remove("classid");
                    found.add(0, copy);
                }
            }
            JsonArray list = slice(found, p.get("page"));
            if (list.size() == 0) {
                return msg(0, "暂无评论");
            }
            JsonObject r = msg(1, "");
            r.add("list", list);
            return r;
        }
        if ("AddAppPl".equals(enews)) {
            JsonObject a = session(p);
            if (a == null) {
                return msg(0, "请先登录");
            }
            JsonObject c = record(p, "id", "classid", "saytext");
            c.addProperty("plid", ++lastId);
            c.addProperty("username", str(a, "username"));
            c.addProperty("saytime", String.valueOf(System.currentTimeMillis() / 1000));
            comments.add(c);
            return msg(1, "评论成功");
        }
        return null;
    }

    /**
     * News items (list fields only) of one class and/or with the keyword in the title.
     */
    private List<JsonObject> filter(String classid, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : news) {
            JsonObject item = e.getAsJsonObject();
            if ((classid == null || str(item, "classid").equals(classid))
                    && (keyword == null || str(item, "title").contains(keyword))) {
                JsonObject copy = item.deepCopy();
                copy.remove("body");
                found.add(copy);
            }
        }
        return found;
    }

    /**
     * {"zt":1,"list":[page]}, or zt 0 past the end.
     */
    private static JsonObject page(List<JsonObject> items, String page) {
        JsonArray list = slice(items, page);
        if (list.size() == 0) {
            return msg(0, "没有更多数据了");
        }
        JsonObject r = new JsonObject();
        r.addProperty("zt", 1);
        r.add("list", list);
        return r;
    }

    private static JsonArray slice(List<JsonObject> items, String page) {
        int from = (Math.max(1, page == null ? 1 : Integer.parseInt(page)) - 1) * PAGE;
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(Math.min(from, items.size()), Math.min(from + PAGE, items.size()))) {
            list.add(item);
        }
        return list;
    }

    private JsonObject find(String id, String classid) {
        for (JsonElement e : news) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "id").equals(id) && str(item, "classid").equals(classid)) {
                return item;
            }
        }
        return null;
    }

    private static String smalltext(JsonObject item) {
        String text = str(item, item.has("body") ? "body" : "newstext").replaceAll("<[^>]*>", "");
        return text.length() > 40 ? text.substring(0, 40) : text;
    }

    private JsonObject account(String username) {
        for (JsonElement e : accounts) {
            if (str(e.getAsJsonObject(), "username").equals(username)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private int maxUserId() {
        int max = 0;
        for (JsonElement e : accounts) {
            max = Math.max(max, e.getAsJsonObject().get("userid").getAsInt());
        }
        return max;
    }

    /**
     * The account whose userid, username and rnd match its last login, or null.
     */
    private JsonObject session(Params p) {
        JsonObject a = account(p.get("username"));
        return a != null && a.has("rnd") && str(a, "rnd").equals(p.get("rnd"))
                && str(a, "userid").equals(p.get("userid")) ? a : null;
    }

    private static JsonObject loggedIn(JsonObject a, String text) {
        a.addProperty("rnd", UUID.randomUUID().toString().replace("-", ""));
        JsonObject r = msg(1, text);
        r.add("info", info(a));
        return r;
    }

    private static JsonObject info(JsonObject a) {
        JsonObject info = new JsonObject();
        info.addProperty("userid", a.get("userid").getAsInt());
        for (String key : new String[]{"username", "rnd", "groupid", "groupname"}) {
            info.addProperty(key, str(a, key));
        }
        info.addProperty("pass", pass(str(a, "username")));
        for (String key : new String[]{"email", "truename", "phone", "saytext", "userpic"}) {
            info.addProperty(key, str(a, key));
        }
        return info;
    }

    /**
     * Stable per account: the first 16 hex digits of SHA-256 over the user name.
     */
    private static String pass(String username) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(("stub:" + username).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores an uploaded file part and points userpic at its url on the requested host.
     */
    private void setPic(HttpExchange ex, Params p, JsonObject a, String part) {
        byte[] file = p.files.get(part);
        if (file != null) {
            String path = "/upload/" + (++lastId) + ".png";
            uploads.put(path, file);
            String scheme = ex instanceof HttpsExchange ? "https://" : "http://";
            a.addProperty("userpic", scheme + ex.getRequestHeaders().getFirst("Host") + path);
        }
    }

    private static JsonObject record(Params p, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.addProperty(key, p.get(key) == null ? "" : p.get(key));
        }
        return o;
    }

    private static JsonObject msg(int zt, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("zt", zt);
        o.addProperty("text", text);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject read(String name) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(dataDir, name)), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /**
     * Parameters from the query, an urlencoded form or a multipart form (text parts and files).
     */
    private static class Params {
        private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
        final Map<String, List<String>> values = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Params(HttpExchange ex) throws IOException {
            addQuery(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            try (InputStream in = ex.getRequestBody()) {
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
                multipart(buf.toByteArray(), ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
            } else if (buf.size() > 0) {
                addQuery(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            }
        }

        String get(String name) {
            List<String> v = values.get(name);
            return v == null ? null : v.get(0);
        }

        List<String> all(String name) {
            List<String> v = values.get(name);
            return v == null ? Collections.<String>emptyList() : v;
        }

        private void add(String name, String value) {
            if (!values.containsKey(name)) {
                values.put(name, new ArrayList<String>());
            }
            values.get(name).add(value);
        }

        private void addQuery(String query) throws UnsupportedEncodingException {
            if (query == null) {
                return;
            }
            for (String pair : query.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    add(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        private void multipart(byte[] body, byte[] delimiter) {
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length + 2;
                int next = indexOf(body, delimiter, start);
                int headEnd = indexOf(body, blank, start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                Matcher m = NAME.matcher(head);
                if (m.find()) {
                    if (head.contains("filename=")) {
                        files.put(m.group(1), content);
                    } else {
                        add(m.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                at = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
