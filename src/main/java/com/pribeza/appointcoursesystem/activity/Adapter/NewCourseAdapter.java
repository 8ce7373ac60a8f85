package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pribeza.appointcoursesystem.entity.NewCourseInfo;

import java.util.List;

// 课程详细
public class NewCourseAdapter {
	/**
	 * All state is static and shared by both nested adapters. Each constructor call replaces it
	 * for every adapter already created.
	 */
	static Context context;
	public static NewCourseAdapter$ImageNewAdapter imageAdapter;
	public static NewCourseAdapter$CourseNewAdapter courseAdapter;
	static LinearLayout.LayoutParams itemLayoutParams;
	static LayoutInflater inflater;
	static List<Bitmap> bitmaps;
	static List<String> dates;
	static NewCourseInfo courseInfo;

	public NewCourseAdapter(Context context, List<Bitmap> bitmaps,
			List<String> dates, NewCourseInfo courseInfo) {
		NewCourseAdapter.context = context;
		NewCourseAdapter.bitmaps = bitmaps;
		NewCourseAdapter.dates = dates;
		NewCourseAdapter.courseInfo = courseInfo;
		inflater = LayoutInflater.from(context);
		// The data and inflater are assigned first because ImageNewAdapter reads context for the
		// screen width while it is being constructed.
		imageAdapter = new NewCourseAdapter$ImageNewAdapter();
		courseAdapter = new NewCourseAdapter$CourseNewAdapter();
	}
}
