/*
 * Hosts a two-pane home screen in a FoldingPaneLayout, with a MenuFragment on the left and one
 * content fragment on the right chosen by an integer index (0, 1, 2, 4 or 9, where 4 is the home
 * page). readStartIndex may replace the default index from the launch intent, and setupFragments
 * uses it to pick the first content fragment; setupFragments uses foldingPane, so bindViews must
 * have run first. Activity results, handler messages and the back button refresh the current
 * fragment through Refreshable or move back to index 4. The back key closes the pane, returns to
 * index 4, or asks to exit from there.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragmentActivity;
import com.pribeza.appointcoursesystem.activity.fragment.HomeFragment;
import com.pribeza.appointcoursesystem.activity.fragment.LearnFragment;
import com.pribeza.appointcoursesystem.activity.fragment.MenuFragment;
import com.pribeza.appointcoursesystem.activity.fragment.OverviewFragment;
import com.pribeza.appointcoursesystem.activity.fragment.SpecialFragment;
import com.pribeza.appointcoursesystem.activity.fragment.TeachingFragment;
import com.pribeza.appointcoursesystem.callback.Refreshable;
import com.pribeza.appointcoursesystem.dialog.ConfirmDialog;
import com.pribeza.appointcoursesystem.folding.FoldingPaneLayout;
import com.pribeza.appointcoursesystem.util.FragmentHolder;
import com.pribeza.appointcoursesystem.util.LogUtil;
import com.pribeza.appointcoursesystem.util.StringUtil;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;

public class HomePageActivity extends BaseFragmentActivity
		 {

	/**
	 * Assigned only in bindViews; every method that opens or closes the pane expects it to be set.
	 */
	private FoldingPaneLayout foldingPane;
	Fragment menuFragment;
	/**
	 * Starts at 4 (home page); changed by readStartIndex, selectTab and showFragment, and read to
	 * decide which fragment to refresh and how the back key behaves.
	 */
	int currentIndex = 4;
	/**
	 * Always assigned from currentFragment just before use, so the shown fragment must implement
	 * Refreshable or the cast throws ClassCastException.
	 */
	private Refreshable dataFragment;
	private Fragment currentFragment;
	/**
	 * Static, so it is shared by every instance: true between onResume and onPause.
	 */
	public static boolean resumed = false;
	/**
	 * Cleared in onDestroy and set again in onStart; fragment transactions run only while it is
	 * true.
	 */
	private boolean started = true;

	private void logMessage(String msg) {
		Log.e("HomePageActivity", "msg:" + msg);
	}

	/**
	 * Hides the soft keyboard.
	 */
	final void hideKeyboard() {
		// Acts only when some view has focus and the input method is active, and hides the
		// keyboard using the decor view's window token.
		if (this.getCurrentFocus() != null) {
			InputMethodManager ims = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (ims.isActive()) {
				View view = this.getWindow().peekDecorView();
				if (view != null) {
					ims = (InputMethodManager) this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					ims.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		}
	}

	private void confirmExit() {
		ConfirmDialog dialog = new ConfirmDialog(this, "\u63d0\u793a", "\u786e\u8ba4", "\u53d6\u6d88",
				"\u662f\u5426\u9000\u51fa\u5b66\u5b66\u770b\uff01");
		// The dialog result is handled by ExitConfirmListener, which gets this activity.
		dialog.show(new ExitConfirmListener(this));
	}

	private void emptyHook() {

	}

	@Override
	public void setContentLayout() {
		this.setContentView(2130903064);
	}

	/**
	 * Does nothing before setupFragments has created the menu; index 4 passes 1 as the second
	 * selectItem argument and every other index passes 0, the same choice onKeyDown makes.
	 */
	public void selectTab(int index) {
		if (menuFragment != null) {
			this.currentIndex = index;
			if (index == 4) {
				((MenuFragment) menuFragment).selectItem(index, 1, true);
			} else {
				((MenuFragment) menuFragment).selectItem(index, 0, true);
			}
		}
	}

	public void showFragment(Fragment fragment, int index, int type,
			boolean closeDrawer) {
		// The fragment and index are stored even when started is false, so later refreshes target
		// this fragment although no transaction ran.
		this.currentFragment = fragment;
		this.currentIndex = index;
		if (started) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction2 = fragmentManager
					.beginTransaction();
			// Type 1 and type 2 each choose a different enter/exit animation pair; any other type
			// replaces with no animation.
			if (type == 1) {
				transaction2.setCustomAnimations(2130968595,
						2130968596);
			} else if (type == 2) {
				transaction2.setCustomAnimations(2130968591,
						2130968590);
			}
			// commitAllowingStateLoss lets the replace go through even after the activity state
			// has been saved, where commit would throw.
			transaction2.replace(R.id.homepage_rightpan, fragment)
					.commitAllowingStateLoss();
			if (closeDrawer) {
				foldingPane.closePane();
			}
		}

	}

	@Override
	public void readStartIndex() {
		super.readStartIndex();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			String index = bundle.getString("StartIndex");
			// A non-numeric StartIndex makes Integer.parseInt throw NumberFormatException; an
			// absent or empty one keeps the current index.
			if (StringUtil.isNotEmpty(index))
				this.currentIndex = Integer.parseInt(index);
		}
	}

	@Override
	public void afterInit() {
	}

	@Override
	public void bindViews() {
		foldingPane = (FoldingPaneLayout) findViewById(R.id.homepage_foldingpane);
	}

	@Override
	public void setupFragments() {
		foldingPane.getFoldingLayout().setBackgroundColor(Color.BLACK);
		foldingPane.getFoldingLayout().setNumberOfFolds(4);
		menuFragment = new MenuFragment();
		if (started) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.replace(R.id.homepage_leftpan, menuFragment)
					.commitAllowingStateLoss();
		}
		// Resets the holder's last tag before the first content fragment is chosen.
		FragmentHolder.getInstance().lastTag = "";
		// 4 shows HomeFragment, 1 TeachingFragment and 2 LearnFragment (both also registered in
		// FragmentHolder under their tags), 0 OverviewFragment and 9 SpecialFragment; any other
		// index shows nothing and leaves currentFragment null.
		if (currentIndex == 4)
			showFragment(new HomeFragment(), 4, 0, true);
		else if (currentIndex == 1) {
			TeachingFragment strangeTeachingFragment = new TeachingFragment();
			FragmentHolder.getInstance().put(strangeTeachingFragment,
					"teachingFragment");
			showFragment(strangeTeachingFragment, 1, 0, true);
		} else if (currentIndex == 2) {
			LearnFragment learnFragment = new LearnFragment();
			FragmentHolder.getInstance().put(learnFragment,
					"learnfragment");
			showFragment(learnFragment, 2, 0, true);
		} else if (currentIndex == 0) {
			OverviewFragment fragment = new OverviewFragment();
			showFragment(fragment, 0, 0, true);
		} else if (currentIndex == 9) {
			SpecialFragment specialFragment = new SpecialFragment();
			showFragment(specialFragment, 9, 0, true);
		}

		foldingPane.setPanelListener(new HomePanelListener(this));
		emptyHook();
	}

	@Override
	public void onMessageReceiver(Message msg) {
		// what 1 refreshes the current page and what 9 refreshes the special page; other values
		// are ignored.
		switch (msg.what) {
		case 1:
			refreshCurrentPage();
			break;
		case 9:
			refreshSpecialFragment();
		default:
			break;
		}
	}

	public void refreshCurrentPage() {
		// Only the menu fragment is refreshed, and only for indexes 0, 4 and 1; on 2 or 9 nothing
		// happens.
		if (currentIndex == 0 || currentIndex == 4 || currentIndex == 1) {
			if (menuFragment != null) {
				((Refreshable) menuFragment).refresh(null);
			}
		}
	}

	public void refreshLearnFragment() {
		if (currentIndex == 2 || currentIndex == 4) {
			// The LearnFragment is reached through the menu fragment rather than currentFragment,
			// and is refreshed when index is 2 or 4.
			LearnFragment lf = ((MenuFragment) menuFragment).getLearnFragment();
			if (lf != null) {
				lf.refresh((Bundle) null);
			}
		}
	}

	public void refreshSpecialFragment() {
		if (currentIndex == 9) {
			SpecialFragment specialFragment = ((MenuFragment) menuFragment).getSpecialFragment();
			if (specialFragment != null) {
				specialFragment.refresh((Bundle) null);
			}
		}
	}

	@Override
	public String getPageTitle() {
		return "\u9996\u9875";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every listed request code reloads user info and wallet and then refreshes whatever
		// fragment is shown, whatever the result code.
		switch (requestCode) {
		case 303:
		case 302:
		case 304:
		case 305:
		case 306:
		case 201:
		case 120:
		case 121:
		case 123:
		case 1388:
		case 10007:
        case 10033:
		case 10012:
		case 10013:
		case 10014:
		case 10015:
		case 10016:
		case 10026:
        case 10030:
		case 125:
			// Refresh user info and wallet, then the current page
			xxcDataManager.GetInstance().checkAndUpdateUserInfo();
			xxcDataManager.GetInstance().checkAndUpdateWallet();
			dataFragment = (Refreshable) currentFragment;
			dataFragment.refresh(null);
		}
		// 0 is Activity.RESULT_CANCELED, so a cancelled result for any request code also refreshes
		// the learn page.
		if (resultCode == 0) {
			refreshLearnFragment();
		}
		switch (requestCode) {
		case 10020:
			if (data != null) {
				// The picked city reaches the shown fragment only on index 0 or 4, as a bundle
				// with iscamera set to 1 and the CityName extra under "city".
				if (currentIndex == 0 || currentIndex == 4) {
					Bundle bundle = new Bundle();
					bundle.putInt("iscamera", 1);
					String city = data.getStringExtra("CityName");
					bundle.putString("city", city);
					dataFragment = (Refreshable) currentFragment;
					dataFragment.refresh(bundle);
				}
			}
		default:
			break;
		}
	}

	/**
	 * On the home page it opens the menu pane and refreshes the page; elsewhere it switches to the
	 * home tab; any exception is logged and not rethrown.
	 */
	public void onBackClick(View view) {
		try {
			xxcDataManager.GetInstance().checkAndUpdateUserInfo();
			hideKeyboard();
			if (currentIndex == 4) {
				foldingPane.openPane();
				dataFragment = (Refreshable) currentFragment;
				dataFragment.refresh(null);
			} else {
				selectTab(4);
			}
		} catch (Exception ex) {
			LogUtil.log(ex.toString());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		refreshCurrentPage();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		started = true;
	}

	@Override
	protected void onDestroy() {
		// started is cleared before super.onDestroy so no later showFragment call starts a
		// transaction.
		started = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key is always consumed: close an open pane first, else confirm exit on the home
		// page, else select the home item; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (foldingPane.isOpen()) {
				foldingPane.closePane();
			} else {
				if (currentIndex == 4) {
					confirmExit();
				} else {
					if (menuFragment != null) {
						((MenuFragment) menuFragment).selectItem(4, 1, true);
					}
				}
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * For the MESSAGE_RECEIVED_ACTION broadcast it logs the "message" extra through the activity
	 * field, which must hold an activity before a matching broadcast arrives.
	 */
	public static class MessageReceiver extends BroadcastReceiver {
		HomePageActivity activity;

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.pribeza.appointcoursesystem.MESSAGE_RECEIVED_ACTION".equals(intent
					.getAction())) {
				String messge = intent.getStringExtra("message");
				String extras = intent
						.getStringExtra("extras");
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge
						+ "\n");
				activity.logMessage(showMsg.toString());
			}
		}
	}
}
