/*
 * One item-click listener for two lists: the favourite courses of MyCoursesActivity, and the
 * time-slot grid of NewCourseActivity.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pribeza.appointcoursesystem.activity.Adapter.NewCourseAdapter;

/**
 * 收藏的课程：点一门课，打开它的课程详情；新建课程的时段表：点一格，选上或取消这个时段
 */
class CourseItemClickListener implements AdapterView.OnItemClickListener {

	private MyCoursesActivity coursesActivity;
	private NewCourseActivity newActivity;

	CourseItemClickListener(MyCoursesActivity activity) {
		this.coursesActivity = activity;
	}

	CourseItemClickListener(NewCourseActivity activity) {
		this.newActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The constructor used decides the branch; a non-null coursesActivity means the favourites
		// list.
		if (coursesActivity != null) {
			Intent intent = new Intent(coursesActivity, DetailsCourseActivity.class);
			// The tapped course's id travels as course_id to the detail page.
			intent.putExtra("course_id", coursesActivity.favoriteCourses.get(position).id);
			coursesActivity.startActivity(intent);
		} else {
			// toggle returns the time array with the tapped slot switched, and it is written back
			// before the static courseAdapter redraws, so the grid shows the new state.
			newActivity.courseInfo.setTimeArray(CourseTimeClickListener.toggle(newActivity.courseInfo.getTimeArray(), position));
			NewCourseAdapter.courseAdapter.notifyDataSetChanged();
		}
	}
}
