// Stand-in for EasyFloat (com.lzf.easyfloat), which the registry does not serve: a floating view over the
// activity, with only the members the app calls.
package com.lzf.easyfloat.interfaces;

import android.view.View;

/** Binds the float's inflated layout. */
public interface OnInvokeView {
    void invoke(View view);
}
