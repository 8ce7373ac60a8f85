/*
 * Wraps a Baidu LocationClient and a city chooser dialog; the constructor sets the client to
 * bd09ll coordinates with address data. start() asks the client for a location, which goes to the
 * listener passed to setLocationListener. show() reads every city from xxcDataManager, lists their
 * names and sends the tapped name to the pick listener, which must be set before the user taps.
 */
package com.pribeza.appointcoursesystem.location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcarea_obj;

import java.util.ArrayList;

/**
 * 旧页面的定位和城市选择：start() 定位一次，结果交给 setLocationListener 给的监听；
 * show() 弹出城市列表（本地城市表），选中的城市名交给 setOnLocationPickListener 给的监听
 */
public class LocationPicker {

	/** 选中了一个城市 */
	public interface OnLocationPickListener {
		void onLocationPick(String city);
	}

	private Context context;
	private LocationClient client;
	private OnLocationPickListener pickListener;

	public LocationPicker(Context context) {
		this.context = context;
		client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		client.setLocOption(option);
	}

	/** 开始定位 */
	public void start() {
		client.start();
	}

	public void setLocationListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	/** 弹出城市列表，context 须是页面 */
	public void show() {
		ArrayList<xxcarea_obj> cities = xxcDataManager.GetInstance().getAllCity();
		if (cities == null) { // 城市表读不到时列表为空
			cities = new ArrayList<xxcarea_obj>();
		}
		// The names go into a final array so the click callback can map the tapped index back to a
		// name. An empty city list gives a dialog with no items.
		final String[] names = new String[cities.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = cities.get(i).name;
		}
		new AlertDialog.Builder(context).setTitle("城市").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pickListener.onLocationPick(names[which]);
			}
		}).show();
	}

	public void setOnLocationPickListener(OnLocationPickListener listener) {
		this.pickListener = listener;
	}
}
