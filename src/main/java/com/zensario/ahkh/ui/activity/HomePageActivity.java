/*
 * Shows the activity_home_page layout and, in initData, places a new HomeFragment into its
 * web_container_home container.
 */
package com.zensario.ahkh.ui.activity;

import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppActivity;
import com.zensario.ahkh.ui.fragment.HomeFragment;

public class HomePageActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        HomeFragment fragment = HomeFragment.newInstance();
        // replace drops any fragment already in that container; commit only schedules the change.
        getSupportFragmentManager().beginTransaction().replace(R.id.web_container_home,fragment).commit();
    }
}
