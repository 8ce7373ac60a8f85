/*
 * Shows the students behind a list of orders, one row per xxcorder, with the student's avatar,
 * nickname and order status. The caller supplies the list and swaps it through changedata, which
 * also triggers a redraw. Rows are recycled through the ItemViewTag stored on each view.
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
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 管理学生
 * 
 * 
 */
public class TeachManageStudentAdapter extends BaseAdapter {
	private ArrayList<xxcorder> stuList;
	private LayoutInflater mInflater;
	private Context mContext;
	private ImageLoader imageLoader;

	public TeachManageStudentAdapter(Context context, ArrayList<xxcorder> list) {
		stuList = list;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Replaces the reference rather than editing the old list, then notifies the ListView to
	 * re-query getCount and rebind the visible rows.
	 */
	public void changedata(ArrayList<xxcorder> list) {
		stuList = list;
		notifyDataSetChanged();
	}

	/**
	 * 获取ListView分组数目
	 */
	@Override
	public int getCount() {
		return stuList.size();
	}

	/**
	 * 获取指定索引的分组元素
	 */
	@Override
	public Object getItem(int position) {
		return stuList.get(position);
	}

	/**
	 * 获取指定索引的分组ID */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 自定义视图
		ItemViewTag viewTag;

		// 如果缓存convertView为空，则需要创建View
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.adapter_manage_student_layout, null);

			viewTag = new ItemViewTag(
					(ImageView) convertView.findViewById(R.id.headImg),
					(TextView) convertView.findViewById(R.id.sName),
					(TextView) convertView.findViewById(R.id.doImg),
					(ImageView) convertView.findViewById(R.id.imgBtn));

			convertView.setTag(viewTag);

			// A default user icon is set once when the row is created, and it shows until
			// displayImage delivers the student's picture.
			viewTag.headImg
					.setImageResource(R.drawable.icon_login_blue_green_user_220x220);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}

		xxcorder studentOrderInfo = stuList.get(position);
		if (studentOrderInfo != null) {
			/**
			 * 加载图片
			 */
			String imgPath = studentOrderInfo.getStudent_obj().getIcon_url();

			imageLoader.displayImage(ImageUtil.getThumbnailRes1e(mContext,
					imgPath, R.dimen.DIMEN_104PX, R.dimen.DIMEN_104PX),
					viewTag.headImg, ImageLoaderUtils.initOptions());

			viewTag.sName.setText(studentOrderInfo.getStudent_obj().getNickname());

			// The status text and its color are both derived from the order, the color from
			// getStatus. Both are reapplied on every bind so recycled rows don't keep a previous
			// order's state.
			viewTag.doImg.setText(xxcConstanDefine.OrderStatus2CN(studentOrderInfo));
			
			ToolsUtils.setOrderListStateColor(viewTag.doImg, studentOrderInfo.getStatus());
		}
		return convertView;
	}

	class ItemViewTag {

		protected ImageView headImg;
		protected TextView sName;
		protected ImageView imgBtn;
		protected TextView doImg;

		/**
		 * Arguments are positional: the second view becomes sName, the third doImg and the fourth
		 * imgBtn, matching the order of the findViewById calls in getView.
		 */
		public ItemViewTag(ImageView img, TextView name1, TextView name2,
				ImageView btn) {
			this.headImg = img;
			this.sName = name1;
			this.doImg = name2;
			this.imgBtn = btn;
		}

	}
}
