/*
 * Robolectric tests that start the app with AppRun, open a web tab or screen, and check what its
 * WebView or fragments end up showing. Each test holds its AppRun in try-with-resources, so the
 * run is closed even when an assertion fails. Tests that open a screen directly first log in a
 * named user and store that token with MMkvUserManager.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the web tabs and pages load the URLs they build. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * Polls until a WebView exists in the activity and its shadow reports a last loaded URL, then
     * returns that URL. The condition writes the URL into the one-element array as a side effect,
     * because a lambda cannot assign a local variable.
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
            // Taps the tab bar's second child (index 1), which is expected to be the web tab.
            AppRun.touch(((ViewGroup) home.findViewById(R.id.tab_home_bar)).getChildAt(1));
            String host = run.backend.url();
            // The comparison is exact, so parameter order matters: route, the current token, the
            // backend base again as host, and the package name.
            assertEquals(host + "page/activity?route=2&token=" + MMkvUserManager.getUserToken() + "&host=" + host + "&packetname=com.zensario.ahkh",
                    loaded(home));
        }
    }

    @Test
    public void aWebPageOpenedByThePageLoadsItsConfiguredPath() throws Exception {
        try (AppRun run = AppRun.start()) {
            MMkvUserManager.setUserToken(run.login("web"));
            // With the same screen name, the int passed to open picks the page: 0 gives a path
            // under the backend, and 22 gives a full address.
            assertTrue(loaded(run.open("WebFragment", 0)).startsWith(run.backend.url() + "page/home?route="));
            // A page given by its whole secure address loads as it is.
            assertTrue(loaded(run.open("WebFragment", 22)).startsWith("https://pages.example/offer?route="));
        }
    }

    @Test
    public void partnerTaskPagesCarryTheBackendsSign() throws Exception {
        try (AppRun run = AppRun.start()) {
            MMkvUserManager.setUserToken(run.login("partner"));
            String taoJin = loaded(run.open("TaoJinFragment", 0));
            assertTrue(taoJin, taoJin.startsWith("https://app.91taojin.com.cn/?"));
            String xuanShangWa = loaded(run.open("XuanShangWaFragment", 0));
            assertTrue(xuanShangWa, xuanShangWa.startsWith("https://appunion.xuanshangwa.com.cn/task?"));
            // The URL must end in a sign of 64 lowercase hex digits, the length of a hex SHA-256
            // digest.
            assertTrue(xuanShangWa, xuanShangWa.matches(".*[?&]sign=[0-9a-f]{64}$"));
        }
    }

    @Test
    public void theXianWanTabHostsThePartnersPage() throws Exception {
        try (AppRun run = AppRun.start()) {
            MMkvUserManager.setUserToken(run.login("xianwan"));
            // The cast gives access to the support fragment manager, which the host lookup below
            // needs.
            FragmentActivity screen = (FragmentActivity) run.open("XianWanFragment", 30);
            Fragment host = screen.getSupportFragmentManager().findFragmentById(R.id.js_container);
            assertNotNull(host);
            // The page's settings come from the backend; then the partner's page shows.
            assertTrue(AppRun.await(() -> host.getChildFragmentManager().getFragments().stream()
                    .anyMatch(f -> f.getClass().getSimpleName().equals("XWPageFragment")), 3000));
        }
    }
}
