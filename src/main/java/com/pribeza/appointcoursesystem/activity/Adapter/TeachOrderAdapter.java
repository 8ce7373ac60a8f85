/*
 * Lists a teacher's incoming orders, one row per xxcorder. The student's avatar and nickname come
 * from the order, the course title and lesson count from the course snapshot inside its course
 * details, and the prices from formatted getters. The caller supplies the list and swaps it with
 * refreshData. Rows reuse views through a TeachOrderHolder tag, and each bind also shows or hides
 * an unread marker based on the teacher's unread flag.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.overwrite.CircleImageView;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse_snapshot;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder_course;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 教师订单列表Adapter
 * 
 */
public class TeachOrderAdapter extends BaseAdapter {
	private ArrayList<xxcorder> arrayList;
	private LayoutInflater mInflater;
	private Context mContext;
	private ImageLoader imageLoader;

	public TeachOrderAdapter(Context context, ArrayList<xxcorder> arrayList) {
		this.mContext = context;
		this.arrayList = arrayList;
		imageLoader = ImageLoader.getInstance();
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Swaps in a new list reference and redraws; the ListView then asks getCount again, so the new
	 * list may differ in length.
	 */
	public void refreshData(ArrayList<xxcorder> arrayList) {
		this.arrayList = arrayList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeachOrderHolder holder;
		if (convertView == null) {
			holder = new TeachOrderHolder();
			convertView = mInflater.inflate(
					R.layout.adapter_teach_apply_layout, null);
			holder.apply_icon = (CircleImageView) convertView
					.findViewById(R.id.adapter_teach_apply_icon);
			holder.apply_name = (TextView) convertView
					.findViewById(R.id.adapter_teach_apply_teachname);
			holder.apply_state = (TextView) convertView
					.findViewById(R.id.adapter_teach_apply_status);
			holder.apply_course_name = (TextView) convertView
					.findViewById(R.id.adapter_teach_apply_classname);
			holder.apply_course_price = (TextView) convertView
					.findViewById(R.id.course_count_price_txt);
			holder.apply_course_count = (TextView) convertView
					.findViewById(R.id.course_count_lesson_num);
			holder.apply_real_price = (TextView) convertView
					.findViewById(R.id.course_real_price_content_txt);
			holder.apply_mark = convertView
					.findViewById(R.id.adapter_teach_apply_mark);
			convertView.setTag(holder);
		} else {
			holder = (TeachOrderHolder) convertView.getTag();
		}
		xxcorder bean = arrayList.get(position);
		if (bean != null) {
			// The course details and their snapshot are read before any view is touched. The title
			// and lesson count come from the snapshot, while the hourly price comes from the
			// course details.
			xxcorder_course courseOrder = bean
					.getObj_type_details_course();

			xxccourse_snapshot course_info = courseOrder
					.getCourse_snapshot_obj();

			String icon = bean.getStudent_obj().getIcon_url();

			// When StringUtils.isNotNullString rejects the icon URL, a bundled face image is set
			// directly; without this branch a recycled row would keep the previous student's
			// picture.
			if (StringUtils.isNotNullString(icon)) {
				imageLoader.displayImage(ImageUtil.getThumbnailRes1e(mContext,
						icon, R.dimen.DIMEN_100PX, R.dimen.DIMEN_100PX),
						holder.apply_icon, ImageLoaderUtils.initOptions());
			} else {
				holder.apply_icon.setImageResource(R.drawable.face_boy_02);
			}
			holder.apply_name.setText(bean.getStudent_obj().getNickname());
			// The color is applied from the numeric status and the text from the whole order, so
			// both follow the same order on every bind.
			ToolsUtils.setOrderListStateColor(holder.apply_state,
					bean.getStatus());
			holder.apply_state.setText(xxcConstanDefine.OrderStatus2CN(bean));
			holder.apply_course_name.setText(course_info.getTitle());
			// Prefixes the yuan sign to the formatted hourly price; the actual amount below is
			// shown as formatted, with no prefix.
			holder.apply_course_price.setText("￥"+courseOrder.getFmtCourseHourPrice());
			holder.apply_course_count.setText(String.valueOf(course_info
					.getLesson_count()));
			holder.apply_real_price.setText(bean.getFmtActualAmount());
			// Both branches set visibility, since a recycled row may still show the marker from an
			// unread order.
			if (bean.getTeacher_unread_flag()) {
				holder.apply_mark.setVisibility(View.VISIBLE);
			} else {
				holder.apply_mark.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class TeachOrderHolder {
		CircleImageView apply_icon;
		TextView apply_name;
		TextView apply_state;
		TextView apply_course_name;
		TextView apply_course_price;
		TextView apply_course_count;
		TextView apply_real_price;
		View apply_mark;
	}
}
