/*
 * Static helper that finds a row's child view by id and caches each result in a SparseArray kept
 * as the row's tag.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用 ViewHolder：把行内子控件缓存在 convertView 的 tag 里，避免反复 findViewById
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        // The first call on a row takes over its tag; any other tag object on the row makes the
        // cast above fail.
        if (views == null) {
            views = new SparseArray<View>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        // A missing id is stored as null and looked up again on every call.
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
