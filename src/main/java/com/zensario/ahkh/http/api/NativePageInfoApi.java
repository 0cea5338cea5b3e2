/*
 * Sends a page_id to the update_user endpoint and receives a page configuration Bean. The Bean
 * bundles settings for a web URL, back, banner and integral toggles, drama lock and free counts,
 * bd_ channel options, xw_ bar colours and flags, and a list of home tabs. Its fields have getters
 * but no setters, and each defaults to 0, false or null when the reply omits it.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class NativePageInfoApi implements IRequestApi {


    /**
     * Sent as the page_id parameter; it is 0 if never set.
     */
    private int page_id;

    public NativePageInfoApi setPage_id(int page_id) {
        this.page_id = page_id;
        return this;
    }


    @Override
    public String getApi() {
        return "/api/user/update_user";
    }


    public static final class Bean {
        public long getKs_draw_video_pos_id() {
            return ks_draw_video_pos_id;
        }

        public String getBd_novel_sub_channel_id() {
            return bd_novel_sub_channel_id;
        }

        /**
         * banner_ad_id has no getter, so code outside the Bean cannot read it.
         */
        private String banner_ad_id;

        /**
         * Held as a long, unlike the other numeric settings, which are int.
         */
        private long ks_draw_video_pos_id;

        public String getBd_channel_app_sid() {
            return bd_channel_app_sid;
        }

        public int getBd_channel() {
            return bd_channel;
        }

        public int getBd_font_size() {
            return bd_font_size;
        }

        public int getDark_mode() {
            return dark_mode;
        }

        private String bd_novel_sub_channel_id;
        private String bd_channel_app_sid;

        private int bd_channel;
        private int bd_font_size;
        private int dark_mode;


        public String getBd_city_if_local_channel() {
            return bd_city_if_local_channel;
        }

        private String bd_city_if_local_channel;

        /**
         * The xw_ flags and bar colours are read only through is/get accessors; none has a setter.
         */
        private boolean xw_show_float_menu;

        private boolean xw_no_bottom_tab;

        public String getWeb_url() {
            return web_url;
        }

        private String web_url;

        private boolean show_back;

        private boolean show_integral;

        private int integral_time;

        private int drama_unlock;

        /**
         * csj_drama_free_set is kept apart from drama_free_set, and each has its own getter.
         */
        private int csj_drama_free_set;


        private int drama_free_set;

        private int drama_lock_set;

        public int getCsj_drama_free_set() {
            return csj_drama_free_set;
        }

        public boolean isXw_show_float_menu() {
            return xw_show_float_menu;
        }

        public boolean isXw_no_bottom_tab() {
            return xw_no_bottom_tab;
        }

        public boolean isShow_back() {
            return show_back;
        }

        public boolean isShow_integral() {
            return show_integral;
        }

        public int getIntegral_time() {
            return integral_time;
        }

        public int getDrama_unlock() {
            return drama_unlock;
        }

        public int getDrama_free_set() {
            return drama_free_set;
        }

        public int getDrama_lock_set() {
            return drama_lock_set;
        }

        public boolean isShow_banner() {
            return show_banner;
        }

        private boolean show_banner;

        public String getXw_bar_bg_color() {
            return xw_bar_bg_color;
        }

        public String getXw_bar_title_color() {
            return xw_bar_title_color;
        }

        private String xw_bar_bg_color;

        private String xw_bar_title_color;

        /**
         * Reuses the tab_home_page element type declared in AppConfigInfoApi, so a change there
         * changes how this list is read.
         */
        private List<AppConfigInfoApi.tab_home_page> tab_home_page;

        public List<AppConfigInfoApi.tab_home_page> getTab_home_page() {
            return tab_home_page;
        }


    }


}
