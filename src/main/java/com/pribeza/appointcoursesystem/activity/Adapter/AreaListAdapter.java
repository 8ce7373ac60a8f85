/*
 * Shows a list of strings as rows and reports a tap on a row's text to an ISearchArea listener by
 * row position. Taps are detected from raw touch events rather than click events: the press point
 * is stored on ACTION_DOWN and compared on ACTION_UP. The listener is set through setListener;
 * until then taps are ignored.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.MyBaseAdapter;
import com.pribeza.appointcoursesystem.interfaceSelect.ISearchArea;

import java.util.List;

public class AreaListAdapter extends MyBaseAdapter<String>{

	/**
	 * Press coordinates live on the adapter, not per row, so a press on any row overwrites them
	 * before its own release is compared.
	 */
	private float currentX = 0.0f;
	private float currentY = 0.0f;
	private ISearchArea listener;
	
	public AreaListAdapter(Context context, List<String> dataList) {
		super(context);
		add(dataList);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = mInflater.inflate(R.layout.adapter_search_history_layout, parent, false);
		}
		
		TextView text = ViewHolder.get(convertView, R.id.search_history_item_text);
		text.setText(getItem(position));
		
		// 按下与抬起位置相差不超过5像素才视为点击
		text.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					currentX = event.getRawX();
					currentY = event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					float diffX = Math.abs(event.getRawX() - currentX);
					float diffY = Math.abs(event.getRawY() - currentY);
					// For example, down at (100, 200) and up at (104, 197) gives differences 4 and
					// 3, so it counts as a tap; up at (106, 200) gives 6 and does not.
					if (diffX<=5&&diffY<=5) {
						if (listener!=null) {
							listener.onClickItem(position);
						}						
					}
					
					break;

				default:
					break;
				}
				// Consuming every event, ACTION_DOWN included, is what makes the view keep sending
				// the later ACTION_UP to this listener.
				return true;
			}
		});
		
		return convertView;
	}
	
	public void setListener(ISearchArea myListener){
		listener = myListener;
	}
}
