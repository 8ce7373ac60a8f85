/*
 * Drives one column of a filter list whose rows come from one of two sources, chosen by intItem.
 * Mode 1 reads the "name" entry of each map in listMap, and any other mode reads ateList. Mode 0
 * appends a string resource to each entry, mode 2 shows the entry unchanged, and any other mode
 * leaves the row's text as it was. The row at currentIndex is highlighted with one of two color
 * schemes, picked by misleft. changeBackGroud moves the highlight, and changeData swaps the
 * sources and mode; both redraw.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class CoursesFilterAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Chooses the color scheme; it is set once in the constructor and changeData does not change
     * it.
     */
    private boolean misleft;
    private List<String> ateList;
    private List<Map<String, Object>> listMap;
    /**
     * Position of the highlighted row, starting at the first. It is not range-checked, so a value
     * past the end highlights no row.
     */
    private int currentIndex = 0;
    /**
     * Source selector: 1 means listMap, anything else ateList. getCount, getItem and getView all
     * branch on it, so the list that is counted is the same one that is indexed.
     */
    private int intItem;

    public CoursesFilterAdapter(Context context, List<String> ateList,
                         List<Map<String, Object>> listMap, int intItem,boolean isleft) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.ateList = ateList;
        this.listMap = listMap;
        this.intItem = intItem;
        misleft = isleft ;
    }

    /**
     * Sources and mode change together before the redraw. currentIndex is kept, so the highlight
     * stays at the same position in the new data.
     */
    public void changeData(List<String> ateList,
                           List<Map<String, Object>> listMap, int intItem) {
        this.ateList = ateList;
        this.listMap = listMap;
        this.intItem = intItem;
        this.notifyDataSetChanged();
    }

    public void changeBackGroud(int currentIndex) {
        this.currentIndex = currentIndex;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int countSize = 0;
        // For example, with 4 maps and 10 strings, intItem 1 gives 4 rows, while 0 or 2 gives 10.
        if (intItem == 1) {
            countSize = listMap.size();
        } else {
            countSize = ateList.size();
        }
        return countSize;
    }

    @Override
    public Object getItem(int position) {
        Object object;
        if (intItem == 1) {
            object = listMap.get(position);
        } else {
            object = ateList.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        if (convertView == null) {
            viewTag = new ItemViewTag();
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // applied.
            convertView = mInflater.inflate(R.layout.adapter_course_list_layout, null);

            viewTag.textItem = (TextView) convertView
                    .findViewById(R.id.text_Item);
            viewTag.linearbg=(LinearLayout) convertView.findViewById(R.id.listview_item_linearbg);
            convertView.setTag(viewTag);

        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        if (intItem == 1) {
            // Concatenating with "" turns the map value into a String, and a missing "name" key
            // becomes the text "null" before formatString sees it.
            viewTag.textItem.setText(StringUtils.formatString(""
                    + listMap.get(position).get("name")));
        } else if (intItem == 0) {
            // Appends the text of the string resource text_1_7v3_2 after each entry.
            viewTag.textItem.setText(StringUtils.formatString(ateList
                    .get(position)) + mContext.getResources().getString(R.string.text_1_7v3_2));
        }else if(intItem==2){
            viewTag.textItem.setText(StringUtils.formatString(ateList.get(position)));
        }
        // Each branch sets both background and text color, since a recycled row may carry another
        // position's highlight. The left scheme gives the selected row white with red text and
        // others rouge_ash with gray. The other scheme gives the selected row pinkcolor with red
        // and others white with gray.
        if(misleft){
            if (currentIndex == position) {
                viewTag.linearbg.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.white));
                viewTag.textItem
                        .setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                viewTag.linearbg.setBackgroundColor(mContext.getResources().getColor(R.color.rouge_ash));
                viewTag.textItem.setTextColor(this.mContext.getResources().getColor(R.color.color_grayness_map));
            }
        }
       else{
            if (currentIndex == position) {
                viewTag.linearbg.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.pinkcolor));
                viewTag.textItem
                        .setTextColor(mContext.getResources().getColor(R.color.red));

            } else {
                viewTag.linearbg.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.white));
                viewTag.textItem
                        .setTextColor(mContext.getResources().getColor(R.color.color_grayness_map));
            }
        }

        return convertView;
    }

    class ItemViewTag {
        protected TextView textItem;
        protected LinearLayout linearbg;

    }
}
