/*
 * Lists the user's coupons, either to view them (type 0) or to pick one (type 1), where only
 * "active" coupons are requested and a confirm button returns the chosen id. Pages are requested
 * through NetworkSession. A non-empty page goes to xxcDataManager's shared coupon list, and the
 * screen redraws from that list on the UserCoupons_Changed message. Pull-to-refresh clears the
 * shared list and requests again from offset 0. Load-more uses the shared list's size as the next
 * offset.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.CouponsSeeAdapter;
import com.pribeza.appointcoursesystem.activity.Adapter.CouponsUseAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.interfaceSelect.IrefreshPage;
import com.pribeza.appointcoursesystem.overwrite.ListViewXML;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser_coupon;

import java.util.ArrayList;

public class CouponsActivity extends BaseActivity  implements ListViewXML.IXListViewListener{
	 public static final String Param_String_Type = "param_string_type";
	 private TextView head_title;
	 private TextView teachApp_doBtn;
	 public static final int Param_Int_See = 0;
	 public static final int Param_Int_Use = 1;
	 private int currentType;
	 private ListViewXML coupons_list;
	 private View not_coupon_layout;
	 private CouponsSeeAdapter couponsSeeAdapter;
	 private CouponsUseAdapter couponsUseAdapter;
	 public static final String Param_Sel_id = "sel_coupons_id";
	 /**
	  * Holds the coupon id passed in; the adapter's refresh callback replaces it when the user
	  * picks another coupon.
	  */
	 private int _sel_id = 0;//被选中的优惠卷id
	 
	@Override
	public void initIntent() {
		super.initIntent();
		currentType = getIntent().getIntExtra(Param_String_Type, 0);
		_sel_id = getIntent().getIntExtra(Param_Sel_id, 0);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_coupons_layout);
	}

	@Override
	public void initView() {
		 head_title = (TextView) this.findViewById(R.id.head_title);
		 teachApp_doBtn = (TextView) this.findViewById(R.id.teachApp_doBtn);
		 coupons_list = (ListViewXML) this.findViewById(R.id.coupons_list);
		 not_coupon_layout = this.findViewById(R.id.not_coupon_layout);
		 head_title.setText("我的优惠券");
		 couponsSeeAdapter = null;
		 couponsUseAdapter = null;
		 // Needs currentType, so initIntent has to run before initView.
		 initViewSheet();
	}
	
	private void initViewSheet(){
		if(currentType ==Param_Int_See){
			teachApp_doBtn.setVisibility(View.GONE);
		}else if(currentType ==Param_Int_Use){
			teachApp_doBtn.setVisibility(View.VISIBLE);
			teachApp_doBtn.setText(this.getResString(R.string.ensure));
		}
	}

	@Override
	public void initListener() {
		teachApp_doBtn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {			
				selectedAndBack();
			}
		});
		coupons_list.setXListViewListener(this);
	}
	
	private void selectedAndBack(){
		Intent intent = this.getIntent();
		intent.putExtra(Param_Sel_id, _sel_id);
		// The caller reads the chosen id from Param_Sel_id under Constant.ResultCoude_OK.
		this.setResult(Constant.ResultCoude_OK, intent);
		finish();
	}
	private String sel_coupon_status = "";
	@Override
	public void initData() {
		// Clears the shared list first, so data from an earlier visit is never shown or used as a
		// load-more offset.
		xxcDataManager.GetInstance().cleanUserCouponsList();
		if(currentType ==Param_Int_See){
			sel_coupon_status = "";
		}else if(currentType ==Param_Int_Use){
			// Select mode asks the server only for coupons with status "active"; view mode sends
			// an empty status.
			sel_coupon_status = "active";
		}
		pulldownRefreshing(true);
	}
	

	@Override
	public void onMessageReceiver(Message msg) {
		if(HandlerUtils.UserCoupons_Changed == msg.what){
			updateListVIew();
		}
	}
	
	void updateListVIew(){
		ArrayList<xxcuser_coupon> listData = xxcDataManager.GetInstance().getUserCouponsList();
		// An empty shared list shows the no-coupon layout in place of the list.
		if (listData == null || listData.size() == 0) {
			not_coupon_layout.setVisibility(View.VISIBLE);
			coupons_list.setVisibility(View.GONE);
			return;
		} else {
			not_coupon_layout.setVisibility(View.GONE);
			coupons_list.setVisibility(View.VISIBLE);
		}
		if (currentType == Param_Int_See) {
			if (couponsSeeAdapter == null) {
				couponsSeeAdapter = new CouponsSeeAdapter(this,listData);
				coupons_list.setAdapter(couponsSeeAdapter);
			} else {
				couponsSeeAdapter.updateData(listData);
			}
		} else if (currentType == Param_Int_Use) {
			// Marks as checked only the coupon whose id equals _sel_id, so the preselected coupon
			// shows as chosen after each reload.
			for(xxcuser_coupon bean :listData){
				if(bean.getId() == _sel_id){
					bean.setIscheck(true);
				}else{
					bean.setIscheck(false);
				}
			}
			if (couponsUseAdapter == null) {
				couponsUseAdapter = new CouponsUseAdapter(this,listData,_sel_id);
				couponsUseAdapter.setIrefreshPage(new IrefreshPage(){
					@Override
					public void refresh(int index) {
					    _sel_id = index;
					}});
				coupons_list.setAdapter(couponsUseAdapter);
			} else {
				couponsUseAdapter.updateData(listData);
			}
		}
	}
	
	private void pulldownRefreshing(Boolean isShowProgress){
		if (isShowProgress) {
			// The last argument is the progress flag: 1 for the first load and 0 for
			// pull-to-refresh, which has the list's own indicator.
			reqCouponList(sel_coupon_status,0,xxcConstanDefine.PULL_LISTITEM_COUNT,1);
		} else {
			reqCouponList(sel_coupon_status,0,xxcConstanDefine.PULL_LISTITEM_COUNT,0);
		}
	}
	
	private void reqCouponList(String user_coupon_status,
			int offset,int limit,int progress){
		NetworkSession.reqCoupon_UserCouponList(user_coupon_status,offset,limit,progress,new OnHttpResonseHandler(){
			@Override
			public void onSuccess(Object parsedResult) {
				// Assumes the parsed result is a list of xxcuser_coupon.
				ArrayList<xxcuser_coupon> tmpList = (ArrayList<xxcuser_coupon>) parsedResult;
					if (tmpList != null && tmpList.size() > 0) {
						xxcDataManager.GetInstance().updateUserCouponsData(tmpList);
					}else{
						// Only non-empty pages go to the data manager, so an empty page redraws
						// here to show the empty state after a refresh.
						updateListVIew();
					}
					// Called on success and on failure, so the list's refresh or load-more
					// indicator always stops.
					coupons_list.setLoadFinish();
				}
			@Override
			public void onFailure(int failureType) {
				super.onFailure(failureType);
				coupons_list.setLoadFinish();
			}
      });
	}

	@Override
	public void onRefresh() {
		 xxcDataManager.GetInstance().cleanUserCouponsList();
		 pulldownRefreshing(false);
	}

	@Override
	public void onLoadMore() {
		// For example, with 20 coupons stored, the next page is asked for at offset 20 with the
		// usual page size.
		int coupon_count = xxcDataManager.GetInstance().getUserCouponsList().size();
		reqCouponList(sel_coupon_status,coupon_count,xxcConstanDefine.PULL_LISTITEM_COUNT,0);
	}

	@Override
	public String getPageName() {
		return null;
	}

	public void onBackClick(View v) {
		finish();
	}
}
