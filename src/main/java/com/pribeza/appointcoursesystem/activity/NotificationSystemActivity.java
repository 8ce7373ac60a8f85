/*
 * Binds the system-notification list and its empty-state layout, and registers itself as the
 * list's refresh and load-more listener. initData, onRefresh and onLoadMore have empty bodies, so
 * no rows are loaded, and getPageName returns null.
 */
package com.pribeza.appointcoursesystem.activity;

import android.widget.LinearLayout;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.overwrite.ListViewXML;

/**
 * 通知中心，系统通知列表页
 */
public class NotificationSystemActivity extends BaseActivity implements ListViewXML.IXListViewListener {

	private ListViewXML _system_listview;
	private LinearLayout _system_nocotent;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_notification_system_layout);
	}

	@Override
	public void initView() {
		_system_listview = (ListViewXML) findViewById(R.id.notification_system_listview);
		_system_nocotent = (LinearLayout) findViewById(R.id.notification_system_nocotent);
	}

	@Override
	public void initListener() {
		_system_listview.setXListViewListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

}
