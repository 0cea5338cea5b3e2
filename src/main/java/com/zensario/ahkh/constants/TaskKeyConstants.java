/*
 * Holds two public string constants that other code refers to by name.
 */
package com.zensario.ahkh.constants;

public final class TaskKeyConstants {
    public static final String TAG = "酷幻任务执行 :";
    public static final String AD_SDK_INIT_DATA = "ad_sdk_init_data";
}
