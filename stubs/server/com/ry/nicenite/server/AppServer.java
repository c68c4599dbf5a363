// Stand-in for the app's own web server, which is not to be had: a small working replacement on the JDK's HTTP server.
// It serves the endpoints that unnamed.ApiService declares (matched on the last path segment, the method's name), answers
// {code, message, data} as BaseResponse reads it (200 on success, 500 for a missing or unknown token) and keeps its state
// in memory: accounts, SMS codes (printed on the console, since nothing can send an SMS here), tokens, user info, feedback,
// device bindings, uploaded snore rows and inflation times. Reports are computed from the uploaded rows. It also serves the
// files it names itself: the app package, the firmware zip and the music tracks (WAV).
// It issues no licence: every getLicense is refused, so a pillow stays not activated.
package com.ry.nicenite.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppServer {

    /** One account, keyed by phone number. */
    static class Account {
        String phone;
        String password = "";
        String nickName = "";
        int sex;
        String birthday = "";
        String height = "";
        String weight = "";
        String deviceId = "";
        final List<JsonObject> snoreRows = new ArrayList<>();
        final List<Long> inflateTimes = new ArrayList<>();
    }

    private final HttpServer http;
    private final Properties config = new Properties();
    private final JsonObject faq;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Integer> smsCodes = new HashMap<>();
    private final Map<String, String> bindings = new HashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    private final Random random = new Random();

    public AppServer(int port) throws IOException {
        File data = dataDir();
        try (InputStream in = Files.newInputStream(new File(data, "server.properties").toPath())) {
            config.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        faq = JsonParser.parseString(new String(Files.readAllBytes(new File(data, "faq.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    private static File dataDir() {
        File dir = new File("stubs/server/data");
        return dir.isDirectory() ? dir : new File(System.getProperty("nicenite.server.data", "data"));
    }

    public AppServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's RetrofitClient is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public synchronized Integer lastCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized void setConfig(String key, String value) {
        config.setProperty(key, value);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8088);
        AppServer server = new AppServer(port).start();
        System.out.println("server replacement listening on " + server.url());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            JsonObject json = null;
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else {
                parseForm(text, params);
            }
            String method = path.substring(path.lastIndexOf('/') + 1);
            String token = ex.getRequestHeaders().getFirst("token");
            JsonObject reply;
            synchronized (this) {
                reply = dispatch(method, token, params, json);
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    reply(400, "bad request: " + e.getMessage(), null).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(200, "success", data != null ? data : new JsonObject());
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject dispatch(String method, String token, Map<String, String> p, JsonObject body) throws Exception {
        switch (method) {
            case "login":
                return login(p);
            case "getVerificationCode":
                return verificationCode(p);
            case "updatePassword":
                return updatePassword(token, p);
            default:
                break;
        }
        Account user = token == null ? null : accounts.get(tokens.get(token));
        if (user == null) {
            return reply(500, "token is missing or unknown, please log in again", null);
        }
        switch (method) {
            case "getUserInfo":
                return userInfo(user);
            case "saveUserInfo":
                user.nickName = p.getOrDefault("nickName", user.nickName);
                user.sex = Integer.parseInt(p.getOrDefault("sex", "" + user.sex));
                user.birthday = p.getOrDefault("birthday", user.birthday);
                user.height = p.getOrDefault("height", user.height);
                user.weight = p.getOrDefault("weight", user.weight);
                return ok(null);
            case "feedBack":
                if (p.getOrDefault("content", "").trim().isEmpty()) {
                    return reply(400, "the feedback is empty", null);
                }
                JsonObject f = new JsonObject();
                f.addProperty("phone", user.phone);
                f.addProperty("type", p.getOrDefault("type", "1"));
                f.addProperty("content", p.get("content"));
                feedback.add(f);
                return ok(null);
            case "getLastVersion":
                return lastVersion();
            case "getMusicFetch":
                return ok(page(catalogue()));
            case "getMusicList":
                return ok(catalogue());
            case "uploadVoicesData":
                for (JsonElement e : body.getAsJsonArray("snoreInfoList")) {
                    JsonObject row = e.getAsJsonObject();
                    user.snoreRows.removeIf(r -> r.get("startTime").getAsLong() == row.get("startTime").getAsLong());
                    user.snoreRows.add(row);
                }
                return ok(null);
            case "uploadInflateData":
                for (JsonElement e : body.getAsJsonArray("airPressureList")) {
                    user.inflateTimes.add(e.getAsJsonObject().get("inflateStarTime").getAsLong());
                }
                return ok(null);
            case "getCountOfSnore":
                return countOfSnore(user, p);
            case "getQualityOfSleep":
                return qualityOfSleep(user, p);
            case "getSnoreData":
                return snoreData(user, p);
            case "snoreDbByTime":
                return snoreDbByTime(user, p);
            case "getLicense": // a licence server's stand-in: it issues none
                return reply(403, "no licence is issued for this device", null);
            case "bindDevice":
                return bind(user, p);
            case "unbindDevice":
                if (!p.getOrDefault("deviceId", "").equals(user.deviceId) || user.deviceId.isEmpty()) {
                    return reply(400, "this device is not bound to the account", null);
                }
                bindings.remove(user.deviceId);
                user.deviceId = "";
                return ok(null);
            case "getFAQ":
                return faq(p, null);
            case "getFaqContent":
                return faq(p, p.get("id"));
            default:
                return reply(404, "unknown method " + method, null);
        }
    }

    private String newToken(Account account) {
        tokens.values().remove(account.phone);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.phone);
        return token;
    }

    private boolean codeMatches(Map<String, String> p, String phone) {
        Integer code = smsCodes.get(phone);
        return code != null && String.valueOf(code).equals(p.get("verificationCode"));
    }

    private JsonObject login(Map<String, String> p) {
        String phone = p.getOrDefault("name", "");
        if (phone.isEmpty()) {
            return reply(400, "the phone number is empty", null);
        }
        Account account = accounts.get(phone);
        JsonObject data = new JsonObject();
        if (p.containsKey("verificationCode")) {
            if (!codeMatches(p, phone)) {
                return reply(400, "the verification code is wrong", null);
            }
            smsCodes.remove(phone);
            if (p.containsKey("password")) {
                // registration: a new account gets regist 1, an existing one 0 ("user exists")
                if (account != null) {
                    data.addProperty("regist", 0);
                    return ok(data);
                }
                account = newAccount(phone, p.get("password"));
                data.addProperty("regist", 1);
            } else {
                // code login: an unknown phone becomes a new account that still has to set its password
                data.addProperty("regist", account == null ? 1 : 0);
                if (account == null) {
                    account = newAccount(phone, "");
                }
            }
        } else {
            if (account == null) {
                return reply(400, "this phone number has no account", null);
            }
            if (account.password.isEmpty() || !account.password.equals(p.get("password"))) {
                return reply(400, "the password is wrong", null);
            }
            data.addProperty("regist", 0);
        }
        data.addProperty("token", newToken(account));
        return ok(data);
    }

    private Account newAccount(String phone, String password) {
        Account account = new Account();
        account.phone = phone;
        account.password = password == null ? "" : password;
        accounts.put(phone, account);
        return account;
    }

    private JsonObject verificationCode(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        if (phone.isEmpty()) {
            return reply(400, "the phone number is empty", null);
        }
        int code = 100000 + random.nextInt(900000);
        smsCodes.put(phone, code);
        System.out.println("SMS to +" + p.getOrDefault("areaCode", "") + " " + phone + ": your verification code is " + code);
        // The code goes by SMS only; it is checked here when it comes back (login, updatePassword).
        return ok(null);
    }

    private JsonObject updatePassword(String token, Map<String, String> p) {
        String password = p.getOrDefault("newPassword", "");
        if (password.isEmpty()) {
            return reply(400, "the new password is empty", null);
        }
        Account account;
        if (p.containsKey("phone")) {
            if (!codeMatches(p, p.get("phone"))) {
                return reply(400, "the verification code is wrong", null);
            }
            smsCodes.remove(p.get("phone"));
            account = accounts.get(p.get("phone"));
            if (account == null) {
                account = newAccount(p.get("phone"), "");
            }
        } else {
            account = token == null ? null : accounts.get(tokens.get(token));
            if (account == null) {
                return reply(500, "token is missing or unknown, please log in again", null);
            }
        }
        account.password = password;
        return ok(null);
    }

    private JsonObject userInfo(Account user) {
        JsonObject bean = new JsonObject();
        bean.addProperty("nickName", user.nickName);
        bean.addProperty("phone", user.phone);
        bean.addProperty("sex", user.sex);
        bean.addProperty("birthday", user.birthday);
        bean.addProperty("height", user.height);
        bean.addProperty("weight", user.weight);
        bean.addProperty("device_id", user.deviceId);
        JsonArray list = new JsonArray();
        list.add(bean);
        return ok(page(list));
    }

    private static JsonObject page(JsonArray content) {
        JsonObject o = new JsonObject();
        o.add("content", content);
        o.addProperty("totalElements", content.size());
        return o;
    }

    private JsonObject lastVersion() {
        String latest = config.getProperty("app.latest");
        String hardware = config.getProperty("hardware.latest");
        JsonObject version = new JsonObject();
        version.addProperty("versionNum", latest);
        version.addProperty("versionAtleastNum", config.getProperty("app.atleast"));
        version.addProperty("describe", config.getProperty("app.describe"));
        version.addProperty("updatePackageUrl", url() + "files/app-" + latest + ".apk");
        version.addProperty("title", "V " + latest);
        JsonArray content = new JsonArray();
        content.add(version);
        JsonObject data = page(content);
        JsonObject latestVersions = new JsonObject();
        latestVersions.addProperty("android", latest);
        latestVersions.addProperty("hardware", hardware);
        data.add("latestVersions", latestVersions);
        JsonObject atleast = new JsonObject();
        atleast.addProperty("android", config.getProperty("app.atleast"));
        data.add("atleastVersions", atleast);
        JsonObject urls = new JsonObject();
        urls.addProperty("hardware", url() + "files/firmware-" + hardware + ".zip");
        data.add("latestUrls", urls);
        return ok(data);
    }

    private JsonArray catalogue() {
        JsonArray list = new JsonArray();
        for (int code = 1; config.containsKey("music." + code); code++) {
            JsonObject m = new JsonObject();
            m.addProperty("code", code);
            m.addProperty("name", config.getProperty("music." + code));
            m.addProperty("url", url() + "files/music/" + code + ".wav");
            list.add(m);
        }
        return list;
    }

    private JsonObject bind(Account user, Map<String, String> p) {
        String deviceId = p.getOrDefault("deviceId", "");
        if (deviceId.isEmpty()) {
            return reply(400, "the device id is empty", null);
        }
        String owner = bindings.get(deviceId);
        if (owner != null && !owner.equals(user.phone)) {
            return reply(400, "this device is bound to another account", null);
        }
        bindings.put(deviceId, user.phone);
        user.deviceId = deviceId;
        return ok(null);
    }

    private JsonObject faq(Map<String, String> p, String id) {
        String language = p.getOrDefault("language", "en");
        JsonArray all = faq.getAsJsonArray(language.startsWith("zh") || "1".equals(language) ? "zh" : "en");
        String search = p.getOrDefault("search", "").toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement e : all) {
            JsonObject item = e.getAsJsonObject();
            boolean match = id != null ? item.get("id").getAsString().equals(id)
                    : (item.get("question").getAsString() + " " + item.get("answer").getAsString()).toLowerCase().contains(search);
            if (match) {
                found.add(item);
            }
        }
        return ok(page(found));
    }

    // ---------------------------------------------------------------- reports, computed from the uploaded rows

    private static long seconds(Map<String, String> p, String key, String alt) {
        String v = p.containsKey(key) ? p.get(key) : p.get(alt);
        return v == null || v.isEmpty() ? 0 : Long.parseLong(v);
    }

    private static List<JsonObject> rows(Account user, long start, long end) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : user.snoreRows) {
            long t = r.get("startTime").getAsLong();
            if (t >= start && t <= end) {
                list.add(r);
            }
        }
        list.sort((a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
        return list;
    }

    private JsonObject countOfSnore(Account user, Map<String, String> p) {
        long start = seconds(p, "starTime", "startTime");
        long end = seconds(p, "endTime", "endTime");
        int count = 0;
        for (JsonObject r : rows(user, start, end)) {
            count += r.get("snoreCount").getAsInt();
        }
        long first = Long.MAX_VALUE;
        for (JsonObject r : user.snoreRows) {
            first = Math.min(first, r.get("startTime").getAsLong());
        }
        JsonObject data = new JsonObject();
        data.addProperty("countSnore", count);
        data.addProperty("firstTime", first == Long.MAX_VALUE ? "" : String.valueOf(first));
        return ok(data);
    }

    /** A day's grade: the share of its readings without snoring, in percent. */
    static int grade(List<JsonObject> rows) {
        int quiet = 0;
        for (JsonObject r : rows) {
            if (r.get("is_snore").getAsInt() == 0) {
                quiet++;
            }
        }
        return rows.isEmpty() ? 0 : Math.round(100f * quiet / rows.size());
    }

    private JsonObject qualityOfSleep(Account user, Map<String, String> p) {
        long start = seconds(p, "starTime", "startTime");
        long end = seconds(p, "endTime", "endTime");
        TreeMap<Long, List<JsonObject>> days = new TreeMap<>();
        for (JsonObject r : rows(user, start, end)) {
            long t = r.get("startTime").getAsLong();
            long day = start + (t - start) / 86400 * 86400;
            days.computeIfAbsent(day, k -> new ArrayList<>()).add(r);
        }
        JsonArray content = new JsonArray();
        int sum = 0;
        for (Map.Entry<Long, List<JsonObject>> e : days.entrySet()) {
            JsonObject item = new JsonObject();
            int g = grade(e.getValue());
            item.addProperty("time", e.getKey());
            item.addProperty("value", g);
            content.add(item);
            sum += g;
        }
        JsonObject data = page(content);
        data.addProperty("assessGradeWithAvg", days.isEmpty() ? 0 : Math.round((float) sum / days.size()));
        return ok(data);
    }

    private JsonObject snoreData(Account user, Map<String, String> p) {
        long start = seconds(p, "startTime", "starTime");
        long end = seconds(p, "endTime", "endTime");
        List<JsonObject> list = rows(user, start, end);
        JsonObject data = new JsonObject();
        if (list.isEmpty()) {
            data.addProperty("snoringTimes", "--");
            return ok(data);
        }
        int count = 0;
        float max = -Float.MAX_VALUE, min = Float.MAX_VALUE, sum = 0;
        for (JsonObject r : list) {
            float db = r.get("maxDecibel").getAsFloat();
            count += r.get("snoreCount").getAsInt();
            max = Math.max(max, db);
            min = Math.min(min, db);
            sum += db;
        }
        int stops = 0;
        for (long t : user.inflateTimes) {
            if (t >= start && t <= end) {
                stops++;
            }
        }
        int stopSeconds = stops * 10;
        data.addProperty("snoringCount", String.valueOf(count));
        // each snore is counted as three seconds of snoring
        data.addProperty("snoringTimes", String.valueOf(count * 3));
        data.addProperty("maxDB", String.format("%.1f", max));
        data.addProperty("minDB", String.format("%.1f", min));
        data.addProperty("avgDB", String.format("%.1f", sum / list.size()));
        data.addProperty("stopSnoreTimes", String.valueOf(stops));
        data.addProperty("stopSnoreTime", (stopSeconds / 3600) + ":" + (stopSeconds / 60 % 60) + ":" + (stopSeconds % 60));
        data.addProperty("noiseIndex", String.valueOf(Math.round(sum / list.size() / 10)));
        data.addProperty("startTime", list.get(0).get("startTime").getAsLong());
        data.addProperty("endTime", list.get(list.size() - 1).get("startTime").getAsLong());
        return ok(data);
    }

    private JsonObject snoreDbByTime(Account user, Map<String, String> p) {
        long start = seconds(p, "startTime", "starTime");
        long end = seconds(p, "endTime", "endTime");
        TreeMap<Long, float[]> minutes = new TreeMap<>();
        for (JsonObject r : rows(user, start, end)) {
            long minute = r.get("startTime").getAsLong() / 60 * 60;
            float[] acc = minutes.computeIfAbsent(minute, k -> new float[2]);
            acc[0] += r.get("maxDecibel").getAsFloat();
            acc[1]++;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, float[]> e : minutes.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("stime", e.getKey());
            o.addProperty("avgDb", e.getValue()[0] / e.getValue()[1]);
            list.add(o);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- files

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        String type = "application/octet-stream";
        if (name.startsWith("music/") && name.endsWith(".wav")) {
            int code = Integer.parseInt(name.substring(6, name.length() - 4));
            if (!config.containsKey("music." + code)) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            bytes = wav(220 + 110 * code);
            type = "audio/wav";
        } else if (name.startsWith("firmware-") && name.endsWith(".zip")) {
            bytes = firmwareZip(name.substring(9, name.length() - 4));
            type = "application/zip";
        } else if (name.startsWith("app-") && name.endsWith(".apk")) {
            bytes = ("app package " + name).getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.android.package-archive";
        } else {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, type, bytes);
    }

    /** One second of a sine tone, 8 kHz, 8-bit mono PCM. */
    static byte[] wav(int frequency) {
        int rate = 8000, n = rate;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + n);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate);
        writeShort(out, 1);
        writeShort(out, 8);
        writeAscii(out, "data");
        writeInt(out, n);
        for (int i = 0; i < n; i++) {
            out.write((int) (128 + 100 * Math.sin(2 * Math.PI * frequency * i / rate)));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.write(s.getBytes(StandardCharsets.US_ASCII), 0, s.length());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v & 0xffff);
        writeShort(out, v >>> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }

    /** The firmware package: one algorithm file (.so) of the version's bytes. */
    static byte[] firmwareZip(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("algorithm.so"));
            byte[] body = new byte[600];
            byte[] v = version.getBytes(StandardCharsets.US_ASCII);
            for (int i = 0; i < body.length; i++) {
                body[i] = v[i % v.length];
            }
            zip.write(body);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
