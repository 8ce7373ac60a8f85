/*
 * Backs a coupon picker list that puts one header row before the coupons, so list positions run
 * one ahead of listDatas indexes. getView picks the header or coupon layout by position and reuses
 * the view holder kept in the row's tag. Tapping a coupon makes it the single selection, or clears
 * the selection if it was already chosen. The new id, 0 for none, is passed to the registered
 * IrefreshPage and the list is redrawn. The header's count comes from the wallet held by
 * xxcDataManager, not from listDatas.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.interfaceSelect.IrefreshPage;
import com.pribeza.appointcoursesystem.overwrite.CustomTextView;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccoupon;
import com.pribeza.appointcoursesystem.xxcobj.xxcmy_wallet;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser_coupon;

import java.util.ArrayList;

public class CouponsUseAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<xxcuser_coupon> listDatas;
    private IrefreshPage irefreshPage;
    /**
     * Id of the selected coupon, 0 for none. It is set by the constructor and changed by row taps,
     * and a row is drawn checked exactly when its coupon id equals it.
     */
    int _sel_id =0;
    /**
     * View-type codes from getItemViewType must stay between 0 and getViewTypeCount() minus 1,
     * here 0 and 1, or the ListView recycler cannot sort rows by type.
     */
    private final static int TYPE_HEAD = 0;
    private final static int TYPE_CONTENT = 1;

    private class HeadViewHodler {
        TextView numStr;
    }

    private class ContentViewHodler {
        RelativeLayout coupons_head_rel;
        TextView coupons_name;
        TextView coupons_state_name;
        ImageView coupons_state_icon;
        CustomTextView coupons_value;
        TextView coupons_time_hint;
        TextView coupons_remark;
        LinearLayout _coupons_layout;
        ImageView coupons_check;
    }

    /**
     * Pass 0 as sel_id for no preselection. The list is kept by reference, so tap handling writes
     * check flags into the caller's own elements.
     */
    public CouponsUseAdapter(Context context,ArrayList<xxcuser_coupon> list,int sel_id){
        this.mContext = context;
        this._sel_id = sel_id;
        listDatas = list;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * _sel_id is kept, so a coupon in the new set with the same id still shows as checked.
     */
    public void updateData(ArrayList<xxcuser_coupon> set) {
        listDatas = set;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra row is the header at position 0, so an empty list still gives a count of 1.
        return listDatas.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // The header has no backing item. A coupon at position p is listDatas index p-1; for
        // example, position 3 reads index 2.
        if(position==0){
            return null;
        }else{
            return listDatas.get(position-1);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setIrefreshPage(IrefreshPage page) {
        this.irefreshPage = page;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position==0) {
            return TYPE_HEAD;
        }else{
            return TYPE_CONTENT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadViewHodler headViewHodler = null;
        ContentViewHodler contentViewHodler = null;
        int type = getItemViewType(position);

        // A new row inflates the layout for its type and caches its child views in the tag. A
        // recycled row only reads the holder back, which works because the recycler hands back
        // views of the same type only.
        if(convertView == null) {
            switch (type){
                case TYPE_HEAD:
                    headViewHodler = new HeadViewHodler();
                    convertView = mInflater.inflate(R.layout.adapter_redpacket_coupon_num_layout,parent,false);
                    initHeadView(headViewHodler,convertView);
                    convertView.setTag(headViewHodler);
                    break;
                case TYPE_CONTENT:
                    contentViewHodler = new ContentViewHodler();
                    convertView = mInflater.inflate(R.layout.adapter_coupons_use_layout, parent, false);
                    initContentView(contentViewHodler, convertView);
                    convertView.setTag(contentViewHodler);
                    break;
            }
        }else {
            switch (type){
                case TYPE_HEAD:
                    headViewHodler = (HeadViewHodler)convertView.getTag();
                    break;
                case TYPE_CONTENT:
                    contentViewHodler= (ContentViewHodler)convertView.getTag();
                    break;
            }
        }
        switch (type){
            case TYPE_HEAD:
                setHeadView(headViewHodler);
                break;
            case TYPE_CONTENT:
                // Subtracting 1 skips the header and turns the list position into a listDatas
                // index.
                setContentView(contentViewHodler,position-1);
                break;
        }
        return convertView;
    }


    private void setContentView(ContentViewHodler contentViewHodler ,final int position) {
        final xxcuser_coupon user_coupons = listDatas.get(position);
        final xxccoupon coupons = user_coupons.getCoupon_obj();


        contentViewHodler.coupons_value.setText(String.valueOf(coupons.getAmountY()));
        contentViewHodler.coupons_name.setText(coupons.getDescribe());
        // The days left before expiry come from getActive_day.
        contentViewHodler.coupons_time_hint.setText("还剩" + user_coupons.getActive_day() + "天过期");
        contentViewHodler.coupons_state_name.setVisibility(View.GONE);
        contentViewHodler.coupons_remark.setText("使用说明：" + coupons.getUsage());

        // The listener is set again on each bind and replaces the one a recycled row carried, so
        // the captured position always matches the coupon now shown.
        contentViewHodler._coupons_layout .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the whole list so only the tapped coupon can stay checked. For example,
                // with _sel_id 7, tapping coupon 7 clears its flag and sets _sel_id to 0. Tapping
                // coupon 9 instead sets _sel_id to 9, checks coupon 9 and clears every other flag.
                for(int i = 0;i<listDatas.size();i++){
                    if(position==i) {
                        if(listDatas.get(i).getId()==_sel_id){
                            listDatas.get(i).setIscheck(false);
                            _sel_id =0;
                        }else {
                            _sel_id = listDatas.get(i).getId();
                            listDatas.get(i).setIscheck(true);
                        }
                    }else{
                        listDatas.get(i).setIscheck(false);
                    }
                }
                // The listener is optional; when set, it receives the selected id, with 0 meaning
                // none.
                if (irefreshPage!=null){
                    irefreshPage.refresh(_sel_id);
                }
                // Redrawing makes every visible row recompute its check image from the new
                // _sel_id.
                notifyDataSetChanged();
            }
        });
        // The check image follows _sel_id, not the coupon's ischeck flag.
        if(user_coupons.getId()==_sel_id){
            contentViewHodler.coupons_check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_checked_green_36x36));
        }else {
            contentViewHodler.coupons_check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_check_white_36x36));
        }
    }

    /**
     * If the wallet is null, the header text is not touched and keeps whatever it held before.
     */
    private void setHeadView(HeadViewHodler headViewHodler) {
        xxcmy_wallet wallet = xxcDataManager.GetInstance().getWallet();
        if(wallet!=null) {
            // A count of zero or below shows the no-coupons message instead of a number.
            if(wallet.getCoupon_active_count()>0){
                headViewHodler.numStr.setText(wallet.getCoupon_active_count()+ "个优惠券可用");
            }else {
                headViewHodler.numStr.setText("没有优惠券可用");
            }
        }
    }

    /**
     * Runs once per inflated row so later binds skip findViewById.
     */
    private void initContentView(ContentViewHodler contentViewHodler ,View convertView){
        contentViewHodler.coupons_check = (ImageView) convertView.findViewById(R.id.coupons_check);
        contentViewHodler.coupons_head_rel = (RelativeLayout) convertView.findViewById(R.id.coupons_head_rel);
        contentViewHodler.coupons_name = (TextView) convertView.findViewById(R.id.coupons_name);
        contentViewHodler.coupons_state_name = (TextView) convertView.findViewById(R.id.coupons_state_name);
        contentViewHodler.coupons_state_icon = (ImageView) convertView.findViewById(R.id.coupons_state_icon);
        contentViewHodler.coupons_value = (CustomTextView) convertView.findViewById(R.id.coupons_value);
        contentViewHodler.coupons_time_hint = (TextView) convertView.findViewById(R.id.coupons_time_hint);
        contentViewHodler.coupons_remark = (TextView) convertView.findViewById(R.id.coupons_remark);
        contentViewHodler._coupons_layout = (LinearLayout) convertView.findViewById(R.id.coupons_layout);
    }

    private void initHeadView(HeadViewHodler headViewHodler ,View convertView) {
        headViewHodler.numStr = (TextView) convertView.findViewById(R.id.red_packet_usenum);
    }
}
