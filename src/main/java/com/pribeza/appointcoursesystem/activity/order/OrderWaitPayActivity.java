/*
 * Shows a course order that is waiting for payment and drives paying for it. The screen is filled
 * from one of two sources: an order already known to the shared data manager, or
 * course-confirmation JSON passed in the intent before any order exists. The base-class hooks read
 * the extras, bind the views, attach click handlers and then pick one of those sources. Paying
 * either opens the pay-mode screen for the existing order, or first creates the order from the
 * confirmation data and then re-enters itself to open payment. Choosing a red packet recomputes
 * the shown price, and wallet-change messages refresh the counts of available red packets and
 * coupons.
 */
package com.pribeza.appointcoursesystem.activity.order;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.CouponsActivity;
import com.pribeza.appointcoursesystem.activity.CourseDetailsActivity;
import com.pribeza.appointcoursesystem.activity.NullDataActivity;
import com.pribeza.appointcoursesystem.activity.RedPacketActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.activity.pay.PayModeSelectActivity;
import com.pribeza.appointcoursesystem.alertDialog.CancelPayDialog;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.annotation.ViewInject;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse_confirm;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse_snapshot;
import com.pribeza.appointcoursesystem.xxcobj.xxcmy_wallet;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder_course;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser_bonus;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser_coupon;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderWaitPayActivity extends BaseActivity {
	// --------------------------IntentExtra-------------------
	public static final String Param_Int_OpenPage = "open_page";
	public static final String Param_Int_OrderId = "order_id";
	/**
	 * Key for the confirmation JSON. When it is present, the coupon and red packet rows become
	 * clickable, and paying creates a new order from it.
	 */
	public static final String Param_CourseConfirm_JsonInfo = "_course_confirm_json_data";
	public static final String Param_Need_TopUp = "param_need_topup"; // 使用余额支付参数
	// -----------------------local-variable-------------------
	private int _sel_coupons_id = 0;
	/**
	 * _sel_coupons_id and this field hold ids returned by the coupon and red packet screens, and 0
	 * means nothing is selected. Only this bonus id is passed when an order is created.
	 */
	private int _sel_bonus_id = 0;
	/**
	 * Defaults to 0 when the extra is missing. initData looks the order up with it, and if no
	 * order comes back it falls back to the confirmation JSON.
	 */
	private int _order_id = 0;
	/**
	 * True when the logged-in user is the course's teacher or owner. It switches the screen to the
	 * seller layout, and it lets the back button leave without the cancel-pay dialog.
	 */
	private boolean _is_my_course = false;
	private int _open_page = 0; // 0：开始，1：点击“订单”进来， 2：需要使用余额或返回时弹出是否取消支付
	/**
	 * Values for _open_page. Details and PayActivity both show the bottom pay bar and ask before
	 * leaving on back. OderList instead shows the pay/cancel buttons and the prompt, with a green
	 * header.
	 */
	public static final int ParamOpenPage_Value_Details = 0;
	public static final int ParamOpenPage_Value_OderList = 1;
	public static final int ParamOpenPage_Value_PayActivity = 2;
	// xxc-data
	xxcorder _order;
	/**
	 * Built only by initWithAffirmInfo. _order is set either from the data manager or after order
	 * creation, and the pay flow checks _order first.
	 */
	xxccourse_confirm _course_confirm;
	/**
	 * Raw JSON from the intent. It may be null, in which case the selection rows get no listeners.
	 */
	private String _course_confirm_json_data;
	// ---------------------------view--------------------------
	@ViewInject(id = R.id.order_time_txt)
	TextView _order_time_txt;

	/**
	 * Unlike _order_time_txt above, which carries the ViewInject annotation, these are assigned by
	 * hand in initView, so they stay null until it runs.
	 */
	TextView _pay_btn, _pay_text, _final_price_text, _head_title_txt,
			_teacher_name_txt, _teacher_name_content_txt, _teach_course_name,
			_course_time_txt, _teach_course_type, _course_refund_cond_type_txt,
			_course_mode_content_txt, _course_price_content_txt,
			_course_discount_content_txt, _total_price_txt,
			_discount_price_txt, _course_coupon_name_txt,
			_course_enable_coupons_txt, _cancel_order_btn, _serial_no_txt;

	TextView _zero_safe_txt, _refund_conditon_txt;
	TextView red_package_money_txt, red_package_enabled_count_txt;
	RelativeLayout sel_redpackage_layout, red_package_enabled_count_layout,
			coupons_enabled_count_layout;

	LinearLayout _head_bg_layout;
	RelativeLayout _course_discount_layout, _course_sel_coupon_layout,
			_call_layout;
	LinearLayout _bottom_pay_layout, _pay_or_cancel_order_layout,
			_prompt_layout;
	ImageView _teach_course_image, _head_left_back;

	// ----------------------------------------------------------
	private boolean isRuing = false; // 是否正在请求数据

	// ---------------core----------------
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_order_waitpay);
	}

	@Override
	public void initIntent() {
		// A missing extra means Details, which shows the pay bar and the cancel-pay dialog on
		// back.
		_open_page = getIntent().getIntExtra(Param_Int_OpenPage,
				ParamOpenPage_Value_Details);
		_order_id = getIntent().getIntExtra(Param_Int_OrderId, 0);
		// 可用红包数与优惠券
		_course_confirm_json_data = getIntent().getStringExtra(
				Param_CourseConfirm_JsonInfo);
	}

	@Override
	public void initView() {
		_head_title_txt = (TextView) findViewById(R.id.head_title);
		_head_left_back = (ImageView) findViewById(R.id.head_left_back);
		_head_bg_layout = (LinearLayout) findViewById(R.id.head_bg_layout);
		_teacher_name_txt = (TextView) findViewById(R.id.teacher_name_txt);
		_teacher_name_content_txt = (TextView) findViewById(R.id.teacher_name_content_txt);
		_teach_course_name = (TextView) findViewById(R.id.teach_course_name);
		_course_time_txt = (TextView) findViewById(R.id.course_time_txt);
		_teach_course_type = (TextView) findViewById(R.id.teach_course_type);
		_course_refund_cond_type_txt = (TextView) findViewById(R.id.course_refund_cond_type_txt);
		_course_mode_content_txt = (TextView) findViewById(R.id.course_mode_content_txt);
		_course_price_content_txt = (TextView) findViewById(R.id.course_price_content_txt);
		_course_discount_content_txt = (TextView) findViewById(R.id.course_discount_content_txt);

		_total_price_txt = (TextView) findViewById(R.id.total_price_txt);
		_discount_price_txt = (TextView) findViewById(R.id.discount_price_txt);
		_course_discount_layout = (RelativeLayout) findViewById(R.id.course_discount_layout);
		_course_sel_coupon_layout = (RelativeLayout) findViewById(R.id.course_sel_coupon_layout);
		// The coupon row, coupon name, call layout and red packet amount start hidden. Later code
		// re-shows the coupon name and the red packet amount when they have a value.
		_course_sel_coupon_layout.setVisibility(View.GONE);
		_serial_no_txt = (TextView) findViewById(R.id.serial_no_txt);
		_course_coupon_name_txt = (TextView) findViewById(R.id.course_coupon_name_txt);
		_course_coupon_name_txt.setVisibility(View.GONE);
		_course_enable_coupons_txt = (TextView) findViewById(R.id.course_enable_coupons_txt);
		_cancel_order_btn = (TextView) findViewById(R.id.cancel_order_btn);
		_pay_btn = (TextView) findViewById(R.id.pay_btn);
		_pay_text = (TextView) findViewById(R.id.pay_text);
		_final_price_text = (TextView) findViewById(R.id.final_price_text);

		_zero_safe_txt = (TextView) findViewById(R.id.zero_safe_txt);
		_refund_conditon_txt = (TextView) findViewById(R.id.refund_conditon_txt);

		_pay_or_cancel_order_layout = (LinearLayout) findViewById(R.id.pay_or_cancel_order_layout);
		_prompt_layout = (LinearLayout) findViewById(R.id.prompt_layout);
		_bottom_pay_layout = (LinearLayout) findViewById(R.id.bottom_pay_layout);
		_call_layout = (RelativeLayout) findViewById(R.id.call_layout);
		_call_layout.setVisibility(View.GONE);
		_teach_course_image = (ImageView) findViewById(R.id.teach_course_image);

		sel_redpackage_layout = (RelativeLayout) findViewById(R.id.sel_redpackage_layout);
		red_package_enabled_count_layout = (RelativeLayout) findViewById(R.id.red_package_enabled_count_layout);
		coupons_enabled_count_layout = (RelativeLayout) findViewById(R.id.coupons_enabled_count_layout);
		red_package_money_txt = (TextView) findViewById(R.id.red_package_money_txt);
		red_package_money_txt.setVisibility(View.GONE);
		red_package_enabled_count_txt = (TextView) findViewById(R.id.red_package_enabled_count_txt);

		// Default title. Both fill paths can replace it with text_137 for the pay layouts.
		_head_title_txt.setText(R.string.text_1_7v_8);
	}

	@Override
	public void initListener() {

		// Each view gets its own listener instance, and OnClickLst chooses what to do by the
		// clicked view's id.
		_cancel_order_btn.setOnClickListener(new OnClickLst());
		_pay_btn.setOnClickListener(new OnClickLst());
		_pay_text.setOnClickListener(new OnClickLst());
		_teach_course_image.setOnClickListener(new OnClickLst());

		// 可用红包数与优惠券
		if (StringUtils.isNotNullString(_course_confirm_json_data)) {
			// These rows respond only when confirmation data exists, because notifyBonusIdChanged
			// recomputes prices only from _course_confirm.
			_course_sel_coupon_layout.setOnClickListener(new OnClickLst());
			sel_redpackage_layout.setOnClickListener(new OnClickLst());
		}
	}

	@Override
	public void initData() {

		// 刷新我的钱包
		NetworkSession.requestMyWalletData();
		// The wallet refresh just started may finish later, so the counts are drawn again when a
		// Wallet_Changed message reaches onMessageReceiver. An existing order wins over the JSON,
		// and with neither the views keep their layout defaults.
		_order = xxcDataManager.GetInstance().getOrderByID(_order_id);
		if (_order != null) {
			initWithOrder();
		} else if (StringUtils.isNotNullString(_course_confirm_json_data)) {
			initWithAffirmInfo();
		}
	}

	/**
	 * Fills every view from _order. Buyer or seller is decided by comparing the course's teacher
	 * uid with the logged-in user's id, and with no user info it stays buyer.
	 */
	void initWithOrder() {
		// 判断是我的订单还是我卖出的订单
		if (xxcDataManager.GetInstance().getUserInfo() != null) {
			int self_id = xxcDataManager.GetInstance().getUserInfo().getId();
			if (_order.getObj_type_details_course() != null && _order.getObj_type_details_course().getTeacher_uid() == self_id) {
				_is_my_course = true;
			}
		}

		if (_is_my_course == false) { // 不是我的订单：我的订单
			// A buyer arriving from details or the pay flow gets a white header and the bottom pay
			// bar. A buyer arriving from the order list gets the green header with pay/cancel
			// buttons and the prompt.
			if (_open_page == ParamOpenPage_Value_Details
					|| _open_page == ParamOpenPage_Value_PayActivity) {
				_bottom_pay_layout.setVisibility(View.VISIBLE);
				_pay_or_cancel_order_layout.setVisibility(View.GONE);
				_prompt_layout.setVisibility(View.GONE);
				_head_title_txt.setText(R.string.text_137);
				_head_title_txt.setTextColor(getResColor(R.color.color_font_black));
				_head_bg_layout.setBackgroundColor(getResColor(R.color.color_white));
				_head_left_back.setImageResource(R.drawable.button_back_gray_60x60);
			} else {
				_head_bg_layout.setBackgroundColor(getResColor(R.color.color_green));
				_bottom_pay_layout.setVisibility(View.GONE);
				_pay_or_cancel_order_layout.setVisibility(View.VISIBLE);
				_prompt_layout.setVisibility(View.VISIBLE);
			}
			_teacher_name_txt.setText("老师：");

			// 我的订单标记已读
			if (_order.getStudent_unread_flag() == true) {
				// The read request is sent only when this side's unread flag is set. _is_my_course
				// tells it which side is reading.
				NetworkSession.reqOrder_Read(_order_id, _is_my_course);
			}
		} else { // 是我的订单 ：我卖出的订单
			// The seller view hides pay/cancel and the prompt but leaves the bottom pay bar at
			// whatever visibility the layout gives it.
			_head_bg_layout.setBackgroundColor(getResColor(R.color.color_blue1));
			_pay_or_cancel_order_layout.setVisibility(View.GONE);
			_prompt_layout.setVisibility(View.GONE);
			_teacher_name_txt.setText("学生：");

			// 我卖出的订单标记已读
			if (_order.getTeacher_unread_flag() == true) {
				NetworkSession.reqOrder_Read(_order_id, _is_my_course);
			}
		}

		_serial_no_txt.setText("订单编号: " + _order.getSerial_no());
		_order_time_txt.setText("下单时间: " + _order.getCreated_at());

		_total_price_txt.setText("￥" + _order.getFmtActualAmount());
		_final_price_text.setText("￥" + _order.getFmtActualAmount());

		// 有优惠
		if (_order.getSave_amount().equals("0")) {
			_discount_price_txt.setText("");
		} else {
			_discount_price_txt.setText("节省:￥" + _order.getFmtSaveAmount());
		}

		xxcorder_course course_order = _order.getObj_type_details_course();
		if (course_order != null) {
			// A red packet already attached to the order is shown as a deduction beside the price.
			xxcuser_bonus redPackage = course_order.getUser_bonus_obj();
			if (redPackage != null) {
				red_package_money_txt.setVisibility(View.VISIBLE);
				red_package_money_txt.setText("-￥"
						+ StringUtils.FormatPriceF2Y(redPackage.getAmount()));
			}

			_course_mode_content_txt.setText(course_order
					.getTeach_method_cn());
			_course_price_content_txt.setText("￥"
					+ course_order.getFmtCourseHourPrice());

			xxccourse_snapshot course_info = course_order
					.getCourse_snapshot_obj();
			if (course_info != null) {

				if (course_info.isZeroSafe()) {
					_zero_safe_txt.setVisibility(View.VISIBLE);
				} else {
					_zero_safe_txt.setVisibility(View.GONE);
				}

				if (course_info.isUnconditionalRefund()) {
					_refund_conditon_txt.setText(getString(R.string.text_130));
				} else {
					_refund_conditon_txt.setText(getString(R.string.text_143));
				}

				// This row shows the teacher's nickname to a buyer and the student's nickname to a
				// seller. The seller branch reads getStudent_obj without a null check.
				if (_is_my_course == false) {
					// 老师名字，我的订单默认是老师
					_teacher_name_content_txt.setText(course_info
							.getOwner_nickname());
				} else {
					// 老师名字，我卖出的订单，显示学生名字
					_teacher_name_content_txt.setText(_order.getStudent_obj()
							.getNickname());
				}

				String course_cover_icon = course_info.getCoverURL();
				imageLoader.displayImage(
						ImageUtil.getThumbnailRes1e(this, course_cover_icon,
								R.dimen.DIMEN_120PX, R.dimen.DIMEN_120PX),
						_teach_course_image, ImageLoaderUtils.initOptions());
				_teach_course_name.setText(course_info.getTitle());

				// For example, a period of 45 gives "每课时45分钟".
				String course_hour_content = String.format("每课时%d分钟",
						course_info.getPeriod());
				_course_time_txt.setText(course_hour_content);

				_teach_course_type.setText(course_info.getClassmate_type_cn());

				// For example, a lesson count of 10 gives "10课时".
				_course_refund_cond_type_txt.setText(String.valueOf(course_info
						.getLesson_count())
						+ "课时");

				// A discount of exactly 1.0f means no discount and hides the row. A value such as
				// 0.8f shows the row with ToolsUtils.convertDiscount's text.
				if (course_info.getDiscount() == 1.0f) {
					_course_discount_layout.setVisibility(View.GONE);
				} else {
					_course_discount_layout.setVisibility(View.VISIBLE);
					_course_discount_content_txt.setText(ToolsUtils
							.convertDiscount(course_info.getDiscount()));
				}
			}
		}
	}

	/**
	 * Parses the confirmation JSON, and if parsing fails no view changes. With no order yet, this
	 * path always uses the buyer pay layout and the "老师：" label, even when the owner check sets
	 * _is_my_course.
	 */
	void initWithAffirmInfo() {
		JSONObject ccJsonData = null;
		try {
			ccJsonData = new JSONObject(_course_confirm_json_data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (ccJsonData != null) {

			_course_confirm = new xxccourse_confirm();
			_course_confirm.Read(ccJsonData);

			// getCourse is used below without a null check, so the JSON must carry a course.
			xxccourse course = _course_confirm.getCourse();

			// 判断是我的订单还是我卖出的订单
			if (xxcDataManager.GetInstance().getUserInfo() != null) {
				int self_id = xxcDataManager.GetInstance().getUserInfo().getId();
				if (course.getOwner() == self_id) {
					_is_my_course = true;
				}
			}

			// The available-count rows are made visible only here, so the existing-order path
			// never shows them.
			red_package_enabled_count_layout.setVisibility(View.VISIBLE);
			coupons_enabled_count_layout.setVisibility(View.VISIBLE);

			_bottom_pay_layout.setVisibility(View.VISIBLE);
			_pay_or_cancel_order_layout.setVisibility(View.GONE);
			_prompt_layout.setVisibility(View.GONE);
			_head_title_txt.setText(R.string.text_137);
			_head_title_txt.setTextColor(getResColor(R.color.color_font_black));
			_head_bg_layout.setBackgroundColor(getResColor(R.color.color_white));
			_head_left_back.setImageResource(R.drawable.button_back_gray_60x60);

			_teacher_name_txt.setText("老师：");
			// There is no serial number before an order is created, so the row is hidden.
			_serial_no_txt.setVisibility(View.GONE);
			_total_price_txt.setText("￥" + _course_confirm.getFmtActualAmount());
			_final_price_text.setText("￥"
					+ _course_confirm.getFmtActualAmount());

			// 有优惠
			if (_course_confirm.getSave_amount().equals("0")) {
				_discount_price_txt.setText("");
			} else {
				_discount_price_txt.setText("节省:￥"
						+ _course_confirm.getFmtSaveAmount());
			}

			_course_mode_content_txt.setText(_course_confirm
					.getTeach_method_cn());

			_course_price_content_txt.setText("￥"
					+ _course_confirm.getFmtCourseHourPrice());

			// 老师名字，我的订单默认是老师
			_teacher_name_content_txt.setText(course.getOwner_nickname());

			if (course.isZeroSafe()) {
				_zero_safe_txt.setVisibility(View.VISIBLE);
			} else {
				_zero_safe_txt.setVisibility(View.GONE);
			}

			if (course.isUnconditionalRefund()) {
				_refund_conditon_txt.setText(getString(R.string.text_130));
			} else {
				_refund_conditon_txt.setText(getString(R.string.text_143));
			}

			String course_cover_icon = course.getCoverURL();
			imageLoader.displayImage(
					ImageUtil.getThumbnailRes1e(this, course_cover_icon,
							R.dimen.DIMEN_120PX, R.dimen.DIMEN_120PX),
					_teach_course_image, ImageLoaderUtils.initOptions());
			_teach_course_name.setText(course.getTitle());

			String course_hour_content = String.format("每课时%d分钟",
					course.getPeriod());
			_course_time_txt.setText(course_hour_content);

			_teach_course_type.setText(course.getClassmate_type_cn());

			_course_refund_cond_type_txt.setText(String.valueOf(course
					.getLesson_count())
					+ "课时");

			if (course.getDiscount() == 1.0f) {
				_course_discount_layout.setVisibility(View.GONE);
			} else {
				_course_discount_layout.setVisibility(View.VISIBLE);
				_course_discount_content_txt.setText(ToolsUtils
						.convertDiscount(course.getDiscount()));
			}

			// 刷新优惠券和红包
			updateBonusAndCouponsView();
		}
	}

	/**
	 * Fills the available-count texts from the cached wallet, and leaves them unchanged if there
	 * is no wallet. For example, 3 active bonuses gives "3个可用" and 0 gives "无红包".
	 */
	void updateBonusAndCouponsView() {
		xxcmy_wallet wallet = xxcDataManager.GetInstance().getWallet();
		if (wallet != null) {
			if (wallet.getBonus_active_count() > 0) {
				red_package_enabled_count_txt.setText(String.valueOf(wallet
						.getBonus_active_count()) + "个可用");
			} else {
				red_package_enabled_count_txt.setText("无红包");
			}

			if (wallet.getCoupon_active_count() > 0) {
				_course_enable_coupons_txt.setText(String.valueOf(wallet
						.getCoupon_active_count()) + "张可用");
			} else {
				_course_enable_coupons_txt.setText("无优惠券");
			}
		}
	}

	/**
	 * Stores the chosen bonus id and redraws prices from _course_confirm, so it does nothing
	 * without confirmation data. If the id is not found in the manager, the prices stay as they
	 * were but the id is still kept and later sent with order creation.
	 */
	void notifyBonusIdChanged(int sel_bonus_id) {
		if (_course_confirm != null) {

			// 重新计算价格
			_sel_bonus_id = sel_bonus_id;
			if (_sel_bonus_id != 0) {
				xxcuser_bonus redPackage = xxcDataManager.GetInstance()
						.getUserBonusWithID(_sel_bonus_id);
				if (redPackage != null) {
					// 扣除红包后的价格不能低于最低支付金额
					// total_price = General_Price - Coupon - Bonus
					// final_price = Max(Min_Price_Limit,General_Price-Other_Price)
						red_package_money_txt.setVisibility(View.VISIBLE);
						red_package_money_txt.setText("-￥"
								+ StringUtils.FormatPriceF2Y(redPackage
										.getAmount()));

						// Amounts are parsed from the confirmation's strings, with 0 passed as the
						// fallback value.
						int min_amount = StringUtils.String2Int(
								_course_confirm.getMinimum_amount(), 0);
						int actual_amount = StringUtils.String2Int(
								_course_confirm.getActual_amount(), 0);
						int redpackage_amount = redPackage.getAmount();
						// The packet may cover only the part above the minimum. Example: actual
						// 5000, minimum 100, packet 6000 gives 5000-6000 < 100, so the packet
						// becomes max(0, 4900) = 4900 and the total shown is 100. If actual is
						// already below the minimum, the packet counts as 0.
						if ((actual_amount - redpackage_amount) < min_amount) {
							redpackage_amount = Math.max(0, actual_amount - min_amount);
						}

						String fmt_actual_amount = StringUtils
								.FormatPriceF2Y(actual_amount
										- redpackage_amount);
						_total_price_txt.setText("￥" + fmt_actual_amount);
						_final_price_text.setText("￥" + fmt_actual_amount);

						int save_amout = StringUtils.String2Int(
								_course_confirm.getSave_amount(), 0);
						// Savings add the part of the packet actually applied, not its face value.
						// For example, save 500 plus an applied 4900 shows 5400.
						save_amout += redpackage_amount;
						if (save_amout == 0) {
							_discount_price_txt.setText("");
						} else {
							String fmt_save_amout = StringUtils
									.FormatPriceF2Y(save_amout);
							_discount_price_txt.setText("节省:￥"
									+ fmt_save_amout);
						}
				}
			} else {
				if (_course_confirm != null) {
					// Bonus id 0 clears the selection: the deduction is hidden and the
					// confirmation's original total and savings are shown again.
					red_package_money_txt.setVisibility(View.GONE);
					_total_price_txt.setText("￥"
							+ _course_confirm.getFmtActualAmount());
					_final_price_text.setText("￥"
							+ _course_confirm.getFmtActualAmount());
					// 有优惠
					if (_course_confirm.getSave_amount().equals("0")) {
						_discount_price_txt.setText("");
					} else {
						_discount_price_txt.setText("节省:￥"
								+ _course_confirm.getFmtSaveAmount());
					}
				}
			}
		}
	}

	/**
	 * isRuing blocks a second create request while one is in flight, showing a toast instead. With
	 * an order it opens payment and closes this page. Otherwise it sends the teach method, course
	 * id and selected bonus id to create the order.
	 */
	void orderPayOrCreate() {
		if (isRuing) {
			setToast(getResString(R.string.text_1_7v3_30));
		} else {
			if (_order != null) { // 单号已确定，这是直接去支付
				Intent intent = new Intent(this, PayModeSelectActivity.class);
				intent.putExtra("order_id", _order.getId());
				startActivity(intent);

				finish();
			} else if (_course_confirm != null) { // 根据确认的订单信息创建订单
				String lesson_mode = _course_confirm.getTeach_method();
				int course_id = _course_confirm.getCourse().getId();
				isRuing = true;

				NetworkSession.reqOrder_CreateCourseOrder(lesson_mode,
						course_id, _sel_bonus_id,
						new OnHttpResonseHandler() {

							@Override
							public void onSuccess(Object response) {
								ArrayList<xxcorder> order_list = (ArrayList<xxcorder>) response;
								if (order_list != null
										&& order_list.size() > 0) {
									_order = order_list.get(0);

									// 更新订单到管理器
									xxcDataManager.GetInstance()
											.updateOrderData(order_list);

									// The flag must be cleared before the recursive call, or that
									// call would hit the busy toast. The recursion now finds
									// _order set and goes to payment.
									isRuing = false;

									orderPayOrCreate();
								} else {
									// An empty or null list leaves the user on this page with no
									// order created.
									setToast("数据错误！");
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								// Resets the busy flag on every outcome, including failures and
								// empty responses.
								isRuing = false;
							}
						});
			}
		}
	}

	/**
	 * Works only for an existing course order. It refreshes the course into the data manager
	 * before opening the details screen, which receives only the course id.
	 */
	private void lookCourseDetails() {
		if (_order != null && _order.getObj_type_details_course() != null) {
			int course_id = _order.getObj_type_details_course()
					.getCourse_id();
			NetworkSession.requestCourseData(course_id,
					new OnHttpResonseHandler() {
						@Override
						public void onSuccess(Object response) {
							ArrayList<xxccourse> xxccourse_list = (ArrayList<xxccourse>) response;

							if (xxccourse_list != null
									&& xxccourse_list.size() > 0) {
								xxcDataManager.GetInstance().updateCourseData(
										xxccourse_list);

								Intent intent = new Intent(
										OrderWaitPayActivity.this,
										CourseDetailsActivity.class);
								intent.putExtra("course_id",
										_order.getObj_type_details_course()
												.getCourse_id());
								intent.putExtra("open_type", CourseDetailsActivity.OpenType_Value_FromOrder);
								// The result is requested, but onActivityResult below handles only
								// the coupon and red packet request codes.
								startActivityForResult(intent, Constant.RequestCoude_CourseDetailsActivity);
							}
						}

						@Override
						public void onFailure(int statusCode) {
							// A failed request opens the empty-data page with data_type 0. An
							// empty successful list does nothing.
							super.onFailure(statusCode);
							Intent intent = new Intent(OrderWaitPayActivity.this,
									NullDataActivity.class);
							intent.putExtra("data_type", 0);
							startActivity(intent);
						}
					});
		}
	}

	// --------------------------------custom-callback-------------------------
	public void onBackClick(View view) {
		// A buyer who entered from details or the pay flow is asked before leaving. Sellers and
		// order-list entries leave at once, with result code 1.
		if (_is_my_course == false
				&& (_open_page == ParamOpenPage_Value_Details || _open_page == ParamOpenPage_Value_PayActivity)) {
			CancelPayDialog cancelPayDialog = new CancelPayDialog();
			cancelPayDialog.setListener(new INterButton() {

				// The positive choice closes only the dialog and keeps this page open.
				@Override
				public void PositiveButton() {
				}

				@Override
				public void NegativeButton() {
					setResult(1);
					finish();
				}
			});

			cancelPayDialog.showDialog();
		} else {
			setResult(1);
			finish();
		}
	}

	@Override
	public String getPageName() {
		return getResString(R.string.text_1_7v_8); // 订单详情
	}

	// --------------------------------http-callback------------------------
	private void requestCancelOrder() {
		// The cancel button sits in the layout that initWithOrder shows, so _order is expected to
		// be set when this runs.
		requestModifyOrder("cancelOrder");
	}

	/**
	 * Sends the order's serial number with the action name. Reading _order here throws if no order
	 * was loaded.
	 */
	private void requestModifyOrder(String actionType) {
		RequestParams params = new RequestParams();
		params.put("serial_no", String.valueOf(_order.getSerial_no()));
		params.put("action_type", actionType);
		HttpClient.post(HttpUtil.POST_UPDATE_COURSE_ORDER, params,
				new OnHttpResonseHandler() {
					@Override
					public void onSuccess(Object response) {
						ArrayList<xxcorder> order_list = (ArrayList<xxcorder>) response;
						if (order_list != null && order_list.size() > 0) {
							xxcorder newOrder = order_list.get(0);
							// The local order is replaced only when the returned order has the
							// same id. The page then closes with ResultCoude_OK even when the list
							// is empty.
							if (newOrder.getId() == _order.getId()) {
								_order = newOrder;

								// 更新数据管理
								xxcDataManager.GetInstance().updateOrderData(
										order_list);
							}
						}
						setResult(Constant.ResultCoude_OK);
						finish();
					}
				});

	}

	// ----------------------------message-handle-----------------------------
	@Override
	public void onMessageReceiver(Message msg) {
		super.onMessageReceiver(msg);

		switch (msg.what) {
		// The wallet changed, for example after the refresh started in initData, so the red packet
		// and coupon counts are redrawn.
		case HandlerUtils.Wallet_Changed:
			// 刷新优惠券和红包
			updateBonusAndCouponsView();
			break;
		default:
			break;
		}
	}

	/**
	 * One handler class shared by every clickable view here. It dispatches on the view id.
	 */
	class OnClickLst implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			case R.id.sel_redpackage_layout:
				Intent intentRedPackage = new Intent(OrderWaitPayActivity.this,
						RedPacketActivity.class);
				// The red packet screen gets the bonus id under the key "sel_coupons_id", and
				// onActivityResult reads it back under the same key.
				intentRedPackage.putExtra("param_string_type", 1);
				intentRedPackage.putExtra("sel_coupons_id", _sel_bonus_id);
				startActivityForResult(intentRedPackage, Constant.RequestCoude_RedPacketActivity);
				break;

			case R.id.pay_text:
			case R.id.pay_btn: // 直接支付

				orderPayOrCreate();
				break;
			case R.id.teach_course_image:
				lookCourseDetails();
				break;
			case R.id.course_sel_coupon_layout: // 选定优惠券
				Intent intent = new Intent(OrderWaitPayActivity.this,
						CouponsActivity.class);
				intent.putExtra("param_string_type", 1);
				intent.putExtra("sel_coupons_id", _sel_coupons_id);
				// Choosing a coupon only updates the coupon label. The price is not recalculated
				// and the coupon id is not sent when the order is created.
				startActivityForResult(intent, Constant.RequestCoude_CouponsActivity);
				break;
			case R.id.cancel_order_btn: // 取消订单
				requestCancelOrder();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coupon results are accepted with Constant.ResultCoude_OK, while red packet results are
		// accepted with the literal result code 1.
		if (requestCode == Constant.RequestCoude_CouponsActivity && resultCode == Constant.ResultCoude_OK) {
			_sel_coupons_id = data.getIntExtra("sel_coupons_id", 0);
			if (_sel_coupons_id != 0) {
				xxcuser_coupon user_coupons = xxcDataManager.GetInstance()
						.getUserCouponsWithID(_sel_coupons_id);
				if (user_coupons != null) {
					// Shows the chosen coupon's description. An id the manager does not know
					// leaves the label as it was.
					_course_coupon_name_txt.setText(user_coupons
							.getCoupon_obj().getDescribe());
					_course_coupon_name_txt.setVisibility(View.VISIBLE);
				}
			} else {
				_course_coupon_name_txt.setVisibility(View.GONE);
			}
		} else if (requestCode == Constant.RequestCoude_RedPacketActivity && resultCode == 1) {
			// A returned 0 clears the red packet and restores the confirmation's prices.
			int sel_bonus_id = data.getIntExtra("sel_coupons_id", 0);
			notifyBonusIdChanged(sel_bonus_id);
		}
	}
}
