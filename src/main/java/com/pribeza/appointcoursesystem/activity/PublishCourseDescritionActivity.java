/*
 * Edits the description of an existing course. The required fields are title, introduction and
 * content; four optional fields (achieve, teaching method, preparation, advert) sit behind a
 * toggle. initIntent finds the course by the course_id extra in xxcDataManager, and initData fills
 * the boxes, loading the non-title fields only when check_publish_status(3) is true. Save checks
 * the three required fields. If nothing differs from the cached course it finishes with
 * RESULT_CANCELED; otherwise it posts all seven fields. A one-course reply is written back to the
 * manager, and the screen returns ResultCoude_OK.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.alertDialog.SaveHintDialog;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class PublishCourseDescritionActivity extends BaseActivity {
	private TextView _head_title_txt;
	/**
	 * A missing extra gives id 0, which is passed to findCourseByID as is.
	 */
	public static final String Param_int_CourseId = "course_id";
	/**
	 * Null when the lookup fails. cheackDataChanged then reports no change, so save and back both
	 * finish cancelled and requestCourseDescription is only reached with a non-null course.
	 */
	private xxccourse _course;
	
	@Override
	public void setContentView()
	{
	    this.setContentView(R.layout.activity_newcourse_description);
	    // Keeps the soft keyboard hidden when the screen opens, even though it starts on editable
	    // fields.
	    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	@Override
	public void initIntent()
	{
		int ccourse_id=this.getIntent().getIntExtra(Param_int_CourseId, 0);
		_course=xxcDataManager.GetInstance().findCourseByID(ccourse_id);
		if(_course==null)
		{
		}
	}
	LinearLayout _detail_layout;
	TextView _detail_txt;
	TextView _detail_tag;
	
	LinearLayout _lesson_level_layout;
	LinearLayout _lesson_style_layout;
	LinearLayout _lesson_pre_ready_layout;
	LinearLayout _tie_xin_hua_layout;
	
	EditText _courseName_edit;
	EditText _introduce_edit;
	EditText _lesson_content_Edi;
	EditText _achieve_level_Edi;
	EditText _lesson_style_Edi;
	EditText _lesson_pre_ready_Edi;
	EditText _advert_Edi;
	ScrollView _new_ScrollView;

    
	@Override
	public void initView() {
    	_head_title_txt=(TextView)findViewById(R.id.head_title);
    	_detail_layout=(LinearLayout)findViewById(R.id.description_detail_layout);
    	
    	_detail_txt=(TextView)findViewById(R.id.textView_detail);
    	_detail_tag=(TextView)findViewById(R.id.textView_detail_tag);
    	
        _lesson_level_layout=(LinearLayout)findViewById(R.id.layout_lesson_level);
        // The four optional rows start hidden to match the initial isOffDetail value of true.
        _lesson_level_layout.setVisibility(View.GONE);
        _lesson_style_layout=(LinearLayout)findViewById(R.id.layout_lesson_style);
        _lesson_style_layout.setVisibility(View.GONE);
        _lesson_pre_ready_layout=(LinearLayout)findViewById(R.id.layout_lesson_pre_ready);
        _lesson_pre_ready_layout.setVisibility(View.GONE);
        _tie_xin_hua_layout=(LinearLayout)findViewById(R.id.layout_tie_xin_hua);
        _tie_xin_hua_layout.setVisibility(View.GONE);
        
		_courseName_edit=(EditText)findViewById(R.id.courseName_edit);
		_introduce_edit=(EditText)findViewById(R.id.introO);
		_lesson_content_Edi=(EditText)findViewById(R.id.professor_content_Edi);
		_achieve_level_Edi=(EditText)findViewById(R.id.lesson_level_Edi);
		_lesson_style_Edi=(EditText)findViewById(R.id.lesson_style_Edi);
		_lesson_pre_ready_Edi=(EditText)findViewById(R.id.lesson_pre_ready_Edi);
		_advert_Edi=(EditText)findViewById(R.id.tie_xin_hua_Edi);
		
		_new_ScrollView=(ScrollView)findViewById(R.id.new_ScrollView);
		teachApp_doBtn=(TextView)findViewById(R.id.teachApp_doBtn);
		teachApp_doBtn.setText(this.getResString(R.string.text_save));
	}

	@Override
	public void initData() {
		_head_title_txt.setText("概述");
    	if(_course!=null)
    	{
    		_courseName_edit.setText(_course.getTitle());
    		// Fields other than the title are filled only when check_publish_status(3) returns
    		// true; otherwise those boxes start empty.
    		if(_course.check_publish_status(3)==true) {
    			_introduce_edit.setText(_course.getIntro());
    			_lesson_content_Edi.setText(_course.getCourse_content());
    			_achieve_level_Edi.setText(_course.getAchive());
    			_lesson_style_Edi.setText(_course.getTeach_method());
    			_lesson_pre_ready_Edi.setText(_course.getPreparation());
    			_advert_Edi.setText(_course.getAdvert());
    		}
    	}
	}

	@Override
	public void initListener() {
		// Closes the keyboard while dragging. Returning false leaves the event to the ScrollView,
		// so scrolling still happens.
		this._new_ScrollView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    if (event.getAction() == MotionEvent.ACTION_MOVE)
			    	 KeyBoardManager.closeKeyBoard(PublishCourseDescritionActivity.this) ;
			    return false;			    
			}
		});
		this._detail_layout.setOnClickListener(new View.OnClickListener() {         
	        @Override
	        public void onClick(View v) {
	            // Flips between collapsed and expanded; setDetailState then applies the labels,
	            // visibility and scroll for the new state.
	            if(isOffDetail){
	                isOffDetail=false;
	            }
	            else{
	                isOffDetail=true;
	            }
	            setDetailState();
	        }        
	    });
		
	    this.teachApp_doBtn.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) 
	        {
	        	// Invalid input stops at a toast, and an unchanged form finishes without a
	        	// request; only a valid, changed form is posted.
	        	if(checkParamValidity()) {
	        		if(!cheackDataChanged()) {
	        			setResult(RESULT_CANCELED);
	        			finish();
	        		}
	        		else {
	        		   requestCourseDescription();
	        		}
	        	}	        	
	        }
	    });	    
	}
	
	/**
	 * Only the title, introduction and content are required; the four optional boxes never block
	 * saving. Returns at the first empty required box, so only one toast shows.
	 */
	private boolean checkParamValidity()
	{
		boolean checkValidity = false;
		String tempStr=_courseName_edit.getText().toString();
		if(StringUtils.isNullString(tempStr))
		{
			StringUtils.setToast(this, "请填写课程名..");
			return checkValidity;
		}
		tempStr=_introduce_edit.getText().toString();
		if(StringUtils.isNullString(tempStr))
		{
			StringUtils.setToast(this, "请填写介绍..");
			return checkValidity;
		}
		tempStr=_lesson_content_Edi.getText().toString();
		if(StringUtils.isNullString(tempStr))
		{
			StringUtils.setToast(this, "请填写授课内容..");
			return checkValidity;
		}
		
		tempStr=_achieve_level_Edi.getText().toString();
		tempStr=_lesson_style_Edi.getText().toString();
		tempStr=_lesson_pre_ready_Edi.getText().toString();
		tempStr=_advert_Edi.getText().toString();
		
		checkValidity = true;
		return checkValidity;
	}
	
	/**
	 * Returns false when no course is cached or all seven fields equal it. Stored values other than
	 * the title pass through formatString before comparing.
	 */
	private boolean cheackDataChanged()
	{
		// The nested checks stop at the first mismatch; isChanged becomes false only when the
		// seventh field, the advert, also matches.
		boolean isChanged = true;
		if(_course==null)
			return false;
		String tempStr=_courseName_edit.getText().toString();
		if(tempStr.equals(_course.getTitle()))
		{
			tempStr=_introduce_edit.getText().toString();
			if(tempStr.equals(StringUtils.formatString(_course.getIntro())))
			{
				tempStr=_lesson_content_Edi.getText().toString();
				if(tempStr.equals(StringUtils.formatString(_course.getCourse_content())))
				{
					tempStr=_achieve_level_Edi.getText().toString();
					if(tempStr.equals(StringUtils.formatString(_course.getAchive())))
					{
						tempStr=_lesson_style_Edi.getText().toString();
						if(tempStr.equals(StringUtils.formatString(_course.getTeach_method())))
						{
							tempStr=_lesson_pre_ready_Edi.getText().toString();
							if(tempStr.equals(StringUtils.formatString(_course.getPreparation())))
							{
								tempStr=_advert_Edi.getText().toString();
								if(tempStr.equals(StringUtils.formatString(_course.getAdvert())))
								{
									isChanged = false;
								}
							}
						}
					}
				}
			}
		}
		
		return isChanged;
	}

	@Override
	public String getPageName() {
		return "课程概述";
	}
	
	/**
	 * True means the optional rows are collapsed; the detail row's click listener toggles it.
	 */
	boolean isOffDetail=true;
	private TextView teachApp_doBtn;

	public void onBackClick(View view) 
	{
		// An unchanged form leaves at once. Otherwise the save-hint dialog asks first, its OK
		// discards the edits with RESULT_CANCELED, and the other choice stays on the screen.
		if(!cheackDataChanged()) {
			setResult(RESULT_CANCELED);
			finish();
	    }
		else {
			SaveHintDialog dialog = SaveHintDialog.getInstance();
			dialog.setListener(new CustomDialog.onClickListener(){
				@Override
				public void oncClick(boolean isOk) {
					if (isOk) {
						setResult(RESULT_CANCELED);
						finish();
						}
				}
			});
			dialog.show();		
		}
	}
	
	private void requestCourseDescription() {
		
    RequestParams p = new RequestParams();	
	
	// All seven fields are sent even when empty, so clearing an optional box also clears it on the
	// server copy.
	p.put("course_id", String.valueOf(_course.getId()));
	
    p.put("title", _courseName_edit.getText().toString());//课程名称
    
    p.put("intro", _introduce_edit.getText().toString());//简介
    
    p.put("course_content", _lesson_content_Edi.getText().toString());//课程内容
    
    p.put("achive", _achieve_level_Edi.getText().toString()); // 达成目标
    
    p.put("teach_method", _lesson_style_Edi.getText().toString());//授课方式
    
    p.put("preparation", _lesson_pre_ready_Edi.getText().toString());//授课前准备
    
    p.put("advert",_advert_Edi.getText().toString());//广告
    
	HttpClient.post(HttpUtil.POST_PUBLISHED_COURSES_DESCRIPTION, p, HttpClient.TYPE_PROGRESS_VISIBLE, new OnHttpResonseHandler() {
		@Override
		public void  onSuccess(Object obj)
		{
			@SuppressWarnings("unchecked")
			ArrayList<xxccourse> xxccourse_list=(ArrayList<xxccourse>) obj; 
			// One course is expected. It replaces the cached copy, and ResultCoude_OK tells the
			// caller that a save happened. Any other count only toasts and keeps the screen open.
			if(xxccourse_list.size()==1)
			{
				xxccourse ccourse=xxccourse_list.get(0);
				xxcDataManager.GetInstance().updateCourseData(ccourse);
				setToast("保存成功！");
				setResult(Constant.ResultCoude_OK);
				finish();				
			}
			else{
				setToast("数据错误！");
			}
		}
	});
	}

	/**
	 * Collapsed hides the four optional rows and scrolls to the top; expanded shows them and
	 * scrolls so the toggle row is at the top. Each scroll is posted to the view's queue, so it
	 * runs after the visibility change rather than in the same step.
	 */
	private void setDetailState()
	{
		if(isOffDetail)
		{
			_detail_tag.setText(this.getResString(R.string.text_93));
			_detail_txt.setText(this.getResString(R.string.text_96));
			_lesson_level_layout.setVisibility(View.GONE);
			_lesson_style_layout.setVisibility(View.GONE);
			_lesson_pre_ready_layout.setVisibility(View.GONE);
			_tie_xin_hua_layout.setVisibility(View.GONE);			
			_new_ScrollView.post(new Runnable() {
	            public void run() {
	            	_new_ScrollView.scrollTo(0, 0);
	            }
	        });
		}
		else
		{
			_detail_tag.setText(this.getResString(R.string.text_1_7v3_118));
			_detail_txt.setText(this.getResString(R.string.text_1_7v3_119));
			_lesson_level_layout.setVisibility(View.VISIBLE);
			_lesson_style_layout.setVisibility(View.VISIBLE);
			_lesson_pre_ready_layout.setVisibility(View.VISIBLE);
			_tie_xin_hua_layout.setVisibility(View.VISIBLE);
			_new_ScrollView.post(new Runnable() {
	            public void run() {
	            	_new_ScrollView.scrollTo(0, _detail_layout.getTop());
	            }
	        });
		}
	}
}
