/*
 * Lists the teaching modes a course offers as display labels and highlights the one matching a
 * given default. The constructor builds the label list once, adding a mode only when the course
 * has a price string for it. It converts the default mode to its label the same way, so getView
 * can compare labels with equals. Each cell's holder keeps its inflated background and text
 * colors, so a cell that is no longer the default can be put back.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;

import java.util.ArrayList;
import java.util.List;

public class LessonModeAdapter extends BaseAdapter {

    private Context _context;
    /**
     * Labels come in a fixed order: student visit, consult, teacher visit, internet. The list
     * stays empty when the course is null, so getCount is 0.
     */
    private List<String> _lesson_modes = new ArrayList<>();
    /**
     * Stays null when the course is null or no default is given, and then no cell is highlighted.
     */
    private String _defaultMode;

    public LessonModeAdapter(Context context, xxccourse course, String default_mode) {
        _context = context;
        if (null != course) {
            // A mode is offered only when its formatted price passes isNotNullString. Positions
            // therefore shift: with no student visit price, consult is at position 0.
            if (StringUtils.isNotNullString(course.getFmtStudentVisitPrice())) {
                _lesson_modes.add(xxcConstanDefine.LessonMode2CN("student_visit"));
            }
            if (StringUtils.isNotNullString(course.getFmtConsultPrice())) {
                _lesson_modes.add(xxcConstanDefine.LessonMode2CN("consult"));
            }
            if (StringUtils.isNotNullString(course.getFmtTeacherVisitPrice())) {
                _lesson_modes.add(xxcConstanDefine.LessonMode2CN("teacher_visit"));
            }
            if (StringUtils.isNotNullString(course.getFmtInternetPrice())) {
                _lesson_modes.add(xxcConstanDefine.LessonMode2CN("internet"));
            }
            if (StringUtils.isNotNullString(default_mode)) {
                _defaultMode = xxcConstanDefine.LessonMode2CN(default_mode);
            }
        }
    }

    @Override
    public int getCount() {
        return _lesson_modes.size();
    }

    @Override
    public Object getItem(int position) {
        return _lesson_modes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LessonModeCell holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.adapter_courses_lesson_mode_layout, null);
            holder = new LessonModeCell();
            holder._type = (TextView)convertView.findViewById(R.id.text);
            // Saved from the freshly inflated view before any highlighting, so these hold the
            // layout's own look for later resets.
            holder._normalBackground = holder._type.getBackground();
            holder._normalTextColors = holder._type.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (LessonModeCell)convertView.getTag();
        }
        holder._type.setText(_lesson_modes.get(position));
        // For example, a default of "consult" was turned into its label in the constructor, so the
        // cell whose label equals it gets the green frame and green text. Every other cell is
        // reset to the saved look, which clears a highlight left on a recycled cell.
        if (StringUtils.isNotNullString(_defaultMode) && _defaultMode.equals(_lesson_modes.get(position))) {
            holder._type.setBackgroundResource(R.drawable.background_white_bottom_green_57c85d_frame);
            holder._type.setTextColor(_context.getResources().getColor(R.color.color_green));
        } else {
            holder._type.setBackgroundDrawable(holder._normalBackground);
            holder._type.setTextColor(holder._normalTextColors);
        }
        return convertView;
    }

    /**
     * Holds the label view plus its original background and text colors for restoring.
     */
    class LessonModeCell {
        public TextView _type;
        public Drawable _normalBackground;
        public ColorStateList _normalTextColors;
    }
}
