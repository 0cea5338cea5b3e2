package com.zensario.ahkh.ui.dialog;

import android.content.Context;

/**
 * The app's own update: the download dialog for the new version's apk.
 */
public final class UpdateDialog {

    private UpdateDialog() {
    }

    public static final class Builder extends DownLoadAppDialog.Builder {

        public Builder(Context context) {
            super(context);
            setDownloadName(context.getPackageName() + ".update");
        }
    }
}
