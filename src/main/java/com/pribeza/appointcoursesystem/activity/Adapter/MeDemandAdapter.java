/*
 * Lists xxcrequirements entries as one-line rows of adapter_me_demand_item, each showing the
 * entry's formatted title. changeData replaces the list reference and redraws. The holder in the
 * row tag saves the text view lookup on recycled rows.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcrequirements;

import java.util.ArrayList;

public class MeDemandAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Not copied, so the caller's list is the adapter's data.
	 */
	private ArrayList<xxcrequirements> needBeans;

	public MeDemandAdapter(Context context, ArrayList<xxcrequirements> needBeans) {
		
		this.mContext = context;
		this.needBeans = needBeans;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void changeData(ArrayList<xxcrequirements> needBeans) {
		
		this.needBeans = needBeans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		return needBeans.size();
	}

	@Override
	public Object getItem(int position) {
		
		return needBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ItemView itemView = null;
		if (convertView == null) {
			
			itemView = new ItemView();
			convertView = mInflater.inflate(R.layout.adapter_me_demand_item, null);
			itemView.textView = (TextView) convertView.findViewById(R.id.meDemand_txt);
			convertView.setTag(itemView);
		} else {
			
			itemView = (ItemView) convertView.getTag();
		}
		// Each entry is dereferenced directly, so every element of the list must be non-null.
		xxcrequirements bean = needBeans.get(position);
		itemView.textView.setText(StringUtils.formatString(bean.getTitle()));
		return convertView;
	}
	
	class ItemView {
		
		TextView textView;
	}

}
