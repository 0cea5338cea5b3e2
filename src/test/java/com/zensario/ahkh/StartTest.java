/*
 * Covers start-up from the loading screen. The tests check the config the backend sends and the
 * start page URL built from it, the retry offered when the config request fails, the consent
 * dialog, and the splash ad of each ad style before home. Each test changes the backend's config
 * or stored values before launching, and every step waits under a timeout.
 */
package com.zensario.ahkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zensario.ahkh.manager.MMkvManager;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.ui.activity.LoadingActivity;
import com.zensario.ahkh.ui.activity.TabHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1, 2 and 5: the start-up config, the consent, and the splash ad before home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void configIsSavedAndTheStartPageOfItsPathLoads() throws Exception {
        try (AppRun run = AppRun.start()) {
            LoadingActivity loading = run.launch();
            assertTrue(AppRun.await(() -> AppRun.webView(loading) != null, 5000));
            // The loadMainWeb path from the backend's config is saved in the stored app config.
            assertEquals("page/start", MMkvManager.getAppIdConfig().getLoadMainWeb());
            // A relative path is appended to the backend url. The host and the app's package name
            // are then added as query parameters.
            assertEquals(run.backend.url() + "page/start?host=" + run.backend.url() + "&packetname=com.zensario.ahkh",
                    shadowOf(AppRun.webView(loading)).getLastLoadedUrl());
        }
    }

    @Test
    public void aFullUrlIsLoadedAsItIs() throws Exception {
        try (AppRun run = AppRun.start()) {
            // A loadMainWeb value that is already a full URL is used unchanged, and only the query
            // is appended.
            run.backend.setAppConfig("loadMainWeb", run.backend.url() + "other");
            LoadingActivity loading = run.launch();
            assertTrue(AppRun.await(() -> AppRun.webView(loading) != null, 5000));
            assertTrue(shadowOf(AppRun.webView(loading)).getLastLoadedUrl().startsWith(run.backend.url() + "other?host="));
        }
    }

    @Test
    public void aFailedConfigOffersARetryThatStartsOver() throws Exception {
        try (AppRun run = AppRun.start()) {
            // The host is pointed at an address where the config request fails, so the loading
            // screen offers its retry dialog instead of a page.
            MMkvManager.setHost("http://127.0.0.1:9/");
            LoadingActivity loading = run.launch();
            assertTrue(AppRun.await(() -> AppRun.shown(loading, R.id.tv_ui_confirm) != null, 5000));
            // No web view exists while the config has failed.
            assertNull(AppRun.webView(loading));
            // The working host is restored before the retry, so the retry can load the config.
            MMkvManager.setHost(run.backend.url());
            // The retry must start over, loading the config again and then showing the web view.
            assertTrue(AppRun.tap(loading, R.id.tv_ui_confirm, 1000));
            assertTrue(AppRun.await(() -> AppRun.webView(loading) != null, 5000));
        }
    }

    @Test
    public void consentIsAskedOnceAndWithoutATokenTheAppCloses() throws Exception {
        try (AppRun run = AppRun.start()) {
            run.backend.setAppConfig("loadMainWeb", "10086");
            run.backend.setAppConfig("splashAdId", "");
            LoadingActivity first = run.launch();
            // Confirming the consent dialog stores the consent flag checked below.
            assertTrue(AppRun.tap(first, R.id.tv_confirm, 5000));
            assertTrue(MMkvManager.getAppIsPrivate());
            // No user token is stored, so after consent the loading screen finishes without
            // starting another activity.
            assertTrue(AppRun.await(first::isFinishing, 5000));
            assertNull(shadowOf(run.app).getNextStartedActivity());

            LoadingActivity second = run.launch();
            // The second launch finds the consent already stored: it closes again and never shows
            // the dialog.
            assertTrue(AppRun.await(second::isFinishing, 5000));
            assertNull(AppRun.shown(second, R.id.tv_confirm));
        }
    }

    @Test
    public void theSplashOfEachAdStyleEndsAtHome() throws Exception {
        // Styles 0 to 3 are each run with a fresh AppRun, so no state carries over from one style
        // to the next.
        for (int style = 0; style <= 3; style++) {
            try (AppRun run = AppRun.start()) {
                run.backend.setAppConfig("loadMainWeb", "10086");
                run.backend.setAppConfig("appAdStyle", style);
                // Consent and a token are set beforehand, so the launch goes straight to the
                // splash and then on to home.
                MMkvManager.setAppIsPrivate(true);
                MMkvUserManager.setUserToken(run.login("splash"));
                LoadingActivity loading = run.launch();
                // Up to 10000 ms are allowed for the splash to finish and home to start.
                Activity next = run.follow(10000);
                assertNotNull("style " + style, next);
                // Only styles 0 and 3 are checked for a splash inside the launcher's container.
                // The other styles are only required to reach home.
                if (style == 0 || style == 3) {
                    // The Zy pool's and Taku's splash loaded and were shown in the launcher's container.
                    android.view.ViewGroup container = loading.findViewById(R.id.splash_container);
                    assertEquals("style " + style, android.view.View.VISIBLE, container.getVisibility());
                    assertTrue("style " + style, container.getChildCount() > 0);
                }
                assertTrue("style " + style, next instanceof TabHomeActivity);
                next.finish();
            }
        }
    }
}
