package com.zensario.ahkh.ui.fragment;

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
     * Used as the message when the no-argument constructor runs, for example when the system
     * recreates the fragment.
     */
    private String showMsg = "未知异常";

    public DefunctFragment() {
        super();
    }

    /**
     * The message is held in a field, not in arguments, so a recreated instance shows the default
     * text.
     */
    public DefunctFragment(String showMsg) {
        super();
        this.showMsg = showMsg;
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
        textView.setText(showMsg);
    }


    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // The result is not used, so clicks have no effect.
        view.getId();
    }
}
