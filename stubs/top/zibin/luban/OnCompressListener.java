// Stand-in for Luban (top.zibin.luban), which the registry does not serve: real image compression with Bitmap,
// with only the members the app calls.
package top.zibin.luban;

import java.io.File;

/** Called on the main thread. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
