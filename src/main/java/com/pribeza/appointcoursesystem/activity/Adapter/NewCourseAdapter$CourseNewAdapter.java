package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;

/**
 * Grid of date labels from NewCourseAdapter.dates. A cell whose day value appears in
 * courseInfo.timeArray gets the blue dot, white text and selected state.
 */
public class NewCourseAdapter$CourseNewAdapter extends BaseAdapter {

	// Text colours and background of a freshly inflated cell, restored on every bind.
	private ColorStateList defaultTextColors;
	private Drawable.ConstantState defaultBackground;

	public NewCourseAdapter$CourseNewAdapter() {
		NewCourseAdapter.itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		NewCourseAdapter.itemLayoutParams.gravity = Gravity.CENTER;

	}

	public int getCount() {
		return NewCourseAdapter.dates.size();
	}

	public Object getItem(int position) {
		return NewCourseAdapter.dates.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int i, View view, ViewGroup parent) {

		CourseTimeViewHolder holder = null;
		if (view == null) {
			view = NewCourseAdapter.inflater.inflate(
					R.layout.adapter_detail_courses_time_layout, null);
			holder = new CourseTimeViewHolder(this, (TextView) view
					.findViewById(R.id.text));
			// 将该ViewHolder存储在View的Tag词条里，方便在其他方法里获取该ViewHolder。
			view.setTag(holder);
			if (defaultTextColors == null) {
				defaultTextColors = holder.text.getTextColors();
				Drawable background = holder.text.getBackground();
				defaultBackground = background == null ? null : background
						.getConstantState();
			}
		} else {
			holder = (CourseTimeViewHolder) view.getTag();
		}

		holder.text.setText(NewCourseAdapter.dates.get(i));
		holder.text.setTextColor(defaultTextColors);
		holder.text.setBackgroundDrawable(defaultBackground == null ? null
				: defaultBackground.newDrawable());
		holder.text.setSelected(false);

		// 第7、15、23项的文字显示为蓝色
		if (i == 7 || i == 15 || i == 23) {
			holder.text.setTextColor(Color.parseColor("#1E90FF"));
		}

		// Without a timeArray only the text and the separator colour are set.
		if (NewCourseAdapter.courseInfo.timeArray == null) {
			return view;
		}

		// Cells form three blocks of seven, separated by cells 7, 15 and 23. Cells 0–6 match
		// values 1–7, cells 8–14 match 8–14, and cells 16–22 match 15–21. For example, cell 16 is
		// selected when timeArray holds 15. The separator cells and anything past 23 are never
		// matched.
		for (int x = 0; x < NewCourseAdapter.courseInfo.timeArray.length(); x++) {

			try {
				if (i < 7) {
					if (NewCourseAdapter.courseInfo.timeArray.getInt(x) == i + 1) {

						// 设置背景图片
						holder.text
								.setBackgroundResource(R.drawable.dot_cal_blue_60x60);
						// 设置白色文字
						holder.text.setTextColor(Color.WHITE);
						// 设置为选中状态
						holder.text.setSelected(true);
					}
				}
				if (i > 7 && i < 15) {
					if (NewCourseAdapter.courseInfo.timeArray.getInt(x) == i) {

						// 设置背景图片
						holder.text
								.setBackgroundResource(R.drawable.dot_cal_blue_60x60);
						// 设置白色文字
						holder.text.setTextColor(Color.WHITE);
						// 设置为选中状态
						holder.text.setSelected(true);
					}
				}
				if (i > 15 && i < 23) {

					if (NewCourseAdapter.courseInfo.timeArray.getInt(x) == i - 1) {

						// 设置背景图片
						holder.text
								.setBackgroundResource(R.drawable.dot_cal_blue_60x60);
						// 设置白色文字
						holder.text.setTextColor(Color.WHITE);
						// 设置为选中状态
						holder.text.setSelected(true);
					}
				}
			} catch (Exception e) {
				// A non-integer entry is logged and the loop goes on with the next entry.
				ErrorLogger.log(e.toString());
			}
		}

		return view;
	}

}
