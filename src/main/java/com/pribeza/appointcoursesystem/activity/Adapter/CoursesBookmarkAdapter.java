/*
 * Lists bookmarked courses. Each xxcbookmark_course wraps an xxccourse, and a row shows that
 * course's title, owner nickname, cover thumbnail, price and its view, bookmark and comment
 * counts. Rows use the course search cell layout and keep their child views in a holder stored in
 * the row's tag. changedata replaces the bookmark list and redraws. A row that fails to bind is
 * blanked, so it does not keep text or a cover from an earlier position.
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
import com.pribeza.appointcoursesystem.xxcobj.xxcbookmark_course;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CoursesBookmarkAdapter extends BaseAdapter {

    private static final String TAG = "CoursesAdapter";
    /**
     * Held by reference; changedata replaces it whole.
     */
    private ArrayList<xxcbookmark_course> _bookmaeks;

    private LayoutInflater mInflater;
    private Context mContext;
    private ImageLoader imageLoader;

    public CoursesBookmarkAdapter(Context context, ArrayList<xxcbookmark_course> bookmarks ) {
        mContext = context;
        this._bookmaeks = bookmarks;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * The new list is kept by reference, and notifying makes the ListView re-read the count and
     * rebind the visible rows.
     */
    public void changedata( ArrayList<xxcbookmark_course> _course_summary_list ){
        this._bookmaeks = _course_summary_list ;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _bookmaeks.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bookmark wrapper, not the course inside it.
        return  _bookmaeks.get( position) ;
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
            holder.courses_list_item_distance =  (TextView) convertView.findViewById(R.id.courses_list_item_distance);
            convertView.setTag(holder);
        }else{
            holder = (CoursesHolder) convertView.getTag();
        }

        // Failures, including a bookmark whose getCourse() returns null, are logged. The row's
        // fields are then cleared.
        try{

            xxccourse course = this._bookmaeks.get(position).getCourse();

            holder.coursesTitle.setText( course.getTitle());
            holder.coursesTeacher.setText( course.getOwner_nickname());

            String image_URL = course.getCoverURL();
            // Loads with ImageLoaderUtils.initOptionsDetails rather than initOptions.
            imageLoader.displayImage( ImageUtil.getThumbnailRes1e( mContext , image_URL , R.dimen.DIMEN_200PX, R.dimen.DIMEN_200PX), holder.coursesIcon, ImageLoaderUtils.initOptionsDetails());

            holder.coursesFee.setText( course.getDisplay_price());
            // Counts go through String.valueOf so setText gets text; a bare int would be read by
            // TextView as a string resource id.
            holder.couresLookNum.setText(String.valueOf(course.getDisplay_view_count()));
            holder.couresAttentionNum.setText(String.valueOf(course.getBookmark_count()));
            holder.coursesType.setText(String.valueOf(course.getComment_count()));


        }catch( Exception e ){
            Logs.e(e.toString());
            holder.coursesTitle.setText("");
            holder.coursesTeacher.setText("");
            holder.coursesFee.setText("");
            holder.couresLookNum.setText("");
            holder.couresAttentionNum.setText("");
            holder.coursesType.setText("");
            // Cancelling the pending load first keeps an earlier request from finishing later and
            // putting an old cover back on the blank row.
            imageLoader.cancelDisplayTask(holder.coursesIcon);
            holder.coursesIcon.setImageDrawable(null);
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
        TextView courses_list_item_distance;//距离

    }
}
