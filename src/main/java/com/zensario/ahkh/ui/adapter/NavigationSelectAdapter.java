package com.zensario.ahkh.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppAdapter;

/**
 * A row of category names; the selected one is marked.
 */
public final class NavigationSelectAdapter extends AppAdapter<NavigationSelectAdapter.MenuItem> {

    private int mSelectedPosition;

    public NavigationSelectAdapter(Context context) {
        super(context);
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView mNameView;

        private ViewHolder() {
            super(R.layout.item_home_type_list);
            mNameView = findViewById(R.id.tv_name);
        }

        @Override
        public void onBindView(int position) {
            mNameView.setText(getItem(position).getText());
            mNameView.setTextColor(position == mSelectedPosition ? Color.parseColor("#E53935") : Color.parseColor("#555555"));
        }
    }

    public static final class MenuItem {

        private final String mText;

        public MenuItem(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }
    }
}
