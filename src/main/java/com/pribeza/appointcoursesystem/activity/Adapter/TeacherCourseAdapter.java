/*
 * Binds CourseBean entries to list rows showing a course's image, name, fee, view count, collect
 * count, subject and state icon. Child views are looked up once per inflated row and kept in a
 * CourseViewHolder in the view tag. Images load asynchronously through the ImageLoader passed in,
 * with a bundled placeholder when a course has no image name. The state is parsed to an int and
 * handed to SelectStatusHelper to pick the icon. All binding sits inside one try block whose
 * exceptions are only logged.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.ImageOptions;
import com.pribeza.appointcoursesystem.entity.CourseBean;
import com.pribeza.appointcoursesystem.helper.SelectStatusHelper;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 
 * 老师课程
 * 
 */
public class TeacherCourseAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<CourseBean> courseList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	/**
	 * The list is held by reference and read on every getView call, so callers change it and then
	 * notify the adapter.
	 */
	public TeacherCourseAdapter(Activity activity,
			ArrayList<CourseBean> courseList, ImageLoader imageLoader) {
		super();
		this.activity = activity;
		this.courseList = courseList;
		inflater = LayoutInflater.from(this.activity);
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return courseList.size();
	}

	@Override
	public Object getItem(int position) {
		return courseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseViewHolder holder;
		if (convertView == null) {
			holder = new CourseViewHolder();
			convertView = inflater.inflate(
					R.layout.adapter_favorite_courses_list__layout, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.courses_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.textView_courses_item_title);
			holder.teacher = (TextView) convertView
					.findViewById(R.id.textView_courses_item_teacher);
			holder.fee = (TextView) convertView
					.findViewById(R.id.courses_list_item_fee);
			holder.stateIcon = (ImageView) convertView
					.findViewById(R.id.courses_list_item_state);
			holder.lookNum = (TextView) convertView
					.findViewById(R.id.coures_list_item_look_num);
			holder.attentionNum = (TextView) convertView
					.findViewById(R.id.coures_list_item_look_attention_num);
			holder.type = (TextView) convertView
					.findViewById(R.id.courses_list_item_type);

			convertView.setTag(holder);
		} else {
			holder = (CourseViewHolder) convertView.getTag();
		}

		// Any exception here, such as a non-numeric state reaching Integer.parseInt, is logged.
		// The row is then returned with only the views set before the failure updated.
		try {
			// A null course_name becomes "", so the check below writes "" and clears text left by
			// a recycled row.
			String name = new StringBuilder(courseList.get(position).course_name == null ? ""
					: String.valueOf(courseList.get(position).course_name))
					.toString();
			if (StringUtils.isNotEmpty(name)) {
				holder.title.setText(name);
			} else {
				holder.title.setText("");
			}
			// The teacher line is always hidden in this adapter.
			holder.teacher.setVisibility(View.GONE);
			// A null image name becomes ""; the appended trimmed empty string adds nothing.
			String image = new StringBuilder(courseList.get(position).image == null ? ""
					: String.valueOf(courseList.get(position).image))
					.append("".trim()).toString();
			// An empty name shows the bundled gray placeholder instead of starting a load.
			if (StringUtils.isEmpty(image)) {
				holder.image.setImageResource(R.drawable.img_nullpic_gray_140x140);
			} else {
				// The request path is a fixed base address, then the image name, then the suffix
				// _200_200.jpg; for image "abc" it ends in abc_200_200.jpg.
				imageLoader.displayImage("http://test.images.example:9081/static/course_img/" + image
						+ "_200_200.jpg", holder.image,
						ImageOptions.getDefaultOptions());
			}
			holder.fee.setText(StringUtils.toText(courseList.get(position).fee));
			holder.lookNum.setText(StringUtils
					.toText(courseList.get(position).course_open_count));
			holder.attentionNum.setText(StringUtils
					.toText(courseList.get(position).course_collect_amount));
			holder.type.setText(StringUtils
					.toText(courseList.get(position).subject_name));

			// A non-empty state is parsed as an int to choose the icon. An empty one hides the
			// icon with INVISIBLE, which keeps its space in the row.
			if (StringUtils.isNotEmpty(courseList.get(position).state)) {
				// 状态默认为显示
				holder.stateIcon.setVisibility(View.VISIBLE);
				SelectStatusHelper.setStateIcon(holder.stateIcon,
						Integer.parseInt(courseList.get(position).state));
			} else {
				holder.stateIcon.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			ErrorLogger.log(e.toString());
		}

		return convertView;
	}

	/**
	 * Holds one row's child views for reuse across binds.
	 */
	public class CourseViewHolder {
		ImageView image;
		TextView title;
		TextView teacher;
		TextView fee;
		TextView lookNum;
		TextView attentionNum;
		TextView type;
		ImageView stateIcon;
	}
}
