/*
 * Holds the log prefix that each loader puts before its own class tag.
 */
package com.mimevio.infomercial.zy;

public class TaskConstants {
    public static final String TASK_TAG = "ZY_任务";
}
