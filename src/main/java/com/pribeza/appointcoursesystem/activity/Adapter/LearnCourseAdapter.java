/*
 * Binds course records to list rows for an Android list view. It reuses the favorites row layout
 * and also fills a state icon and a distance text. A view holder kept in each row's tag avoids
 * repeated inflation and lookups. setCourses swaps in a new list and placeholder flag and then
 * asks the list to redraw. getView reads every field through null-to-empty checks, so a recycled
 * row never keeps text from the course it showed before.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.helper.SelectStatusHelper;
import com.pribeza.appointcoursesystem.common.ImageOptions;
import com.pribeza.appointcoursesystem.entity.CourseBean;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class LearnCourseAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CourseBean> courses;
    private ImageLoader imageLoader;
    /**
     * When true, each row with an image name is first set to the gray placeholder and then loaded,
     * so the picture left in a recycled row is not shown while the new image loads.
     */
    private boolean showPlaceholder;

    public LearnCourseAdapter(Context context, ArrayList<CourseBean> courses, ImageLoader imageLoader) {
        this.context = context;
        this.courses = courses;
        this.inflater = LayoutInflater.from(this.context);
        this.imageLoader = imageLoader;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list; getItem returns
     * the same course.
     */
    public CourseBean getCourse(int position) {
        return courses.get(position);
    }

    /**
     * Replaces the list reference and the placeholder flag together, then notifies the view so
     * every visible row is rebound with the new data.
     */
    public void setCourses(ArrayList<CourseBean> courses, boolean showPlaceholder) {
        this.courses = courses;
        this.showPlaceholder = showPlaceholder;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return getCourse(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LearnCourseViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new LearnCourseViewHolder(this);
            // Uses the same row layout as the favorites list; this adapter additionally looks up
            // the state icon and distance views in it.
            convertView = inflater.inflate(R.layout.adapter_favorite_courses_list__layout,null);

            viewHolder.icon= (ImageView) convertView.findViewById(R.id.courses_icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.textView_courses_item_title);
            viewHolder.teacher = (TextView) convertView.findViewById(R.id.textView_courses_item_teacher);
            viewHolder.fee = (TextView) convertView.findViewById(R.id.courses_list_item_fee);
            viewHolder.state = (ImageView) convertView.findViewById(R.id.courses_list_item_state);
            viewHolder.lookNum = (TextView) convertView.findViewById(R.id.coures_list_item_look_num);
            viewHolder.attentionNum = (TextView) convertView.findViewById(R.id.coures_list_item_look_attention_num);
            viewHolder.type = (TextView) convertView.findViewById(R.id.courses_list_item_type);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.courses_list_item_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LearnCourseViewHolder) convertView.getTag();
        }

        try {
            String title = StringUtils.nullToEmpty(courses.get(position).course_name);
            if (StringUtils.isNotEmpty(title))
                viewHolder.title.setText(title);
            else
                viewHolder.title.setText("");

            // Unlike the title, an empty teacher keeps the 老师： label with nothing after it.
            String name = StringUtils.nullToEmpty(courses.get(position).teacher);
            if (StringUtils.isNotEmpty(name))
                viewHolder.teacher.setText("老师：" + name);
            else
                viewHolder.teacher.setText("老师：");

            String pic = StringUtils.nullToEmpty(courses.get(position).image).trim();
            if (StringUtils.isEmpty(pic)) {
                viewHolder.icon.setImageResource(R.drawable.img_nullpic_gray_140x140);
            } else {
                if (showPlaceholder)
                    viewHolder.icon.setImageResource(R.drawable.img_nullpic_gray_140x140);
                imageLoader.displayImage("http://api.lessons.example:9081/static/course_img/" + pic + "_200_200.jpg", viewHolder.icon, ImageOptions.courseImageOptions());
            }

            // These three fields are written without a check because nullToEmpty turns null into
            // an empty string, which clears text left over from a recycled row.
            viewHolder.fee.setText(StringUtils.nullToEmpty(courses.get(position).fee));
            viewHolder.lookNum.setText(StringUtils.nullToEmpty(courses.get(position).course_open_count));
            viewHolder.attentionNum.setText(StringUtils.nullToEmpty(courses.get(position).course_collect_amount));

            String subject_name = courses.get(position).subject_name;
            if (StringUtils.isNotEmpty(subject_name)) {
                // Names longer than 5 characters keep their first 4 plus "..". A 6-character name
                // shows 4 characters and "..", while a 5-character name is shown whole. An empty
                // name clears the view.
                if (subject_name.length() > 5)
                    viewHolder.type.setText(subject_name.substring(0, 4) + "..");
                else
                    viewHolder.type.setText(subject_name);
            } else {
                viewHolder.type.setText("");
            }

            // The state text must parse as an integer; a non-numeric value throws inside the try,
            // so the exception is logged and the distance below is not updated for that row.
            if (StringUtils.isNotEmpty(courses.get(position).state)) {
                viewHolder.state.setVisibility(View.VISIBLE);
                SelectStatusHelper.showState(viewHolder.state, Integer.parseInt(courses.get(position).state));
            } else {
                // INVISIBLE rather than GONE, so the row layout keeps the icon's space when there
                // is no state.
                viewHolder.state.setVisibility(View.INVISIBLE);
            }

            // A negative distance clears the text; zero or more is passed to
            // StringUtils.formatDistance for display.
            if (courses.get(position).distance >= 0) {
                viewHolder.distance.setText(StringUtils.formatDistance(courses.get(position).distance));
            } else {
                viewHolder.distance.setText("");
            }
        } catch (Exception e) {
            ErrorLogger.log(e.toString());
        }
        return convertView;
    }
}
