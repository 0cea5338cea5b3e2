// Stand-in for XTask (com.xuexiang.xtask), which the registry does not serve: task chains whose steps really run,
// in order, on the threads asked for, with only the members the app calls.
package com.xuexiang.xtask.core;

public enum ThreadType {
    /** On the main thread. */
    MAIN,
    /** On a worker thread. */
    ASYNC,
    /** On the thread that starts it. */
    SYNC
}
