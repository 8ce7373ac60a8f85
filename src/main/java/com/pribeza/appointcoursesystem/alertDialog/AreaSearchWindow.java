/*
 * Shows a full-screen popup holding a list of area strings drawn by AreaListAdapter. The
 * constructor builds everything at once, so the list, its adapter and the close-on-tap handler
 * exist before any caller uses the window. changeData later swaps the strings, and setListener
 * hands the ISearchArea callback to the adapter, which delivers the user's selection.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.AreaListAdapter;
import com.pribeza.appointcoursesystem.interfaceSelect.ISearchArea;

import java.util.List;

/**
 * 弹出框
 */
public class AreaSearchWindow extends PopupWindow {
    private Context mContext;
    private List<String> arrayList;
    private LayoutInflater mInflater;
    ListView listview;
    ISearchArea listener;
    AreaListAdapter adapter;

    public AreaSearchWindow(Context context, List<String> arrayList) {
        mContext = context;
        this.arrayList = arrayList;
        initView();
    }

    /**
     * The content is sized MATCH_PARENT both ways on a transparent background, so the space around
     * the list belongs to the layout's own outer region rather than to a dimmed backdrop.
     */
    private void initView() {
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = mInflater.inflate(R.layout.popwndow_area_search_layout,
                null,
                false);
        setContentView(menuView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.Animation_pop_vertical);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);
        setFocusable(false);

        // Lets the soft keyboard appear while the popup is up and resizes the layout around it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        listview = (ListView) menuView.findViewById(R.id.area_search_list);
        adapter = new AreaListAdapter(mContext, arrayList);
        listview.setAdapter(adapter);
        LinearLayout outside_layout = (LinearLayout) menuView.findViewById(
                R.id.area_search_outside_layout);
        // Since the popup covers the whole screen, tapping this outer layout is how the user
        // closes it.
        outside_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The adapter built in initView normally exists, so the usual path is updateData; the else
     * branch builds and attaches a new adapter.
     */
    public void changeData(List<String> arrayList){
        this.arrayList = arrayList;
        if (adapter != null){
            adapter.updateData(arrayList);
        }else{
            adapter = new AreaListAdapter(mContext, arrayList);
            listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * initView always creates the adapter, so this can be called straight after construction.
     */
    public void setListener(ISearchArea listener){
        this.listener = listener;
        adapter.setListener(listener);
    }
}
