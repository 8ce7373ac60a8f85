/*
 * Draws lesson time cells and rings those whose flag is set in a BitSet64 of selected times, in a
 * color picked by the screen type given to the constructor. Each cell's selected state records
 * what the cell currently shows, so getView restyles a cell only when the flag and that state
 * disagree. The label list and the bit set are stored by reference, so a redraw reads whatever
 * they hold at that moment.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.BitSet64;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;

import java.util.List;

public class LessonTimeSettingAdapter extends BaseAdapter {

    /**
     * Screen types, used only to choose the ring color. Course detail and search filter use green,
     * demand uses orange, and any other value uses blue.
     */
    public static final int ActivityType_Any = 0;   //全部
    public static final int ActivityType_CourseDetail = 1;  //详情
    public static final int ActivityType_Demand = 2;    //发需求
    public static final int ActivityType_SearchFiltrate = 3;    //找课筛选

    private Context _context;
    private List<String> _lesson_time_type_list;
    /**
     * Checked per position through xxccourse.check_selected_lesson_time_flags, so each cell's
     * index is also its flag index.
     */
    private BitSet64 _selected_lesson_time_flags;
    private int _activity_type_flag = ActivityType_Any;
    /**
     * The background of the first inflated cell, kept as a ConstantState so each reset gets its
     * own new drawable rather than sharing one instance.
     */
    private Drawable.ConstantState _default_text_background;

    public LessonTimeSettingAdapter(Context context, List<String> lesson_time_type_list,
                                    BitSet64 selected_lesson_time_flags,
                                    int activity_type_flag) {
        _context = context;
        _lesson_time_type_list = lesson_time_type_list;
        _selected_lesson_time_flags = selected_lesson_time_flags;
        _activity_type_flag = activity_type_flag;
    }

    @Override
    public int getCount() {
        return _lesson_time_type_list.size();
    }

    @Override
    public Object getItem(int position) {
        return _lesson_time_type_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PointHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.adapter_detail_courses_time_layout, null);
            holder = new PointHolder((TextView)convertView.findViewById(R.id.text));
            // Captured once, from the first cell that has a background, and reused for every later
            // cell.
            if (_default_text_background == null && holder.text.getBackground() != null) {
                _default_text_background = holder.text.getBackground().getConstantState();
            }
            convertView.setTag(holder);
        } else {
            holder = (PointHolder) convertView.getTag();
        }
        // Only cells that are not yet selected and whose flag is set get styled. Selected cells
        // whose flag is not set go back to the inflated background and are deselected.
        if (!holder.text.isSelected() &&
                xxccourse.check_selected_lesson_time_flags(_selected_lesson_time_flags, position)) {
            if (ActivityType_CourseDetail == _activity_type_flag) {
                //course detail
                holder.text.setBackgroundResource(R.drawable.background_ring360_green);
                holder.text.setSelected(true);
            } else if (ActivityType_SearchFiltrate == _activity_type_flag) {
                //search filtrate
                holder.text.setBackgroundResource(R.drawable.background_ring360_green);
                holder.text.setSelected(true);
            } else if (ActivityType_Demand == _activity_type_flag) {
                //demands
                holder.text.setBackgroundResource(R.drawable.background_ring360_orange);
                holder.text.setSelected(true);
            } else {
                //default
                holder.text.setBackgroundResource(R.drawable.background_ring360_blue);
                holder.text.setSelected(true);
            }
        } else if (holder.text.isSelected() &&
                !xxccourse.check_selected_lesson_time_flags(_selected_lesson_time_flags, position)) {
            // When no cell had a background, this is null and the background is cleared.
            holder.text.setBackgroundDrawable(_default_text_background == null
                    ? null : _default_text_background.newDrawable());
            holder.text.setSelected(false);
        }
        return convertView;
    }
}
