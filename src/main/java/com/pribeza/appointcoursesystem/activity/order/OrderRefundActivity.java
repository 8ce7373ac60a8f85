/*
 * Shows a course order that is in the refund process and lets the viewer act on it: a student can
 * withdraw the refund request, and the course's teacher can refuse or agree to it. initIntent
 * reads the order id, and initData looks the order up in the shared xxcDataManager cache, decides
 * from the logged-in user whether this is the teacher's view, then fills the page and shows or
 * hides the action areas by role and sub-status. Every action goes through requestModifyOrder,
 * which posts to the server, swaps in the returned order, and either redraws the page or finishes
 * with a result. The isRuning flag is shared by the two teacher dialogs and the request callback.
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
import com.pribeza.appointcoursesystem.activity.NullDataActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.AgreedRefundDialog;
import com.pribeza.appointcoursesystem.alertDialog.RejestRefundDialog;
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
import com.pribeza.appointcoursesystem.xxcobj.xxccourse_snapshot;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder_course;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class OrderRefundActivity extends BaseActivity {


    /**
     * The order on display; stays null when the id is not in the cache, and is replaced by the
     * server's copy after a successful action.
     */
    xxcorder _order;

    /**
     * Intent extra key that callers use to pass the order id to this page.
     */
    public static final String Param_Int_OrderId = "order_id";

    private int _order_id;


    LinearLayout _head_bg_layout;

    /**
     * True when the logged-in user is the course's teacher. initData only ever sets it to true and
     * never back to false, so once set it stays true when the page is redrawn.
     */
    private boolean _is_my_course = false;

    TextView _head_title_txt;

    TextView _teacher_name_txt, _teacher_name_content_txt, _teach_course_name,
            _course_time_txt, _lesson_type_txt, _course_mode_txt,
            _course_count_price_txt, _course_count_lesson_num,
            _course_real_price_content_txt, _refund_content_txt,
            _finished_course_count_txt, _refund_course_count_txt,
            _serial_no_txt;
    /**
     * The only view bound through the ViewInject annotation; initView does not look it up with
     * findViewById.
     */
    @ViewInject(id = R.id.order_time_txt)
    TextView _order_time_txt;

    /**
     * _stuend_cancel_refund_req_layout is a TextView that serves as the student's withdraw button,
     * not a layout.
     */
    TextView _stuend_cancel_refund_req_layout, _teacher_refuse_refund_btn,
            _teacher_agree_refund_btn;


    //老师操作退款界面
    LinearLayout _teacher_refuse_agree_layout;

    //退款流程中
    ImageView _teach_course_image;
    RelativeLayout _call_layout;
    TextView _phone_num_txt;
    LinearLayout _teacher_refuse_describe_layout, _refund_course_appeal_layout;


    private RejestRefundDialog _rejestDialog;

    private AgreedRefundDialog _agreedRefundDialog;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_order_refunding);
    }

    @Override
    public void initIntent() {

        // Falls back to 0 when the caller put no order id in the intent.
        _order_id = getIntent().getIntExtra(Param_Int_OrderId, 0);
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
        _course_mode_txt = (TextView) findViewById(R.id.lesson_mode_txt);
        _course_count_price_txt = (TextView) findViewById(R.id.course_count_price_txt);
        _course_count_lesson_num = (TextView) findViewById(R.id.course_count_lesson_num);
        _course_real_price_content_txt = (TextView) findViewById(R.id.course_real_price_content_txt);
        _refund_content_txt = (TextView) findViewById(R.id.refund_content_txt);
        _finished_course_count_txt = (TextView) findViewById(R.id.finished_course_count_txt);
        _refund_course_count_txt = (TextView) findViewById(R.id.refund_course_count_txt);
        _serial_no_txt = (TextView) findViewById(R.id.serial_no_txt);
        _stuend_cancel_refund_req_layout = (TextView) findViewById(R.id.stuend_cancel_refund_req_layout);
        _teacher_refuse_agree_layout = (LinearLayout) findViewById(R.id.teacher_refuse_agree_layout);
        _teacher_refuse_refund_btn = (TextView) findViewById(R.id.teacher_refuse_refund_btn);

        _teacher_agree_refund_btn = (TextView) findViewById(R.id.teacher_agree_refund_btn);

        _teach_course_image = (ImageView) findViewById(R.id.teach_course_image);

        _call_layout = (RelativeLayout) findViewById(R.id.call_layout);
        _phone_num_txt = (TextView) findViewById(R.id.phone_num_txt);
        _teacher_refuse_describe_layout = (LinearLayout) findViewById(R.id.teacher_refuse_describe_layout);
        _refund_course_appeal_layout = (LinearLayout) findViewById(R.id.refund_course_appeal_layout);


        // The header title uses the same string that getPageName returns.
        _head_title_txt.setText(getResString(R.string.text_1_7v_11));
    }


    @Override
    public void initListener() {


        // Each view gets its own listener instance, but they all run the same switch on the view
        // id.
        _stuend_cancel_refund_req_layout.setOnClickListener(new OnClickLst());
        _teacher_refuse_refund_btn.setOnClickListener(new OnClickLst());
        _teacher_agree_refund_btn.setOnClickListener(new OnClickLst());
        _teach_course_image.setOnClickListener(new OnClickLst());
        _call_layout.setOnClickListener(new OnClickLst());
    }


    @Override
    public void initData() {

        // Reads only from the local cache, with no network request; if the order is missing, every
        // view keeps its layout defaults.
        _order = xxcDataManager.GetInstance().getOrderByID(_order_id);

        if (_order != null) {
            // Assumes the order carries course details and a course snapshot; neither is checked
            // for null.
            xxcorder_course courseOrder = _order.getObj_type_details_course();
            xxccourse_snapshot course_info = courseOrder.getCourse_snapshot_obj();

            // Without user info the role check is skipped, so the page falls back to the student
            // view.
            if (xxcDataManager.GetInstance().getUserInfo() != null) {
                int selfId = xxcDataManager.GetInstance().getUserInfo().getId();
                if (courseOrder.getTeacher_uid() == selfId) {
                    _is_my_course = true;
                }
            }

            // Student view: green header, withdraw button shown, teacher buttons hidden, and the
            // teacher's phone number used for calling.
            if (!_is_my_course) {

                _teacher_name_txt.setText("老师：");
                _head_bg_layout.setBackgroundColor(getResColor(R.color.color_green));
                _teacher_refuse_agree_layout.setVisibility(View.GONE);
                _stuend_cancel_refund_req_layout.setVisibility(View.VISIBLE);
                //这里设置老师的手机号码

                if (StringUtils.isNotNullString(courseOrder.getTeacher_phone())) {
                    _phone_num_txt.setText(courseOrder.getTeacher_phone());
                } else {
                    _call_layout.setVisibility(View.GONE);
                }

                // The server is told the order was read only while this side's unread flag is set;
                // _is_my_course tells reqOrder_Read which side is reading.
                if (_order.getStudent_unread_flag()) {
                    NetworkSession.reqOrder_Read(_order_id, _is_my_course);
                }


            } else {

                // Teacher view: blue header, refuse and agree buttons shown, withdraw button
                // hidden, and the student's phone number used.
                _head_bg_layout.setBackgroundColor(getResColor(R.color.color_blue1));
                _teacher_refuse_agree_layout.setVisibility(View.VISIBLE);
                _stuend_cancel_refund_req_layout.setVisibility(View.GONE);

                _teacher_name_txt.setText("学生：");
                //这里也是手机号码

                if (StringUtils.isNotNullString(courseOrder.getStudent_phone())) {
                    _phone_num_txt.setText(courseOrder.getStudent_phone());
                } else {
                    _call_layout.setVisibility(View.GONE);
                }
                if (_order.getTeacher_unread_flag()) {
                    NetworkSession.reqOrder_Read(_order_id, _is_my_course);
                }
            }

            _serial_no_txt.setText("订单编号: " + _order.getSerial_no());
            _order_time_txt.setText("下单时间: " + _order.getCreated_at());
            // Shows the other party: the teacher's nickname from the course snapshot for a
            // student, or the student's nickname from the order for a teacher.
            if (!_is_my_course) {
                //这里设置位老师的姓名
                _teacher_name_content_txt.setText(course_info.getOwner_nickname());
            } else {
                //设置学生的名字
                _teacher_name_content_txt.setText(_order.getStudent_obj().getNickname());
            }

            String course_cover_icon = course_info.getCoverURL();
            // The cover is requested as a thumbnail sized by the 120px dimension on both sides.
            imageLoader.displayImage(
                    ImageUtil.getThumbnailRes1e(this,
                            course_cover_icon, R.dimen.DIMEN_120PX,
                            R.dimen.DIMEN_120PX), _teach_course_image,
                    ImageLoaderUtils.initOptions());

            _teach_course_name.setText(course_info.getTitle());
            // For example, a period of 45 gives "每课时45分钟".
            String course_hour_content = String.format("每课时%d分钟", course_info.getPeriod());
            _course_time_txt.setText(course_hour_content);
            _lesson_type_txt.setText(course_info.getClassmate_type_cn());
            _course_mode_txt.setText(courseOrder.getTeach_method_cn());
            // Amounts come pre-formatted from the order objects; only the currency sign is added
            // here.
            _course_count_price_txt.setText("￥" + courseOrder.getFmtCourseHourPrice());
            _course_count_lesson_num.setText(String.valueOf(course_info.getLesson_count()));
            _course_real_price_content_txt.setText("￥" + _order.getFmtActualAmount());
            _refund_content_txt.setText("￥" + _order.getFmtRefundAmount());
            _finished_course_count_txt.setText(courseOrder.getCompleted_lesson_count() + "课时");
            _refund_course_count_txt.setText(courseOrder.getRefund_lesson_count() + "课时");

            // In the "refund_xxc_involved" sub-status the appeal block replaces every action
            // control, whatever the role. getSub_status must not return null here.
            if (_order.getSub_status().equals("refund_xxc_involved")) {
                _refund_course_appeal_layout.setVisibility(View.VISIBLE);
                _teacher_refuse_describe_layout.setVisibility(View.GONE);
                _teacher_refuse_agree_layout.setVisibility(View.GONE);
                _stuend_cancel_refund_req_layout.setVisibility(View.GONE);
            } else {
                // In any other sub-status the refusal description is shown, and the action areas
                // keep the visibility the role branch gave them.
                _refund_course_appeal_layout.setVisibility(View.GONE);


                _teacher_refuse_describe_layout.setVisibility(View.VISIBLE);

            }

        }
    }


    /**
     * Set when a teacher dialog opens and cleared on cancel or when the request finishes. The
     * student's withdraw path neither checks nor sets it.
     */
    private boolean isRuning = false;

    class OnClickLst implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                //撤销退款申请
                case R.id.stuend_cancel_refund_req_layout:
                    // Unlike the teacher actions, withdrawal asks for no confirmation and ignores
                    // isRuning.
                    requestModifyOrder("cancelApplyRefund");
                    break;


                //拒绝退款
                case R.id.teacher_refuse_refund_btn:
                    rejestRefundOrder();
                    break;

                //同意退款
                case R.id.teacher_agree_refund_btn:

                    agreedRefundOrder();
                    break;

                case R.id.teach_course_image:
                    lookCourseDetails();
                    break;

                case R.id.call_layout:
                    // The number is read back from the label, which holds the counterpart's phone
                    // number set in initData.
                    String num = _phone_num_txt.getText().toString();
                    if (StringUtils.isNotNullString(num)) {
                        ToolsUtils.playPhomeNumber(OrderRefundActivity.this, num, "是否拨打此号码？");
                    }
                    break;
            }

        }
    }


    /**
     * Fetches fresh course data before opening the details page, stores it in the cache, then
     * opens CourseDetailsActivity for a result. A successful but empty reply does nothing, and a
     * failure opens NullDataActivity instead.
     */
    private void lookCourseDetails() {
        if (_order != null) {
            int course_id = _order.getObj_type_details_course().getCourse_id();
            NetworkSession.requestCourseData(course_id, new OnHttpResonseHandler() {
                @Override
                public void onSuccess(Object data) {

                    ArrayList<xxccourse> xxccourse_list = (ArrayList<xxccourse>) data;

                    if (xxccourse_list != null && xxccourse_list.size() > 0) {
                        xxcDataManager.GetInstance().updateCourseData(xxccourse_list);
                        Intent intent = new Intent(OrderRefundActivity.this, CourseDetailsActivity.class);
                        // The course id is read from _order again at callback time, after the
                        // request has returned.
                        intent.putExtra("course_id", _order.getObj_type_details_course().getCourse_id());
                        intent.putExtra("open_type", CourseDetailsActivity.OpenType_Value_FromOrder);
                        startActivityForResult(intent, Constant.RequestCoude_CourseDetailsActivity);
                    }
                }

                @Override
                public void onFailure(int http_code) {
                    super.onFailure(http_code);
                    Intent intent = new Intent(OrderRefundActivity.this, NullDataActivity.class);
                    intent.putExtra("data_type", 0);
                    startActivity(intent);
                }
            });
        }
    }


    //修改订单：撤销/同意/拒绝退款
    private void requestModifyOrder(String action_type) {
        // Sends the order's serial number and the action name. The first order in the reply
        // replaces _order only if its id matches the current one.
        RequestParams params = new RequestParams();
        params.put("serial_no", String.valueOf(_order.getSerial_no()));
        params.put("action_type", action_type);
        HttpClient.post(HttpUtil.POST_UPDATE_COURSE_ORDER, params, HttpClient.TYPE_PROGRESS_VISIBLE, new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object o) {
                ArrayList<xxcorder> order_list = (ArrayList<xxcorder>) o;

                if (order_list != null && order_list.size() > 0) {
                    xxcorder newOrder = order_list.get(0);
                    if (newOrder.getId() == _order.getId()) {
                        _order = newOrder;
                        xxcDataManager.GetInstance().updateOrderData(order_list);
                    }
                }
                // If the order is still in "refund" status the page is redrawn in place; otherwise
                // it finishes with ResultCoude_OK. This check uses _order whether or not it was
                // just replaced.
                if (_order.getStatus().equals("refund")) {
                    initData();
                } else {
                    setResult(Constant.ResultCoude_OK);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clearing the flag here lets a refuse or agree tap go through again once the
                // request is over.
                isRuning = false;
            }
        });
    }


    /**
     * Public and takes a View, so it can be used as a click handler; it always finishes with
     * result code 1.
     */
    public void onBackClick(View view) {
        setResult(1);
        finish();
    }

    @Override
    public String getPageName() {
        return getResString(R.string.text_1_7v_11);
    }


    //拒绝退款订单
    private void rejestRefundOrder() {
        // A second refuse or agree tap while one is pending only shows a toast.
        if (isRuning) {
            setToast(getString(R.string.text_1_7v3_30));
        } else {
            isRuning = true;
            // The refusal dialog comes from RejestRefundDialog.getInstance, while the agree dialog
            // below is built new on each tap.
            _rejestDialog = RejestRefundDialog.getInstance(this);
            _rejestDialog.setListener(new INterButton() {
                @Override
                public void PositiveButton() {
                    // Confirming leaves isRuning set; the request's onFinish clears it.
                    requestModifyOrder("refuseApplyRefund");
                }

                @Override
                public void NegativeButton() {

                    // Cancelling the dialog sends no request, so the flag is cleared here instead.
                    isRuning = false;
                }
            });
            _rejestDialog.show();
        }
    }

    private void agreedRefundOrder() {
        if (isRuning) {
            setToast(getString(R.string.text_1_7v3_30));
        } else {
            isRuning = true;
            _agreedRefundDialog = new AgreedRefundDialog(this);
            _agreedRefundDialog.setListener(new INterButton() {
                @Override
                public void PositiveButton() {

                    //同意退款
                    requestModifyOrder("agreeApplyRefund");

                }

                @Override
                public void NegativeButton() {
                    isRuning = false;
                }
            });
            _agreedRefundDialog.showRefundDialog();
        }
    }


    @Override
    public void onMessageReceiver(Message msg) {
        super.onMessageReceiver(msg);

        // Any change to the order list reloads this page from the cache, so edits made elsewhere
        // show up here.
        if (msg.what == HandlerUtils.OrderListData_Changed) {
            initData();
        }
    }
}
