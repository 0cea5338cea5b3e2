/*
 * Builds dialogs in two steps. A Builder collects the content view, gravity, animation, cancel
 * rule and click listeners, and create turns them into one BaseDialog. That dialog's window is
 * full width, as tall as its content, and placed at the chosen gravity. show creates the dialog on
 * first use and reuses it after that, but skips showing while the owning activity is finishing or
 * destroyed. Taps on registered ids all reach the builder's onClick, which finds the listener by
 * view id and passes it the dialog and the view.
 */
package com.zensario.ahkh.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.zensario.ahkh.base.action.HandlerAction;

/**
 * Dialog base; a Builder sets it up and shows it. Being a LifecycleOwner, the dialog can own
 * requests that end with it.
 */
public class BaseDialog extends AppCompatDialog implements HandlerAction {

    /** Slides in from the bottom. */
    public static final int ANIM_BOTTOM = android.R.style.Animation_InputMethod;

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        // Posts tagged with this dialog are dropped before it closes, so delayed work does not run
        // on a closed dialog.
        removeCallbacks();
        super.dismiss();
    }

    /** A tap on a view of the dialog. */
    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    /**
     * B is the subclass's own type, so chained setters keep returning it; the unchecked casts of
     * this to B rely on each subclass naming itself as B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener, HandlerAction {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle;
        /**
         * Centred unless setGravity is called before create; a later call does not reach a dialog
         * that already exists.
         */
        private int mGravity = Gravity.CENTER;
        private boolean mCancelable = true;
        private final SparseArray<OnClickListener<?>> mClickArray = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(int id) {
            // A throwaway FrameLayout is the parent only so that the layout's root keeps its
            // layout params; the view is never added to it.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new android.widget.FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            // After create, a new content view is also pushed into the existing dialog.
            if (mDialog != null) {
                mDialog.setContentView(view);
            }
            return (B) this;
        }

        public B setAnimStyle(int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            // This updates the existing dialog's cancel flag only; the tap-outside rule is set
            // from this flag only in create.
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        /** The builder's onClick hears taps on these views. */
        public void setOnClickListener(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }

        /** The listener hears taps on the view with this id. */
        public B setOnClickListener(int id, OnClickListener<?> listener) {
            // The listener is stored even when its view is not found, but the view is wired only
            // here, so the content view must be set first.
            mClickArray.put(id, listener);
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
            return (B) this;
        }

        @Override
        public void onClick(View view) {
            // A view wired through setOnClickListener(View...) with no listener stored for its id
            // is ignored here.
            OnClickListener<View> listener = (OnClickListener<View>) mClickArray.get(view.getId());
            if (listener != null) {
                listener.onClick(getDialog(), view);
            }
        }

        public <V extends View> V findViewById(int id) {
            return mContentView == null ? null : mContentView.findViewById(id);
        }

        public BaseDialog create() {
            if (mContentView == null) {
                // show and getDialog both reach this, so they also throw when no content view was
                // set.
                throw new IllegalArgumentException("setContentView first");
            }
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            // Tap-outside follows the same flag, so a dialog that cannot be cancelled also stays
            // open on outside taps.
            dialog.setCanceledOnTouchOutside(mCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Full width and as tall as the content, with gravity placing it; for example,
                // Gravity.BOTTOM pins it to the bottom edge.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = mGravity;
                window.setAttributes(params);
                // Zero means no animation was set, so the theme's default stays.
                if (mAnimStyle != 0) {
                    window.setWindowAnimations(mAnimStyle);
                }
            }
            mDialog = dialog;
            return dialog;
        }

        public BaseDialog show() {
            Activity activity = getActivity();
            // Showing a window over a finishing or destroyed activity fails, so the dialog is
            // returned as it is; this is null if it was never created.
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return mDialog;
            }
            if (mDialog == null) {
                create();
            }
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        public BaseDialog getDialog() {
            if (mDialog == null) {
                create();
            }
            return mDialog;
        }

        public Context getContext() {
            return mContext;
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        public <S> S getSystemService(Class<S> serviceClass) {
            return ContextCompat.getSystemService(mContext, serviceClass);
        }

        public String getString(int id) {
            return mContext.getString(id);
        }

        public Activity getActivity() {
            Context context = mContext;
            // Unwraps ContextWrapper layers until an Activity is found, such as a
            // ContextThemeWrapper around an activity. An application context ends in null, and
            // show then skips the finishing check.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
