/*
 * Shows a fixed error screen with a message when a tab's configuration cannot be used. The message
 * comes from the "show_msg" argument when present, and otherwise from the "未知异常" default.
 */
package com.zensario.ahkh.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zensario.ahkh.R;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.ui.activity.TabHomeActivity;

/**
 * 配置异常错误显示
 */
public final class DefunctFragment extends TitleBarFragment<TabHomeActivity> {
    /**
     * Used as the message when none was given.
     */
    private String showMsg = "未知异常";

    /**
     * The no-argument constructor lets the system recreate the fragment; the message then comes
     * from the saved arguments.
     */
    public DefunctFragment() {
        super();
    }

    /**
     * The message is kept in the arguments too, so an instance the system recreates shows it.
     */
    public DefunctFragment(String showMsg) {
        super();
        this.showMsg = showMsg;
        Bundle bundle = new Bundle();
        bundle.putString("show_msg", showMsg);
        setArguments(bundle);
    }

    public static DefunctFragment newInstance(String showMsg) {
        return new DefunctFragment(showMsg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_defunct;
    }

    @Override
    protected void initView() {
        TextView textView = findViewById(R.id.text);
        // Without arguments, as with the no-argument constructor, getString returns null here and
        // the default message is kept.
        if (getString("show_msg") != null) {
            showMsg = getString("show_msg");
        }
        textView.setText(showMsg);
    }


    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
