/*
 * Feeds a ListView with the course list held by the xxcDataManager singleton, one row per
 * xxccourse. Each row's position picks one of four layouts, so the first, last, middle and sole
 * rows can look different. getViewTypeCount and getItemViewType together let the ListView recycle
 * a row only into a slot with the same layout. getView fills either a draft section showing
 * remaining steps or a published section with price, lesson count and a colored status, and hides
 * the other section. changedata re-reads the list from the singleton, so it is the way to pick up
 * a replaced list.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的课程
 *
 */
public class TeachCoutseAdapter extends BaseAdapter {
	/**
	 * Set in the constructor and in changedata from xxcDataManager; every count, item and row
	 * lookup reads this reference.
	 */
	private ArrayList<xxccourse> list;
	private LayoutInflater mInflater;
	private Context mContext;
	private ImageLoader imageLoader;

	/**
	 * Number of distinct values getItemViewType can return (0 to 3); the ListView sizes its
	 * recycling pools from it, so it must grow with any new TYPE constant.
	 */
	private final int VIEW_TYPE = 4;
	private final int TYPE_ONLY = 0;
	private final int TYPE_FRIST = 1;
	private final int TYPE_LAST = 2;
	private final int TYPE_NORMAL = 3;

	public TeachCoutseAdapter(Context context) {
		mContext = context;
		list = xxcDataManager.GetInstance().get_xxccourse_list();
		imageLoader = ImageLoader.getInstance();
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Re-reads the list from the singleton and redraws, so rows follow a list object the manager
	 * may have replaced.
	 */
	public void changedata() {
		list = xxcDataManager.GetInstance().get_xxccourse_list();
		notifyDataSetChanged();
	}

	/**
	 * 获取ListView分组数目
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * 获取指定索引的分组元素
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * 获取指定索引的分组ID */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	@Override
	public int getItemViewType(int position) {
		// Stays 0 (TYPE_ONLY) for a null or empty list.
		int type = 0;
		if (list != null && list.size() > 0) {
			// Example: with three courses, position 0 gives TYPE_FRIST, 1 gives TYPE_NORMAL and 2
			// gives TYPE_LAST; a single course gets TYPE_ONLY instead of being both first and
			// last.
			if (list.size()==1) {
				type = TYPE_ONLY;
			}else {
				if (position==0) {
					type = TYPE_FRIST;
				}else if(position==list.size()-1) {
					type = TYPE_LAST;
				}else {
					type = TYPE_NORMAL;
				}
			}

		}
		
		
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The type is computed before the recycle check because it selects which layout to
		// inflate; a recycled convertView already has this type's layout, since the ListView hands
		// back only views of the same type.
		int type  = getItemViewType(position);
		// 自定义视图
		ItemViewTag viewTag = null;
		// 如果缓存convertView为空，则需要创建View
		if (null == convertView) {
			viewTag = new ItemViewTag();
			switch (type) {
			case TYPE_ONLY:
				convertView = mInflater.inflate(
						R.layout.adapter_teach_course_item_four, null);
				break;
			case TYPE_FRIST:
				convertView = mInflater.inflate(
						R.layout.adapter_teach_course_item_one, null);
				break;
			case TYPE_LAST:
				convertView = mInflater.inflate(
						R.layout.adapter_teach_course_item_three, null);
				break;
			case TYPE_NORMAL:
				convertView = mInflater.inflate(
						R.layout.adapter_teach_course_item_two, null);
				break;
			default:
				break;
			}
			// initView looks up the same view ids whichever of the four layouts was inflated, so
			// the binding code below depends on each layout carrying them.
			initView(convertView, viewTag);

			convertView.setTag(viewTag);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}

		// Binding runs for new and recycled rows alike, so every visibility and text below is set
		// on both branches to clear values left by a previous course.
		xxccourse bean = list.get(position);
		if (bean != null) {
			/**
			 * 加载封面图
			 */
			String teach_img_url = bean.getCoverURL();

			imageLoader.displayImage(ImageUtil.getThumbnailRes1e(mContext,
					teach_img_url, R.dimen.DIMEN_120PX, R.dimen.DIMEN_120PX),
					viewTag.teach_Imag, ImageLoaderUtils.initOptionsDetails());
			viewTag.teach_cName.setText(bean.getTitle());
			
			if (bean.isDraftStatus()) {
				viewTag.no_publish_layout.setVisibility(View.VISIBLE);
				viewTag.publish_layout.setVisibility(View.GONE);
				// A left_step of 0 means no steps remain, so the surrounding labels are hidden and
				// a fixed completion message replaces the count. Any other value, for example 3,
				// shows "3步" between the labels.
				if (bean.getLeft_step()==0) {
					viewTag.course_step_pre.setVisibility(View.GONE);
					viewTag.course_step.setText("已填写完成");
					viewTag.course_step_back.setVisibility(View.GONE);
				}else{
					viewTag.course_step_pre.setVisibility(View.VISIBLE);
					viewTag.course_step.setText(bean.getLeft_step()+"步");
					viewTag.course_step_back.setVisibility(View.VISIBLE);
				}
			}else {
				viewTag.publish_layout.setVisibility(View.VISIBLE);
				viewTag.no_publish_layout.setVisibility(View.GONE);
				viewTag.money_text.setText(bean.getDisplay_price());
				viewTag.lesson_num.setText(" x "+bean.getLesson_count()+"课时");
				// The text comes from the submit status, while the color comes from the published
				// and paused checks: green, orange, or red for any other status.
				String status_cn = xxcConstanDefine.CourseStaus2CN(bean.getSubmit_status());
				viewTag.course_state.setText(status_cn);
				if (bean.isPublishedStatus()) {
					viewTag.course_state.setTextColor(mContext.getResources().getColor(R.color.color_green));
				}else if (bean.isPauseStatus()) {
					viewTag.course_state.setTextColor(mContext.getResources().getColor(R.color.color_orange));
				}else {
					viewTag.course_state.setTextColor(mContext.getResources().getColor(R.color.color_red));
				}
			}
		}
		return convertView;
	}

	class ItemViewTag {

		protected ImageView teach_Imag;
		protected TextView teach_cName,course_state,course_step,course_step_pre,course_step_back,money_text,lesson_num;
		protected LinearLayout no_publish_layout;
		protected RelativeLayout publish_layout;
	}

	private void initView(View view, ItemViewTag viewTag) {

		viewTag.teach_Imag = (ImageView) view
				.findViewById(R.id.teach_course_image);
		viewTag.teach_cName = (TextView) view
				.findViewById(R.id.teach_course_name);
		viewTag.no_publish_layout = (LinearLayout) view.findViewById(R.id.teach_course_no_publish_layout);
		viewTag.publish_layout = (RelativeLayout) view.findViewById(R.id.teach_course_publish_layout);
		viewTag.money_text = (TextView) view.findViewById(R.id.teach_course_money_text);
		viewTag.lesson_num = (TextView) view.findViewById(R.id.teach_course_lesson_num);
		viewTag.course_state = (TextView) view.findViewById(R.id.teach_course_state);
		viewTag.course_step = (TextView) view.findViewById(R.id.teach_course_step);
		viewTag.course_step_pre= (TextView) view.findViewById(R.id.teach_course_step_pre);
		viewTag.course_step_back= (TextView) view.findViewById(R.id.teach_course_step_back);

		return;
	}
}
