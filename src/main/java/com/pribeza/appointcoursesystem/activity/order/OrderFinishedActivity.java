/*
 * Shows one completed order, looked up by id in the shared xxcDataManager, and adapts the screen
 * to whether the signed-in user is the order's teacher or its student. initData fills every view
 * from the order and its course snapshot. It also sets _is_my_course, which the click handlers and
 * sendRedPackage then read. It must run after initView, because it writes to the views found
 * there. Clicks lead to evaluation, course details, a phone call or a red-package share check, and
 * the screen refills itself when an order-list change message arrives or EvaluateActivity returns
 * result 1.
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
import com.pribeza.appointcoursesystem.activity.CourseDetailsActivity;
import com.pribeza.appointcoursesystem.activity.EvaluateActivity;
import com.pribeza.appointcoursesystem.activity.NullDataActivity;
import com.pribeza.appointcoursesystem.activity.RedPackageShareActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.sharesdk.ShareRPDialogUtil;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.ImageUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.annotation.ViewInject;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse_snapshot;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder_course;
import com.pribeza.appointcoursesystem.xxcobj.xxcsent_bonus;

import java.util.ArrayList;

public class OrderFinishedActivity extends BaseActivity
{
	
	/**
	 * Intent extra key for the order id; OrderPaySucceedActivity uses the same "order_id" string.
	 */
	public static final String Param_Int_OrderId = "order_id";
	
	
	TextView _head_title_txt;
	LinearLayout _head_bg_layout;
	
	TextView _teacher_name_txt;//标题 "老师" 和 "学生" 二选一
	TextView _teacher_name_content_txt;//老师或学生的名字
	
	TextView _teach_course_name;//老师的课程名称
	TextView _course_time_txt;//课时内容
	TextView _lesson_type_txt;//课程类型
	TextView _lesson_mode_txt;//上课方式
	
	TextView _course_count_price_txt;//课时价格  格式：￥xxx
	TextView _course_count_lesson_num;//课时数量
	
	TextView _course_real_price_content_txt;//课程实付金额 格式：￥xxx
	TextView _refund_money_content_txt;//退款金额 格式：￥xxx
	
	TextView _serial_no_txt;//订单号    格式：XXXX
	TextView _course_comment_layout;//对课程进行评论
	ImageView _teach_course_image;//课程图片
	
	RelativeLayout _call_layout;//联系对方
	TextView _phone_num_txt;//电话号码
	
	LinearLayout _order_finish_refund_layout;//订单完成但退款的情况
	LinearLayout _order_finish_describe_layout;//订单完成的描述
	TextView  _order_finish_describe_text;//订单完成的描述内容
	
	ImageView send_red_package_img;//发红包
	
	
	/**
	 * Loaded in initData and reloaded in onActivityResult, and null-checked before each use; when
	 * it is null, initData leaves every view as the layout defines it.
	 */
	xxcorder _order;
	private String _course_name;
	private int _course_id;
	private String _theach_name;
	private int _order_id;
	/**
	 * Set in initData by comparing the order's teacher uid with the current user's id. Nothing in
	 * this class sets it back to false, so once it is true it stays true for later initData runs.
	 */
	private boolean _is_my_course = false;
	/**
	 * Not looked up in initView; it depends on the ViewInject annotation being applied before
	 * initData writes the order time.
	 */
	@ViewInject(id = R.id.order_time_txt) TextView _order_time_txt; //下单时间
	
	@Override
	public void setContentView()
	{
		setContentView(R.layout.activity_order_finished);
	}

	@Override
	public void initIntent()
	{
		// Falls back to 0 when the extra is missing.
		_order_id = getIntent().getIntExtra(Param_Int_OrderId, 0);
	}

	@Override
	public void initView()
	{
		_head_title_txt = (TextView)findViewById(R.id.head_title);
		_head_bg_layout = (LinearLayout)findViewById(R.id.head_bg_layout);
		_teacher_name_txt = (TextView)findViewById(R.id.teacher_name_txt);
		_teacher_name_content_txt = (TextView)findViewById(R.id.teacher_name_content_txt);
		_teach_course_name = (TextView)findViewById(R.id.teach_course_name);
		_course_time_txt = (TextView)findViewById(R.id.course_time_txt);
		_lesson_type_txt = (TextView)findViewById(R.id.lesson_type_txt);
		_lesson_mode_txt = (TextView)findViewById(R.id.lesson_mode_txt);
		_course_count_price_txt = (TextView)findViewById(R.id.course_count_price_txt);
		_course_count_lesson_num = (TextView)findViewById(R.id.course_count_lesson_num);
		_course_real_price_content_txt = (TextView)findViewById(R.id.course_real_price_content_txt);
		_refund_money_content_txt = (TextView)findViewById(R.id.refund_money_content_txt);
		_serial_no_txt = (TextView)findViewById(R.id.serial_no_txt);
		_course_comment_layout = (TextView)findViewById(R.id.course_comment_layout);
		_teach_course_image = (ImageView)findViewById(R.id.teach_course_image);
		_call_layout = (RelativeLayout)findViewById(R.id.call_layout);
		_phone_num_txt = (TextView)findViewById(R.id.phone_num_txt);
		_order_finish_refund_layout = (LinearLayout)findViewById(R.id.order_finish_refund_layout);
		_order_finish_describe_layout = (LinearLayout)findViewById(R.id.order_finish_describe_layout);
		_order_finish_describe_text = (TextView)findViewById(R.id.order_finish_describe_text);

		send_red_package_img = (ImageView)findViewById(R.id.send_red_package_img);
		_head_title_txt.setText(getResString(R.string.text_1_5v_21));
	}

	@Override
	public void initListener()
	{
		// Each view gets its own OnClickLst, but they all dispatch on the clicked view's id, so
		// one shared instance would behave the same.
		_course_comment_layout.setOnClickListener(new OnClickLst());
		_teach_course_image.setOnClickListener(new OnClickLst());
		_call_layout.setOnClickListener(new OnClickLst());
		send_red_package_img.setOnClickListener(new OnClickLst());
	}

	@Override
	public void initData()
	{
		// Reads the order from the local data manager only; no network request is made to load it
		// here.
		_order = xxcDataManager.GetInstance().getOrderByID(_order_id);
		if (_order != null)
		{
			xxcorder_course courseOrder = _order.getObj_type_details_course();
			//课程快照类
			xxccourse_snapshot course_info = courseOrder.getCourse_snapshot_obj();

			// Without a user record the ids are not compared, and the viewer is treated as the
			// student.
			if (xxcDataManager.GetInstance().getUserInfo() != null)
			{
				int selfId = xxcDataManager.GetInstance().getUserInfo().getId();
				if (courseOrder.getTeacher_uid() == selfId)
				{
					_is_my_course = true;
				}
			}

			// Student's view: the counterpart is the teacher, the header is green and the
			// teacher's phone is offered; the call row is hidden when no phone is given.
			if (!_is_my_course)
			{
				_teacher_name_txt.setText("老师：");
				_head_bg_layout.setBackgroundColor(getResColor(R.color.color_green));
				// 填入联系电话
				if (StringUtils.isNotNullString(courseOrder.getTeacher_phone()))
				{
					_phone_num_txt.setText(courseOrder.getTeacher_phone());
				} else
				{
					_call_layout.setVisibility(View.GONE);
				}
				if (_order.getStudent_unread_flag())
				{
					// Sent only when the student's unread flag is set, so opening an order that is
					// already read makes no request.
					NetworkSession.reqOrder_Read(_order_id, _is_my_course);
				}
				// The red-package button is only ever made visible here, never hidden, and only in
				// the student's view.
				if (_order.isCanSentBonus())
				{
					send_red_package_img.setVisibility(View.VISIBLE);
				}
			} else
			{
				// Teacher's view of their own course: blue header, with the student's name and
				// phone shown.
				_head_bg_layout.setBackgroundColor(getResColor(R.color.color_blue1));
				_teacher_name_txt.setText("学生：");
				// 填入联系电话:我的课程的情况下需要看一下学生的联系电话
				if (StringUtils.isNotNullString(courseOrder.getStudent_phone()))
				{
					_phone_num_txt.setText(courseOrder.getStudent_phone());
				} else
				{
					_call_layout.setVisibility(View.GONE);
				}

				if (_order.getTeacher_unread_flag())
				{
					NetworkSession.reqOrder_Read(_order_id, _is_my_course);
				}
			}

			_serial_no_txt.setText("订单编号: " + _order.getSerial_no());
			//下单时间
			_order_time_txt.setText("下单时间: " + _order.getCreated_at());
			// This name is shown and later passed to EvaluateActivity. It is the course owner's
			// nickname for the student and the student's nickname for the teacher.
			if (!_is_my_course)
			{
				_theach_name = course_info.getOwner_nickname();
			} else
			{
				_theach_name = _order.getStudent_obj().getNickname();
			}
			_teacher_name_content_txt.setText(_theach_name);

			String course_cover_icon = course_info.getCoverURL();
			// The cover thumbnail is requested at DIMEN_120PX for both width and height.
			imageLoader.displayImage(ImageUtil.getThumbnailRes1e(this, course_cover_icon, R.dimen.DIMEN_120PX,
					R.dimen.DIMEN_120PX), _teach_course_image, ImageLoaderUtils.initOptions());

			_course_name = course_info.getTitle();
			// parseInt throws NumberFormatException if the snapshot's course id is not a plain
			// decimal string, which would stop initData before the remaining views are filled.
			_course_id = Integer.parseInt(course_info.getCourse_id());
			_teach_course_name.setText(_course_name);
			// %d needs an integer period; for example, a period of 45 gives "每课时45分钟".
			String course_hour_content = String.format("每课时%d分钟", course_info.getPeriod());
			_course_time_txt.setText(course_hour_content);
			_lesson_type_txt.setText(course_info.getClassmate_type_cn());

			_lesson_mode_txt.setText(courseOrder.getTeach_method_cn());

			// Amounts arrive already formatted from the order, and only the "￥" sign is added
			// here; for example, a formatted value of 120 shows "￥120".
			_course_count_price_txt.setText("￥" + courseOrder.getFmtCourseHourPrice());
			_course_count_lesson_num.setText(String.valueOf(course_info.getLesson_count()));

			_course_real_price_content_txt.setText("￥" + _order.getFmtActualAmount());
			_refund_money_content_txt.setText("￥" + _order.getFmtRefundAmount());

			// Only these four sub-statuses are handled. Any other value leaves the describe,
			// refund and comment views as the layout or an earlier run left them.
			if (_order.getSub_status().equals("completed_overtime_pay"))
			{
				_order_finish_describe_text.setText(getResString(R.string.text_1_7v3_81));
				_order_finish_describe_layout.setVisibility(View.VISIBLE);
				_order_finish_refund_layout.setVisibility(View.GONE);
				_course_comment_layout.setVisibility(View.GONE);
			} else if (_order.getSub_status().equals("completed_agree_refund"))
			{

				// Agreed refund: only the refund block, with the amount set above, is shown.
				_order_finish_refund_layout.setVisibility(View.VISIBLE);
				_order_finish_describe_layout.setVisibility(View.GONE);
				_course_comment_layout.setVisibility(View.GONE);
			} else if (_order.getSub_status().equals("completed_cancel_order"))
			{
				// Cancelled order: the description text depends on the viewer's role.
				if (!_is_my_course)
				{
					_order_finish_describe_text.setText(getResString(R.string.text_1_7v3_82));
				} else
				{
					_order_finish_describe_text.setText(getResString(R.string.text_1_7v3_83));
				}
				_order_finish_describe_layout.setVisibility(View.VISIBLE);
				_order_finish_refund_layout.setVisibility(View.GONE);
				_course_comment_layout.setVisibility(View.GONE);
			} else if (_order.getSub_status().equals("completed_smooth"))
			{
				// Smooth completion is the only case in which the comment entry can appear, and
				// only for the student when evaluation is allowed. Its label depends on
				// isIs_88_experience_course_order.
				if (!_is_my_course)
				{
					if (_order.isCanEvaluation())
					{
						if (_order.isIs_88_experience_course_order())
						{
							_course_comment_layout.setText(getResString(R.string.text_v2_2_0_25));
						} else
						{
							_course_comment_layout.setText(getResString(R.string.text_124));
						}
						_course_comment_layout.setVisibility(View.VISIBLE);
					} else
					{
						_course_comment_layout.setVisibility(View.GONE);
					}
				} else
				{
					_course_comment_layout.setVisibility(View.GONE);
				}
				_order_finish_describe_layout.setVisibility(View.GONE);
				_order_finish_refund_layout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Asks the server for this order's sent bonuses and opens the share dialog only when the list
	 * is non-empty. Teachers viewing their own course send no request. onFailure is not
	 * overridden, so failures get OnHttpResonseHandler's own handling.
	 */
	void sendRedPackage()
	{
		if (!_is_my_course)
		{
			NetworkSession.reqBonus_CheckShareRP(_order_id, new OnHttpResonseHandler()
			{

				@Override
				public void onSuccess(Object response)
				{
					// Unchecked cast of the response; a null or empty list shows nothing.
					ArrayList<xxcsent_bonus> sendList = (ArrayList<xxcsent_bonus>) response;
					if (sendList != null && sendList.size() > 0)
					{
						ShareRPDialogUtil _shareDialogUtil = ShareRPDialogUtil.getInstance();
						_shareDialogUtil.initShareCourse(_order_id, "分享");
						_shareDialogUtil.show();
					}

				}
			});
		}
	}

	/**
	 * Fetches fresh data for the order's course id and stores it in the data manager before
	 * starting CourseDetailsActivity, so the course is cached by the time that screen opens.
	 */
	private void lookCourseDetails()
	{
		if (_order != null)
		{
			int course_id = _order.getObj_type_details_course().getCourse_id();

			NetworkSession.requestCourseData(course_id, new OnHttpResonseHandler()
			{
				@Override
				public void onSuccess(Object response)
				{
					ArrayList<xxccourse> xxccourse_list = (ArrayList<xxccourse>) response;
					// A null or empty success response opens nothing.
					if (xxccourse_list != null && xxccourse_list.size() > 0)
					{
						xxcDataManager.GetInstance().updateCourseData(xxccourse_list);

						Intent intent = new Intent(OrderFinishedActivity.this, CourseDetailsActivity.class);
						// The id comes from the order's course object, not from _course_id parsed
						// out of the snapshot.
						intent.putExtra("course_id", _order.getObj_type_details_course()
								.getCourse_id()); // 课程ID
						intent.putExtra("open_type", CourseDetailsActivity.OpenType_Value_FromOrder);
						startActivityForResult(intent, Constant.RequestCoude_CourseDetailsActivity);

					}
				}

				@Override
				public void onFailure(int statusCode)
				{
					super.onFailure(statusCode);
					// On failure, NullDataActivity is opened with data_type 0 instead.
					Intent intent = new Intent(OrderFinishedActivity.this, NullDataActivity.class);
					intent.putExtra("data_type", 0);
					startActivity(intent);
				}

			});
		}
	}
	class OnClickLst implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.course_comment_layout:
				{
					if (_order != null)
					{
						//跳转课程评论的Activity
						Intent intent = new Intent(OrderFinishedActivity.this, EvaluateActivity.class);
						// Passes the ids, course name and counterpart name that initData stored;
						// comment type 1 marks a course comment, and onActivityResult acts on the
						// returned result.
						intent.putExtra(EvaluateActivity.Param_Order_Id, _order_id);
						intent.putExtra(EvaluateActivity.Param_Order_Serial_No,_order.getSerial_no());
						intent.putExtra(EvaluateActivity.Param_Course_Id, _course_id);
						intent.putExtra(EvaluateActivity.Param_Course_Name, _course_name);
						intent.putExtra(EvaluateActivity.Param_Teacher_Name, _theach_name);
						intent.putExtra(EvaluateActivity.Param_Comment_Type, 1);// 课程
						startActivityForResult(intent, Constant.RequestCoude_EvaluateActivity);
					}
				}
				break;
				case R.id.send_red_package_img:
				{
					sendRedPackage();
				}
				break;
				case R.id.teach_course_image:
				{
					lookCourseDetails();
					//跳转详情查看的Activity
				}
				break;
				case R.id.call_layout:
				{
					//拔打电话
					String num = _phone_num_txt.getText().toString();
					// The number is read back from the view, so it is whichever phone initData set
					// for the current role; the dialog asks for confirmation before dialling.
					if (StringUtils.isNotNullString(num))
					ToolsUtils.playPhomeNumber(OrderFinishedActivity.this, num, "是否拨打此号码？");
				}
				break;
				default:
					break;
			}
		}
		
	}

	public void onBackClick(View v)
	{
		// Reports result 1 to the caller before closing.
		setResult(1);
		finish();
	}

	@Override
	public void onMessageReceiver(Message message)
	{
		super.onMessageReceiver(message);
		// Other message types are handled only by the super call. An order-list change re-reads
		// the order and refills all views.
		if (message.what == HandlerUtils.OrderListData_Changed)
		{
			initData();
		}
	}

	@Override
	public String getPageName()
	{
		return "已完成订单页面";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// After an evaluation returns result 1, the order is re-read and the views refilled so the
		// comment entry reflects the evaluated order. If a bonus may now be sent,
		// RedPackageShareActivity opens at once with the order id.
		if (requestCode == Constant.RequestCoude_EvaluateActivity)
		{
			if (resultCode == 1)
			{
				_order = xxcDataManager.GetInstance().getOrderByID(_order_id);
				if (_order != null)
				{
					initData();
					if (_order.isCanSentBonus())
					{
						Intent intent = new Intent(this, RedPackageShareActivity.class);
						intent.putExtra(RedPackageShareActivity.Param_Order_Id, _order_id);
						startActivity(intent);
					}
				}
			}
		}
	}
}
