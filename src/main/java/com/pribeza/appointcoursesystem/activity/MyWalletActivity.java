/*
 * Hosts MyWalletFragment in the content frame, creating it in initData if it does not exist yet.
 * After returning from a request with code Constant.RequestCoude_FirstForgetActivity it tells the
 * fragment to update. getPageName returns null.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragmentActivity;
import com.pribeza.appointcoursesystem.activity.fragment.MyWalletFragment;
import com.pribeza.appointcoursesystem.data.Constant;

public class MyWalletActivity extends BaseFragmentActivity {

	@Override
	public void initData() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		if(walletFragment==null){			
			walletFragment = new MyWalletFragment();
		}
		// commitAllowingStateLoss lets the replace go through even if state was already saved.
		fragmentTransaction
				.replace(R.id.content_frame, walletFragment)
				.commitAllowingStateLoss();
	
	}
	MyWalletFragment walletFragment;

	@Override
	public void initListener() {

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.fragment_content_layout);
	}

	@Override
	public String getPageName() {
		return null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes are ignored. The matching code triggers update(null) only once the
		// fragment exists.
		if (requestCode == Constant.RequestCoude_FirstForgetActivity && walletFragment!=null) {
			walletFragment.update(null);
		}
	}
	public void onBackClick(View view) {
		finish();
	}
}
