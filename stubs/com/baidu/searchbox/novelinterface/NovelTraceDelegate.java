// Stand-in for the Baidu novel trace API (com.baidu.searchbox): not served here; it tells the app when the novel
// feed shows.
package com.baidu.searchbox.novelinterface;

import com.baidu.searchbox.novelinterface.info.NovelInfo;

public interface NovelTraceDelegate {
    default void feedShow(long time) {
    }

    default void feedQuit(long time) {
    }

    default void feedDuration(float seconds) {
    }

    default void enterReader(NovelInfo info) {
    }

    default void quitReader(NovelInfo info) {
    }
}
