/*
 * Shows course detail content as rows that pair the photo and the text at the same index, so row i
 * shows photos[i] and contents[i] where each exists. The row count is the longer of the two lists,
 * and a row past the end of either list hides that part. Each photo is requested at a width taken
 * from a dimension resource and given its height from photoHeights. The shared ImageLoader then
 * loads it asynchronously.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcphoto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CourseDetailsContentAdapter extends BaseAdapter {

    private ArrayList<xxcphoto> photos;
    private ArrayList<String> contents;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private Context mContext;
    private ArrayList<Integer> photoHeights;

    /**
     * photoHeights holds one pixel height per photo, by the same index, so it must be at least as long as
     * photos.
     */
    public CourseDetailsContentAdapter(Context context, ArrayList<xxcphoto> photos, ArrayList<String> contents,ArrayList<Integer> photoHeights) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.photos = photos;
        this.contents = contents;
        this.photoHeights = photoHeights;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // For example, 3 photos and 5 texts give 5 rows, and rows 3 and 4 show text only.
        int countsize = photos.size() >= contents.size() ? photos.size() : contents.size();
        return countsize;
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed; callers work from the position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHodler viewHodler = null;
        // The holder caches both child views in the tag so recycled rows skip the lookups.
        if (convertView == null) {
            viewHodler = new ViewHodler();
            convertView = mInflater.inflate(R.layout.adapter_course_detail_content_layout, viewGroup, false);
            viewHodler.imageView = (ImageView) convertView.findViewById(R.id.adapter_course_detail_image);
            viewHodler.textView = (TextView) convertView.findViewById(R.id.adapter_course_detail_text);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        //设置图片URL
        if (photos.size() > i) {

            // Width in pixels from the dimension resource, cut to an int.
            int w = (int) this.mContext.getResources().getDimension(R.dimen.DIMEN_600PX);
            // The width goes after "@" and is followed by "w"; if the dimension resolves to 600,
            // the URL ends in "@600w".
            String imageUrl = photos.get(i).getUrl() + "@" + w + "w";
            // The new params copy the current ones, so only the height changes. The height is
            // fixed before loading starts.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(viewHodler.imageView.getLayoutParams());
            linearParams.height = photoHeights.get(i);
            viewHodler.imageView.setLayoutParams(linearParams);
            imageLoader.displayImage(imageUrl, viewHodler.imageView, ImageLoaderUtils.initOptions());
            // Both branches set visibility explicitly, because a recycled row may still hold the
            // other state from an earlier position.
            viewHodler.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHodler.imageView.setVisibility(View.GONE);
        }

        //设置文本
        if (contents.size() > i) {
            String contentText = contents.get(i);
            // Text that StringUtils.isNotNullString rejects hides the text view instead of showing
            // it.
            if (StringUtils.isNotNullString(contentText)) {

                viewHodler.textView.setText(contentText);
                viewHodler.textView.setVisibility(View.VISIBLE);
            } else {
                viewHodler.textView.setVisibility(View.GONE);
            }
        } else {
            viewHodler.textView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHodler {
        ImageView imageView;
        TextView textView;
    }
}
