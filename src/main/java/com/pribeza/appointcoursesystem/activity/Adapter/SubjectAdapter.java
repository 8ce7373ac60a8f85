/*
 * Displays subject entries as square grid buttons; each entry is a map read through the keys
 * "name", "id", "subId" and "ischeck". Every bind first resets the button to a position-based gray
 * background and its original text colours, then applies highlighting. When flags is 5, each map's
 * own "ischeck" value marks it, so several cells can be highlighted at once; otherwise only the
 * position stored by setSeclection is highlighted. changeData swaps the data and redraws.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.DisplayUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class SubjectAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Mode switch; getView only distinguishes the value 5 from everything else.
	 */
	private int  flags;
	
	private List<Map<String,Object>> listMap=null;
	/**
	 * -1 means nothing is highlighted in single-selection mode; a value equal to a row's position
	 * highlights that cell.
	 */
	private int clickTemp=-1;
	
	public SubjectAdapter(Context context,List<Map<String,Object>> listMap,int flags){
		this.context=context;
		this.listMap=listMap;
		this.flags=flags;
	}
	
	public void changeData(List<Map<String,Object>> listMap){
		this.listMap=listMap;
		notifyDataSetChanged();
	}
	
	/**
	 * Only records the position. A rebind such as notifyDataSetChanged is still needed before the
	 * highlight moves.
	 */
	public void setSeclection(int position) {  
        clickTemp = position;  
    } 

	@Override
	public int getCount()	{		
		return listMap.size();
	}

	@Override
	public Object getItem(int position)	{		
		// Returns the map's "subId" value rather than the map itself.
		return listMap.get(position).get("subId");
	}

	@Override
	public long getItemId(int position)	{		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
	    ItemView itemView=null;
		if (convertView == null){			
			itemView=new ItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_grid_sbj_item, null);
			itemView.sbjBtn=(Button)convertView.findViewById(R.id.sbj_item);
			// Saves the layout's original text colour list, so the white selection colour can be
			// undone when the view is reused.
			itemView.sbjTextColors=itemView.sbjBtn.getTextColors();
			LinearLayout.LayoutParams home_Gridtext = (LinearLayout.LayoutParams) itemView.sbjBtn.getLayoutParams();
			// Square side of one third of the width from DisplayUtil.getWidth; a width of 1080 px
			// gives 360 px.
			home_Gridtext.width = DisplayUtil.getWidth(context)/3;
			home_Gridtext.height = DisplayUtil.getWidth(context)/3;
			convertView.setTag(itemView);
		}else{
			itemView=(ItemView)convertView.getTag();
		}
		
		// Resetting the background and text colour on every bind clears any highlight left from
		// the row this view showed before.
		setColor(position,itemView.sbjBtn);  
		itemView.sbjBtn.setTextColor(itemView.sbjTextColors);
		
		if(listMap.get(position)!=null){
			// Concatenating with "" turns the value into a String, and a null value becomes
			// "null". The id goes into the button's own tag, which is separate from the row view's
			// tag that holds the ItemView.
			if(StringUtils.isNotNullString(listMap.get(position).get("name")+"")){
				itemView.sbjBtn.setText(listMap.get(position).get("name")+"");
				itemView.sbjBtn.setTag(listMap.get(position).get("id")+"");
			}
		}
		
		//点击效果
		if(flags==5){
			// The cast result is unboxed, so in mode 5 every non-null map needs an "ischeck"
			// entry.
			if(listMap.get(position) != null && (Boolean)listMap.get(position).get("ischeck")){
				itemView.sbjBtn.setBackgroundResource(R.color.color_gray_select);
				itemView.sbjBtn.setTextColor(context.getResources().getColor(R.color.white));
			}
		}else{
			if (clickTemp == position) {
				itemView.sbjBtn.setBackgroundResource(R.color.color_gray_select);//自定义背景 
				itemView.sbjBtn.setTextColor(context.getResources().getColor(R.color.white));
			}
		}
		
		return convertView;
	}

	/**
	 * Gives a fixed shade to each position from 0 to 14; positions 5 and 13, for example, get
	 * color_gray_deep. Every position of 15 or above falls to the default, color_gray_centre.
	 */
	private void setColor(int num,Button button) {
		 switch (num) {
			case 0:
				button.setBackgroundResource(R.color.color_gray_deep);
				break;
			case 1:
				button.setBackgroundResource(R.color.color_gray_shallow);
				break;
			case 2:
				button.setBackgroundResource(R.color.color_gray_centre);
				break;
			case 3:
				button.setBackgroundResource(R.color.color_gray_shallow);
				break;
			case 4:
				button.setBackgroundResource(R.color.color_gray_centre);
				break;
			case 5:
				button.setBackgroundResource(R.color.color_gray_deep);
				break;
			case 6:
				button.setBackgroundResource(R.color.color_gray_deep);
				break;
			case 7:
				button.setBackgroundResource(R.color.color_gray_shallow);
				break;
			case 8:
				button.setBackgroundResource(R.color.color_gray_centre);
				break;
			case 9:
				button.setBackgroundResource(R.color.color_gray_shallow);
				break;
			case 10:
				button.setBackgroundResource(R.color.color_gray_centre);
				break;
			case 11:
				button.setBackgroundResource(R.color.color_gray_deep);
				break;
			case 12:
				button.setBackgroundResource(R.color.color_gray_shallow);
				break;
			case 13:
				button.setBackgroundResource(R.color.color_gray_deep);
				break;
			case 14:
				button.setBackgroundResource(R.color.color_gray_centre);
				break;
			default:
				button.setBackgroundResource(R.color.color_gray_centre);
				break;
		}
		
	}
	
	/**
	 * Per-row cache holding the button and its original text colours.
	 */
	class ItemView{
		protected Button sbjBtn;
		protected ColorStateList sbjTextColors;
	}
}
