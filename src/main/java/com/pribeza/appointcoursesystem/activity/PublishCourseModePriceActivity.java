/*
 * Edits how a course is taught and what it costs, using two tabs. One tab holds four per-mode
 * prices and the other holds course type, hours, lesson count and discount. The course is looked
 * up by the id passed in the Intent, and the mode tab is shown first. The radio group swaps the
 * two fragments, and each fragment is created once and kept in a field. Saving validates the
 * prices, finishes with result 0 if nothing changed, and otherwise posts the values, updates the
 * cached course on success and finishes with result 1. initData needs _fragmentManager, so
 * initView must run first.
 */
package com.pribeza.appointcoursesystem.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragmentActivity;
import com.pribeza.appointcoursesystem.activity.fragment.PublishModeFragment;
import com.pribeza.appointcoursesystem.activity.fragment.PublishPriceFragment;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.alertDialog.SaveHintDialog;
import com.pribeza.appointcoursesystem.overwrite.MyRadioGroup;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 新课程指导 上课方式与价格
 * 
 */
public class PublishCourseModePriceActivity extends BaseFragmentActivity {
	
	/**
	 * Key of the int extra that carries the course id. The same string is the course id field name
	 * in the save request.
	 */
	public static final String Param_int_CourseId = "course_id";          //编辑课程的 课程ID
	
	/**
	 * A price passes only if it is at most this value: 10000000 passes and 10000001 fails.
	 */
	public static final int Param_int_Limit = 10000000;                   //最大价格限制
	
	/**
	 * Cached course used as the baseline for change detection and for fallback request values. It
	 * is replaced by the server's copy after a successful save.
	 */
	private xxccourse _course;
	/******************************************* Fragments start ***************************************************/
	private FragmentManager _fragmentManager;
	private Fragment _currentFragment;
	/**
	 * The mode and price fragments are created lazily on their first show, and each instance is
	 * reused when its tab is shown again.
	 */
	private PublishModeFragment _modeFragment;            				// 上课方式
	private PublishPriceFragment _PriceFragment;          				// 收费价格
	// 当前显示的fragment
	private int _currentIndex = 0;
	
	/*********************************************** title headers *************************************************/
	private TextView _head_title;
	private MyRadioGroup _table;
	private TextView _mode_tab_txt;           // 编辑上课方式 tab
	private View _mode_tab_line;
	private TextView _price_tab_txt;          // 设置收费价格 tab
	private View _price_tab_line;
	
	private TextView teachApp_doBtn;

	@Override
	public void initView() {
		_head_title = (TextView) findViewById(R.id.head_title);
		_table = (MyRadioGroup) findViewById(R.id.newcourse_table_mode_price);
		_mode_tab_txt = (TextView) findViewById(R.id.course_mode_tab_txt);
		_mode_tab_line = findViewById(R.id.newcourse_mode_tab_line);
		_price_tab_txt = (TextView) findViewById(R.id.newcourse_price_tab_txt);
		_price_tab_line = findViewById(R.id.newcourse_price_tab_line);
		
		teachApp_doBtn = (TextView) findViewById(R.id.teachApp_doBtn);
		teachApp_doBtn.setText(getResString(R.string.text_save));
		
		_head_title.setText(getResString(R.string.text_102));
		

		_fragmentManager = getSupportFragmentManager();

	}

	@Override
	public void initData() {
		// Falls back to 0 when the extra is absent.
		int ccourse_id = getIntent().getIntExtra(Param_int_CourseId, 0);
		_course = xxcDataManager.GetInstance().findCourseByID(ccourse_id);
		if(_course == null){
		}
		
		// The first fragment is shown without an animation; only tab switches pass true.
		if (_currentIndex == 0) {
			initModeFragment(false);
		} else {
			initPriceFragment(false);
		}

	}

	@Override
	public void initListener() {
		_table.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {     // 切换不同的Fragment
			@Override
			public void onCheckedChanged(MyRadioGroup group, int checkedId) {
				// Closes the soft keyboard before the fragment is replaced.
				KeyBoardManager.closeKeyBoard(PublishCourseModePriceActivity.this);
				switch (checkedId) {
				case R.id.newcourse_mode_tab_radio:
					initModeFragment(true);
					break;
				case R.id.newcourse_price_tab_radio:
					initPriceFragment(true);
					break;
				}
			}
		});
		

		teachApp_doBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation runs first. Unchanged data finishes with result 0 and sends no
				// request.
				if(checkParamValidity()){  //参数检测
					if (!cheackDataChanged()) {   //若未修改数据，直接退出
						 setResult(0);	
		    			  finish();
					}else {
						requestSettingModePrice();  //提交修改
					}
				}
			}

			

		});
		
	}

	/**
	 * 收费价格 Fragment
	 */
	protected void initPriceFragment(boolean isAnimotion) {
		// The price tab slides in from the left. Its transaction is added to the back stack,
		// unlike the mode tab's.
		changeTabColor(1);    // 改变当前的颜色
		FragmentTransaction transaction = _fragmentManager.beginTransaction();
		// 设置动画
		if (isAnimotion) {
			transaction.setCustomAnimations(R.anim.push_left_in,R.anim.push_left_out);
		}
		if (_PriceFragment == null) {
			// The fragment receives the course id.
			_PriceFragment = new PublishPriceFragment(_course.getId());
		}
		_currentFragment = _PriceFragment;
		_currentIndex = 1;
		transaction.replace(R.id.newcourse_fragment_content,_currentFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * 上课方式 Fragment
	 */
	protected void initModeFragment(boolean isAnimotion) {
		changeTabColor(0);
		FragmentTransaction transaction = _fragmentManager.beginTransaction();
		// 设置动画
		if (isAnimotion) {
			// The mode tab slides in from the right.
			transaction.setCustomAnimations(R.anim.push_right_in,R.anim.push_right_out);
		}
		if (_modeFragment == null) {
			_modeFragment = new PublishModeFragment(_course.getId());
		}
		_currentFragment = _modeFragment;
		_currentIndex = 0;
		transaction.replace(R.id.newcourse_fragment_content,_currentFragment);
		transaction.commit();
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_course_mode_price_guidance);
	}

	/**
	 * 检测输入的价格是否有效
	 * 
	 * @return 有效返回true
	 */
    private boolean checkParamValidity() {
    	// Stays false unless every check passes. Each failed check shows exactly one toast and
    	// stops.
    	boolean result=false;
		// At least one of the four prices must be non-empty.
		if(StringUtils.isNullString(_modeFragment.getStudentVisitPrice())
				&& StringUtils.isNullString(_modeFragment.getTeachVisitPrice())
				&& StringUtils.isNullString(_modeFragment.getConsultPrice())
				&& StringUtils.isNullString(_modeFragment.getInternetPrice())
				){
			StringUtils.setToast(PublishCourseModePriceActivity.this, "请至少设置一种价格");
		}else{
			// A price of exactly "0" is rejected. An empty price is allowed and becomes 0 below.
			if(_modeFragment.getStudentVisitPrice().equals("0")){
				StringUtils.setToast(PublishCourseModePriceActivity.this, "[学生上门]价格不能设置为0元！");
			}else if(_modeFragment.getTeachVisitPrice().equals("0")){
				StringUtils.setToast(PublishCourseModePriceActivity.this, "[老师上门]价格不能设置为0元！");
			}else if(_modeFragment.getConsultPrice().equals("0")){
				StringUtils.setToast(PublishCourseModePriceActivity.this, "[协商地点]价格不能设置为0元！");
			}else if(_modeFragment.getInternetPrice().equals("0")){
				StringUtils.setToast(PublishCourseModePriceActivity.this, "[网络授课]价格不能设置为0元！");
			}else{			
				int _studentVisitPrice;
				int _teachVisitPrice;
				int _consultPrice;
				int _internetPrice;
				//转化为数字
				if(StringUtils.isNullString(_modeFragment.getStudentVisitPrice())){
					_studentVisitPrice = 0;
				}else{
					_studentVisitPrice = Integer.parseInt(_modeFragment.getStudentVisitPrice());
				}
				if(StringUtils.isNullString(_modeFragment.getTeachVisitPrice())){
					_teachVisitPrice = 0;
				}else{
					_teachVisitPrice = Integer.parseInt(_modeFragment.getTeachVisitPrice());
				}
				if(StringUtils.isNullString(_modeFragment.getConsultPrice())){
					_consultPrice = 0;
				}else{
					_consultPrice = Integer.parseInt(_modeFragment.getConsultPrice());
				}
				if(StringUtils.isNullString(_modeFragment.getInternetPrice())){
					_internetPrice = 0;
				}else {
					_internetPrice = Integer.parseInt(_modeFragment.getInternetPrice());
				}				
				// Example: prices "", "200", "", "" parse to 0, 200, 0, 0. All are within the
				// limit, so the method returns true.
				if(_studentVisitPrice > Param_int_Limit
						|| _teachVisitPrice > Param_int_Limit
						|| _consultPrice > Param_int_Limit
						|| _internetPrice > Param_int_Limit){
					StringUtils.setToast(PublishCourseModePriceActivity.this, "课时费用不能超过10万");
				}else{
					result=true;
				}
			}
		}
		return result;
	}

	/**
	 * 检查数据有没有改动
	 * 
	 * @return 有改动返回true
	 */
	private boolean cheackDataChanged() {
		// Returns true at the first field that differs from _course. A fragment that was never
		// created is skipped, so a tab that was never opened counts as unchanged.
		if (_modeFragment != null ) {
			String tempString = _modeFragment.getStudentVisitPrice(); // 学生上门
			if(!StringUtils.equalSpecialStr(tempString, _course.getStudent_visit_price()))
				return true;
			tempString = _modeFragment.getTeachVisitPrice();          // 老师上门
			if(!StringUtils.equalSpecialStr(tempString, _course.getTeacher_visit_price()))
				return true;
			tempString = _modeFragment.getConsultPrice();            // 协商地点
			if(!StringUtils.equalSpecialStr(tempString, _course.getConsult_price()))
				return true;

			tempString = _modeFragment.getInternetPrice();           // 网络授课
			if(!StringUtils.equalSpecialStr(tempString, _course.getInternet_price()))
				return true;

		}
		if(_PriceFragment != null){
			String tempString = _PriceFragment.getCourseType();
			// Course type is compared as a string.
			if(!tempString.equals(_course.getClassmate_type())){
				return true;
			}

			// Hours and lesson count are parsed as ints before comparing. Discount is parsed as a
			// float and compared exactly.
			int tempInt = Integer.valueOf(_PriceFragment.getCourseHour());
			if(_course.getPeriod() != tempInt){
				return true;
			}
			tempInt = Integer.valueOf(_PriceFragment.getCourseHourNum());
			if(_course.getLesson_count() != tempInt){
				return true;
			}

			float discount = Float.parseFloat(_PriceFragment.getCourseDiscount());
			if(discount != _course.getDiscount()){
				return true;
			}

		}
		return false;
	}
	
	public void onBackClick(View v){
		// With no changes, the activity finishes with result 0. Otherwise a dialog asks the user,
		// and confirming finishes with result 1 without sending a request.
		if (!cheackDataChanged()) {
			setResult(0);	
			finish();
		}else {
			SaveHintDialog saveHintDialog = SaveHintDialog.getInstance();
			saveHintDialog.setListener(new CustomDialog.onClickListener() {
				
				@Override
				public void oncClick(boolean isOk) {
					if(isOk){
						toPublishCourseGuidanceActivity();
					}
				}
			});
			saveHintDialog.show();
			ToolsUtils.setFocusView(_head_title);
		}
	}

	/**
	 * 请求 设置课程模式或价格
	 */
	private void requestSettingModePrice(){
		// Only non-empty prices are added, so an empty price is left out of the request.
		RequestParams requestParams = new RequestParams();
		requestParams.put(Param_int_CourseId, String.valueOf(_course.getId()));
		//课时费用
		if(StringUtils.isNotNullString(_modeFragment.getTeachVisitPrice())){
			requestParams.put("teacher_visit_price", _modeFragment.getTeachVisitPrice());
		}
		if(StringUtils.isNotNullString(_modeFragment.getConsultPrice())){
			requestParams.put("consult_price", _modeFragment.getConsultPrice());
		}
		if(StringUtils.isNotNullString(_modeFragment.getStudentVisitPrice())){
			requestParams.put("student_visit_price", _modeFragment.getStudentVisitPrice());
		}
		if(StringUtils.isNotNullString(_modeFragment.getInternetPrice())){
			requestParams.put("internet_price", _modeFragment.getInternetPrice());
		}
		
		// If the course already had its method and price set and the price tab was never opened,
		// the stored period, type, count and discount are resent. Otherwise the values come from
		// the price fragment, which is created here if missing.
		if (_course.isFinishMethodPrice() && _PriceFragment == null) {     //若课程之前已设置完，且未打开价格页，沿用原有参数
			requestParams.put("period", ""+ _course.getPeriod());
			requestParams.put("classmate_type", _course.getClassmate_type());
			requestParams.put("lesson_count", ""+ _course.getLesson_count());
			requestParams.put("discount", ""+_course.getDiscount());
		}else {   //课程之前未设置完，或者打开过价格页
			
			if(_PriceFragment == null){
				_PriceFragment = new PublishPriceFragment(_course.getId());
			}
			requestParams.put("period", _PriceFragment.getCourseHour());
			requestParams.put("classmate_type", _PriceFragment.getCourseType());
			requestParams.put("lesson_count",_PriceFragment.getCourseHourNum());
			requestParams.put("discount", _PriceFragment.getCourseDiscount());
		}
		
		HttpClient.post(HttpUtil.POST_PUBLISHED_COURSES_METHOD_PRICE, requestParams, HttpClient.TYPE_PROGRESS_VISIBLE, new OnHttpResonseHandler() {
			@Override
			public void onSuccess(Object response) {
				// The response is cast to a course list. It counts as success only if it holds
				// exactly one course with the same id. In that case _course and the data manager's
				// copy are replaced and the activity finishes with result 1. Any other shape shows
				// an error toast and leaves the screen open.
				ArrayList<xxccourse> xxccourse_list = (ArrayList<xxccourse>)response;
				if(xxccourse_list.size() == 1){
					xxccourse course = xxccourse_list.get(0);
					if(course.getId() == _course.getId()){
						_course = course;
						xxcDataManager.GetInstance().updateCourseData(course);  //修改
						setToast("保存成功！");
						
						toPublishCourseGuidanceActivity();
						return;
					}
				}
				setToast("数据错误！");
			}
		});
		
	}
	
	/**
	 * Result 1 is used after a successful save and after a confirmed back dialog. Result 0 is used
	 * when nothing changed.
	 */
	private void toPublishCourseGuidanceActivity(){
		 setResult(1);	
		  finish();
	}
	
	/**
	 * 改变tab字体颜色
	 * 
	 * @param index
	 *            从0开始
	 */
	private void changeTabColor(int index) {
		//全部置为灰色
		_mode_tab_txt.setTextColor(getResColor(R.color.color_gray));
		// Both tabs are reset to gray with their underlines hidden, then the tab at index is
		// highlighted. An index other than 0 or 1 leaves both tabs gray.
		_mode_tab_line.setVisibility(View.GONE);
		_price_tab_txt.setTextColor(getResColor(R.color.color_gray));
		_price_tab_line.setVisibility(View.GONE);
		switch (index) {
		case 0: // 上课方式
			_mode_tab_txt.setTextColor(getResColor(R.color.background_color_tou));
			_mode_tab_line.setVisibility(View.VISIBLE);
			break;
		case 1: // 收费价格
			_price_tab_txt.setTextColor(getResColor(R.color.background_color_tou));
			_price_tab_line.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public String getPageName() {
		// The page name is the same string used as the header title.
		return getResString(R.string.text_102);
	}
}
