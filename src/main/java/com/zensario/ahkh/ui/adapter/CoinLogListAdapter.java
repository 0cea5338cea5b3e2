/*
 * Binds coin log entries to rows showing the memo, the creation time, the coin change and the
 * balance after it.
 */
package com.zensario.ahkh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppAdapter;
import com.zensario.ahkh.http.api.CoinLogListApi;

public final class CoinLogListAdapter extends AppAdapter<CoinLogListApi.DataInfo> {

    public CoinLogListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CoinLogListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoinLogListAdapter.ViewHolder();
    }

    /**
     * Each field is looked up once per holder and reused whenever the holder is rebound to another
     * entry.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView coinTitle;
        private final TextView coinTime;
        private final TextView coinNum;
        private final TextView coinSum;

        private ViewHolder() {
            super(R.layout.item_coin_log_list);
            coinTitle = findViewById(R.id.coinTitle);
            coinTime = findViewById(R.id.coinTime);
            coinNum = findViewById(R.id.coinNum);
            coinSum = findViewById(R.id.coinSum);

        }

        @Override
        public void onBindView(int position) {
            coinTitle.setText(getItem(position).getMemo());
            coinTime.setText(getItem(position).getCreatetime());
            // Score and balance are shown as given with a coin suffix; the balance line shows the
            // after value, not a computed sum.
            coinNum.setText(getItem(position).getScore()+"金币");
            coinSum.setText("余额 : "+getItem(position).getAfter()+"金币");
        }
    }
}
