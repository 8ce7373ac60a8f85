/*
 * Routes title-bar clicks on the nearby-course page: close, open the course filter for a result,
 * or switch between the map and list fragments.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.fragment.CourseMapFragment;

/**
 * 附近课程页的标题栏：左边返回；中间打开筛选课程（保存后结果码 33 回到本页）；右边在地图和列表间切换
 */
class CourseListClickListener implements View.OnClickListener {

	private final CourseListActivity activity;

	CourseListClickListener(CourseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_course_left_layout:
			activity.finish();
			break;
		case R.id.search_course_center_layout:
			Intent intent = new Intent(activity, FiltrateCourseActivity.class);
			// flags 不为 0：筛选页保存后返回结果 33，不再打开新的课程列表
			intent.putExtra("flags", 1);
			// Request code 1; the filter page's result comes back to this page's onActivityResult.
			activity.startActivityForResult(intent, 1);
			break;
		case R.id.search_course_right_layout:
			// Any fragment other than the map, an empty container included, counts as the list, so
			// the next switch goes to the map.
			boolean mapShown = activity.getSupportFragmentManager()
					.findFragmentById(R.id.course_list_map_fragment) instanceof CourseMapFragment;
			// 0 为地图，1 为列表
			activity.switchFragment(mapShown ? 1 : 0);
			break;
		default:
			break;
		}
	}
}
