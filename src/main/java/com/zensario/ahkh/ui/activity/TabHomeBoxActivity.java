package com.zensario.ahkh.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The box package's home: the same tab home, with the box's tab list.
 */
public class TabHomeBoxActivity extends TabHomeActivity {

    public static void start(Context context, String open) {
        Intent intent = new Intent(context, TabHomeBoxActivity.class);
        intent.putExtra("open", open);
        context.startActivity(intent);
    }

    @Override
    protected String tabType() {
        return "yemianbox";
    }
}
