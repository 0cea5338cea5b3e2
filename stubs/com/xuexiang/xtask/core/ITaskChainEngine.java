// Stand-in for XTask (com.xuexiang.xtask), which the registry does not serve: task chains whose steps really run,
// in order, on the threads asked for, with only the members the app calls.
package com.xuexiang.xtask.core;

public interface ITaskChainEngine {
    String getName();
}
