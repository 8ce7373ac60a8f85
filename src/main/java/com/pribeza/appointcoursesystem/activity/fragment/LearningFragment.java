/*
 * Shows the student's orders under five status tabs and opens the order screen that fits the
 * status of the row tapped. Pages are fetched for the selected status and stored only in
 * xxcDataManager. updateOrderListView draws the cached orders for the current status and runs on
 * OrderListData_Changed, on update and on a tab change. A tab change sends no request; it only
 * recolours the tabs and redraws from the cache. _curr_sel_stats holds the tab's status string,
 * with the empty string for all orders, and serves both as the cache filter and as the status sent
 * with each request.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.LearnOrderAdapter;
import com.pribeza.appointcoursesystem.activity.CityActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.activity.order.OrderFinishedActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderRefundActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderStudyActivty;
import com.pribeza.appointcoursesystem.activity.order.OrderWaitPayActivity;
import com.pribeza.appointcoursesystem.activity.search.SearchActivity;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.map.LocaterSingle;
import com.pribeza.appointcoursesystem.overwrite.ListViewXML;
import com.pribeza.appointcoursesystem.overwrite.MyRadioGroup;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.ProgressUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcmessage_center;
import com.pribeza.appointcoursesystem.xxcobj.xxcorder;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;

import java.util.ArrayList;

public class LearningFragment extends BaseFragment implements ListViewXML.IXListViewListener {

	// 当前选中的订单状态
	private String _curr_sel_stats;
	/**
	 * Number of cached orders for the selected status, used as the load-more offset. Unlike the
	 * follow list, this is a count and not a row id.
	 */
	private int _pull_offset_id;
	private boolean _isFrist;
	
	private MyRadioGroup _learn_list_radio;
	private View _learn_all_line;
	private TextView _learn_all_text;
	
	private View  _learn_study_line;
	private TextView _learn_study_text;

	private View  _learn_wait_pay_line;
	private TextView _learn_wait_pay_text;
	
	private View _learn_refund_line;
	private TextView _learn_refund_text;
	
	private View _learn_finish_line;
	private TextView _learn_finish_text;
	
	private LearnOrderAdapter _learnOrderAdapter;
	private ListViewXML _learn_order_list;
	private RelativeLayout _learn_null_course;
	private ImageView _learn_course_add;
	private TextView _head_title;
	private ImageView _progress_image;
	/**
	 * Rows currently drawn, which item clicks index into. It stays null until updateOrderListView
	 * first finds orders.
	 */
	ArrayList<xxcorder> _arrayList;

	public LearningFragment() {

	}

	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_learn_course_layout, container, false);
	}

	@Override
	public void initListener() {
		_learn_list_radio.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(MyRadioGroup group, int checkedId) {

				// Each tab maps to a status string, with the empty string standing for all orders.
				String last_sel_status = _curr_sel_stats; 
				switch (checkedId) {
					case R.id.learn_all_radio:
						_curr_sel_stats = "";
						break;
	
					case R.id.learn_wait_pay_radio:
						_curr_sel_stats = "wait_pay";
						break;
	
					case R.id.learn_study_radio:
						_curr_sel_stats = "paid";
						break;
	
					case R.id.learn_refund_radio:
						_curr_sel_stats = "refund";
						break;
	
					case R.id.learn_finish_radio:
						_curr_sel_stats = "completed";
						break;
						
					// An id that matches no tab keeps the old status, so the check below skips the
					// redraw.
					default:
						break;
				}
				if(!_curr_sel_stats.equals(last_sel_status))
				{
					changeBackgroudColor(_curr_sel_stats);
					// Redraws from the cache only. The next load-more then pages within the new
					// status.
					updateOrderListView();
				}
				

			}
		});
		
		_learn_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
				// Guards the get below against a row id outside _arrayList.
				if(ToolsUtils.isInvalidIndex(_arrayList, (int)id))
				{
					return;
				}
				xxcorder bean = _arrayList.get((int)id);
				if (bean != null) {
					// Status checks run in this order, and a row matching none of them opens
					// nothing.
					if(bean.isFinishedStatus())
					{
						Intent intent = new Intent(fatherActivity,OrderFinishedActivity.class);	
						intent.putExtra("order_id",bean.getId());
						fatherActivity.startActivityForResult(intent,Constant.RequestCoude_OrderFinishedActivity);
					}
					else if(bean.isWaitpayStatus())
					{
						Intent intent = new Intent(fatherActivity,OrderWaitPayActivity.class);	
						intent.putExtra("open_page", 1);
						intent.putExtra("order_id",bean.getId());
						fatherActivity.startActivityForResult(intent, Constant.RequestCoude_OrderWaitPayActivity);
					}
					else if(bean.isStudentStatus())
					{
						Intent intent = new Intent(fatherActivity,OrderStudyActivty.class);	
						intent.putExtra("order_id",bean.getId());
						fatherActivity.startActivityForResult(intent, Constant.RequestCoude_OrderStudyActivity);
					}
					else if(bean.isRefundingStatus())
					{
						Intent intent = new Intent(fatherActivity,OrderRefundActivity.class);	
						intent.putExtra("order_id",bean.getId());
						fatherActivity.startActivityForResult(intent,Constant.RequestCoude_OrderRefundActivity);
					}
				}
			}
			
		});
		_learn_course_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String currentCity = "";
				// A city chosen in CityActivity wins over the located city.
				if (StringUtils.isNotNullString(CityActivity.currentCity)) {
					currentCity = CityActivity.currentCity;
				} else {
					currentCity = LocaterSingle.getInstance().getCity();
				}
				Intent intent = new Intent(fatherActivity,SearchActivity.class); 
		        intent.putExtra("CityName",currentCity);
				// Started from the fragment itself with request code 2, so Android returns the
				// result to this fragment's onActivityResult.
				startActivityForResult(intent, 2);
			}
		});
		_learn_order_list.setXListViewListener(this);
	}

	@Override
	public void initData() {
		// Each initData restarts from offset 0 on the all-orders tab with an empty order cache.
		_pull_offset_id = 0;
		_curr_sel_stats = "";
		xxcDataManager.GetInstance().clearOrderData();
		xxcuser userInfo = xxcDataManager.GetInstance().getUserInfo();
		// The user's order count is a string, and only "0" shows the empty view before any
		// request. A null user shows the list.
		if(userInfo != null && userInfo.getLearn_order_count().equals("0"))
		{
			_learn_order_list.setVisibility(View.GONE);
			_learn_null_course.setVisibility(View.VISIBLE);
		}else
		{
			_learn_order_list.setVisibility(View.VISIBLE);
			_learn_null_course.setVisibility(View.GONE);
		}
		pulldownRefreshing(true);

	}
	
	//获取数据
		private void requestOrderData(int offset_id, int limit,String status,boolean isShowProgress)
		{
			_isFrist = isShowProgress;
			// A final copy, so each request's callbacks use the flag they were started with rather
			// than a later request's value.
			final boolean isFirst = isShowProgress;
			// HttpClient's own progress is hidden, and on the first load the fragment's progress
			// image is shown instead.
			HttpClient.get(HttpUtil.GET_STUDENT_ORDER_LIST,
					PostDataHandle.getOrderPagingParameter("true", offset_id, limit, status), HttpClient.TYPE_PROGRESS_INVISIBLE,
					new OnHttpResonseHandler() {
				@Override
				public void onStart() {
					super.onStart();	
					if(isFirst)
					{
						ProgressUtil.progressMethod(_progress_image, true);
					}	
				}
				@Override
				public void onSuccess(Object response)
				{
					ArrayList<xxcorder> order_datas = (ArrayList<xxcorder>)response;
					if (order_datas != null && order_datas.size() > 0) {
						// The answer is only stored. The list is redrawn when updateOrderListView
						// runs on OrderListData_Changed or update.
						xxcDataManager.GetInstance().updateOrderData(order_datas);
					} else {
						// An empty answer shows the toast only for pull-down or load-more.
						if(!isFirst)
						{
							setToast(getResString(R.string.text_1_7v3_75));
						}
						
					}
				}
				
				@Override
		        public void onFinish() {
		           if(isFirst)
		           {
		        	   ProgressUtil.progressMethod(_progress_image, false);
		           }    
		           //关闭上啦下来
		           _learn_order_list.setLoadFinish();
		        }
			});
			 		
		}
	@Override
	public void onMessageReceiver(Message msg) {
		super.onMessageReceiver(msg);
		if(msg.what == HandlerUtils.OrderListData_Changed)
		{
			updateOrderListView();
		}
		else if (msg.what == HandlerUtils.MessageCenter_Changed)
		{
			// A refresh without progress is started only when the message centre reports new
			// student orders.
			xxcmessage_center msgCenter = xxcDataManager.GetInstance().getMsgCenter();
			if(msgCenter != null && msgCenter.getNew_student_order_count() > 0)
			{
				//有新通知，开始刷新
				pulldownRefreshing(false);
			}
		}
	}
	private void updateOrderListView(){
		int order_count = xxcDataManager.GetInstance().getOrderCount();
		// With no cached orders, the views change only when the user's count is "0". Otherwise the
		// list and _arrayList stay as they were.
		if(order_count == 0)
		{
			xxcuser userInfo = xxcDataManager.GetInstance().getUserInfo();
			if(userInfo != null && userInfo.getLearn_order_count().equals("0"))
			{
				_learn_order_list.setVisibility(View.GONE);
				_learn_null_course.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			_learn_order_list.setVisibility(View.VISIBLE);
			_learn_null_course.setVisibility(View.GONE);
			
			// The next page starts at the number of orders held for the selected status. For
			// example, with 20 held, load-more asks from offset 20.
			_arrayList = xxcDataManager.GetInstance()
					.getOrderListByStatus(_curr_sel_stats, false);
			_pull_offset_id = _arrayList.size();
			// The adapter is built once per view, and later redraws pass the new rows to
			// changeData.
			if (_learnOrderAdapter == null) {
				_learnOrderAdapter = new LearnOrderAdapter(fatherActivity,_arrayList);
				_learn_order_list.setAdapter(_learnOrderAdapter);
				_learnOrderAdapter.notifyDataSetChanged();
			} else {
				_learnOrderAdapter.changeData(_arrayList);
			}
		}
	}
	
	
	@Override
	public void initView() {
		_learn_list_radio = (MyRadioGroup)currentView.findViewById(R.id.learn_list_radio);
		_learn_order_list = (ListViewXML)currentView.findViewById(R.id.learn_order_info_list);
		
		_learn_all_text = (TextView)currentView.findViewById(R.id.learn_all_text);
		_learn_all_line = currentView.findViewById(R.id.learn_all_line);

		_learn_wait_pay_text = (TextView)currentView.findViewById(R.id.learn_wait_pay_text);
		_learn_wait_pay_line = currentView.findViewById(R.id.learn_wait_pay_line);
		
		_learn_study_text = (TextView) currentView.findViewById(R.id.learn_study_text);
		_learn_study_line = currentView.findViewById(R.id.learn_study_line);
		
		_learn_refund_text = (TextView) currentView.findViewById(R.id.learn_refund_text);
		_learn_refund_line = currentView.findViewById(R.id.learn_refund_line);
		
		_learn_finish_text = (TextView) currentView.findViewById(R.id.learn_finish_text);
		_learn_finish_line = currentView.findViewById(R.id.learn_finish_line);
		
		_learn_course_add = (ImageView)currentView.findViewById(R.id.learn_course_add_imag);
		_learn_null_course = (RelativeLayout)currentView.findViewById(R.id.learn_null_course);
		_head_title = (TextView)currentView.findViewById(R.id.head_title);
		_progress_image = (ImageView)currentView.findViewById(R.id.progress_dialog_image);
		// Dropped with the old views, so the next redraw builds an adapter for the newly found
		// list view.
		_learnOrderAdapter = null;
		_head_title.setText(getResString(R.string.text_87));
	}
	/**
	 * Turns all five tabs gray with their lines hidden, then highlights only the tab whose status
	 * matches. An unknown string leaves every tab gray.
	 */
	public void changeBackgroudColor(String index) {
		
		setTextColorGray(_learn_all_text);
		setTextColorGray(_learn_wait_pay_text);	
		setTextColorGray(_learn_study_text);
		setTextColorGray(_learn_refund_text);
		setTextColorGray(_learn_finish_text);
		
		_learn_all_line.setVisibility(View.GONE);
		_learn_wait_pay_line.setVisibility(View.GONE);
		_learn_study_line.setVisibility(View.GONE);
		_learn_refund_line.setVisibility(View.GONE);
		_learn_finish_line.setVisibility(View.GONE);
		
		if(index.equals(""))
		{
			setTextColorGreen(_learn_all_text);
			_learn_all_line.setVisibility(View.VISIBLE);
		}
		else if(index.equals("wait_pay"))
		{
			setTextColorGreen(_learn_wait_pay_text);
			_learn_wait_pay_line.setVisibility(View.VISIBLE);
		}	
		else if(index.equals("paid"))
		{
			setTextColorGreen(_learn_study_text);
			_learn_study_line.setVisibility(View.VISIBLE);
		}
		else if(index.equals("refund"))
		{
			setTextColorGreen(_learn_refund_text);
			_learn_refund_line.setVisibility(View.VISIBLE);
		}
		else if(index.equals("completed"))
		{
			setTextColorGreen(_learn_finish_text);
			_learn_finish_line.setVisibility(View.VISIBLE);
		}
	}
	
	/** 字体颜色 */
	private void setTextColorGray(TextView textView)
	{
		textView.setTextColor(getResColor(R.color.color_font_gray2));
	}
	/** 字体颜色 */
	private void setTextColorGreen(TextView textView)
	{
		textView.setTextColor(getResColor(R.color.color_green));
	}
	
	@Override
	public void update(Bundle bundle) {
		updateOrderListView();

	}

	@Override
	public String getPageName() {
		return getResString(R.string.text_1_7v3_24);
	}

	@Override
	public void onRefresh() {
		pulldownRefreshing(false);
	}

	@Override
	public void onLoadMore() {
		// Continues within the selected tab, from the count of orders held for that status.
		int offset_id = _pull_offset_id;
		int pull_listitem_count = xxcConstanDefine.PULL_LISTITEM_COUNT;
		requestOrderData(offset_id,pull_listitem_count,_curr_sel_stats,false);
	}
	 
	private void pulldownRefreshing(Boolean isShowProgress) {
		// Pull-down and first load restart at offset 0 for the current tab's status.
		int offset_id = 0;
		int pull_listitem_count = xxcConstanDefine.PULL_LISTITEM_COUNT;
		requestOrderData(offset_id,pull_listitem_count,_curr_sel_stats,isShowProgress);	
	}
	
	@Override
	public void onStop() {
		// Unchecks every tab before the fragment stops, and _curr_sel_stats is left unchanged
		// here.
		_learn_list_radio.clearCheck();
		super.onStop();
	}
}
