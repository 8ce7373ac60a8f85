/*
 * Collects a written review plus six star scores and submits them through NetworkSession. The
 * review is sent either as an order evaluation keyed by serial number or as a course evaluation,
 * chosen by the comment_type intent extra. initIntent reads the extras and initData builds the
 * xxcorder_comment that the rating listener and isDate then fill. Success sets result 1 and
 * finishes; the back button sets result 0.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.overwrite.CustomRatingBar;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder_comment;

import java.util.ArrayList;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener, CustomRatingBar.OnRatingBarChangeListener {
    /**
     * Intent extra keys that a caller uses to pass order, course and display data into this
     * screen.
     */
    public static String Param_Order_Id = "order_id";

    public static String Param_Order_Serial_No = "order_serial_no";

    public static String Param_Course_Id = "course_id";

    public static String Param_Teacher_Name = "teacher_name";

    public static String Param_Course_Name = "course_name";

    public static String Param_Comment_Type = "comment_type";

    /**
     * 课程评价
     */
    public static final int CT_Course = 0;

    /**
     * 订单评价
     */
    public static final int CT_Order = 1;

    private int _order_id;

    private String _order_serial_no;

    private int _course_id;

    private int _comment_type = CT_Course;

    private String tiem = "";        //课程日期

    private RelativeLayout evaluate_Back; //返回按钮

    private TextView evaluate_tiem_txt;  //上课日期

    private TextView evaluate_teachName_txt;  //老师姓名

    private EditText evaluate_content_Edi;  //评价内容

    private TextView evaluate_courseName_txt; //课程名字

    private CustomRatingBar presentation_bar;//表达能力

    private CustomRatingBar appetncy_bar;  // 老师的亲和力

    private CustomRatingBar affinity_bar;  //老师专业性

    private CustomRatingBar abundant_bar;  //老师课程的丰富程度

    private CustomRatingBar practicability_bar; //课程的实用性

    private CustomRatingBar help_bar;   //帮助性


    private Button evaluste_publish_but;  //发表评论

    /**
     * Placeholders that initIntent overwrites. A missing extra becomes null, which makes initData
     * skip setText and leaves the layout's own text.
     */
    private String _teachName = "老师名字";

    private String _courseName = "课程名字";

    /**
     * Minimum review length in characters, checked after the text is normalised in isDate.
     */
    private int limit_num = 20;

    /**
     * Single comment object shared by the rating listener and the submit path. It is created once
     * in initData.
     */
    private xxcorder_comment comment;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_evaluate);
    }

    @Override
    public void initView() {
        evaluate_tiem_txt = (TextView) findViewById(R.id.evaluate_tiem_txt);
        evaluate_content_Edi = (EditText) findViewById(R.id.evaluate_content_Edi);
        evaluate_teachName_txt = (TextView) findViewById(R.id.evaluate_teachName_txt);
        evaluate_courseName_txt = (TextView) findViewById(R.id.evaluate_courseName_txt);
        presentation_bar = (CustomRatingBar) findViewById(R.id.presentation_bar);
        appetncy_bar = (CustomRatingBar) findViewById(R.id.appetncy_bar);
        affinity_bar = (CustomRatingBar) findViewById(R.id.affinity_bar);
        abundant_bar = (CustomRatingBar) findViewById(R.id.abundant_bar);
        practicability_bar = (CustomRatingBar) findViewById(R.id.practicability_bar);
        help_bar = (CustomRatingBar) findViewById(R.id.help_bar);
        evaluste_publish_but = (Button) findViewById(R.id.evaluste_publish_but);
        evaluate_Back = (RelativeLayout) findViewById(R.id.evaluate_Back);
    }

    @Override
    public void initData() {
        if (StringUtils.isNotNullString(tiem)) {
            evaluate_tiem_txt.setText(tiem);
        } else {
            evaluate_tiem_txt.setText("");
        }

        if (StringUtils.isNotNullString(_teachName)) {
            evaluate_teachName_txt.setText(_teachName);
        }

        if (StringUtils.isNotNullString(_courseName)) {
            evaluate_courseName_txt.setText(_courseName);
        }

        // Every score starts at 3, so a user who never touches a bar still passes the score checks
        // in isDate with 3 for each. The course id is copied here, so initIntent must have run
        // first.
        if (comment == null) {
            comment = new xxcorder_comment();
            comment.setCourse_id(_course_id);

            comment.setExpress_score(3);
            comment.setAffinity_score(3);
            comment.setProfessional_score(3);
            comment.setRichness_score(3);
            comment.setBenefits_score(3);
            comment.setHelpful_score(3);

        }

    }

    @Override
    public void initListener() {
        presentation_bar.setOnRatingBarChangeListener(this);
        appetncy_bar.setOnRatingBarChangeListener(this);
        affinity_bar.setOnRatingBarChangeListener(this);
        abundant_bar.setOnRatingBarChangeListener(this);
        practicability_bar.setOnRatingBarChangeListener(this);
        help_bar.setOnRatingBarChangeListener(this);

        evaluste_publish_but.setOnClickListener(this);
        evaluate_Back.setOnClickListener(this);
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Absent extras fall back to 0, and 0 for the comment type means CT_Course.
            _order_id = intent.getIntExtra(Param_Order_Id, 0);
            _teachName = intent.getStringExtra(Param_Teacher_Name);
            _courseName = intent.getStringExtra(Param_Course_Name);
            _course_id = intent.getIntExtra(Param_Course_Id, 0);
            _order_serial_no = intent.getStringExtra(Param_Order_Serial_No);
            _comment_type = intent.getIntExtra(Param_Comment_Type, 0);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.evaluate_Back: {
                // Result 0 tells the caller that nothing was submitted.
                setResult(0);
                finish();
            }
            break;

            case R.id.evaluste_publish_but:
                isDate();
                break;
            default:
                break;
        }

    }

    /***提交评价**/
    private void isDate() {
        // Content is normalised by StringUtils.replaceLine before any check, and the stored text
        // is what gets sent. For example, 19 characters left after normalising are rejected by the
        // length check below.
        comment.setContent(StringUtils.replaceLine(evaluate_content_Edi.getText().toString()));
        if (StringUtils.isNullString(comment.getContent())) {
            setToast("评价内容不能为空");
            return;
        }
        if (comment.getContent().length() < limit_num) {
            setToast("评价内容不能小于20字！");
            return;
        }

        // Each score must be positive. Since they start at 3, these checks only fire if a bar
        // reports a rating below 1, which truncates to 0.
        if (comment.getExpress_score() <= 0) {
            setToast("表达能力不能为空");
            return;
        }

        if (comment.getAffinity_score() <= 0) {
            setToast("亲和力不能为空");
            return;

        }
        if (comment.getProfessional_score() <= 0) {
            setToast("专业性不能为空");
            return;

        }

        if (comment.getRichness_score() <= 0) {
            setToast("丰富程度不能为空");
            return;

        }

        if (comment.getBenefits_score() <= 0) {
            setToast("实用性不能为空");
            return;

        }

        if (comment.getHelpful_score() <= 0) {
            setToast("帮助性不能为空");
            return;
        }

        // Any comment type other than CT_Order, including an unexpected value, is sent as a course
        // evaluation.
        if (_comment_type == CT_Order) {
            commentOrder();
        } else {
            commentCourse();
        }

    }

    private void commentOrder() {
        NetworkSession.requestEvaluationOrder(_order_serial_no, comment, new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object content) {
                // The success payload is treated as a list of updated orders. If it is null or
                // empty, no branch runs: no result, no toast, and the screen stays open.
                ArrayList<xxcorder> orderList = (ArrayList<xxcorder>) content;

                if (orderList != null && orderList.size() > 0) {
                    // 更新数据
                    xxcDataManager.GetInstance().updateOrderData(orderList);

                    // 返回成功
                    setResult(1);
                    // finish() comes before the toasts, which still show because they use this
                    // activity as context.
                    finish();

                    // Only the first returned order decides which toast wording is used.
                    xxcorder order = orderList.get(0);
                    if (order.isIs_88_experience_course_order()) {
                        // 88体验课程
                        if (order.isCanSentBonus()) {
                            StringUtils.setToast(EvaluateActivity.this, "评论已发布，10元奖励红包已存入您的钱包内，还能分享88元红包给小伙伴喔！");
                        } else {
                            StringUtils.setToast(EvaluateActivity.this, "评论已发布，10元奖励红包已存入您的钱包内！");
                        }
                    } else {
                        StringUtils.setToast(EvaluateActivity.this, "评论成功!");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                // No result is set on failure; the screen stays open so the review can be sent again.
                StringUtils.setToast(EvaluateActivity.this, "评论失败，请重试");
            }
        });
    }

    /**
     * 提交课程评价
     */
    private void commentCourse() {
        NetworkSession.reqComment_Course(comment, new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object content) {
                // Passes the original launch intent back as result data, so the caller gets its
                // own extras back along with result 1.
                setResult(1, getIntent());
                finish();
                StringUtils.setToast(EvaluateActivity.this, "评论成功!");
            }

            @Override
            public void onFailure(int statusCode) {
                StringUtils.setToast(EvaluateActivity.this, "评论失败，请重试");
            }
        });
    }

    @Override
    public String getPageName() {
        return "评价";
    }

    @Override
    public void onRatingChanged(CustomRatingBar ratingBar, float rating, boolean fromUser) {
        // Hides the soft keyboard whenever a star rating changes, using the date view as the
        // anchor.
        KeyBoardManager.closeInput(EvaluateActivity.this, evaluate_tiem_txt);

        switch (ratingBar.getId()) {
            case R.id.presentation_bar:
                // The float rating is truncated, so 3.5 stars is stored as 3.
                comment.setExpress_score((int) rating);
                break;
            case R.id.appetncy_bar:
                // The bar ids map to score fields as written: appetncy_bar sets the affinity score
                // and affinity_bar sets the professional score. Keep this mapping in line with the
                // layout labels.
                comment.setAffinity_score((int) rating);

                break;
            case R.id.affinity_bar:
                comment.setProfessional_score((int) rating);
                break;
            case R.id.abundant_bar:
                comment.setRichness_score((int) rating);
                break;
            case R.id.practicability_bar:
                comment.setBenefits_score((int) rating);
                break;
            case R.id.help_bar:
                comment.setHelpful_score((int) rating);
                break;
            default:
                break;

        }
    }
}
