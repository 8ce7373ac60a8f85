/*
 * Shows nearby courses in a list. The starting data comes from receiveBundle if it arrived first,
 * otherwise from DataCenter, and otherwise an empty list. When the picking flag is set, tapping a
 * course returns its place to the hosting screen and finishes it.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.LearnCourseAdapter;
import com.pribeza.appointcoursesystem.callback.BundleReceiver;
import com.pribeza.appointcoursesystem.entity.CourseBean;
import com.pribeza.appointcoursesystem.helper.DataCenter;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.ArrayList;

/**
 * 附近课程的列表：开始时取 DataCenter 里的课程（页面放上本页前交给它），之后页面用 receiveBundle 交来新的
 * （"courseBeans"）。单独成页（SeekCourseActivity 传 true）时选一门课，就把它的上课地点作为结果 204
 * 返回（"latitude"、"longitude"、"address"、"locationname"）。
 */
public class CourseListFragment extends Fragment implements BundleReceiver {

	/**
	 * True only through the one-argument constructor; the no-argument one leaves it false, so taps
	 * do nothing.
	 */
	private boolean pickPlace;
	private ArrayList<CourseBean> courses;
	private LearnCourseAdapter adapter;

	public CourseListFragment() {
	}

	public CourseListFragment(boolean pickPlace) {
		this.pickPlace = pickPlace;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_list, container, false);
		// Courses delivered by receiveBundle before the view existed take priority over
		// DataCenter.
		if (courses == null) {
			courses = DataCenter.getInstance().getCourses();
		}
		// Falls back to an empty list when neither source had courses, so the adapter never gets
		// null.
		if (courses == null) {
			courses = new ArrayList<CourseBean>();
		}
		adapter = new LearnCourseAdapter(getActivity(), courses, ImageLoader.getInstance());
		ListView listView = (ListView) view.findViewById(R.id.course_list_listview);
		listView.setAdapter(adapter);
		if (pickPlace) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// Reads the field at tap time, so a list delivered later by receiveBundle is
					// the one used.
					returnPlace(courses.get(position));
				}
			});
		}
		return view;
	}

	/** 页面交来的课程（"courseBeans"），列表还没建好时留到建好 */
	@Override
	public void receiveBundle(Bundle bundle) {
		ArrayList<CourseBean> list = bundle.getParcelableArrayList("courseBeans");
		// A missing "courseBeans" entry becomes an empty list rather than null.
		courses = list == null ? new ArrayList<CourseBean>() : list;
		// The adapter is null before onCreateView; the stored list is picked up there instead.
		if (adapter != null) {
			adapter.setCourses(courses, false);
		}
	}

	private void returnPlace(CourseBean course) {
		Intent data = new Intent();
		// Coordinates are strings; unparsable ones are sent as 0.
		data.putExtra("latitude", StringUtils.String2Double(course.latitude, 0));
		data.putExtra("longitude", StringUtils.String2Double(course.longitude, 0));
		data.putExtra("address", course.address);
		// "locationname" carries the same address text as "address".
		data.putExtra("locationname", course.address);
		getActivity().setResult(204, data);
		getActivity().finish();
	}
}
