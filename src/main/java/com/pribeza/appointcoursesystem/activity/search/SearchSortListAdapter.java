/*
 * Adapter for the popup's option list: it shows one text row per string, and the row whose
 * position equals the selected index gets green text and a visible check icon. refreshData
 * replaces both the list and the selection and redraws. getView reuses row views through a holder
 * stored in the view tag.
 */
package com.pribeza.appointcoursesystem.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;

import java.util.List;

public class SearchSortListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mArrayList;
    private int _sel_index;
    private LayoutInflater mInflater;
    public SearchSortListAdapter(Context context, List<String> arrayList,int sel_index) {
        this.mContext = context;
        mArrayList = arrayList;
        _sel_index = sel_index;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The list is replaced by reference, not copied, before the rows are redrawn.
     */
    public void refreshData(List<String> arrayList,int sel_index){
        mArrayList = arrayList;
        _sel_index = sel_index;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        searchResultHolder holder = null;
        // A new row is inflated only when there is no recycled view; otherwise the cached holder
        // avoids repeated findViewById calls.
        if (convertView == null)
        {
            holder = new searchResultHolder();
            convertView = this.mInflater.inflate(R.layout.adapter_search_sort_cell, null);
            holder.courses_icon = (ImageView) convertView.findViewById(R.id.courses_icon);
            holder.content_txt = (TextView) convertView.findViewById(R.id.content_txt);
            convertView.setTag(holder);
        }
        else
        {
            holder = (searchResultHolder) convertView.getTag();
        }
        String bean = mArrayList.get(position);
        // A null string leaves a recycled row's previous text and highlight unchanged.
        if (bean != null)
        {
            holder.content_txt.setText(bean);
            // Each row is explicitly styled as either selected or unselected, so a recycled view
            // never carries over the wrong highlight.
            if(_sel_index == position){
                holder.content_txt.setTextColor(mContext.getResources().getColor(R.color.color_green));
                holder.courses_icon.setVisibility(View.VISIBLE);
            }else{
                holder.content_txt.setTextColor(mContext.getResources().getColor(R.color.color_font_black));
                holder.courses_icon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the icon and text views of one row.
     */
    class searchResultHolder {
        ImageView courses_icon;
        TextView content_txt;
    }
}
