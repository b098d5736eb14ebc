// Stand-in for the app's HTTP backend, which cannot be had (see README, "Stand-ins").
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the jobs backend (http://www.jobsapi.example/...), reached as an HTTP proxy
 * (http.proxyHost=127.0.0.1, http.proxyPort=port()). Routes are the path up to the first '&';
 * the '&key=value' pairs after it (and a real '?' query) are parameters, merged with url-encoded
 * or multipart body fields. Every answer is {"JOBS_APP": ...} in the shape the app reads.
 */
public final class JobsServer {
    private static final String[] JOB_FIELDS = {"job_city_id", "job_cate_id", "job_type", "job_shift", "job_title",
            "job_designation", "job_description", "job_salary", "job_vacancy", "job_qualification", "job_experience",
            "job_skills", "job_apply_before"};

    /** The data; tests may change it (synchronize on it while the server runs). */
    public final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private JobsServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port), seeded from stubs/backend/seed.json in the project folder. */
    public static JobsServer start(int port) {
        try {
            return new JobsServer(Store.load(Paths.get("stubs/backend/seed.json")), port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        JobsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("jobs backend stand-in on 127.0.0.1:" + server.port()
                + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One request: URL parameters, merged parameters (URL then body) and file parts. */
    static final class Req {
        final Map<String, String> url = new LinkedHashMap<>(), params = new LinkedHashMap<>();
        final Map<String, Store.Upload> files = new LinkedHashMap<>();
        String get(String k) { return params.getOrDefault(k, ""); }
        /** A filter value, or null for "", "0", "null". */
        String filter(String k) { String v = get(k).trim(); return v.isEmpty() || v.equals("0") || v.equals("null") ? null : v; }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            Req r = new Req();
            int amp = path.indexOf('&');
            if (amp >= 0) { pairs(path.substring(amp + 1), r.url); path = path.substring(0, amp); }
            if (uri.getRawQuery() != null) pairs(uri.getRawQuery(), r.url);
            r.params.putAll(r.url);
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.toLowerCase().startsWith("multipart/")) multipart(body, ct, r);
            else if (body.length > 0) pairs(new String(body, StandardCharsets.UTF_8), r.params);
            if (path.startsWith("/uploads/")) {
                Store.Upload u;
                synchronized (store) { u = store.uploads.get(path.substring(9)); }
                if (u == null) { code = 404; out = "not found".getBytes(StandardCharsets.UTF_8); type = "text/plain"; }
                else { out = u.data; type = u.type == null || u.type.isEmpty() ? "application/octet-stream" : u.type; }
            } else {
                Object reply;
                synchronized (store) { reply = route(path.substring(path.lastIndexOf('/') + 1), r); }
                if (reply == null) { code = 404; reply = err("Unknown address " + path); }
                out = Json.write(map("JOBS_APP", reply)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            out = Json.write(map("JOBS_APP", err("Server error: " + e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(out); }
    }

    /** key=value pairs split on '&'; %XX decoded and '+' read as a space, in addresses as in form bodies. */
    private static void pairs(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            into.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\""),
            FILE = Pattern.compile("(?i)filename=\"([^\"]*)\""), TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    private static void multipart(byte[] b, String ct, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') return;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) return;
            int next = indexOf(b, delim, headEnd + 4);
            if (next < 0) return;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, next);
            Matcher n = NAME.matcher(head), f = FILE.matcher(head), t = TYPE.matcher(head);
            if (n.find()) {
                if (f.find()) {
                    if (data.length > 0 || !f.group(1).isEmpty())
                        r.files.put(n.group(1), new Store.Upload(f.group(1), t.find() ? t.group(1) : "", data));
                } else r.params.put(n.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- replies

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> ok(String msg, List<?> data) { return map("status", "ok", "message", msg, "data", data); }

    static Map<String, Object> ok(String msg, Object one) { return ok(msg, List.of(one)); }

    static Map<String, Object> err(String msg) { return map("status", "error", "message", msg, "data", List.of()); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** A page of rows: total_records = all rows; data = rows of page (page 1 first, nor per page). */
    private static Map<String, Object> page(Req r, List<Map<String, Object>> rows, String none) {
        int nor = Store.toInt(r.get("nor")), pg = Math.max(1, Store.toInt(r.get("page")));
        if (nor <= 0) nor = 15;
        int from = Math.min(rows.size(), (pg - 1) * nor);
        Map<String, Object> res = ok(rows.isEmpty() ? none : "", rows.subList(from, Math.min(rows.size(), from + nor)));
        res.put("total_records", rows.size());
        return res;
    }

    // ---------------------------------------------------------------- routes

    private Object route(String name, Req r) {
        Map<String, Object> u, c, j, d;
        switch (name) {
            case "device-info": {
                String aid = r.get("devi_android_id"), adv = r.get("devi_advertising_id");
                d = Store.find(store.devices, x -> !aid.isEmpty() ? aid.equals(Store.str(x, "devi_android_id"))
                        : !adv.isEmpty() && adv.equals(Store.str(x, "devi_advertising_id")));
                if (d == null) return List.of(map("devi_id", 0));
                return List.of(map("devi_id", d.get("devi_id"), "devi_android_id", Store.str(d, "devi_android_id"),
                        "devi_fcm_token", Store.str(d, "devi_fcm_token"), "devi_onesignal_id", Store.str(d, "devi_onesignal_id"),
                        "devi_status", d.get("devi_status")));
            }
            case "register-device": {
                String aid = r.get("devi_android_id");
                d = aid.isEmpty() ? null : Store.find(store.devices, x -> aid.equals(Store.str(x, "devi_android_id")));
                if (d == null) {
                    d = store.newRecord("device");
                    d.put("devi_id", store.nextId(store.devices, "devi_id"));
                    d.put("devi_created_at", now());
                    store.devices.add(d);
                }
                Store.assign(d, r.params, d.keySet().stream().filter(k -> !k.equals("devi_id") && !k.equals("devi_status")).toArray(String[]::new));
                return map("status", "ok", "message", "Device registered", "devi_id", d.get("devi_id"));
            }
            case "update-device": {
                d = store.device(r.get("devi_id"));
                if (d == null) return List.of(map("user_device_id", 0));
                if (!r.get("devi_onesignal_user_id").isEmpty()) d.put("devi_onesignal_id", r.get("devi_onesignal_user_id"));
                for (String k : new String[]{"devi_user_id", "devi_advertising_id", "devi_fcm_token", "devi_app_version", "devi_location", "devi_onesignal_id"})
                    if (!r.get(k).isEmpty()) d.put(k, r.get(k));
                return List.of(map("user_device_id", d.get("devi_id")));
            }
            case "blocked-device": {
                d = store.device(r.get("devi_id"));
                if (d == null) return err("Device not found");
                d.put("devi_status", 0);
                return ok("Device blocked", map("devi_id", d.get("devi_id")));
            }
            case "add-logs": {
                Map<String, String> log = new LinkedHashMap<>(r.params);
                log.put("log_created_at", now());
                store.logs.add(log);
                return ok("Log added", List.of());
            }
            case "app-detail": {
                Map<String, Object> rec = new LinkedHashMap<>(store.settings);
                if (!r.get("devi_id").isEmpty()) {
                    d = store.device(r.get("devi_id"));
                    rec.put("devi_id", Store.toInt(r.get("devi_id")));
                    rec.put("devi_location", Store.str(d, "devi_location"));
                    rec.put("devi_status", d == null ? 1 : d.get("devi_status"));
                }
                return ok("", rec);
            }
            case "country-list": return ok("", store.countries);
            case "category-list": return ok("", store.categories);
            case "city-list": {
                String countryId = r.filter("coun_id");
                return ok("", store.cities.stream().filter(x -> countryId == null || Store.same(x.get("city_coun_id"), countryId))
                        .map(store::cityRecord).collect(Collectors.toList()));
            }
            case "search":
            case "all-jobs": {
                String q = r.filter("query"), city = r.filter("city_id"), cate = r.filter("cate_id"), outl = r.filter("outl_id");
                List<Map<String, Object>> rows = store.jobs.stream().map(store::jobRecord)
                        .filter(x -> city == null || Store.same(x.get("job_city_id"), city))
                        .filter(x -> cate == null || Store.same(x.get("job_cate_id"), cate))
                        .filter(x -> outl == null || Store.same(x.get("job_outline_id"), outl))
                        .filter(x -> q == null || matches(x, q))
                        .sorted((a, b) -> Store.toInt(b.get("job_id")) - Store.toInt(a.get("job_id")))
                        .collect(Collectors.toList());
                return page(r, rows, "No jobs found");
            }
            case "job-detail":
                j = store.job(r.get("job_id"));
                return j == null ? err("Job not found") : ok("", store.jobRecord(j));
            case "apply-job": {
                Map<String, Object> applicant = store.user(r.get("user_id")), job = store.job(r.get("job_id"));
                if (applicant == null) return err("Please sign in to apply");
                if (job == null) return err("Job not found");
                if (Store.find(store.applications, a -> Store.same(a.get("user_id"), applicant.get("user_id")) && Store.same(a.get("job_id"), job.get("job_id"))) != null)
                    return err("You have already applied for this job");
                store.applications.add(map("user_id", applicant.get("user_id"), "job_id", Store.str(job, "job_id"), "apply_date", now()));
                return ok("Applied successfully", map("job_id", Store.str(job, "job_id"), "user_id", applicant.get("user_id")));
            }
            case "send-resume": {
                u = store.user(r.get("user_id"));
                if (u == null) return err("User not found");
                Map<String, String> mail = new LinkedHashMap<>(r.params);
                mail.put("from", Store.str(u, "user_email"));
                mail.put("resume", Store.str(u, "user_resume"));
                mail.put("sent_at", now());
                store.mails.add(mail);
                return ok("Resume sent successfully", map("user_id", u.get("user_id")));
            }
            case "all-companies": {
                List<Map<String, Object>> rows = store.companies.stream().map(x -> store.companyRecord(x, r.get("user_id")))
                        .sorted((a, b) -> Store.toInt(b.get("outl_id")) - Store.toInt(a.get("outl_id"))).collect(Collectors.toList());
                return page(r, rows, "No companies found");
            }
            case "company-detail":
                c = store.company(r.get("outl_id"));
                return c == null ? err("Company not found") : ok("", store.companyRecord(c, r.get("user_id")));
            case "like-company": {
                u = store.user(r.get("user_id"));
                c = store.company(r.get("outl_id"));
                if (u == null) return err("Please sign in to like a company");
                if (c == null) return err("Company not found");
                if (store.liked(u.get("user_id"), c.get("outl_id"))) return err("You already liked this company");
                store.likes.add(map("user_id", u.get("user_id"), "outl_id", Store.str(c, "outl_id")));
                return ok("Company liked", map("outl_id", Store.str(c, "outl_id")));
            }
            case "company-jobs": {
                String outlId = r.get("outl_id");
                return ok("", store.jobs.stream().filter(x -> Store.same(x.get("job_outline_id"), outlId)).map(store::jobRecord)
                        .sorted((a, b) -> Store.toInt(b.get("job_id")) - Store.toInt(a.get("job_id"))).collect(Collectors.toList()));
            }
            case "user-login": {
                String pw = r.get("user_p");
                u = store.userByEmail(r.get("user_e"));
                if (u == null) return err("No account with this email");
                if (!pw.equals(Store.str(u, "user_password"))) return err("Wrong password");
                return ok("Login successful", store.userRecord(u));
            }
            case "add-profile": {
                String email = r.get("user_email").trim();
                if (email.isEmpty() || !email.contains("@")) return err("Please enter a valid email");
                if (store.userByEmail(email) != null) return err("Email already registered");
                if (r.get("user_password").length() < 6) return err("Password must be at least 6 characters");
                u = store.newRecord("user");
                Store.assign(u, r.params, "user_type", "user_coun_id", "user_name", "user_email", "user_password", "user_phone", "user_gender");
                u.put("user_email", email);
                u.put("user_id", store.nextId(store.users, "user_id"));
                u.put("user_created_at", now());
                store.users.add(u);
                return ok("Account created, please sign in", map("user_id", u.get("user_id")));
            }
            case "forget-password": {
                u = store.userByEmail(r.get("user_email"));
                if (u == null) return err("Email not found");
                store.mails.add(Map.of("to", Store.str(u, "user_email"), "subject", "Your password",
                        "body", "Your password is " + Store.str(u, "user_password"), "sent_at", now()));
                return ok("Your password has been sent to your email", map("user_id", u.get("user_id")));
            }
            case "user-detail":
                u = store.user(r.get("user_id"));
                return u == null ? err("User not found") : ok("", store.userRecord(u));
            case "update-profile": return updateProfile(r);
            case "add-company": {
                u = store.user(r.get("user_id"));
                if (u == null) return err("Please sign in first");
                if (store.companyOf(u.get("user_id")) != null) return err("You already have a company");
                if (r.get("outl_name").trim().isEmpty()) return err("Please enter the company name");
                c = store.newRecord("company");
                Store.assign(c, r.params, c.keySet().stream().filter(k -> k.startsWith("outl_") && !k.equals("outl_id")
                        && !k.equals("outl_user_id") && !k.equals("outl_verified")).toArray(String[]::new));
                c.put("outl_id", String.valueOf(store.nextId(store.companies, "outl_id")));
                c.put("outl_user_id", Store.str(u, "user_id"));
                store.companies.add(c);
                u.put("user_has_outline", "1");
                return ok("Company added", map("outl_id", Store.str(c, "outl_id"), "outl_verified", c.get("outl_verified"), "outl_name", Store.str(c, "outl_name")));
            }
            case "add-job": {
                c = store.company(r.get("job_outline_id"));
                if (c == null) return err("Please add your company first");
                if (r.get("job_title").trim().isEmpty()) return err("Please enter the job title");
                j = store.newRecord("job");
                Store.assign(j, r.params, JOB_FIELDS);
                j.put("job_id", String.valueOf(store.nextId(store.jobs, "job_id")));
                j.put("job_outline_id", Store.str(c, "outl_id"));
                j.put("job_created_at", now());
                store.jobs.add(j);
                return ok("Job posted successfully", map("job_id", Store.str(j, "job_id")));
            }
            case "edit-job":
                j = store.job(r.get("job_id"));
                if (j == null) return err("Job not found");
                Store.assign(j, r.params, JOB_FIELDS);
                return ok("Job updated successfully", map("job_id", Store.str(j, "job_id")));
            case "delete-job": {
                Map<String, Object> deleted = store.job(r.get("job_id"));
                if (deleted == null) return err("Job not found");
                store.jobs.remove(deleted);
                store.applications.removeIf(a -> Store.same(a.get("job_id"), deleted.get("job_id")));
                return ok("Job deleted", map("job_id", Store.str(deleted, "job_id")));
            }
            case "job-apply-users": {
                j = store.job(r.get("job_id"));
                if (j == null) return err("Job not found");
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> a : store.applications) {
                    Map<String, Object> applicant = store.user(a.get("user_id"));
                    if (applicant == null || !Store.same(a.get("job_id"), j.get("job_id"))) continue;
                    Map<String, Object> rec = store.userRecord(applicant);
                    rec.put("apply_date", Store.str(a, "apply_date"));
                    rows.add(rec);
                }
                return ok(rows.isEmpty() ? "No applications yet" : "", rows);
            }
            default:
                return null;
        }
    }

    private static boolean matches(Map<String, Object> job, String q) {
        String text = String.join(" ", Store.str(job, "job_title"), Store.str(job, "job_designation"),
                Store.str(job, "job_description"), Store.str(job, "job_skills"), Store.str(job, "outl_name"),
                Store.str(job, "city_name"), Store.str(job, "cate_name")).toLowerCase();
        String raw = q.toLowerCase().trim();
        return text.contains(raw) || text.contains(raw.replace('-', ' ').trim());
    }

    /** Edit profile (object reply) or UploadResume (no user id in the address: array reply). */
    private Object updateProfile(Req r) {
        boolean resumeForm = r.url.getOrDefault("user_id", "").isEmpty() && (r.params.containsKey("user_id") || r.files.containsKey("user_resume"));
        Map<String, Object> u = store.user(r.get("user_id"));
        if (resumeForm) {
            Store.Upload f = r.files.get("user_resume");
            if (u == null || f == null) return List.of(map("success", 0, "user_resume", ""));
            u.put("user_resume", store.saveUpload(f));
            u.put("user_resume_id", store.uploadSeq);
            u.put("user_has_resume", "1");
            return List.of(map("success", 1, "user_resume", u.get("user_resume")));
        }
        if (u == null) return err("User not found");
        Map<String, Object> other = store.userByEmail(r.get("user_email"));
        if (other != null && other != u) return err("Email already registered");
        if (r.get("user_password").isEmpty()) r.params.remove("user_password");
        if (r.get("user_email").trim().isEmpty()) r.params.remove("user_email");
        Store.assign(u, r.params, "user_coun_id", "user_name", "user_email", "user_phone", "user_password", "user_gender");
        Store.Upload img = r.files.get("file_upload[]");
        if (img != null) { u.put("user_image", store.saveUpload(img)); u.put("user_image_id", store.uploadSeq); }
        Store.Upload pdf = r.files.get("pdf_file_upload[]");
        if (pdf != null) {
            u.put("user_resume", store.saveUpload(pdf));
            u.put("user_resume_id", store.uploadSeq);
            u.put("user_has_resume", "1");
        }
        return ok("Profile updated successfully", map("user_id", u.get("user_id")));
    }
}
