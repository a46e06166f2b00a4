/*
 * Owns at most one AppSession and one AppDaemon, shared through the SingletonFactory instance.
 * make returns the current session, or opens a new one and returns null if opening fails. make
 * also starts the heartbeat daemon whenever appDaemon is null. destroySession drops only the
 * session, so the next make rebuilds it, while exterminateSession also stops the daemon. make and
 * both destroy methods lock the factory.
 */
package com.midanor.ezplug.net;

import android.util.Log;

import com.midanor.ezplug.api.SingletonFactory;
import com.midanor.ezplug.api.SingletonObject;

public class AppSessionFactory implements SingletonObject{
	private static final String TAG = "AppSessionFactory";
	private AppSession appSession;
	private AppDaemon appDaemon;
	
	public static AppSessionFactory instance() {	
		return SingletonFactory
				.instance().build(AppSessionFactory.class);
	}
	
	public synchronized AppSession make(){
		if(appSession == null){
			
			
			AppSession newSession =  new AppSession(this);	// 新建Session连接
			boolean opened = newSession.open();
				if(!opened){
					if(newSession!=null){
						// A failed open is followed by destroy, which shuts down that session's
						// connector and receiver thread; appSession stays null.
						newSession.destroy();
						
					}
					return null;
				}else
			
			
			if(newSession != null){
				this.appSession = newSession;
			}else{
				Log.e(TAG, "新建appShell失败");
			}

		}
		
		if(appSession.getConnector()==null){
			Log.e(TAG, "  appSession.getConnector() == null  ");
			appSession.setConnector();
		}
		
		if(appSession.getDispatcher()==null){
			Log.e(TAG, "  appSession.getConnector() == null  ");
			appSession.setDispatcher();
		}
		
		if(this.appSession != null && this.appDaemon == null){
			this.appDaemon = new AppDaemon(this);
			this.appDaemon.service();
		}
		
		return this.appSession;
	}
	
	public synchronized void destroySession(){

System.out.println("   清除Session，可重建   destroySession    destroy()       ");
		if(this.appSession != null){
			this.appSession.destroy();
			this.appSession = null;
		}
	}
	
	public synchronized void exterminateSession(){
System.out.println("      彻底清除Session 不再重建  exterminateSession()    destroy()       ");
		if(this.appSession != null){
			this.appSession.destroy();
			this.appSession = null;
		}
		if(this.appDaemon != null){
			this.appDaemon.destory();
			this.appDaemon = null;
		}
	}
	
	public static void main(String[] args) {
		
	}
	
	
}
