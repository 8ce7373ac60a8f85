/*
 * Shows the notification hub with a system entry and a follow entry, and a badge plus tip for new
 * fans. initData requests the current user's messages. When a MessageCenter_Changed message
 * arrives, the shared xxcDataManager snapshot is stored in _msg_center_data and updateView redraws
 * the badge. Returning from the follow list sends a clear-unread request. Its success hides the
 * badge, drops the snapshot and requests messages again. The back button either jumps to
 * HomePageActivity or finishes with result 123, depending on the isreturn extra.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.Logs;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcmessage_center;

/**
 * 通知中心
 */
public class NotificationActivity extends BaseActivity {
	private TextView head_title;

	private RelativeLayout _system_layout;
	private TextView _system_num;

	private RelativeLayout _follow_layout;
	private TextView _follow_num;
	private TextView _new_fans_tip_txt;

	/**
	 * Message-center snapshot from xxcDataManager. It is null until the first
	 * MessageCenter_Changed message and again after unread is cleared; both click handlers ignore
	 * taps while it is null.
	 */
	xxcmessage_center _msg_center_data;
	/**
	 * Read from the "isreturn" extra; false when the extra is missing or there is no intent.
	 */
	private boolean isreturn;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_notification);
	}

	@Override
	public void initView() {
		head_title = (TextView) findViewById(R.id.head_title);

		_system_layout = (RelativeLayout) findViewById(R.id.noti_system_layout);
		_system_num = (TextView) findViewById(R.id.noti_system_num);

		_follow_layout = (RelativeLayout) findViewById(R.id.noti_follow_layout);
		_follow_num = (TextView) findViewById(R.id.noti_follow_num);
		_new_fans_tip_txt = (TextView) findViewById(R.id.new_fans_tip_txt);

		head_title.setText("\u901a\u77e5\u4e2d\u5fc3");
	}

	@Override
	public void onMessageReceiver(Message msg) {
		// Any other message type is ignored.
		if (msg.what == HandlerUtils.MessageCenter_Changed) {
			_msg_center_data = xxcDataManager.GetInstance().getMsgCenter();
			updateView();
		}
	}

	@Override
	public void initIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			isreturn = intent.getBooleanExtra("isreturn", false);
		}

	}

	@Override
	public void initListener() {
		_system_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (_msg_center_data != null) {
					Intent intent = new Intent(NotificationActivity.this,
							NotificationSystemActivity.class);
					startActivity(intent);
				}
			}
		});

		_follow_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (_msg_center_data != null) {
					Intent intent = new Intent(NotificationActivity.this,
							NotificationFollowActivity.class);
					intent.putExtra(NotificationFollowActivity.Param_Int_NewFansNum, 
							_msg_center_data.getNew_fans_count());
					// Started for result so that onActivityResult can clear the unread count once
					// the follow list closes.
					startActivityForResult(intent, Constant.RequestCoude_NotificationFollowActivity);
				}
			}
		});
	}

	@Override
	public void initData() {
		// Nothing is done with the result here; the views change only when onMessageReceiver gets
		// MessageCenter_Changed.
		NetworkSession.reqMessages_Mine(null);
	}

	@Override
	public String getPageName() {
		return "\u901a\u77e5\u4e2d\u5fc3";
	}

	/**
	 * 更新页面显示
	 */
	void updateView() {
		if (_msg_center_data != null) {
			// With a count of 3 the badge reads "3" and the server tip is shown; a count of 0 or
			// less hides the badge and shows the default string.
			if (_msg_center_data.getNew_fans_count() > 0) {
				_follow_num.setText(String.valueOf(_msg_center_data.getNew_fans_count()));
				_follow_num.setVisibility(View.VISIBLE);
				_new_fans_tip_txt.setText(_msg_center_data.getNew_fans_tip());
			} else {
				_follow_num.setVisibility(View.GONE);
				_new_fans_tip_txt.setText(getString(R.string.text_1_7v3_125));
			}
		}
	}

	public void onBackClick(View view) {

		if (isreturn) {// 如果isreturn为True，直接跳转到主页面，否则作为子页面关闭
			Intent intent = new Intent(this, HomePageActivity.class);
			// CLEAR_TOP removes the activities above an existing HomePageActivity instead of
			// stacking a new one on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			setResult(123);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 如果从关注我的列表页面回来，需要清除未读
		if (requestCode == Constant.RequestCoude_NotificationFollowActivity) {
			try {
				NetworkSession.reqMessages_ClearUnread("true", null, new OnHttpResonseHandler() {

					@Override
					public void onSuccess(Object response) {
						_follow_num.setVisibility(View.GONE);
						_new_fans_tip_txt.setText(getString(R.string.text_1_7v3_125));
						// Nulling the snapshot disables both entries until the reloaded message
						// center arrives.
						_msg_center_data = null;
						NetworkSession.reqMessages_Mine(null);
					}
				});
			} catch (Exception e) {
				Logs.e(e.toString());
			}
		}
	}
}
