// Stand-in for the app's HTTP backend, which cannot be had (see README, "Stand-ins").
package backend;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The in-memory data of the stand-in backend, seeded from seed.json. Every record is a
 * LinkedHashMap whose values are String or Integer; the type of a value is the JSON type the app
 * reads. Tests may read and change every public field; the server
 * synchronizes on this object, so a test that changes it while requests run should too.
 */
public final class Store {
    public static final String HOST = "http://www.jobsapi.example";

    /** One stored upload (or an uploaded file part): original file name, content type, bytes. */
    public static final class Upload {
        public final String name, type;
        public final byte[] data;
        public Upload(String name, String type, byte[] data) { this.name = name; this.type = type; this.data = data; }
    }

    /** The app-detail record (app_version, ad switches, limits, about and privacy texts). */
    public final Map<String, Object> settings;
    /** Key sets and types of new records: "user", "company", "job", "device". */
    public final Map<String, Map<String, Object>> defaults = new LinkedHashMap<>();
    public final List<Map<String, Object>> countries, cities, categories, users, companies, jobs, devices,
            applications, likes;
    /** Log rows (add-logs) and "mails" the server would send (forget-password, send-resume). */
    public final List<Map<String, String>> logs = new ArrayList<>(), mails = new ArrayList<>();
    /** Uploaded files by name, served at HOST/uploads/&lt;name&gt;. */
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    public int uploadSeq = 100;

    @SuppressWarnings("unchecked")
    public Store(String json) {
        Map<String, Object> r = (Map<String, Object>) Json.parse(json);
        settings = (Map<String, Object>) r.get("settings");
        ((Map<String, Object>) r.get("defaults")).forEach((k, v) -> defaults.put(k, (Map<String, Object>) v));
        countries = list(r, "countries"); cities = list(r, "cities"); categories = list(r, "categories");
        devices = list(r, "devices"); applications = list(r, "applications");
        likes = list(r, "likes");
        users = fill(list(r, "users"), "user"); companies = fill(list(r, "companies"), "company");
        jobs = fill(list(r, "jobs"), "job");
    }

    public static Store load(Path file) throws java.io.IOException {
        return new Store(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> r, String k) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (r.get(k) != null) for (Object o : (List<Object>) r.get(k)) l.add((Map<String, Object>) o);
        return l;
    }

    private List<Map<String, Object>> fill(List<Map<String, Object>> l, String kind) {
        for (Map<String, Object> m : l) defaults.get(kind).forEach(m::putIfAbsent);
        return l;
    }

    /** A new record of that kind with every default key; put it in its list yourself. */
    public Map<String, Object> newRecord(String kind) { return new LinkedHashMap<>(defaults.get(kind)); }

    /** Sets each key of the record's kind found in p, converted to the default's type. */
    public static void assign(Map<String, Object> rec, Map<String, String> p, String... keys) {
        for (String k : keys) {
            String v = p.get(k);
            if (v == null) continue;
            rec.put(k, rec.get(k) instanceof Integer ? toInt(v) : v);
        }
    }

    public static int toInt(Object v) {
        try { return Integer.parseInt(String.valueOf(v).trim()); } catch (NumberFormatException e) { return 0; }
    }

    public static String str(Map<String, Object> m, String k) { return m == null || m.get(k) == null ? "" : String.valueOf(m.get(k)); }

    /** Same id: compares the numeric values of the two texts ("07" = 7), else the texts. */
    public static boolean same(Object a, Object b) {
        String x = String.valueOf(a).trim(), y = String.valueOf(b).trim();
        return x.equals(y) || (x.matches("\\d+") && y.matches("\\d+") && toInt(x) == toInt(y));
    }

    public static Map<String, Object> find(List<Map<String, Object>> l, Predicate<Map<String, Object>> p) {
        for (Map<String, Object> m : l) if (p.test(m)) return m;
        return null;
    }

    public static Map<String, Object> byId(List<Map<String, Object>> l, String key, Object id) {
        return id == null || String.valueOf(id).isEmpty() ? null : find(l, m -> same(m.get(key), id));
    }

    public int nextId(List<Map<String, Object>> l, String key) {
        int n = 0;
        for (Map<String, Object> m : l) n = Math.max(n, toInt(m.get(key)));
        return n + 1;
    }

    public Map<String, Object> user(Object id) { return byId(users, "user_id", id); }
    public Map<String, Object> company(Object id) { return byId(companies, "outl_id", id); }
    public Map<String, Object> job(Object id) { return byId(jobs, "job_id", id); }
    public Map<String, Object> device(Object id) { return byId(devices, "devi_id", id); }
    public Map<String, Object> companyOf(Object userId) { return byId(companies, "outl_user_id", userId); }
    public Map<String, Object> userByEmail(String email) {
        return email == null ? null : find(users, u -> str(u, "user_email").equalsIgnoreCase(email.trim()));
    }

    /** Stores bytes under a new name and returns its URL; uploadSeq then holds its id. */
    public String saveUpload(Upload u) {
        String n = ++uploadSeq + "-" + (u.name == null || u.name.isEmpty() ? "file" : u.name.replaceAll("[^A-Za-z0-9._-]", "_"));
        uploads.put(n, u);
        return HOST + "/uploads/" + n;
    }

    public long count(List<Map<String, Object>> l, String key, Object id) {
        return l.stream().filter(m -> same(m.get(key), id)).count();
    }

    private static Map<String, Object> copy(Map<String, Object> m) { return new LinkedHashMap<>(m); }

    /** A city with its country's coun_name and coun_code. */
    public Map<String, Object> cityRecord(Map<String, Object> c) {
        Map<String, Object> r = copy(c), country = byId(countries, "coun_id", c.get("city_coun_id"));
        r.put("coun_name", str(country, "coun_name"));
        r.put("coun_code", str(country, "coun_code"));
        return r;
    }

    /** The full user record (no password) with coun_name and the user's company keys. */
    public Map<String, Object> userRecord(Map<String, Object> u) {
        Map<String, Object> r = copy(u), c = companyOf(u.get("user_id"));
        r.remove("user_password");
        r.put("coun_name", str(byId(countries, "coun_id", u.get("user_coun_id")), "coun_name"));
        r.put("user_has_outline", c != null ? "1" : "0");
        r.put("outl_id", c != null ? str(c, "outl_id") : "0");
        r.put("outl_verified", c != null ? c.get("outl_verified") : 0);
        r.put("outl_name", str(c, "outl_name"));
        return r;
    }

    /** A job joined with its company, city, category and owner, plus total_apply. */
    public Map<String, Object> jobRecord(Map<String, Object> j) {
        Map<String, Object> r = copy(j), c = company(j.get("job_outline_id"));
        for (String k : new String[]{"outl_name", "outl_email", "outl_address", "outl_user_id", "oult_image_logo"})
            r.put(k, str(c, k));
        r.put("city_name", str(byId(cities, "city_id", j.get("job_city_id")), "city_name"));
        r.put("cate_name", str(byId(categories, "cate_id", j.get("job_cate_id")), "cate_name"));
        r.put("user_source", str(user(str(c, "outl_user_id")), "user_source"));
        r.put("total_apply", String.valueOf(count(applications, "job_id", j.get("job_id"))));
        return r;
    }

    /** A company joined with city, category and owner; likes, the viewer's like state, job count. */
    public Map<String, Object> companyRecord(Map<String, Object> c, String viewerId) {
        Map<String, Object> r = copy(c), u = user(c.get("outl_user_id"));
        r.put("city_name", str(byId(cities, "city_id", c.get("outl_city_id")), "city_name"));
        r.put("cate_name", str(byId(categories, "cate_id", c.get("outl_cate_id")), "cate_name"));
        r.put("user_name", str(u, "user_name"));
        r.put("user_email", str(u, "user_email"));
        r.put("user_source", str(u, "user_source"));
        r.put("outl_likes", String.valueOf(count(likes, "outl_id", c.get("outl_id"))));
        r.put("outl_already_liked", liked(viewerId, c.get("outl_id")) ? 1 : 0);
        r.put("total_jobs", String.valueOf(count(jobs, "job_outline_id", c.get("outl_id"))));
        return r;
    }

    public boolean liked(Object userId, Object outlId) {
        return find(likes, l -> same(l.get("user_id"), userId) && same(l.get("outl_id"), outlId)) != null;
    }
}
