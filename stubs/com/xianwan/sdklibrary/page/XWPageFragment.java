// Stand-in for the XianWan task wall (com.xianwan.sdklibrary): not served here and not rebuilt; its page is a
// plain fragment naming the user it was opened for.
package com.xianwan.sdklibrary.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.xianwan.sdklibrary.helper.XWADPageConfig;

public class XWPageFragment extends Fragment {
    private XWADPageConfig mConfig;

    public static XWPageFragment newInstance(XWADPageConfig config) {
        XWPageFragment fragment = new XWPageFragment();
        fragment.mConfig = config;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
        // Shows only a line naming the user, where the real fragment loads the XianWan task wall.
        TextView view = new TextView(getContext());
        view.setPadding(32, 32, 32, 32);
        view.setText(mConfig == null ? "XianWan" : "XianWan tasks · user " + mConfig.userId);
        return view;
    }
}
