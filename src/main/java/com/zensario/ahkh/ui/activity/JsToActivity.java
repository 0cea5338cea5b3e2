/*
 * start packs the fragment's simple class name, title, id and title flag into the Intent. initView
 * shows or hides the title bar. initData builds the fragment by reflection through its no-argument
 * constructor, passes the id as page_id_to_info, and puts the fragment in js_container. The back
 * key goes to that fragment first when it is a BaseFragment.
 */
package com.zensario.ahkh.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppActivity;
import com.zensario.ahkh.base.BaseFragment;
import com.zensario.ahkh.ui.fragment.DefunctFragment;

/**
 * Hosts one page of ui.fragment by class name, given its id as "page_id_to_info", under a title
 * bar when asked; an unknown name shows DefunctFragment.
 */
public final class JsToActivity extends AppActivity {

    private static final String KEY_NAME = "fragment_name";
    private static final String KEY_TITLE = "title";
    private static final String KEY_ID = "class_id";
    private static final String KEY_SHOW_TITLE = "show_title";

    private Fragment mFragment;

    public static void start(Context context, String fragmentName, String title, int classId, boolean showTitle) {
        Intent intent = new Intent(context, JsToActivity.class);
        intent.putExtra(KEY_NAME, fragmentName);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ID, classId);
        intent.putExtra(KEY_SHOW_TITLE, showTitle);
        // Starting from a context that is not an Activity, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_js_to;
    }

    @Override
    protected void initView() {
        // The title bar stays hidden unless the flag is true, because the extra defaults to false.
        findViewById(R.id.title_bar).setVisibility(getIntent().getBooleanExtra(KEY_SHOW_TITLE, false) ? View.VISIBLE : View.GONE);
        setTitle(getString(KEY_TITLE));
    }

    @Override
    protected void initData() {
        String name = getString(KEY_NAME);
        try {
            // The name is looked up only inside the ui.fragment package. For example,
            // "DefunctFragment" loads that class from ui.fragment.
            mFragment = (Fragment) Class.forName("com.zensario.ahkh.ui.fragment." + name).getDeclaredConstructor().newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("page_id_to_info", getInt(KEY_ID));
            mFragment.setArguments(bundle);
        } catch (ReflectiveOperationException | ClassCastException e) {
            mFragment = DefunctFragment.newInstance("未找到资源 :" + name);
        }
        // replace drops whatever occupied the container, and commitAllowingStateLoss lets the
        // commit run even after the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.js_container, mFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first and returns true when it handled it; otherwise the
        // activity's default handling runs.
        if (mFragment instanceof BaseFragment && ((BaseFragment<?>) mFragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
