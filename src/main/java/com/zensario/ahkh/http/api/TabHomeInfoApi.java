/*
 * Requests the detail settings for one home tab, selected by the id given to setId, from its own
 * config path. Data returns the answer as an unparsed json string. Bean is a read-only holder for
 * detail settings, each reached through a getter: ad IDs, switches, colours, a web URL, intervals
 * and counters. When a key is missing, booleans default to false, ints and the single long to 0,
 * and Strings to null.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public final class TabHomeInfoApi implements IRequestApi {
    /**
     * An int is never null, so a request built without calling setId carries id 0 rather than no
     * id.
     */
    private int id;

    public TabHomeInfoApi setId(int id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "/api/app/config/config_xiangqing";
    }
    public static final class Data {

        private String json;

        public String getJson() {
            return json;
        }
    }

    /**
     * Bean has no setters and no constructor with arguments, so values can only be placed by
     * reflection. Field names, underscores included, must stay equal to the response keys.
     */
    public static final class Bean {
        public String getMtid() {
            return mtid;
        }

        private String mtid;
        /**
         * These switches are real booleans, with is-prefixed getters. Other switches in this
         * class, such as dark_mode and drama_unlock, are ints and need their own checks.
         */
        private boolean show_back;
        private boolean show_integral;
        private int integral_time;
        private int drama_unlock;
        private int drama_free_set;
        private int drama_lock_set;
        private boolean show_banner;
        private String banner_ad_id;
        private String xw_bar_bg_color;
        private String xw_bar_title_color;
        private boolean xw_no_bottom_tab;
        private boolean xw_show_float_menu;
        private String web_url;
        private int csj_drama_free_set;
        /**
         * The only long in the class, so an ID larger than the int range still fits. Narrowing it
         * to int would overflow such values.
         */
        private long ks_draw_video_pos_id;
        private String bd_city_if_local_channel;
        private int dark_mode;
        private int bd_font_size;
        private int bd_channel;
        private String bd_channel_app_sid;
        private String bd_novel_sub_channel_id;
        /**
         * insert_interval and page_interval are whole-number ints. A missing key gives 0, which
         * callers that divide by or loop on these values must handle.
         */
        private int insert_interval;
        private int page_interval;
        private String nov_reward_ad_id;
        private String nov_insert_ad_id;
        private String nov_banner_ad_id;
        private String nov_line_native_ad_id;
        private String nov_page_native_ad_id;
        /**
         * start_line_number defaults to 0 when absent, like every other int here.
         */
        private int start_line_number;

        public int getStart_line_number() {
            return start_line_number;
        }

        public int getInsert_interval() {
            return insert_interval;
        }

        public int getPage_interval() {
            return page_interval;
        }

        public String getNov_reward_ad_id() {
            return nov_reward_ad_id;
        }

        public String getNov_insert_ad_id() {
            return nov_insert_ad_id;
        }

        public String getNov_banner_ad_id() {
            return nov_banner_ad_id;
        }

        public String getNov_line_native_ad_id() {
            return nov_line_native_ad_id;
        }

        public String getNov_page_native_ad_id() {
            return nov_page_native_ad_id;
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

        public String getBanner_ad_id() {
            return banner_ad_id;
        }

        public String getXw_bar_bg_color() {
            return xw_bar_bg_color;
        }

        public String getXw_bar_title_color() {
            return xw_bar_title_color;
        }

        public boolean isXw_no_bottom_tab() {
            return xw_no_bottom_tab;
        }

        public boolean isXw_show_float_menu() {
            return xw_show_float_menu;
        }

        public String getWeb_url() {
            return web_url;
        }

        public int getCsj_drama_free_set() {
            return csj_drama_free_set;
        }

        public long getKs_draw_video_pos_id() {
            return ks_draw_video_pos_id;
        }

        public String getBd_city_if_local_channel() {
            return bd_city_if_local_channel;
        }

        public int getDark_mode() {
            return dark_mode;
        }

        public int getBd_font_size() {
            return bd_font_size;
        }

        public int getBd_channel() {
            return bd_channel;
        }

        public String getBd_channel_app_sid() {
            return bd_channel_app_sid;
        }

        public String getBd_novel_sub_channel_id() {
            return bd_novel_sub_channel_id;
        }




    }
 }
