// Stand-in for TitleBar (com.hjq.bar), which the registry does not serve: a bar with a back arrow and a title,
// coloured by the default style the app sets.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private static ITitleBarStyle sDefaultStyle;

    private final TextView mLeftView;
    private final TextView mTitleView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        // This stub reads nothing from attrs, unlike TitleBar, which takes its title, icons and
        // colours from XML attributes.
        super(context, attrs);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mLeftView = new TextView(context);
        mLeftView.setText("\u2190");
        mLeftView.setGravity(Gravity.CENTER);
        mLeftView.setTextSize(20);
        addView(mLeftView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleView = new TextView(context);
        mTitleView.setTextSize(17);
        mTitleView.setGravity(Gravity.CENTER);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));
        setMinimumHeight(height);
        // With no default style set, this stub keeps the platform colours, unlike TitleBar, which
        // falls back to its own light style.
        if (sDefaultStyle != null) {
            setBackgroundColor(sDefaultStyle.getBackgroundColor(context));
            mTitleView.setTextColor(sDefaultStyle.getTitleColor(context));
            mLeftView.setTextColor(sDefaultStyle.getTitleColor(context));
        }
    }

    public static void setDefaultStyle(ITitleBarStyle style) {
        sDefaultStyle = style;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getLeftView() {
        return mLeftView;
    }
}
