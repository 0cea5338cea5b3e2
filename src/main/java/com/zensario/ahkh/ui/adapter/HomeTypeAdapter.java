/*
 * Shows home-page categories as a list of text cells, each holding the name of one
 * GetAPPCateApi.Bean. Each holder inflates item_home_type_list once and only changes the cell's
 * text when it is bound to another position.
 */
package com.zensario.ahkh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppAdapter;
import com.zensario.ahkh.base.BaseAdapter;
import com.zensario.ahkh.http.api.GetAPPCateApi;

/**
 *    desc   : 首页分类
 */
public class HomeTypeAdapter extends AppAdapter<GetAPPCateApi.Bean> {

    public HomeTypeAdapter(Context context) {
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
            super(R.layout.item_home_type_list);
            tvName = findViewById(R.id.tv_name);
        }

        @Override
        public void onBindView(int position) {
            // Each bind overwrites the text, so a recycled cell never shows a previous category's
            // name.
            tvName.setText(getItem(position).getName());
        }
    }
}
