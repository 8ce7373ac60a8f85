/*
 * Lets the user pick at most one red packet to apply. Position 0 is a header row showing how many
 * packets are usable, taken from the shared wallet in xxcDataManager; positions 1 and up map to
 * listDatas at position - 1. Tapping a packet toggles its ischeck flag and clears all the others,
 * records the chosen id in _sel_id (0 for none), reports it through IrefreshPage and redraws.
 * setIrefreshPage should be called before the first tap, because a null listener is simply
 * skipped.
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
import com.pribeza.appointcoursesystem.interfaceSelect.IrefreshPage;
import com.pribeza.appointcoursesystem.overwrite.CustomTextView;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcbonus;
import com.pribeza.appointcoursesystem.xxcobj.xxcmy_wallet;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser_bonus;

import java.util.ArrayList;

/**
 * @desc 红包使用 ： 单选
 */
public class RedPacketUseAdapter extends BaseAdapter {

    /**
     * View types: the header uses 0 and packet rows use 1, matching getViewTypeCount's 2, so a
     * recycled view always carries the holder type its tag is cast to.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<xxcuser_bonus> listDatas;

    /**
     * Id of the selected packet, or 0 when none is selected. It starts from the id given to the
     * constructor and is changed only by taps. The check icons follow each record's ischeck flag,
     * not this field.
     */
    private int _sel_id = 0;
    private IrefreshPage irefreshPage;

    public RedPacketUseAdapter(Context context, ArrayList<xxcuser_bonus> list, int sel_id) {

        mContext = context;
        _sel_id = sel_id;

        listDatas = list;
        mInflater = LayoutInflater.from(mContext);
    }

    // 用来刷新数据
    public void updateData(ArrayList<xxcuser_bonus> set) {
        listDatas = set;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the header, so an empty list still yields a count of 1.
        return listDatas.size() + 1;
    }

    /**
     * 返回数据时，需要空出第一个位置，故position需要-1
     *
     * @param position position
     * @return object
     */
    @Override
    public Object getItem(int position) {
        return position == 0 ? null : listDatas.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_CONTENT;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadViewHodler headViewHodler = null;
        ContentViewHodler contentViewHodler = null;
        int type = getItemViewType(position);
        // The first use of a row inflates the layout for its type and stores the holder as the
        // tag; later binds reuse that tag.
        if (convertView == null) {    //  convertView为null的时候初始化标签
            switch (type) {
                case TYPE_HEAD:
                    headViewHodler = new HeadViewHodler();
                    convertView = mInflater.inflate(R.layout.adapter_redpacket_coupon_num_layout, parent, false);
                    initHeadView(headViewHodler, convertView);
                    convertView.setTag(headViewHodler);
                    break;
                case TYPE_CONTENT:
                    contentViewHodler = new ContentViewHodler();
                    convertView = mInflater.inflate(R.layout.adapter_red_packet_use_layout, parent, false);
                    initContentView(contentViewHodler, convertView);
                    convertView.setTag(contentViewHodler);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_HEAD:
                    headViewHodler = (HeadViewHodler) convertView.getTag();
                    break;
                case TYPE_CONTENT:
                    contentViewHodler = (ContentViewHodler) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_HEAD:
                setHeadView(headViewHodler);
                break;
            case TYPE_CONTENT:
                // Content rows are bound with position - 1 so they index listDatas directly: list
                // position 3 shows listDatas[2].
                setContentView(contentViewHodler, position - 1);
                break;
        }

        return convertView;
    }

    private void initHeadView(HeadViewHodler headViewHodler, View convertView) {
        headViewHodler.numStr = (TextView) convertView.findViewById(R.id.red_packet_usenum);
    }

    private void initContentView(ContentViewHodler contentViewHodler, View convertView) {

        contentViewHodler.red_packet_check = (ImageView) convertView.findViewById(R.id.red_packet_check);
        contentViewHodler.red_packet_name = (TextView) convertView.findViewById(R.id.red_packet_name);
        contentViewHodler.red_packet_state_name = (TextView) convertView.findViewById(R.id.red_packet_state_name);
        contentViewHodler.red_packet_state_icon = (ImageView) convertView.findViewById(R.id.red_packet_state_icon);
        contentViewHodler.red_packet_value = (CustomTextView) convertView.findViewById(R.id.red_packet_value);
        contentViewHodler.red_packet_time_hint = (TextView) convertView.findViewById(R.id.red_packet_time_hint);
        contentViewHodler.red_packet_remark = (TextView) convertView.findViewById(R.id.red_packet_remark);
        contentViewHodler.red_packet_layout = (LinearLayout) convertView.findViewById(R.id.red_packet_layout);
    }

    private void setContentView(ContentViewHodler contentViewHodler, final int position) {

        xxcuser_bonus userBonus = listDatas.get(position);
        if (userBonus != null) {
            xxcbonus bonus = userBonus.getBonus_obj();
            if (bonus != null) {
                contentViewHodler.red_packet_name.setText(userBonus.getSource());
                //红包状态
                if (userBonus.isActive()) {
                    contentViewHodler.red_packet_state_name.setText("有效");
                } else if (userBonus.isUsed()) {
                    contentViewHodler.red_packet_state_name.setText("已使用");
                } else if (userBonus.isOverdue()) {
                    contentViewHodler.red_packet_state_name.setText("已过期");
                } else {
                    contentViewHodler.red_packet_state_name.setText("");
                }

                contentViewHodler.red_packet_value.setText(String.valueOf(userBonus.getAmountY()));
                contentViewHodler.red_packet_time_hint.setText("倒计时：还剩" + userBonus.getActive_day() + "天过期");
                contentViewHodler.red_packet_remark.setText(bonus.getUsage());
            }
        }


        // The listener captures the list index. A new one is set on each bind, so recycled rows
        // act on the entry they now show.
        contentViewHodler.red_packet_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Walks the whole list so that at most one entry stays checked. Example with three
                // entries and nothing checked: tapping index 1 checks it, unchecks 0 and 2 and
                // sets _sel_id to its id; tapping it again unchecks it and resets _sel_id to 0.
                for (int i = 0; i < listDatas.size(); i++) {
                    if (position == i) {
                        if (listDatas.get(i).isIscheck()) {

                            listDatas.get(i).setIscheck(false);
                            _sel_id = 0;
                        } else {

                            _sel_id = listDatas.get(i).getId();
                            listDatas.get(i).setIscheck(true);
                        }
                    } else {
                        listDatas.get(i).setIscheck(false);
                    }
                }
                // The listener receives the id before the list redraws; notifyDataSetChanged then
                // refreshes every row's check icon from the new flags.
                if (irefreshPage != null) irefreshPage.refresh(_sel_id);
                notifyDataSetChanged();
            }
        });

        if (userBonus.isIscheck()) {
            contentViewHodler.red_packet_check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_checked_green_36x36));
        } else {
            contentViewHodler.red_packet_check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_check_white_36x36));
        }
    }

    private void setHeadView(HeadViewHodler headViewHodler) {
        xxcmy_wallet wallet = xxcDataManager.GetInstance().getWallet();
        if (wallet != null) {
            // A null wallet leaves the header text as it was. A count of 0 or less shows the
            // no-packets message, and a count of 3 shows 3个红包可用.
            if (wallet.getBonus_active_count() > 0) {
                headViewHodler.numStr.setText(wallet.getBonus_active_count() + "个红包可用");
            } else {
                headViewHodler.numStr.setText("没有红包可用");
            }
        }
    }

    private class HeadViewHodler {
        TextView numStr;
    }

    private class ContentViewHodler {

        ImageView red_packet_check;

        TextView red_packet_name;

        TextView red_packet_state_name;

        ImageView red_packet_state_icon;

        CustomTextView red_packet_value;

        TextView red_packet_time_hint;

        TextView red_packet_remark;

        LinearLayout red_packet_layout;
    }

    /**
     * Registers the callback that receives _sel_id after each tap; passing null stops the reports.
     */
    public void setIrefreshPage(IrefreshPage irefreshPage) {
        this.irefreshPage = irefreshPage;
    }
}
