/*
 * Shows a teaching location on a map with a single marker. initIntent parses longitude and
 * latitude strings from the intent. initData sets the title and zoom and, when a position was
 * parsed, adds the marker and centres on it. The lifecycle overrides forward resume, pause and
 * destroy to the MapView and release the marker icon when the screen is destroyed.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.utils.annotation.ViewInject;

/**
 * 展示授课地点地图
 * -----------------------------------
 */
public class CourseMapActivity extends BaseActivity {
	@ViewInject(id = R.id.head_title)
	private TextView head_title;

	public static final String Param_String_Longitude = "param_string_longitude";
	public static final String Param_String_Latitude = "param_string_latitude";

	@ViewInject(id = R.id.fragmet_course_mapview)
	private MapView mapView;
	private BaiduMap baiduMap;
	private LatLng latLng;
	/**
	 * Zoom level applied in initData before any marker; it is the same whether or not a position
	 * is known.
	 */
	private float currentZoom = 15.2f;
	private BitmapDescriptor icon_blu_pin;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_map_course_layout);
	}

	@Override
	public void initListener() {

	}
	
	@Override
	public void initIntent() {
		super.initIntent();
		Intent intent = getIntent();
		// Both extras must be present and numeric, since parseDouble throws on null or non-numeric
		// text.
		double currentLongitude = Double.parseDouble(intent.getStringExtra(Param_String_Longitude));
		double currentLatitude = Double.parseDouble(intent.getStringExtra(Param_String_Latitude));
		// A zero in either coordinate counts as no position: latLng stays null, and the map opens
		// zoomed with no marker and no centring.
		if (currentLongitude != 0 && currentLatitude != 0) {
			// LatLng takes latitude first, the reverse of the order the extras are read above.
			latLng = new LatLng(currentLatitude, currentLongitude);
		}
	}

	@Override
	public void initData() {
		head_title.setText("授课地点");
		icon_blu_pin = BitmapDescriptorFactory.fromResource(R.drawable.icon_blue_teacher);
		baiduMap = mapView.getMap();
		// The zoom is set first and, when a position is known, the marker is added next. Then the
		// view is centred on the same point as the marker.
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(currentZoom));
		if (latLng != null) {
			Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(icon_blu_pin));
			marker.setPerspective(true);
			
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
			baiduMap.setMapStatus(u);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (icon_blu_pin != null) {
			// The pin bitmap is released only after the map view that drew the marker with it has
			// been destroyed.
			icon_blu_pin.recycle();
		}
		super.onDestroy();
	}

	@Override
	public String getPageName() {
		return null;
	}

	public void onBackClick(View view) {
		finish();
	}

}
