/*
 * Checks the more tab's pager and the demo screens. The first test opens MoreTabFragment through
 * run.open and checks that the pager gets one page per backend tab and follows a touched tab. The
 * second builds DemoActivity directly and touches its buttons. Each touch starts DemoToActivity,
 * and hosted reads the fragment that activity placed in its container.
 */
package com.zensario.ahkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.zensario.ahkh.demo.DemoActivity;
import com.zensario.ahkh.demo.DemoToActivity;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.ui.fragment.DefunctFragment;
import com.zensario.ahkh.ui.fragment.TaoJinFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 13 and 18: the more tab's pages and the demo screens. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void theMoreTabShowsTheBackendsTabsAndSwitchesPages() throws Exception {
        try (AppRun run = AppRun.start()) {
            MMkvUserManager.setUserToken(run.login("more"));
            Activity screen = run.open("MoreTabFragment", 5);
            ViewPager2 pager = screen.findViewById(R.id.viewpager);
            // The adapter is set only once the backend's tabs arrive, so the wait is needed before
            // the pager's pages are counted.
            assertTrue(AppRun.await(() -> pager.getAdapter() != null, 5000));
            // The backend sends two tabs, so the pager has two pages.
            assertEquals(2, pager.getAdapter().getItemCount());
            ViewGroup tabs = screen.findViewById(R.id.tab_flow);
            AppRun.touch(tabs.getChildAt(1));
            // The condition never holds, so this only gives the pager up to 500 ms to switch
            // pages.
            AppRun.await(() -> false, 500);
            assertEquals(1, pager.getCurrentItem());
        }
    }

    @Test
    public void aDemoHostsTheNamedFragmentAndAnUnknownNameShowsTheDefunctPage() throws Exception {
        try (AppRun run = AppRun.start()) {
            MMkvUserManager.setUserToken(run.login("demo"));
            // The demo menu is built and set up directly through Robolectric, bypassing the
            // launcher and the start-up flow.
            Activity menu = Robolectric.buildActivity(DemoActivity.class).setup().get();
            AppRun.touch(menu.findViewById(R.id.taoJin));
            Fragment taoJin = hosted(run);
            assertEquals(TaoJinFragment.class, taoJin.getClass());
            // The fragment must carry the page_id_to_info value 10086 that this demo entry passes.
            assertEquals(10086, taoJin.getArguments().getInt("page_id_to_info"));
            AppRun.touch(menu.findViewById(R.id.ksVideos));
            // The ksVideos entry must get the DefunctFragment page instead of a real fragment.
            assertEquals(DefunctFragment.class, hosted(run).getClass());
        }
    }

    private static Fragment hosted(AppRun run) throws InterruptedException {
        // follow returns the next activity started within 3000 ms, so each call picks up the
        // screen opened by the last touch.
        FragmentActivity screen = (FragmentActivity) run.follow(3000);
        assertTrue(screen instanceof DemoToActivity);
        // The fragment is looked up by the container id it was added to.
        return screen.getSupportFragmentManager().findFragmentById(R.id.web_container);
    }
}
