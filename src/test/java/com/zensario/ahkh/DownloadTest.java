/*
 * Drives downloads through the loading page's message bridge. Each test sends a JSON action to the
 * page and taps the update button that the action brings up. It then watches for one of three
 * outcomes: the package installer being started, a completion message reaching the page, or the
 * button switching to its failed text. Download URLs are built from the backend's own url, so
 * every file is fetched from the server that AppRun.start brought up for this run.
 */
package com.zensario.ahkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zensario.ahkh.other.AppConfig;
import com.zensario.ahkh.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: apps download from the backend with progress and are handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void anAppDownloadsAndItsInstallerOpens() throws Exception {
        try (AppRun run = AppRun.start()) {
            LoadingActivity page = run.startPage();
            AppRun.send(page, "{\"action\":\"downloadApp\",\"appPackName\":\"com.example.demo\",\"downloadName\":\"demo.apk\",\"downloadUrl\":\""
                    + run.backend.url() + "files/demo.apk\",\"downVersionName\":\"1.0\"}");
            // tap returns false if the button is not shown within 3000 ms, so a download action
            // that brings up no prompt fails here.
            assertTrue(AppRun.tap(page, R.id.tv_update_update, 3000));
            Intent[] install = new Intent[1];
            // The one-element array lets the lambda keep the Intent it polls for. Robolectric's
            // getNextStartedActivity removes each Intent it returns, so the later await can only
            // see an Intent started after this one.
            assertTrue(AppRun.await(() -> (install[0] = shadowOf(run.app).getNextStartedActivity()) != null, 10000));
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The saved file must hold bytes, so an installer that was opened on an empty download
            // still fails the test.
            assertTrue(AppConfig.getDownloadFile("demo.apk").length() > 0);
            // The page installs the downloaded file by its name.
            AppRun.send(page, "{\"action\":\"installAppByPacketName\",\"downloadName\":\"demo.apk\"}");
            // Only the file name is sent here, so the install Intent must come from the file that
            // was already downloaded.
            assertTrue(AppRun.await(() -> (install[0] = shadowOf(run.app).getNextStartedActivity()) != null, 3000));
            assertEquals("application/vnd.android.package-archive", install[0].getType());
        }
    }

    @Test
    public void aListOfAppsDownloadsAndThePageHearsWhenAllAreDone() throws Exception {
        try (AppRun run = AppRun.start()) {
            LoadingActivity page = run.startPage();
            String url = run.backend.url() + "files/";
            AppRun.send(page, "{\"action\":\"allDownloadApp\",\"downLoadList\":[{\"apk\":\"" + url + "demo.apk\",\"downloadName\":\"demo.apk\"},"
                    + "{\"apk\":\"" + url + "other.apk\",\"downloadName\":\"other.apk\"}]}");
            assertTrue(AppRun.tap(page, R.id.tv_update_update, 3000));
            // A null result means the completion message never reached the page within 10000 ms,
            // even though both files were requested.
            assertNotNull(AppRun.toPage(page, "allDownloadAppCompleted", 10000));
        }
    }

    @Test
    public void aFileTheServerLacksFailsAndOffersARetry() throws Exception {
        try (AppRun run = AppRun.start()) {
            LoadingActivity page = run.startPage();
            AppRun.send(page, "{\"action\":\"downloadApp\",\"appPackName\":\"com.example.gone\",\"downloadName\":\"gone.apk\",\"downloadUrl\":\""
                    + run.backend.url() + "files/gone.apk\"}");
            assertTrue(AppRun.tap(page, R.id.tv_update_update, 3000));
            // This is the same button that was tapped; it stays on screen and afterwards shows the
            // download's status.
            TextView button = (TextView) AppRun.shown(page, R.id.tv_update_update);
            // The text is compared with the app's own string resource rather than a literal, and
            // contentEquals accepts any CharSequence the TextView holds.
            assertTrue(AppRun.await(() -> page.getString(R.string.update_status_failed).contentEquals(button.getText()), 10000));
            // A failed download must not start the installer or any other activity.
            assertEquals(null, shadowOf(run.app).getNextStartedActivity());
        }
    }
}
