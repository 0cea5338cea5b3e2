/*
 * Holds one app category of the box home as Gson fills it from the reply; only its name is ever
 * read.
 */
package com.zensario.ahkh.http.api;

/**
 * An app category of the box home.
 */
public final class GetAPPCateApi {

    public static final class Bean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
