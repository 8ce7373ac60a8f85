package com.pribeza.appointcoursesystem.activity.Adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.util.BitmapUtils;
import com.pribeza.appointcoursesystem.util.ScreenUtil;

/**
 * Four-column thumbnail grid over NewCourseAdapter.bitmaps. A null bitmap shows the add icon, and
 * every cell but the last shows a delete overlay.
 */
public class NewCourseAdapter$ImageNewAdapter extends BaseAdapter {
	/**
	 * The width is read once at construction, so NewCourseAdapter.context must already be set.
	 */
	private int screenWidth = ScreenUtil.getScreenWidth(NewCourseAdapter.context);

	public int getCount() {
		return NewCourseAdapter.bitmaps.size();
	}

	public Object getItem(int position) {
		return NewCourseAdapter.bitmaps.get(position);
	}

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
			// Screen width minus three 14dp gaps and two 10dp margins, split into four columns.
			// For example, 1080px at density 3 gives (1080 − 126 − 60) / 4 = 223px.
			int imageWidth = (int) ((screenWidth - 14 * d * 3) - 10 * d * 2) / 4;

			// image
			FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) holder.image
					.getLayoutParams();
			// Sizes are set only when a cell is inflated; recycled cells keep them. Image, delete
			// overlay and background all share the same square size.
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
			// The delete icon is decoded once per inflated cell, not on every bind.
			holder.delete.setImageBitmap(b);
			holder.delete.setScaleType(ScaleType.CENTER_CROP);

			// 将该ViewHolder存储在View的Tag词条里，方便在其他方法里获取该ViewHolder。
			view.setTag(holder);
		} else {
			holder = (GridImageViewHolder) view.getTag();
		}

		// 获取ViewHolder后，然后对控件的属性进行操作
		Bitmap bitmap = NewCourseAdapter.bitmaps.get(i);
		if (bitmap != null) {
			holder.image.setImageBitmap(bitmap);
		} else {
			holder.image
					.setImageResource(R.drawable.icon_gallery_add_135x135);
		}
		// 处理显示删除按钮
		if (i + 1 < NewCourseAdapter.bitmaps.size()) {
			// With three bitmaps, cells 0 and 1 show delete and cell 2 does not.
			holder.delete.setVisibility(View.VISIBLE);
		}
		if (i + 1 == NewCourseAdapter.bitmaps.size()) {
			holder.delete.setVisibility(View.GONE);
		}

		if (i == 4) {
			// The cell at index 4 always has its frame hidden.
			holder.frame.setVisibility(View.GONE);
		} else {
			holder.frame.setVisibility(View.VISIBLE);
		}

		return view;
	}
}
