/*
 * Lets a page set the status bar each time it resumes. The ImmersionBar config is built once on
 * first use and reused after that. Subclasses turn this on by overriding isStatusBarEnabled and
 * can change the config in createStatusBarConfig.
 */
package com.zensario.ahkh.app;

import com.gyf.immersionbar.ImmersionBar;

/**
 * A page with a title; where isStatusBarEnabled says so, it sets the status bar itself each
 * time it shows.
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> {

    private ImmersionBar mImmersionBar;

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            // Applied on every resume, not once, so returning from another page brings this page's
            // bar settings back.
            getStatusBarConfig().init();
        }
    }

    public boolean isStatusBarEnabled() {
        return false;
    }

    protected ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true);
    }

    /**
     * The title goes to the host activity; a page that is not attached does nothing.
     */
    public void setTitle(CharSequence title) {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }
}
