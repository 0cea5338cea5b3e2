/*
 * Loads the look before the content. initData asks for the tab style, typed tabType() plus
 * "style", and whatever the outcome, loadTabs then fetches the tab list and sorts it by weight.
 * showTabs builds one fragment and one equal-width TextView per tab, clears any fragments restored
 * into the container, and selects the opening tab. select shows the chosen fragment and hides the
 * previous one. mTabs, mFragments and mTabViews share indexes, so position i in each list is the
 * same tab.
 */
package com.zensario.ahkh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SizeUtils;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppActivity;
import com.zensario.ahkh.base.BaseFragment;
import com.zensario.ahkh.http.api.TabHomeDataApi;
import com.zensario.ahkh.http.api.TabHomeStylesApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.ui.fragment.DefunctFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The home screen: its tabs and their look come from the backend; each tab's page is the
 * fragment named by class_name, given its class_id as "page_id_to_info". The "open" extra picks
 * the first tab by class name or by index.
 */
public class TabHomeActivity extends AppActivity {

    private static final String INTENT_KEY_OPEN = "open";
    private static final String FRAGMENT_PACKAGE = "com.zensario.ahkh.ui.fragment.";

    private LinearLayout mTabBar;
    private final List<TabHomeDataApi.Bean> mTabs = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<TextView> mTabViews = new ArrayList<>();
    /**
     * Stays null when the style request failed or returned no json; applyStyle and openIndex then
     * fall back to defaults.
     */
    private TabHomeStylesApi.json mStyle;
    /**
     * -1 until the first select, so nothing is hidden or capped the first time a tab is shown.
     */
    private int mCurrent = -1;

    public static void start(Context context, String open) {
        Intent intent = new Intent(context, TabHomeActivity.class);
        intent.putExtra(INTENT_KEY_OPEN, open);
        context.startActivity(intent);
    }

    /** The config type of this home's tab list; its styles are under type + "style". */
    protected String tabType() {
        return "yemian";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_home;
    }

    @Override
    protected void initView() {
        mTabBar = findViewById(R.id.tab_home_bar);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new TabHomeStylesApi().setType(tabType() + "style"))
                .request(new OnHttpListener<HttpData<TabHomeStylesApi.Data>>() {
                    @Override
                    public void onHttpSuccess(HttpData<TabHomeStylesApi.Data> result) {
                        if (result.getData() != null && !TextUtils.isEmpty(result.getData().getJson())) {
                            // The style arrives as a JSON string inside data, so it is parsed a
                            // second time into TabHomeStylesApi.json.
                            mStyle = GsonFactory.getSingletonGson().fromJson(result.getData().getJson(), TabHomeStylesApi.json.class);
                        }
                        // Tabs load only after the style reply so that applyStyle and openIndex
                        // can use it; a failed style request still goes on to load the tabs.
                        loadTabs();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        loadTabs();
                    }
                });
    }

    private void loadTabs() {
        EasyHttp.post(this)
                .api(new TabHomeDataApi().setType(tabType()))
                .request(new OnHttpListener<HttpData<List<TabHomeDataApi.Data>>>() {
                    @Override
                    public void onHttpSuccess(HttpData<List<TabHomeDataApi.Data>> result) {
                        List<TabHomeDataApi.Bean> tabs = new ArrayList<>();
                        if (result.getData() != null) {
                            for (TabHomeDataApi.Data data : result.getData()) {
                                // Each tab is also a JSON string inside its Data and is parsed on
                                // its own.
                                tabs.add(GsonFactory.getSingletonGson().fromJson(data.getJson(), TabHomeDataApi.Bean.class));
                            }
                        }
                        // Lower weight comes first, so weights 3, 1, 2 are shown as 1, 2, 3. Equal
                        // weights keep the backend's order because List.sort is stable.
                        tabs.sort(Comparator.comparingInt(TabHomeDataApi.Bean::getWeight));
                        showTabs(tabs);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // The failure message is shown, and the empty list below leads to the
                        // single fallback tab.
                        toast(throwable.getMessage());
                        showTabs(new ArrayList<>());
                    }
                });
    }

    private void showTabs(List<TabHomeDataApi.Bean> tabs) {
        if (tabs.isEmpty()) {
            // An empty list gets one DefunctFragment tab titled as the home page. The screen
            // therefore always has at least one tab, and select and clamp never index an empty
            // list.
            tabs.add(new TabHomeDataApi.Bean(0, "DefunctFragment", "首页", "", "", "#FF333333", "#FFE53935", 0));
        }
        mTabs.addAll(tabs);
        applyStyle();
        // Fragments the system restored into the container after a recreation are removed here.
        // Otherwise they would sit in the container beside the new instances built below.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            if (old.getId() == R.id.tab_home_container) {
                restored.remove(old);
            }
        }
        restored.commitAllowingStateLoss();
        for (int i = 0; i < tabs.size(); i++) {
            mFragments.add(createFragment(tabs.get(i)));
            TextView tab = new TextView(this);
            tab.setText(tabs.get(i).getShow_name());
            tab.setGravity(Gravity.CENTER);
            // A fixed copy of i for the click lambda to capture, because i itself keeps changing
            // in the loop.
            int index = i;
            tab.setOnClickListener(v -> select(index));
            // A width of 0 with weight 1 gives every tab an equal share of the bar.
            mTabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mTabViews.add(tab);
        }
        // This runs only after every fragment and view exists, so any index from openIndex is
        // valid.
        select(openIndex());
    }

    private void applyStyle() {
        if (mStyle == null) {
            return;
        }
        // The cast assumes the bar sits in a LinearLayout. Margins and radius are given in dp and
        // converted to pixels, so 8 becomes 24 px on a screen with density 3.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTabBar.getLayoutParams();
        params.setMargins(SizeUtils.dp2px(mStyle.getLeft_margin()), SizeUtils.dp2px(mStyle.getTop_margin()),
                SizeUtils.dp2px(mStyle.getRight_margin()), SizeUtils.dp2px(mStyle.getBottom_margin()));
        mTabBar.setLayoutParams(params);
        GradientDrawable background = new GradientDrawable();
        // A missing or unparsable colour falls back to white.
        background.setColor(color(mStyle.getColor(), Color.WHITE));
        background.setCornerRadius(SizeUtils.dp2px(mStyle.getTab_radius()));
        mTabBar.setBackground(background);
    }

    /** The tab the "open" extra names (a class name or an index), else the style's index. */
    private int openIndex() {
        String open = getString(INTENT_KEY_OPEN);
        if (!TextUtils.isEmpty(open)) {
            // A class-name match is tried before a numeric reading, so open "2" first looks for a
            // tab whose class name is "2".
            for (int i = 0; i < mTabs.size(); i++) {
                if (open.equals(mTabs.get(i).getClass_name())) {
                    return i;
                }
            }
            try {
                // Out-of-range numbers become 0 through clamp; for example, "7" with three tabs
                // selects tab 0.
                return clamp(Integer.parseInt(open.trim()));
            } catch (NumberFormatException ignored) {
                // not an index
            }
        }
        // Without a usable extra, the style's index is used, or 0 when there is no style.
        return clamp(mStyle == null ? 0 : mStyle.getIndex());
    }

    private int clamp(int index) {
        // Any index outside 0 to size-1 maps to 0, which always exists because showTabs never
        // leaves the list empty.
        return index >= 0 && index < mTabs.size() ? index : 0;
    }

    private Fragment createFragment(TabHomeDataApi.Bean tab) {
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(FRAGMENT_PACKAGE + tab.getClass_name()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            // The fallback page gets no page_id_to_info argument, unlike a page that was found.
            return DefunctFragment.newInstance("未找到资源 :" + tab.getClass_name());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("page_id_to_info", tab.getClass_id());
        fragment.setArguments(bundle);
        return fragment;
    }

    private void select(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            transaction.hide(mFragments.get(mCurrent));
        }
        Fragment fragment = mFragments.get(index);
        // Each fragment is added on its first selection only and is shown or hidden after that, so
        // it keeps its state between switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.tab_home_container, fragment);
        }
        // The shown page may reach RESUMED, while the hidden one is capped at STARTED, so only the
        // visible page stays resumed.
        transaction.setMaxLifecycle(fragment, androidx.lifecycle.Lifecycle.State.RESUMED);
        if (mCurrent >= 0) {
            transaction.setMaxLifecycle(mFragments.get(mCurrent), androidx.lifecycle.Lifecycle.State.STARTED);
        }
        transaction.commitAllowingStateLoss();
        mCurrent = index;
        // Every tab's text colour is reset: the selected tab uses select_tx_color with a red
        // fallback, and the others use default_tx_color with a dark grey fallback.
        for (int i = 0; i < mTabViews.size(); i++) {
            TabHomeDataApi.Bean tab = mTabs.get(i);
            mTabViews.get(i).setTextColor(i == index ? color(tab.getSelect_tx_color(), Color.RED)
                    : color(tab.getDefault_tx_color(), Color.DKGRAY));
        }
    }

    private static int color(String value, int fallback) {
        try {
            // An empty value returns the fallback without parsing, and a string parseColor rejects
            // throws IllegalArgumentException, which also ends in the fallback.
            return TextUtils.isEmpty(value) ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** The shown page may use the back key first (a web page going back). */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mCurrent is checked first because a key can arrive before any tab has been selected.
        if (mCurrent >= 0 && mFragments.get(mCurrent) instanceof BaseFragment
                && ((BaseFragment<?>) mFragments.get(mCurrent)).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
