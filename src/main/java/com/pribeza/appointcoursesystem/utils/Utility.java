/*
 * Sizes a ListView to the full height of its rows so that it can sit inside a ScrollView without
 * scrolling itself.
 */
package com.pribeza.appointcoursesystem.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView 工具
 */
public class Utility {

    /**
     * 按所有条目的高度之和（加分隔线）设置 ListView 的高度，用于 ScrollView 里的 ListView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) means UNSPECIFIED in both directions, so each row reports its natural
            // height, not its height at the list's actual width.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between rows: 3 rows of 100 px with 2 px dividers give 300 + 2 × 2 =
        // 304. Math.max gives 0 divider height for an empty adapter.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
