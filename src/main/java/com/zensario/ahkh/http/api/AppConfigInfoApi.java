/*
 * Describes one request and the shape of its reply: the outer class supplies the path for
 * EasyHttp, and Bean with its nested types holds the app-wide settings that come back. Bean ties
 * together a home-screen layout, a debug switch and load URL, a set of ad placement and platform
 * ids, update info, bottom-bar styling and a list of bottom-bar items. The nested types only hold
 * values and do no checks, so every rule about ranges or missing data belongs to whoever reads
 * them. Primitive fields read 0 or false when never filled, while strings, objects and the list
 * read null.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class AppConfigInfoApi implements IRequestApi {
    private String id;
    @Override
    public String getApi() {
        return "/api/guanggaoxin/post_task";
    }
    /**
     * Top-level reply object with four scalar settings, three nested objects and a list; each has
     * a plain getter and setter, so it can be filled reflectively or built in code.
     */
    public static final class Bean {

        /**
         * An int, so a missing value reads 0; which number picks which home layout is decided by
         * whoever reads it.
         */
        private int home_type;//首页类型
        private int home_tab_type;//首页Tab样式
        /**
         * Read it through is_debug(), not an isX-style getter; false when absent.
         */
        private boolean is_debug;
        private String load_url;
        /**
         * Field and nested type share the name ad_set, and the same holds for the other three
         * nested values; Java tells them apart by position, so a type rename must touch each
         * signature here.
         */
        private ad_set ad_set;//广告位ＩＤ
        private app_info app_info;//版本信息
        private tab_home_styles tab_home_styles;
        /**
         * Null unless set, so check before iterating; items keep the order they are given in.
         */
        private List<tab_home_page> tab_home_page;


        public int getHome_type() {
            return home_type;
        }

        public int getHome_tab_type() {
            return home_tab_type;
        }

        public boolean is_debug() {
            return is_debug;
        }

        public String getLoad_url() {
            return load_url;
        }

        /**
         * Returns the stored nested object itself, so changes made through it alter this bean.
         */
        public ad_set getAd_set() {
            return ad_set;
        }

        public app_info getApp_info() {
            return app_info;
        }

        public tab_home_styles getTab_home_styles() {
            return tab_home_styles;
        }

        /**
         * Returns the list held by the bean, not a copy; null if never set.
         */
        public List<tab_home_page> getTab_home_page() {
            return tab_home_page;
        }

        /**
         * None of the setters copies or checks its argument, so a caller's list or object is
         * stored as the same reference.
         */
        public void setHome_type(int home_type) {
            this.home_type = home_type;
        }

        public void setHome_tab_type(int home_tab_type) {
            this.home_tab_type = home_tab_type;
        }

        public void setIs_debug(boolean is_debug) {
            this.is_debug = is_debug;
        }

        public void setLoad_url(String load_url) {
            this.load_url = load_url;
        }

        public void setAd_set(ad_set ad_set) {
            this.ad_set = ad_set;
        }

        public void setApp_info(app_info app_info) {
            this.app_info = app_info;
        }

        public void setTab_home_styles(tab_home_styles tab_home_styles) {
            this.tab_home_styles = tab_home_styles;
        }

        public void setTab_home_page(List<tab_home_page> tab_home_page) {
            this.tab_home_page = tab_home_page;
        }
    }

    //底部菜单项
    public static final class tab_home_page{
        /**
         * Ids and names are stored as given; nothing here enforces that class_id is unique across
         * the list.
         */
        private int class_id;//分组id
        private String class_name;//分组名称
        private String show_name;//显示名称
        /**
         * Icon fields are URL strings; fetching them and swapping between the default and selected
         * icon happen outside this class.
         */
        private String default_icon_url;//默认图标路径
        private String select_icon_url;//选中后切换路径
        /**
         * Colors are strings, so turning them into color values, and failing on a malformed one,
         * happens in the caller, not here.
         */
        private String default_tx_color;//字体颜色未选中
        private String select_tx_color;//字体颜色选中

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public String getDefault_icon_url() {
            return default_icon_url;
        }

        public void setDefault_icon_url(String default_icon_url) {
            this.default_icon_url = default_icon_url;
        }

        public String getSelect_icon_url() {
            return select_icon_url;
        }

        public void setSelect_icon_url(String select_icon_url) {
            this.select_icon_url = select_icon_url;
        }

        public String getDefault_tx_color() {
            return default_tx_color;
        }

        public void setDefault_tx_color(String default_tx_color) {
            this.default_tx_color = default_tx_color;
        }

        public String getSelect_tx_color() {
            return select_tx_color;
        }

        public void setSelect_tx_color(String select_tx_color) {
            this.select_tx_color = select_tx_color;
        }
    }

    /**
     * Style block for the bottom bar: a color string, four int margins, an int rule and a boolean
     * flag, with no defaults beyond 0, false and null.
     */
    public static final class tab_home_styles{
        private int id;
        private String  color;
        /**
         * Margins carry no unit here; any conversion to pixels is left to the code that applies
         * them.
         */
        private int top_margin;
        private int bottom_margin;
        private int right_margin;
        private int left_margin;
        /**
         * An int with no meaning fixed in this class; 0 when absent.
         */
        private int rule;
        private boolean show_hide_bar;//是否显示底部栏

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getTop_margin() {
            return top_margin;
        }

        public void setTop_margin(int top_margin) {
            this.top_margin = top_margin;
        }

        public int getBottom_margin() {
            return bottom_margin;
        }

        public void setBottom_margin(int bottom_margin) {
            this.bottom_margin = bottom_margin;
        }

        public int getRight_margin() {
            return right_margin;
        }

        public void setRight_margin(int right_margin) {
            this.right_margin = right_margin;
        }

        public int getLeft_margin() {
            return left_margin;
        }

        public void setLeft_margin(int left_margin) {
            this.left_margin = left_margin;
        }

        public int getRule() {
            return rule;
        }

        public void setRule(int rule) {
            this.rule = rule;
        }

        public boolean isShow_hide_bar() {
            return show_hide_bar;
        }

        public void setShow_hide_bar(boolean show_hide_bar) {
            this.show_hide_bar = show_hide_bar;
        }
    }

    /**
     * Update info: a version number, a download URL, dialog text, an enforce flag and a package
     * name.
     */
    public static final class app_info{
        /**
         * Kept as an int so it can be compared with an installed version code directly; 0 when
         * absent.
         */
        private int versioncode;//版本
        private String downloadurl;//下载地址
        private String content;//弹窗内容
        /**
         * An int, not a boolean, so the reader decides which values count as forced; absent reads
         * 0.
         */
        private int enforce;//强制更新标志
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }



        /**
         * Declared between accessors; placement has no effect on behavior, so search by name when
         * editing.
         */
        private String pname;

        public String getPname() {
            return pname;
        }
        public void setPname(String pname) {
            this.pname = pname;
        }
        public String getDownloadurl() {
            return downloadurl;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public int getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(int versioncode) {
            this.versioncode = versioncode;
        }

        public int getEnforce() {
            return enforce;
        }

        public void setEnforce(int enforce) {
            this.enforce = enforce;
        }
    }

    /**
     * Ad settings: id and int type pairs for splash, interstitial, reward, native and banner
     * slots, plus a banner height, platform flags, app ids and secrets.
     */
    public static final class ad_set{

        private String ad_splash_id;//开屏
        /**
         * Each type is an int paired with the id above it; an absent type reads 0, which a reader
         * cannot tell apart from a real 0.
         */
        private int ad_splash_type;//广告类型
        private String ad_interstitial_id;//插屏
        private int ad_interstitial_type;//插屏广告类型
        private String ad_reward_id;//激励
        private int ad_reward_type;//激励类型
        private String ad_native_id;//信息流
        private int ad_native_type;//信息流类型
        private String ad_banner_id;//bannerId
        private int ad_banner_type;//banner位广告
        /**
         * No unit is applied here; 0 when absent.
         */
        private int ad_banner_height;//banner位高度
        /**
         * These three booleans and the int below read false and 0 when a reply omits them.
         */
        private boolean csj_support_multi_process;//穿山甲
        private boolean csj_allow_show_notify;//穿山甲
        private boolean csj_use_mediation;//穿山甲
        private int csj_theme_status;//穿山甲
        /**
         * One string; any structure inside it is parsed by the reader, not here.
         */
        private String csj_appjson;//穿山甲
        private String bd_novel_appid;//百度
        private String csj_appid;//穿山甲
        private String bd_appid;//百度
        private String ks_appid;//快手
        private String ylh_appid;//优量汇
        /**
         * App ids and secrets sit in plain String fields and live as long as this bean does.
         */
        private String xw_appid;
        private String xw_appsecret;
        private String xlx_appid;
        private String xlx_appsecret;
        private String wx_appid;
        private String wx_secret;
        private String tobid_appid;
        private String um_appid;
        private String bugly_appid;



        /**
         * Accessors follow a different order from the fields, starting with tobid and ending with
         * the slot ids, so look them up by name.
         */
        public String getTobid_appid() {
            return tobid_appid;
        }

        public void setTobid_appid(String tobid_appid) {
            this.tobid_appid = tobid_appid;
        }

        public String getBd_appid() {
            return bd_appid;
        }

        public void setBd_appid(String bd_appid) {
            this.bd_appid = bd_appid;
        }

        public String getYlh_appid() {
            return ylh_appid;
        }

        public void setYlh_appid(String ylh_appid) {
            this.ylh_appid = ylh_appid;
        }

        public String getKs_appid() {
            return ks_appid;
        }

        public void setKs_appid(String ks_appid) {
            this.ks_appid = ks_appid;
        }

        public String getCsj_appid() {
            return csj_appid;
        }

        public void setCsj_appid(String csj_appid) {
            this.csj_appid = csj_appid;
        }

        public String getCsj_appjson() {
            return csj_appjson;
        }

        public void setCsj_appjson(String csj_appjson) {
            this.csj_appjson = csj_appjson;
        }

        public String getBd_novel_appid() {
            return bd_novel_appid;
        }

        public void setBd_novel_appid(String bd_novel_appid) {
            this.bd_novel_appid = bd_novel_appid;
        }

        public String getXw_appid() {
            return xw_appid;
        }

        public void setXw_appid(String xw_appid) {
            this.xw_appid = xw_appid;
        }

        public String getXw_appsecret() {
            return xw_appsecret;
        }

        public void setXw_appsecret(String xw_appsecret) {
            this.xw_appsecret = xw_appsecret;
        }

        public String getXlx_appid() {
            return xlx_appid;
        }

        public void setXlx_appid(String xlx_appid) {
            this.xlx_appid = xlx_appid;
        }

        public String getXlx_appsecret() {
            return xlx_appsecret;
        }

        public void setXlx_appsecret(String xlx_appsecret) {
            this.xlx_appsecret = xlx_appsecret;
        }

        public String getWx_appid() {
            return wx_appid;
        }

        public void setWx_appid(String wx_appid) {
            this.wx_appid = wx_appid;
        }

        public String getWx_secret() {
            return wx_secret;
        }

        public void setWx_secret(String wx_secret) {
            this.wx_secret = wx_secret;
        }

        public String getUm_appid() {
            return um_appid;
        }

        public void setUm_appid(String um_appid) {
            this.um_appid = um_appid;
        }

        public String getBugly_appid() {
            return bugly_appid;
        }

        public void setBugly_appid(String bugly_appid) {
            this.bugly_appid = bugly_appid;
        }

        /**
         * Boolean options use is-prefixed getters and set-prefixed setters.
         */
        public boolean isCsj_support_multi_process() {
            return csj_support_multi_process;
        }

        public void setCsj_support_multi_process(boolean csj_support_multi_process) {
            this.csj_support_multi_process = csj_support_multi_process;
        }

        public boolean isCsj_allow_show_notify() {
            return csj_allow_show_notify;
        }

        public void setCsj_allow_show_notify(boolean csj_allow_show_notify) {
            this.csj_allow_show_notify = csj_allow_show_notify;
        }

        public boolean isCsj_use_mediation() {
            return csj_use_mediation;
        }

        public void setCsj_use_mediation(boolean csj_use_mediation) {
            this.csj_use_mediation = csj_use_mediation;
        }

        public int getCsj_theme_status() {
            return csj_theme_status;
        }

        public void setCsj_theme_status(int csj_theme_status) {
            this.csj_theme_status = csj_theme_status;
        }


        /**
         * Slot id and type accessors; ids and types are set independently, so one can change
         * without the other.
         */
        public String getAd_splash_id() {
            return ad_splash_id;
        }

        public void setAd_splash_id(String ad_splash_id) {
            this.ad_splash_id = ad_splash_id;
        }

        public int getAd_splash_type() {
            return ad_splash_type;
        }

        public void setAd_splash_type(int ad_splash_type) {
            this.ad_splash_type = ad_splash_type;
        }

        public String getAd_interstitial_id() {
            return ad_interstitial_id;
        }

        public void setAd_interstitial_id(String ad_interstitial_id) {
            this.ad_interstitial_id = ad_interstitial_id;
        }

        public int getAd_interstitial_type() {
            return ad_interstitial_type;
        }

        public void setAd_interstitial_type(int ad_interstitial_type) {
            this.ad_interstitial_type = ad_interstitial_type;
        }

        public String getAd_reward_id() {
            return ad_reward_id;
        }

        public void setAd_reward_id(String ad_reward_id) {
            this.ad_reward_id = ad_reward_id;
        }

        public int getAd_reward_type() {
            return ad_reward_type;
        }

        public void setAd_reward_type(int ad_reward_type) {
            this.ad_reward_type = ad_reward_type;
        }

        public String getAd_native_id() {
            return ad_native_id;
        }

        public void setAd_native_id(String ad_native_id) {
            this.ad_native_id = ad_native_id;
        }

        public int getAd_native_type() {
            return ad_native_type;
        }

        public void setAd_native_type(int ad_native_type) {
            this.ad_native_type = ad_native_type;
        }

        public String getAd_banner_id() {
            return ad_banner_id;
        }

        public void setAd_banner_id(String ad_banner_id) {
            this.ad_banner_id = ad_banner_id;
        }

        public int getAd_banner_type() {
            return ad_banner_type;
        }

        public void setAd_banner_type(int ad_banner_type) {
            this.ad_banner_type = ad_banner_type;
        }

        public int getAd_banner_height() {
            return ad_banner_height;
        }

        public void setAd_banner_height(int ad_banner_height) {
            this.ad_banner_height = ad_banner_height;
        }
    }
}
