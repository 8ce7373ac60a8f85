/*
 * Lists course summaries, one row per xxccourse_summary, in the order of the held list. The first
 * inflation of a row looks up its child views and stores them in a holder in the row's tag, and
 * recycled rows read the holder back. The cover is requested as a thumbnail URL built by ImageUtil
 * from two dimension resources and loaded asynchronously by the shared ImageLoader. changedata
 * swaps the list and redraws.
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
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.Logs;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse_summary;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CourseListAdapter extends BaseAdapter {
    /**
     * Held by reference and replaced whole by changedata; the adapter does not copy it.
     */
    private ArrayList<xxccourse_summary> _course_summary_list;

    private LayoutInflater mInflater;
    private Context mContext;
    private ImageLoader imageLoader;

    public CourseListAdapter(Context context, ArrayList<xxccourse_summary> _course_summary_list) {
        mContext = context;
        this._course_summary_list = _course_summary_list;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Notifying after the swap makes the ListView re-read the count and rebind the visible rows.
     */
    public void changedata( ArrayList<xxccourse_summary> _course_summary_list ){
        this._course_summary_list = _course_summary_list ;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _course_summary_list.size();
    }

    @Override
    public Object getItem(int position) {
        return _course_summary_list.get( position) ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoursesHolder holder;

        if(convertView == null){
            holder = new CoursesHolder();
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // applied.
            convertView = mInflater.inflate(R.layout.adapter_search_course_cell, null);
            holder.coursesIcon = (ImageView)convertView.findViewById(R.id.courses_icon);
            holder.coursesTitle = (TextView)convertView.findViewById(R.id.textView_courses_item_title);
            holder.coursesTeacher = (TextView)convertView.findViewById(R.id.textView_courses_item_teacher);
            holder.coursesFee = (TextView)convertView.findViewById(R.id.courses_list_item_fee);
            holder.couresLookNum = (TextView)convertView.findViewById(R.id.coures_list_item_look_num);
            holder.couresAttentionNum = (TextView)convertView.findViewById(R.id.coures_list_item_look_attention_num);
            holder.coursesType = (TextView) convertView.findViewById(R.id.courses_list_item_type);
            convertView.setTag(holder);
        }else{
            holder = (CoursesHolder) convertView.getTag();
        }

        // An exception here is logged and binding stops. No field is cleared, so views not yet set
        // keep what a recycled row held.
        try{

            xxccourse_summary course = this._course_summary_list.get(position);

            holder.coursesTitle.setText(course.getTitle());
            holder.coursesTeacher.setText(course.getOwner_name());

            String image_URL = course.getConver_url();
            // ImageUtil builds the thumbnail URL from the cover URL and two dimension resource
            // ids, both DIMEN_200PX.
            imageLoader.displayImage(ImageUtil.getThumbnailRes1e( mContext , image_URL ,  R.dimen.DIMEN_200PX, R.dimen.DIMEN_200PX) , holder.coursesIcon, ImageLoaderUtils.initOptions());
            holder.coursesFee.setText(course.getDisplay_price_num());
            holder.couresLookNum.setText(course.getDisplay_view_count());
            holder.couresAttentionNum.setText(course.getBookmark_count());
            // The view held as coursesType receives the comment count.
            holder.coursesType.setText(course.getComment_count());


        }catch( Exception e ){
            Logs.e(e.toString());
        }


        return convertView;
    }

    class CoursesHolder{
        ImageView coursesIcon; //图标
        TextView coursesTitle; //标题
        TextView coursesTeacher; //老师
        TextView coursesFee; //费用
        TextView couresLookNum; //查看人数
        TextView couresAttentionNum; //关注人数
        TextView coursesType; //课程类型

    }
}
