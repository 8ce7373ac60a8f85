/*
 * Lets the user choose a place and returns it to the calling screen as a JSON string under the
 * "areaObj" extra. A place can come from three paths: a saved history row, the device's current
 * location (first row), or a Baidu suggestion search typed into the text box, picked from a
 * drop-down and then geocoded. Each path fills the shared fields address, city, district, latitude
 * and longitude. All but the current-location path then check the place with judgeValidArea, which
 * sets bundleCity, before skipCourse builds the result and finishes. Chosen places are kept in a
 * list whose first row is the current-location entry, and that list is saved as JSON in shared
 * preferences.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.AreaSearchWindow;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.entity.LatLngInfo;
import com.pribeza.appointcoursesystem.interfaceSelect.ISearchArea;
import com.pribeza.appointcoursesystem.map.LocaterSingle;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.Logs;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.JsonUtil;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class AreaActivity extends BaseActivity {
	/**
	 * Possible values for the caller's intent flags, which initIntent reads as the open type.
	 */
	public static final int OpenType_PublishCourseSettingActivity = 1;
	public static final int OpenType_PublishCourseActivity = 2;
	public static final int OpenType_NewCourseActivity = 3;
	public static final int OpenType_EditCourseActivity = 4;
	public static final int OpenType_NewDemandActivity = 5;
	private int _open_type;
	private ListView recordListView;
	/**
	 * Row 0 is the current-location entry and rows 1 onward are saved places, newest first.
	 * saveRecord and the item click only insert at index 1, so row 0 keeps its place.
	 */
	private LinkedList<LatLngInfo> latLngInfos;
	private AreaAdapter areaAdapter;
	private EditText area_edittext;
	private SuggestionSearch mSuggestionSearch = null;
	private GeoCoder geoCoder = null;
	private List<String> listAddress = null;

	private List<SuggestionResult.SuggestionInfo> suggestionInfos = null;
	private ProgressBar progressBararea = null;
	private View area_line;
	private AreaSearchWindow searchWindow;
	/**
	 * Set to false when a suggestion is picked. The next suggestion result is then dropped and the
	 * flag is reset; the geocode callback also resets it.
	 */
	private boolean isSearchComplete = true;
	/**
	 * Shared fields written by whichever path picked the place and read by judgeValidArea and
	 * skipCourse. bundleCity becomes the "city" value in the result.
	 */
	private String address, city, district, bundleCity;
	private double latitude, longitude;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_area);
	}

	@Override
	public void initIntent() {
		// The open type travels in the intent flags, not in an extra.
		_open_type = this.getIntent().getFlags();
	}

	@Override
	public void initView() {
		recordListView = (ListView) findViewById(R.id.area_listView);
		progressBararea = (ProgressBar) findViewById(R.id.progressBararea);
		area_line = findViewById(R.id.area_line);
	}

	@Override
	public void initData() {
		isSearchComplete = true;
		// The whole history list, including row 0, is stored as a single JSON string under the
		// "searchrecord" key.
		String dataString = SharedPreManager.getInstance(this)
				.getSharedPreferencesEntity("searchrecord", "searchrecord");
		
		LinkedList<LatLngInfo> arrayList = JsonUtil.getLatLngInfoBean(dataString);
		// On first use there is no saved data, so only the current-location row is created. A
		// saved list already holds that row at index 0, because refreshSave writes the full list.
		if (arrayList.size() == 0) {
			latLngInfos = new LinkedList<LatLngInfo>();
			LatLngInfo latLngInfo = new LatLngInfo();
			latLngInfo.setDefault_area("当前位置");
			latLngInfos.addFirst(latLngInfo);
		} else {
			latLngInfos = arrayList;
		}
		areaAdapter = new AreaAdapter();
		recordListView.setAdapter(areaAdapter);
		initBaiduPoi();
	}

	@Override
	public void initListener() {

		recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position,
					long id) {
				KeyBoardManager
						.closeInput(AreaActivity.this, area_edittext);
				// Row 0 starts a location request. The result comes back later through
				// onMessageReceiver with GPS_Result_Receive.
				if (position == 0) {
					progressBararea.setVisibility(View.VISIBLE);
					LocaterSingle.getInstance().locationCurrent();
				}else{
					LatLngInfo bean = latLngInfos.get(position);
					// For history rows the province is used as the city.
					address = bean.getDefault_area();
					city = bean.getProvince();
					district = bean.getDistrict();
					latitude = bean.getLatitude();
					longitude = bean.getLongitude();
					if (judgeValidArea()) {
						// A valid pick moves to index 1, just below the current-location row, so
						// the list stays in most-recent order.
						latLngInfos.remove(bean);
						latLngInfos.add(1, bean);
						refreshSave();
						skipCourse();
					}
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		KeyBoardManager.closeInput(AreaActivity.this, area_edittext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Release the Baidu search objects created in initBaiduPoi.
		if (mSuggestionSearch != null)
			mSuggestionSearch.destroy();
		if (geoCoder != null)
			geoCoder.destroy();
	}

	/**
	 * 百度搜索输入关键词,自动搜索
	 */
	private void initBaiduPoi() {
		area_edittext = (EditText) findViewById(R.id.area_edittext);
		area_edittext.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		area_edittext.setInputType(InputType.TYPE_CLASS_TEXT);
		area_edittext
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Covers the keyboard's search key and an unspecified action such as a
						// plain Enter. Both request suggestions with no city limit.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
							mSuggestionSearch
									.requestSuggestion((new SuggestionSearchOption())
											.keyword(
													area_edittext.getText()
															.toString()).city(
													""));
							return true;
						}
						return false;
					}
				});
		area_edittext.addTextChangedListener(new SearchTextWatcher());
		mSuggestionSearch = SuggestionSearch.newInstance();
		OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
			public void onGetSuggestionResult(SuggestionResult res) {
				// Drops the first result that arrives after a pick, so the drop-down does not
				// reopen over the place that was just chosen.
				if (!isSearchComplete) {
					isSearchComplete = true;
					return;
				}
				// The display list is rebuilt on every result. Its order matches suggestionInfos,
				// so the popup's click position can index both.
				listAddress = new ArrayList<String>();
				if (res == null || res.getAllSuggestions() == null) {
					isSearchComplete = true;
					return;
				}
				suggestionInfos = res.getAllSuggestions();
				for (int index = 0; index < suggestionInfos.size(); index++) {
					if (StringUtils.isNotNullString(suggestionInfos.get(index).city)) {
						// Shown as "key-city", for example "Park-Shanghai". The text after "-" is
						// cut off again in judgeValidArea and skipCourse.
						listAddress.add(suggestionInfos.get(index).key + "-"
								+ suggestionInfos.get(index).city);
					} else {
						listAddress.add(suggestionInfos.get(index).key);
					}
				}
				openPopWindow();
			}
		};
		mSuggestionSearch.setOnGetSuggestionResultListener(listener);

		geoCoder = GeoCoder.newInstance();
		OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {

			// 地理编码查询结果回调函数
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				// Clears the pick flag whether or not the geocode succeeds. On error the progress
				// bar hides and nothing else happens.
				isSearchComplete = true;
				try {
					progressBararea.setVisibility(View.GONE);
					
					if (result == null
							|| result.error != SearchResult.ERRORNO.NO_ERROR) {
						return;
					}
					LatLng latLng = result.getLocation();
					// Only the coordinates come from the geocoder. city, district and address were
					// already set from the picked suggestion in openPopWindow.
					latitude = latLng.latitude;
					longitude = latLng.longitude;
					if (judgeValidArea() == true) {
						saveRecord(city, district,
								address, latitude, longitude);

						skipCourse();
					}
				} catch (Exception e) {
					Logs.e(e.toString());
				}
			}

			// 反地理编码查询结果回调函数
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// Only the error case resets the flag; a successful reverse result is ignored.
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					isSearchComplete = true;
					return;
				}
			}
		};
		geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
		
	}

	private void setGeoCodeOption(String city, String address) {
		// The result arrives asynchronously in onGetGeoCodeResult.
		geoCoder.geocode(new GeoCodeOption().city(city).address(address));
	}

	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void onMessageReceiver(Message msg) {
		switch (msg.what) {
		case HandlerUtils.GPS_Result_Receive:
			// The location is taken from the singleton after it signals. It goes straight to
			// skipCourse without validation or saving to history.
			BDLocation location = LocaterSingle.getInstance()
					.getCurrentLocation();
			setLocation(location);
			progressBararea.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public String getPageName() {
		return "搜索位置";
	}

	class AreaAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return latLngInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return latLngInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A reused row view keeps its ViewHolder in the tag, so findViewById runs only once
			// per inflated view.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplication()).inflate(
						R.layout.adapter_area_record_layout, null);
				viewHolder = new ViewHolder();
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.area_record_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.textView.setText(latLngInfos.get(position)
					.getDefault_area());
			return convertView;
		}
	}

	class ViewHolder {
		TextView textView;
	}

	/**
	 * Every edit sends a new suggestion request. Clearing the text closes the open drop-down
	 * instead.
	 */
	class SearchTextWatcher implements TextWatcher {
		String textString = null;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The text is captured here and acted on in afterTextChanged.
			textString = s + "";
		}

		@Override
		public void afterTextChanged(Editable editable) {
			if(StringUtils.isNotNullString(textString)){
				mSuggestionSearch
				.requestSuggestion((new SuggestionSearchOption())
						.keyword(textString).city(""));
			}else if (searchWindow != null && searchWindow.isShowing()) {
				searchWindow.dismiss();
			}
			
		}
	}

	protected void saveRecord(String province, String district,
			String default_area, double latitude, double longitude) {
		// The stored label is "area_province", for example "Park_Shanghai". skipCourse cuts it
		// back to "Park" when the row is picked later.
		LatLngInfo bean = new LatLngInfo(province, district, default_area+"_"+province, latitude,
				longitude);
		int have = -1;
		// Starts at 1 so the current-location row is never matched. Duplicates are found by exact
		// equality of latitude and longitude.
		for (int index = 1; index < latLngInfos.size(); index++) {
			double lat = latLngInfos.get(index).getLatitude();
			double lng = latLngInfos.get(index).getLongitude();
			if (lat == latitude && lng == longitude) {
				have = index;
				break;
			}
		}
		if (have != -1) {
			latLngInfos.remove(have);
		} else {
			// A new place with 21 or more rows drops the oldest, so at most 20 saved places stay
			// below the current-location row. A duplicate is replaced in place instead, so the
			// size does not grow.
			if (latLngInfos.size() >= 21) {
				latLngInfos.removeLast();
			}
		}
		latLngInfos.add(1, bean);
		refreshSave();
	}

	private void refreshSave() {
		if (areaAdapter != null) {
			areaAdapter.notifyDataSetChanged();
		}
		// Persists the whole list, including row 0, which is why initData can reuse it as it is.
		SharedPreManager.getInstance(this).setSharedPreferencesEntity(
				"searchrecord", "searchrecord", JSON.toJSONString(latLngInfos));
	}

	private void skipCourse() {
		try {
			JSONObject obj = new JSONObject();
			// Reuses the incoming intent as the result carrier.
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			obj.put("latitude", latitude);
			obj.put("longitude", longitude);
			// "-" is checked first, so "A-B_C" becomes "A". This changes the address field itself,
			// not just the value sent back.
			if (address.contains("-")) {
				address = address.substring(0, address.indexOf("-"));
			} else if (address.contains("_")) {
				address = address.substring(0, address.indexOf("_"));
			}
			obj.put("address", address);
			obj.put("city", bundleCity);
			bundle.putString("areaObj", obj.toString());
			intent.putExtras(bundle);
			setResult(Constant.ResultCoude_OK, intent);
			finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs a non-null address. It shows a toast and returns false only when neither the trimmed
	 * address, the district, "district_city" nor the city is known to xxcDataManager.
	 */
	private boolean judgeValidArea() {
		boolean valid = true;
		String address_text;
		if(address.contains("-")){
			address_text = address.substring(0, address.indexOf("-"));
		}else if(address.contains("_")){
			address_text = address.substring(0, address.indexOf("_"));
		}else{
			address_text = address;
		}
		// If the trimmed address is itself a city name, it is used as both the district and the
		// result city.
		if (xxcDataManager.GetInstance().isCtityByName(address_text)) {
			district = address_text;
			bundleCity = address_text;
		} else if (!xxcDataManager.GetInstance().isCtityByName(district)
				&& !xxcDataManager.GetInstance().isAreaByName(district + "_" + city)) {
			if (xxcDataManager.GetInstance().isCtityByName(city)) {
				bundleCity = city;
			} else {
				setToast(getResString(R.string.text_1_7n_27));
				valid = false;
			}
		} else if(xxcDataManager.GetInstance().isAreaByName(district + "_" + city)){
			bundleCity = district + "_" + city;
		}else{
			// Reached only when the district is a known city name.
			bundleCity = district;
		}
		return valid;
	}

	private void setLocation(BDLocation location) {
		address = location.getAddrStr();
		city = location.getCity();
		// This path skips judgeValidArea, so the raw city from the location fix becomes the result
		// city.
		bundleCity = city;
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		skipCourse();
	}

	private void openPopWindow() {
		if (listAddress == null || listAddress.size() <= 0) {// 没有搜索结果时不打开列表
			return;
		}
		// An open popup only swaps its data; otherwise a new one is anchored under area_line.
		if (searchWindow != null && searchWindow.isShowing()) {
			searchWindow.changeData(listAddress);
		} else {
			searchWindow = new AreaSearchWindow(AreaActivity.this, listAddress);
			// 显示窗口
			searchWindow.showAsDropDown(area_line);
			searchWindow.setListener(new ISearchArea() {
				@Override
				public void onClickItem(int position) {
					// Makes the suggestion listener ignore the next result and keep the popup from
					// reopening after the pick.
					isSearchComplete = false;
					KeyBoardManager
							.closeInput(AreaActivity.this, area_edittext);
					city = suggestionInfos.get(position).city;
					district = suggestionInfos.get(position).district;
					address = suggestionInfos.get(position).key;
					// A suggestion with no city uses its key as the geocoding city.
					if (StringUtils.isNullString(city)) {
						city = address;
					} 
					setGeoCodeOption(city, address);
					progressBararea.setVisibility(View.VISIBLE);
					searchWindow.dismiss();
				}
			});
		}
	}
}
