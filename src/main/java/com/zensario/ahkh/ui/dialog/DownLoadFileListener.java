package com.zensario.ahkh.ui.dialog;

import java.io.File;

/**
 * Told when a file of the download dialog has been saved.
 */
public interface DownLoadFileListener {
    void onSuccess(File file);
}
