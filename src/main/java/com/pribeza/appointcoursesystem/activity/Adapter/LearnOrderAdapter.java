/*
 * Binds a list of xxcorder entries to rows of adapter_learn_order_layout. getView inflates a row
 * once, caches its child views in a LearnOrderHolder stored as the view tag, and on each call
 * refills those views in three levels: from the order, then from its course detail, then from that
 * detail's course snapshot. Each level is filled only when it is non-null. changeData swaps in a
 * shallow copy of a new list and asks the list view to redraw, while the constructor keeps the
 * caller's list itself.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse_snapshot;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder_course;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class LearnOrderAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Set by reference in the constructor but replaced by a copy in changeData. After changeData,
     * edits to the caller's list are not seen until changeData is called again.
     */
    private ArrayList<xxcorder> _arrayList;
    /**
     * The image loader's shared singleton, used only for the course cover image.
     */
    private ImageLoader imageLoader;

    public LearnOrderAdapter(Context context, ArrayList<xxcorder> arrayList) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        _arrayList = arrayList;
        imageLoader = ImageLoader.getInstance();
    }

    public void changeData(ArrayList<xxcorder> arrayList) {
        // clone gives a shallow copy, so the list is new but the xxcorder objects are shared.
        // notifyDataSetChanged then makes the list view call getCount and getView again.
        _arrayList = (ArrayList<xxcorder>) arrayList.clone();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return _arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow an order if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LearnOrderHolder holder = null;
        // Child views are inflated and looked up only for a fresh row. Recycled rows reuse the
        // holder saved in the tag, which avoids calling findViewById on every bind.
        if (convertView == null) {
            holder = new LearnOrderHolder();
            convertView = mInflater.inflate(R.layout.adapter_learn_order_layout, null);
            holder.teacher_name = (TextView) convertView.findViewById(R.id.teacher_name_content_txt);
            holder.order_state = (TextView) convertView.findViewById(R.id.order_info_state);
            holder.course_image = (ImageView) convertView.findViewById(R.id.teach_course_image);
            holder.course_name = (TextView) convertView.findViewById(R.id.teach_course_name);
            holder.course_time_txt = (TextView) convertView.findViewById(R.id.course_time_txt);
            holder.lesson_type_txt = (TextView) convertView.findViewById(R.id.lesson_type_txt);
            holder.lesson_mode_txt = (TextView) convertView.findViewById(R.id.lesson_mode_txt);
            holder.price_txt = (TextView) convertView.findViewById(R.id.course_count_price_txt);
            holder.lesson_num = (TextView) convertView.findViewById(R.id.course_count_lesson_num);
            holder.real_price = (TextView) convertView.findViewById(R.id.course_real_price_content_txt);
            holder._mark = convertView.findViewById(R.id.order_info_mark);
            // These two visibility settings are the same for every row, so they are done once at
            // inflate time and stay through recycling.
            holder.order_state.setVisibility(View.VISIBLE);
            RelativeLayout call_layout = (RelativeLayout) convertView.findViewById(R.id.call_layout);
            call_layout.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (LearnOrderHolder) convertView.getTag();
        }
        xxcorder bean = _arrayList.get(position);
        if (bean != null) {
            // Amounts are shown with a yuan sign prefix, and the number text comes already
            // formatted from the order.
            holder.real_price.setText("￥" + bean.getFmtActualAmount());
            ToolsUtils.setOrderListStateColor(holder.order_state, bean.getStatus());
            holder.order_state.setText(xxcConstanDefine.OrderStatus2CN(bean));
            // The unread mark is set both ways because a recycled row may still show the previous
            // order's mark.
            if (bean.getStudent_unread_flag()) {
                holder._mark.setVisibility(View.VISIBLE);
            } else {
                holder._mark.setVisibility(View.GONE);
            }
            xxcorder_course courseOrder = bean.getObj_type_details_course();
            if (courseOrder != null) {
                holder.lesson_mode_txt.setText(courseOrder.getTeach_method_cn());
                holder.price_txt.setText("￥" + courseOrder.getFmtCourseHourPrice());
                xxccourse_snapshot course_info = courseOrder.getCourse_snapshot_obj();
                if (course_info != null) {
                    holder.teacher_name.setText(course_info.getOwner_nickname());
                    String course_icon = course_info.getCoverURL();
                    // The cover URL is turned into a thumbnail request, using the 100px dimension
                    // resource for both width and height, before it is loaded into the image view.
                    imageLoader.displayImage(
                            ImageUtil.getThumbnailRes1e(mContext, course_icon, R.dimen.DIMEN_100PX, R.dimen.DIMEN_100PX),
                            holder.course_image, ImageLoaderUtils.initOptions());
                    holder.course_name.setText(course_info.getTitle());
                    // The period is put into a per-lesson minutes label through %d, so getPeriod
                    // must give an integer type. For example, 45 yields the label with 45 minutes.
                    String course_hour_content = String.format("每课时%d分钟", course_info.getPeriod());
                    holder.course_time_txt.setText(course_hour_content);
                    holder.lesson_type_txt.setText(course_info.getClassmate_type_cn());
                    holder.lesson_num.setText(String.valueOf(course_info.getLesson_count()));
                }
            }
        }
        return convertView;
    }

    /**
     * Per-row cache of child views, kept as the row's tag so a recycled row skips the lookups.
     */
    class LearnOrderHolder {
        TextView order_state, teacher_name, course_name, course_time_txt,
                lesson_mode_txt, lesson_type_txt, real_price, price_txt, lesson_num;
        ImageView course_image;
        View _mark;
    }
}
