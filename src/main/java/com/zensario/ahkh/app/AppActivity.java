/*
 * Activity base that, once the layout is set, searches the window for a TitleBar to wire up back
 * navigation and the title. It also initialises the status bar unless a subclass opts out. A
 * counter shares one WaitDialog among callers: the first showDialog opens it, the last matching
 * hideDialog closes it, and onDestroy closes it regardless.
 */
package com.zensario.ahkh.app;

import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zensario.ahkh.action.ToastAction;
import com.zensario.ahkh.base.BaseActivity;

/**
 * The app's activity base: immersive status bar, the title bar of its layout (back arrow
 * closes), and a shared wait dialog that stays up while any caller still wants it.
 */
public abstract class AppActivity extends BaseActivity implements ToastAction {

    private ImmersionBar mImmersionBar;
    private TitleBar mTitleBar;
    private int mDialogCount;

    @Override
    protected void initLayout() {
        super.initLayout();
        // Depth-first search from the decor view, so the first TitleBar found in child order wins.
        mTitleBar = findTitleBar(getWindow().getDecorView());
        if (mTitleBar != null) {
            mTitleBar.getLeftView().setOnClickListener(v -> onBackPressed());
            // Seeds the bar with the activity title; the setTitle override keeps it in step
            // afterwards.
            mTitleBar.setTitle(getTitle());
        }
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
        }
    }

    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar bar = findTitleBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    public ImmersionBar getStatusBarConfig() {
        // Built once on first use; subclasses change it by overriding createStatusBarConfig.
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

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    public boolean isShowDialog() {
        return mDialogCount > 0;
    }

    public void showDialog() {
        // A closing activity neither shows the dialog nor counts the call.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Only the step from 0 to 1 shows the dialog, e.g. three calls show it once and leave the
        // count at 3.
        if (mDialogCount++ == 0) {
            WaitDialog.show("加载中...");
        }
    }

    public void hideDialog() {
        // Extra hides at 0 are ignored, so the count never goes negative; from a count of 3, three
        // hides are needed to dismiss.
        if (mDialogCount > 0 && --mDialogCount == 0) {
            WaitDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears any unmatched shows so the dialog does not outlive the activity.
        if (mDialogCount > 0) {
            mDialogCount = 0;
            WaitDialog.dismiss();
        }
        super.onDestroy();
    }
}
