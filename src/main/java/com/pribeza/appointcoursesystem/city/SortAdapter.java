/*
 * ListView adapter for the sorted city list. It implements SectionIndexer with the first char of
 * each sort letter as the section id. A row shows its letter header only at the first position of
 * that letter, so the list must already be sorted.
 */
package com.pribeza.appointcoursesystem.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;

import java.util.List;

/**
 * 城市列表适配器：每个字母的第一项显示字母标题。
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    private List<SortModel> list;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 列表数据变化时更新
     */
    public void updateListView(List<SortModel> list) {
        // Swaps in the given list reference and redraws.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View holder reuse: a view is inflated once and its two TextViews are cached in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_city_item, null);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) convertView.findViewById(R.id.txt);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: with letters A, A, B, position 1 has section 'A', whose first position is 0, so
        // its header is hidden. Position 2 is the first 'B' and shows one.
        SortModel model = list.get(position);
        // 该字母第一次出现的位置显示字母标题
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(model.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(model.getName());
        return convertView;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }

    /**
     * 该位置城市的排序字母
     */
    @Override
    public int getSectionForPosition(int position) {
        // The section id is the first char's code, so 'A' gives 65. An empty sort letter string
        // would throw here.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 该字母第一次出现的位置，没有时返回 -1
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan on every call, so each getView costs one pass over the list.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section array is offered; only the two lookups above are implemented.
        return null;
    }
}
