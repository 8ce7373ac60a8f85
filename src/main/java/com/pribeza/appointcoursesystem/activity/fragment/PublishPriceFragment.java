/*
 * Shows and edits four course settings taken from a class-type list, a lesson-length list, a 1–99
 * count list and a discount list. Each setting is a text view whose row opens a wheel dialog. The
 * constructor builds the option arrays, and initData fills the texts from the course found by id.
 * A choice in the dialog writes the chosen option string into the text view. The public getters
 * turn those texts back into request values and fall back to fixed defaults when the views do not
 * exist yet.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.alertDialog.NumWheelDialog;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.interfaceSelect.IScrollingFinish;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;

public class PublishPriceFragment extends BaseFragment {
    private RelativeLayout _course_type_rel,_course_hour_rel,_course_hournum_rel,_course_discount_rel;
    TextView _course_type_content,_course_hour_content,_course_hournum_content,_course_discount_content;
	xxccourse _course;
    /**
     * Dialog currently open. It is set back to null once a choice is made, so the next tap builds
     * a fresh one.
     */
    private NumWheelDialog _wheelDialog;
    private String[] _hourStr;
    private String[] _typeStr;
    /**
     * Options for the lesson-count wheel, filled in the constructor.
     */
    private String[] _hournumStr;
    public PublishPriceFragment(int course_id)
    {
        super();
        // The id also goes into the arguments, from which a fragment re-created by the system
        // finds its course again in onCreate.
        Bundle args = new Bundle();
        args.putInt("course_id", course_id);
        setArguments(args);
        _course= xxcDataManager.GetInstance().findCourseByID(course_id);
        // Resources come from the application object because a fragment cannot use its own
        // getResources until it is attached. This lets the arrays exist before onCreate and before
        // any getter is called.
        _hourStr= MyApplication.msCurrent.getResources().getStringArray(R.array.course_hours);
        _typeStr=MyApplication.msCurrent.getResources().getStringArray(R.array.course_type);
        _hournumStr=new String[99];
        // Index i-1 holds i: index 0 is "1" and index 98 is "99".
        for(int i=1;i<100;i++)
        {
            _hournumStr[i-1]=""+i;
        }
    }
    public PublishPriceFragment()
    {
        this(0);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _course= xxcDataManager.GetInstance().findCourseByID(getArguments().getInt("course_id"));
    }


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_publish_price_layout,null);
    }

    @Override
    public void initView() {
        _course_type_content=(TextView)currentView.findViewById(R.id.course_type_content);
        _course_hour_content=(TextView)currentView.findViewById(R.id.course_hour_content);
        _course_hournum_content=(TextView)currentView.findViewById(R.id.course_hournum_content);
        _course_discount_content=(TextView)currentView.findViewById(R.id.course_discount_content);

        _course_type_rel=(RelativeLayout)currentView.findViewById(R.id.course_type_rel);
        _course_hour_rel=(RelativeLayout)currentView.findViewById(R.id.course_hour_rel);
        _course_hournum_rel=(RelativeLayout)currentView.findViewById(R.id.course_hournum_rel);
        _course_discount_rel=(RelativeLayout)currentView.findViewById(R.id.course_discount_rel);

    }

    @Override
    public void initData() {
        // Requires _course to be non-null, since each line below reads it directly.
        _course_type_content.setText(ToolsUtils.typeConvert(_course.getClassmate_type()));
        int period=_course.getPeriod();
        // The length is shown as a number plus a unit, and getCourseHour later takes the number
        // back out with cutNumber.
        _course_hour_content.setText(period+" 分钟");
        int lesson_count =_course.getLesson_count();
        // The count is shown as bare digits, which match the entries of _hournumStr, so the wheel
        // can preselect the current value.
        _course_hournum_content.setText(""+lesson_count);
        _course_discount_content.setText(ToolsUtils.convertDiscount(_course.getDiscount()));
    }

    @Override
    public void initListener() {
        _course_type_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWheelDialog(_typeStr,_course_type_content);
            }
        });

        _course_hour_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWheelDialog(_hourStr,_course_hour_content);
            }
        });

        _course_hournum_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWheelDialog(_hournumStr,_course_hournum_content);
            }
        });

        _course_discount_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds 91 options as i runs from 100 down to 10, stored at index 100-i. Index 0
                // holds the resource string for i=100. For example, i=95 lands at index 5 as
                // 95/10.0f = 9.5, text "9.5折", and i=10 lands at index 90 as "1.0折".
                String[] strs=new String[91];
                for(int i=100;i>=10;i--)
                {
                    if(i==100)
                        strs[100-i]=getResString(R.string.text_1_7v3_73);
                    else
                        strs[100-i]=i/10.0f+"折";
                }
                setWheelDialog(strs,_course_discount_content);
            }
        });
    }

    /**
     * 设置并显示选择框
     * @param strs  选择项
     * @param textView  对应的文本
     */
    private void setWheelDialog(final String[] strs, final TextView textView)
    {
        // Only one dialog at a time: a tap while one is showing does nothing.
        if(_wheelDialog==null||!_wheelDialog.isShow()) {
            _wheelDialog = new NumWheelDialog(fatherActivity, strs, true);
            // Preselects the entry equal to the current text. With no match, setCurrentItem is not
            // called. The loop does not stop early, so the last equal entry would win.
            for (int i = 0; i < strs.length; i++) {
                if (strs[i].equals(textView.getText().toString())) {
                    _wheelDialog.setCurrentItem(i);
                }

            }
            _wheelDialog.DrawLayout();
            _wheelDialog.setOnFinish(new IScrollingFinish() {
                @Override
                public void finished(int index) {
                    // The index refers to the same array the dialog was built from, so the text
                    // becomes exactly one of the options and matches again the next time the
                    // dialog opens.
                    textView.setText(strs[index]);
                    _wheelDialog = null;
                }
            });
        }

    }
    @Override
    public String getPageName() {
        return getResString(R.string.text_1_7v3_64);
    }

    @Override
    public void update(Bundle args) {

    }

    /**
     * 获取课程类型
     */
    public String getCourseType()
    {

        // Before initView the view field is null, so the first course_type entry is converted
        // instead.
        return _course_type_content!=null?ToolsUtils.typeConvert(_course_type_content.getText().toString()):ToolsUtils.typeConvert(_typeStr[0]);
    }

    /**
     * 获取课程时长
     */
    public String getCourseHour()
    {
        String retval="";
        // Falls back to the third _hourStr entry both when the view is missing and when cutNumber
        // leaves nothing. The course_hours array therefore needs at least three entries.
        if(_course_hour_content!=null) {
            retval = StringUtils.cutNumber(_course_hour_content.getText().toString());
            if (!StringUtils.isNotNullString(retval))
                retval = _hourStr[2];
        }
        else
            retval=_hourStr[2];

        return retval;
    }

    /**
     * 获取课时数量
     */
    public String getCourseHourNum()
    {
        String retval="";
        if(_course_hournum_content!=null) {
            // Returns the raw text, because the count is shown without a unit. The fallback is
            // "1", the first _hournumStr entry.
            retval = _course_hournum_content.getText().toString();
            if (!StringUtils.isNotNullString(retval))
                retval = _hournumStr[0];
        }
        else
            retval=_hournumStr[0];
        return retval;
    }

    /**
     * 获取折扣
     */
    public String getCourseDiscount()
    {

        // Without the view, this converts the same resource string that is used as the first
        // (i=100) discount option.
        return _course_discount_content!=null?""+ToolsUtils.discountConvert(_course_discount_content.getText().toString()):""+ToolsUtils.discountConvert(MyApplication.msCurrent.getResources().getString(R.string.text_1_7v3_73));
    }
}
