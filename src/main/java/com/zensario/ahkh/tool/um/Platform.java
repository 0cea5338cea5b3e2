/*
 * Lists the platforms UmClient.login accepts; WECHAT is the only one.
 */
package com.zensario.ahkh.tool.um;

/**
 * The sign-in platforms.
 */
public enum Platform {
    WECHAT
}
