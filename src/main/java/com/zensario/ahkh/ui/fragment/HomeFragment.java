/*
 * Shows a home screen of downloadable apps split into tabs. On start it fetches the user's info,
 * whose white-list switch decides whether an extra first tab appears, then builds the tab row and
 * fetches the whole app list in one request. The response is filtered and split into several lists
 * held in fields, and the selected tab index picks which of them the page adapter shows. Tab
 * clicks and the refresh button clear those lists and fetch again. Row buttons toggle collection
 * on the server, uninstall, open an installed app through a deep link, install an already
 * downloaded file, or start a download dialog.
 */
package com.zensario.ahkh.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DebouncingUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zensario.ahkh.R;
import com.zensario.ahkh.app.TitleBarFragment;
import com.zensario.ahkh.http.api.GetAppList2Api;
import com.zensario.ahkh.http.api.GetAppNewList2;
import com.zensario.ahkh.http.api.PostCollectApi;
import com.zensario.ahkh.http.api.UserInfoApi;
import com.zensario.ahkh.http.model.HttpData;
import com.zensario.ahkh.manager.MMkvUserManager;
import com.zensario.ahkh.other.AppConfig;
import com.zensario.ahkh.other.PackageUtils;
import com.zensario.ahkh.ui.activity.TabHomeBoxActivity;
import com.zensario.ahkh.ui.adapter.HomePageAdapter;
import com.zensario.ahkh.ui.adapter.HomeTypeAdapter;
import com.zensario.ahkh.ui.adapter.NavigationSelectAdapter;
import com.zensario.ahkh.ui.dialog.DownLoadAppDialog;
import com.zensario.ahkh.ui.dialog.DownLoadLifeFileListener;
import com.zensario.ahkh.ui.dialog.DownLoadOpenListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Fragment hosted by TabHomeBoxActivity; the title bar handling comes from TitleBarFragment.
 */
public class HomeFragment extends TitleBarFragment<TabHomeBoxActivity> {


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private RecyclerView mTypeList;

    private HomeTypeAdapter mHomeTypeAdapter;

    private NavigationSelectAdapter mNavigationSelectAdapter;
    private HomePageAdapter mHomePageAdapter;
    private RecyclerView mDataList;
    /**
     * Defaults to 1, so if the user-info request fails the five-tab layout with the extra first
     * tab is used.
     */
    private int user_white_switch = 1;
    private boolean isCollect = false;
    private LinearLayout ll_refresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_box_home;
    }

    @Override
    protected void initView() {
        mTypeList = findViewById(R.id.rv_list_type);
        mDataList = findViewById(R.id.rv_list);
        ll_refresh = findViewById(R.id.ll_refresh);
        mNavigationSelectAdapter = new NavigationSelectAdapter(getContext());
        mHomePageAdapter = new HomePageAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mTypeList.setLayoutManager(layoutManager);
        onClick();
        mTypeList.setAdapter(mNavigationSelectAdapter);
        mDataList.setAdapter(mHomePageAdapter);
        // Matches the initial value of selectPosition, so the first highlighted tab and the first
        // list shown agree.
        mNavigationSelectAdapter.setSelectedPosition(0);
    }

    private void onClick() {
        // The four lists are emptied before refetching, while selectPosition is kept, so a refresh
        // reloads the tab already on screen.
        ll_refresh.setOnClickListener(v -> {
            isCollectList = new ArrayList<>();
            ksSwitchList = new ArrayList<>();
            dataList = new ArrayList<>();
            intallList = new ArrayList<>();
            getDataList();
        });
        mHomePageAdapter.setOnChildClickListener(R.id.tv_collection, (adapter, itemView, position) -> {
            if (DebouncingUtils.isValid(itemView)) {
                // The local collect flag is flipped right after the request is sent, whatever the
                // server answers, so the row's state does not wait for the response.
                PostCollectApi(mHomePageAdapter.getItem(position).getId());
                boolean isCollect = !mHomePageAdapter.getItem(position).isIs_collectText();
                mHomePageAdapter.getItem(position).setIs_collectText(isCollect);
            }
        });
        mHomePageAdapter.setOnChildClickListener(R.id.tv_intall, (adapter, itemView, position) -> {
            if (DebouncingUtils.isValid(itemView)) {
                // Uninstall is only offered for rows marked installed with a non-blank package
                // name; any other row ignores the tap.
                if ("1".equals(mHomePageAdapter.getItem(position).getIsInstall())) {
                    if (StringUtils.isSpace(mHomePageAdapter.getItem(position).getPname())) return;
                    AppUtils.uninstallApp(mHomePageAdapter.getItem(position).getPname());
                }
            }
        });
        mHomePageAdapter.setOnChildClickListener(R.id.ad_ad_ck, (adapter, itemView, position) -> {
            if (DebouncingUtils.isValid(itemView)) {
                // Three outcomes: an installed app is opened by deep link; otherwise, if a file
                // already exists at the download path for its name, that file is installed;
                // otherwise the download dialog starts.
                if ("1".equals(mHomePageAdapter.getItem(position).getIsInstall())) {
                    openBoxApp(mHomePageAdapter.getItem(position).getPname());
                } else {
                    if (FileUtils.isFileExists(AppConfig.getDownloadPath(mHomePageAdapter.getItem(position).getName()))) {
                        AppUtils.installApp(AppConfig.getDownloadPath(mHomePageAdapter.getItem(position).getName()));
                    } else {
                        downloadApp(mHomePageAdapter.getItem(position));
                    }
                }
            }
        });
        mNavigationSelectAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // selectPosition is stored before the fetch because the response handler reads it when
            // the data arrives, so the last tab tapped decides what is shown.
            selectPosition = position;
            mNavigationSelectAdapter.setSelectedPosition(position);
            isCollectList = new ArrayList<>();
            ksSwitchList = new ArrayList<>();
            dataList = new ArrayList<>();
            intallList = new ArrayList<>();
            getDataList();
        });
    }

    @Override
    protected void initData() {
        // Only user info is requested here; the tab row and app list are loaded from its
        // callbacks, after user_white_switch is known.
        getUserInfo();

    }

    private void PostCollectApi(String id) {
        EasyHttp.post(this)
                .api(new PostCollectApi().setDate(id))
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onHttpSuccess(HttpData<Object> result) {
                        // Shows the server's message on success; a null result or message shows
                        // nothing.
                        if (result != null && result.getMessage() != null) {
                            toast(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        toast(throwable.getMessage());
                        WaitDialog.dismiss();
                    }
                });
    }

    /**
     * Marks each entry in place: isDownLoad is "1" when a file exists at the download path for its
     * name, and isInstall is "1" when the package manager finds a package under the queried name.
     * A failed lookup throws and lands in the catch, which writes "0".
     */
    public void checkAppsIsInstall(List<GetAppList2Api.list> mlist) {
        PackageManager pm = getActivity().getPackageManager();
        for (int i = 0; i < mlist.size(); i++) {
            mlist.get(i).setIsDownLoad(com.blankj.utilcode.util.FileUtils.isFileExists(AppConfig.getDownloadPath(mlist.get(i).getName())) ? "1" : "0");
            try {
                PackageInfo packageInfo = pm.getPackageInfo(mlist.get(i).getName(), 0);
                if (packageInfo != null) {
                    mlist.get(i).setIsInstall("1");
                } else {
                    mlist.get(i).setIsInstall("0");
                }

            } catch (Exception e) {
                mlist.get(i).setIsInstall("0");
            }
        }
    }

    List<GetAppList2Api.list> isCollectList = new ArrayList<>();
    List<GetAppList2Api.list> ksSwitchList = new ArrayList<>();
    List<GetAppList2Api.list> dataList = new ArrayList<>();
    List<GetAppList2Api.list> intallList = new ArrayList<>();
    private int selectPosition = 0;

    /**
     * Fetches the app list with fixed arguments "1" and "500", then rebuilds the tab lists from
     * the response.
     */
    public void getDataList() {
        EasyHttp.get(this)
                .api(new GetAppNewList2()
                        .setDate("1", "500")
                )
                .request(new OnHttpListener<HttpData<GetAppNewList2.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<GetAppNewList2.Bean> result) {
                        WaitDialog.dismiss();
                        if (result.getData().getList() != null) {
                            // A null or empty list returns early, so the lists and adapter keep
                            // whatever they held before.
                            if (result.getData().getList().isEmpty()) {
                                return;
                            }
                            isCollectList = new ArrayList<>();
                            ksSwitchList = new ArrayList<>();
                            dataList = new ArrayList<>();
                            intallList = new ArrayList<>();
                            List<GetAppList2Api.list> mlist = new ArrayList<>(); // 新增数据源
                            // Only items with show_switch 1 go on to be sorted. ksSwitchList is
                            // filled from every item, including ones mlist skips.
                            for (int i = 0; i < result.getData().getList().size(); i++) {
                                GetAppList2Api.list item = result.getData().getList().get(i);
                                if (item.getShow_switch() == 1) {
                                    mlist.add(item);
                                }
                                if (item.getKs_switch() == 1) {
                                    ksSwitchList.add(item);
                                }
                            }
                            PackageManager pm = getActivity().getPackageManager();
                            // Sets download and install flags only on mlist items. The install
                            // check uses the package name, and any exception counts as not
                            // installed.
                            for (int i = 0; i < mlist.size(); i++) {
                                mlist.get(i).setIsDownLoad(com.blankj.utilcode.util.FileUtils.isFileExists(AppConfig.getDownloadPath(mlist.get(i).getName())) ? "1" : "0");
                                try {
                                    boolean isInstalled = PackageUtils.isAppInstalled(getActivity(), mlist.get(i).getPname());
                                    if (isInstalled) {
                                        mlist.get(i).setIsInstall("1");
                                    } else {
                                        mlist.get(i).setIsInstall("0");
                                    }
                                } catch (Exception e) {
                                    mlist.get(i).setIsInstall("0");
                                }
                            }
                            // One item can land in several of dataList, intallList and
                            // isCollectList. It is removed from mlist if it went to any of them,
                            // so mlist ends up holding only the items none of those three took.
                            Iterator<GetAppList2Api.list> iterator = mlist.iterator();
                            while (iterator.hasNext()) {
                                boolean remove = false;
                                GetAppList2Api.list item = iterator.next();
                                // 遍历操作
                                if (item.getData().equals("6")) {
                                    dataList.add(item);
                                    remove = true;
                                }
                                if (item.getIsInstall().equals("1")) {
                                    intallList.add(item);
                                    remove = true;
                                }
                                if (item.getIs_collect().equals("1")) {
                                    isCollectList.add(item);
                                    remove = true;
                                }
                                if (remove) {
                                    iterator.remove();
                                }
                            }

                            // Sets the default content, shown when the tab index matches no branch
                            // below. For example, a white-listed user on position 0 gets tab -1
                            // and sees mlist.
                            mHomePageAdapter.setData(mlist);
                            // A white-listed user's tabs start with 低保, which shows the apps no
                            // other tab takes; the tabs after it are the other users' tabs.
                            int tab = user_white_switch == 1 ? selectPosition - 1 : selectPosition;
                            // Example for a white-listed user tapping position 3 (已安装): tab = 3 -
                            // 1 = 2, so intallList is shown; a non-white-listed user on position 2
                            // (已安装) gets tab 2 directly.
                            if (tab == 0) {
                                mHomePageAdapter.setData(dataList);
                            } else if (1 == tab) {
                                mHomePageAdapter.setData(ksSwitchList);
                            } else if (2 == tab) {
                                mHomePageAdapter.setData(intallList);
                            } else if (3 == tab) {
                                mHomePageAdapter.setData(isCollectList);
                            }
                        }

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        WaitDialog.dismiss();
                        toast(throwable.getMessage());
                    }

                    @Override
                    public void onHttpEnd(@NonNull Call call) {
                        // Runs after success or failure, so the loading dialog is dismissed in
                        // both cases.
                        WaitDialog.dismiss();
                    }
                });
    }

    private void getUserInfo() {
        // The loading dialog stays up across this request; the app-list response also dismisses
        // it.
        WaitDialog.show("加载中!");
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new OnHttpListener<HttpData<UserInfoApi.Bean>>() {
                    @Override
                    public void onHttpSuccess(HttpData<UserInfoApi.Bean> result) {
                        if (result != null && result.getData() != null) {
                            // On success with data the switch is read before getTypeList, because
                            // it decides how many tabs are built. A successful response without
                            // data loads neither tabs nor list.
                            user_white_switch = result.getData().getUser_white_switch();
                            getTypeList();
                            getDataList();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // On failure the default switch value of 1 is kept and loading goes on, so
                        // the screen is still filled.
                        getTypeList();
                        getDataList();
                    }

                    @Override
                    public void onHttpEnd(@NonNull Call call) {
                        WaitDialog.dismiss();
                    }
                });
    }

    public void getTypeList() {
        List<String> typeData = new ArrayList<>();
        // A white-listed user gets five tabs with 低保 first; others get four, which shifts every
        // index by one compared with the mapping in getDataList.
        if (user_white_switch == 1) {
            typeData.add("低保");
            typeData.add("腾讯");
            typeData.add("快手");
            typeData.add("已安装");
            typeData.add("已收藏");
        } else {
            typeData.add("腾讯");
            typeData.add("快手");
            typeData.add("已安装");
            typeData.add("已收藏");
        }
        // addItem appends, so calling this again without clearing the adapter would add a second
        // set of tabs.
        for (int i = 0; i < typeData.size(); i++) {
            mNavigationSelectAdapter.addItem(new NavigationSelectAdapter.MenuItem(typeData.get(i)));
        }
    }

    private void downloadApp(GetAppList2Api.list item) {
        new DownLoadAppDialog.Builder(getContext(), getActivity())
                // 设置版本名
                .setVersionName(item.getName())
                .addDownLoadFileLifeListener(item.getPname(), new DownLoadLifeFileListener() {
                    @Override
                    public void onActivityResumed() {
                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put("action", "downloadApp");
                            map.put("callJsError", "1");

                        } catch (Exception ex) {
                        }
                    }
                })
                .addDownLoadOpenListener(new DownLoadOpenListener() {
                    @Override
                    public void onSuccess(String pname) {
                        // After a finished download, the app is opened only if its package is now
                        // installed; otherwise both a warning dialog and a pop tip say it is not
                        // installed.
                        if (PackageUtils.isAppInstalled(getContext(), pname)) {
                            openBoxApp1(pname);
                        } else {
                            TipDialog.show("应用未安装!", TipDialog.TYPE.WARNING);
                            PopTip.show("应用未安装");
                        }
                    }
                })
                .setDownloadName(item.getName())
                .setDownloadUrl(item.getUrl())
                .setAppPackName(item.getPname())
                .show();
    }

    private void openBoxApp1(String s) {
        // The link carries the device id, user id and token as query parameters, and setPackage
        // limits resolution to the target app. If that app has no matching activity, startActivity
        // throws ActivityNotFoundException.
        String deepLink = "jingxuanshijie://" + s + ":8888/login?boxdeviceid=" + AppConfig.getUniqueDeviceId() + "&boxuserbid=" + MMkvUserManager.getUserId() + "&boxusertoken=" + MMkvUserManager.getUserToken();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.setPackage(s);
        startActivity(intent);
    }

    private void openBoxApp(String name) {
        // Builds the same link as openBoxApp1 and is used when a row already marked installed is
        // tapped.
        String deepLink = "jingxuanshijie://" + name + ":8888/login?boxdeviceid=" + AppConfig.getUniqueDeviceId() + "&boxuserbid=" + MMkvUserManager.getUserId() + "&boxusertoken=" + MMkvUserManager.getUserToken();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.setPackage(name);
        startActivity(intent);
    }
}
