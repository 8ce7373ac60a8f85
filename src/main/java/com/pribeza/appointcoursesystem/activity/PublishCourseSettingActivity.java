/*
 * An Android screen for editing the settings of an existing course: its subjects, suitable
 * audience groups, teaching area and address, refund condition and zero-risk flag. initIntent
 * looks the course up in xxcDataManager by the id passed in the Intent, and initData copies the
 * course's values into views and working fields. Those fields change through grid and label
 * clicks, the refund toggle, and the results of the subject and area picker activities in
 * onActivityResult. cheackDataChanged compares the fields against the course. Saving validates
 * them, then either finishes unchanged or posts them to the server and finishes only when the
 * server returns the matching course.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.SuitableThronAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.alertDialog.SaveHintDialog;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.entity.SpecializeBean;
import com.pribeza.appointcoursesystem.overwrite.TextFlowLayout;
import com.pribeza.appointcoursesystem.utils.BitSet64;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.Logs;
import com.pribeza.appointcoursesystem.utils.SkipManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse_subject;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class PublishCourseSettingActivity extends BaseActivity{

    /**
     * Intent extra key for the course id. A missing extra reads as 0, in which case no course is
     * loaded and initData leaves every view unfilled.
     */
    public static final String Param_int_CourseId="course_id";

    /**
     * Course being edited and the baseline for change detection. It stays null when the id is 0 or
     * unknown, and a successful save replaces it with the server's copy.
     */
    xxccourse _course;

    /**
     * Subjects the course had when first resolved against the specialize dictionary.
     * subjectChanged compares this list position by position with _curr_subject_ids.
     */
    ArrayList<SpecializeBean> _original_subject_ids = new ArrayList<SpecializeBean>();
    /**
     * Currently selected subjects, kept in step with the removable labels in
     * _selected_subjects_txt. Duplicates are kept out by a contains check, which uses
     * SpecializeBean's equals.
     */
    private ArrayList<SpecializeBean> _curr_subject_ids = new ArrayList<SpecializeBean>();
    /**
     * Comma-joined ids sent as the "subjects" parameter; for example, beans with ids 3 and 7 give
     * "3,7". It is rebuilt whenever a subject is added or removed.
     */
    private String _selected_subjects_ids;

    /**
     * One flag per grid position of the suitable-audience list, built from the course's
     * target_customer int. Its value() is both compared with that int and sent back as
     * target_customer.
     */
    private BitSet64 _selected_suitable_throng_flags;
    private GridView _suitable_throng_gridview;
    /**
     * Grid labels from a string-array resource; an item's position in this list is the flag index
     * set or cleared for it.
     */
    private List<String> _suitable_throng_str_list;

    /**
     * _sel_address is the visible area text; latitude and longitude are later joined as "lat,lon"
     * for the request; _sel_area holds a city id as a string.
     */
    private String _sel_address;
    private String _sel_address_latitude;
    private String _sel_address_longitude;
    private String _sel_area;

    private TextView teachApp_doBtn;

    private TextView _head_title_txt;
    private TextFlowLayout _selected_subjects_txt;
    private TextView _lesson_area_txt;
    private RelativeLayout _lesson_area_sel_layout;
    private EditText _detail_address_edit;
    RelativeLayout _course_stop_layout;
    private LinearLayout _refund_cond_layout;
    /**
     * Either "any" or "cond" as handled by setRefundCondtion. It is only ever assigned there, and
     * the save request and change check both read it.
     */
    private String _refund_cond_type;
    private TextView _organization_refund_txt;
    private TextView _course_refund_cond_type_txt;
    EditText _halfway_refund_Edi;
    private CheckBox _agree_0risk_checkBox;



    @Override
    public void setContentView() {
        setContentView(R.layout.activity_newcourse_coursessetting);
    }



    @Override
    public void initIntent() {
        Intent intent=getIntent();
        int ccourse_id=intent.getIntExtra(Param_int_CourseId,0);
        if (ccourse_id!=0)
        {
            // A null result leaves _course null, so initData skips filling the screen and
            // cheackDataChanged reports no change.
            _course= xxcDataManager.GetInstance().findCourseByID(ccourse_id);
            if (_course==null)
            {

            }
        }

    }

    @Override
    public void initView() {


        _head_title_txt=((TextView)findViewById(R.id.head_title));
        _selected_subjects_txt= (TextFlowLayout) findViewById(R.id.selected_subjects_txt);

        _suitable_throng_gridview= (GridView) findViewById(R.id.gridView_suitable_throng);
        _lesson_area_txt= (TextView) findViewById(R.id.province);
        _lesson_area_sel_layout=(RelativeLayout) findViewById(R.id.areaSel);
        _detail_address_edit=(EditText) findViewById(R.id.detail_address_edit);
        _course_stop_layout=(RelativeLayout) findViewById(R.id.course_stop_layout);
        _refund_cond_layout=(LinearLayout) findViewById(R.id.refund_cond_layout);
        _organization_refund_txt=(TextView) findViewById(R.id.organization_refund_txt);
        _course_refund_cond_type_txt=(TextView) findViewById(R.id.course_refund_cond_type_txt);
        _halfway_refund_Edi=(EditText) findViewById(R.id.halfway_refund_Edi);
        _agree_0risk_checkBox=(CheckBox) findViewById(R.id.agree_0risk_checkBox);

        teachApp_doBtn=(TextView) findViewById(R.id.teachApp_doBtn);
        teachApp_doBtn.setText(getResString(R.string.text_save));
    }

    @Override
    public void initListener() {

        // Both rows share one listener class that switches on the clicked view's id.
        _lesson_area_sel_layout.setOnClickListener(new OnClickLst());
        _course_stop_layout.setOnClickListener(new OnClickLst());

        teachApp_doBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation failures show a toast and keep the screen open. Unchanged data
                // finishes with RESULT_CANCELED without a request. Changed data triggers the
                // request, which finishes the screen only on success.
                if (checkParamValidity()==false)
                {
                    return;
                }

                if (cheackDataChanged()==false)
                {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                else
                    requestModifyCourseInfo();
            }
        });

    }

    /**
     * The trailing "add subject" tile in the flow layout, kept so it can be removed and appended
     * again after new labels and so stay last.
     */
    private View addView;

    @Override
    public void initData() {

        if (_course!=null)
        {
            _head_title_txt.setText("课程设置");
            // The dictionary may still be empty here, in which case updateSubjectTextView does
            // nothing now and runs again when onMessageReceiver gets SpecializeDic_Changed.
            xxcDataManager.GetInstance().getSpecializeDic();
            xxcDataManager.GetInstance().getAreaData();

            updateSubjectTextView();

            // The grid click handler sets or clears the flag at each clicked position, so bits of
            // this int correspond to grid positions. The adapter receives the same object to show
            // the initial selection.
            _selected_suitable_throng_flags=new BitSet64(_course.getTarget_customer());
            _suitable_throng_str_list = Arrays.asList(getResources().getStringArray(R.array.suitable_throng_str_list));
            SuitableThronAdapter suitable_throng_adapter = new SuitableThronAdapter(getApplication(),_suitable_throng_str_list, _selected_suitable_throng_flags,0);
            _suitable_throng_gridview.setAdapter(suitable_throng_adapter);
            _suitable_throng_gridview.setOnItemClickListener(new OnSuitableThrongGridViewItemClick());

            _sel_address_latitude= _course.getLat();
            _sel_address_longitude= _course.getLon();
            _sel_address= _course.getAddress();
            _sel_area= _course.getArea();
            // The label shows the address text, not the area id.
            _lesson_area_txt.setText(_sel_address);
            _detail_address_edit.setText(_course.getDetail_address());
            _halfway_refund_Edi.setText(_course.getRefund_cond_desc());
            // Must run before any save or back press, because this is the only place
            // _refund_cond_type is first set. It also enables or disables the zero-risk checkbox.
            setRefundCondtion(_course.getRefund_cond());
            // Called after setRefundCondtion, so the stored zero-risk value is shown even when
            // "cond" has just disabled the box.
            _agree_0risk_checkBox.setChecked(_course.isZeroSafe());
        }
    }

    @Override
    public void onMessageReceiver(Message msg) {
        // specialize dictionary finished loading
        if (msg.what==HandlerUtils.SpecializeDic_Changed)
        {
            updateSubjectTextView();
        }
    }

    private void updateSubjectTextView()
    {
        // Nothing happens until the dictionary has entries, since subject ids cannot be turned
        // into beans before then.
        if (xxcDataManager.GetInstance().getSpecializeDicSize()!=0) {
            // The baseline is built only once, so a repeated dictionary message does not append
            // the subjects twice. Subject ids missing from the dictionary are skipped.
            if (_original_subject_ids.size() == 0) {
                ArrayList<xxccourse_subject> subjectObjs = _course.getSubjects();
                for (xxccourse_subject subject : subjectObjs) {
                    SpecializeBean bean = xxcDataManager.GetInstance().findSpecializeBeanById(subject.getSubject_id());
                    if (bean != null)
                        _original_subject_ids.add(bean);
                }
            }
            if (_original_subject_ids.size() > 0) {
                // A separate list is passed so that _original_subject_ids is only read while the
                // labels and current selection are filled from it.
                ArrayList<SpecializeBean> arrayList=new ArrayList<SpecializeBean>(_original_subject_ids);
                updateCurrSelSubjects(arrayList);
            }

        }
    }

    private void updateCurrSelSubjects(ArrayList<SpecializeBean> curr_sel)
    {
        if (curr_sel!=null&&curr_sel.size()>0)
        {

            // Starts from the existing id string so new picks are appended. A leading comma is
            // stripped afterwards: from an empty string, picks 4 and 9 give ",4,9" and then "4,9";
            // from "4", a pick of 9 gives "4,9".
            StringBuffer buffer_id = new StringBuffer();
            if (StringUtils.isNotNullString(_selected_subjects_ids)) {
                buffer_id.append(_selected_subjects_ids);
            }

            for (SpecializeBean bean : curr_sel) {
                // Beans already selected are skipped, so a picker result containing existing
                // subjects adds only the new ones.
                if (_curr_subject_ids.contains(bean) == false) {
                    buffer_id.append(",");
                    buffer_id.append(bean.id);

                    _curr_subject_ids.add(bean);
                    initFlowLayout(bean);
                }

            }
            if (StringUtils.isNotNullString(buffer_id.toString()) && buffer_id.length() > 0
                    && ',' == buffer_id.charAt(0)) {
                buffer_id.deleteCharAt(0);
            }
            // Re-creating the add tile after the new labels keeps it as the last child.
            initAddFlowLayout();
            _selected_subjects_ids = buffer_id.toString();
            // The flow layout's height is adjusted after the next layout pass, once the added
            // labels have been measured.
            initSubjectsText();
        }
    }

    private void initSubjectsText() {
        ViewTreeObserver vto = _selected_subjects_txt.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so each call adjusts the height once, not on
                // every later layout.
                _selected_subjects_txt.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                ViewGroup.LayoutParams layoutParams=_selected_subjects_txt.getLayoutParams();
                // Takes the height from the flow layout's getfinalHeight after layout, so adding
                // or removing a row of labels grows or shrinks the view.
                layoutParams.height=_selected_subjects_txt.getfinalHeight();
                _selected_subjects_txt.setLayoutParams(layoutParams);

            }
        });
    }
    private void initFlowLayout(final SpecializeBean bean) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        int margin = (int) getResources().getDimension(R.dimen.DIMEN_15PX);
        lp.setMargins(margin, margin, margin, margin);

        // Inflated without a parent; the margin params are applied when the label is added to the
        // flow layout.
        final View view = LayoutInflater.from(this).inflate(R.layout.item_subject_label_layout, null);
        final TextView textView = (TextView) view.findViewById(R.id.item_subject_lable_name);
        final ImageView _lable_close = (ImageView) view.findViewById(R.id.item_subject_lable_close);
        _lable_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id string is rebuilt from the remaining list rather than edited in place;
                // removing 3 from [3,7] gives "7", and removing the last subject gives an empty
                // string, which then fails validation.
                _curr_subject_ids.remove(bean);
                StringBuffer buffer_id = new StringBuffer();
                for (SpecializeBean bean : _curr_subject_ids) {
                    buffer_id.append(",");
                    buffer_id.append(bean.id);
                }
                if (StringUtils.isNotNullString(buffer_id.toString()) && buffer_id.length() > 0
                        && ',' == buffer_id.charAt(0)) {
                    buffer_id.deleteCharAt(0);
                }
                _selected_subjects_ids = buffer_id.toString();

                // Each label's close button removes the view captured with it, so no index lookup
                // is needed.
                _selected_subjects_txt.removeView(view);

                initSubjectsText();

            }
        });
        textView.setText(bean.name);

        _selected_subjects_txt.addView(view, lp);


    }

    private void initAddFlowLayout()
    {
        if (addView!=null)
        {
            _selected_subjects_txt.removeView(addView);
            addView=null;
        }

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        int margin = (int) getResources().getDimension(R.dimen.DIMEN_15PX);
        lp.setMargins(margin, margin, margin, margin);


        // Its click opens SpecializeActivity for a result. onActivityResult merges the returned
        // beans when the result code is 1.
        addView = LayoutInflater.from(this).inflate(R.layout.item_subject_add_label_layout, null);
        LinearLayout linearLayout = (LinearLayout) addView.findViewById(R.id.item_subject_lable_layout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent= new Intent(PublishCourseSettingActivity.this, SpecializeActivity.class);
                intent.putExtra("Open_Activity_Type",SpecializeActivity.OpenActivityType_FromPublishCourseSettingActivity);
                PublishCourseSettingActivity.this.startActivityForResult(intent,Constant.RequestCoude_SpecializeActivity);
            }
        });
        _selected_subjects_txt.addView(addView, lp);
    }

    @Override
    public String getPageName() {


        return getResString(R.string.text_101);
    }

    /**
     * The comparison depends on order: the same subjects in a different order count as changed.
     * For example, original [3,7] and current [7,3] return true, as does removing 3 and re-adding
     * it, because re-added subjects go to the end.
     */
    private boolean subjectChanged()
    {
        boolean isChanged=false;
        if (_original_subject_ids.size()==_curr_subject_ids.size())
        {
            for (int i=0;i<_original_subject_ids.size();i++)
            {
                if (_original_subject_ids.get(i).id!=_curr_subject_ids.get(i).id)
                {
                    isChanged=true;
                    break;
                }
            }
        }
        else
            isChanged=true;

        return isChanged;
    }

    /**
     * Checks run in order and only the first failure is toasted: no subjects, then no audience
     * flags, then an empty or null address.
     */
    private boolean checkParamValidity()
    {
        boolean isValid=false;

        if(_curr_subject_ids.size()==0)
        {
            StringUtils.setToast(PublishCourseSettingActivity.this,"请选择所属学科");
        }
        else
        if(_selected_suitable_throng_flags.is_empty())
        {
            StringUtils.setToast(PublishCourseSettingActivity.this,"请选择适合人群");
        }
        else if (StringUtils.isNullString(_sel_address))
        {
            StringUtils.setToast(PublishCourseSettingActivity.this,"请选择授课区域");
        }
        else
            isValid=true;

        return isValid;
    }

    /**
     * Returns true unless every tracked value equals the course's: subjects, audience flags,
     * refund description and type, coordinates, address, area, detail address and zero-risk flag.
     * It returns false when no course is loaded, so both save and back then just finish.
     */
    private boolean cheackDataChanged()
    {
        boolean isDataChanged=true;
        if (_course==null)
            return false;

        boolean isSelectSubjectChange=subjectChanged();
        if (isSelectSubjectChange==false)
        {
            int target_customer= _course.getTarget_customer();
            if (target_customer==_selected_suitable_throng_flags.value())
            {
                String tempStr = _halfway_refund_Edi.getText().toString();
                if (tempStr.equals(_course.getRefund_cond_desc()))
                {
                    tempStr= _course.getRefund_cond();
                    if (_refund_cond_type.equals(tempStr))
                    {
                        tempStr= _course.getLat();
                        if (_sel_address_latitude.equals(tempStr))
                        {
                            tempStr= _course.getLon();
                            if (_sel_address_longitude.equals(tempStr))
                            {
                                tempStr= _course.getAddress();
                                if (_sel_address.equals(tempStr))
                                {
                                    tempStr= _course.getArea();
                                    if (_sel_area.equals(tempStr))
                                    {
                                        tempStr= _course.getDetail_address();
                                        String detail_address = _detail_address_edit.getText().toString();
                                        if (StringUtils.equalSpecialStr(detail_address,tempStr)
                                                && _agree_0risk_checkBox.isChecked()== _course.isZeroSafe() )
                                        {
                                            isDataChanged=false;
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        return isDataChanged;
    }

    /**
     * Unchanged data closes at once. Otherwise a save-hint dialog opens, and confirming it closes
     * without saving; cancelling leaves the screen open.
     */
    public void onBackClick(View view)
    {
        if (cheackDataChanged()==false)
        {
            setResult(RESULT_CANCELED);
            finish();
        }
        else {
            SaveHintDialog saveHintDialog = SaveHintDialog.getInstance();
            saveHintDialog.setListener(new CustomDialog.onClickListener() {
                @Override
                public void oncClick(boolean isOk) {
                    if (isOk) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }

                }
            });
            saveHintDialog.show();

        }

    }

    /**
     * Every field is sent as a string. is_zero_safe is "1" or "0", location is "lat,lon" (for
     * example "31.2,121.4"), and detail_address is sent only when non-empty.
     */
    private void requestModifyCourseInfo()
    {
        RequestParams requestParams=new RequestParams();
        requestParams.put("course_id", String.valueOf(_course.getId()));
        requestParams.put("subjects",_selected_subjects_ids);
        requestParams.put("target_customer",String.valueOf(_selected_suitable_throng_flags.value()));

        requestParams.put("refund_cond",_refund_cond_type);
        if(_agree_0risk_checkBox.isChecked())
            requestParams.put("is_zero_safe","1");
        else
            requestParams.put("is_zero_safe","0");
        String detail_address = _detail_address_edit.getText().toString();
        if (StringUtils.isNotNullString(detail_address))
            requestParams.put("detail_address",detail_address);
        requestParams.put("location",_sel_address_latitude+","+_sel_address_longitude);
        requestParams.put("area",_sel_area);
        requestParams.put("address",_sel_address);
        HttpClient.post(HttpUtil.POST_PUBLISHED_COURSES_ModifyInfo,requestParams,
                HttpClient.TYPE_PROGRESS_VISIBLE, new OnHttpResonseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        // The handler casts the response to a list of courses. Success requires
                        // exactly one course whose id matches the edited one.
                        ArrayList<xxccourse> xxccourse_list= (ArrayList<xxccourse>) response;
                        if (xxccourse_list.size()==1)
                        {
                            xxccourse course=xxccourse_list.get(0);
                            if (course.getId()==_course.getId()) {
                                _course=course;
                                // The shared data manager gets the server's copy of the course
                                // before this screen closes.
                                xxcDataManager.GetInstance().updateCourseData(course);
                                setToast("保存成功！");
                                // Result code 1 marks a saved change; every other exit uses
                                // RESULT_CANCELED.
                                setResult(1);
                                finish();
                                return;
                            }
                        }
                        // Any other response shape shows an error toast and keeps the screen open
                        // for another try.
                        setToast("数据错误！");
                    }
                });
    }

    /**
     * "any" enables the zero-risk box and hides the organization refund text; "cond" shows that
     * text and disables the box. Other values are stored but change no view.
     */
    private void setRefundCondtion(String refundCondTpye)
    {
        _refund_cond_type=refundCondTpye;
        if(_refund_cond_type.equals("any"))
        {
            _course_refund_cond_type_txt.setText(R.string.text_113);
            _organization_refund_txt.setVisibility(View.GONE);
            _agree_0risk_checkBox.setEnabled(true);
        }
        else if(_refund_cond_type.equals("cond"))
        {
            _course_refund_cond_type_txt.setText(R.string.text_112);
            _organization_refund_txt.setVisibility(View.VISIBLE);
            _agree_0risk_checkBox.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // JSON parsing and extra lookups are inside one try, so any exception here is only logged.
        try {
            if (requestCode==Constant.RequestCoude_SpecializeActivity)
            {
                if (resultCode==1)
                {
                    // Beans returned by the picker are merged into the current selection;
                    // updateCurrSelSubjects skips ones already chosen.
                    ArrayList<SpecializeBean> arrayList=data.getParcelableArrayListExtra("data");
                    updateCurrSelSubjects(arrayList);
                }
            }
            if (requestCode==Constant.RequestCoude_AreaActivity) {
                if (resultCode == Constant.ResultCoude_OK) {
                    String areaStr = data.getStringExtra("areaObj");
                    JSONObject areaJson = new JSONObject(areaStr);
                    _sel_address_latitude = areaJson.getString("latitude");
                    _sel_address_longitude = areaJson.getString("longitude");
                    // A fixed suffix is appended to the picked address. This text is what is
                    // shown, compared and sent as "address".
                    _sel_address = areaJson.getString("address") + "附近";
                    String cityName = areaJson.getString("city");

                    // The city name is turned into an id through the data manager and kept as a
                    // string for the "area" parameter.
                    _sel_area = String.valueOf(xxcDataManager.GetInstance().getCityIdByName(cityName));
                    _lesson_area_txt.setText(_sel_address);
                }
            }
        }
        catch (Exception e)
        {
            Logs.e(e.toString());
        }
    }

    public List<String> get_suitable_throng_str_list() {
        return _suitable_throng_str_list;
    }
    /**
     * Handles the area row, which opens AreaActivity for a result, and the refund row, which
     * toggles the refund condition.
     */
    class OnClickLst implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.areaSel:
                    SkipManager.forwardRequestCode(PublishCourseSettingActivity.this, AreaActivity.class, null, AreaActivity.OpenType_PublishCourseSettingActivity,Constant.RequestCoude_AreaActivity);
                    break;
                case R.id.course_stop_layout:
                    // Switching to "cond" unchecks and disables the zero-risk box. Switching to
                    // "any" checks it, so each toggle also changes is_zero_safe.
                    if(_refund_cond_type.equals("any"))
                    {
                        setRefundCondtion("cond");
                        _agree_0risk_checkBox.setChecked(false);
                    }
                    else
                    {
                        setRefundCondtion("any");
                        _agree_0risk_checkBox.setChecked(true);
                    }
                    break;
            }

        }
    }

    /**
     * Toggles one audience item and keeps its look in step with the flag at the same index.
     */
    class OnSuitableThrongGridViewItemClick implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View convertView,
                                int position, long id) {

            // The selected state is read from the grid child's text view, so the view itself
            // records whether the item is on.
            TextView gridTextView = (TextView) (((GridView) parent)
                    .getChildAt(position).findViewById(R.id.text));
            if (gridTextView.isSelected()) {
                gridTextView.setSelected(false);
                // Clearing the flag at the clicked position is what the validity check, change
                // check and request read later.
                _selected_suitable_throng_flags.clear(position);
                gridTextView.setBackgroundResource(R.drawable.background_white_bottom_color_cccccc_frame);
                gridTextView.setTextColor(getResColor(R.color.color_font_gray2));
            } else {
                gridTextView.setSelected(true);
                // Setting the flag at this position adds the item to the audience value sent as
                // target_customer.
                _selected_suitable_throng_flags.set(position);
                gridTextView.setBackgroundResource(R.drawable.background_blue4280d9_half_ring_angle);
                gridTextView.setTextColor(Color.WHITE);
            }
        }
    }


}
