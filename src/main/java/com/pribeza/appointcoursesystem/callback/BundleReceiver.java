/*
 * Single-method callback through which a screen pushes a new Bundle to a fragment that implements
 * it.
 */
package com.pribeza.appointcoursesystem.callback;

import android.os.Bundle;

/**
 * 页面把新的数据（Bundle）交给它上面的 fragment
 */
public interface BundleReceiver {

	void receiveBundle(Bundle bundle);
}
