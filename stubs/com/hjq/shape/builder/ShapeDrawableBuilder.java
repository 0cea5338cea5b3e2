// Stand-in for ShapeView (com.hjq.shape), which the registry does not serve: builds a view's solid,
// stroked background.
package com.hjq.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

public class ShapeDrawableBuilder {
    private final View mView;
    private int mSolidColor;
    private int mStrokeColor;
    private float mRadius;

    public ShapeDrawableBuilder(View view) {
        mView = view;
        // The radius starts at a fixed 6dp here, whereas ShapeView takes it from the view's shape
        // attributes.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, view.getResources().getDisplayMetrics());
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        mSolidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mSolidColor);
        drawable.setCornerRadius(mRadius);
        drawable.setStroke((int) Math.max(1, mRadius / 6), mStrokeColor);
        mView.setBackground(drawable);
    }
}
