/*
 * Receives the broadcasts that the push manager sends when registration or unregistration
 * finishes, plus a separate test action, and logs the action it got. The action strings are the
 * contract with the sender, and each branch compares against them with exact string equality.
 */
package com.pribeza.appointcoursesystem.umengpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMengPushCallbackReceiver extends BroadcastReceiver {
    
	/**
	 * The push manager's register callback broadcasts this once the device has a registration id,
	 * so the value must stay identical on both sides.
	 */
	public final static String ACTION_Regist="umpush_regist_action";
	/**
	 * The push manager's unregister callback broadcasts this after push is disabled.
	 */
	public final static String ACTION_Unregist="umpush_unregist_action";
	public final static String ACTION_Test="umpush_Test_action";


    @Override
    public void onReceive(Context context, Intent intent) {
    	Log.d("UMengPushCallbackReceiver", "action:"+intent.getAction());
    	Log.d("UMengPushCallbackReceiver", "action:"+intent.getAction());
    	Log.d("UMengPushCallbackReceiver", "action:"+intent.getAction());
    	Log.d("UMengPushCallbackReceiver", "action:"+intent.getAction());
    	if(intent.getAction().equals(ACTION_Regist)){
    		Log.d("UMengPushCallbackReceiver", "action:"+intent.getAction());
    	}
    	else if(intent.getAction().equals(ACTION_Unregist)){
    		Log.d("UMengPushCallbackReceiver", "action:"+intent.getAction());
    	}
    	else if(intent.getAction().equals(ACTION_Test)){
    		Log.d("UMengPushCallbackReceiver", "action:"+intent.getAction());
    	}
    }
}
