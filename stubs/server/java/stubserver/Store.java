// Stands in for the backend's database: in-memory tables of JSON rows (seeded at start from stubs/server/seed.json and
// stubs/server/files/), the SMS codes it issued, the tokens it handed out, and the uploaded files.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** Seconds a token stays valid (expires_in). */
    static final int TOKEN_SECONDS = 7200;

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String[]> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    /** When a test sets it, the outside payment services (WeChat Pay, Alipay, bank card) answer paid; else unpaid. */
    public volatile boolean paymentsPaid;

    /** Reads the seed file and then every seed-*.json beside it (one per area of the app). */
    void loadSeed(File seed, File dir) throws Exception {
        List<File> seeds = new ArrayList<>();
        seeds.add(seed);
        File[] more = seed.getAbsoluteFile().getParentFile().listFiles((d, n) -> n.startsWith("seed-") && n.endsWith(".json"));
        if (more != null) {
            java.util.Arrays.sort(more);
            seeds.addAll(java.util.Arrays.asList(more));
        }
        for (File f : seeds) {
            try (Reader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
                com.google.gson.stream.JsonReader json = new com.google.gson.stream.JsonReader(in);
                json.setLenient(true);
                for (Map.Entry<String, JsonElement> t : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
                    for (JsonElement row : t.getValue().getAsJsonArray()) add(t.getKey(), row.getAsJsonObject());
                }
            }
        }
        File[] list = dir.listFiles();
        if (list != null) for (File f : list) files.put(f.getName(), Files.readAllBytes(f.toPath()));
    }

    /** Adds a row (tests may add seed rows this way too); returns it. */
    public synchronized JsonObject add(String table, JsonObject row) {
        tables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
        return row;
    }

    /** Removes the row from the table. */
    public synchronized void remove(String table, JsonObject row) {
        tables.getOrDefault(table, new ArrayList<>()).remove(row);
    }

    /** A copy of the table's rows, oldest first. */
    public synchronized List<JsonObject> list(String table) {
        return new ArrayList<>(tables.getOrDefault(table, new ArrayList<>()));
    }

    /** The first row whose field has the value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : tables.getOrDefault(table, new ArrayList<>())) {
            if (value != null && row.has(field) && !row.get(field).isJsonNull() && value.equals(row.get(field).getAsString())) return row;
        }
        return null;
    }

    /**
     * The app's own ledger: moves the user row's field (balance, score, coin, invite_money) by delta and records the move in
     * table "ledger" {user_id, field, money "+x"/"-x", type (recharge|work|withdraw|sign|consume), name, after, create_time}.
     * Refuses (false, nothing moved) when the field would go below zero.
     */
    public synchronized boolean move(JsonObject user, String field, double delta, String type, String name) {
        double before = user.has(field) && !user.get(field).isJsonNull() ? user.get(field).getAsDouble() : 0;
        if (before + delta < 0) return false;
        double after = before + delta;
        if (after == Math.rint(after)) user.addProperty(field, (long) after);
        else user.addProperty(field, after);
        JsonObject row = new JsonObject();
        row.addProperty("id", newId());
        row.addProperty("user_id", user.get("userid").getAsString());
        row.addProperty("field", field);
        String amount = delta == Math.rint(delta) ? String.valueOf((long) Math.abs(delta)) : String.valueOf(Math.abs(delta));
        row.addProperty("money", (delta < 0 ? "-" : "+") + amount);
        row.addProperty("type", type);
        row.addProperty("name", name);
        row.add("after", user.get(field));
        row.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        add("ledger", row);
        return true;
    }

    /** Records a message for the user (table "message", listed by getChatList); workId may be null. Returns it. */
    public synchronized JsonObject message(String userid, String title, String msg, String workId) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(newId()));
        m.addProperty("belongto", userid);
        m.addProperty("msg_title", title);
        m.addProperty("msg", msg);
        m.addProperty("sign_flag", 0);
        if (workId != null) m.addProperty("workId", workId);
        m.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        return add("message", m);
    }

    synchronized long newId() {
        return nextId++;
    }

    /** Issues a new 6-digit SMS code for the phone (it replaces any earlier one) and logs it. */
    synchronized String issueCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        StubServer.log("SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last SMS code issued for the phone and not yet used, or null. */
    public synchronized String code(String phone) {
        return codes.get(phone);
    }

    /** True when the code is the one issued for the phone; it is then used up. */
    synchronized boolean takeCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    /** Hands out a token pair for the user: {access_token, token_type, refresh_token, expires_in}. */
    synchronized JsonObject issueToken(String userid) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        tokens.put(access, new String[]{userid, String.valueOf(System.currentTimeMillis() + TOKEN_SECONDS * 1000L)});
        JsonObject t = new JsonObject();
        t.addProperty("access_token", access);
        t.addProperty("token_type", "bearer");
        t.addProperty("refresh_token", refresh);
        t.addProperty("expires_in", TOKEN_SECONDS);
        return t;
    }

    /** The user row of a live access token, or null. */
    public synchronized JsonObject userOfToken(String token) {
        String[] t = token == null ? null : tokens.get(token);
        if (t == null || System.currentTimeMillis() > Long.parseLong(t[1])) return null;
        return find("user", "userid", t[0]);
    }

    /** Stores an uploaded file under a new name, which it returns. */
    synchronized String saveFile(String filename, byte[] bytes) {
        String name = newId() + "-" + new File(filename).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, bytes);
        return name;
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }
}
