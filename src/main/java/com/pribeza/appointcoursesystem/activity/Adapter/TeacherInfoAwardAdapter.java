/*
 * Displays a list of xxcphoto items as thumbnail rows, each loaded through the ImageLoader passed
 * in by the caller rather than fetched by the adapter. The list is held by reference, and the
 * adapter has no method of its own to replace it. Row views are reused through a holder that keeps
 * the image and its surrounding layout.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcphoto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeacherInfoAwardAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<xxcphoto> imagNameList;
	private ImageLoader imageLoader;

	public TeacherInfoAwardAdapter(Context context, List<xxcphoto> list,
			ImageLoader imageLoader) {
		mContext = context;
		imagNameList = list;
		this.imageLoader = imageLoader;
		mInflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {

		return imagNameList.size();
	}

	@Override
	public Object getItem(int position) {

		return imagNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TeacherInfoAwardHolder awardHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.adapter_teacher_info_award_item, null);
			awardHolder = new TeacherInfoAwardHolder(
					(LinearLayout) convertView
							.findViewById(R.id.adapter_teacher_info_award_image_layout),
					(ImageView) convertView
							.findViewById(R.id.adapter_teacher_info_award_image));
			convertView.setTag(awardHolder);
		} else {
			awardHolder = (TeacherInfoAwardHolder) convertView.getTag();
		}

		xxcphoto bean = imagNameList.get(position);
		if (bean != null) {
			// The URL is passed through StringUtils.formatString before ImageUtil builds a 150px
			// thumbnail address from it.
			String URL = StringUtils.formatString(bean.getUrl());

			imageLoader.displayImage(
					ImageUtil.getThumbnailRes1e(mContext, URL,
							R.dimen.DIMEN_150PX, R.dimen.DIMEN_150PX),
					awardHolder.award_image, ImageLoaderUtils.initOptions());

		}
		// The item at index 4 (the fifth) has its image layout hidden. Only this index is changed,
		// and every other row sets the layout back to visible.
		if (position == 4) {
			awardHolder.award_image_layout.setVisibility(View.GONE);
		} else {
			// This branch is needed because views are recycled: a row first bound at position 4
			// would otherwise stay hidden when reused for another position.
			awardHolder.award_image_layout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds the two looked-up views so recycled rows skip findViewById.
	 */
	class TeacherInfoAwardHolder {
		private LinearLayout award_image_layout;
		private ImageView award_image;

		public TeacherInfoAwardHolder(LinearLayout award_image_layout,
				ImageView award_image) {
			this.award_image_layout = award_image_layout;
			this.award_image = award_image;
		}

	}
}
