/*
 * Both network callbacks have empty bodies, so a subclass overrides only the connect or disconnect
 * event it handles.
 */
package com.lanvino.ttandroid.receiver;

import com.lanvino.ttandroid.util.TTNetWorkUtil;

public class TTNetChangeObserver {
	/**
	 * 联网状况
	 * @param type
	 */
	public void onConnect(TTNetWorkUtil.netType type){
		
	}
	
	/**
	 * 
	 * 断网时被呼叫
	 */
	public void onDisConnect (){
		
	}
	}
