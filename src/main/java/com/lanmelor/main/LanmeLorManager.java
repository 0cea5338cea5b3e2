/*
 * Single factory method; every ad request goes through the LanmeLorNative it returns.
 */
package com.lanmelor.main;

/**
 * The SDK's entry: makes the object that requests ads.
 */
public interface LanmeLorManager {
    LanmeLorNative createLanmeLorAdNative();
}
