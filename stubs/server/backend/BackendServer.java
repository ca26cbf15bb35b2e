// A stand-in for the app's backend, which can't be had here: a small HTTP server that answers every
// call of the app's api interface from in-memory state seeded by seed.json (users, sessions, reset
// codes, markets, limits, texts, wallet entries and histories), and serves the chart page and the
// slide images. Each start begins afresh from the seed. Run: java backend.BackendServer [port]
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final List<String> CALLS = Arrays.asList("/login", "/whatsapp", "/forget", "/dashboard", "/update", "/history", "/statement", "/subscribe");
    private static final String[] DETAILS = {"bankname", "ifsc", "accountno", "holder", "gpay", "phonepay", "paytm", "upi", "email"};
    private static final Pattern BID = Pattern.compile("(open|close) - ([0-9]+)");

    private final HttpServer server;
    private final JsonObject seed;
    private final Map<String, String> sessions = new HashMap<>(); // token -> number
    private final Map<String, String> codes = new HashMap<>();    // number -> reset code still valid
    private final Map<String, String> sent = new HashMap<>();     // number -> last code sent
    private final Random random = new SecureRandom();

    private BackendServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0 = a free one) with fresh state from the seed. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last verification code "sent by SMS" to the number, or null. */
    public synchronized String codeSentTo(String number) {
        return sent.get(number);
    }

    /** Changes one of the texts, links or rates that the dashboard sends, as the operator would. */
    public synchronized void setSetting(String key, String value) {
        seed.getAsJsonObject("settings").addProperty(key, value);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://localhost:" + backend.port() + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/chart")) {
            chart(ex);
        } else if (path.matches("/slide/[0-9]+\\.png")) {
            try (InputStream in = BackendServer.class.getResourceAsStream("/slides/" + path.substring(7))) {
                if (in == null) send(ex, 404, "text/plain", "No such slide".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/png", in.readAllBytes());
            }
        } else if (!CALLS.contains(path)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            JsonObject answer;
            try {
                JsonObject d = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                answer = answer(path, d == null ? new JsonObject() : d, ex.getRequestHeaders().getFirst("Host"));
            } catch (RuntimeException e) {
                answer = reply(false, "Invalid Request");
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, JsonObject d, String host) {
        if (!s(seed, "subdomain").equals(s(d, "subdomain"))) return reply(false, "Unknown app");
        if (path.equals("/whatsapp")) return reply(true, s(seed.getAsJsonObject("settings"), "whatsapp"));
        if (path.equals("/login")) return login(d);
        if (path.equals("/forget")) return forget(d);
        String number = s(d, "username");
        JsonObject user = user(number);
        if (user == null || !number.equals(sessions.get(s(d, "token")))) return reply(false, "Token Expire");
        switch (path) {
            case "/dashboard": return dashboard(user, number, host);
            case "/update": return update(user, d);
            case "/history": return history(user, d);
            case "/statement": return list(user.getAsJsonArray("statement"), null, d);
            default: return subscribe(user, d);
        }
    }

    private JsonObject login(JsonObject d) {
        String number = s(d, "username");
        JsonObject user = user(number);
        if (user == null) return reply(false, "Number is not registered");
        if (!s(d, "password").isEmpty()) {
            if (!s(d, "password").equals(s(user, "password"))) return reply(false, "Wrong Password");
        } else if (!s(d, "pin").equals(s(user, "pin"))) {
            return reply(false, "Wrong Pin");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, number);
        JsonObject r = reply(true, "Login Successful");
        r.addProperty("token", token);
        r.addProperty("account", s(user, "status"));
        for (String k : new String[]{"gpay", "phonepay", "paytm", "bankname", "ifsc", "accountno"}) r.addProperty(k, s(user, k));
        return r;
    }

    private JsonObject forget(JsonObject d) {
        String number = s(d, "mobile");
        if (s(d, "otp").isEmpty()) {
            if (user(number) == null) return reply(false, "Number is not registered");
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(number, code);
            sent.put(number, code);
            System.out.println("SMS to " + number + ": your verification code is " + code);
            return reply(true, "Verification code sent");
        }
        if (!s(d, "otp").equals(codes.get(number))) return reply(false, "Wrong Verification Code");
        codes.remove(number);
        user(number).addProperty("password", s(d, "password"));
        user(number).addProperty("pin", s(d, "pin"));
        return reply(true, "Password changed successfully");
    }

    private JsonObject dashboard(JsonObject user, String number, String host) {
        JsonObject r = reply(true, "Dashboard");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("settings").entrySet()) r.add(e.getKey(), e.getValue());
        r.addProperty("wallet", s(user, "wallet"));
        r.addProperty("account", s(user, "status"));
        r.addProperty("result", s(user, "result"));
        r.addProperty("name", s(user, "name"));
        r.addProperty("usercall", number);
        JsonObject payment = new JsonObject();
        payment.addProperty("ahn", s(user, "paytm"));
        payment.addProperty("upi", s(user, "phonepay"));
        payment.addProperty("an", s(user, "gpay"));
        payment.addProperty("ifsc", s(user, "ifsc"));
        r.add("payment", one(payment));
        r.add("notifications", seed.get("notifications"));
        r.add("game", seed.get("markets"));
        JsonArray slider = new JsonArray();
        for (JsonElement name : seed.getAsJsonArray("slides")) {
            JsonObject slide = new JsonObject();
            slide.addProperty("image", "http://" + (host == null ? "localhost:" + port() : host) + "/slide/" + name.getAsString());
            slider.add(slide);
        }
        r.add("slider", slider);
        r.add("data", one(seed.get("limits")));
        return r;
    }

    private JsonObject update(JsonObject user, JsonObject d) {
        if (!s(d, "result").isEmpty()) user.addProperty("result", s(d, "result"));
        for (String k : DETAILS) if (!s(d, k).isEmpty()) user.addProperty(k, s(d, k));
        return reply(true, "Updated Successfully");
    }

    private JsonObject subscribe(JsonObject user, JsonObject d) {
        String type = s(d, "type"), remark = s(d, "remark");
        long amount = s(d, "amount").matches("[0-9]{1,12}") ? Long.parseLong(s(d, "amount")) : 0;
        long wallet = user.get("wallet").getAsLong();
        switch (type) {
            case "withdraw":
                if (amount <= 0) return reply(false, "Invalid Amount");
                if (amount > wallet) return reply(false, "Insufficient Balance");
                record(user, "withdraw", s(d, "mode"), "pending", remark, -amount);
                return reply(true, "Withdraw Request Submitted");
            case "deposit":
                if (amount <= 0) return reply(false, "Invalid Amount");
                record(user, "deposit", s(d, "mode"), "success", remark, amount);
                return reply(true, "Points Added Successfully");
            case "bid":
                JsonObject market = market(s(d, "game"));
                if (market == null) return reply(false, "Invalid Game");
                Matcher bid = BID.matcher(remark);
                if (!bid.matches()) return reply(false, "Invalid Digits");
                LocalTime now = LocalTime.now().truncatedTo(ChronoUnit.MINUTES);
                if (!now.isBefore(LocalTime.parse(s(market, bid.group(1) + "_time")))) return reply(false, "Time Up !");
                if (amount <= 0) return reply(false, "Invalid Amount");
                if (amount > wallet) return reply(false, "Insufficient Balance");
                record(user, "bid", s(d, "mode"), "success", s(d, "game") + " (" + bid.group(1) + ") " + bid.group(2), -amount);
                return reply(true, "Bid Placed Successfully");
            default:
                return reply(false, "Invalid Request");
        }
    }

    /** Changes the wallet, and keeps the history row and the statement entry with before and after. */
    private void record(JsonObject user, String mode, String type, String status, String remark, long change) {
        long before = user.get("wallet").getAsLong();
        user.addProperty("wallet", before + change);
        LocalDateTime now = LocalDateTime.now();
        JsonObject row = new JsonObject();
        row.addProperty("mode", mode);
        row.addProperty("type", type);
        row.addProperty("status", status);
        row.addProperty("remark", remark);
        row.addProperty("amount", String.valueOf(Math.abs(change)));
        row.addProperty("date", now.toLocalDate().toString());
        row.addProperty("time", now.format(DateTimeFormatter.ofPattern("HH:mm")));
        user.getAsJsonArray("history").add(row);
        JsonObject entry = row.deepCopy();
        entry.addProperty("before", String.valueOf(before));
        entry.addProperty("after", String.valueOf(before + change));
        user.getAsJsonArray("statement").add(entry);
    }

    private JsonObject history(JsonObject user, JsonObject d) {
        if (!s(d, "amount").equals("list")) return list(user.getAsJsonArray("history"), s(d, "types"), d);
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonElement> u : seed.getAsJsonObject("users").entrySet()) {
            for (JsonElement e : u.getValue().getAsJsonObject().getAsJsonArray("history")) {
                JsonObject win = e.getAsJsonObject();
                if (!s(win, "mode").equals("winning")) continue;
                JsonObject row = new JsonObject();
                row.addProperty("remark", s(u.getValue().getAsJsonObject(), "name") + " - " + s(win, "remark"));
                row.addProperty("amount", s(win, "amount"));
                row.addProperty("date", "1");
                row.addProperty("time", "");
                rows.add(row);
            }
        }
        return rows(rows);
    }

    /** The rows of the mode (all when null), newest first, within start_date..end_date when both are set. */
    private JsonObject list(JsonArray source, String mode, JsonObject d) {
        boolean range = !s(d, "start_date").isEmpty() && !s(d, "end_date").isEmpty();
        LocalDate from = null, to = null;
        try {
            if (range) {
                from = LocalDate.parse(s(d, "start_date"), DAY);
                to = LocalDate.parse(s(d, "end_date"), DAY);
            }
        } catch (DateTimeParseException e) {
            return reply(false, "Invalid Date");
        }
        JsonArray rows = new JsonArray();
        for (int i = source.size() - 1; i >= 0; i--) {
            JsonObject row = source.get(i).getAsJsonObject();
            if (mode != null && !mode.equals(s(row, "mode"))) continue;
            LocalDate day = range ? LocalDate.parse(s(row, "date"), DAY) : null;
            if (range && (day.isBefore(from) || day.isAfter(to))) continue;
            rows.add(row);
        }
        return rows(rows);
    }

    private void chart(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery(), name = "";
        for (String part : query == null ? new String[0] : query.split("&")) {
            if (part.startsWith("game=")) name = URLDecoder.decode(part.substring(5), StandardCharsets.UTF_8);
        }
        JsonObject market = market(name);
        if (market == null) {
            send(ex, 404, "text/plain", "Unknown game".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder html = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body><h2>")
                .append(name).append("</h2><table border=\"1\"><tr><th>Date</th><th>Result</th></tr>");
        for (JsonElement e : market.getAsJsonArray("chart")) {
            JsonObject row = e.getAsJsonObject();
            html.append("<tr><td>").append(s(row, "date")).append("</td><td>").append(s(row, "one")).append(s(row, "two")).append("</td></tr>");
        }
        html.append("</table><button onclick=\"Android.closeWebView()\">Close</button></body></html>");
        send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject user(String number) {
        return seed.getAsJsonObject("users").getAsJsonObject(number);
    }

    private JsonObject market(String name) {
        for (JsonElement e : seed.getAsJsonArray("markets")) {
            if (s(e.getAsJsonObject(), "game_name").equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject reply(boolean status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject rows(JsonArray rows) {
        JsonObject r = reply(true, rows.size() + " entries");
        r.add("data", rows);
        return r;
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
