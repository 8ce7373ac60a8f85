/*
 * Collects the first step of creating a course and posts it to the server. The inputs are a
 * subject picked in SpecializeActivity, one or more audience groups toggled in a grid, and a
 * teaching area picked in AreaActivity. Picker results come back through onActivityResult into the
 * _sel_* fields, and grid taps set or clear bits in a BitSet64 that is also handed to the grid
 * adapter. nextStep validates the inputs, blocks a second request with _isRuning and calls
 * requestPublishCourse. A one-course reply is cached in xxcDataManager, and a dialog then opens
 * either the guidance screen or the home page, depending on _activity_back_type.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.SuitableThronAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.alertDialog.CustomDialog;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.entity.SpecializeBean;
import com.pribeza.appointcoursesystem.utils.BitSet64;
import com.pribeza.appointcoursesystem.utils.Logs;
import com.pribeza.appointcoursesystem.utils.SkipManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class PublishCourseActivity extends BaseActivity
{
	/**
	 * Destinations for promptContinue after a successful create: BackType_Back goes to the home
	 * page list and BackType_Continue goes to the guidance screen.
	 */
	private static final int BackType_Back = 1;
	private static final int BackType_Continue = 2;
	
	/**
	 * nextStep sets this to Continue and every onBackClick resets it to Back, so a back press
	 * while a create request is in flight sends the later success dialog to the home page.
	 */
	private int _activity_back_type = BackType_Back;
	/**
	 * True from the moment nextStep starts a request until the request fails, the reply holds a
	 * count other than one course, or the success dialog is answered. While it is true, nextStep
	 * shows a toast instead of posting again.
	 */
	private boolean _isRuning = false;
	/**
	 * Course returned by the create request; promptContinue reads its id for the guidance screen,
	 * so it must be set before that dialog can be answered.
	 */
	xxccourse _course;
	@Override
	public void setContentView()
	{
		this.setContentView(R.layout.activity_newcourse_coursespublish);
	}
	private TextView _head_title_txt;
	private LinearLayout _selSbj_layout;
	private TextView _sbj_txt;
	private GridView _suitable_throng_gridview;		//适合人群
	/**
	 * Labels for the audience grid; the grid position of each label is the bit index that
	 * OnSuitableThrongGridViewItemClick sets or clears.
	 */
	private List<String> _suitable_throng_str_list;
	private RelativeLayout _lesson_area_sel_ui;
	private TextView _lesson_area_txt;
	private EditText  _detail_address_edit;
	private TextView _next_step;
	@Override
	public void initView() {
		_head_title_txt=(TextView)findViewById(R.id.head_title);

		
		_selSbj_layout = (LinearLayout)findViewById(R.id.selSbj_layout);//所属学科
		_sbj_txt = (TextView)findViewById(R.id.sbj);
		
		
		_suitable_throng_gridview      = (GridView)findViewById(R.id.gridView_suitable_throng);		
		
		_lesson_area_txt=(TextView)findViewById(R.id.lesson_area_txt);
		_detail_address_edit=(EditText)findViewById(R.id.detail_address_edit);
		_lesson_area_sel_ui = (RelativeLayout)findViewById(R.id.areaSel);
		_next_step  = (TextView)findViewById(R.id.new_courses_01_continue);
	}

	@Override
	public void initListener() {
		_selSbj_layout.setOnClickListener(new OnClickLst());//所属学科	
		_lesson_area_sel_ui.setOnClickListener(new OnClickLst());//选择区域		
		_next_step.setOnClickListener(new OnClickLst());//下一步		
	}

	/**
	 * One listener class serves the subject row, the area row and the continue button; each gets
	 * its own instance, and the view id picks the action.
	 */
	class OnClickLst implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.selSbj_layout:
					Intent specializeIntent = new Intent(PublishCourseActivity.this, SpecializeActivity.class);
					specializeIntent.putExtra("Open_Activity_Type", SpecializeActivity.OpenActivityType_FromPublishCourseActivity);
					// The reply comes back in onActivityResult under this request code, and only
					// resultCode 1 is read there.
					startActivityForResult(specializeIntent, Constant.RequestCoude_SpecializeActivity);
					break;
				case R.id.areaSel://选择区域
					// The area picker answers with RequestCoude_AreaActivity and ResultCoude_OK,
					// carrying an areaObj JSON string.
					SkipManager.forwardRequestCode(
							PublishCourseActivity.this,
							AreaActivity.class, null, AreaActivity.OpenType_PublishCourseActivity,
							Constant.RequestCoude_AreaActivity);
					break;
				case R.id.new_courses_01_continue:
					nextStep();
					break;

				default: break;
			}
		}	
	}
	
	

	@Override
	public void initData() {
    	_head_title_txt.setText("发布新课程");
    	
    	// Calls the shared manager's subject-dictionary and area getters before either picker
    	// opens; their return values are not kept here.
    	xxcDataManager.GetInstance().getSpecializeDic();
    	xxcDataManager.GetInstance().getAreaData();
    	
    	_selected_suitable_throng_flags = new BitSet64();  //必须在adapter前初始化
		
		// Arrays.asList gives a fixed-size list backed by the resource array, so items cannot be
		// added to or removed from it.
		_suitable_throng_str_list       = Arrays.asList(getResources().getStringArray(R.array.suitable_throng_str_list));
		// Grid clicks mutate the same flags instance that is passed here, so the adapter and the
		// click handler share one selection.
		SuitableThronAdapter suitable_throng_adapter =  new SuitableThronAdapter(this.getApplication(), _suitable_throng_str_list, _selected_suitable_throng_flags, 0);				
		
		_suitable_throng_gridview.setAdapter(suitable_throng_adapter);		
		_suitable_throng_gridview.setOnItemClickListener(new OnSuitableThrongGridViewItemClick()); 		
	}
	
	@Override
	public String getPageName() {
		return "创建课程";
	}
	
	/**
	 * Checks subject, then audience, then area, and toasts only the first missing one; the detail
	 * address box is optional and is not checked.
	 */
	private boolean checkParamValidity() // 需要判断参数合法性
	{
		boolean toPostValidity = false;
		if (StringUtils.isNullString(_sel_subject_name) || StringUtils.isNullString(_sel_subject_id)) // 检查学科
		{
			StringUtils.setToast(this, "请选择所属学科");
		
		}
		else if (_selected_suitable_throng_flags.is_empty()) {
			StringUtils.setToast(this, "请选择适合人群");
		}
		else if (StringUtils.isNullString(_sel_address)) {
			StringUtils.setToast(this, "请选择授课区域");
		}
		else {
			toPostValidity = true;
		}
		
		return toPostValidity;
	}
	
	private void nextStep() {
		if(checkParamValidity()) {	//申请发布课程
			if(_isRuning) {
				setToast(getString(R.string.text_1_7v3_30));
			}
			else {
				// The flag and back type are set before posting, so a fast second tap takes the
				// toast branch instead of sending a duplicate request.
				_isRuning = true;
				_activity_back_type = BackType_Continue;
				requestPublishCourse();
			}
		}
	}
	
	/**
	 * With no subject, no audience and no area chosen, this cancels and finishes; if any of them
	 * is set, it shows the discard prompt. Text in the detail address box alone does not trigger
	 * the prompt.
	 */
	public void onBackClick(View v) {
		_activity_back_type = BackType_Back;
		if(!StringUtils.isNotNullString(_sel_subject_id)
				&&!StringUtils.isNotNullString(_sel_subject_name)
				&& !StringUtils.isNotNullString(_sel_address)
				&& _selected_suitable_throng_flags.is_empty()) {
			if(StringUtils.isNotNullString(_sel_subject_id)
					&&StringUtils.isNotNullString(_sel_subject_name)
					&& StringUtils.isNotNullString(_sel_address)
					&& !_selected_suitable_throng_flags.is_empty()) {
				requestPublishCourse();//保存、继续
			}
			else {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
		else {
			promptDiscard();
		}
	}
	
	/**
	 * Sends the subject id, the audience flags as the decimal string of BitSet64.value(), a
	 * "lat,lng" location, the city id and the address; detail_address is added only when the box
	 * is not empty.
	 */
	private void requestPublishCourse() {
		RequestParams p = new RequestParams();
		
		p.put("subjects", _sel_subject_id);
		p.put("target_customer", String.valueOf(_selected_suitable_throng_flags.value()));
		p.put("location", _sel_address_coord);
		p.put("area", _sel_area);
		p.put("address", _sel_address);
		
		String detail_adress = _detail_address_edit.getText().toString();
		if(StringUtils.isNotNullString(detail_adress)) {
			p.put("detail_address",detail_adress);
		}
		
		
		HttpClient.post(HttpUtil.POST_PUBLISHED_COURSES, p, new OnHttpResonseHandler() {
			@Override
			public void  onSuccess(Object obj)
			{
				@SuppressWarnings("unchecked")
				ArrayList<xxccourse> xxccourse_list=(ArrayList<xxccourse>) obj; 
				// Exactly one course is expected. Any other count toasts and clears _isRuning so
				// the user can retry. With one course, _isRuning stays true until the dialog is
				// answered.
				if(xxccourse_list.size()==1) {
					_course=xxccourse_list.get(0);
					xxcDataManager.GetInstance().updateCourseData(_course);
					xxcDataManager.GetInstance().setNeedUpdateUser();
					promptContinue();				
				}
				else{
					setToast("数据错误！");
					_isRuning = false;
				}
			}
			@Override
			public void onFailure(int statusCode) {
				super.onFailure(statusCode);
				// super handles the failure report; clearing the flag afterwards re-enables the
				// continue button.
				_isRuning = false;
			}
		});
	}
	
	private void promptContinue()
	{
		// Either dialog button clears _isRuning, but only OK navigates; the other button leaves
		// the user on this screen.
		CustomDialog dialog = new CustomDialog(this, "恭喜，您已经创建好课程！\n还需4步,即可发布课程。");
		dialog.setOnClickListener(new CustomDialog.onClickListener() {
			@Override
			public void oncClick(boolean isOk) {
				_isRuning = false;
				if (isOk) {
					if(_activity_back_type == BackType_Back) {
						toCourseListPage();
					}
					else {
						Intent intent = new Intent(PublishCourseActivity.this,  PublishCourseGuidanceActivity.class);
						intent.putExtra("course_id", _course.getId());						
						startActivity(intent);
						finish();						
					}
				}	
			}
		});
	}
	
	private void promptDiscard()
	{
		// OK abandons the draft with RESULT_CANCELED, and the other button closes the dialog so
		// editing can continue.
		CustomDialog dialog = new CustomDialog(this, "提示", "放弃发布", "继续编辑", "是否要放弃创建新的课程？");
		dialog.setOnClickListener(new CustomDialog.onClickListener() {
			@Override
			public void oncClick(boolean isOk) {
				if (isOk) {
					setResult(RESULT_CANCELED);
					finish();
				}
			}
		});
	}
	
	/**
	 * Opens HomePageActivity with StartIndex "1". FLAG_ACTIVITY_CLEAR_TOP removes activities above
	 * an existing home page instance in the task, and this screen then finishes.
	 */
	private void toCourseListPage() {
		Bundle bundle=new Bundle();
		bundle.putString("StartIndex", "1");
		Intent intent=new Intent();
		intent.setClass(this, HomePageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// The subject picker answers with resultCode 1 and a parcelable list. Only the first
			// entry is used, and a null or empty list keeps the previous choice.
			if (requestCode == Constant.RequestCoude_SpecializeActivity && resultCode == 1) {
				ArrayList<SpecializeBean> sbjObj = data.getParcelableArrayListExtra("data");
				if (sbjObj != null && sbjObj.size() > 0) {
					_sel_subject_id = String.valueOf(sbjObj.get(0).id);
					_sel_subject_name = sbjObj.get(0).name;
					_sbj_txt.setText(_sel_subject_name);
				}
			}
			// The area JSON needs latitude, longitude, address and city. A missing key throws
			// JSONException, which the catch logs, so only the fields assigned before that key
			// change. Example: latitude 31.2 and longitude 121.4 become "31.2,121.4".
			if (requestCode == Constant.RequestCoude_AreaActivity && resultCode == Constant.ResultCoude_OK) {
				String areaStr = data.getStringExtra("areaObj");
				JSONObject json = new JSONObject(areaStr);
				_sel_address_coord = json.getString("latitude")+","+json.getString("longitude");
				_sel_address = json.getString("address")+"附近";
				String cityName = json.getString("city");
				// The city name is turned into an id through the shared manager and stored as text
				// for the area parameter.
				_sel_area = String.valueOf(xxcDataManager.GetInstance().getCityIdByName(cityName));
				_lesson_area_txt.setText(_sel_address);			
			}
			
		} catch (Exception e) {
			Logs.e(e.toString());
		}

	}
	
	
	//所属学科
	private String _sel_subject_id;
	//所属学科
	private String _sel_subject_name;
	private String _sel_area;
	
	/**
	 * 选取的适合人群
	 */
	private BitSet64 _selected_suitable_throng_flags;
	
	/**
	 * 地址处理
	 */
	private String _sel_address;
	private String _sel_address_coord;
	
	/**
	 * A tap toggles on the cell TextView's selected state. The view flag and the bit at position
	 * change together, and the background and text colour follow, so the view state and the bitset
	 * stay in step.
	 */
	class OnSuitableThrongGridViewItemClick implements AdapterView.OnItemClickListener
	{
	    @Override
	    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
	    	// 获取点击项上的TextView，下面对项上的背景和字体颜进行设置
            TextView gridTextView = (TextView)convertView.findViewById(R.id.text);
            if(gridTextView.isSelected()) // 覆盖原背景颜色
            {
                gridTextView.setSelected(false);
                _selected_suitable_throng_flags.clear(position);
                gridTextView.setBackgroundResource(R.drawable.background_white_bottom_color_cccccc_frame);
                gridTextView.setTextColor(getResColor(R.color.color_font_gray2));
            }
            else
            {
                gridTextView.setSelected(true);
                _selected_suitable_throng_flags.set(position);
                gridTextView.setBackgroundResource(R.drawable.background_blue4280d9_half_ring_angle);
                gridTextView.setTextColor(0XFFFFFFFF);
            }
	    }
	}
	
	public List<String> get_suitable_throng_str_list()
	{  
		return _suitable_throng_str_list;
	}
	
}
