/*
 * Runs the app under Robolectric against a local backend. start clears FileProvider's cached
 * roots, starts the backend, points the app's host setting and the com.lanmelor.SERVER meta-data
 * at it, and grants runtime permissions, so it must come before any screen is built. Static
 * helpers then act as the page (send, page) and as a user (tap, touch), while await advances the
 * main looper so posted work and timers run. Callers hold a run in try-with-resources so close
 * stops the backend.
 */
package com.zensario.ahkh;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.ui.activity.LoadingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * One run of the app under Robolectric against the backend stand-in on this machine: the app's
 * server settings point at it, the runtime permissions are granted the way a user would, and the
 * app starts from its launcher.
 */
final class AppRun implements AutoCloseable {
    /**
     * Started in start and stopped by close; tests also post to it and change its app settings.
     */
    final BackendServer backend;
    final Application app;

    private AppRun(BackendServer backend) {
        this.backend = backend;
        this.app = RuntimeEnvironment.getApplication();
    }

    static AppRun start() throws Exception {
        // A process holds FileProvider's roots for its life; each test has new folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        AppRun run = new AppRun(BackendServer.start(0));
        MMkvManager.setHost(run.backend.url());
        // Edits the ApplicationInfo that the package manager's shadow hands out, creating metaData
        // when the manifest gave none, so meta-data reads return the backend's URL.
        ApplicationInfo info = shadowOf(run.app.getPackageManager()).getInternalMutablePackageInfo(run.app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("com.lanmelor.SERVER", run.backend.url());
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        return run;
    }

    /** Runs the main looper (and its clock) until the condition holds; false after the timeout. */
    static boolean await(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // The timeout is wall time, but each round advances the looper clock 100 ms and sleeps 10
        // ms, so await(c, 10000) can move that clock up to about 100 s. The condition is checked
        // only after idling, so even one already true costs 100 ms.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            // Gives background threads, such as HTTP calls, real time to finish and post back to
            // the looper.
            Thread.sleep(10);
        }
        return false;
    }

    LoadingActivity launch() {
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(LoadingActivity.class).setup().get();
    }

    /** The launcher showing its start page, once that page has started the ad SDKs as it does. */
    LoadingActivity startPage() throws InterruptedException {
        LoadingActivity page = launch();
        if (!await(() -> webView(page) != null, 5000)) {
            throw new IllegalStateException("no start page");
        }
        // The toPage result is ignored, so startPage still returns if initAdState never arrives
        // within 10 s.
        send(page, "{\"action\":\"initSdks\"}");
        toPage(page, "initAdState", 10000);
        return page;
    }

    /** The screen the start page opens for this fragment with its openActivity call. */
    Activity open(String fragment, int classId) throws InterruptedException {
        LoadingActivity page = startPage();
        send(page, "{\"action\":\"openActivity\",\"className\":\"" + fragment + "\",\"classId\":" + classId + ",\"showName\":\"T\"}");
        Activity screen = follow(3000);
        // follow returns null on timeout, which also fails this check.
        if (!(screen instanceof com.zensario.ahkh.ui.activity.JsToActivity)) {
            throw new IllegalStateException("the page's openActivity opened " + screen);
        }
        return screen;
    }

    /** Waits for the app to start an activity, then starts it the way the system would. */
    Activity follow(long timeoutMillis) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in next for
        // the build below.
        if (!await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, timeoutMillis)) {
            return null;
        }
        try {
            // The intent's component names the class to build, and the intent itself is passed on
            // as the new activity's intent.
            Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a view of the screen, dialogs included, with a finger once it shows; false if it never does. */
    static boolean tap(Activity activity, int id, long timeoutMillis) throws InterruptedException {
        View[] view = new View[1];
        if (!await(() -> (view[0] = shown(activity, id)) != null, timeoutMillis)) {
            return false;
        }
        touch(view[0]);
        // Runs the looper 200 ms more for work the tap posts; the false result is ignored.
        await(() -> false, 200);
        return true;
    }

    /** A finger's tap on the middle of this view, through its window: a view 0 px tall gets none. */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a 300 by 50 view at (100, 200) is tapped at (250, 225).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // DOWN and UP share the down time and are 50 ms apart. Dispatching from the root lets the
        // view tree route them to whatever lies at that point, and idle then runs the posted click
        // work.
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id that shows on the screen or on its latest dialog, or null. */
    static View shown(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The latest dialog is searched only when the screen has no visible view with this id.
        if ((view == null || !view.isShown()) && dialog != null && dialog.isShowing()) {
            view = dialog.getWindow().getDecorView().findViewById(id);
        }
        return view != null && view.isShown() ? view : null;
    }

    /** Measures and lays the screen out at a phone's size, so that lists hold their rows. */
    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a 1080 by 1920 size, whatever the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The bridge web view the screen shows its page in. */
    static BridgeWebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView(), BridgeWebView.class);
    }

    /** The first view of this type on the screen, or null. */
    static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first, with the given view checked before its children in index order; the first match
     * wins.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the shown page does: calls the app's "diagnosisAction" handler with this JSON through the bridge. */
    static void send(Activity activity, String json) {
        BridgeWebView view = webView(activity);
        // The page's JSON is quoted into the data field, with handler diagnosisAction and callback
        // id cb_test, which page looks for in the answer.
        String message = "{\"handlerName\":\"diagnosisAction\",\"callbackId\":\"cb_test\",\"data\":"
                + org.json.JSONObject.quote(json) + "}";
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "yy://message/" + Uri.encode(message));
    }

    /** The last message the app handed to the page once it contains this text (escapes left out), or null. */
    static String toPage(Activity activity, String text, long timeoutMillis) throws InterruptedException {
        String[] last = new String[1];
        // last keeps the escaped script; backslashes are dropped only for matching.
        BooleanSupplier seen = () -> (last[0] = shadowOf(webView(activity)).getLastEvaluatedJavascript()) != null
                && last[0].replace("\\", "").contains(text);
        return await(seen, timeoutMillis) ? last[0] : null;
    }

    /** Sends as the page does and returns the app's answer (the JSON handed back to the page), or null. */
    static String page(Activity activity, String json) throws InterruptedException {
        String before = shadowOf(webView(activity)).getLastEvaluatedJavascript();
        send(activity, json);
        String[] answer = new String[1];
        await(() -> {
            String now = shadowOf(webView(activity)).getLastEvaluatedJavascript();
            // now != before is a reference check, so a repeat of the same text still counts as
            // new; cb_test ties the script to this send's callback.
            if (now != null && now != before && now.contains("cb_test")) {
                answer[0] = now;
                return true;
            }
            return false;
        }, 1500);
        if (answer[0] == null) {
            return null;
        }
        // The callback script holds the answer between its first "(" and last ")"; its
        // responseData string is returned, and text that won't parse fails with that text as the
        // message.
        String response = answer[0].substring(answer[0].indexOf('(') + 1, answer[0].lastIndexOf(')'));
        try {
            return new org.json.JSONObject(response).getString("responseData");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(response, e);
        }
    }

    /** Signs this device in at the backend, as the start page does, and returns the token. */
    String login(String device) throws Exception {
        String body = post("api/user/zidong_login2", "{\"device_id\":\"" + device + "\"}", null);
        // The reply must hold data.userinfo.token; getJSONObject and getString throw otherwise.
        return new org.json.JSONObject(body).getJSONObject("data").getJSONObject("userinfo").getString("token");
    }

    /** Posts this JSON to the backend as the app does, with the user's token when given; returns the reply. */
    String post(String path, String json, String token) throws Exception {
        // setDoOutput with a written body makes HttpURLConnection send a POST; the path is
        // appended to backend.url() unchanged.
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(backend.url() + path).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            conn.setRequestProperty("token", token);
        }
        conn.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // A reply status of 400 or more makes getInputStream throw instead of returning the body.
        return new String(conn.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** From the launcher to the home screen, the way a new user gets there: the start page starts the ad SDKs, signs in and goes home. */
    Activity launchToHome() throws Exception {
        LoadingActivity loading = startPage();
        // The token is saved through the page, and goHome must then start a screen within 10 s.
        page(loading, "{\"action\":\"setStringValue\",\"key\":\"user_token\",\"valueString\":\"" + login("launcher") + "\"}");
        page(loading, "{\"action\":\"goHome\"}");
        Activity next = follow(10000);
        if (next == null) {
            throw new IllegalStateException("the app stayed on its start screen");
        }
        // About 2 s more of looper work lets the new screen load before it is returned.
        await(() -> false, 2000);
        return next;
    }

    @Override
    public void close() {
        // Stops the backend started in start.
        backend.close();
    }
}
