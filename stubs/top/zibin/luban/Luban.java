// Stand-in for Luban (top.zibin.luban), which the registry does not serve: real image compression with Bitmap,
// with only the members the app calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Luban.with(ctx).load(file).ignoreBy(kb).filter(p).setCompressListener(l).launch() */
public final class Luban {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The longer side of a compressed image at most. */
    private static final int MAX_SIDE = 1280;

    private final Context mContext;
    private File mFile;
    private int mIgnoreByKb = 100;
    private CompressionPredicate mPredicate;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    public Luban ignoreBy(int kb) {
        mIgnoreByKb = kb;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        mPredicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        MAIN.post(mListener::onStart);
        new Thread(() -> {
            try {
                File result = compress();
                MAIN.post(() -> mListener.onSuccess(result));
            } catch (Exception e) {
                MAIN.post(() -> mListener.onError(e));
            }
        }, "luban").start();
    }

    private File compress() throws IOException {
        if (mFile == null || !mFile.exists()) {
            throw new IOException("no image to compress: " + mFile);
        }
        String path = mFile.getAbsolutePath();
        if ((mPredicate != null && !mPredicate.apply(path)) || mFile.length() <= mIgnoreByKb * 1024L) {
            return mFile;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Doubles the sample until the longer side fits 1280, e.g. 4000 px gives 4 (1000 px); real
        // Luban picks its sample by its own size rule and also turns JPEGs by their EXIF
        // orientation, which this stub does not.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File out = new File(mContext.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
