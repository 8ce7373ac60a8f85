/*
 * Fills a grid of labels from the course_time string array resource and highlights the cells whose
 * slot numbers appear in a given list of strings. The resource array, not the given list, sets the
 * number of cells. Positions 7, 15 and 23 get green text and are never matched, so the matchable
 * cells form three runs of seven. Each bind first restores the label's original colors and
 * background, saved in the ItemViewTag holder, and then applies the green dot to matches.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.Logs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailCoursesTimeAdapter extends BaseAdapter {

	private LayoutInflater  mInflater;
	private List<String >mlist;
	private Context mContext;
	/**
	 * Selected slot numbers as decimal strings. If this is null, no cell is highlighted.
	 */
	private ArrayList<String>mtimeArray;
	
	private  LinearLayout.LayoutParams params;
	public DetailCoursesTimeAdapter(Context context, ArrayList<String>timeArray) {
		mtimeArray = timeArray;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		// Arrays.asList returns a fixed-size list backed by the resource array, so mlist cannot
		// grow or shrink.
		mlist = Arrays.asList(context.getResources().getStringArray(R.array.course_time));
		
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
	}

	@Override
	public int getCount() {

		return mlist.size();
	}

	@Override
	public Object getItem(int position) {

		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemViewTag viewTag;
		if (convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_detail_courses_time_layout, null);
			viewTag = new ItemViewTag((TextView) convertView.findViewById(R.id.text));
			convertView.setTag(viewTag);
		} else {
			viewTag = ( ItemViewTag) convertView.getTag();
		}

		viewTag.text.setText(mlist.get(position));
		// Restoring the saved defaults is needed because a recycled view may still carry the green
		// text or dot from an earlier position.
		viewTag.text.setTextColor(viewTag.defaultColors);
		viewTag.text.setBackgroundDrawable(viewTag.defaultBackground);
		
		if (position == 7 || position == 15 || position == 23) {
			viewTag.text.setTextColor(Color.parseColor("#00CD00"));
		}

		if (mtimeArray != null) {
		
			// Each position maps to a slot number: positions 0–6 map to 1–7, 8–14 map to
			// themselves, and 16–22 map to position minus one (15–21). For example, position 2 is
			// highlighted when the list holds "3", and position 17 when it holds "16". Every entry
			// is compared, so a duplicate entry only reapplies the same style.
			for (int i = 0; i < mtimeArray.size(); i++) {
				try {
					if (position < 7) {
						if (mtimeArray.get(i).equals("" + (position + 1))) {
							viewTag.text.setBackgroundResource(R.drawable.dot_cal_green_60x60);
							viewTag.text.setTextColor(Color.WHITE);
						}
					}

					if (position > 7 && position < 15) {
						if (mtimeArray.get(i).equals("" + (position ))) {
							viewTag.text.setBackgroundResource(R.drawable.dot_cal_green_60x60);
							viewTag.text.setTextColor(Color.WHITE);
						}
					}

					if (position > 15 && position < 23) {
						if (mtimeArray.get(i).equals("" + (position - 1))) {
							viewTag.text.setBackgroundResource(R.drawable.dot_cal_green_60x60);
							viewTag.text.setTextColor(Color.WHITE);
						}
					}
				} catch (Exception e) {
					Logs.e(e.toString());
				}
			}
		}
		return convertView;
	}
	
	
	class ItemViewTag {

		protected TextView text;
		protected ColorStateList defaultColors;
		protected Drawable defaultBackground;

		/**
		 * Captures the label's colors and background as inflated, before any highlight, so that
		 * getView can reset to them.
		 */
		public ItemViewTag(TextView time) {
			this.text = time;
			this.defaultColors = time.getTextColors();
			this.defaultBackground = time.getBackground();
		}
	}
}
