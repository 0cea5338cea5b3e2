/*
 * Shows a menu of buttons, and each one opens DemoToActivity with an integer id and the simple
 * class name of a fragment to host. initView looks the buttons up in the layout and registers this
 * activity as their click handler. onClick matches the clicked view by identity against the fields
 * to pick the name and id. The activity keeps no other state, and initData does nothing.
 */
package com.zensario.ahkh.demo;

import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;
import com.zensario.ahkh.R;
import com.zensario.ahkh.aop.SingleClick;
import com.zensario.ahkh.app.AppActivity;

public final class DemoActivity extends AppActivity {

    /**
     * Button references filled in by initView and compared by reference in onClick.
     */
    private ShapeTextView dyVideos;
    private ShapeTextView ksVideos;
    private ShapeTextView dyQuizVideos;
    private ShapeTextView dyFeedVideos;
    private ShapeTextView ksFeedVideos1;
    private ShapeTextView ksFeedVideos2;
    private ShapeTextView ksFeedVideos3;
    private ShapeTextView dyDrama;
    private ShapeTextView dyDramaVideos;
    private ShapeTextView bdNov;
    private ShapeTextView dyNov;
    private ShapeTextView bdCpu;
    private ShapeTextView zyRedPacket;
    private ShapeTextView xwBox;
    private ShapeTextView taoJin;
    private ShapeTextView xuanShang;

    /**
     * The layout must contain every id looked up in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    protected void initView() {
        // Looks up each button by its layout id; each view must be a ShapeTextView or the
        // assignment fails with a ClassCastException at runtime.
        dyVideos = findViewById(R.id.dyVideos);
        ksVideos = findViewById(R.id.ksVideos);
        dyQuizVideos = findViewById(R.id.dyQuizVideos);
        dyFeedVideos = findViewById(R.id.dyFeedVideos);
        ksFeedVideos1 = findViewById(R.id.ksFeedVideos1);
        ksFeedVideos2 = findViewById(R.id.ksFeedVideos2);
        ksFeedVideos3 = findViewById(R.id.ksFeedVideos3);
        dyDrama = findViewById(R.id.dyDrama);
        dyDramaVideos = findViewById(R.id.dyDramaVideos);
        bdNov = findViewById(R.id.bdNov);
        bdCpu = findViewById(R.id.bdCpu);
        zyRedPacket = findViewById(R.id.zyRedPacket);
        xwBox = findViewById(R.id.xwBox);
        taoJin = findViewById(R.id.taoJin);
        xuanShang = findViewById(R.id.xuanShang);

        // Registers every listed view so its clicks reach onClick below; only views passed here
        // can trigger a launch.
        setOnClickListener(dyVideos, ksVideos, dyFeedVideos, ksFeedVideos1, ksFeedVideos2, ksFeedVideos3, dyDrama, dyDramaVideos, bdNov, dyNov,bdCpu, zyRedPacket,xwBox,taoJin,xuanShang);
    }

    /**
     * Nothing to load; all work happens in click handling.
     */
    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == dyVideos) {
            // The string must equal a class simple name under com.zensario.ahkh.ui.fragment, because
            // DemoToActivity resolves it by reflection.
            DemoToActivity.start(this, 10086, "CsjDrawVideoFragment");
        }
        if (v == ksVideos) {
            DemoToActivity.start(this, 10086, "KsVideosFragment");
        }
        if (v == dyFeedVideos) {
            DemoToActivity.start(this, 10086, "CsjDrawVideoFullQuizFragment");
        }
        // These three buttons open the same fragment and differ only in the id (10087, 10088 or
        // 10089), where the other buttons pass 10086; DemoToActivity hands the id to the fragment
        // as its page_id_to_info argument.
        if (v == ksFeedVideos1) {
            DemoToActivity.start(this, 10087, "KsFeedVideosFragment");
        }
        if (v == ksFeedVideos2) {
            DemoToActivity.start(this, 10088, "KsFeedVideosFragment");
        }
        if (v == ksFeedVideos3) {
            DemoToActivity.start(this, 10089, "KsFeedVideosFragment");
        }
        if (v == dyDrama) {
            DemoToActivity.start(this, 10086, "CsjDramaHotFragment");
        }
        if (v == dyDramaVideos) {
            DemoToActivity.start(this, 10086, "CsjDrawDramaFragment");
        }
        if (v == bdNov) {
            DemoToActivity.start(this, 10086, "BdNovelFragment");
        }
        if (v == dyNov) {
            DemoToActivity.start(this, 10086, "CsjNovFragment");
        }
        if (v == bdCpu) {
            DemoToActivity.start(this, 10086, "BdCpuCouldFragment");
        }
        if (v == zyRedPacket) {
            DemoToActivity.start(this, 10086, "RePacketFragment");
        }
        if (v == xwBox) {
            DemoToActivity.start(this, 10086, "XianWanFragment");
        }
        if (v == taoJin) {
            DemoToActivity.start(this, 10086, "TaoJinFragment");
        }
        if (v == xuanShang) {
            DemoToActivity.start(this, 10086, "XuanShangWaFragment");
        }
    }

    /**
     * Keeps the base status bar settings and sets the navigation bar to white on top of them.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white);
    }
}
