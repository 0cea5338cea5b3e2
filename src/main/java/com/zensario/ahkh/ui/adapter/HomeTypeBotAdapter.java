/*
 * Shows an app's tag names as text cells. HomePageAdapter gives each row one of these adapters for
 * its horizontal tag strip and replaces the data with the row item's tag list on every bind.
 */
package com.zensario.ahkh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppAdapter;
import com.zensario.ahkh.base.BaseAdapter;

/**
 *    desc   : 应用标签
 */
public class HomeTypeBotAdapter extends AppAdapter<String> {

    public HomeTypeBotAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView tvName;

        private ViewHolder() {
            super(R.layout.item_home_type_bot_list);
            tvName = findViewById(R.id.tv_name);
        }

        @Override
        public void onBindView(int position) {
            // Items are already Strings, so toString returns the same text.
            tvName.setText(getItem(position).toString());
        }
    }
}
