/*
 * Reaches the app through onAdAutoStatus, so the app can end the banner's refresh itself.
 */
package com.lanmelor.interfaces;

/**
 * Stops a banner's automatic refresh.
 */
public interface BannerAutoBack {
    void stopAuto();
}
