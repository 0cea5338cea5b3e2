// Stand-in for the Baidu novel trace API (com.baidu.searchbox): not served here; it tells the app when the novel
// feed shows.
package com.baidu.searchbox.novelinterface.info;

public class NovelInfo {
    public String novelName;
    public long readerDuration;
}
