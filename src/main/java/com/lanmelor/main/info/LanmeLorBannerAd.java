package com.lanmelor.main.info;

/**
 * A banner that won a LanmeLor auction.
 */
public interface LanmeLorBannerAd {
}
