/*
 * Holds one public string constant that other code refers to by name.
 */
package com.zensario.ahkh.constants;

public final class Constants {

    /**
     * app第一次登录
     */
    public static final String APP_HOST_ISFIRSTIN = "isFirstIn_app_host";
}
