/*
 * Hosts an AdPageBoxFragment full-screen: the layout from getLayoutId supplies a
 * fragment_container view, and initView swaps the fragment into it.
 */
package com.zensario.ahkh.ui.activity;

import androidx.fragment.app.Fragment;

import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppActivity;
import com.zensario.ahkh.ui.fragment.AdPageBoxFragment;

public class AdBoxActivity extends AppActivity {

    /**
     * Built when the activity object is constructed, so each activity instance shows its own
     * fragment.
     */
    private Fragment fragment = new AdPageBoxFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_main_new;
    }

    @Override
    protected void initView() {
        // replace drops any fragment already in the container before adding this one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    protected void initData() {

    }
}
