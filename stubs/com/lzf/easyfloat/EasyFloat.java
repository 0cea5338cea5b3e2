// Stand-in for EasyFloat (com.lzf.easyfloat), which the registry does not serve: a floating view over the
// activity, with only the members the app calls.
package com.lzf.easyfloat;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

/** EasyFloat.with(activity).setLayout(..). ... .show(): a draggable view in the activity's content frame. */
public final class EasyFloat {
    private EasyFloat() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity mActivity;
        private int mLayout;
        private OnInvokeView mInvokeView;
        private SidePattern mSidePattern = SidePattern.DEFAULT;
        private String mTag;
        private boolean mDragEnable = true;
        private int mX;
        private int mY;
        private int mGravity = Gravity.TOP | Gravity.START;
        private OnFloatAnimator mAnimator;
        private OnFloatCallbacks mCallbacks;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setLayout(int layout, OnInvokeView invokeView) {
            mLayout = layout;
            mInvokeView = invokeView;
            return this;
        }

        /**
         * The pattern is ignored: the float always lives in this activity's content frame, unlike
         * the real library, which can also keep it over other activities or apps.
         */
        public Builder setShowPattern(ShowPattern pattern) {
            return this;
        }

        public Builder setSidePattern(SidePattern pattern) {
            mSidePattern = pattern;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            mDragEnable = dragEnable;
            return this;
        }

        public Builder setLocation(int x, int y) {
            mX = x;
            mY = y;
            return this;
        }

        public Builder setImmersionStatusBar(boolean immersion) {
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            mGravity = gravity;
            mX = offsetX;
            mY = offsetY;
            return this;
        }

        public Builder setAnimator(OnFloatAnimator animator) {
            mAnimator = animator;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            mCallbacks = callbacks;
            return this;
        }

        /** Shows the float once per tag in the activity. */
        @SuppressLint("ClickableViewAccessibility")
        public void show() {
            // Nothing here ever hides or removes the float, and no callback's hide or dismiss is
            // called, unlike the real library, which offers hide and dismiss by tag.
            ViewGroup content = mActivity.findViewById(android.R.id.content);
            if (content == null || (mTag != null && content.findViewWithTag(mTag) != null)) {
                if (mCallbacks != null) {
                    mCallbacks.createdResult(false, content == null ? "no content view" : "tag already shown", null);
                }
                return;
            }
            View view = LayoutInflater.from(mActivity).inflate(mLayout, content, false);
            view.setTag(mTag);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mGravity);
            view.setTranslationX(mX);
            view.setTranslationY(mY);
            if (mInvokeView != null) {
                mInvokeView.invoke(view);
            }
            content.addView(view, params);
            if (mDragEnable) {
                view.setOnTouchListener(new Dragger(content));
            }
            if (mAnimator != null) {
                Animator animator = mAnimator.enterAnim(view);
                if (animator != null) {
                    animator.start();
                }
            }
            if (mCallbacks != null) {
                mCallbacks.createdResult(true, null, view);
                mCallbacks.show(view);
            }
        }

        private final class Dragger implements View.OnTouchListener {
            private final ViewGroup mParent;
            private float mLastX;
            private float mLastY;
            private boolean mMoved;

            Dragger(ViewGroup parent) {
                mParent = parent;
            }

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (mCallbacks != null) {
                    mCallbacks.touchEvent(view, event);
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        mMoved = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - mLastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - mLastY);
                        mMoved |= Math.abs(event.getRawX() - mLastX) + Math.abs(event.getRawY() - mLastY) > 2;
                        mLastX = event.getRawX();
                        mLastY = event.getRawY();
                        if (mCallbacks != null) {
                            mCallbacks.drag(view, event);
                        }
                        return mMoved;
                    case MotionEvent.ACTION_UP:
                        if (mMoved && mSidePattern == SidePattern.RESULT_SIDE) {
                            float center = view.getLeft() + view.getTranslationX() + view.getWidth() / 2f;
                            view.setTranslationX(center < mParent.getWidth() / 2f ? -view.getLeft()
                                    : mParent.getWidth() - view.getWidth() - view.getLeft());
                        }
                        if (mMoved && mCallbacks != null) {
                            mCallbacks.dragEnd(view);
                        }
                        return mMoved;
                    default:
                        return false;
                }
            }
        }
    }
}
