/*
 * Routes string commands to EventListener objects kept in one static map shared across the
 * process: addListener registers, the String overloads look up and call excute or excuteResult,
 * and the remove methods unregister. Two further overloads bypass the map, creating a listener
 * from a class or taking one directly. The String overloads catch and print any exception from the
 * listener and return the registered listener, or null when none is registered.
 */
package com.lanmelor.main;

import android.util.Log;

import com.lanmelor.EventListener;

import java.util.HashMap;

public final class LanmeLorDispatcher {

	private static final String TAG = "LanmeLorDispatcher";

	// 保存接口已经实现类的对象
	private static HashMap<String, EventListener> hashmap =new HashMap<String, EventListener>();
	private final static String logTag = "LanmeLorDispatcher";


	public static void addListener(String cmd, EventListener listener) {

		// A second registration under the same cmd replaces the first.
		hashmap.put(cmd,listener);

	}

	// 请求执行对象
	public static Object dispatcher(String cmd, Object param) {
		Log.d(TAG, "dispatcher: hashmap:"+hashmap.size());
		EventListener event = null;
		try {
			event = (EventListener) hashmap.get(cmd);
			if (null != event) {
				event.excute(cmd, param);
			} else {
				Log.d(TAG, "dispatcher: Ievent is null ");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return event;
	}


	public static Object dispatcherResult(String cmd, Object param) {
		EventListener event = null;
		try {
			event = (EventListener) hashmap.get(cmd);
			if (null != event) {
				Log.d(TAG, "dispatcherResult: 执行回调:"+cmd);
				event.excuteResult(cmd, param);
			} else {
				Log.d(TAG, "dispatcher: Ievent is null ："+cmd);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return event;
	}


	public static void removeAllListener(){

		hashmap.clear();
	}

	public static void removeListener(String cmd){

		EventListener listener=(EventListener)(hashmap.get(cmd));
		if (listener!=null){

			hashmap.remove(cmd);

		}
	}


	// 按类新建实例并执行
	public static Object dispatcher(Class claz, Object param) {

		EventListener event = null;
		// The fully qualified class name is passed as cmd; the new instance is not added to the
		// map, so each call builds a fresh one through the no-argument constructor.
		String cmd = claz.getName();
		try {
			event = (EventListener)claz.newInstance();
			if (null != event) {
				event.excute(cmd, param);
			}

		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return event;
	}

	// 请求执行对象
	public static Object dispatcher(EventListener event , Object... param) {

		if (null != event) {
			try {
				// Passes no command name and the whole varargs array as one Object[] param.
				event.excute("", param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return event;
	}

}
