/*
 * Hosts one fragment chosen at runtime by its simple class name. start puts the name and an
 * integer id in an Intent, and initView reads them back. initData creates the class by reflection,
 * passes the id as its page_id_to_info argument and places it in the container. Any failure shows
 * DefunctFragment with a message instead.
 */
package com.zensario.ahkh.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ReflectUtils;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppActivity;
import com.zensario.ahkh.ui.fragment.DefunctFragment;

public final class DemoToActivity extends AppActivity {

    /**
     * Intent extra keys; start writes them and initView reads them under the same names, so both
     * must change together.
     */
    private static final String ACTIVITY_NAME = "activity_name";
    private static final String ACTIVITY_IDS = "activity_ids";

    private int ids;
    private String className;
    private FragmentTransaction ft;

    /**
     * An empty or null name returns without launching, so callers get no error for it.
     */
    public static void start(Context context, int activity_ids, String activity_name) {
        if (TextUtils.isEmpty(activity_name)) return;
        Intent intent = new Intent(context, DemoToActivity.class);
        intent.putExtra(ACTIVITY_NAME, activity_name);
        intent.putExtra(ACTIVITY_IDS, activity_ids);
        // 标记为非 Activity 上下文方式跳转
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started outside an Activity context;
            // without the flag the start fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_js_to_native;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        className = getString(ACTIVITY_NAME);
        ids = getInt(ACTIVITY_IDS);

    }

    @Override
    protected void initData() {
        try {

            // The class is looked up in com.zensario.ahkh.ui.fragment only. A name from another
            // package fails here and is handled by the catch below.
            ReflectUtils reflectUtils = ReflectUtils.reflect("com.zensario.ahkh.ui.fragment." + className);
            Class reflectClass = (Class) reflectUtils.get();
            if (reflectClass != null) {
                Fragment fragment;
                // Needs a public no-argument constructor; without one, or if the class is not a
                // Fragment, an exception is thrown and the catch below shows the error page.
                fragment = (Fragment) reflectClass.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("page_id_to_info", ids);
                fragment.setArguments(bundle);
                // commitAllowingStateLoss commits even after state has been saved, which avoids an
                // exception at that point but may lose the change if the activity is restored.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.web_container, fragment)
                        .commitAllowingStateLoss();
            } else {
                logE("未找到");
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.web_container, DefunctFragment.newInstance("未找到资源 :" + className))
                        .commitAllowingStateLoss();
            }
        } catch (Exception e) {
            logE("--加载异常 :" + e);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.web_container, DefunctFragment.newInstance("加载异常,请联系管理员 :" + e.getMessage()))
                    .commitAllowingStateLoss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
