// Stand-in for the app's backend server, for local runs and tests: its data (from data.json) and what each endpoint does with it.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State of the stand-in server: the lists of data.json (changed by the POSTs) and the open
 * sessions. Each method answers one endpoint; ids are compared as strings, so 7 and "7" match.
 */
final class StubData {
    /** One HTTP answer. */
    record Reply(int status, String type, byte[] body) {
        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply message(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return json(status, o);
        }

        static Reply ok() {
            return message(200, "OK");
        }
    }

    /** What a token stands for: the four ids of the QR it was issued for. */
    record Session(String companyId, String depositId, String inventoryId, String teamId) {}

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Set<String> UPDATE_MODES = Set.of("none", "optional", "mandatory", "corrupt");
    /** Query keys (lower case) that lists are filtered by and that must match the session. */
    private static final List<String> SCOPE = List.of("companyid", "depositid", "inventoryid", "teamid");

    private final Path file;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    private JsonObject data;
    private byte[] apk;
    private String apkSha256;
    private String updateMode;

    StubData(Path file) throws IOException {
        this.file = file;
        load();
    }

    /** (Re)reads data.json and update file, and ends every session. */
    synchronized void load() throws IOException {
        data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        apk = Files.readAllBytes(file.resolveSibling(str(offered(), "File")));
        try {
            apkSha256 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(apk));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        setUpdateMode(str(data.getAsJsonObject("appVersion"), "mode"));
        sessions.clear();
    }

    synchronized void setUpdateMode(String mode) {
        if (!UPDATE_MODES.contains(mode)) throw new IllegalArgumentException("update mode " + mode + " is not one of " + UPDATE_MODES);
        updateMode = mode;
    }

    synchronized String updateMode() {
        return updateMode;
    }

    synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    synchronized Set<String> tokens() {
        return Set.copyOf(sessions.keySet());
    }

    // ---- login -------------------------------------------------------------------------------

    /** GET qrValidator?companyid&depositid&inventoryid&teamid: checks the ids, issues a token. */
    synchronized Reply qrValidator(Map<String, String> q) {
        String c = q.get("companyid"), d = q.get("depositid"), i = q.get("inventoryid"), t = q.get("teamid");
        if (blank(c) || blank(d) || blank(i) || blank(t))
            return Reply.message(400, "El QR debe indicar empresa, depósito, inventario y equipo");
        JsonObject company = find("companies", "CompanyId", c);
        if (company == null) return Reply.message(404, "QR inválido: la empresa " + c + " no existe");
        JsonObject deposit = find("deposits", "CompanyId", c, "DepositId", d);
        if (deposit == null) return Reply.message(404, "QR inválido: el depósito " + d + " no existe en la empresa " + c);
        if ("true".equalsIgnoreCase(str(deposit, "Disabled")))
            return Reply.message(403, "El depósito " + str(deposit, "Name") + " está deshabilitado");
        if (find("inventories", "DepositId", d, "InventoryId", i) == null)
            return Reply.message(404, "QR inválido: el inventario " + i + " no existe en el depósito " + d);
        JsonObject team = find("teams", "InventoryId", i, "TeamId", t);
        if (team == null) return Reply.message(404, "QR inválido: el equipo " + t + " no participa del inventario " + i);
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        sessions.put(token, new Session(c, d, i, t));
        JsonObject jwt = new JsonObject();
        jwt.addProperty("Token", token);
        jwt.addProperty("CompanyName", str(company, "Name"));
        jwt.addProperty("DepositName", str(deposit, "Name"));
        jwt.addProperty("TeamName", str(team, "Name"));
        return Reply.json(200, jwt);
    }

    /** POST logoutApp: the token ends. */
    synchronized Reply logout(String token) {
        sessions.remove(token);
        return Reply.ok();
    }

    // ---- lists -------------------------------------------------------------------------------

    /** GET positions, articlesSku, helpOptions, nonContablePositions, tasksInstock: {"results":[…]}. */
    synchronized Reply list(String name, Session s, Map<String, String> q) {
        Reply refused = outOfScope(s, q);
        if (refused != null) return refused;
        JsonArray results = new JsonArray();
        for (JsonObject o : filtered(name, q))
            if (!name.equals("tasksInstock") || "Pending".equals(str(o, "Status"))) results.add(o.deepCopy());
        JsonObject out = new JsonObject();
        out.add("results", results);
        return Reply.json(200, out);
    }

    /**
     * GET articles: without pageIndex {"count":N,"data":[first pageSize]} (the app asks with
     * pageSize=1 for the count); with pageIndex (from 0) {"results":[that page],"count":N}.
     */
    synchronized Reply articles(Session s, Map<String, String> q) {
        Reply refused = outOfScope(s, q);
        if (refused != null) return refused;
        List<JsonObject> all = filtered("articles", q);
        int size, index;
        try {
            size = Integer.parseInt(q.getOrDefault("pagesize", "1000"));
            index = q.containsKey("pageindex") ? Integer.parseInt(q.get("pageindex")) : -1;
        } catch (NumberFormatException e) {
            return Reply.message(400, "pageIndex y pageSize deben ser números");
        }
        if (size < 1 || index < -1) return Reply.message(400, "pageIndex o pageSize fuera de rango");
        JsonArray page = new JsonArray();
        int from = Math.max(index, 0) * size;
        for (int k = from; k < Math.min(all.size(), from + size); k++) page.add(all.get(k).deepCopy());
        JsonObject out = new JsonObject();
        out.addProperty("count", all.size());
        out.add(index < 0 ? "data" : "results", page);
        return Reply.json(200, out);
    }

    /** GET deposits?companyId&depositId: the bare Deposit object, with its CompanyName. */
    synchronized Reply deposit(Session s, Map<String, String> q) {
        Reply refused = outOfScope(s, q);
        if (refused != null) return refused;
        if (blank(q.get("companyid")) || blank(q.get("depositid"))) return Reply.message(400, "Faltan companyId o depositId");
        JsonObject deposit = find("deposits", "CompanyId", q.get("companyid"), "DepositId", q.get("depositid"));
        if (deposit == null) return Reply.message(404, "El depósito " + q.get("depositid") + " no existe");
        JsonObject out = deposit.deepCopy();
        out.addProperty("CompanyName", str(find("companies", "CompanyId", str(deposit, "CompanyId")), "Name"));
        return Reply.json(200, out);
    }

    // ---- posts -------------------------------------------------------------------------------

    /** POST inventory (a Counting): kept; a recount (CountInstance > 0) closes the team's task there. */
    synchronized Reply counting(Session s, String body) {
        JsonObject c = object(body);
        if (c == null) return Reply.message(400, "El conteo no es un objeto JSON");
        if (num(c, "CountInstance") > 0) {
            JsonObject task = find("tasksInstock", "InventoryId", s.inventoryId(), "TeamId", s.teamId(),
                    "PositionId", str(c, "PositionId"), "Status", "Pending");
            if (task != null) task.addProperty("Status", "Counted");
        }
        return Reply.ok();
    }

    /** POST tasks (a Task, on either host): kept. */
    synchronized Reply task(String body) {
        return object(body) == null ? Reply.message(400, "La tarea no es un objeto JSON") : Reply.ok();
    }

    /** POST tasksInstock (an InStockTask): approves the open task of that position and team. */
    synchronized Reply approveTask(Session s, String body) {
        JsonObject t = object(body);
        if (t == null) return Reply.message(400, "La tarea no es un objeto JSON");
        JsonObject task = find("tasksInstock", "CompanyId", str(t, "CompanyId"), "DepositId", str(t, "DepositId"),
                "InventoryId", str(t, "InventoryId"), "TeamId", str(t, "TeamId"), "PositionId", str(t, "PositionId"),
                "Status", "Pending");
        if (task == null || !str(task, "TeamId").equals(s.teamId()))
            return Reply.message(404, "No hay tarea pendiente en la posición " + str(t, "PositionId") + " para este equipo");
        task.addProperty("CountInstance", str(t, "CountInstance"));
        task.addProperty("Status", "Approved");
        return Reply.ok();
    }

    /** POST createArticle (CreateArticlePayload): adds the article; sending the same one again is fine. */
    synchronized Reply createArticle(Session s, String body) {
        JsonObject p = object(body);
        if (p == null) return Reply.message(400, "El artículo no es un objeto JSON");
        String company = str(p, "CompanyId"), id = str(p, "ArticleId"), name = str(p, "Name"), code = str(p, "BarCode");
        if (blank(id) || blank(name) || blank(code)) return Reply.message(400, "Faltan ArticleId, Name o BarCode");
        if (!s.companyId().equals(company)) return Reply.message(403, "La empresa " + company + " no corresponde a la sesión");
        JsonObject existing = find("articles", "CompanyId", company, "ArticleId", id);
        if (existing != null)
            return name.equals(str(existing, "Name")) && code.equals(str(existing, "BarCode"))
                    ? Reply.ok() : Reply.message(409, "El artículo " + id + " ya existe");
        String owner = ownerOf(company, code);
        if (owner != null) return Reply.message(409, "El código " + code + " ya pertenece al artículo " + owner);
        JsonObject a = new JsonObject();
        a.addProperty("CompanyId", company);
        a.addProperty("ArticleId", id);
        a.addProperty("Name", name);
        a.addProperty("BarCode", code);
        a.add("Batches", new JsonArray());
        a.addProperty("InCycle", true);
        data.getAsJsonArray("articles").add(a);
        return Reply.ok();
    }

    /**
     * POST assignBarcode (AssignBarcodePayload): Action "replace" makes the code the article's
     * BarCode, "keep" adds it as a SKU (quantity 1) in the session's deposit.
     */
    synchronized Reply assignBarcode(Session s, String body) {
        JsonObject p = object(body);
        if (p == null) return Reply.message(400, "La asignación no es un objeto JSON");
        String company = str(p, "CompanyId"), id = str(p, "ArticleId"), code = str(p, "BarCode"), action = str(p, "Action");
        if (blank(code)) return Reply.message(400, "Falta el código de barras");
        if (!"replace".equals(action) && !"keep".equals(action)) return Reply.message(400, "Acción desconocida: " + action);
        if (!s.companyId().equals(company)) return Reply.message(403, "La empresa " + company + " no corresponde a la sesión");
        JsonObject article = find("articles", "CompanyId", company, "ArticleId", id);
        if (article == null) return Reply.message(404, "El artículo " + id + " no existe");
        String owner = ownerOf(company, code);
        if (owner != null && !owner.equals(id)) return Reply.message(409, "El código " + code + " ya pertenece al artículo " + owner);
        if (action.equals("replace")) {
            article.addProperty("BarCode", code);
        } else if (find("articlesSku", "CompanyId", company, "DepositId", s.depositId(), "SKU", code) == null) {
            JsonObject sku = new JsonObject();
            sku.add("CompanyId", number(company));
            sku.add("DepositId", number(s.depositId()));
            sku.addProperty("SKU", code);
            sku.addProperty("ArticleId", id);
            sku.addProperty("Quantity", 1);
            data.getAsJsonArray("articlesSku").add(sku);
        }
        return Reply.ok();
    }

    // ---- app update --------------------------------------------------------------------------

    /** GET appVersion: the AppUpdate object; mode "none" announces the installed version. */
    synchronized Reply appVersion() {
        JsonObject section = data.getAsJsonObject("appVersion"), offered = offered();
        JsonObject shown = updateMode.equals("none") ? section.getAsJsonObject("installed") : offered;
        JsonObject o = new JsonObject();
        o.addProperty("VersionCode", shown.get("VersionCode").getAsLong());
        o.addProperty("VersionName", str(shown, "VersionName"));
        o.addProperty("MinVersionCode", updateMode.equals("mandatory") ? offered.get("VersionCode").getAsLong() : 0);
        o.addProperty("Sha256", apkSha256);
        o.addProperty("Size", apk.length);
        o.addProperty("Notes", updateMode.equals("none") ? "" : str(offered, "Notes"));
        o.addProperty("DownloadPath", str(offered, "DownloadPath"));
        return Reply.json(200, o);
    }

    /** GET of the DownloadPath: the update file; in mode "corrupt" one byte differs from it. */
    synchronized Reply download(String path) {
        String wanted = str(offered(), "DownloadPath");
        if (!path.endsWith(wanted.substring(wanted.lastIndexOf('/') + 1)))
            return Reply.message(404, "No existe el archivo " + path);
        byte[] bytes = apk.clone();
        if (updateMode.equals("corrupt")) bytes[bytes.length / 2] ^= 0x5A;
        return new Reply(200, "application/vnd.android.package-archive", bytes);
    }

    // ---- helpers -----------------------------------------------------------------------------

    private JsonObject offered() {
        return data.getAsJsonObject("appVersion").getAsJsonObject("offered");
    }

    /** 403 when a scope id of the query (companyId, depositId, inventoryId, teamId) is not the session's. */
    private static Reply outOfScope(Session s, Map<String, String> q) {
        String[] own = {s.companyId(), s.depositId(), s.inventoryId(), s.teamId()};
        for (int k = 0; k < SCOPE.size(); k++) {
            String asked = q.get(SCOPE.get(k));
            if (asked != null && !asked.equals(own[k]))
                return Reply.message(403, SCOPE.get(k) + "=" + asked + " no corresponde a la sesión");
        }
        return null;
    }

    /** Items of a list whose scope fields match the query's (fields an item lacks don't count). */
    private List<JsonObject> filtered(String name, Map<String, String> q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject();
            boolean match = true;
            for (String key : SCOPE) {
                String want = q.get(key), have = field(o, key);
                if (want != null && have != null && !have.equals(want)) match = false;
            }
            if (match) out.add(o);
        }
        return out;
    }

    /** First item of a list with all the given field=value pairs. */
    private JsonObject find(String list, String... pairs) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            boolean match = true;
            for (int k = 0; k < pairs.length; k += 2)
                if (pairs[k + 1] == null || !pairs[k + 1].equals(str(o, pairs[k]))) match = false;
            if (match) return o;
        }
        return null;
    }

    /** The article a code names in the company, as its BarCode or as a SKU, or null. */
    private String ownerOf(String company, String code) {
        JsonObject a = find("articles", "CompanyId", company, "BarCode", code);
        if (a != null) return str(a, "ArticleId");
        JsonObject sku = find("articlesSku", "CompanyId", company, "SKU", code);
        return sku == null ? null : str(sku, "ArticleId");
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** A field looked up ignoring case (query keys are camelCase, fields PascalCase). */
    private static String field(JsonObject o, String name) {
        for (String k : o.keySet()) if (k.equalsIgnoreCase(name)) return str(o, k);
        return null;
    }

    private static long num(JsonObject o, String name) {
        try {
            return Long.parseLong(String.valueOf(str(o, name)).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonElement number(String s) {
        try {
            return new JsonPrimitive(Long.parseLong(s));
        } catch (NumberFormatException e) {
            return new JsonPrimitive(s);
        }
    }

    private static JsonObject object(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}
