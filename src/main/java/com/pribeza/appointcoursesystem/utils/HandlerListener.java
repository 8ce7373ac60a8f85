/*
 * Callback for non-HTTP messages dispatched by HandlerUtils' shared Handler.
 */
package com.pribeza.appointcoursesystem.utils;

import android.os.Message;

public interface HandlerListener {
	public void onMessageReceiver(Message msg);
}
