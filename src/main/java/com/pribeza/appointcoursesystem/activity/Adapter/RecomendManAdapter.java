/*
 * Shows recommendation records grouped by date: each outer row is one group, showing the date of
 * its first record above a nested list of that group's users. getView builds a fresh
 * RecomendChildAdapter for the group on every bind and then resizes the nested ListView. The child
 * adapter fills in the avatar, nickname, successful order count and a masked phone number.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.MyBaseAdapter;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.overwrite.CircleImageView;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.Utility;
import com.pribeza.appointcoursesystem.xxcobj.xxcphone;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser_code;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @desc 推荐详情 ： display user_code , support multi user_code , grouped by date
 */
public class RecomendManAdapter extends MyBaseAdapter<ArrayList<xxcuser_code>> {

    /**
     * newData is added once through MyBaseAdapter.add; each inner list becomes one outer row.
     */
    public RecomendManAdapter(Context context, ArrayList<ArrayList<xxcuser_code>> newData) {
        super(context);
        add(newData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_recomend_man_layout, parent, false);
        }
        TextView _item_date = ViewHolder.get(convertView, R.id.recomend_man_item_date);
        ListView _item_list = ViewHolder.get(convertView, R.id.recomend_man_item_list);

        ArrayList<xxcuser_code> mCodeList = getItem(position);
        // Each group must hold at least one element, since get(0) is read unconditionally; only a
        // null first element skips setting the date.
        xxcuser_code bean = mCodeList.get(0);
        if (bean != null) {
            _item_date.setText(bean.getRecommendPatternDate());
        }
        _item_list.setAdapter(new RecomendChildAdapter(mContext, mCodeList));
        // Called after setAdapter so that the height is computed from the new group's rows,
        // because the nested list sits inside another list's row.
        Utility.setListViewHeightBasedOnChildren(_item_list);
        return convertView;
    }

    class RecomendChildAdapter extends MyBaseAdapter<xxcuser_code> {

        public RecomendChildAdapter(Context context, ArrayList<xxcuser_code> data) {
            super(context);
            add(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_recomend_child_layout, parent, false);
            }
            CircleImageView circleImageView = ViewHolder.get(convertView, R.id.recomend_child_icon);
            TextView _user_name = ViewHolder.get(convertView, R.id.recomend_user_name);
            TextView _succed_num = ViewHolder.get(convertView, R.id.recomend_succed_num);
            TextView _phone_num = ViewHolder.get(convertView, R.id.recomend_phone_num);

            xxcuser_code bean = getItem(position);
            if (bean != null && bean.getUser_obj() != null) {
                ImageLoader.getInstance().displayImage(StringUtils.formatString(bean.getUser_obj().getIcon_url()),
                        circleImageView, ImageLoaderUtils.initOptions());

                _user_name.setText(StringUtils.formatString(bean.getUser_obj().getNickname()));
                String orderNum = bean.getUser_obj().getRecommended_buy_88_count();
                // Only the exact string "0" hides the count. The view is INVISIBLE rather than
                // GONE, so the row keeps its layout. Example: "3" shows 成功3单.
                if (orderNum.equals("0")) {
                    _succed_num.setVisibility(View.INVISIBLE);
                } else {
                    _succed_num.setVisibility(View.VISIBLE);
                    _succed_num.setText("成功" + orderNum + "单");
                }
                xxcphone phoneBean = bean.getUser_obj().getAccount_phone();
                if (phoneBean != null) {
                    _phone_num.setVisibility(View.VISIBLE);
                    String phoneNum = phoneBean.getNational_number();
                    // Keeps the first three characters and everything from index 7 on, replacing
                    // indexes 3 to 6 with four stars: "12345678901" becomes "123****8901". A
                    // length of 8 is the minimum for substring(7); shorter or null numbers show
                    // empty text.
                    if (StringUtils.isNotNullString(phoneNum) && phoneNum.length() >= 8) {
                        _phone_num.setText(phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length()));
                    } else {
                        _phone_num.setText("");
                    }
                } else {
                    // A missing phone object hides the number but keeps its space.
                    _phone_num.setVisibility(View.INVISIBLE);
                }
            }

            return convertView;
        }
    }
}
