// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), which the registry does not serve: a device
// service; it answers as a device without OAID does.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
