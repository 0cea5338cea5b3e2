/*
 * Gives each page a start that waits until the page is seen. onCreateView inflates the layout and
 * clears the loaded flag. The first onResume after that runs initView and then initData, once.
 * Because the flag is cleared whenever the view is rebuilt, a page whose view was destroyed and
 * recreated loads again. The host activity is kept from attach to detach.
 */
package com.zensario.ahkh.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zensario.ahkh.base.action.HandlerAction;

/**
 * Fragment base: inflates getLayoutId; initView and initData run the first time the page is
 * resumed, so a page of a pager loads only once it is shown. Its arguments are read with
 * getInt / getString.
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements HandlerAction, View.OnClickListener {

    private A mActivity;
    private View mView;
    /**
     * True once initView and initData have run for the current view.
     */
    private boolean mLoading;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (A) requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLoading = false;
        // A layout id of zero or less gives no view, and findViewById then returns null.
        mView = getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onCreateView, so findViewById in initView sees the inflated views.
        if (!mLoading) {
            mLoading = true;
            initView();
            initData();
        }
    }

    @Override
    public void onDestroy() {
        removeCallbacks();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached page does not hold its old activity; finish and getAttachActivity
        // then see null.
        mActivity = null;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** Closes the screen this page is in. */
    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public Application getApplication() {
        // requireActivity throws IllegalStateException when the page is not attached.
        return requireActivity().getApplication();
    }

    public A getAttachActivity() {
        return mActivity;
    }

    public <V extends View> V findViewById(int id) {
        return mView == null ? null : mView.findViewById(id);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Bundle arguments = getArguments();
        // No arguments and a missing key both give the default.
        return arguments == null ? defaultValue : arguments.getInt(key, defaultValue);
    }

    public String getString(String key) {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(key);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /** The host forwards key presses here first; true means the page used it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** This page's onClick hears taps on these views. */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /** This screen's onClick hears taps on the views with these ids. */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            // Looked up in this page's own view, so call this from initView or later; ids that are
            // missing are passed over.
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }
}
