/*
 * Wraps Glide.with so a fragment gets a RequestManager tied to its lifecycle; the private
 * constructor stops anyone from creating instances.
 */
package com.zensario.ahkh.http.glide;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry to Glide.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }
}
