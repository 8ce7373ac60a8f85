/*
 * Shows a confirmation screen for buying one coupon. initData requests the wallet and the coupon
 * confirmation, and the confirmation callback fills the price labels through updateView. Picking a
 * red packet opens RedPacketActivity for a result, and the returned id goes to
 * notifyBonusIdChanged. That method recomputes the payable price but never lets it fall below the
 * confirmation's minimum amount. Tapping pay creates a coupon order with the coupon id and the
 * selected bonus id, stores the returned orders, and opens PayModeSelectActivity with the first
 * order's id and the back type.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.activity.pay.PayModeSelectActivity;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccoupon;
import com.pribeza.appointcoursesystem.xxcobj.xxccoupon_confirm;
import com.pribeza.appointcoursesystem.xxcobj.xxcmy_wallet;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser_bonus;

import java.util.ArrayList;

public class CouponsWaitPayActivity extends BaseActivity 
{
	/**
	 * Intent extra keys read in initIntent; the back type extra is also forwarded to the pay-mode
	 * screen under the same key string.
	 */
	public static final String Parma_Int_BackToType 			=	"back_to_type";
	public static final String Parma_Int_CouponID 				=	"coupon_id";
	
	/**
	 * With BTT_Home, onBackClick restarts HomePageActivity with clear-top. Any other value,
	 * including BTT_Last, simply finishes this screen.
	 */
	public static final int 	BTT_Home						=	0;
	public static final int 	BTT_Last						=	1;
	
	private TextView coupons_name;
	RelativeLayout sel_redpackage_layout;
	TextView course_coupon_time_txt;
	TextView red_package_money_txt;
	TextView coupon_usage_txt;
	TextView red_package_enabled_count_txt;
	RelativeLayout red_package_enabled_count_layout;
	TextView total_price_txt;
	TextView discount_price_txt;
	TextView final_price_text;
	private TextView head_title;
	TextView pay_text;
	
	/**
	 * Stays BTT_Home when the extra is absent.
	 */
	int	 _back_to_type												=	BTT_Home;
	
	/**
	 * Id of the red packet chosen in RedPacketActivity, with 0 meaning none. It is sent with the
	 * order request and handed back to RedPacketActivity as the current choice.
	 */
	private int _sel_bonus_id										= 	0;
	
	/*优惠券id*/
	int	 _coupon_id													= 0;
	xxccoupon_confirm _coupon_confirm;/*优惠券属性*/
	xxccoupon _coupon;/*优惠券*/
	
	@Override
	public void setContentView() 
	{
		setContentView(R.layout.activity_coupon_waitpay);
	}

	@Override
	public void initIntent() 
	{
		// A missing extra gives coupon id 0, which is still sent in both server requests.
		_coupon_id = getIntent().getIntExtra(Parma_Int_CouponID, 0);
		_back_to_type	=	getIntent().getIntExtra(Parma_Int_BackToType, BTT_Home);
	}

	@Override
	public void initView() 
	{
		head_title = (TextView) findViewById(R.id.head_title);
		coupons_name = (TextView) findViewById(R.id.coupons_name);
		sel_redpackage_layout = (RelativeLayout) findViewById(R.id.sel_redpackage_layout);
		course_coupon_time_txt = (TextView) findViewById(R.id.course_coupon_time_txt);
		red_package_money_txt = (TextView) findViewById(R.id.red_package_money_txt);
		coupon_usage_txt = (TextView) findViewById(R.id.coupon_usage_txt);
		// The deduction label stays hidden until a red packet whose amount is found in the cache
		// has been selected.
		red_package_money_txt.setVisibility(View.GONE);
		red_package_enabled_count_txt = (TextView) findViewById(R.id.red_package_enabled_count_txt);
		red_package_enabled_count_layout=(RelativeLayout) findViewById(R.id.red_package_enabled_count_layout);
		total_price_txt = (TextView) findViewById(R.id.total_price_txt);
		discount_price_txt = (TextView) findViewById(R.id.discount_price_txt);
		final_price_text = (TextView) findViewById(R.id.final_price_text);
		pay_text = (TextView) findViewById(R.id.pay_text);
		
		head_title.setText("优惠券购买确认");
	}

	@Override
	public void initListener() 
	{
		sel_redpackage_layout.setOnClickListener(new OnClickLst());
		pay_text.setOnClickListener(new OnClickLst());
	}

	@Override
	public void initData() 
	{
		/* 请求用户钱包数据，用于显示可用红包的数量。*/
		NetworkSession.requestMyWalletData();
		
		/* 请求优惠券的使用确认信息。*/
		NetworkSession.reqOrder_CouponConfirm(_coupon_id, new OnHttpResonseHandler()
		{
			@Override
			public void onSuccess(Object responseObj) 
			{
				// A null response leaves the screen blank and _coupon null, so
				// notifyBonusIdChanged then ignores any red packet choice.
				xxccoupon_confirm coupon_list = (xxccoupon_confirm) responseObj;
				if(coupon_list != null)
				{
					_coupon_confirm = coupon_list;
					updateView();
				}
			}
		});
	}
	
	/**
	 * Fills the labels from the confirmation. Total and final both show the undiscounted price
	 * with a saving of 0, which matches the state with no red packet.
	 */
	void updateView()
	{
		if(_coupon_confirm != null)
		{
			_coupon = _coupon_confirm.getCoupon();
			if(_coupon != null)
			{
				coupons_name.setText(_coupon.getDescribe());
				course_coupon_time_txt.setText("剩余" + _coupon.getDuration() + "天");
				total_price_txt.setText("￥" + _coupon.getPriceY());
				final_price_text.setText("￥" + _coupon.getPriceY());
				discount_price_txt.setText("节省:￥" + 0);
				coupon_usage_txt.setText(_coupon.getUsage());
				
				red_package_enabled_count_layout.setVisibility(View.VISIBLE);
				
				/*更新可用红包数量，收到红包更新通知时也会调用。*/
				updateBonusView();
			}
		}
	}
	
	void updateBonusView()
	{
		// Reads the cached wallet from the shared data manager. While it is null the count label
		// is left untouched, and a later Wallet_Changed message calls this again.
		xxcmy_wallet wallet = xxcDataManager.GetInstance().getWallet();
		if(wallet != null)
		{
			if(wallet.getBonus_active_count() > 0)
			{
				red_package_enabled_count_txt.setText(wallet.getBonus_active_count() + "个可用");
			}
			else
			{
				red_package_enabled_count_txt.setText(wallet.getBonus_active_count() + "个可用");
			}
		}
	}
	
	@Override
	public String getPageName() 
	{
		return null;
	}

	public void onBackClick(View view)
	{
		if(_back_to_type == BTT_Home)
		{
			Intent intent = new Intent();
    		// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing HomePageActivity,
    		// so back lands on home instead of stepping back through the purchase flow.
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		intent.setClass(this, HomePageActivity.class);
    		startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}
		else
		{
			finish();
		}	
	}
	
	
	@Override
	public void onMessageReceiver(Message msg) 
	{
		// The base class handles the message first; only Wallet_Changed is handled here.
		super.onMessageReceiver(msg);
		
		if(msg.what == HandlerUtils.Wallet_Changed)
		{
			updateBonusView();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
    	//保存选中红包返回
		if(requestCode == Constant.RequestCoude_RedPacketActivity)
    	{
    		// Only result code 1 counts as a confirmed choice; any other code keeps the current
    		// red packet. The bonus id comes back under the extra "sel_coupons_id".
    		if (resultCode == 1)
    		{
    			int sel_bonus_id = data.getIntExtra("sel_coupons_id", 0);
    			notifyBonusIdChanged(sel_bonus_id);
    		}
    	}
	}
	
	/**
	 * Applies a red packet choice to the price labels: a non-zero id shows a clamped deduction,
	 * and 0 restores the full price.
	 */
	void notifyBonusIdChanged(int sel_bonus_id)
	{
		// Without a coupon there is no price to discount, so the choice is dropped and
		// _sel_bonus_id is not updated.
		if(_coupon == null)
		{
			return;
		}
		
		_sel_bonus_id	=	sel_bonus_id;
		if(_sel_bonus_id != 0)
		{
			// If the id is not in the cached bonuses, the labels stay as they were even though
			// _sel_bonus_id already holds the new id.
			xxcuser_bonus redPackage = xxcDataManager.GetInstance().getUserBonusWithID(_sel_bonus_id);
			if(redPackage != null)
			{
				red_package_money_txt.setVisibility(View.VISIBLE);
				red_package_money_txt.setText("-￥" + StringUtils.FormatPriceF2Y(redPackage.getAmount()));
				
				/* 计算最终支付数。
				 * 
				 * 支付金额不能低于最低消费金额，低于时减少红包的抵扣金额。
				 * */
				int min_amount  = StringUtils.String2Int(_coupon_confirm.getMinimum_amount(), 0);
				int actual_amount = StringUtils.String2Int(_coupon.getPrice(), 0);
				int redpackage_amount = redPackage.getAmount();
				if(actual_amount - redpackage_amount < min_amount)
				{
					redpackage_amount = Math.max(0, actual_amount - min_amount);
				}
				
				String fmt_actual_amount = StringUtils.FormatPriceF2Y(actual_amount - redpackage_amount);
				total_price_txt.setText("￥" + fmt_actual_amount);
				final_price_text.setText("￥" + fmt_actual_amount);
				// A deduction clamped to zero clears the saving label instead of showing a saving
				// of 0.
				if(redpackage_amount == 0)
				{
					discount_price_txt.setText("");
				}
				else
				{
					String fmt_save_amout = StringUtils.FormatPriceF2Y(redpackage_amount);
					discount_price_txt.setText("节省:￥" + fmt_save_amout);
				}
			}
		}
		else
		{
			if(_coupon != null)
			{
				total_price_txt.setText("￥" + _coupon.getPriceY());
				final_price_text.setText("￥" + _coupon.getPriceY());
				discount_price_txt.setText("节省:￥" + 0);
			}
		}
	}
	
	/**
	 * One listener class serves both the red packet row and the pay button, dispatching on the
	 * view id.
	 */
	class OnClickLst implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId()) 
			{
			case R.id.sel_redpackage_layout: 
				{
					Intent intentRedPackage = new Intent(CouponsWaitPayActivity.this,RedPacketActivity.class);
					// Type 1 and the current selection are passed in; the chosen id comes back
					// through onActivityResult with Constant.RequestCoude_RedPacketActivity.
					intentRedPackage.putExtra("param_string_type", 1);
					intentRedPackage.putExtra("sel_coupons_id", _sel_bonus_id);
					startActivityForResult(intentRedPackage,Constant.RequestCoude_RedPacketActivity);
					
				} 
				break;

			case R.id.pay_text: 
				{
					 // The order request carries the current bonus id, which is 0 when no red
					 // packet was chosen.
					 NetworkSession.reqOrder_CreateCouponOrder(_coupon_id,_sel_bonus_id,new OnHttpResonseHandler()
					 {
						 @Override
						 public void onSuccess(Object responseObj) 
						 {
							 // Only the first order's id is forwarded, after the whole list has
							 // been stored in the shared data manager. A null or empty list shows
							 // an error toast and keeps the user on this screen.
							 ArrayList<xxcorder> order_list = (ArrayList<xxcorder>) responseObj;
							 if(order_list != null && order_list.size() > 0)
							 {
								 /*更新本地数据*/
								 xxcDataManager.GetInstance().updateOrderData(order_list);
								 
								 xxcorder _order = order_list.get(0);
								 Intent intent = new Intent(CouponsWaitPayActivity.this, PayModeSelectActivity.class);
								 intent.putExtra("order_id", _order.getId());
								 intent.putExtra("back_to_type",_back_to_type);
								 startActivity(intent);
								 // Finishing removes this screen, so back from the pay screen
								 // cannot return here; the back type travels with the intent
								 // instead.
								 finish();
							 }
							 else
							 {
								 setToast("数据错误！");
							 }
						 }	
						 @Override
						 public void onFailure(int statusCode) 
						 {
							 // The base failure handling runs first, and then the order-specific
							 // toast is shown.
							 super.onFailure(statusCode);
							 setToast("创建优惠券订单失败！");
						 }
					 });
				}
				break;
			}
		}
	}
}
