/*
 * Defines one callback name and the two int codes, 1 and 0, that go with it.
 */
package com.zensario.ahkh.tool;

/**
 * 类描述:app发送给js的关键字
 * 返回调用js的回调
 */
public final class JsSendKey {
    //初始化计步状态
    public static final String JS_INIT_STEP_STATE = "initStepState";
    //1：成功;0:失败;
    public static final int JS_INIT_STEP_STATE_SUCCESS = 1;
    public static final int JS_INIT_STEP_STATE_FAIL = 0;
}
