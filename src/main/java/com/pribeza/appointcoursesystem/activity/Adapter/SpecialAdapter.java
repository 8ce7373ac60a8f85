/*
 * Binds special-offer course entries to list rows, reusing row views through a holder kept in the
 * tag. Each row shows a course image loaded from the server by name, the course title and teacher,
 * the fee per lesson hour and three counts. Empty title and teacher fields are set to empty text
 * so recycled rows show no stale values. Any exception while binding is only logged, leaving the
 * row partly filled.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.ImageOptions;
import com.pribeza.appointcoursesystem.entity.SpecialBean;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SpecialAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<SpecialBean> specials;
	private ImageLoader imageLoader;
	private Context context;

	public SpecialAdapter(Context context, ImageLoader imageLoader,
			ArrayList<SpecialBean> specials) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.specials = specials;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return specials.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself rather than the bean.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		// 没有可复用的View时创建ViewHolder
		SpecialViewHolder holder = null;
		// Only a freshly inflated row looks up its child views; a reused row gets its holder back
		// from the tag.
		if (view == null) {
			holder = new SpecialViewHolder();
			view = inflater.inflate(R.layout.special_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.courses_icon);
			holder.title = (TextView) view
					.findViewById(R.id.textView_courses_item_title);
			holder.teacher = (TextView) view
					.findViewById(R.id.textView_courses_item_teacher);
			holder.fee = (TextView) view
					.findViewById(R.id.courses_list_item_fee);
			holder.openCount = (TextView) view
					.findViewById(R.id.coures_list_item_look_num);
			holder.attentionCount = (TextView) view
					.findViewById(R.id.coures_list_item_look_attention_num);
			holder.type = (TextView) view.findViewById(R.id.coursesType);
			holder.feeUnit = (TextView) view
					.findViewById(R.id.courses_list_item_fee1);
			view.setTag(holder);
		} else {
			holder = (SpecialViewHolder) view.getTag();
		}
		try {
			// 列表图片
			String img = StringUtils.nullToEmpty(specials.get(i).getImage()).trim();
			// A null or blank image name shows the gray placeholder; otherwise the trimmed name
			// goes between a fixed server path and the _200_200.jpg size suffix.
			if (StringUtils.isEmpty(img)) {
				holder.icon.setImageResource(R.drawable.img_nullpic_gray_140x140);
			} else {
				String url = "http://test.lessons.example:9081/static/course_img/" + img
						+ "_200_200.jpg";
				imageLoader.displayImage(url, holder.icon, ImageOptions.courseImageOptions());
			}
			
			// 名称
			String title = StringUtils.nullToEmpty(specials.get(i).getCourse_name());
			if (StringUtils.isNotEmpty(title)) {
				holder.title.setText(title);
			} else {
				holder.title.setText("");
			}
			// 老师
			String teacher = StringUtils.nullToEmpty(specials.get(i).getTeacher());
			if (StringUtils.isNotEmpty(teacher)) {
				holder.teacher.setText("老师：" + teacher);
			} else {
				holder.teacher.setText("");
			}
			// 费用
			holder.fee.setText("￥" + specials.get(i).getFee());
			// 时长
			holder.feeUnit.setText("/课时");

			// The comment count is joined with an empty string so it is set as text; the other two
			// counts are passed straight to setText.
			holder.openCount.setText(specials.get(i).getCourse_open_count());
			holder.attentionCount.setText(specials.get(i)
					.getCourse_collect_amount());
			holder.type.setText(specials.get(i).getCourse_comment_count() + "");

		} catch (Exception e) {
			// 错误日志
			ErrorLogger.log(e.toString());
		}

		return view;
	}
}
