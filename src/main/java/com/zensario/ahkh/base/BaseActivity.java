/*
 * Gives each screen a fixed start. onCreate sets the layout from getLayoutId, then calls initView
 * and then initData, so the views exist before data is put into them. Taps on views registered
 * through setOnClickListener all reach the one onClick the screen overrides. Posts made through
 * HandlerAction are dropped in onDestroy.
 */
package com.zensario.ahkh.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zensario.ahkh.base.action.HandlerAction;

import timber.log.Timber;

/**
 * Activity base: sets the layout, then runs initView and initData once; reads its intent extras.
 */
public abstract class BaseActivity extends AppCompatActivity implements HandlerAction, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    protected void initActivity() {
        initLayout();
        initView();
        initData();
    }

    protected void initLayout() {
        // A layout id of zero or less sets no content, for screens that build their views
        // themselves.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public Activity getActivity() {
        return this;
    }

    /** An extra of the intent that started this activity, or null. */
    public String getString(String key) {
        return getIntent().getStringExtra(key);
    }

    public int getInt(String key) {
        // A missing extra reads as 0, so a real 0 cannot be told apart from an absent key.
        return getIntent().getIntExtra(key, 0);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    protected void onDestroy() {
        // Posts tagged with this screen are dropped before it is destroyed, so none of them runs
        // against a dead screen.
        removeCallbacks();
        super.onDestroy();
    }

    /** This screen's onClick hears taps on these views. */
    /** This screen's onClick hears taps on these views; a view that was never looked up (null) is passed over. */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    public void logE(String message) {
        Timber.e(message);
    }

    /** This screen's onClick hears taps on the views with these ids. */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            // Ids are looked up in the content that initLayout set, so call this after it; an id
            // that is not in the layout is passed over.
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
