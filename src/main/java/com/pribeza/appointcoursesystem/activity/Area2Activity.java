/*
 * Location search page. It lists area names from a cache entry and offers a search box backed by a
 * Baidu suggestion search and geocoder, plus a current-location option. Its helper listener
 * classes get this activity and share its package-visible fields, such as the city, address and
 * suggestion lists. A chosen place leaves through setResultAndFinish, which returns latitude,
 * longitude, address and city as one JSON string under "areaObj" and closes the page. The geocoder
 * and suggestion search are created in initSearch and released in onDestroy.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.location.LocationPicker;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索位置页面
 */
public class Area2Activity extends BaseActivity {

	/**
	 * Filled by loadAreaList by splitting the cached string on ";". It stays null when the cache
	 * is empty.
	 */
	List<String> areaNames;

	/**
	 * city and address are copied into the result JSON, so they must hold the chosen place before
	 * setResultAndFinish is called.
	 */
	String city;
	String address;

	SuggestionSearch suggestionSearch = null;

	AutoCompleteTextView searchEdit;

	private GeoCoder geoCoder = null;

	List<String> suggestions = null;

	List<SuggestionInfo> suggestionInfos = null;

	ProgressBar progressBar = null;

	/**
	 * 将选中的位置返回到上个Activity中，并关闭当前界面
	 */
	void setResultAndFinish(double latitude, double longitude, Class<?> classForward, int result) {
		// For latitude 30.5 and longitude 114.3 the extra holds a JSON object with those two
		// numbers plus the current address and city fields. classForward only sets the intent's
		// target, while setResult hands the intent back to the caller under the given result code.
		try {
			JSONObject obj = new JSONObject();
			Intent intent = new Intent(Area2Activity.this, classForward);
			Bundle bundle = new Bundle();
			obj.put("latitude", latitude);
			obj.put("longitude", longitude);
			obj.put("address", address);
			obj.put("city", city);

			bundle.putString("areaObj", obj.toString());
			intent.putExtras(bundle);
			this.setResult(result, intent);
			// setResult is called before finish so the caller receives the intent when this page
			// closes.
			this.finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 获取控件
	 */
	private void initViews() {
		RelativeLayout left = (RelativeLayout) findViewById(R.id.courty_frontLay_left);
		RelativeLayout right = (RelativeLayout) findViewById(R.id.courty_lay_right);
		left.setOnClickListener(new Area2ClickListener(this));
		right.setOnClickListener(new Area2ClickListener(this));
		TextView textCname = (TextView) findViewById(R.id.courty_textName);
		textCname.setText("区域");
		View imgCicon = findViewById(R.id.courty_img);
		imgCicon.setVisibility(RelativeLayout.GONE);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBararea);
		ImageView iconView = (ImageView) findViewById(R.id.courty_doBtn_right);
		iconView.setImageResource(R.drawable.icon_orange_locate1);
	}

	/**
	 * 根据城市和地址获取坐标
	 */
	final void geocodeAddress(String city, String address) {
		// Geocoding is asynchronous; the coordinates arrive later in geoCoderListener. geoCoder is
		// null until initSearch has run.
		geoCoder.geocode(new GeoCodeOption().city(city).address(address));
	}

	private void loadAreaList() {
		this.firstLoad = true;
		// The cache holds area names joined by ";", so "A;B" gives two rows. An empty cache leaves
		// the list without an adapter.
		String areas = readCache("AArreeaa", "AArreeaa");
		if (StringUtils.isNotEmpty(areas)) {
			areaNames = new ArrayList<String>();
			// split keeps empty middle entries ("A;;B" gives three items) but drops trailing empty
			// ones.
			String[] ariiies = areas.split(";");
			for (int i = 0; i < ariiies.length; i++) {
				areaNames.add(ariiies[i]);
			}

			ListView listView = (ListView) this.findViewById(R.id.area_listView);
			listView.setAdapter(new Area2AreaAdapter(this));
			listView.setOnItemClickListener(new Area2AreaItemClickListener(this));
		}
	}

	/**
	 * 初始化搜索服务
	 */
	private void initSearch() {
		searchEdit = (AutoCompleteTextView) this.findViewById(R.id.area_edittext);
		// The search IME action lets Area2EditorActionListener react to the keyboard's search key.
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		searchEdit.setOnEditorActionListener(new Area2EditorActionListener(this));
		searchEdit.addTextChangedListener(new Area2TextWatcher(this));

		// 初始化建议搜索模块，注册建议搜索事件监听
		suggestionSearch = SuggestionSearch.newInstance();
		// suggestionListener and geoCoderListener are declared lower down, but instance field
		// initializers run before onCreate, so both are already non-null here.
		suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
		// 初始化地理编码服务
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);

		// Tapping a drop-down suggestion is handled separately from typing and the editor action.
		searchEdit.setOnItemClickListener(new Area2SuggestionItemClickListener(this));
	}

	@Override
	public String getTitleText() {
		return "搜索位置";
	}

	/**
	 * Both result listeners are created at construction time with this activity, so results are
	 * delivered straight into its fields.
	 */
	OnGetSuggestionResultListener suggestionListener = new Area2SuggestionListener(this);

	OnGetGeoCoderResultListener geoCoderListener = new Area2GeoCoderListener(this);

	int flags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area2);

		flags = this.getIntent().getFlags();
		initViews();
		loadAreaList();
		this.initSearch();
	}

	/**
	 * 使用当前位置
	 */
	final void locateCurrent() {
		// The picker gets the application context rather than the activity. Each fix goes to
		// Area2LocationListener.
		LocationPicker picker = new LocationPicker(this.getApplicationContext());
		picker.start();
		picker.setLocationListener(new Area2LocationListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks cover the case where initSearch never ran, so destroy is called only on
		// services that were created.
		if (suggestionSearch != null) {
			suggestionSearch.destroy();
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}
	}

	boolean firstLoad = true;

	@Override
	protected void onPause() {
		super.onPause();

		// The soft keyboard is hidden whenever the page loses the foreground.
		this.hideSoftInput(searchEdit);
	}
}
