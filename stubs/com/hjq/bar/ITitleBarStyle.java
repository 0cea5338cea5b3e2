// Stand-in for TitleBar (com.hjq.bar), which the registry does not serve: the style a title bar takes by default.
package com.hjq.bar;

import android.content.Context;

public interface ITitleBarStyle {
    int getBackgroundColor(Context context);

    int getTitleColor(Context context);
}
