/*
 * Shows one course order to either its student or its teacher and lets them act on it. The order
 * id comes from the intent and the order itself from the xxcDataManager cache; initData fills the
 * header, contact, price and sub-order list views from it. It picks the student or teacher layout
 * by comparing the order's teacher uid with the logged-in user's id. Refunds, full payment and
 * lesson confirmations go through confirmation dialogs and then HTTP posts, whose replies are
 * written back into the cache and either rebuild the list or close the screen. The isRuning flag
 * is shared by the message handler and the refund path, so a second such flow is refused with a
 * toast while one dialog is pending.
 */
package com.pribeza.appointcoursesystem.activity.order;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.StudyOrderAdapter;
import com.pribeza.appointcoursesystem.activity.CourseDetailsActivity;
import com.pribeza.appointcoursesystem.activity.EvaluateActivity;
import com.pribeza.appointcoursesystem.activity.NullDataActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.ApplyRefundDialog;
import com.pribeza.appointcoursesystem.alertDialog.ConfirmTeachDialog;
import com.pribeza.appointcoursesystem.alertDialog.FullPayDialog;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.Utility;
import com.pribeza.appointcoursesystem.utils.annotation.ViewInject;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcObject;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse_snapshot;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder_course;
import com.pribeza.appointcoursesystem.xxcobj.xxcsub_order;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class OrderStudyActivty extends BaseActivity {
	/**
	 * Intent extra key for the order id; initIntent reads it with a default of 0, and the same
	 * "order_id" literal is used when opening OrderFinishedActivity.
	 */
	public static final String Param_Int_OrderId = "order_id";
	/**
	 * True when the logged-in user is the order's teacher. It selects the teacher layout, the read
	 * flag sent to the server and how StudyOrderAdapter is built; initData only ever sets it to
	 * true.
	 */
	private boolean _is_my_course = false;

	/**
	 * Name shown in the counterpart row: the course owner's nickname for a student, or the
	 * student's nickname for a teacher. It is also passed to EvaluateActivity.
	 */
	private String _theach_name;
	TextView _teacher_name_txt, _refund_money_content_txt;
	TextView _teach_course_name, _lesson_type_txt;
	/**
	 * This view is bound through the ViewInject annotation rather than by a findViewById call in
	 * initView.
	 */
	@ViewInject(id = R.id.order_time_txt)
	TextView _order_time_txt;
	TextView _lesson_mode_txt, _course_count_price_txt,
			_course_count_lesson_num;
	TextView _course_real_price_content_txt, _phone_num_txt,
			_serial_no_txt;
	TextView _course_time_txt, _teacher_name_content_txt;
	ListView _order_study_list;
	LinearLayout _prompt_layout;
	LinearLayout _head_bg_layout;
	TextView _head_title_txt;
	private ConfirmTeachDialog confirmTeachDialog;

	private ApplyRefundDialog applyRefundDialog;

	private int _order_id;
	private String _course_name;
	private int _course_id;
	xxcorder _order;
	ImageView _teach_course_image;
	RelativeLayout _call_layout;

	TextView _order_study_end, _stuend_full_pay_layout;
	/**
	 * Busy flag, set while a confirmation dialog started by onMessageReceiver or refundOrder is
	 * pending and cleared by that dialog's buttons; while it is set, new requests only show a
	 * toast.
	 */
	private boolean isRuning = false;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_order_study);
	}

	@Override
	public void initIntent() {
		super.initIntent();
		_order_id = getIntent().getIntExtra(Param_Int_OrderId, 0);
	}

	@Override
	public void initListener() {
		_order_study_end.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				refundOrder();
			}
		});
		_teach_course_image.setOnClickListener(new OnClickLst());
		_call_layout.setOnClickListener(new OnClickLst());
		_stuend_full_pay_layout.setOnClickListener(new OnClickLst());

	}

	@Override
	public void initView() {
		_head_title_txt = (TextView) findViewById(R.id.head_title);
		_head_bg_layout = (LinearLayout) findViewById(R.id.head_bg_layout);
		_teacher_name_txt = (TextView) findViewById(R.id.teacher_name_txt);
		_teacher_name_content_txt = (TextView) findViewById(R.id.teacher_name_content_txt);
		_teach_course_name = (TextView) findViewById(R.id.teach_course_name);
		_course_time_txt = (TextView) findViewById(R.id.course_time_txt);
		_lesson_type_txt = (TextView) findViewById(R.id.lesson_type_txt);
		_lesson_mode_txt = (TextView) findViewById(R.id.lesson_mode_txt);
		_course_count_price_txt = (TextView) findViewById(R.id.course_count_price_txt);
		_course_count_lesson_num = (TextView) findViewById(R.id.course_count_lesson_num);
		_course_real_price_content_txt = (TextView) findViewById(R.id.course_real_price_content_txt);
		_refund_money_content_txt = (TextView) findViewById(R.id.refund_money_content_txt);
		_order_study_end = (TextView) findViewById(R.id.order_study_end);
		_stuend_full_pay_layout = (TextView) findViewById(R.id.stuend_full_pay_layout);

		_prompt_layout = (LinearLayout) findViewById(R.id.order_study_prompt_layout);
		_serial_no_txt = (TextView) findViewById(R.id.serial_no_txt);
		_call_layout = (RelativeLayout) findViewById(R.id.call_layout);
		_phone_num_txt = (TextView) findViewById(R.id.phone_num_txt);
		_teach_course_image = (ImageView) findViewById(R.id.teach_course_image);
		_order_study_list = (ListView) findViewById(R.id.order_study_list);

		_head_title_txt.setText(getResString(R.string.text_1_7v_10));
	}

	@Override
	public void initData() {
		// Reads the order from the shared cache. If it is absent, for example id 0 from a missing
		// extra, nothing below runs and every view keeps its layout defaults.
		_order = xxcDataManager.GetInstance().getOrderByID(_order_id);
		if (_order != null) {

			// 得到该订单所属课程的信息
			xxcorder_course courseOrder = _order
					.getObj_type_details_course();
			xxccourse_snapshot course_info = courseOrder
					.getCourse_snapshot_obj();

			// 得到当前登录用户id，判断该订单是老师还是学员
			 if (xxcDataManager.GetInstance()
			 .getUserInfo() != null) {
			 int selfId =xxcDataManager.GetInstance()
			 .getUserInfo().getId();
			 if (courseOrder.getTeacher_uid() == selfId) {
			 _is_my_course = true;
			 }
			 }
			 if (!_is_my_course) {

				_head_bg_layout.setBackgroundColor(getResColor(R.color.color_green));
				// 无条件退款或零风险课程才显示退款按钮
				if (course_info.isUnconditionalRefund()
						|| course_info.isZeroSafe()) {
					_order_study_end.setVisibility(View.VISIBLE);
				} else {
					_order_study_end.setVisibility(View.GONE);
				}
				_teacher_name_txt.setText("老师：");
				if (StringUtils.isNotNullString(courseOrder.getTeacher_phone())) {
					_phone_num_txt.setText(courseOrder.getTeacher_phone());
				} else {
					_call_layout.setVisibility(View.GONE);
				}
				// The student path sends reqOrder_Read with false and the teacher path with true,
				// each only when its own unread flag is set.
				if(_order.getStudent_unread_flag()){
					NetworkSession.reqOrder_Read(_order_id, false);
				}
				// The full-payment button appears only when is300wCourse holds and at least one
				// lesson has been taught. initData only ever shows it, while upDateSuborderState
				// can both show and hide it.
				if (courseOrder.is300wCourse()
						&& _order.hasTaughtCourseOrder()) {
					_stuend_full_pay_layout.setVisibility(View.VISIBLE);
				}
			} else {
				_head_bg_layout
						.setBackgroundColor(getResColor(R.color.color_blue1));
				_order_study_end.setVisibility(View.GONE);
				_teacher_name_txt.setText("学生：");
				if (StringUtils.isNotNullString(courseOrder.getStudent_phone())) {
					_phone_num_txt.setText(courseOrder.getStudent_phone());
				} else {
					_call_layout.setVisibility(View.GONE);
				}
				
				
				if(_order.getTeacher_unread_flag()){
					NetworkSession.reqOrder_Read(_order_id, true);
				}
			}

			_serial_no_txt.setText("订单编号: " + _order.getSerial_no());
			_order_time_txt.setText("下单时间: " + _order.getCreated_at());

			if (!_is_my_course) {
				_theach_name = course_info.getOwner_nickname();
			} else {
				_theach_name = _order.getStudent_obj().getNickname();
			}
			_teacher_name_content_txt.setText(_theach_name);

			// 课程封面
			String course_cover_icon = course_info.getCoverURL();
			imageLoader.displayImage(
					ImageUtil.getThumbnailRes1e(this, course_cover_icon,
							R.dimen.DIMEN_120PX, R.dimen.DIMEN_120PX),
					_teach_course_image, ImageLoaderUtils.initOptions());

			_course_name = course_info.getTitle();
			// Integer.parseInt throws NumberFormatException unless the snapshot's course id string
			// is a plain integer, so the snapshot must carry a numeric id.
			_course_id = Integer.parseInt(course_info.getCourse_id());
			_teach_course_name.setText(_course_name);

			// For example, a period of 45 renders as "每课时45分钟".
			String course_hour_content = String.format("每课时%d分钟",
					course_info.getPeriod());
			_course_time_txt.setText(course_hour_content);
			_lesson_type_txt.setText(course_info.getClassmate_type_cn());
			_lesson_mode_txt.setText(courseOrder.getTeach_method_cn());

			// 支付课时单价
			_course_count_price_txt.setText("￥"
					+ courseOrder.getFmtCourseHourPrice());

			// 课时数
			_course_count_lesson_num.setText(String.valueOf(course_info
					.getLesson_count()));

			// 实付款项
			_course_real_price_content_txt.setText("￥"
					+ _order.getFmtActualAmount());

			refreshList();
		}
	}

	/**
	 * Builds a new adapter over the current _order's sub-orders. A null or empty list leaves
	 * whatever adapter was already set, so stale rows stay visible.
	 */
	private void refreshList() {

		// 课程子订单列表
		ArrayList<xxcsub_order> arrayList = _order.getSub_orders();
		if (arrayList != null && arrayList.size() > 0) {
			StudyOrderAdapter adapter = new StudyOrderAdapter(this, arrayList,
					_is_my_course);
			_order_study_list.setAdapter(adapter);
			Utility.setListViewHeightBasedOnChildren(_order_study_list);
		}
	}

	/**
	 * 全额支付确认对话框
	 */
	private void fullpayTipDialog() {

		// Confirmation before paying the rest of the order in one go; only the positive button
		// acts, by calling reqFullPay.
		FullPayDialog fullPayDialog = new FullPayDialog();
		fullPayDialog.setListener(new INterButton() {

			@Override
			public void PositiveButton() {
				reqFullPay();
			}

			@Override
			public void NegativeButton() {

			}
		});
		fullPayDialog.showDialog();
	}

	/**
	 * Sends the full-payment request by serial number. A reply is applied only if its first order
	 * has the same id as _order: the cache is updated, and if the order is now finished the
	 * finished screen opens and this one closes; otherwise the screen stays as drawn.
	 */
	private void reqFullPay() {

		if (_order != null) {
			NetworkSession.reqOrder_FullPay(_order.getSerial_no(), new OnHttpResonseHandler(){

				public void onSuccess(Object response) {
					
					ArrayList<xxcorder> order_list = (ArrayList<xxcorder>)response;
					if (order_list != null && order_list.size() > 0) {
						
						xxcorder newOrder = order_list.get(0);
						if(newOrder.getId() == _order.getId()){
							_order = newOrder;
							xxcDataManager.GetInstance()
							.updateOrderData(order_list);
							if(_order.isFinishedStatus()){
								Intent intent = new Intent(OrderStudyActivty.this,
										OrderFinishedActivity.class);
								intent.putExtra("order_id",
										_order.getId());
								startActivityForResult(intent, Constant.RequestCoude_OrderFinishedActivity);
								finish();
							}
						}
					}
				
			}});
		}

	}

	/**
	 * Fetches fresh course data and stores it in the cache before opening CourseDetailsActivity
	 * with the course id and the from-order open type; a failed request opens NullDataActivity
	 * with data_type 0 instead.
	 */
	private void lookCourseDetails() {
		if (_order != null) {
			int course_id = _order.getObj_type_details_course()
					.getCourse_id();
			NetworkSession.requestCourseData(course_id,
					new OnHttpResonseHandler() {

						public void onSuccess(Object response) {

							ArrayList<xxccourse> xxccourse_list = (ArrayList<xxccourse>) response;
							if (xxccourse_list != null
									&& xxccourse_list.size() > 0) {

								xxcDataManager.GetInstance()
										.updateCourseData(xxccourse_list);
								Intent intent = new Intent(OrderStudyActivty.this,
										CourseDetailsActivity.class);

								// 跳转到课程详情
								intent.putExtra("course_id",
										_order.getObj_type_details_course().getCourse_id());
								intent.putExtra("open_type", CourseDetailsActivity.OpenType_Value_FromOrder);
								startActivityForResult(intent, Constant.RequestCoude_CourseDetailsActivity);
							}
						}

						public void onFailure(int statusCode) {
							super.onFailure(statusCode);
							Intent intent = new Intent(OrderStudyActivty.this,
									NullDataActivity.class);
							intent.putExtra("data_type", 0);
							startActivity(intent);
						};
					});
		}

	}

	/**
	 * 消息处理函数
	 */
	@Override
	public void onMessageReceiver(Message msg) {
		super.onMessageReceiver(msg);
		// While a dialog is pending, every incoming message, list refreshes included, is dropped
		// with a toast.
		if(isRuning){
			setToast(getString(R.string.text_1_7v3_30));
		}else{
		isRuning = true;	
		// msg.obj is cast to String for every message before the switch, so each message arriving
		// here must carry a String (the sub-order serial number in the pay and submit cases) or
		// null.
		String serial_no = (String) msg.obj;
		switch (msg.what) {
		case HandlerUtils.OrderListData_Changed://订单列表刷新
			// Re-runs initData so the whole screen is redrawn from the cache; the break leads to
			// the flag reset below.
			initData();
			break;
		case HandlerUtils.Order_Study_Evaluate://评价
			// The flag is cleared at once because opening the evaluation screen needs no
			// confirmation.
			isRuning = false;
			Intent intent = new Intent(OrderStudyActivty.this,
					EvaluateActivity.class);
			intent.putExtra(EvaluateActivity.Param_Order_Id, _order_id);
			intent.putExtra(EvaluateActivity.Param_Order_Serial_No,
					_order.getSerial_no());

			// 课程名称/id，老师名称
			intent.putExtra(EvaluateActivity.Param_Course_Id, _course_id);
			intent.putExtra(EvaluateActivity.Param_Course_Name, _course_name);
			intent.putExtra(EvaluateActivity.Param_Teacher_Name, _theach_name);
			intent.putExtra(EvaluateActivity.Param_Comment_Type, 1);
			startActivityForResult(intent, Constant.RequestCoude_EvaluateActivity);
			return;
			//确认上课并支付课时
		case HandlerUtils.Order_Study_PAY:
			// Returns with isRuning still true, since handleDialog's buttons clear it; "payLesson"
			// is the student confirming attendance and paying for that lesson.
			handleDialog(serial_no, "payLesson");
			return;
			//确认已授课
		case HandlerUtils.Order_Study_Class_Submit:
			// "taughtLesson" is the teacher confirming the lesson was given; the flag is handled
			// the same way as in the pay case.
			handleDialog(serial_no, "taughtLesson");
			return;
		}
		// Reached after a refresh and for any unknown message code, so neither of these leaves the
		// flag set.
		isRuning = false;

	}}

	/**
	 * 评价完成后刷新订单
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After an evaluation that returns result code 1, the order is requested again by serial
		// number, with the progress indicator hidden.
		if (requestCode == Constant.RequestCoude_EvaluateActivity) {
			if (resultCode == 1) {
				if (_order != null) {
					NetworkSession.requestSingleOrder(_order.getSerial_no(), HttpClient.TYPE_PROGRESS_INVISIBLE);
				}
			}
		}
	}

	/**
	 * ConfirmTeachDialog comes from getInstance, so setting the listener here replaces any earlier
	 * one. The serial number and action are captured for the positive button, and both buttons
	 * release the busy flag.
	 */
	private void handleDialog(final String serial_no, final String status) {
		confirmTeachDialog = ConfirmTeachDialog.getInstance();
		confirmTeachDialog.setListener(new INterButton() {

			@Override
			public void PositiveButton() {
				isRuning = false;
				upDateSuborderState(serial_no, status);
			}

			@Override
			public void NegativeButton() {
				isRuning = false;
			}
		});
		confirmTeachDialog.show();
	}

	/**
	 * Either dialog button clears isRuning; only the positive one posts "applyRefund" for the
	 * whole order.
	 */
	private void refundOrder() {

		// 退款提醒
		if(isRuning){
			setToast(getString(R.string.text_1_7v3_30));
		}else{
		isRuning = true;	
		applyRefundDialog = new ApplyRefundDialog(this);

		applyRefundDialog.setListener(new INterButton() {

			@Override
			public void PositiveButton() {
				isRuning = false;
				upDateOderState("applyRefund");
			}

			@Override
			public void NegativeButton() {
				isRuning = false;
			}
		});

		applyRefundDialog.showApplyDialog();}
	}

	/**
	 * 课程订单接口
	 * 
	 * @param actionType
	 *            状态值
	 */
	private void upDateOderState(final String actionType) {

		RequestParams requestParams = new RequestParams();
		requestParams.put("serial_no", String.valueOf(_order.getSerial_no()));
		requestParams.put("action_type", actionType);

		// Posts the action for the whole order. On success, a reply whose first order matches
		// _order's id replaces it in memory and in the cache. The screen then returns
		// Constant.ResultCoude_OK and closes, even when the reply list was empty.
		HttpClient.post(HttpUtil.POST_UPDATE_COURSE_ORDER, requestParams,
				HttpClient.TYPE_PROGRESS_VISIBLE, new OnHttpResonseHandler() {

					public void onSuccess(Object response) {
						ArrayList<xxcorder> order_list = (ArrayList<xxcorder>) response;
						if (order_list != null && order_list.size() > 0) {
							
							xxcorder newOrder = order_list.get(0);
							if(newOrder.getId() == _order.getId()){
								_order = newOrder;
								xxcDataManager.GetInstance()
								.updateOrderData(order_list);
							}
						}
						setResult(Constant.ResultCoude_OK);
						finish();
					}
				});

	}

	
	/**
	 * 修改具体课时单状态
	 * 
	 * @param actionType
	 */
	private void upDateSuborderState(String serial_no, final String actionType) {

		RequestParams requestParams = new RequestParams();
		requestParams.put("serial_no", serial_no);
		requestParams.put("action_type", actionType);

		// The reply's first element tells what changed, a whole order or a single sub-order; the
		// two are distinguished by comparing runtime class names.
		HttpClient.post(HttpUtil.POST_UPDATE_COURSE_SUBORDER, requestParams,
				HttpClient.TYPE_PROGRESS_VISIBLE, new OnHttpResonseHandler() {

					public void onSuccess(Object response) {
						ArrayList<xxcObject> arrayList = (ArrayList<xxcObject>) response;
						if (arrayList != null && arrayList.size() > 0) {
							//判断返回的type
							xxcObject bean = arrayList.get(0);
							if (bean != null) {
								if (bean.getClass().getName()
										.equals(xxcorder.class.getName())) {

									// xxcorder
									xxcorder xxcorderBean = (xxcorder) bean;
									// When the whole order comes back, the cache is updated and
									// this screen always closes. If the order has reached its
									// finished status, the finished screen is started first.
									xxcDataManager.GetInstance().updateOrderData( xxcorderBean);
									
									if(xxcorderBean
											.isFinishedStatus()){
										Intent intent = new Intent(OrderStudyActivty.this,
												OrderFinishedActivity.class);
										intent.putExtra("order_id",
												xxcorderBean.getId());
										startActivityForResult(intent, Constant.RequestCoude_OrderFinishedActivity);
									}
									finish();
								} else if (bean.getClass().getName()
										.equals(xxcsub_order.class.getName())) {
									// xxcsub_order
									xxcsub_order xxcsub_orderBean = (xxcsub_order) bean;
									
									// A single sub-order came back, so it is merged into _order
									// through setSub_orders and the list is rebuilt in place.
									_order.setSub_orders(xxcsub_orderBean);
									refreshList();

									// For students, the full-payment button is recomputed with the
									// same rule as in initData, but here it is also hidden when
									// the rule no longer holds.
									if (!_is_my_course) {
										final xxcorder_course courseOrder = _order
												.getObj_type_details_course();
										if (courseOrder.is300wCourse()
												&& _order.hasTaughtCourseOrder()) {

											_stuend_full_pay_layout
													.setVisibility(View.VISIBLE);
										} else {
											_stuend_full_pay_layout
													.setVisibility(View.GONE);
										}
									}
								}

							}
						}
					}
				});

	}

	@Override
	public String getPageName() {
		// The page name reuses the header title string.
		return getResString(R.string.text_1_7v_10);
	}

	public void onBackClick(View view) {
		// Back always reports result code 1 to the caller before closing.
		setResult(1);
		finish();
	}

	/**
	 * One click handler shared by the course image, call row and full-payment button, dispatched
	 * on view id; it holds no state of its own.
	 */
	class OnClickLst implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.stuend_full_pay_layout:
				// 全额支付款项
				fullpayTipDialog();
				break;
			case R.id.teach_course_image:
				// 课程详情
				lookCourseDetails();
				break;
			case R.id.call_layout:
				// 电话
				String num = _phone_num_txt.getText().toString();
				if (StringUtils.isNotNullString(num)) {
					ToolsUtils.playPhomeNumber(OrderStudyActivty.this, num,
							"是否拨打此号码？");
				}
				break;
			}
		}
	}

}
