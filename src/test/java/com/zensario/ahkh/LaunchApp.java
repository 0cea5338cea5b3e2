/*
 * Runs the app from launch to home under native graphics and lays the home window out at 1080 by
 * 1920. It then prints the window's visible view tree as indented lines of class, id name and
 * text. When the screenshot system property names a file, it also draws the laid-out window into a
 * PNG at that path.
 */
package com.zensario.ahkh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: "start the app". The backend stand-in starts on this machine, the app starts from
 * its launcher, and the screen it reaches is printed (-Dscreenshot=file also saves it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        try (AppRun run = AppRun.start()) {
            Activity screen = run.launchToHome();
            View root = screen.getWindow().getDecorView();
            // An explicit measure and layout give every view a real size. Without them the tree
            // would have zero sizes and the drawn bitmap would be blank.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            System.out.println("== reached " + screen.getClass().getName());
            dump(root, "");
            String shot = System.getProperty("screenshot");
            // An empty property is treated the same as an absent one, and no image is written.
            if (shot != null && !shot.isEmpty()) {
                Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(b));
                try (FileOutputStream out = new FileOutputStream(shot)) {
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("== screenshot " + shot);
            }
        }
    }

    private static void dump(View v, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder s = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids that have no resource entry, such as ids
            // generated at runtime. The catch then prints the raw id in hex instead.
            try { s.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException e) { s.append(" #0x").append(Integer.toHexString(v.getId())); }
        }
        if (v instanceof TextView) s.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(s);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // The indent grows by two spaces per level, so nesting shows in the printed tree.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
