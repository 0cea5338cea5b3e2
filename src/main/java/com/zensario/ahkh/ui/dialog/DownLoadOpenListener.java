/*
 * Callback with an optional no-op hook receiving a URI string.
 */
package com.zensario.ahkh.ui.dialog;

public interface DownLoadOpenListener {
  default void onSuccess(String uri){}
}
