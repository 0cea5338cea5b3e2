// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk): not served here, and ad services are not rebuilt; loads
// answer from the placement the app passes and from stubs/ad-console.properties ("baidu"), on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novelinterface.NovelTraceApi;

import adconsole.AdConsole;

/** The novel channel: a list of books; on screen it reports its impression and its feed show. */
public class CPUNovelAd {
    public interface CpuNovelListener {
        default void onAdClick() {
        }

        default void onAdImpression() {
        }

        default void onReadTime(long millis) {
        }
    }

    private final LinearLayout mView;

    /**
     * The request param is ignored, and rows are plain text views, so onAdClick never fires.
     */
    public CPUNovelAd(Context context, String appsid, CPUWebAdRequestParam param, CpuNovelListener listener) {
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        int count = AdConsole.fills(appsid) ? Integer.parseInt(AdConsole.get("baidu", appsid, "novel_items", "5")) : 0;
        for (int i = 1; i <= count; i++) {
            TextView book = new TextView(context);
            book.setText("Book " + i);
            book.setPadding(24, 24, 24, 24);
            mView.addView(book);
        }
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            long mShown;

            @Override
            public void onViewAttachedToWindow(View v) {
                mShown = System.currentTimeMillis();
                listener.onAdImpression();
                NovelTraceApi.feedShow(mShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                listener.onReadTime(System.currentTimeMillis() - mShown);
            }
        });
    }

    public View getNovelView() {
        return mView;
    }

    public void destory() {
        mView.removeAllViews();
    }
}
