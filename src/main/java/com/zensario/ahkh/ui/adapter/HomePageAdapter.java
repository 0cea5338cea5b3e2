/*
 * Binds each home-page app entry to a row: an icon loaded with Glide, a title coloured red when
 * either hot flag is 1, up to five value-forecast strings, a horizontal strip of tag labels, and
 * install, download and collection labels. Each holder owns its own HomeTypeBotAdapter, which is
 * created once when the holder is built and refilled with the item's tag list on every bind.
 * Because holders are recycled, each bind resets the views it may have changed for an earlier
 * item: the title colour, the action button text and the install and collection labels. The action
 * label depends first on install status and, for apps not installed, on whether a file exists at
 * the download path built from the app's name.
 */
package com.zensario.ahkh.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.hjq.shape.view.ShapeTextView;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.AppAdapter;
import com.zensario.ahkh.base.BaseAdapter;
import com.zensario.ahkh.http.api.GetAppList2Api;
import com.zensario.ahkh.other.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 首页应用列表
 */
public class HomePageAdapter extends AppAdapter<GetAppList2Api.list> {

    public HomePageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        /**
         * Nested adapter for this row's tag strip; only its data changes between binds.
         */
        private final HomeTypeBotAdapter homeTypeAdapter;

        private final LinearLayout zys;
        private final ImageView ad_ad_icon;
        private final TextView ad_ad_title;
        private final ShapeTextView ad_ad_ck;
        private final TextView ad_tx_state;
        private final RecyclerView rv_list_type;
        private final TextView tv_intall;
        private final TextView coin1;
        private final TextView coin2;
        private final TextView coin3;
        private final TextView coin4;
        private final TextView coin5;
        private final TextView coin1Type;
        private final TextView coin2Type;
        private final TextView coin3Type;
        private final TextView coin4Type;
        private final CheckBox tv_collection;

        private ViewHolder() {
            super(R.layout.item_home_page_list);
            zys = findViewById(R.id.zys);
            ad_ad_icon = findViewById(R.id.ad_ad_icon);
            ad_ad_title = findViewById(R.id.ad_ad_title);
            ad_ad_ck = findViewById(R.id.ad_ad_ck);
            ad_tx_state = findViewById(R.id.ad_tx_state);
            rv_list_type = findViewById(R.id.rv_list_type);
            tv_intall = findViewById(R.id.tv_intall);
            tv_collection = findViewById(R.id.tv_collection);

            coin1 = findViewById(R.id.coin1);
            coin2 = findViewById(R.id.coin2);
            coin3 = findViewById(R.id.coin3);
            coin4 = findViewById(R.id.coin4);
            coin5 = findViewById(R.id.coin5);

            coin1Type = findViewById(R.id.coin1_type);
            coin2Type = findViewById(R.id.coin2_type);
            coin3Type = findViewById(R.id.coin3_type);
            coin4Type = findViewById(R.id.coin4_type);

            // Created and attached in the constructor rather than in onBindView, so recycling a
            // row never re-creates the nested list or its horizontal layout manager.
            homeTypeAdapter = new HomeTypeBotAdapter(getContext());

            // 设置布局管理器
            rv_list_type.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            // 设置适配器
            rv_list_type.setAdapter(homeTypeAdapter);
        }


        @Override
        public void onBindView(int position) {
            // An empty forecast list hides the zys container; none of the size branches below then
            // runs, so the coin cells keep whatever text they had from an earlier item.
            if(!getItem(position).getJiazhiyuce().isEmpty())
            {
                zys.setVisibility(View.VISIBLE);
            }else{
                zys.setVisibility(View.GONE);
            }
            // 复用的条目可能隐藏过部分数值，先全部恢复显示
            coin1.setVisibility(View.VISIBLE);
            coin2.setVisibility(View.VISIBLE);
            coin3.setVisibility(View.VISIBLE);
            coin4.setVisibility(View.VISIBLE);
            coin5.setVisibility(View.VISIBLE);
            // Cells are filled in order and those past the list's length are hidden. For example,
            // a list of size 3 fills coin1 to coin3 and hides coin4 and coin5, while a list of 7
            // shows only its first five entries. A null entry displays as "---".
            if(getItem(position).getJiazhiyuce().size() >= 5)
            {
                coin1.setText(getItem(position).getJiazhiyuce().get(0) == null ? "---" : getItem(position).getJiazhiyuce().get(0));
                coin2.setText(getItem(position).getJiazhiyuce().get(1) == null ? "---" : getItem(position).getJiazhiyuce().get(1));
                coin3.setText(getItem(position).getJiazhiyuce().get(2) == null ? "---" : getItem(position).getJiazhiyuce().get(2));
                coin4.setText(getItem(position).getJiazhiyuce().get(3) == null ? "---" : getItem(position).getJiazhiyuce().get(3));
                coin5.setText(getItem(position).getJiazhiyuce().get(4) == null ? "---" : getItem(position).getJiazhiyuce().get(4));
            }else if(getItem(position).getJiazhiyuce().size() == 4){
                coin1.setText(getItem(position).getJiazhiyuce().get(0) == null ? "---" : getItem(position).getJiazhiyuce().get(0));
                coin2.setText(getItem(position).getJiazhiyuce().get(1) == null ? "---" : getItem(position).getJiazhiyuce().get(1));
                coin3.setText(getItem(position).getJiazhiyuce().get(2) == null ? "---" : getItem(position).getJiazhiyuce().get(2));
                coin4.setText(getItem(position).getJiazhiyuce().get(3) == null ? "---" : getItem(position).getJiazhiyuce().get(3));
                coin5.setVisibility(View.GONE);
            }else if(getItem(position).getJiazhiyuce().size() == 3){
                coin1.setText(getItem(position).getJiazhiyuce().get(0) == null ? "---" : getItem(position).getJiazhiyuce().get(0));
                coin2.setText(getItem(position).getJiazhiyuce().get(1) == null ? "---" : getItem(position).getJiazhiyuce().get(1));
                coin3.setText(getItem(position).getJiazhiyuce().get(2) == null ? "---" : getItem(position).getJiazhiyuce().get(2));
                coin4.setVisibility(View.GONE);
                coin5.setVisibility(View.GONE);
            }else if(getItem(position).getJiazhiyuce().size() == 2){
                coin1.setText(getItem(position).getJiazhiyuce().get(0) == null ? "---" : getItem(position).getJiazhiyuce().get(0));
                coin2.setText(getItem(position).getJiazhiyuce().get(1) == null ? "---" : getItem(position).getJiazhiyuce().get(1));
                coin3.setVisibility(View.GONE);
                coin4.setVisibility(View.GONE);
                coin5.setVisibility(View.GONE);
            }else if(getItem(position).getJiazhiyuce().size() == 1){
                coin1.setText(getItem(position).getJiazhiyuce().get(0) == null ? "---" : getItem(position).getJiazhiyuce().get(0));
                coin2.setVisibility(View.GONE);
                coin3.setVisibility(View.GONE);
                coin4.setVisibility(View.GONE);
                coin5.setVisibility(View.GONE);
            }

            // Glide loads the image asynchronously into the icon; a new request for the same
            // ImageView replaces the earlier one when the holder is rebound.
            Glide.with(getContext())
                    .load(getItem(position).getImage())
                    .into(ad_ad_icon);
            ad_ad_title.setText(getItem(position).getName());

            //是否是热门
            if(getItem(position).getIs_red() == 1 || getItem(position).getIs_app_red() == 1)
            {
                // Red marks the title when is_red or is_app_red equals 1; the else branch restores
                // black so a recycled row does not stay red.
                ad_ad_title.setTextColor(Color.parseColor("#FF0000"));
            }else{
                ad_ad_title.setTextColor(Color.parseColor("#000000"));
            }

            //立即试玩 || 去赚钱
            ad_ad_ck.getShapeDrawableBuilder().setSolidColor(0xFF30DB97)
                    .setStrokeColor(0xFF03B7BA).intoBackground();
            // createtime is concatenated exactly as returned, with no formatting applied.
            ad_tx_state.setText("上新时间:" + getItem(position).getCreatetime());

            List<String> dataList = new ArrayList<>();
            dataList = getItem(position).getHezi_ad_name();

            // Replaces the nested adapter's data with this item's tag names, so tags from a
            // previous item do not linger in the strip.
            homeTypeAdapter.setData(dataList);

            // 是否已安装
            // Only the exact string "1" counts as installed; an empty or any other value is
            // treated as not installed.
            if ("1".equals(getItem(position).getIsInstall())) {
                // Installed apps get the uninstall label and its background, and the main button
                // offers 去赚钱 instead of a download or install step.
                tv_intall.setText("点击卸载");
                tv_intall.setBackground(getDrawable(R.drawable.tv_custom_corners_xiezai));
                ad_ad_ck.setText("去赚钱");

            } else {
                tv_intall.setText("未安装");
                tv_intall.setBackground(getDrawable(R.drawable.tv_custom_corners));
                // The download path is keyed by the app's display name, so a file already saved
                // under that name switches the button from 下载 to 安装.
                if (FileUtils.isFileExists(AppConfig.getDownloadPath(getItem(position).getName()))) {
                    ad_ad_ck.setText("安装");
                }else {
                    ad_ad_ck.setText("下载");
                }
            }

            // 是否收藏
            if (!tv_collection.isSelected()) {
                tv_collection.setText("收藏");
            } else {
                tv_collection.setText("取消收藏");
            }
        }
    }
}
