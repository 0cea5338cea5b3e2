/*
 * Requests home style settings of a given type from the same path that TabHomeDataApi uses,
 * sending the type as its one field. Data returns the reply as a raw json string. The nested json
 * class holds one layout: home and tab types, a colour string, four margins, a rule, an index and
 * a tab corner radius. It can be built empty or with all ten values through its constructor, and
 * after that it exposes only getters.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public final class TabHomeStylesApi implements IRequestApi {
    private String type;

    /**
     * Stores the argument in type, the single field sent with the request, and returns this for
     * chaining.
     */
    public TabHomeStylesApi setType(String adType) {
        this.type = adType;
        return this;
    }
    @Override
    public String getApi() {
        return "/api/app/config/config";
    }
    public static final class Data {

        private String json;

        public String getJson() {
            return json;
        }

    }

    public static final class json {



        private int home_type;
        private int home_tab_type;
        /**
         * Kept as text. Nothing here checks its format or converts it to a colour value.
         */
        private String color;
        private int top_margin;
        private int bottom_margin;
        private int right_margin;
        private int left_margin;
        private int rule;
        private int index;
        private int tab_radius;

        /**
         * Required because the ten-argument constructor removes Java's implicit default. Every
         * field then starts at 0 or null.
         */
        public json() {
        }

        /**
         * The margins are taken in the order top, bottom, right, left, unlike the CSS order top,
         * right, bottom, left. Passing 1, 2, 3, 4 in CSS order stores bottom_margin 2 and
         * right_margin 3, where CSS would mean right 2 and bottom 3.
         */
        public json(int home_type, int home_tab_type,String color,int top_margin,int bottom_margin,int right_margin,int left_margin,int rule,int index, int tab_radius){
            this.home_type = home_type;
            this.home_tab_type = home_tab_type;
            this.color = color;
            this.top_margin = top_margin;
            this.bottom_margin = bottom_margin;
            this.right_margin = right_margin;
            this.left_margin = left_margin;
            this.rule = rule;
            this.index = index;
            this.tab_radius = tab_radius;
        }

        public int getTab_radius() {
            return tab_radius;
        }

        public int getIndex() {
            return index;
        }

        public int getHome_type() {
            return home_type;
        }

        public int getHome_tab_type() {
            return home_tab_type;
        }

        public String getColor() {
            return color;
        }

        public int getTop_margin() {
            return top_margin;
        }

        public int getBottom_margin() {
            return bottom_margin;
        }

        public int getRight_margin() {
            return right_margin;
        }

        public int getLeft_margin() {
            return left_margin;
        }

        public int getRule() {
            return rule;
        }
    }

 }
