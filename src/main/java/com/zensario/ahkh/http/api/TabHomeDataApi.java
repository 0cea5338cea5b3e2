/*
 * Requests home tab configuration for a given type and defines the shapes of its answer. setType
 * stores the value in the class's only field, which the library sends as a parameter, and getApi
 * names the path. TabHomeStylesApi has the same path and the same single type field, so the two
 * requests differ only by class. Data wraps the reply as a raw json string. Bean describes one
 * tab: id, names, icon URLs, text colours and a weight.
 */
package com.zensario.ahkh.http.api;

import com.hjq.http.config.IRequestApi;

public final class TabHomeDataApi implements IRequestApi {
    private String type;

    /**
     * The parameter is named adType, but it sets type, the field that is actually sent.
     */
    public TabHomeDataApi setType(String adType) {
        this.type = adType;
        return this;
    }
    @Override
    public String getApi() {
        return "/api/app/config/config";
    }
     public static final class Bean {

        private int class_id;
        private String class_name;
        private String show_name;
        private String default_icon_url;
        private String select_icon_url;
        private String default_tx_color;
        private String select_tx_color;

        /**
         * Needed because declaring the full constructor stops Java from supplying a default one.
         * This empty constructor leaves every field at 0 or null for reflective filling.
         */
        public Bean(){

        }

        /**
         * Sets all eight fields. Six arguments are Strings, so the compiler cannot catch two of
         * them passed in swapped order, such as the two icon URLs.
         */
        public Bean(int class_id,String class_name,String show_name,String default_icon_url,String select_icon_url,String default_tx_color,String select_tx_color, int weight){
            this.class_id = class_id;
            this.class_name = class_name;
            this.show_name = show_name;
            this.default_icon_url = default_icon_url;
            this.select_icon_url = select_icon_url;
            this.default_tx_color = default_tx_color;
            this.select_tx_color = select_tx_color;
            this.weight = weight;
        }

        /**
         * Declared after the constructors but still set by the full one. As an int it reads 0 when
         * not supplied.
         */
        private int weight;

        public int getWeight() {
            return weight;
        }

        public int getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getShow_name() {
            return show_name;
        }

        public String getDefault_icon_url() {
            return default_icon_url;
        }

        public String getSelect_icon_url() {
            return select_icon_url;
        }

        public String getDefault_tx_color() {
            return default_tx_color;
        }

        public String getSelect_tx_color() {
            return select_tx_color;
        }


    }
    /**
     * Carries the reply only as unparsed text; turning it into Bean objects is left to the caller.
     */
    public static final class Data {

        private String json;

        public String getJson() {
            return json;
        }
    }
 }
