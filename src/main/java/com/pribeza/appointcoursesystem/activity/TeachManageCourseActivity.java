/*
 * Shows one course taught by the teacher, with header stats and the orders placed for it,
 * filterable by all, studying or completed. initData clears the order store in xxcDataManager and
 * requests the first page. The HTTP handler merges each page into that store, and when an
 * OrderListData_Changed message arrives, updateOrderListView reads the store back, filters it by
 * the selected tab and feeds the adapter. Pull-to-refresh restarts from offset 0, while load-more
 * continues from the id of the last stored order.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.TeachManageStudentAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderFinishedActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderRefundActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderStudyActivty;
import com.pribeza.appointcoursesystem.activity.order.OrderWaitPayActivity;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.overwrite.ListViewXML;
import com.pribeza.appointcoursesystem.overwrite.scrolllistview.ScrollDirectionDetector;
import com.pribeza.appointcoursesystem.utils.GuideManager;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;

import java.util.ArrayList;

/**
 * 
 * @description: 授课管理-报名Activity
 */
public class TeachManageCourseActivity extends BaseActivity implements View.OnClickListener, ListViewXML.IXListViewListener {

	/**
	 * Intent extra key carrying the int course id; a missing extra leaves the id 0.
	 */
	public static final String Param_int_CourseId= "course_id";
	
	private TextView _head_title_txt;
	
	private LinearLayout head_bg_layout;
	
	private TextView courseName;
	
	private TextView course_type;
	
	private TextView teach_collect;
	
	private TextView comments_Txt;
	
	private RelativeLayout head_right_layout;
	
	private TextView teach_browse;

	private ListViewXML _list_view;
	
	private RelativeLayout teachApp_null_relaive;
	private TextView teachApp_null_text1;
	private TextView teachApp_null_text2;

	private TextView apply_allText;
	private TextView apply_studyText;
	private TextView apply_accomplishText;
	private TextView allbg;
	private TextView studybg;
	private TextView completebg;
	private LinearLayout allLayout;
	private LinearLayout studyLayout;
	private LinearLayout completeLayout;
	/**
	 * Orders currently shown after filtering by _curr_sel_stats; item clicks index into this list.
	 */
	private ArrayList<xxcorder> arrayList;
	
	private TeachManageStudentAdapter adapter;
	
	private ImageView head_Imag;
	
	private TextView _course_status_txt;
	private RelativeLayout teach_applylist_RelativeLayout;
	
	private xxccourse _course = null;

	
	private int _course_id = 0; //课程ID
	/**
	 * Paging cursor for load-more, holding the id of the last stored order rather than a row
	 * count.
	 */
	private int _pull_offset_id = 0;
	/**
	 * True only for the first load, which suppresses the no-data toast.
	 */
	private boolean _isFrist;
	
	/**
	 * Selected tab filter: empty for all, "paid" for studying, "completed" for completed; initData
	 * sets it before any tab click.
	 */
	private String _curr_sel_stats; // 当前选中的
	

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_manage_student_layout);
	}
	@Override
	public void initIntent() {
		super.initIntent();
		_course_id = getIntent().getIntExtra(Param_int_CourseId, 0);
		if(_course_id == 0)
		{
		}
	}
	
	
	@Override
	public void initView() {
		
		
		head_bg_layout = (LinearLayout)findViewById(R.id.head_bg_layout); 
		
		_head_title_txt = (TextView)findViewById(R.id.head_title);
		courseName = (TextView) findViewById(R.id.courseName);
		course_type = (TextView) findViewById(R.id.course_type);
		teach_collect = (TextView) findViewById(R.id.teach_collect);
		head_right_layout=(RelativeLayout) findViewById(R.id.head_right_layout);
		teach_browse=(TextView) findViewById(R.id.teach_browse);
		_list_view = (ListViewXML)findViewById(R.id.teachApp_studentLst);
		teachApp_null_relaive=(RelativeLayout) findViewById(R.id.teachApp_null_relaive);
		teachApp_null_text1=(TextView) findViewById(R.id.teachApp_null_text1);
		teachApp_null_text2=(TextView) findViewById(R.id.teachApp_null_text2);
		apply_allText=(TextView) findViewById(R.id.apply_allText);
		apply_studyText=(TextView) findViewById(R.id.apply_studyText);
		apply_accomplishText=(TextView) findViewById(R.id.apply_accomplishText);
		allbg=(TextView) findViewById(R.id.apply_all_bg);
		studybg=(TextView) findViewById(R.id.apply_study_bg);
		completebg=(TextView) findViewById(R.id.apply_complete_bg);
		allLayout=(LinearLayout) findViewById(R.id.teach_apply_all_layout);
		studyLayout=(LinearLayout) findViewById(R.id.teach_apply_study_layout);
		completeLayout=(LinearLayout) findViewById(R.id.teach_apply_complete_layout);
		head_Imag=(ImageView) findViewById(R.id.teach_applylist_img);
		comments_Txt=(TextView) findViewById(R.id.teach_collect_img);
		_course_status_txt = (TextView)findViewById(R.id.course_status_txt);	
		teach_applylist_RelativeLayout = (RelativeLayout)findViewById(R.id.teach_applylist_RelativeLayout);
		// Starting with no adapter makes the first non-empty updateOrderListView create and attach
		// one.
		adapter= null;
		// The guide overlay appears only while the teachmanageguide entry of the isguihint
		// preferences is null or empty.
		String teachmanageguide = SharedPreManager.getInstance(this).getSharedPreferencesEntity("isguihint", "teachmanageguide");
		if(StringUtils.isNullString(teachmanageguide)){
			GuideManager.addTeachManageGuide(this, teach_applylist_RelativeLayout);
		}
		
		head_bg_layout.setBackgroundColor(getResColor(R.color.background_color_tou));

	}
	
	@Override
	public void initListener() {
		
		_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position,
					long id) {
				// The row id, not the position, is the index into arrayList, and out-of-range ids
				// are ignored.
				if(!ToolsUtils.isInvalidIndex(arrayList, (int) id)){
					xxcorder bean = arrayList.get((int)id);
					if(bean!=null){
						// Each order status opens its own detail screen for a result; an order
						// matching none of the four checks opens nothing.
						if(bean.isFinishedStatus()){
							Intent intent = new Intent(TeachManageCourseActivity.this,OrderFinishedActivity.class );
							intent.putExtra("order_id",bean.getId());
							startActivityForResult(intent, Constant.RequestCoude_OrderFinishedActivity);
						}else if(bean.isWaitpayStatus()){
							Intent intent = new Intent(TeachManageCourseActivity.this,OrderWaitPayActivity.class );
							intent.putExtra("open_page",0);
							intent.putExtra("order_id",bean.getId());
							startActivityForResult(intent, Constant.RequestCoude_OrderWaitPayActivity);
						}else if(bean.isRefundingStatus()){
							Intent intent = new Intent(TeachManageCourseActivity.this,OrderRefundActivity.class );
							intent.putExtra("order_id",bean.getId());
							startActivityForResult(intent, Constant.RequestCoude_OrderRefundActivity);
						}else if(bean.isStudentStatus()){
							Intent intent = new Intent(TeachManageCourseActivity.this,OrderStudyActivty.class );
							intent.putExtra("order_id",bean.getId());
							startActivityForResult(intent, Constant.RequestCoude_OrderStudyActivity);
						}
					}
				}
			}
		});

		_list_view.setScrollDirectionListener(new ScrollDirectionDetector() {
			
			@Override
			public void onScrollUp() {
			}
			@Override
			public void onScrollDown() {
			}
		});

		_list_view.setXListViewListener(this);
		
		
		head_right_layout.setOnClickListener(this);
		
		allLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tab sets the filter, recolours the tabs and re-filters the orders already
				// stored, with no new request.
				_curr_sel_stats = "";
				changeBackgroudColor();
				updateOrderListView();
				
			}
		});
		
		studyLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_curr_sel_stats = "paid";
				changeBackgroudColor();
				updateOrderListView();
			}
		});
		
		completeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_curr_sel_stats = "completed";
				changeBackgroudColor();
				updateOrderListView();
			}
		});
		
		head_Imag.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(_course != null){
					Intent intent = new Intent(TeachManageCourseActivity.this, CourseDetailsActivity.class);
					intent.putExtra("course_id", _course.getId());
					startActivity(intent);
				}
			}
		});
		
		courseName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(_course != null){
					Intent intent = new Intent(TeachManageCourseActivity.this, CourseDetailsActivity.class);
					intent.putExtra("course_id", _course.getId());
					startActivity(intent);
				}
				
			}
		});

	}
	
	@Override
	public void initData() {
		// Reset the paging cursor before the store is cleared and reloaded.
		_pull_offset_id = 0;
		
		_head_title_txt.setText("课程");
		
		// Fills the header from the store; if the course is missing, this sets result 1 and
		// finishes the screen.
		updateCtrl();
		_curr_sel_stats = "";
		// 清除数据
		xxcDataManager.GetInstance().clearOrderData();
		
		// First load shows progress and, through _isFrist, shows no toast when the result is
		// empty.
		pulldownRefreshing(true);
		

	}
	
	private void updateCtrl() {
		// The course must already be in xxcDataManager, because this screen never fetches it.
		_course = xxcDataManager.GetInstance().findCourseByID(_course_id);
		
		if(_course != null){
			apply_allText.setText(_course.getOrder_count());
			apply_studyText.setText(_course.getOrder_learning_count());
			apply_accomplishText.setText(_course.getOrder_completed_count());
			String status_cn = xxcConstanDefine.CourseStaus2CN(_course.getSubmit_status());
			_course_status_txt.setText(status_cn);
			
			String course_name = _course.getTitle();
			if(StringUtils.isNotNullString(course_name)){
				courseName.setText(course_name);
			}
			
			// The type label is always cleared to an empty string.
			String course_typeName = "";
			course_type.setText(course_typeName);
			
			teach_browse.setText(String.valueOf(_course.getDisplay_view_count()));
			teach_collect.setText(String.valueOf(_course.getBookmark_count()));
			
			String image_URL = _course.getCoverURL();
			imageLoader.displayImage(image_URL, head_Imag, ImageLoaderUtils.initOptions());
			
			comments_Txt.setText(String.valueOf(_course.getComment_count()));
		}else{
			setResult(1);
			finish();
		}
	}
	
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	
	private void pulldownRefreshing(Boolean isShowProgress) { //下拉刷新
		// Refresh always asks for the first 6 orders of every status; the tab filter is applied
		// locally afterwards.
		int offset = 0;
		int limit = 6;
		
		requestTeacherOrderData(offset, limit, "",  isShowProgress);
	}

	@Override
	public void onRefresh() {
		
		pulldownRefreshing(false);
		
	}
	
	
	@Override
	public void onLoadMore() {
		// Continues after the last stored order, for example: if that order has id 532, the
		// request goes out with offset 532, limit PULL_LISTITEM_COUNT and the selected status.
		int offset = _pull_offset_id;
		int limit = xxcConstanDefine.PULL_LISTITEM_COUNT;
		requestTeacherOrderData(offset, limit, _curr_sel_stats, false);
	
	}
	
	
	private void requestTeacherOrderData( int offset,int limit, String orderStatus, boolean isShowProgress) {
		/*
		 * 请求订单
		 * 首次加载时，没有数据不提示
		 */
		this._isFrist=isShowProgress;
		// The flag lives on the activity so the asynchronous callback can read it, which means
		// overlapping requests share one flag.
		HttpClient.get(
				HttpUtil.GET_COURSE_ORDER_LIST,
				PostDataHandle.getCourseOrderPagingParameter(_course_id, offset, limit, orderStatus),
				new OnHttpResonseHandler() {
					
					@Override
					public void onSuccess(Object response) {
						ArrayList<xxcorder> teacher=(ArrayList<xxcorder>)response;
						// A non-empty page is merged into the shared store; this callback does not
						// touch the list, which is redrawn in updateOrderListView.
						if (teacher!=null&&teacher.size()>0) {
							//更新数据
							xxcDataManager.GetInstance().updateOrderData(teacher);
						}else{
							//请求没有数据
							if(!TeachManageCourseActivity.this._isFrist){
								TeachManageCourseActivity.this.setToast(TeachManageCourseActivity.this.getResString(R.string.text_1_7v3_75));
							}
						}
					}
					@Override
					public void onFinish() {
						// Ends the pull-to-refresh or load-more indicator.
						_list_view.setLoadFinish();
					}
				});
	}
	
	
	@Override
	public void onMessageReceiver(Message msg) {
		// Only the order-list change message is handled; any other message is ignored.
		if(msg.what == HandlerUtils.OrderListData_Changed){
			updateOrderListView();
			
		}
	}

	
	private void updateOrderListView() {
		int order_count = xxcDataManager.GetInstance().getOrderCount();
		
		// An empty store hides the list and shows the empty panel, leaving the cursor and the
		// adapter as they were.
		if(order_count == 0){
			_list_view.setVisibility(View.GONE);
			teachApp_null_relaive.setVisibility(View.VISIBLE);
			
		}else{
			_list_view.setVisibility(View.VISIBLE);
			teachApp_null_relaive.setVisibility(View.GONE);
			// The last stored order sets the cursor: if its id is 532, the next load-more starts
			// from 532.
			xxcorder bean = xxcDataManager.GetInstance().getOrderByIndex(order_count-1);
			_pull_offset_id = bean.getId();
			// Filtering runs over the whole store, so switching tabs needs no network call.
			arrayList=xxcDataManager.GetInstance().getOrderListByStatus(_curr_sel_stats, true);
			// The adapter is built once and then handed new data, so the list keeps the same
			// adapter across updates.
			if (adapter==null) {
				adapter=new TeachManageStudentAdapter(this,arrayList);
				_list_view.setAdapter(adapter);
			}else {
				adapter.changedata(arrayList);
			}
			

		}
		
	}
	



	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.head_right_layout: //编辑
			
			Intent intent = new Intent(this, PublishCourseGuidanceActivity.class);
			// Relies on _course having been found by updateCtrl.
			intent.putExtra("course_id", _course.getId());
			startActivityForResult(intent, Constant.RequestCoude_PublishCourseGuidanceActivity);
			break;

		default:
			break;
		}
		
	}
	
	public void onBackClick(View v) {
		// The header back button returns result 0, while the system back key returns 201.
		setResult(0);
		finish();
	}
	
	
	/**
	 * Greys all six labels, then colours the pair for the current filter blue; an unrecognised
	 * filter leaves them all grey. _curr_sel_stats must not be null here.
	 */
	public void changeBackgroudColor() {
		setTextColorGray(apply_allText);
		setTextColorGray(allbg);
		setTextColorGray(apply_studyText);
		setTextColorGray(studybg);
		setTextColorGray(apply_accomplishText);
		setTextColorGray(completebg);
		
		if (_curr_sel_stats.equals("")) {
			setTextColorBlue(apply_allText);
			setTextColorBlue(allbg);
		} else if(_curr_sel_stats.equals("paid")){
			setTextColorBlue(apply_studyText);
			setTextColorBlue(studybg);
		} else if (_curr_sel_stats.equals("completed")) {
			setTextColorBlue(apply_accomplishText);
			setTextColorBlue(completebg);
		}
	}
	
	private void setTextColorGray(TextView textView){
		textView.setTextColor(getResColor(R.color.color_gray));
	}
	
	private void setTextColorBlue(TextView textView){
		textView.setTextColor(getResColor(R.color.background_color_tou));
	}
	
	/**
	 * Maps tab index 0, 1 or 2 to the first line of the empty panel; any other index keeps that
	 * line's text, while the second line is always set.
	 */
	private void setNullText(int index) {
		switch (index) {
		case 0:
			teachApp_null_text1.setText(getResString(R.string.text_1_7n_8));
			break;
		case 1:
			teachApp_null_text1.setText(getResString(R.string.text_1_7n_10));
			break;
		case 2:
			teachApp_null_text1.setText(getResString(R.string.text_1_7n_11));
			break;
		}
		teachApp_null_text2.setText(getResString(R.string.text_1_7n_9));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == Constant.RequestCoude_PublishCourseGuidanceActivity){
			// The header is re-read from the store only when the edit screen returns 1.
			if(resultCode == 1){
				updateCtrl();
			}
		}
		
	}
	 
	 @Override
	 public void onBackPressed() {
		// The result is set before super.onBackPressed() finishes the screen, so the value returned is 201.
		setResult(201);
		super.onBackPressed();
		finish();
	}

	class OnItemClickLst implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View convertView, int position,
				long id) {
		
		}
		
	}
	
	@Override
	public String getPageName() {
		return "报名信息";
	}
}
