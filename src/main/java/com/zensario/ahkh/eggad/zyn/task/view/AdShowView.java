/*
 * A FrameLayout that gives itself match-parent width and height as it is built, so a parent need
 * not set layout params.
 */
package com.zensario.ahkh.eggad.zyn.task.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AdShowView extends FrameLayout {
    public AdShowView(Context context) {
        super(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);

    }

}
