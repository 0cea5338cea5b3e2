/*
 * Shows a month's coin log as a paged list with that month's balance, fetched from CoinLogListApi.
 * The year and month fields pick the month, and the date dialog can change them. page counts which
 * page to ask for next. A successful response replaces the list on page 1 or appends to it
 * otherwise, then advances page. Refresh, a new month or the first load set page back to 1, while
 * load more just requests the current page value.
 */
package com.zensario.ahkh.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zensario.ahkh.R;
import com.zensario.ahkh.aop.SingleClick;
import com.zensario.ahkh.app.AppActivity;
import com.zensario.ahkh.base.BaseDialog;
import com.zensario.ahkh.http.api.CoinLogListApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.ui.adapter.CoinLogListAdapter;
import com.zensario.ahkh.ui.dialog.DateDialog;

import java.util.Calendar;

import okhttp3.Call;

public final class CoinLogActivity extends AppActivity
        implements OnRefreshLoadMoreListener {

    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    private CoinLogListAdapter adapter;

    private TextView date;
    private TextView sum;

    /**
     * Month is one-based (1–12), the form shown in the date label and sent in the request.
     */
    private int mYear, mMonth;

    /**
     * Next page to request, starting at 1; advanced only in setLogView after a successful
     * response.
     */
    private int page = 1;
    private int limit = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_list;
    }

    @Override
    protected void initView() {
        date = findViewById(R.id.date);
        sum = findViewById(R.id.sum);

        adapter = new CoinLogListAdapter(this);
        refresh = findViewById(R.id.refresh);
        rv_list = findViewById(R.id.rv_list);

        setOnClickListener(date);
    }

    @Override
    protected void initData() {
        setTitle("任务记录");

        mYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to match the dialog and the server's
        // month.
        mMonth = Calendar.getInstance().get(Calendar.MONTH)+1;

        // Refresh and load more both reach this screen; setNoMoreData turns load more off after a
        // short page.
        refresh.setOnRefreshLoadMoreListener(this);
        rv_list.setAdapter(adapter);

        setDates();

        getCoinLogList();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == date){
            showDate();
        }
    }

    /**
     * Label is year and month joined by a hyphen with no zero padding, so month 3 shows as "-3".
     */
    private void setDates(){
        date.setText(mYear + "-" + mMonth + " >");
    }

    private void showDate() {
        new DateDialog.Builder(this)
                .setTitle(getString(R.string.date_title))
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                // 设置日期
                .setYear(mYear)
                .setMonth(mMonth)
                // 不选择日
                .setIgnoreDay()
                .setListener(
                        new DateDialog.OnListener() {

                            @Override
                            public void onSelected(BaseDialog dialog, int year, int month, int day) {
                                // Resetting to 1 makes the new month's first page replace the old
                                // list instead of being appended.
                                page = 1;
                                mYear = year;
                                mMonth = month;
                                setDates();
                                getCoinLogList();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                toast("取消了");
                            }
                        })
                .show();
    }

    private void getCoinLogList(){
        EasyHttp.post(this)
                .api(new CoinLogListApi().setTime(mYear + "-" + mMonth).setLimit(limit+"").setPage(page+""))
                .request(new OnHttpListener<HttpData<CoinLogListApi.Bean>>(){

                    @Override
                    public void onHttpStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onHttpSuccess(HttpData<CoinLogListApi.Bean> result) {
                        setLogView(result.getData());
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        toast("获取数据失败" + e.getMessage());
                    }
                });
    }

    private void setLogView(CoinLogListApi.Bean bean){
        // A page with fewer than 20 rows is taken as the last one. For example, 20 rows keeps load
        // more on, while 7 rows marks the last page.
        adapter.setLastPage(bean.getData().getData().size() < 20);
        refresh.setNoMoreData(adapter.isLastPage());

        sum.setText("当月余额 : " + bean.getZong_money() + "金币");

        // Page 1 replaces the adapter's data, and later pages append. With the first load, page 1
        // fills the list and page becomes 2; load more then fetches page 2 and appends.
        if (page==1)
            adapter.setData(bean.getData().getData());
        else
            adapter.addData(bean.getData().getData());
        page++;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starting over at page 1 makes the response replace the list.
        page = 1;
        getCoinLogList();
        refresh.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the page value left by the last success, so a failed load more asks for the same
        // page again.
        getCoinLogList();
        refresh.finishLoadMore();
    }
}
