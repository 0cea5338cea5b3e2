/*
 * Drives the app's ad flows under Robolectric: each test starts an AppRun, opens the loading page
 * and sends it JSON actions, then waits for the script the app hands back to the page and decodes
 * it with answer. The bidding test also checks through the backend that the winning price was
 * recorded for the logged-in user. The mediation test records every script with the PageScripts
 * shadow to count splash dismissals, and drives banner and feed ads directly through
 * LanmeLorBannerView and LanmeLorFactory.
 */
package com.zensario.ahkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.lanmelor.main.LanmeLorBannerView;
import com.lanmelor.main.LanmeLorFactory;
import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorFeedAd;
import com.zensario.ahkh.ui.activity.LoadingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Jobs 19 to 22: bidding, the mediation's custom adapters, the Zy pools and the Mg SDK, driven by the page. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Pulls the payload out of a page call such as cb({"responseData":"{\"showAdState\":3}"}). The
     * text between the first '(' and the last ')' is parsed as JSON, and its responseData string
     * is parsed again, giving {"showAdState":3}. Taking the last ')' keeps parentheses inside the
     * payload from cutting it short.
     */
    private static JSONObject answer(String toPage) throws Exception {
        String message = toPage.substring(toPage.indexOf('(') + 1, toPage.lastIndexOf(')'));
        return new JSONObject(new JSONObject(message).getString("responseData"));
    }

    @Test
    public void theHighestBidIsShownAndReported() throws Exception {
        try (AppRun run = AppRun.start()) {
            LoadingActivity page = run.startPage();
            // Logs in with device id "bid". data.userinfo supplies the user_id handed to the page
            // and the token for the later api/user/info check.
            JSONObject user = new JSONObject(run.post("api/user/zidong_login2", "{\"device_id\":\"bid\"}", null))
                    .getJSONObject("data").getJSONObject("userinfo");
            // Stores the user id on the page, so the wins below are reported under the user whose
            // last_ecpm is read back.
            AppRun.page(page, "{\"action\":\"setStringValue\",\"key\":\"user_id\",\"valueString\":\"" + user.getString("user_id") + "\"}");
            // Kuaishou wins the first slot, YLH the second.
            String[][] slots = {{"slot-bid", "2", "1800"}, {"slot-bid-ylh", "3", "3000"}};
            // Each row holds the adId and adTag, the expected adNetWork and the expected price.
            // The second row's 3000 replaces the first's 1800 as last_ecpm, so each check runs
            // inside the loop right after its own show.
            for (String[] slot : slots) {
                AppRun.send(page, "{\"action\":\"showAds\",\"adId\":\"" + slot[0] + "\",\"adTag\":\"" + slot[0] + "\"}");
                // Waits up to 10 s for a script to the page carrying this slot's adTag; null means
                // none came.
                String closed = AppRun.toPage(page, "\"adTag\":\"" + slot[0] + "\"", 10000);
                assertNotNull(slot[0], closed);
                assertEquals(slot[0], 3, answer(closed).getInt("showAdState"));
                // showAdData is itself a JSON string inside the answer, so it is parsed a second
                // time.
                JSONObject winner = new JSONObject(answer(closed).getString("showAdData"));
                assertEquals(Integer.parseInt(slot[1]), winner.getInt("adNetWork"));
                assertEquals(Integer.parseInt(slot[2]), winner.getInt("price"));
                // The win is reported for the signed-in user.
                String info = run.post("api/user/info", "{}", user.getString("token"));
                assertEquals(Integer.parseInt(slot[2]), new JSONObject(info).getJSONObject("data").getInt("last_ecpm"));
            }
        }
    }

    /** The web view's shadow keeping every script the app hands the page, not only the last. */
    @Implements(WebView.class)
    public static class PageScripts extends ShadowWebView {
        /**
         * Static, so it gathers scripts from every web view and is never cleared here; callers
         * search only what was added after they noted its size.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Drops backslashes so the escaped quotes of the nested responseData read as plain
            // quotes, letting the "showAdState":3 filter below match.
            scripts.add(script.replace("\\", ""));
            // Calling the base shadow keeps getLastEvaluatedJavascript current, which the splash
            // loop polls.
            super.evaluateJavascript(script, callback);
        }
    }

    @Test
    @Config(shadows = PageScripts.class)
    public void theMediationRelaysTheAdsOfTheAppsCustomAdapters() throws Exception {
        try (AppRun run = AppRun.start()) {
            run.backend.setAppConfig("appAdStyle", 1);
            LoadingActivity page = run.startPage();
            for (String slot : new String[] {"slot-ks-mediation", "slot-mg-mediation", "slot-mg-feed-r", "slot-mg-feed-dm"}) {
                AppRun.send(page, "{\"action\":\"showReward\",\"adId\":\"" + slot + "\",\"adTag\":\"" + slot + "\"}");
                // A Mg feed ad (Hailiang's, Domob's) shown as a reward is closed by a finger on its close, shown after 5 s.
                assertTrue(slot, !slot.startsWith("slot-mg-feed") || AppRun.tap(page, R.id.close, 10000));
                String closed = AppRun.toPage(page, "\"adTag\":\"" + slot + "\"", 10000);
                assertNotNull(slot, closed);
                // Each reward slot must close with showAdState 2, where splash and bidding answers
                // report 3.
                assertEquals(slot, 2, answer(closed).getInt("showAdState"));
            }
            // The Mg splash shows whether Kuaishou, Hailiang, Domob or Meishu wins its position.
            for (String slot : new String[] {"slot-mg-splash", "slot-mg-splash-hl", "slot-mg-splash-dm", "slot-mg-splash-ms"}) {
                // The wait below compares references with !=, so it ends once the last evaluated
                // script is a different object from this one.
                String before = org.robolectric.Shadows.shadowOf(AppRun.webView(page)).getLastEvaluatedJavascript();
                int sent = PageScripts.scripts.size();
                AppRun.send(page, "{\"action\":\"showSplash\",\"adId\":\"" + slot + "\"}");
                assertTrue(slot, AppRun.await(() -> org.robolectric.Shadows.shadowOf(AppRun.webView(page)).getLastEvaluatedJavascript() != before, 10000));
                // Only 1 s here, since the wait above has already seen a new script reach the
                // page.
                assertEquals(slot, 3, answer(AppRun.toPage(page, "\"action\":\"showSplash\"", 1000)).getInt("showAdState"));
                // Its one dismissal is reported once.
                assertEquals(slot, 1, PageScripts.scripts.subList(sent, PageScripts.scripts.size()).stream().filter(m -> m.contains("\"showAdState\":3")).count());
            }
            // The Mg banner view shows the winner of its placement's native auction: Kuaishou's, Domob's or Meishu's.
            for (String placement : new String[] {"7001", "7003", "7004"}) {
                LanmeLorBannerView banner = new LanmeLorBannerView(page);
                // A one-element array lets the anonymous listener count shows through an
                // effectively final variable.
                int[] shows = {0};
                banner.setPlacementId(placement);
                banner.setAdWinBannerAdListener(new LanmeLorNative.AdWinBannerAdListener() {
                    @Override public void onBannerFailed(String error) { }
                    @Override public void onBannerClicked() { }
                    @Override public void onBannerClose() { }
                    @Override public void onBannerShow() { shows[0]++; }
                });
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                page.addContentView(banner, new android.view.ViewGroup.LayoutParams(-1, -2));
                banner.loadAd();
                // Needs exactly one show and one child; a second of either keeps this false until
                // the 10 s timeout.
                assertTrue(placement, AppRun.await(() -> shows[0] == 1 && banner.getChildCount() == 1, 10000));
                // Destroyed, right after its show or while its reload's auction runs (5 s after it), it is emptied and shows no more.
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(placement.equals("7001") ? 6 : 0));
                banner.onDestroy();
                // A negated wait: it passes only if no further show and no new child appear within
                // 3 s. For 7001 the main looper was first advanced 6 s, for the others not at all.
                assertTrue(placement, !AppRun.await(() -> shows[0] > 1 || banner.getChildCount() > 0, 3000));
            }
            // A Mg feed round whose Kuaishou source fails while Hailiang fills reports its ad, and no error.
            List<String> heard = new ArrayList<>();
            // Each callback is recorded as text, so the number and kind of callbacks can be
            // checked as a whole.
            LanmeLorFactory.get().createLanmeLorAdNative().onCreateFeed(page, new LanmeLorAD.Builder().setCodeId("7005").build(),
                    new LanmeLorNative.LanmeLorFeedAdListener() {
                        @Override public void onError(int code, String message) { heard.add("error " + code); }
                        @Override public void onMgAdFeedLoad(List<LanmeLorFeedAd> ads) { heard.add("ads " + ads.size()); }
                    });
            assertTrue(AppRun.await(() -> heard.contains("ads 1"), 5000));
            // Compared as a whole list, so an error callback or a second load fails the test.
            assertEquals(List.of("ads 1"), heard);
        }
    }

    @Test
    public void zyPoolsShowSplashAndInterstitialToThePage() throws Exception {
        try (AppRun run = AppRun.start()) {
            LoadingActivity page = run.startPage();
            AppRun.send(page, "{\"action\":\"showSplash\",\"adId\":\"slot-splash\",\"adTag\":\"s\"}");
            assertEquals(3, answer(AppRun.toPage(page, "\"action\":\"showSplash\"", 10000)).getInt("showAdState"));
            AppRun.send(page, "{\"action\":\"showInterstitial\",\"adId\":\"slot-insert\",\"adTag\":\"i\"}");
            assertEquals(3, answer(AppRun.toPage(page, "\"action\":\"showInterstitial\"", 10000)).getInt("showAdState"));
        }
    }
}
