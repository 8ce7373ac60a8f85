/*
 * Shows a grid of bitmaps, one square cell per list entry, sized so that four cells and their gaps
 * fill the screen width. The constructor reads the display width once. On first use getView
 * inflates a cell, sizes its three image views and caches them in an ItemViewTag; on every call it
 * then binds the bitmap. A null entry is drawn as an add icon, every cell except the last shows a
 * delete overlay, and the cell at index 4 is hidden. changeImage only swaps the list reference, so
 * the caller must call notifyDataSetChanged for the grid to redraw.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.DisplayUtil;
import com.pribeza.appointcoursesystem.utils.ImageUtil;

import java.util.List;

public class NewCourseImageAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Bitmap> BitmapList;
    /**
     * Screen width in pixels, read once in the constructor; cell sizes are derived from it, so a
     * later width change is not picked up.
     */
    private int scrollWith;

    public NewCourseImageAdapter(Context mContext, List<Bitmap> BitmapList) {
        this.mContext = mContext;
        this.BitmapList = BitmapList;
        this.mInflater = LayoutInflater.from(this.mContext);

        scrollWith = DisplayUtil.getWidth(mContext);

    }

    /**
     * Replaces the backing list without notifying observers; getCount and getView read the new
     * list on their next call.
     */
    public void changeImage(List<Bitmap> BitmapList) {
        this.BitmapList = BitmapList;
    }

    @Override
    public int getCount() {
        return this.BitmapList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.BitmapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_grid_image_item, null);
            viewTag = new ItemViewTag((LinearLayout) convertView.findViewById(R.id.grid_image_Frame),
                    (ImageView) convertView.findViewById(R.id.grid_image),
                    (ImageView) convertView.findViewById(R.id.grid_image_del),
                    (ImageView) convertView.findViewById(R.id.grid_image_bg));

            // Cell side = (width - 2 margins of 10dp - 3 gaps of 14dp) / 4. Example: a width of
            // 1080px at density 3 gives margins of 60 and gaps of 126, so (1080 - 126 - 60) / 4 =
            // 223px.
            float density = DisplayUtil.getDensity(mContext);
            float both = (10.f * density) * 2;
            float interspace = (14.f * density) * 3;

            int width = ((int) (scrollWith - interspace - both)) / 4;

            FrameLayout.LayoutParams grid_image = (FrameLayout.LayoutParams) viewTag.grid_image.getLayoutParams();
            grid_image.width = width;
            grid_image.height = width;

            FrameLayout.LayoutParams grid_image_del = (FrameLayout.LayoutParams) viewTag.grid_image_del.getLayoutParams();
            grid_image_del.width = width;
            grid_image_del.height = width;

            FrameLayout.LayoutParams grid_image_bg = (FrameLayout.LayoutParams) viewTag.grid_image_bg.getLayoutParams();
            grid_image_bg.width = width;
            grid_image_bg.height = width;

            viewTag.grid_image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The delete icon is decoded only when a cell is inflated, so recycled cells reuse the
            // bitmap already set on them.
            Bitmap bitmapDel = ImageUtil.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.icon_gallery_del_135x135));
            viewTag.grid_image_del.setImageBitmap(bitmapDel);
            viewTag.grid_image_del.setScaleType(ImageView.ScaleType.CENTER_CROP);

            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        Bitmap bitmap = this.BitmapList.get(position);
        if (bitmap != null) {
            viewTag.grid_image.setImageBitmap(bitmap);
        } else {
            viewTag.grid_image.setImageResource(R.drawable.icon_gallery_add_135x135);
        }
        // Only the last entry hides the delete overlay. Since position + 1 can't exceed the size,
        // one of the two branches always runs and a recycled cell never keeps a stale state.
        if (position + 1 < BitmapList.size()) {
            viewTag.grid_image_del.setVisibility(View.VISIBLE);
        }
        if (position + 1 == BitmapList.size()) {
            viewTag.grid_image_del.setVisibility(View.GONE);
        }

        // The fifth cell (index 4) hides its whole frame whatever its bitmap is; every other index
        // resets the frame to visible, which matters for recycled cells.
        if (position == 4) {
            viewTag.grid_image_Frame.setVisibility(View.GONE);
        } else {
            viewTag.grid_image_Frame.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ItemViewTag {
        protected LinearLayout grid_image_Frame;
        protected ImageView grid_image;
        protected ImageView grid_image_del;
        protected ImageView grid_image_bg;

        public ItemViewTag(LinearLayout grid_image_Frame, ImageView grid_image, ImageView grid_image_del, ImageView grid_image_bg) {
            super();
            this.grid_image_Frame = grid_image_Frame;
            this.grid_image = grid_image;
            this.grid_image_del = grid_image_del;
            this.grid_image_bg = grid_image_bg;
        }
    }
}
