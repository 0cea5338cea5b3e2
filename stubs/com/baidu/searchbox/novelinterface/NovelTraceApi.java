// Stand-in for the Baidu novel trace API (com.baidu.searchbox): not served here; it tells the app when the novel
// feed shows.
package com.baidu.searchbox.novelinterface;

public final class NovelTraceApi {
    private static NovelTraceDelegate sDelegate;

    private NovelTraceApi() {
    }

    public static void setTraceDelegate(NovelTraceDelegate delegate) {
        sDelegate = delegate;
    }

    public static void feedShow(long time) {
        if (sDelegate != null) {
            sDelegate.feedShow(time);
        }
    }
}
