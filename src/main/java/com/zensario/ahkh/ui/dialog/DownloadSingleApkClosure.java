/*
 * Adapts the around-advice closure for the downloader: run unpacks the stored state array as
 * downloader, URL and join point, then performs the download.
 */
package com.zensario.ahkh.ui.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DownloadSingleApkClosure extends AroundClosure  {
    public DownloadSingleApkClosure(Object[] objArr) {
        super(objArr);
    }
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        MultiApkDownloader.performDownload((MultiApkDownloader) objArr2[0], (String) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }

}
