package com.zensario.ahkh.ui.dialog;

/**
 * Told when the user comes back to the app and the downloaded app is installed.
 */
public interface DownLoadLifeFileListener {
    void onActivityResumed();
}
