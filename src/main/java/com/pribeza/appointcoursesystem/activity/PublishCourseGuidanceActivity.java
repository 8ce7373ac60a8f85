/*
 * Drives the step-by-step editing of one course before it is published. The course id arrives in
 * the launching intent, and the course is looked up in the shared xxcDataManager. The screen shows
 * step checkboxes, a remaining-step count and a publish button while the course is a draft, and a
 * status row otherwise. Each step row opens a child activity for a result. When a child returns
 * OK, initData reloads the course and redraws the screen. Publish, status change and delete go to
 * the server through HttpClient, and the returned course is written back to the data manager.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.alertDialog.PublishSucceedCourseDialog;
import com.pribeza.appointcoursesystem.alertDialog.SaveHintDialog;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;
import com.pribeza.appointcoursesystem.utils.Logs;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

// 新建 课程 向导
public class PublishCourseGuidanceActivity  extends BaseActivity
{
    private TextView _head_title_txt;

    /**
     * Each guidance row is a clickable layout paired with a checkbox that shows whether that step
     * is done; the checkboxes are display-only.
     */
    RelativeLayout _course_setting_layout;
    CheckBox _course_setting_checkbox;

    RelativeLayout _lesson_timer_layout;
    CheckBox _lesson_timer_checkbox;

    RelativeLayout _lesson_mode_price_layout;
    CheckBox _lesson_mode_price_checkbox;

    RelativeLayout _descrition_layout;
    CheckBox _descrition_checkbox;

    RelativeLayout _switch_status_layout;
    TextView _switch_status_txt;

    ImageView _add_or_edit_image;
    ImageView _edite_photo_image;
    CheckBox _set_image_checkbox;

    RelativeLayout _publish_btn;
    TextView _delete_course_btn;

    /**
     * Read from the intent in initIntent; 0 when the extra is absent, which then makes the
     * data-manager lookup decide whether a course exists.
     */
    int _course_id;
    /**
     * Null when no course matches _course_id; every navigation, dialog and title method checks it
     * before use. The status request replaces it with the server's copy.
     */
    xxccourse _course;

    /**
     * Its value is the same "course_id" key that this class writes literally when it starts its
     * child activities.
     */
    public static final String Param_int_CourseId = "course_id"; // 课程ID

    @Override
    public void setContentView()
    {
        setContentView(R.layout.activity_newcourse_guidance);
    }
    @Override
    public void initIntent()
    {
        Intent intent = getIntent();
        // getIntExtra returns the default 0 when the caller passed no id.
        _course_id = intent.getIntExtra(Param_int_CourseId, 0);

        if (_course_id == 0)
        {

        }
    }

    @Override
    public void initView()
    {
        _head_title_txt = (TextView) findViewById(R.id.head_title);

        _course_setting_layout = (RelativeLayout)findViewById(R.id.guidance_course_setting);
        _lesson_timer_layout = (RelativeLayout)findViewById(R.id.guidance_lesson_timer);
        _lesson_mode_price_layout = (RelativeLayout)findViewById(R.id.guidance_lesson_mode_price);
        _descrition_layout = (RelativeLayout)findViewById(R.id.guidance_descrition);
        _switch_status_layout = (RelativeLayout)findViewById(R.id.switch_status_layout);

        _edite_photo_image = (ImageView) findViewById(R.id.edite_photo_image);
        _add_or_edit_image = (ImageView) findViewById(R.id.imageView_add_or_edit);
        _set_image_checkbox  = (CheckBox) findViewById(R.id.checkBox_set_image);
        // All step checkboxes and the publish button start disabled or hidden, so a non-draft
        // course or a missing course leaves them out of view; initData reveals them only for
        // drafts.
        _set_image_checkbox.setEnabled(false);
        _set_image_checkbox.setVisibility(View.GONE);

        _course_setting_checkbox = (CheckBox)findViewById(R.id.checkBox_course_setting);
        _course_setting_checkbox.setEnabled(false);
        _course_setting_checkbox.setVisibility(View.GONE);

        _lesson_timer_checkbox = (CheckBox)findViewById(R.id.checkBox_lesson_timer);
        _lesson_timer_checkbox.setEnabled(false);
        _lesson_timer_checkbox.setVisibility(View.GONE);

        _lesson_mode_price_checkbox = (CheckBox)findViewById(R.id.checkBox_lesson_mode_price);
        _lesson_mode_price_checkbox.setEnabled(false);
        _lesson_mode_price_checkbox.setVisibility(View.GONE);

        _descrition_checkbox = (CheckBox)findViewById(R.id.checkBox_descrition);
        _descrition_checkbox.setEnabled(false);
        _descrition_checkbox.setVisibility(View.GONE);

        _switch_status_txt = (TextView)findViewById(R.id.switch_status_txt);

        _publish_btn = (RelativeLayout)findViewById(R.id.course_publish_layout);
        _publish_btn.setVisibility(View.GONE);

        _delete_course_btn  = (TextView) findViewById(R.id.delete_course_btn);
    }

    @Override
    public void initData()
    {
        // Runs after initView, so the views it fills are already bound; it runs again from
        // onActivityResult after a child step saves.
        _course = xxcDataManager.GetInstance().findCourseByID(_course_id);
        if (_course != null)
        {
            String image_URL = _course.getCoverURL();
            // The cover is loaded asynchronously into the photo view with the shared course-cover
            // display options.
            imageLoader.displayImage(image_URL, _edite_photo_image, ImageLoaderUtils.initCourseCoverOptions());

            String status_cn = xxcConstanDefine.CourseStaus2CN(_course.getSubmit_status());
            _switch_status_txt.setText(status_cn);

            // Step checks for a draft: the course-setting step always counts as done, and
            // publish-status indexes 1 to 4 map to lesson time, mode and price, description and
            // cover image.
            if (_course.isDraftStatus())
            {
                _course_setting_checkbox.setChecked(true);
                _lesson_timer_checkbox.setChecked(_course.check_publish_status(1));
                _lesson_mode_price_checkbox.setChecked(_course.check_publish_status(2));
                _descrition_checkbox.setChecked(_course.check_publish_status(3));
                _set_image_checkbox.setChecked(_course.check_publish_status(4));
            }

            // A draft cannot switch status yet, so the status row is hidden and the step
            // checkboxes are shown instead.
            if (_course.isDraftStatus())
            {
                _switch_status_layout.setVisibility(View.GONE);

                _course_setting_checkbox.setVisibility(View.VISIBLE);
                _lesson_timer_checkbox.setVisibility(View.VISIBLE);
                _lesson_mode_price_checkbox.setVisibility(View.VISIBLE);
                _descrition_checkbox.setVisibility(View.VISIBLE);
                _set_image_checkbox.setVisibility(View.VISIBLE);
            }

            initActivityTitle();
        }

    }

    /**
     * Sets the header from the course state. For a draft it uses the remaining step count; for
     * example, left_step 2 gives "还有2步便可发布". At 0 the header reads complete and the publish button
     * appears. If a non-draft course matches none of the three status checks, the header keeps its
     * previous text.
     */
    private void initActivityTitle()
    {
        if (_course != null)
        {
            if (_course.isDraftStatus())
            {
                int left_step = _course.getLeft_step();
                if (left_step == 0)
                {
                    _head_title_txt.setText("填写完成");
                    _publish_btn.setVisibility(View.VISIBLE);
                }
                else
                {
                    String title = "还有" + left_step + "步便可发布";
                    _head_title_txt.setText(title);
                }
            }
            else
            {
                if (_course.isUnpublishedStatus()) {
                    _head_title_txt.setText("待发布");
                } else if (_course.isPublishedStatus()) {
                    _head_title_txt.setText("已发布");
                } else if (_course.isPauseStatus()) {
                    _head_title_txt.setText("已停课");
                }
            }
        }
    }

    @Override
    public void initListener()
    {
        // Each view gets its own OnClickLst instance; the handler tells the views apart by view id
        // alone.
        _course_setting_layout.setOnClickListener(new OnClickLst());
        _lesson_timer_layout.setOnClickListener(new OnClickLst());
        _lesson_mode_price_layout.setOnClickListener(new OnClickLst());
        _descrition_layout.setOnClickListener(new OnClickLst());
        _switch_status_layout.setOnClickListener(new OnClickLst());
        _edite_photo_image.setOnClickListener(new OnClickLst());
        _publish_btn.setOnClickListener(new OnClickLst());
        _delete_course_btn.setOnClickListener(new OnClickLst());
    }

    public void onBackClick(View v)
    {
        returnToLastPage();
    }

    /**
     * Asks for confirmation through the shared SaveHintDialog instance; only the confirm choice
     * goes on to deleteCourse, so a null course never reaches the request.
     */
    private void showDeleteCoursePromptDlg()
    {
        if (_course != null)
        {
            SaveHintDialog  _saveHintDialog = SaveHintDialog.getInstance();
            _saveHintDialog.setTextContent("是否要删除这个课程", "删除", "取消");
            _saveHintDialog.setListener(new CustomDialog.onClickListener()
            {
                @Override
                public void oncClick(boolean isOk)
                {
                    if (isOk)
                    {
                        deleteCourse();
                    }
                }
            });
            _saveHintDialog.show();
        }
    }

    /**
     * Sends a DELETE for the current course. The response handler expects a list holding exactly
     * the deleted course.
     */
    private void deleteCourse()
    {
        RequestParams params = new RequestParams();
        // The endpoint template takes the course id as its format argument.
        String req_url = String.format(HttpUtil.GET_Delete_COURSE, _course.getId());

        HttpClient.delete(req_url, params, new OnHttpResonseHandler()
        {
            @Override
            public void onSuccess(Object response)
            {
                ArrayList<xxccourse> xxccourse_list = (ArrayList<xxccourse>)response;
                // A response of any size other than one is treated as a data error, and the course
                // stays in the local cache.
                if (xxccourse_list.size() == 1)
                {
                    xxccourse course = xxccourse_list.get(0);

                    if (course.getId() == _course.getId())
                    {
                        // The course is dropped from the cache and the user data is flagged for
                        // refresh before the screen closes, so the caller sees the deletion on
                        // return.
                        xxcDataManager.GetInstance().removeCourseData(_course.getId());
                        xxcDataManager.GetInstance().setNeedUpdateUser();
                        returnToLastPage();
                    }
                    else
                    {
                        setToast("数据错误！");
                    }
                }
                else
                {
                    setToast("数据错误！");
                }

            }

        });
    }

    /**
     * Builds a confirmation dialog whose confirm choice starts the publish request through
     * onRequestSetCourseStatusToPublish.
     */
    private void promptVerifyPublish()
    {
        if (_course != null)
        {
            CustomDialog customDialog = new CustomDialog(PublishCourseGuidanceActivity.this, "提示", "确认发布", "取消", "确定发布该课程么？");
            customDialog.setOnClickListener(new CustomDialog.onClickListener()
            {
                @Override
                public void oncClick(boolean isOk) {
                    if (isOk)
                    {
                        onRequestSetCourseStatusToPublish();
                    }
                }
            });
        }
    }

    // 设置课程发布
    private void onRequestChangeCourseStatus(String status)
    {
        // No request is sent when the wanted status equals the course's current submit status.
        if (! status.equals(_course.getSubmit_status()))
        {
            RequestParams params = new RequestParams();
            // The id goes both in the parameters and in the formatted URL.
            params.put("course_id", String.valueOf(_course.getId()));
            params.put("submit_status", status);
            String req_url = String.format(HttpUtil.POST_PUBLISHED_COURSES_MODIFY_SUBMIT_STATUS, _course.getId());

            HttpClient.get(req_url, params, new OnHttpResonseHandler()
            {
                @Override
                public void onSuccess(Object response)
                {
                    ArrayList<xxccourse> xxccourse_list = (ArrayList<xxccourse>)response;
                    if (xxccourse_list.size() == 1)
                    {
                        xxccourse course = xxccourse_list.get(0);
                        // A single returned course with a different id is neither applied nor
                        // reported; only a list size other than one shows the error toast.
                        if (course.getId() == _course.getId())
                        {
                            // The server's copy replaces the local course, and the cache is
                            // updated with it, so later lookups by id see the new status.
                            _course = course;

                            xxcDataManager.GetInstance().updateCourseData(course);

                            // The flag tells a publish request apart from other status changes. It
                            // is cleared before the dialog opens, so a later change only refreshes
                            // the title.
                            if (_isPublishAndBack)
                            {
                                _isPublishAndBack = false;

                                // After a successful publish the user picks between leaving with a
                                // result (positive) and opening the course details in place of
                                // this screen (negative).
                                PublishSucceedCourseDialog courseDialog = new PublishSucceedCourseDialog();
                                courseDialog.setListener(new INterButton()
                                {
                                    @Override
                                    public void PositiveButton()
                                    {
                                        returnToLastPage();
                                    }

                                    @Override
                                    public void NegativeButton()
                                    {
                                        // The details screen gets the same course id key, and this
                                        // activity finishes so that back navigation skips the
                                        // guidance.
                                        if (_course != null)
                                        {
                                            Intent intent = new Intent(PublishCourseGuidanceActivity.this, CourseDetailsActivity.class);
                                            intent.putExtra("course_id", _course.getId());
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                                courseDialog.showDialog();
                            }
                            else
                            {
                                initActivityTitle();
                            }
                        }
                    }
                    else
                    {
                        setToast("数据错误！");
                    }
                }

            });
        }

    }

    /**
     * Set only by onRequestSetCourseStatusToPublish and read in the status response handler; it
     * carries the publish intent across the asynchronous request.
     */
    private boolean _isPublishAndBack = false;
    private void onRequestSetCourseStatusToPublish()
    {
        // The flag must be set before the request starts, because the response handler reads it.
        _isPublishAndBack = true;
        onRequestChangeCourseStatus("publish");
    }

    // 切换课程状态
    private void toModifyStatus()
    {
        // Like the other to* methods below, this passes the course id and waits for a result under
        // its own request code. onActivityResult uses that code to decide whether to reload.
        if (_course != null)
        {
            Intent intent = new Intent(PublishCourseGuidanceActivity.this, CourseModifyStatusActivity.class);
            intent.putExtra("course_id",_course.getId());
            startActivityForResult(intent, Constant.RequestCoude_CourseModifyStatusActivity);
        }
    }

    // 课程设定
    private void toCourseSetting()
    {
        if (_course != null)
        {
            Intent intent = new Intent(PublishCourseGuidanceActivity.this, PublishCourseSettingActivity.class);
            intent.putExtra("course_id",_course.getId());
            startActivityForResult(intent, Constant.RequestCoude_PublishCourseSettingActivity);
        }
    }

    // 上课时间
    private void toLessonTimeSetting()
    {
        if (_course != null)
        {
            Intent intent = new Intent(PublishCourseGuidanceActivity.this, PublishCourseTimeSettingActivity.class);
            intent.putExtra("course_id",_course.getId());
            startActivityForResult(intent, Constant.RequestCoude_LessonTimeSettingActivity);
        }
    }

    // 上课模式和价格
    private void toCourseModePrice()
    {
        if (_course != null)
        {
            Intent intent = new Intent(PublishCourseGuidanceActivity.this, PublishCourseModePriceActivity.class);
            intent.putExtra("course_id",_course.getId());
            startActivityForResult(intent, Constant.RequestCoude_PublishCourseModePriceActivity);
        }
    }

    // 课程描述
    private void toCourseDescription()
    {
        if (_course != null)
        {
            Intent intent = new Intent(PublishCourseGuidanceActivity.this, PublishCourseDescritionActivity.class);
            intent.putExtra("course_id",_course.getId());
            startActivityForResult(intent, Constant.RequestCoude_PublishCourseDescritionActivity);
        }
    }

    // 课程下的图片
    private void toCourseEditPhoto()
    {
        if (_course != null)
        {
            Intent intent = new Intent(PublishCourseGuidanceActivity.this, PublishCourseEditPhotoActiviy.class);
            intent.putExtra("course_id",_course.getId());
            startActivityForResult(intent, Constant.RequestCoude_PublishCourseEditPhotoActiviy);
        }
    }

    /**
     * Reports result code 1 to the caller before closing; this is used by back, delete and the
     * positive publish choice.
     */
    private void returnToLastPage()
    {
        setResult(1);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the six child screens opened by this activity trigger a reload; other request codes
        // are passed to the superclass only.
        if (
                requestCode == Constant.RequestCoude_PublishCourseDescritionActivity ||
                requestCode == Constant.RequestCoude_PublishCourseEditPhotoActiviy ||
                requestCode == Constant.RequestCoude_PublishCourseModePriceActivity ||
                requestCode == Constant.RequestCoude_PublishCourseSettingActivity ||
                requestCode == Constant.RequestCoude_LessonTimeSettingActivity ||
                requestCode == Constant.RequestCoude_CourseModifyStatusActivity
        )
        {
            // A cancelled or failed child step leaves the displayed data unchanged.
            if (resultCode == Constant.ResultCoude_OK)
            {
                // initData is rerun from the cache the child step updated; any exception is only
                // logged, so the screen keeps its last state.
                try {
                    initData();
                } catch (Exception e) { Logs.e(e.toString());}
            }
        }
    }

    // 向导中某个进入界面可以改变向导所需界面的内容

    class OnClickLst implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Dispatch is by view id, so one listener class serves every clickable element set up
            // in initListener.
            switch (v.getId())
            {
                // Both the photo view and the add-or-edit image id lead to the photo editing step.
                case R.id.edite_photo_image:
                case R.id.imageView_add_or_edit : toCourseEditPhoto();                  break;
                case R.id.guidance_course_setting : toCourseSetting();                  break;
                case R.id.guidance_lesson_timer : toLessonTimeSetting();                break;
                case R.id.guidance_lesson_mode_price : toCourseModePrice();             break;
                case R.id.guidance_descrition : toCourseDescription();                  break;
                case R.id.switch_status_layout : toModifyStatus();                      break;
                case R.id.course_publish_layout : promptVerifyPublish();                break;
                case R.id.delete_course_btn : showDeleteCoursePromptDlg();              break;
                default:
                    break;
            }
        }
    }

    @Override
    public String getPageName()
    {
        // Fixed name that this screen reports through the base activity's getPageName hook.
        return "创建课程向导";
    }
}
