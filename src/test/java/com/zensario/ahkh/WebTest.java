/*
 * Checks the URL each web screen loads, read from the web view's shadow. It covers the home web
 * tab, WebFragment and WebTabFragment for configured pages, and partner task pages with their
 * parameters and sign. It also covers the XianWan tab's nested fragment. One test calls the
 * partner page's JavaScript bridge by reflection to see which page may start a download.
 */
package com.zensario.ahkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the web tabs and pages load the URLs they build. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * Polls up to 5 s for a web view and its last loaded URL, storing the URL from inside the
     * condition. The wait's result is ignored, so null comes back if nothing loaded.
     */
    private static String loaded(Activity activity) throws InterruptedException {
        String[] url = new String[1];
        AppRun.await(() -> AppRun.find(activity, WebView.class) != null
                && (url[0] = shadowOf(AppRun.find(activity, WebView.class)).getLastLoadedUrl()) != null, 5000);
        return url[0];
    }

    @Test
    public void theWebTabLoadsItsConfiguredPageWithTheUsersToken() throws Exception {
        try (AppRun run = AppRun.start()) {
            Activity home = run.launchToHome();
            AppRun.touch(((ViewGroup) home.findViewById(R.id.tab_home_bar)).getChildAt(1));
            String host = run.backend.url();
            // The expected form is host + page/activity?route=2, then the stored token, the host
            // again and the app's package as packetname.
            assertEquals(host + "page/activity?route=2&token=" + MMkvUserManager.getUserToken() + "&host=" + host + "&packetname=com.zensario.ahkh",
                    loaded(home));
        }
    }

    @Test
    public void aWebPageOpenedByThePageLoadsItsConfiguredPath() throws Exception {
        try (AppRun run = AppRun.start()) {
            MMkvUserManager.setUserToken(run.login("web"));
            // The second argument picks the page: 0 gives a path on the backend, while 22 and 23
            // give whole addresses.
            assertTrue(loaded(run.open("WebFragment", 0)).startsWith(run.backend.url() + "page/home?route="));
            // A page given by its whole secure address loads as it is.
            assertTrue(loaded(run.open("WebFragment", 22)).startsWith("https://pages.example/offer?route="));
            // One given by a plain-http address is asked for over TLS, as it carries the user's token.
            for (String fragment : new String[] {"WebFragment", "WebTabFragment"}) {
                assertTrue(fragment, loaded(run.open(fragment, 23)).startsWith("https://pages.example/plain?route="));
            }
        }
    }

    @Test
    public void partnerTaskPagesCarryTheBackendsSign() throws Exception {
        try (AppRun run = AppRun.start()) {
            MMkvUserManager.setUserToken(run.login("partner"));
            Activity taoJinScreen = run.open("TaoJinFragment", 0);
            String taoJin = loaded(taoJinScreen);
            assertTrue(taoJin, taoJin.startsWith("https://app.91taojin.com.cn/?"));
            // Its bridge downloads an app for the partner's page, not for another page the web view is led to.
            WebView web = AppRun.find(taoJinScreen, WebView.class);
            // The object registered under partyMethod. setAccessible lets its download method be
            // called even when the bridge's class is not public.
            Object bridge = shadowOf(web).getJavascriptInterface("partyMethod");
            java.lang.reflect.Method download = bridge.getClass().getMethod("download", String.class);
            download.setAccessible(true);
            java.io.File apk = AppConfig.getDownloadFile("demo.apk");
            // The other page goes first, because once the partner page has made the file, a check
            // for no file would fail. onPageStarted sets the page the client sees as current. The
            // boolean compares whether the file appears within 3 s.
            for (String page : new String[] {"https://other.example/", taoJin}) {
                shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
                download.invoke(bridge, run.backend.url() + "files/demo.apk");
                assertEquals(page, page.equals(taoJin), AppRun.await(apk::exists, 3000));
            }
            String xuanShangWa = loaded(run.open("XuanShangWaFragment", 0));
            assertTrue(xuanShangWa, xuanShangWa.startsWith("https://appunion.xuanshangwa.com.cn/task?"));
            // The sign must end the URL as 64 lowercase hex digits, the length of a 256-bit digest
            // in hex.
            assertTrue(xuanShangWa, xuanShangWa.matches(".*[?&]sign=[0-9a-f]{64}$"));
        }
    }

    @Test
    public void theXianWanTabHostsThePartnersPage() throws Exception {
        try (AppRun run = AppRun.start()) {
            MMkvUserManager.setUserToken(run.login("xianwan"));
            FragmentActivity screen = (FragmentActivity) run.open("XianWanFragment", 30);
            Fragment host = screen.getSupportFragmentManager().findFragmentById(R.id.js_container);
            assertNotNull(host);
            // The page's settings come from the backend; then the partner's page shows.
            assertTrue(AppRun.await(() -> host.getChildFragmentManager().getFragments().stream()
                    .anyMatch(f -> f.getClass().getSimpleName().equals("XWPageFragment")), 3000));
        }
    }
}
