package com.zensario.ahkh.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zensario.ahkh.R;
import com.zensario.ahkh.base.BaseDialog;

/**
 * Picks a date (or, with setIgnoreDay, a month).
 */
public final class DateDialog {

    private DateDialog() {
    }

    public interface OnListener {
        /** month is 1-12. */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final DatePicker mPicker;
        private final TextView mConfirmView;
        private final TextView mCancelView;
        private OnListener mListener;
        private int mYear;
        private int mMonth = 1;
        private int mDay = 1;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_date);
            mTitleView = findViewById(R.id.tv_date_title);
            mPicker = findViewById(R.id.dp_date);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mYear = mPicker.getYear();
            setOnClickListener(mConfirmView, mCancelView);
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setYear(int year) {
            mYear = year;
            mPicker.updateDate(mYear, mMonth - 1, Math.max(mDay, 1));
            return this;
        }

        public Builder setMonth(int month) {
            mMonth = month;
            mPicker.updateDate(mYear, mMonth - 1, Math.max(mDay, 1));
            return this;
        }

        /** Only year and month are picked; the day is reported as 1. */
        public Builder setIgnoreDay() {
            View day = mPicker.findViewById(mPicker.getResources().getIdentifier("day", "id", "android"));
            if (day != null) {
                day.setVisibility(View.GONE);
            }
            mDay = 0;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            BaseDialog dialog = getDialog();
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                mListener.onSelected(dialog, mPicker.getYear(), mPicker.getMonth() + 1, mDay == 0 ? 1 : mPicker.getDayOfMonth());
            } else {
                mListener.onCancel(dialog);
            }
        }
    }
}
