/*
 * Shows the activity_face layout under an immersive status bar with light icons; view setup styles
 * the confirm button in code, and no data is loaded.
 */
package com.zensario.ahkh.ui.activity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;
import com.luck.picture.lib.widget.TitleBar;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppActivity;

public class FaceActivity extends AppActivity {
    private TitleBar titleBar;
    private ShapeTextView tv_confirm;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_face;
    }


    @Override
    protected void initView() {

        tv_confirm = findViewById(R.id.tv_confirm);
        // Builds the button background in code: an opaque solid fill with a separate opaque stroke
        // color, applied only when intoBackground() runs.
        tv_confirm.getShapeDrawableBuilder().setSolidColor(0XFF30DB97)
                .setStrokeColor(0XFF03B7BA).intoBackground();

    }
    /**
     * 初始化沉浸式
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .statusBarDarkFont(false);

    }

    @Override
    protected void initData() {

    }
    @Override
    protected boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return true;
    }

}
