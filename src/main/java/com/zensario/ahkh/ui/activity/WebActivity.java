package com.zensario.ahkh.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppActivity;
import com.zensario.ahkh.ui.fragment.WebFragment;

/**
 * A web page of the app: the WebFragment of the page id it is given (the box's default page
 * without one).
 */
public final class WebActivity extends AppActivity {

    private WebFragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_js_to_native;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page_id_to_info", getInt("page_id_to_info"));
        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.web_container, mFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
