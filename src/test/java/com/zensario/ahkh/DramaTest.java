package com.zensario.ahkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensario.ahkh.ui.fragment.SpecificDramaPlayActivity;
import com.zensario.ahkh.widget.view.KHArcSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 14 and 17: the drama tab with its floating reward countdown, and a drama that plays. */
@RunWith(RobolectricTestRunner.class)
public class DramaTest {

    @Test
    public void theDramaTabRunsTheCountdownAndADramaPlays() throws Exception {
        try (AppRun run = AppRun.start()) {
            Activity home = run.launchToHome();
            ViewGroup tabs = home.findViewById(R.id.tab_home_bar);
            AppRun.touch(tabs.getChildAt(2));
            assertTrue(AppRun.await(() -> AppRun.find(home, KHArcSeekBar.class) != null, 5000));
            KHArcSeekBar countdown = AppRun.find(home, KHArcSeekBar.class);
            assertEquals(3, countdown.getMax());
            // Elapsed seconds of the 3 s countdown; its last second ends without a tick.
            assertTrue(AppRun.await(() -> countdown.getProgress() == 2, 8000));
            // At its end the backend pays the claim (10 coins), shown as the float's total and as "+10".
            TextView total = (TextView) countdown.getRootView().findViewById(R.id.float_coin);
            TextView tip = (TextView) countdown.getRootView().findViewById(R.id.show_tip);
            assertTrue(AppRun.await(() -> "10".contentEquals(total.getText()) && "+10".contentEquals(tip.getText()), 5000));
            // Paused (another tab) and played again, the next countdown runs its full 3 s before it pays.
            AppRun.touch(tabs.getChildAt(0));
            AppRun.touch(tabs.getChildAt(2));
            long played = android.os.SystemClock.uptimeMillis();
            assertTrue(AppRun.await(() -> "20".contentEquals(total.getText()), 8000));
            assertTrue(android.os.SystemClock.uptimeMillis() - played >= 3000);

            ScrollView feed = AppRun.find(home, ScrollView.class);
            AppRun.touch(((ViewGroup) feed.getChildAt(0)).getChildAt(0));
            Activity play = run.follow(3000);
            assertTrue(play instanceof SpecificDramaPlayActivity);
            assertTrue(AppRun.await(() -> episode(play, " · ") != null, 3000));

            // Going on: episodes 2 and 3 are free, 4 is shown after the reward ad of the drama's slot (appAdStyle 0).
            for (int next = 2; next <= 4; next++) {
                String text = "Sweet Home · " + next + "/20";
                AppRun.touch(episode(play, " · "));
                assertTrue(text, AppRun.await(() -> episode(play, text) != null, 10000));
            }
            // Its episode list shows the drama's 20 episodes; a picked one plays.
            AppRun.touch(play.findViewById(R.id.tv_info));
            RecyclerView[] list = new RecyclerView[1];
            assertTrue(AppRun.await(() -> (list[0] = (RecyclerView) AppRun.shown(play, R.id.recyclerView)) != null
                    && list[0].getAdapter().getItemCount() == 20, 3000));
            AppRun.layOut(play);
            AppRun.touch(list[0].findViewHolderForAdapterPosition(1).itemView);
            assertTrue(AppRun.await(() -> episode(play, "Sweet Home · 2/20") != null, 3000));
        }
    }

    /** The player's episode view showing this text ("title · episode/total"), or null. */
    private static android.view.View episode(Activity play, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        play.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
