/*
 * Requests one page of listed apps for a category and describes the reply. setDate fills page,
 * limit and category_id in one call. The reply, BeanAll, holds a list of list entries and a list
 * of the empty list2 type. Each list entry carries display values such as name, url, image and
 * pname. It also has int flags and switches, two string lists, and string or boolean fields such
 * as is_collect, is_collectText, isDownLoad and isInstall. Every field of an entry has a setter,
 * so the app can change values after parsing.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class GetAppList2Api implements IRequestApi {
    /**
     * Arguments are strings stored as given. A null argument leaves that field null, and the page
     * and limit numbers must be passed already formatted as text.
     */
    public GetAppList2Api setDate(String page, String limit , String category_id) {
        this.page = page;
        this.limit = limit;
        this.category_id = category_id;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/hezi.index/getAppList2";
    }

    private String page;
    private String limit;
    private String category_id;
    private String hezi_ad_ids;

    public static final class BeanAll {
        private List<list> list;
        private List<list2> list2;

        /**
         * The list entries are reached through getGuanggaowei, not a getList method, so search for
         * that name when tracing uses of this reply.
         */
        public List<list> getGuanggaowei() {
            return list;
        }

        public List<list2> getList2() {
            return list2;
        }
    }
    /**
     * Has no fields, so each element of list2 is parsed into an object that carries no data.
     */
    public static final class list2{

    }
    /**
     * Every field has both a getter and a setter. An entry can therefore be built or edited in
     * code as well as filled from the reply.
     */
    public static final class list{
        private String id; // 序号
        private String name;
        private String url;
        private String image;
        private String createtime;
        /**
         * is_red, is_app_red, ks_switch and show_switch are primitives, so they read 0 when the
         * reply omits them, while the string and list fields read null.
         */
        private int is_red;
        private int is_app_red;
        private String pname;
        private String data;
        /**
         * The list setters store the passed reference and the getters return it. A change made to
         * that list afterwards shows through the entry.
         */
        private List<String> jiazhiyuce;
        private List<String> hezi_ad_name;
        private String is_collect;
        /**
         * is_collectText is a boolean kept beside the string is_collect. The two are separate
         * fields, and nothing here keeps them in step.
         */
        private boolean is_collectText;
        private int ks_switch;
        private int show_switch;
        /**
         * isDownLoad and isInstall are strings, not booleans, so code reading them must compare
         * text.
         */
        private String isDownLoad;
        private String isInstall;

        public String getIsDownLoad() {
            return isDownLoad;
        }

        public void setIsDownLoad(String isDownLoad) {
            this.isDownLoad = isDownLoad;
        }

        public String getIsInstall() {
            return isInstall;
        }

        public void setIsInstall(String isInstall) {
            this.isInstall = isInstall;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public boolean isIs_collectText() {
            return is_collectText;
        }

        public void setIs_collectText(boolean is_collectText) {
            this.is_collectText = is_collectText;
        }

        public int getKs_switch() {
            return ks_switch;
        }

        public void setKs_switch(int ks_switch) {
            this.ks_switch = ks_switch;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public int getShow_switch() {
            return show_switch;
        }

        public void setShow_switch(int show_switch) {
            this.show_switch = show_switch;
        }

        public List<String> getJiazhiyuce() {
            return jiazhiyuce;
        }

        public void setJiazhiyuce(List<String> jiazhiyuce) {
            this.jiazhiyuce = jiazhiyuce;
        }

        public List<String> getHezi_ad_name() {
            return hezi_ad_name;
        }

        public void setHezi_ad_name(List<String> hezi_ad_name) {
            this.hezi_ad_name = hezi_ad_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getIs_red() {
            return is_red;
        }

        public void setIs_red(int is_red) {
            this.is_red = is_red;
        }

        public int getIs_app_red() {
            return is_app_red;
        }

        public void setIs_app_red(int is_app_red) {
            this.is_app_red = is_app_red;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }
    }



}
