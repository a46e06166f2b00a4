/*
 * Singleton holder for a message list and a music flag, created eagerly as a static instance.
 * onCreate passes that static INSTANCE to the crash handler's init, not this.
 */
package com.midanor.ezplug.constants;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/** 全局唯一，大家共同持有 **/
public class MyMessage extends Application {
	private List<String> msgList = new ArrayList<String>();

	private boolean music;

	private static MyMessage INSTANCE = new MyMessage();

	public static MyMessage getInstance() {
		return INSTANCE;
	}

	// 初始化异常拦截，捕捉错误日志
	@Override
	public final void onCreate() {
		super.onCreate();
		// 单例模式的拦截异常的类
		HandleCrash handle = HandleCrash.getInstance();

		handle.init(INSTANCE);
	}

	public List<String> getList() {
		return msgList;
	}

	public void setList(List<String> msgList) {
		// Replaces the list reference, so callers still holding the list from an earlier getList
		// keep the old one.
		this.msgList = msgList;
	}

	public boolean getMusic() {
		return music;
	}

	public void setMusic(boolean music) {
		this.music = music;
	}
}
