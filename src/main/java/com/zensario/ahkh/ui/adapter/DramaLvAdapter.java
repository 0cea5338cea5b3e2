/*
 * Shows a drama's episodes as cells, each with its episode number and a lock icon that appears
 * only when the episode's status reports it as locked.
 */
package com.zensario.ahkh.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.djx.model.DJXEpisodeStatus;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppAdapter;

/**
 *    desc   : 剧集列表
 */
public final class DramaLvAdapter extends AppAdapter<DJXEpisodeStatus> {

    public DramaLvAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DramaLvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView drama_lock;
        private final TextView drama_lv;

        private ViewHolder() {
            super(R.layout.item_drama_lv);
            drama_lock = findViewById(R.id.drama_lock);
            drama_lv = findViewById(R.id.drama_lv);
        }

        @Override
        public void onBindView(int position) {

            // Both branches set the visibility because holders are reused: setting only VISIBLE
            // would leave the lock showing on a later unlocked episode bound to the same holder.
            if(getItem(position).isLocked())
            {
                drama_lock.setVisibility(View.VISIBLE);
            }else{
                drama_lock.setVisibility(View.GONE);
            }

            // The index is an int, so it goes through String.valueOf; passing the int straight to
            // setText would treat it as a string resource id.
            drama_lv.setText(String.valueOf(getItem(position).getIndex()));

        }
    }
}
