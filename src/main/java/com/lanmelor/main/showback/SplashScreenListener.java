/*
 * Four events without arguments, delivered through setSplashScreenListener of a won splash.
 */
package com.lanmelor.main.showback;

/**
 * What a shown splash reports.
 */
public interface SplashScreenListener {

    void showStart();

    void onAdClick();

    void showEnd();

    void onAdClose();
}
