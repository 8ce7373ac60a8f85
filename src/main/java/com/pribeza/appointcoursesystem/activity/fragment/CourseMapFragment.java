/*
 * Shows nearby courses as markers on a Baidu map centred on the current coordinates. Data comes
 * first from receiveBundle if it arrived, otherwise from DataCenter. The MapView follows the
 * fragment's resume, pause and view destruction, and both map references are cleared afterwards so
 * later deliveries are only stored.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.callback.BundleReceiver;
import com.pribeza.appointcoursesystem.entity.CourseBean;
import com.pribeza.appointcoursesystem.helper.DataCenter;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.ArrayList;

/**
 * 附近课程的地图：以所在坐标为中心，每门课在它的上课地点一个标记。开始时取 DataCenter 里的课程和坐标
 * （页面放上本页前交给它），之后页面用 receiveBundle 交来新的（"courseBeans"、"currentLatitude"、
 * "currentLongitude"）
 */
public class CourseMapFragment extends Fragment implements BundleReceiver {

	private MapView mapView;
	private BaiduMap baiduMap;
	private BitmapDescriptor teacherIcon;
	private ArrayList<CourseBean> courses;
	private double latitude;
	private double longitude;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_map, container, false);
		// Only when nothing came through receiveBundle are DataCenter's courses and coordinates
		// read; a bundle's coordinates are kept otherwise.
		if (courses == null) {
			courses = DataCenter.getInstance().getCourses();
			latitude = DataCenter.getInstance().getLatitude();
			longitude = DataCenter.getInstance().getLongitude();
		}
		if (courses == null) {
			courses = new ArrayList<CourseBean>();
		}
		mapView = (MapView) view.findViewById(R.id.fragmet_course_mapview);
		baiduMap = mapView.getMap();
		teacherIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_blue_teacher);
		// Zoom is set once here; showCourses only re-centres and redraws markers.
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.2f));
		showCourses();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Guards against the view having been destroyed or never created.
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		// The MapView is paused before the fragment's own pause completes.
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		if (mapView != null) {
			mapView.onDestroy();
			// Cleared with baiduMap below, so receiveBundle after the view is gone just stores the
			// data.
			mapView = null;
		}
		baiduMap = null;
		super.onDestroyView();
	}

	/** 页面交来的课程和坐标，地图还没建好时留到建好 */
	@Override
	public void receiveBundle(Bundle bundle) {
		ArrayList<CourseBean> list = bundle.getParcelableArrayList("courseBeans");
		courses = list == null ? new ArrayList<CourseBean>() : list;
		// getDouble returns 0.0 when a key is missing.
		latitude = bundle.getDouble("currentLatitude");
		longitude = bundle.getDouble("currentLongitude");
		if (baiduMap != null) {
			showCourses();
		}
	}

	private void showCourses() {
		// Clearing first makes each delivery replace the old markers instead of adding to them.
		baiduMap.clear();
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
		for (CourseBean course : courses) {
			// A course whose coordinates cannot be parsed is placed at 0, 0.
			LatLng place = new LatLng(StringUtils.String2Double(course.latitude, 0),
					StringUtils.String2Double(course.longitude, 0));
			baiduMap.addOverlay(new MarkerOptions().position(place).icon(teacherIcon));
		}
	}
}
