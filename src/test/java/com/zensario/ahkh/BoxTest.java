/*
 * Opens the box app's screens after the app has started and a user has logged in, and checks what
 * they show from the backend: TabHomeBoxActivity's two tabs and its app list per category,
 * HomePageActivity's list, and AdBoxActivity's task fragment. The names helper reads app names
 * straight from a HomePageAdapter.
 */
package com.zensario.ahkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.ui.activity.AdBoxActivity;
import com.zensario.ahkh.ui.activity.HomePageActivity;
import com.zensario.ahkh.ui.activity.TabHomeBoxActivity;
import com.zensario.ahkh.ui.adapter.HomePageAdapter;
import com.zensario.ahkh.ui.fragment.AdPageBoxFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 6, as far as this build can run it: the box flow starts only in the box app's package, so its
 * screens are opened the way goTabHome opens them there, after the app has started.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxTest {

    @Test
    public void theBoxHomeShowsItsTabsAndTheBackendsApps() throws Exception {
        try (AppRun run = AppRun.start()) {
            run.startPage();
            // The token is stored before any box screen is built, so the lists below load for this
            // logged-in user.
            MMkvUserManager.setUserToken(run.login("box"));
            Activity home = Robolectric.buildActivity(TabHomeBoxActivity.class).setup().get();
            // The tab bar's children are awaited rather than read at once, and only then are their
            // labels read.
            assertTrue(AppRun.await(() -> ((ViewGroup) home.findViewById(R.id.tab_home_bar)).getChildCount() == 2, 5000));
            List<String> names = new ArrayList<>();
            ViewGroup bar = home.findViewById(R.id.tab_home_bar);
            for (int i = 0; i < bar.getChildCount(); i++) {
                names.add(((TextView) bar.getChildAt(i)).getText().toString());
            }
            assertEquals(List.of("首页", "发现"), names);
            // The white-listed user's first tab, 低保, lists the app that no other tab takes; the last, 已收藏, the collected one.
            RecyclerView apps = home.findViewById(R.id.rv_list);
            assertTrue(AppRun.await(() -> apps.getAdapter() != null && names(apps).equals(List.of("Other App")), 5000));
            RecyclerView tabs = home.findViewById(R.id.rv_list_type);
            // findViewHolderForAdapterPosition returns null for rows not laid out, so the category
            // list is scrolled to position 4 and laid out before that row is touched.
            tabs.scrollToPosition(4);
            AppRun.layOut(home);
            AppRun.touch(tabs.findViewHolderForAdapterPosition(4).itemView);
            // No adapter check here: the wait above already saw the list's adapter set.
            assertTrue(AppRun.await(() -> names(apps).equals(List.of("Demo App")), 5000));

            Activity page = Robolectric.buildActivity(HomePageActivity.class).setup().get();
            RecyclerView pageApps = page.findViewById(R.id.rv_list);
            assertTrue(AppRun.await(() -> pageApps.getAdapter() != null && names(pageApps).equals(List.of("Other App")), 5000));

            FragmentActivity ads = Robolectric.buildActivity(AdBoxActivity.class).setup().get();
            assertNotNull(ads.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            // The fragment in fragment_container must be an AdPageBoxFragment; its task list is
            // then awaited until it has items.
            assertTrue(ads.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AdPageBoxFragment);
            RecyclerView tasks = ads.findViewById(R.id.rv_list);
            assertTrue(AppRun.await(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() > 0, 5000));
        }
    }

    /**
     * Reads each row's name through HomePageAdapter.getItem. The list must already hold an adapter
     * of that type: a null adapter or another type throws.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((HomePageAdapter) list.getAdapter()).getItem(i).getName());
        }
        return names;
    }
}
