/*
 * Shows a selectable list of bank cards that ends with an "add card" row. getView treats the last
 * position specially and draws an add icon and label there instead of data, so the list's final
 * element is never shown as a card. Card rows show the bank logo set through ToolsUtils, the bank
 * name, a prefix string plus the last four characters of the card number, and a check icon when
 * the card's isCheck flag is set. changedData replaces the list and redraws.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcbankcard;

import java.util.List;

public class SelectBankCardAdapter extends BaseAdapter{

	private List<xxcbankcard> bankInfos;
	
	private Context mContext;

	public SelectBankCardAdapter(Context context,List<xxcbankcard> infos) {
		mContext  = context;
		bankInfos = infos;
	}
	
	public void changedData(List<xxcbankcard> infos){
		bankInfos = infos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bankInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return bankInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewTag viewTag;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_select_bankcard_item, null);
			viewTag = new ItemViewTag();
			viewTag.Imag = (ImageView) convertView.findViewById(R.id.selectBankcard_item_imag);
			viewTag.Name = (TextView) convertView.findViewById(R.id.selectBankcard_item_Name);
			// Captures the layout's original name text size in pixels, so card rows can restore it
			// after the add row has changed it.
			viewTag.nameTextSize = viewTag.Name.getTextSize();
			viewTag.Mantissa = (TextView) convertView.findViewById(R.id.selectBankcard_item_mantissa);
			viewTag.StateImag = (ImageView) convertView.findViewById(R.id.selectBankcard_item_stateImag);
			viewTag.itemRela  = (RelativeLayout) convertView.findViewById(R.id.listview_item_linearbg);
			convertView.setTag(viewTag);
		}else
		{
			viewTag = (ItemViewTag) convertView.getTag();
		}
		// Every position except the last is a card row. With a list of 3, positions 0 and 1 are
		// cards and position 2 is the add row.
		if (position != bankInfos.size() - 1) {
			xxcbankcard bank = bankInfos.get(position);
			if (bank != null) {
				ToolsUtils.setBankImage(bank.getBankname(), viewTag.Imag);
				viewTag.Name.setText(bank.getBankname());
				// Restores the pixel size saved at inflation, undoing setTextSize(17) if this view
				// was last used as the add row.
				viewTag.Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewTag.nameTextSize);
				// Re-shown here because the add row hides it.
				viewTag.Mantissa.setVisibility(View.VISIBLE);
				String mantissaStr = bank.getCard_no();
				String mantissa = "";
				if (StringUtils.isNotNullString(mantissaStr)) {
					// Only the last four characters are kept, so "12345678" yields "5678". Numbers
					// shorter than four characters are shown whole.
					if (mantissaStr.length() >= 4) {
						mantissa = mantissaStr.substring(mantissaStr.length() - 4, mantissaStr.length()); 
					}else {
						mantissa = mantissaStr;
					}
					viewTag.Mantissa.setText(mContext.getResources().getString(R.string.text_1_7v3_8) + mantissa);
				}
				if (bank.isCheck == true) {
					viewTag.StateImag.setBackgroundResource(R.drawable.icon_check_green_64x64);
					viewTag.StateImag.setVisibility(View.VISIBLE);
				}else {
					viewTag.StateImag.setVisibility(View.GONE);
				}
			}
		}else {
			// 最后一条显示  添加银行卡
			viewTag.Imag.setBackgroundResource(R.drawable.icon_add_black_64x64);
			viewTag.Name.setText(mContext.getResources().getString(R.string.text_1_7v3_9));
			// This uses setTextSize(float), whose unit is scaled pixels (sp), unlike the raw-pixel
			// restore done for card rows.
			viewTag.Name.setTextSize(17);
			viewTag.Mantissa.setVisibility(View.GONE);
			viewTag.StateImag.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Per-row view cache, including the name's original text size.
	 */
	class ItemViewTag
	{
		ImageView Imag;
		TextView  Name;
		float nameTextSize;
		TextView  Mantissa;
		ImageView StateImag;
		RelativeLayout itemRela;
	}
}
