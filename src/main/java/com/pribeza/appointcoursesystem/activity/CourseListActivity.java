/*
 * Finds courses near a coordinate within a radius, one page at a time, and shows them in a map
 * fragment or a list fragment. Starting coordinates, subject and radius come from intent extras,
 * and a filter screen's result reloads them from the "filtrate" cache entry. Data reaches the
 * fragments through the DataCenter singleton in switchFragment, or through BundleReceiver in
 * pushArgsToFragment. onCreate creates the views and geocoder first because readIntentExtras
 * writes to addressText and bindListeners registers on geoCoder.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.helper.CourseActionHelper;
import com.pribeza.appointcoursesystem.common.HttpUploader;
import com.pribeza.appointcoursesystem.entity.CourseBean;
import com.pribeza.appointcoursesystem.entity.FiltrateBean;
import com.pribeza.appointcoursesystem.helper.DataCenter;
import com.pribeza.appointcoursesystem.utils.CacheHelper;
import com.pribeza.appointcoursesystem.util.DictionaryParser;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

public class CourseListActivity extends FragmentActivity {

	ImageView mapIcon;

	RelativeLayout left, center, right;

	ArrayList<CourseBean> courses;

	double latitude, longitude;

	String address;

	TextView addressText;

	/**
	 * Static, so each new instance's onCreate replaces it, and it outlives any single activity
	 * instance.
	 */
	public static Handler refreshHandler;

	CourseActionHelper locationHelper;

	/**
	 * range is a radius in meters, 1000 by default. It is sent as "radius" and shown as, for
	 * example, "...附近1000米".
	 */
	int page = 0, range = 1000;

	// 默认的全部
	private String subjectName = null;

	private String subjectId = null;

	ArrayList<CourseBean> courseList;
	
	boolean firstLoad = true;
	
	/**
	 * Set true in onStart and false in onDestroy. It gates both pushArgsToFragment and the
	 * fragment replace in switchFragment.
	 */
	public boolean isVisible = true;
	
	/**
	 * When true, the next back press is consumed and this flag is cleared instead of leaving the
	 * screen.
	 */
	public boolean backPending = false;

	/**
	 * 获取网络数据
	 */
	final void loadCourses(int optional) {
		// Mode 0 skips the request when both coordinates are exactly zero. The filter path passes
		// -1, which always sends.
		if(optional == 0 && longitude == 0 && latitude == 0){ // 没有坐标时不加载
			return;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("longitude", longitude + "");
		params.addQueryStringParameter("latitude", latitude + "");
		params.addQueryStringParameter("radius", range + "");
		// The subject filter is sent only when non-empty, so a null or empty subjectId requests
		// every subject.
		if(StringUtils.isNotEmpty(subjectId)){
			params.addQueryStringParameter("subject", subjectId);
		}
		// The page number is a path segment: page 2 requests .../map_1_5/2. The response is
		// handled by CourseListRequestCallback.
		HttpUploader.send("http://api.example:9081/map_1_5/" + this.pageIndex, params, new CourseListRequestCallback(this));
	}

	RelativeLayout overlayLayout = null;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked; any request returning Constant.FILTR_COURSELIST reloads
		// from the cached filter.
		if (resultCode == Constant.FILTR_COURSELIST) {
			String filtrateCache = CacheHelper.getInstance(this).getString("filtrate", "filtrate");
			if (StringUtils.isNotEmpty(filtrateCache)) {
				FiltrateBean filtrate = DictionaryParser.parseFiltrate(filtrateCache);
				range = filtrate.getRange();

				this.subjectId = StringUtils.nullToEmpty(filtrate.getSubjectId());
				this.subjectName = StringUtils.nullToEmpty(filtrate.getSubjectName());

				// A filter for address X with radius 500 shows "X附近500米".
				addressText.setText(StringUtils.nullToEmpty(filtrate.getAddressName()) + "附近" + range + "米");
				latitude = filtrate.getCurrentLatitude();
				longitude = filtrate.getCurrentLongitude();
				// The page index and list are reset so the new filter's results start from page 1
				// with no stale items.
				this.pageIndex = 1;
				this.courseList = new ArrayList<CourseBean>();
				// -1 bypasses the zero-coordinate check in loadCourses.
				this.loadCourses(-1);
			}
		}
	}

	int pageIndex = 1;

	public void loadNextPage() {
		// The index grows before the request, so after page 1 this asks for page 2. In mode 0 at
		// coordinates (0,0) the index still grows while nothing is requested.
		this.pageIndex++;
		this.loadCourses(0);
	}

	/**
	 * 初始化刷新处理函数
	 */
	private void initHandler() {
		refreshHandler = new CourseListHandler(this);
	}

	protected void pushArgsToFragment() {
		// currentFragment must already be set and must implement BundleReceiver, or the cast below
		// fails.
		if (this.isVisible) {
			Bundle bundle = new Bundle();
			bundle.putDouble("currentLongitude", longitude);
			bundle.putDouble("currentLatitude", latitude);
			// The same list object is handed over, not a copy made here.
			bundle.putParcelableArrayList("courseBeans", this.courseList);
			bundle.putInt("currentRange", this.range);
			
			com.pribeza.appointcoursesystem.callback.BundleReceiver frament = (com.pribeza.appointcoursesystem.callback.BundleReceiver) this.currentFragment;
			frament.receiveBundle(bundle);
		}
	}

	private void bindListeners() {
		left.setOnClickListener(new CourseListClickListener(this));

		center.setOnClickListener(new CourseListClickListener(this));

		right.setOnClickListener(new CourseListClickListener(this));

		// geoCoder is created in initViews, so this must run after it.
		this.geoCoder.setOnGetGeoCodeResultListener(new CourseListGeoCoderListener(this));
	}

	/**
	 * 取得控件对象
	 */
	private void initViews() {
		left = (RelativeLayout) findViewById(R.id.search_course_left_layout);
		center = (RelativeLayout) findViewById(R.id.search_course_center_layout);
		right = (RelativeLayout) findViewById(R.id.search_course_right_layout);

		mapIcon = (ImageView) findViewById(R.id.search_course_map_right);

		addressText = (TextView) findViewById(R.id.search_course_adress_name);

		locationHelper = new CourseActionHelper(this);

		mapIcon.setImageResource(R.drawable.icon_mode_map_green);
		this.geoCoder = GeoCoder.newInstance();
	}

	private void readIntentExtras() {
		try {
			// Missing extras make getExtras return null. The resulting exception is caught and
			// logged, and no courses are loaded.
			Bundle intentExtras = this.getIntent().getExtras();
			latitude = intentExtras.getDouble("latitude");
			longitude = intentExtras.getDouble("longitude");
			address = intentExtras.getString("address");
			subjectId = intentExtras.getString("currentObject_id");
			subjectName = intentExtras.getString("currentObject_name");
			// A missing "currentRange" falls back to 1000 meters.
			range = intentExtras.getInt("currentRange", 1000);

			addressText.setText(StringUtils.nullToEmpty(address) + "附近" + range + "米");
			pageIndex = 1;
			courseList = new ArrayList<CourseBean>();
			// Mode 0 sends no request when the intent carried no coordinates.
			this.loadCourses(0);
		} catch (Exception ex) {
			ErrorLogger.log(ex.toString());
		}
	}

	private Fragment currentFragment;

	private com.pribeza.appointcoursesystem.activity.fragment.CourseListFragment listFragment;

	private com.pribeza.appointcoursesystem.activity.fragment.CourseMapFragment mapFragment;

	GeoCoder geoCoder = null;

	final void switchFragment(int showType) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// 0 selects the map and 1 selects the list. Each fragment is created once and reused, and
		// any other value keeps the previous currentFragment.
		if (showType == 0) {
			if (this.mapFragment == null) {
				mapFragment = new com.pribeza.appointcoursesystem.activity.fragment.CourseMapFragment();
			}

			currentFragment = mapFragment;
		} else if (showType == 1) {
			if (listFragment == null) {
				listFragment = new com.pribeza.appointcoursesystem.activity.fragment.CourseListFragment();
			}

			currentFragment = listFragment;
		}

		// The fragment is replaced only when a list exists, both coordinates are non-zero and the
		// activity is visible. Values go into DataCenter first so the new fragment can read them.
		if (this.courseList != null && longitude != 0 && latitude != 0 && this.isVisible) {
			DataCenter.getInstance().setCourses(courseList);
			DataCenter.getInstance().setLatitude(latitude);
			DataCenter.getInstance().setLongitude(longitude);
			DataCenter.getInstance().setRange(range);

			// commitAllowingStateLoss lets the replace go through even after the activity state
			// has been saved.
			transaction.replace(R.id.course_list_map_fragment, currentFragment).commitAllowingStateLoss();
		}
	}

	/**
	 * 主方法
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_list);
		
		// initViews before readIntentExtras and bindListeners, and the handler before the first
		// load, so the views, geocoder and handler exist when they are used.
		this.initViews();
		this.initHandler();
		this.readIntentExtras();
		this.bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.isVisible = false;
		// geoCoder is always non-null here because initViews creates it during onCreate.
		this.geoCoder.destroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

		this.isVisible = true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A pending back press is consumed by returning true. Otherwise the default handling
			// runs and can close the screen.
			if (backPending) {
				backPending = false;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

}
