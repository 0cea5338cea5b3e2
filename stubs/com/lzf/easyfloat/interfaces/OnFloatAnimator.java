// Stand-in for EasyFloat (com.lzf.easyfloat), which the registry does not serve: a floating view over the
// activity, with only the members the app calls.
package com.lzf.easyfloat.interfaces;

import android.animation.Animator;
import android.view.View;

/** The float's enter animation; null for none. */
public interface OnFloatAnimator {
    Animator enterAnim(View view);
}
