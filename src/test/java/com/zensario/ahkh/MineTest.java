/*
 * Covers the mine tab and the coin log it opens. One test checks that the user id loads and that
 * the confirm dialog puts a non-empty account text on the clipboard. The other creates exactly 23
 * coin entries for the current month: one sign-in task plus 22 packets posted straight to the
 * backend. It then checks the log's paging of 20 and then 23 entries, and finally that picking the
 * previous month shows an empty list.
 */
package com.zensario.ahkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.ui.activity.CoinLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Jobs 10 and 11: the mine tab and the coin log. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private static void openMine(Activity home) throws InterruptedException {
        // Index 3 is the fourth tab of the home bar. The await that follows never succeeds and
        // only waits up to 500 ms for the tab to show.
        AppRun.touch(((ViewGroup) home.findViewById(R.id.tab_home_bar)).getChildAt(3));
        AppRun.await(() -> false, 500);
    }

    @Test
    public void mineShowsTheUserAndCopiesTheAccountToken() throws Exception {
        try (AppRun run = AppRun.start()) {
            Activity home = run.launchToHome();
            openMine(home);
            TextView id = (TextView) AppRun.shown(home, R.id.userId);
            assertNotNull(id);
            // The text must be the label followed by non-blank characters, so a label whose id has
            // not been filled in yet keeps the wait going.
            assertTrue(AppRun.await(() -> id.getText().toString().matches("用户ID :\\S+"), 5000));
            AppRun.touch(AppRun.shown(home, R.id.mineRmbPay));
            assertTrue(AppRun.tap(home, R.id.tv_ui_confirm, 5000));
            ClipboardManager clipboard = (ClipboardManager) run.app.getSystemService(Context.CLIPBOARD_SERVICE);
            // The confirm dialog must have put a non-empty text on the clipboard as its first
            // item.
            assertFalse(clipboard.getPrimaryClip().getItemAt(0).getText().toString().isEmpty());
        }
    }

    @Test
    public void theCoinLogListsTheMonthsEntriesAndAnEmptyMonthShowsNone() throws Exception {
        try (AppRun run = AppRun.start()) {
            Activity home = run.launchToHome();
            // The daily sign-in task earns this month's first entry, 22 opened packets the rest.
            AppRun.touch(HomeTest.row(home, 2).findViewById(R.id.task_ad_ck));
            AppRun.await(() -> false, 1000);
            for (int i = 0; i < 22; i++) {
                // The packets are opened through the backend API with the user's token, without
                // the UI, so each one adds one log entry quickly.
                run.post("api/index/openKai", "{}", MMkvUserManager.getUserToken());
            }
            openMine(home);
            AppRun.touch(AppRun.shown(home, R.id.mineCoinNum));
            Activity log = run.follow(3000);
            assertTrue(log instanceof CoinLogActivity);
            RecyclerView list = log.findViewById(R.id.rv_list);
            // The month's 23 entries arrive as a first page of 20.
            assertTrue(AppRun.await(() -> list.getAdapter().getItemCount() == 20, 5000));
            // Pulling up loads the month's second page.
            ((com.scwang.smart.refresh.layout.SmartRefreshLayout) log.findViewById(R.id.refresh)).autoLoadMore();
            // The second page adds the remaining 3, for 20 + 3 = 23.
            assertTrue(AppRun.await(() -> list.getAdapter().getItemCount() == 23, 5000));

            assertTrue(AppRun.tap(log, R.id.date, 2000));
            DatePicker picker = (DatePicker) AppRun.shown(log, R.id.dp_date);
            Calendar before = Calendar.getInstance();
            // Calendar.add rolls the year back when the current month is January.
            before.add(Calendar.MONTH, -1);
            // Day 1 exists in every month, so the picked date is always valid.
            picker.updateDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH), 1);
            assertTrue(AppRun.tap(log, R.id.tv_ui_confirm, 2000));
            // Calendar months start at 0, hence the + 1. A month index of 0 shows as 1 in the
            // label, followed by " >".
            assertEquals(before.get(Calendar.YEAR) + "-" + (before.get(Calendar.MONTH) + 1) + " >", ((TextView) log.findViewById(R.id.date)).getText().toString());
            // The previous month has no entries, so the list must drop to 0 items after the
            // change.
            assertTrue(AppRun.await(() -> list.getAdapter().getItemCount() == 0, 5000));
        }
    }
}
