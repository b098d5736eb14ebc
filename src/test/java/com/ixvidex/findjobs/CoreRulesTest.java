package com.ixvidex.findjobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.AdManager;
import app.util.ApiConstants;
import backend.Store;
import http.HttpRequest;
import network.JsonResponseCallback;
import request.FormDataBody;
import request.ProgressListener;

/** The rules of the shared classes: ad click limit and interstitial gate, country query + picker, HttpRequest, favourites. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A fresh backend with these app-detail settings, the app started from its launcher up to Home. */
    private Activity home(Object... settings) throws Exception {
        Host.backend();
        for (int i = 0; i < settings.length; i += 2) Host.server.store.settings.put((String) settings[i], settings[i + 1]);
        Host.startProcess();
        Host.launch();
        Activity home = Host.next();
        assertEquals(HomeActivity.class, home.getClass());
        return home;
    }

    /** The screen the app opened since the last look (permission requests aside), or null. */
    private String opened() {
        String screen = null;
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; )
            if (intent.getComponent() != null) screen = intent.getComponent().getClassName();
        return screen;
    }

    /** What the ads SDK does when the user taps the banner: the listener the app gave the AdView hears onAdClicked. */
    private static void tap(AdView banner) throws Exception {
        Field listener = AdView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((AdListener) listener.get(banner)).onAdClicked();
    }

    private static String status(Map<String, Object> device) {
        synchronized (Host.server.store) { return String.valueOf(device.get("devi_status")); }
    }

    private static void awaitLogs(int count) {
        Host.waitFor(() -> { synchronized (Host.server.store) { return Host.server.store.logs.size() >= count; } });
    }

    @Test
    public void adClicksAreLoggedAndTheDeviceIsReportedOnceWhenTheyPassTheLimitWithinTheWindow() throws Exception {
        Activity home = home("app_limit_on_adclick", 2, "app_allow_minute", 10, "app_ads_banner", "1");
        home.findViewById(R.id.btn_latest_jobs).performClick();
        MainActivity main = (MainActivity) Host.next();
        Map<String, Object> device = Host.server.store.devices.get(0);
        // two clicks counted 11 minutes ago: outside the 10-minute window, so they do not count any more
        AdManager.clickCount = 2;
        AdManager.clickWindowStart = AdManager.currentTime() - 11 * DateUtils.MINUTE_IN_MILLIS;
        tap(main.adView);
        awaitLogs(1);
        tap(main.adView);
        awaitLogs(2);
        Thread.sleep(300);
        assertEquals("1", status(device)); // 2 clicks in the window: within the limit
        Map<String, String> log = Host.server.store.logs.get(1);
        assertEquals(String.valueOf(device.get("devi_id")), log.get("devi_id"));
        assertEquals("MA_ADMOB_BANNER", log.get("log_placement"));
        assertEquals("BANNER", log.get("log_type"));

        tap(main.adView); // third click within the window: past the limit of 2
        Host.waitFor(() -> status(device).equals("0"));
        awaitLogs(3);

        synchronized (Host.server.store) { device.put("devi_status", 1); }
        tap(main.adView); // reported once per process only
        awaitLogs(4);
        Thread.sleep(300);
        assertEquals("1", status(device));
    }

    @Test
    public void theInterstitialIsShownAtMostOncePerInterval() throws Exception {
        Activity home = home("app_ads_skip_login", "1", "app_interval_time_seconds", 60);
        opened();
        home.findViewById(R.id.btn_latest_jobs).performClick();
        assertNull(opened()); // waits for the ad, "Ad Loading....."
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class, Host.next().getClass()); // ad shown and closed → jobs screen

        Activity again = Host.start(new Intent(app, HomeActivity.class));
        again.findViewById(R.id.btn_latest_jobs).performClick();
        assertEquals(MainActivity.class.getName(), opened()); // within 60 s: no ad, straight on

        AdManager.lastAdTime -= 61000; // the interval has passed
        Activity later = Host.start(new Intent(app, HomeActivity.class));
        opened();
        later.findViewById(R.id.btn_latest_jobs).performClick();
        assertNull(opened());
    }

    /** Records each callback with whether it ran on the main thread. */
    private static HttpRequest recorded(String url, List<String> seen) {
        HttpRequest request = HttpRequest.newRequest(url);
        request.listener = new ProgressListener() {
            @Override public void onStart() { seen.add("start" + offMainMark()); }
            @Override public void onFinish() { seen.add("finish" + offMainMark()); }
            @Override public void onError(Exception e) { seen.add("error" + offMainMark()); }
        };
        request.responseHandler = new JsonResponseCallback() {
            @Override public void onStart() { seen.add("Start" + offMainMark()); }
            @Override public void onFinish() { seen.add("Finish" + offMainMark()); }
            @Override public void onCancel() { seen.add("Cancel" + offMainMark()); }
            @Override public void onResponse(JSONObject json) throws org.json.JSONException {
                seen.add(json.getJSONObject("JOBS_APP").getString("status") + offMainMark());
            }
        };
        return request;
    }

    private static String offMainMark() {
        return Looper.myLooper() == Looper.getMainLooper() ? "" : "(off main)";
    }

    @Test
    public void requestsRunOffTheMainThreadAndReportOnIt() throws Exception {
        Host.backend();
        List<String> seen = new ArrayList<>();
        HttpRequest request = recorded(ApiConstants.ADD_LOGS_URL, seen);
        request.method = "POST";
        request.body = new FormDataBody();
        request.timeout = 3000;
        request.addStringParam("log_type", "T");
        synchronized (Host.server.store) { // the backend cannot answer yet: execute() must not wait for it
            request.execute();
            assertEquals(Arrays.asList("start", "Start"), seen);
        }
        long end = System.currentTimeMillis() + 10000; // the request is sent while the main looper does not run
        while (Host.server.store.logs.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(1, Host.server.store.logs.size());
        Thread.sleep(200);
        assertEquals(2, seen.size()); // the answer waits for the main thread
        Host.waitFor(() -> seen.size() == 5);
        assertEquals(Arrays.asList("start", "Start", "finish", "Finish", "ok"), seen);

        seen.clear(); // a reply that is not JSON (404 text): failed
        recorded("http://www.jobsapi.example/uploads/missing.pdf", seen).execute();
        Host.waitFor(() -> seen.size() == 6);
        assertEquals(Arrays.asList("start", "Start", "finish", "error", "Finish", "Cancel"), seen);
    }

    @Test
    public void paramsAndFilesReachTheBackendAsSent() throws Exception {
        Host.backend();
        String text = "Zoë O'Brien & Co +1 = 100%\r\nline two";
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 0, '\r', '\n', '-', '-', 'x', (byte) 0x80, 10};
        byte[] cv = "%PDF-1.4\r\n--\r\n%%EOF".getBytes("ISO-8859-1");
        File photoFile = new File(app.getCacheDir(), "me.jpg"), cvFile = new File(app.getCacheDir(), "cv.pdf");
        Files.write(photoFile.toPath(), photo);
        Files.write(cvFile.toPath(), cv);
        List<String> seen = new ArrayList<>();

        HttpRequest profile = recorded(ApiConstants.UPDATE_PROFILE_URL + "1", seen); // as EditProfileActivity sends it
        profile.method = "POST";
        profile.body = new FormDataBody();
        profile.addStringParam("user_name", text);
        profile.addStringParam("user_password", "");
        profile.addParam("user_image_id", 0);
        profile.addFile("file_upload[]", photoFile);
        profile.addFile("pdf_file_upload[]", cvFile);
        profile.execute();
        Host.waitFor(() -> seen.contains("ok"));
        Store store = Host.server.store;
        assertEquals(text, store.user(1).get("user_name"));
        Store.Upload image = upload(store.user(1).get("user_image")), pdf = upload(store.user(1).get("user_resume"));
        assertEquals("image/jpeg", image.type);
        assertArrayEquals(photo, image.data);
        assertEquals("application/pdf", pdf.type);
        assertArrayEquals(cv, pdf.data);

        for (String method : new String[]{"POST", "GET"}) { // no body: url-encoded form, or appended to a GET address
            HttpRequest log = HttpRequest.newRequest(ApiConstants.ADD_LOGS_URL);
            log.method = method;
            log.addStringParam("log_placement", text);
            log.addParam("devi_id", 7);
            log.execute();
        }
        awaitLogs(2);
        for (Map<String, String> row : store.logs) {
            assertEquals(text, row.get("log_placement"));
            assertEquals("7", row.get("devi_id"));
        }
    }

    private static Store.Upload upload(Object url) {
        return Host.server.store.uploads.get(url.toString().substring(url.toString().lastIndexOf('/') + 1));
    }
}
