/*
 * Binds a list of favorited courses to list rows for an Android list view. It uses one row layout
 * and a view holder stored in each row's tag, so a recycled row skips inflation and view lookups.
 * For each position it copies title, teacher, fee, open count, collect count and subject name into
 * text views, blanking any that are empty. It shows the course image through the supplied image
 * loader, or a gray placeholder when the course has no image name.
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
import com.pribeza.appointcoursesystem.common.ImageOptions;
import com.pribeza.appointcoursesystem.entity.FavoriteCourseBean;
import com.pribeza.appointcoursesystem.utils.ErrorLogger;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

// 收藏中的课程
public class CoursesAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this initial empty list with the caller's list, and getCount,
     * getItem and getView all read from that same list object.
     */
    private ArrayList<FavoriteCourseBean> courses = new ArrayList<>();
    private ImageLoader imageLoader;

    public CoursesAdapter(Context context, ArrayList<FavoriteCourseBean> courses, ImageLoader imageLoader) {
        this.context = context;
        this.courses = courses;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids follow positions rather than courses when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoursesViewHolder viewHolder;
        // Views are inflated and looked up only when there is no recycled row; a recycled row
        // brings back the holder that was stored in its tag here.
        if (convertView == null) {
            viewHolder = new CoursesViewHolder(this);
            convertView = inflater.inflate(R.layout.adapter_favorite_courses_list__layout, null);

            viewHolder.icon = (ImageView) convertView.findViewById(R.id.courses_icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.textView_courses_item_title);
            viewHolder.teacher = (TextView) convertView.findViewById(R.id.textView_courses_item_teacher);
            viewHolder.fee = (TextView) convertView.findViewById(R.id.courses_list_item_fee);
            viewHolder.lookNum = (TextView) convertView.findViewById(R.id.coures_list_item_look_num);
            viewHolder.attentionNum = (TextView) convertView.findViewById(R.id.coures_list_item_look_attention_num);
            viewHolder.type = (TextView) convertView.findViewById(R.id.courses_list_item_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CoursesViewHolder) convertView.getTag();
        }

        // Any exception while binding is logged and swallowed, and the row is still returned with
        // whichever fields were set before the failure.
        try {
            String title = courses.get(position).title;
            if (StringUtils.isNotEmpty(title))
                viewHolder.title.setText(title);
            else
                viewHolder.title.setText("");

            String teacher = courses.get(position).nickname;
            // The teacher name gets the 老师： label in front; with no name the whole text is blank,
            // label included.
            if (StringUtils.isNotEmpty(teacher))
                viewHolder.teacher.setText("老师：" + teacher);
            else
                viewHolder.teacher.setText("");

            String pic = courses.get(position).course_image;
            // A null image name becomes empty and others are trimmed, so " abc " becomes "abc" and
            // the loader requests abc_200_200.jpg from the course image folder on the API server.
            pic = pic == null ? "" : pic.trim();
            if (StringUtils.isEmpty(pic)) {
                // When there is no image name, the placeholder is shown directly and the loader is
                // not called for this row.
                viewHolder.icon.setImageResource(R.drawable.img_nullpic_gray_140x140);
            } else {
                imageLoader.displayImage("http://api.lessons.example:9081/static/course_img/" + pic + "_200_200.jpg", viewHolder.icon, ImageOptions.courseImageOptions());
            }

            String openCount = courses.get(position).course_open_count;
            // These texts are cleared when a field is empty, so a recycled row does not keep
            // its previous value.
            if (StringUtils.isNotEmpty(openCount))
                viewHolder.lookNum.setText(openCount);
            else
                viewHolder.lookNum.setText("");

            String courseFee = courses.get(position).fee;
            if (StringUtils.isNotEmpty(courseFee))
                viewHolder.fee.setText(courseFee);
            else
                viewHolder.fee.setText("");

            String collectCount = courses.get(position).course_collect_amount;
            if (StringUtils.isNotEmpty(collectCount))
                viewHolder.attentionNum.setText(collectCount);
            else
                viewHolder.attentionNum.setText("");

            String subject_name = courses.get(position).subject_name;
            if (StringUtils.isNotEmpty(subject_name))
                viewHolder.type.setText(subject_name);
            else
                viewHolder.type.setText("");
        } catch (Exception e) {
            ErrorLogger.log(e.toString());
        }
        return convertView;
    }

}
