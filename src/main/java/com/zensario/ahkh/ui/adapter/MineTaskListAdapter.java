/*
 * Lists the user's tasks. Each row shows the task type as its title, the task summary as a tip,
 * and a claim button whose text shows how many times the task has been done out of the total
 * number allowed.
 */
package com.zensario.ahkh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppAdapter;
import com.zensario.ahkh.bean.AdAndTaskListBean;

/**
 *    desc   : 我的任务列表
 */
public final class MineTaskListAdapter extends AppAdapter<AdAndTaskListBean> {

    public MineTaskListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MineTaskListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView taskTitle;
        private final TextView taskTip;
        private final TextView taskBtn;

        private ViewHolder() {
            super(R.layout.item_get_task);
            taskTitle = findViewById(R.id.taskTitle);
            taskTip = findViewById(R.id.taskTip);
            taskBtn = findViewById(R.id.taskBtn);
        }

        @Override
        public void onBindView(int position) {
            // Progress is built as count/total, so cishu_count 2 with cishu 5 gives "2/5" and the
            // button reads "去领取 2/5".
            String his_cishu = getItem(position).getCishu_count() +
                    "/" + getItem(position).getCishu();
            //按钮文本
            taskBtn.setText("去领取 " + his_cishu);
            taskTip.setText(getItem(position).getJianjie());
            // The title shows the task's type field, not a separate name field.
            taskTitle.setText(getItem(position).getType());
        }
    }
}
