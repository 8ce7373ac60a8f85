/*
 * Edits four course prices, each shown in an EditText paired with a CheckBox. The course found by
 * id supplies the starting values in initData, and each non-empty price is shown through
 * ToolsUtils.pointToUnit. The focus handlers installed by initListener strip a field down to its
 * number while it is being edited. When the field loses focus, they add a suffix string back and
 * keep its box ticked only if a number remains. The four public getters read the fields back with
 * StringUtils.cutNumber and convert them with ToolsUtils.unitToPoint. initData and initListener
 * use the views found in initView, so they depend on it having run first.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;

public class PublishModeFragment extends BaseFragment {
	EditText _mode_student_edite,_mode_teach_edite,_mode_consult_edite,_mode_net_edite;
	CheckBox _mode_student_check,_mode_teach_check,_mode_consult_check,_mode_net_check;
	/**
	 * Course whose prices are shown. When findCourseByID finds nothing and this is null, initData
	 * leaves every field and box as the layout defines them.
	 */
	xxccourse _course;
    LinearLayout _publish_mode_layout;

    final int _INIT_PRICE=1;

	public PublishModeFragment(int course_id)
	{
		super();
		_course= xxcDataManager.GetInstance().findCourseByID(course_id);
		// The id also goes into the arguments, from which a fragment re-created by the system
		// finds its course again in onCreate.
		Bundle args = new Bundle();
		args.putInt("course_id", course_id);
		setArguments(args);
	}
	public PublishModeFragment()
	{
		// The system re-creates a fragment through this constructor and then restores its saved
		// arguments over the ones set here, so onCreate still reads the original id.
		this(0);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_course= xxcDataManager.GetInstance().findCourseByID(getArguments().getInt("course_id"));
	}
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root element's layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_publish_mode_layout,null);
    }

    @Override
    public void initView() {
        _mode_student_edite=(EditText)currentView.findViewById(R.id.publish_mode_student_edite);
        _mode_teach_edite=(EditText)currentView.findViewById(R.id.publish_mode_teach_edite);
        _mode_consult_edite=(EditText)currentView.findViewById(R.id.publish_mode_consult_edite);
        _mode_net_edite=(EditText)currentView.findViewById(R.id.publish_mode_net_edite);
        _mode_student_check=(CheckBox)currentView.findViewById(R.id.publish_mode_student_check);
        _mode_teach_check=(CheckBox)currentView.findViewById(R.id.publish_mode_teach_check);
        _mode_consult_check=(CheckBox)currentView.findViewById(R.id.publish_mode_consult_check);
        _mode_net_check=(CheckBox)currentView.findViewById(R.id.publish_mode_net_check);
        _publish_mode_layout=(LinearLayout)currentView.findViewById(R.id.publish_mode_layout);
        // The same call is used by the check-box handler and onStop to take focus away from the
        // price fields.
        ToolsUtils.setFocusView(_publish_mode_layout);
    }

    @Override
    public void initData() {
        if(_course!=null)
        {
            // Each non-empty stored price is shown as its pointToUnit value, a space and a
            // resource suffix, and its box is ticked. This is the same form the focus-loss branch
            // produces, so the getters read loaded and typed values the same way.
            if(StringUtils.isNotNullString(_course.getStudent_visit_price())) {
                String temp=ToolsUtils.pointToUnit(_course.getStudent_visit_price()).toString();
                _mode_student_edite.setText(temp+" "+getResString(R.string.text_1_7v3_129));
                _mode_student_check.setChecked(true);
            }
            if(StringUtils.isNotNullString(_course.getTeacher_visit_price()))
            {
                String temp=ToolsUtils.pointToUnit(_course.getTeacher_visit_price()).toString();
                _mode_teach_edite.setText(temp+" "+getResString(R.string.text_1_7v3_129));
                _mode_teach_check.setChecked(true);
            }
            if(StringUtils.isNotNullString(_course.getConsult_price()))
            {
                String temp=ToolsUtils.pointToUnit(_course.getConsult_price()).toString();
                _mode_consult_edite.setText(temp+" "+getResString(R.string.text_1_7v3_129));
                _mode_consult_check.setChecked(true);
            }
            if(StringUtils.isNotNullString(_course.getInternet_price()))
            {
                String temp=ToolsUtils.pointToUnit(_course.getInternet_price()).toString();
                _mode_net_edite.setText(temp + " "+getResString(R.string.text_1_7v3_129));
                _mode_net_check.setChecked(true);
            }
        }
    }

    @Override
    public void initListener() {
        // Each field and box pair gets its own listeners. The pairs share only the container
        // layout that is used to move focus.
        focuseHandler(_mode_student_edite,_mode_student_check);
        focuseHandler(_mode_teach_edite,_mode_teach_check);
        focuseHandler(_mode_consult_edite,_mode_consult_check);
        focuseHandler(_mode_net_edite,_mode_net_check);


    }

    @Override
    public String getPageName() {
        return getResString(R.string.text_57);
    }

    @Override
    public void update(Bundle args) {

    }

    /**
     * 获取输入的上门订单价格
     * @return  输入为空时返回空  否则返回 输入值转换为回传参数形式
     */
    public String getStudentVisitPrice()
    {
        String retval="";
        // When the cutNumber result is empty by isNotNullString, "" is returned unchanged, so an
        // unused mode reads as an empty string rather than a converted value.
        retval=StringUtils.cutNumber(_mode_student_edite.getText().toString());
        if(StringUtils.isNotNullString(retval))
            retval= ToolsUtils.unitToPoint(retval).toString();
        return retval;
    }
    /**
     * 获取输入的老师上门价格
     * @return  输入为空时返回空  否则返回 输入值转换为回传参数形式
     */
    public String getTeachVisitPrice()
    {
        String retval="";
        // Same steps as getStudentVisitPrice, applied to the teacher field.
        retval=StringUtils.cutNumber(_mode_teach_edite.getText().toString());
        if(StringUtils.isNotNullString(retval))
            retval=ToolsUtils.unitToPoint(retval).toString();
        return retval;
    }
    /**
     * 获取输入的咨询费用
     * @return  输入为空时返回空  否则返回 输入值转换为回传参数形式
     */
    public String getConsultPrice()
    {
        String retval="";
        retval=StringUtils.cutNumber(_mode_consult_edite.getText().toString());
        if(StringUtils.isNotNullString(retval))
            retval=ToolsUtils.unitToPoint(retval).toString();
        return retval;
    }

    /**
     * 获取输入的网络课程价格
     * @return  输入为空时返回空  否则返回 输入值转换为回传参数形式
     */
    public String getInternetPrice()
    {
        String retval="";
        retval=StringUtils.cutNumber(_mode_net_edite.getText().toString());
        if(StringUtils.isNotNullString(retval))
            retval=ToolsUtils.unitToPoint(retval).toString();
        return retval;
    }


    /**
     * 控件焦点处理
     */
    private void focuseHandler(final EditText edite, final CheckBox check)
    {
        // Runs on every focus change of the field. The two branches switch it between an editing
        // form (number only) and a display form (number plus suffix).
        edite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    String content = edite.getText().toString();
                    content= StringUtils.cutNumber(content);
                    edite.setText(content);
                    // The 6-character limit is set after setText, so the text already in the field
                    // is not cut by it. From then on it caps what the user can type.
                    edite.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
                }
                else
                {
                    String temp= StringUtils.cutNumber(edite.getText().toString());
                    // The limit is raised to 11 before setText because TextView applies input
                    // filters to setText as well. With the 6 limit still in place, the number plus
                    // the space and suffix would be truncated.
                    edite.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
                    // A field left with no number is cleared and its box unticked, so the tick
                    // tracks whether that mode has a price.
                    if(StringUtils.isNotNullString(temp)) {
                        temp = temp + " " + getResString(R.string.text_1_7v3_129);
                        edite.setText(temp);
                        check.setChecked(true);
                    }
                    else
                    {
                        edite.setText("");
                        check.setChecked(false);
                    }
                }
            }
        });

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // By the time onClick runs, the click has already toggled the box, so this reads
               // the new state.
               if(check.isChecked())
               {
                   // Focus is moved off first, so that any pending focus-loss formatting of this
                   // field happens before the default text below is written.
                   ToolsUtils.setFocusView(_publish_mode_layout);
                   // Ticking a mode writes a default text that starts with the literal "￥1"
                   // followed by a resource string. The getters read it back through cutNumber
                   // like any typed value.
                   edite.setText("￥1"+getResString(R.string.text_1_7v3_91));
                   // Taking the focus away may have cleared an empty field and unticked the box.
                   check.setChecked(true);
               }
               else
               {
                   // Unticking removes the price text, so the field no longer holds a value for
                   // this mode.
                   edite.setText("");
               }

            }
        });
    }



    @Override
    public void onStop() {

        // Focus is taken off before stopping. A field still being edited then goes through its
        // focus-loss formatting and box update.
        ToolsUtils.setFocusView(_publish_mode_layout);
        super.onStop();
    }
}
