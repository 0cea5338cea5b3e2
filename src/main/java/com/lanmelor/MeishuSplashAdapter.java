package com.lanmelor;

/**
 * Shows a winning Meishu splash: its loader renders it, so, as for a Domob template, this reports
 * its show and its end.
 */
public class MeishuSplashAdapter extends DomobSplashAdapter {
}
