/*
 * Backs a course detail screen with two grid adapters that share one set of static fields. The
 * outer constructor stores the context, bitmaps, date labels and course info statically, then
 * builds both adapters, so it must run before either is used; a later construction overwrites the
 * state for both. ImageNewAdapter lays out square thumbnails with delete overlays.
 * CourseNewAdapter draws the date labels and highlights those whose slot number appears in the
 * course's time array.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.entity.NewCourseInfo;
import com.pribeza.appointcoursesystem.util.BitmapUtils;
import com.pribeza.appointcoursesystem.util.ScreenUtil;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;

import java.util.List;

// 课程详细
public class NewCourseAdapter {
	/**
	 * Static so the nested static adapters can read it; only the outer constructor sets it.
	 */
	static Context context;
	public static ImageNewAdapter imageAdapter;
	public static CourseNewAdapter courseAdapter;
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
		imageAdapter = new ImageNewAdapter();
		courseAdapter = new CourseNewAdapter();
	}

	public static class ImageNewAdapter extends BaseAdapter {
		/**
		 * Read once when this adapter is created, which the outer constructor does after storing
		 * the context.
		 */
		private int screenWidth = ScreenUtil.getScreenWidth(NewCourseAdapter.context);

		public int getCount() {
			return NewCourseAdapter.bitmaps.size();
		}

		public Object getItem(int position) {
			return NewCourseAdapter.bitmaps.get(position);
		}

		/**
		 * Every item reports id 0 regardless of position.
		 */
		public long getItemId(int id) {
			return 0;
		}

		public View getView(int i, View view, ViewGroup parent) {

			GridImageViewHolder holder = null;
			if (view == null) {
				view = NewCourseAdapter.inflater.inflate(
						R.layout.adapter_grid_image_item, null);
				holder = new GridImageViewHolder(this,
						(LinearLayout) view.findViewById(R.id.grid_image_Frame),
						(ImageView) view.findViewById(R.id.grid_image),
						(ImageView) view.findViewById(R.id.grid_image_del),
						(ImageView) view.findViewById(R.id.grid_image_bg));
				// /******** 设置控件的布局属性 */
				float d = ScreenUtil.getDensity(NewCourseAdapter.context);
				// Four squares share the width left after three 14dp gaps and two 10dp margins.
				// Example: a 1080px screen at density 3 gives 1080 − 126 − 60 = 894, cast to int
				// and divided by 4 to 223px.
				int imageWidth = (int) ((screenWidth - 14 * d * 3) - 10 * d * 2) / 4;

				// image
				FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) holder.image
						.getLayoutParams();
				imageLayoutParams.width = imageWidth;
				imageLayoutParams.height = imageWidth;
				// image delete
				FrameLayout.LayoutParams deleteLayoutParams = (FrameLayout.LayoutParams) holder.delete
						.getLayoutParams();
				deleteLayoutParams.width = imageWidth;
				deleteLayoutParams.height = imageWidth;
				// image background
				FrameLayout.LayoutParams backgroundLayoutParams = (FrameLayout.LayoutParams) holder.background
						.getLayoutParams();
				backgroundLayoutParams.width = imageWidth;
				backgroundLayoutParams.height = imageWidth;
				// 设置控件的布局属性结束 *********/

				// image
				holder.image.setScaleType(ScaleType.CENTER_CROP);

				// image delete
				Bitmap b = BitmapUtils.drawableToBitmap(
						NewCourseAdapter.context.getResources().getDrawable(
								R.drawable.icon_gallery_del_135x135));
				// The delete icon is converted and applied only when a cell is inflated, and it
				// stays through reuse.
				holder.delete.setImageBitmap(b);
				holder.delete.setScaleType(ScaleType.CENTER_CROP);

				// 将该ViewHolder存储在View的Tag词条里，方便在其他方法里获取该ViewHolder。
				view.setTag(holder);
			} else {
				holder = (GridImageViewHolder) view.getTag();
			}

			// 获取ViewHolder后，然后对控件的属性进行操作
			Bitmap bitmap = NewCourseAdapter.bitmaps.get(i);
			// A null entry shows the add image instead of a photo.
			if (bitmap != null) {
				holder.image.setImageBitmap(bitmap);
			} else {
				holder.image
						.setImageResource(R.drawable.icon_gallery_add_135x135);
			}
			// 处理显示删除按钮
			if (i + 1 < NewCourseAdapter.bitmaps.size()) {
				holder.delete.setVisibility(View.VISIBLE);
			}
			// Every cell before the last shows its delete overlay and the last one hides it; since
			// i is always below the size, the two checks together cover every position.
			if (i + 1 == NewCourseAdapter.bitmaps.size()) {
				holder.delete.setVisibility(View.GONE);
			}

			// The fifth position's frame is hidden, so at most four thumbnails appear even when
			// the list holds more.
			if (i == 4) {
				holder.frame.setVisibility(View.GONE);
			} else {
				holder.frame.setVisibility(View.VISIBLE);
			}

			return view;
		}
	}

	public static class CourseNewAdapter extends BaseAdapter {

		// Text colours and background of a freshly inflated cell, restored on every bind.
		private ColorStateList defaultTextColors;
		private Drawable.ConstantState defaultBackground;

		/**
		 * Builds shared wrap-content, centred layout params and stores them in the outer static
		 * field.
		 */
		public CourseNewAdapter() {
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
				// Captured once from the first inflated cell, before any highlighting is applied,
				// so there is an unhighlighted style to restore on recycled cells.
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
			// Resetting colour, background and selection before matching keeps a recycled cell
			// from keeping an earlier highlight; newDrawable gives each cell its own background
			// instance.
			holder.text.setTextColor(defaultTextColors);
			holder.text.setBackgroundDrawable(defaultBackground == null ? null
					: defaultBackground.newDrawable());
			holder.text.setSelected(false);

			// 第7、15、23项的文字显示为蓝色
			if (i == 7 || i == 15 || i == 23) {
				// Positions 7, 15 and 23 get blue text and are never matched against the time
				// array below.
				holder.text.setTextColor(Color.parseColor("#1E90FF"));
			}

			// With no time array every cell keeps the default style.
			if (NewCourseAdapter.courseInfo.timeArray == null) {
				return view;
			}

			// Three rows of seven cells map to slot numbers 1 to 21: positions 0 to 6 match value
			// i+1, 8 to 14 match i, and 16 to 22 match i−1. Example: value 7 highlights position 6
			// and value 15 highlights position 16.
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
					// A failing read of one entry is logged and the loop moves on to the next
					// entry.
					ErrorLogger.log(e.toString());
				}
			}

			return view;
		}

	}
}
