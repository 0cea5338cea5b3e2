/*
 * Checks the home screen: the tab bar's names and the fragments its tabs host, the ad and task
 * rows of the first tab's list, claiming rewards from those rows, and opening home on a tab named
 * at start-up. The helpers row, tabNames and fragments read the live view and fragment state.
 * MineTest reuses row, so changes to it affect both files. Rows are looked up again after every
 * touch or refresh, because the list rebinds them and old views may no longer be the ones on
 * screen.
 */
package com.zensario.ahkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zensario.ahkh.ui.activity.LoadingActivity;
import com.zensario.ahkh.ui.activity.TabHomeActivity;
import com.zensario.ahkh.ui.adapter.AdAndTaskListAdapter;
import com.zensario.ahkh.ui.fragment.AdPageFragment;
import com.zensario.ahkh.ui.fragment.MineFragment;
import com.zensario.ahkh.ui.fragment.WebTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

/** Jobs 7 and 8: the home tabs from the backend and the ad task list of the first tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static List<String> tabNames(Activity home) {
        // Each child of the bar is cast to TextView, so a tab of any other view type throws a
        // ClassCastException here.
        ViewGroup bar = home.findViewById(R.id.tab_home_bar);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            names.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        return names;
    }

    static List<Class<?>> fragments(Activity home) {
        List<Class<?>> classes = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            // Only the app's own fragments are kept, filtered by package prefix. The result lists
            // them in the order the fragment manager returns them.
            if (f.getClass().getName().startsWith("com.zensario")) {
                classes.add(f.getClass());
            }
        }
        return classes;
    }

    /** The first row of the ad task list of this type (1 an ad slot, 2 a task), laid out. */
    static View row(Activity home, int type) {
        RecyclerView list = home.findViewById(R.id.rv_list);
        // The list is laid out before its adapter is read, so its rows can be bound.
        AppRun.layOut(home);
        AdAndTaskListAdapter adapter = (AdAndTaskListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getTypeList() == type) {
                // Scrolled into view, as a finger would, so that a touch reaches it.
                list.scrollToPosition(i);
                AppRun.layOut(home);
                // findViewHolderForAdapterPosition returns null for a row that is not laid out,
                // which is why the list is laid out again after scrolling.
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Reached only when no item of the list has this type.
        throw new AssertionError("no row of type " + type);
    }

    @Test
    public void tabsAreTheBackendsAndEachHostsItsFragment() throws Exception {
        try (AppRun run = AppRun.start()) {
            Activity home = run.launchToHome();
            assertTrue(home instanceof TabHomeActivity);
            // These are the tab titles the backend sends, checked in bar order.
            assertEquals(List.of("赚钱", "活动", "短剧", "我的"), tabNames(home));
            ViewGroup bar = home.findViewById(R.id.tab_home_bar);
            // Tabs 3 and 1 are opened in that order, after the first tab that home shows at start.
            // The expected list therefore runs first tab, mine, web.
            AppRun.touch(bar.getChildAt(3));
            AppRun.touch(bar.getChildAt(1));
            // The condition never holds, so this call only gives the tab switches up to 500 ms to
            // settle.
            AppRun.await(() -> false, 500);
            assertEquals(List.of(AdPageFragment.class, MineFragment.class, WebTabFragment.class), fragments(home));
            for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment) {
                    // The mine fragment must carry the page_id_to_info value 3 in its arguments.
                    assertEquals(3, f.getArguments().getInt("page_id_to_info"));
                }
            }
        }
    }

    @Test
    public void aTappedTaskShowsItsAdAndTheRewardIsCredited() throws Exception {
        try (AppRun run = AppRun.start()) {
            Activity home = run.launchToHome();
            View row = row(home, 1);
            // An ad row shows its ad part only, a task row its task part only.
            assertTrue(row.findViewById(R.id.ad_ad_ck).isShown());
            assertFalse(row.findViewById(R.id.task_ad_ck).isShown());
            assertFalse(row(home, 2).findViewById(R.id.ad_ad_ck).isShown());
            assertTrue(row(home, 2).findViewById(R.id.task_ad_ck).isShown());
            // The coin text is read before the touch so the change can be detected afterwards.
            String coins = ((TextView) home.findViewById(R.id.coin)).getText().toString();

            // Before the ad is shown the row's counter reads 0 of 10.
            assertEquals("0/10", ((TextView) row.findViewById(R.id.ad_tx_state_number)).getText().toString());

            // The row is fetched again instead of reusing row, so the touch lands on the view
            // currently bound to the ad item.
            AppRun.touch(row(home, 1).findViewById(R.id.ad_ad_ck));

            // Up to 20000 ms are allowed because the ad must be shown and the reward reported
            // before the coin text changes.
            assertTrue(AppRun.await(() -> !coins.equals(((TextView) home.findViewById(R.id.coin)).getText().toString()), 20000));
            // The result says what was credited, and the row counts the show.
            assertTrue(AppRun.await(() -> AppRun.shown(home, R.id.dialogMessage) != null, 3000));
            assertEquals("获得100金币", ((TextView) AppRun.shown(home, R.id.dialogMessage)).getText().toString());
            // The list reloads while the reward is reported and may come back before it counts; a pull to refresh
            // (its layout has no header to drag here, so the pull is reported as the layout does) shows it.
            for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                if (f instanceof AdPageFragment) {
                    ((AdPageFragment) f).onRefresh(f.getView().findViewById(R.id.refresh));
                }
            }
            // The row is looked up again on every poll, since the refresh rebinds the list.
            assertTrue(AppRun.await(() -> "1/10".contentEquals(((TextView) row(home, 1).findViewById(R.id.ad_tx_state_number)).getText()), 3000));
        }
    }

    @Test
    public void aDailyTaskPaysOnceADay() throws Exception {
        try (AppRun run = AppRun.start()) {
            Activity home = run.launchToHome();
            // Both of the backend's tasks are listed.
            AdAndTaskListAdapter list = (AdAndTaskListAdapter) ((RecyclerView) home.findViewById(R.id.rv_list)).getAdapter();
            // Counts the items of type 2, the task rows.
            assertEquals(2, IntStream.range(0, list.getItemCount()).filter(i -> list.getItem(i).getTypeList() == 2).count());
            assertEquals("领取", ((TextView) row(home, 2).findViewById(R.id.task_ad_ck)).getText().toString());
            AppRun.touch(row(home, 2).findViewById(R.id.task_ad_ck));
            // String.valueOf turns a missing toast (null) into "null", so contains never throws
            // while the toast is still pending.
            assertTrue(AppRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("50"), 5000));
            assertTrue(AppRun.await(() -> "已完成".contentEquals(((TextView) row(home, 2).findViewById(R.id.task_ad_ck)).getText()), 3000));
            // The condition never holds, so this is a pause of up to 1100 ms between the two
            // claims.
            AppRun.await(() -> false, 1100);
            AppRun.touch(row(home, 2).findViewById(R.id.task_ad_ck));
            // A second claim on the same day gets this toast instead of another payment.
            assertTrue(AppRun.await(() -> "今天已经领过了".equals(ShadowToast.getTextOfLatestToast()), 5000));
        }
    }

    @Test
    public void aStartThatNamesATabOpensHomeOnIt() throws Exception {
        try (AppRun run = AppRun.start()) {
            // The start names a fragment class, and the tab it belongs to is the one home must
            // open on.
            LoadingActivity.start(run.app, "MineFragment");
            LoadingActivity loading = (LoadingActivity) run.follow(1000);
            assertTrue(AppRun.await(() -> AppRun.webView(loading) != null, 5000));
            // The page stores the user token through the same action the web page would send, so
            // goHome has a signed-in user.
            AppRun.page(loading, "{\"action\":\"setStringValue\",\"key\":\"user_token\",\"valueString\":\"" + run.login("open") + "\"}");
            AppRun.page(loading, "{\"action\":\"goHome\"}");
            Activity home = run.follow(5000);
            AppRun.await(() -> false, 500);
            // Only the mine fragment is hosted, which shows that home opened directly on that tab
            // and never built the first one.
            assertEquals(List.of(MineFragment.class), fragments(home));
        }
    }
}
