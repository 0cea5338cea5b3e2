package com.zensario.ahkh.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zensario.ahkh.aop.SingleClick;
import com.zensario.ahkh.base.BaseAdapter;

/**
 * 任务列表按钮点击
 */
class MineFragment$1 implements BaseAdapter.OnChildClickListener {
    final MineFragment fragment;

    MineFragment$1(MineFragment fragment) {

        this.fragment = fragment;
    }

    @SingleClick
    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {

        // Only entries of type 1, the type getTask creates, react to a tap.
        if (fragment.mineTaskListAdapter.getItem(position).getTypeList() == 1) {
            // 跳转到指定 页面 如：广告view ,      互动，加入，task, 自行判断
            try {
                // The action runs only when the cishu count has reached cishu_count. A non-numeric
                // value throws and is caught below.
                if (Integer.parseInt(fragment.mineTaskListAdapter.getItem(position).getCishu()) >= Integer.parseInt(fragment.mineTaskListAdapter.getItem(position).getCishu_count())) {
                    // 跳转互动 、加入、完成

                    if (StringUtils.equals(fragment.mineTaskListAdapter.getItem(position).getData(), "9")) {
                        fragment.openWxMiniV2();
                    } else if (StringUtils.equals(fragment.mineTaskListAdapter.getItem(position).getData(), "10")) {
                        fragment.openDyV2();
                    } else if (StringUtils.equals(fragment.mineTaskListAdapter.getItem(position).getData(), "14")) {
                        fragment.showAd(position);
                    } else if (StringUtils.equals(fragment.mineTaskListAdapter.getItem(position).getData(), "0")) {
                        fragment.showCsjAd(position);
                    }

                }

            } catch (Exception e) {
                fragment.toast("获取广告失败 01");
            }

        }
    }
}
