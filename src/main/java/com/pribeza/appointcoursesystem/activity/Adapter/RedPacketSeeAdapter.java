/*
 * Lists the user's red packets read-only: each row shows the source, a state label and icon, the
 * amount, a countdown or status line and the usage note. getView fills a recycled row from the
 * xxcuser_bonus at that position and its bonus_obj.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.MyBaseAdapter;
import com.pribeza.appointcoursesystem.overwrite.CustomTextView;
import com.pribeza.appointcoursesystem.xxcobj.xxcbonus;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser_bonus;

import java.util.ArrayList;

/**
 * @desc 红包列表适配
 */
public class RedPacketSeeAdapter extends MyBaseAdapter<xxcuser_bonus> {

    /**
     * The given list is handed to MyBaseAdapter.add, which holds the items that getItem returns.
     */
    public RedPacketSeeAdapter(Context context, ArrayList<xxcuser_bonus> list) {
        super(context);

        add(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_red_packet_see_layout, parent, false);
        }
        TextView red_packet_name = ViewHolder.get(convertView, R.id.red_packet_name);
        TextView red_packet_state_name = ViewHolder.get(convertView, R.id.red_packet_state_name);
        ImageView red_packet_state_icon = ViewHolder.get(convertView, R.id.red_packet_state_icon);
        CustomTextView red_packet_value = ViewHolder.get(convertView, R.id.red_packet_value);
        TextView red_packet_time_hint = ViewHolder.get(convertView, R.id.red_packet_time_hint);
        TextView red_packet_remark = ViewHolder.get(convertView, R.id.red_packet_remark);

        xxcuser_bonus userBonus = getItem(position);
        // The row is filled only when both the record and its bonus_obj exist.
        if (userBonus != null) {
            xxcbonus bonus = userBonus.getBonus_obj();
            if (bonus != null) {
                red_packet_name.setText(userBonus.getSource());
                // States are tested in the order active, used, overdue, and the first true flag
                // wins, so a record flagged both active and used shows as valid. Only the active
                // state uses the red icon, gray1 text and a remaining-days countdown.
                if (userBonus.isActive()) {
                    red_packet_state_name.setText("有效");
                    red_packet_time_hint.setText("倒计时：还剩" + userBonus.getActive_day() + "天过期");
                    red_packet_state_icon.setImageResource(R.drawable.img_hongbao_red_100x130);
                    red_packet_time_hint.setTextColor(mContext.getResources().getColor(R.color.color_font_gray1));
                    red_packet_remark.setTextColor(mContext.getResources().getColor(R.color.color_font_gray1));
                } else if (userBonus.isUsed()) {
                    red_packet_state_name.setText("已使用");
                    red_packet_time_hint.setText("已使用");
                    red_packet_state_icon.setImageResource(R.drawable.img_hongbao_gray_100x130);
                    red_packet_time_hint.setTextColor(mContext.getResources().getColor(R.color.color_font_gray2));
                    red_packet_remark.setTextColor(mContext.getResources().getColor(R.color.color_font_gray2));
                } else if (userBonus.isOverdue()) {
                    red_packet_state_name.setText("已过期");
                    red_packet_time_hint.setText("已过期");
                    red_packet_state_icon.setImageResource(R.drawable.img_hongbao_gray_100x130);
                    red_packet_time_hint.setTextColor(mContext.getResources().getColor(R.color.color_font_gray2));
                    red_packet_remark.setTextColor(mContext.getResources().getColor(R.color.color_font_gray2));
                } else {
                    red_packet_state_name.setText("");
                    red_packet_time_hint.setText("");
                    red_packet_state_icon.setImageResource(R.drawable.img_hongbao_gray_100x130);
                    red_packet_time_hint.setTextColor(mContext.getResources().getColor(R.color.color_font_gray2));
                    red_packet_remark.setTextColor(mContext.getResources().getColor(R.color.color_font_gray2));
                }

                // getAmountY goes through String.valueOf, so the amount is shown in its default
                // string form with no unit added.
                red_packet_value.setText(String.valueOf(userBonus.getAmountY()));

                // The usage note gets a fixed prefix; the note itself comes from bonus_obj, not
                // from the user record.
                red_packet_remark.setText("使用说明：" + bonus.getUsage());
            }
        }


        return convertView;
    }
}
