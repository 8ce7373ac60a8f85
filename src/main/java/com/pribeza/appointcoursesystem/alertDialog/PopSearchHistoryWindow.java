/*
 * Shows a full-screen popup that lists search-history strings and reports item taps and its own
 * dismissal to an ISearchHistory listener. initView inflates the layout, sets up the window and
 * installs an adapter that reads the arrayList field on every call. changeData swaps that list and
 * refreshes the rows. The last row is drawn taller, centered and gray, and every other row is
 * drawn left-aligned and black with a margin. The popup is not focusable and is set to work
 * alongside the soft keyboard, resizing with it.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.interfaceSelect.ISearchHistory;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.List;

public class PopSearchHistoryWindow extends PopupWindow {
    private Context mContext;
    /**
     * Kept after initView because the adapter inflates its rows with it.
     */
    private LayoutInflater mInflater;

    private ISearchHistory listener;

    private SearchHistoryAdapter adapter;

    // 数据
    private List<String> arrayList;

    public PopSearchHistoryWindow(Context activity, List<String> list) {
        super(activity);
        mContext = activity;
        this.arrayList = list;
        initView();
    }

    private void initView() {
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = mInflater.inflate(
                R.layout.popwndow_search_history_layout, null, false);
        this.setContentView(menuView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setAnimationStyle(R.style.Animation_pop_vertical);
        // Transparent background; because the window fills its parent, taps on the optional
        // outside layout take the place of outside touches for dismissal.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The listener is called without a null check, so setListener must run before the popup
        // can be dismissed.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });

        ListView listview = (ListView) menuView.findViewById(R.id.search_history_list);
        adapter = new SearchHistoryAdapter();
        listview.setAdapter(adapter);

        LinearLayout outside_layout = (LinearLayout) menuView.findViewById(R.id.search_history_outside_layout);
        // The outside layout is looked up optionally; without it the popup has no tap-to-dismiss
        // area.
        if (outside_layout != null) {
            outside_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Replaces the list reference and tells the adapter, which re-reads size and items from the
     * new list.
     */
    public void changeData(List<String> list) {
        arrayList = list;
        adapter.notifyDataSetChanged();
    }

    public void setListener(ISearchHistory listener) {
        this.listener = listener;
    }

    class SearchHistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            SearchHistoryHolder coaseHolder;
            // Rows are recycled: a new row stores its TextView in a holder tag, and a reused row
            // takes it back from the tag.
            if (convertView == null) {
                coaseHolder = new SearchHistoryHolder();
                convertView = mInflater.inflate(R.layout.adapter_search_history_layout, null);
                coaseHolder.textView = (TextView) convertView.findViewById(R.id.search_history_item_text);
                convertView.setTag(coaseHolder);
            }
            else{
                coaseHolder = (SearchHistoryHolder) convertView.getTag();
            }
            final String content = arrayList.get(position);
            if (StringUtils.isNotNullString(content)){
                // Both branches set height, margin, color and gravity, so a recycled row never
                // keeps the other style. With five items, position 4 gets DIMEN_100PX, no margin
                // and centered gray text, and positions 0 to 3 get DIMEN_80PX with a DIMEN_20PX
                // margin.
                if (position == arrayList.size()-1){
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)coaseHolder.textView.getLayoutParams();
                    params.height = (int)mContext.getResources().getDimension(R.dimen.DIMEN_100PX);
                    params.leftMargin = 0;
                    coaseHolder.textView.setLayoutParams(params);
                    coaseHolder.textView.setTextColor(mContext.getResources().getColor(R.color.color_font_gray2));
                    coaseHolder.textView.setGravity(Gravity.CENTER);
                }
                else{
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)coaseHolder.textView.getLayoutParams();
                    params.height = (int)mContext.getResources().getDimension(R.dimen.DIMEN_80PX);
                    params.leftMargin = (int)mContext.getResources().getDimension(R.dimen.DIMEN_20PX);
                    coaseHolder.textView.setLayoutParams(params);
                    coaseHolder.textView.setTextColor(mContext.getResources().getColor(R.color.color_font_black));
                    coaseHolder.textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                }
                coaseHolder.textView.setText(content);

                // A new listener is bound on every call so it carries this row's current position
                // and text.
                coaseHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickItem(position,content);
                    }
                });
            }
            else{
                // A null or empty entry shows no text and removes the listener, so a recycled row
                // cannot report an earlier item.
                coaseHolder.textView.setText("");
                coaseHolder.textView.setOnClickListener(null);
            }

            return convertView;
        }

        class SearchHistoryHolder {
            TextView textView;
        }

    }
}
