/*
 * Shows the teacher's orders in a pull-to-refresh list, filtered by a status radio group, and
 * draws them from the order cache kept in xxcDataManager. Network pages come from
 * requestTeacherOrderData, whose success handler merges them into that cache through
 * updateOrderData. updateOrderListView then rebuilds the visible list from the cache for the
 * current filter. It runs when an OrderListData_Changed message arrives, when the filter changes,
 * and when update is called. setIUpdateHead has to be called before initData, because initData
 * calls the header callback whenever user info exists.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.TeachOrderAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.activity.order.OrderFinishedActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderRefundActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderStudyActivty;
import com.pribeza.appointcoursesystem.activity.order.OrderWaitPayActivity;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.interfaceSelect.IUpdateHeadOrMenu;
import com.pribeza.appointcoursesystem.overwrite.ListViewXML;
import com.pribeza.appointcoursesystem.overwrite.MyRadioGroup;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.ProgressUtil;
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

public class TeachOrderListFragment extends BaseFragment implements ListViewXML.IXListViewListener {
	/**
	 * Whether the current request shows the progress image. The HTTP callbacks of each request
	 * use the value passed to that request.
	 */
	private boolean _isFrist = false;
   /**
    * Status filter used both in requests and when reading the cache. "" means all orders;
    * otherwise it is "wait_pay", "paid", "refund" or "completed", as set by the radio listener.
    */
   private String _curr_sel_stats;
	
   private LinearLayout _order_view_root_layout;
	MyRadioGroup _status_sel_radiogroup;
	/**
	 * Button currently drawn as selected. It starts as all_radioBtn, and the radio listener moves
	 * the highlight background and white text from it to the new choice.
	 */
	RadioButton _curr_sel_radiobtn;
	private ImageView _progress_image;
	
	private ListViewXML teach_order_listview;
	private TeachOrderAdapter teachOrderAdapter;
	/**
	 * Filtered orders now shown in the list. Item clicks index into it, and its size becomes the
	 * load-more offset.
	 */
	private ArrayList<xxcorder> arrayList;
   /**
    * Offset for the next load-more page. It is set to the number of cached orders matching the
    * current status filter.
    */
   private int _pull_offset_id;
   private LinearLayout teach_null_layout;
   
   private IUpdateHeadOrMenu head;

	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_teach_orderlist_layout, null, false);
	}

	@Override
	public void initView() {
		_order_view_root_layout = (LinearLayout) currentView.findViewById(R.id.order_view_root_layout);
		_status_sel_radiogroup = (MyRadioGroup) currentView.findViewById(R.id.status_sel_RadioGroup);
		teach_order_listview = (ListViewXML) currentView.findViewById(R.id.fragment_teach_order_listview);
		teach_null_layout = (LinearLayout) currentView.findViewById(R.id.fragment_teach_order_null_layout);
		_progress_image = (ImageView) currentView.findViewById(R.id.progress_dialog_image);
		_curr_sel_radiobtn = (RadioButton) currentView.findViewById(R.id.all_radioBtn);
		// Starting with no adapter makes the first non-empty redraw create one and attach it to
		// the list view. Later redraws only refresh its data.
		teachOrderAdapter = null;
	}

	@Override
	public void initListener() {
	   _status_sel_radiogroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(MyRadioGroup group, int checkedId) {
			   // The previous filter is kept so that choosing the same status again does nothing.
			   String last_sel_status = _curr_sel_stats;
			    
				switch (checkedId)
				{
					case R.id.all_radioBtn:
						_curr_sel_stats = "";
						break;
					case R.id.wait_pay_radioBtn:
						_curr_sel_stats = "wait_pay";
						break;
					case R.id.student_radioBtn:
						_curr_sel_stats = "paid";
						break;
					case R.id.refund_radioBtn:
						_curr_sel_stats = "refund";
						break;
					case R.id.finished_radioBtn:
						_curr_sel_stats = "completed";
						break;
				}
				
				// A filter change only redraws from the cache; no request is sent here, so the
				// list shows just the orders already loaded for that status.
				if(_curr_sel_stats.equals(last_sel_status) == false)
				{
				   updateOrderListView();
				   
               _curr_sel_radiobtn.setBackgroundResource(0);
               _curr_sel_radiobtn.setTextColor(Color.BLACK);
              
               _curr_sel_radiobtn = (RadioButton) 
                  currentView.findViewById(checkedId);
               _curr_sel_radiobtn.setBackgroundResource(R.drawable.background_menu_1);
               _curr_sel_radiobtn.setTextColor(Color.WHITE);
				}
			}
		});
	   
	   teach_order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View convertView,
               int position, long id) {
            // The row id is used as the index into arrayList, and ids outside it are ignored.
            // Statuses are tested in order (finished, wait-pay, refunding, studying), and an order
            // matching none of them opens nothing.
            if(!ToolsUtils.isInvalidIndex(arrayList, (int) id)) {
               xxcorder bean = arrayList.get((int) id);
               if(null != bean) {
                  if(bean.isFinishedStatus()) {
                     Intent intent = new Intent(fatherActivity, OrderFinishedActivity.class);
                     intent.putExtra("order_id", bean.getId());
                     fatherActivity.startActivityForResult(intent, Constant.RequestCoude_OrderFinishedActivity);
                  } else if(bean.isWaitpayStatus()) {
                     Intent intent = new Intent(fatherActivity, OrderWaitPayActivity.class);
                     intent.putExtra("open_page", 0);
                     intent.putExtra("order_id", bean.getId());
                     fatherActivity.startActivityForResult(intent, Constant.RequestCoude_OrderWaitPayActivity);
                  } else if(bean.isRefundingStatus()) {
                     Intent intent = new Intent(fatherActivity, OrderRefundActivity.class);
                     intent.putExtra("order_id", bean.getId());
                     fatherActivity.startActivityForResult(intent, Constant.RequestCoude_OrderRefundActivity);
                  } else if(bean.isStudentStatus()) {
                     Intent intent = new Intent(fatherActivity, OrderStudyActivty.class);
                     intent.putExtra("order_id", bean.getId());
                     fatherActivity.startActivityForResult(intent, Constant.RequestCoude_OrderStudyActivity);
                  }
               }
            }
         }
	   });
	   
	   teach_order_listview.setXListViewListener(this);
	}

	@Override
	public void initData() {
		// The offset is reset, the header counts are pushed, and the list or the empty layout is
		// chosen from the user's teach order count being the string "0". The cache is then cleared
		// and the first page is requested with the progress image shown.
		_pull_offset_id = 0;
		xxcuser userInfo = xxcDataManager.GetInstance().getUserInfo();
		if(null != userInfo) {
		   head.changeHead(userInfo.getCourse_count(), userInfo.getTeach_order_count());
		   if(userInfo.getTeach_order_count().equals("0")) {
		      _order_view_root_layout.setVisibility(View.GONE);
		      teach_null_layout.setVisibility(View.VISIBLE);
		   } else {
		      _order_view_root_layout.setVisibility(View.VISIBLE);
             teach_null_layout.setVisibility(View.GONE);
		   }
		}
			
		_curr_sel_stats = "";
	   // Clearing before the refresh means the list is rebuilt only from what this request
	   // returns.
	   xxcDataManager.GetInstance().clearOrderData();
	   pulldownRefreshing(true);
	}

	@Override
	public void onMessageReceiver(Message msg) {
	   if(msg.what == HandlerUtils.OrderListData_Changed) {
	      updateOrderListView();
	   } else if(msg.what == HandlerUtils.MessageCenter_Changed) {
		   xxcmessage_center msgCenter = xxcDataManager.GetInstance().getMsgCenter();
         // A message-center change triggers a silent first-page refresh only when it reports new
         // teacher orders.
         if(msgCenter != null && msgCenter.getNew_teacher_order_count() > 0)
            pulldownRefreshing(false);
	   }
	}
	
	/**
	 * Redraws from the cache without any request. With an empty cache it switches to the empty
	 * layout only when the user's teach order count is "0"; otherwise the views are left as they
	 * were.
	 */
	private void updateOrderListView() {
	   xxcuser userInfo = xxcDataManager.GetInstance().getUserInfo();
	   
	   int order_count = xxcDataManager.GetInstance().getOrderCount();
	   if(order_count == 0) {
	      if(userInfo.getTeach_order_count().equals("0")) {
	         _order_view_root_layout.setVisibility(View.GONE);
	         teach_null_layout.setVisibility(View.VISIBLE);
	      }
	   } else {
	      _order_view_root_layout.setVisibility(View.VISIBLE);
           teach_null_layout.setVisibility(View.GONE);
	          
	      // Example: with 20 cached orders of the current status, the next load-more asks from offset 20.
	      arrayList = xxcDataManager.GetInstance().getOrderListByStatus(_curr_sel_stats, true);
	      _pull_offset_id = arrayList.size();
	      if(teachOrderAdapter == null) {
	         teachOrderAdapter = new TeachOrderAdapter(fatherActivity,arrayList);
	         teach_order_listview.setAdapter(teachOrderAdapter);
	      } else {
	         teachOrderAdapter.refreshData(arrayList);
	      }
	   }
	}
	
	/**
	 * Always asks for the first page (offset 0, PULL_LISTITEM_COUNT items) of the current filter,
	 * so new orders reach the top of the cache.
	 */
	private void pulldownRefreshing(Boolean isShowProgress) {
         
      int offset = 0;
      int limit = xxcConstanDefine.PULL_LISTITEM_COUNT;
      requestTeacherOrderData(offset, limit, _curr_sel_stats, isShowProgress);
	}
	
	@Override
	public void onRefresh() {
	   pulldownRefreshing(false);
	}

	@Override
	public void onLoadMore() {
	   // The offset only moves when updateOrderListView runs, so it reflects the cached orders for
	   // the current status, not the number of pages requested.
	   int offset = _pull_offset_id;
      int limit = xxcConstanDefine.PULL_LISTITEM_COUNT;
      requestTeacherOrderData(offset, limit, _curr_sel_stats, false);
	}
	
	/**
	 * The HTTP client is told to keep its own progress hidden, and this fragment shows
	 * _progress_image itself when isShowProgress is set. Every callback reads the final parameter
	 * captured for this call, not the shared field.
	 */
	private void requestTeacherOrderData(int offset, int limit, String orderStatus, final boolean isShowProgress) {
      _isFrist = isShowProgress;
	   HttpClient.get(HttpUtil.GET_TEACHER_ORDER_LIST,
	            PostDataHandle.getOrderPagingParameter("true", offset, limit, orderStatus),
				HttpClient.TYPE_PROGRESS_INVISIBLE, new OnHttpResonseHandler() {
					@Override
					public void onStart() {
						super.onStart();
                  if(isShowProgress) {
                     ProgressUtil.progressMethod(_progress_image, true);
                  }
					}
					
					@Override
					public void onSuccess(Object response) {
						@SuppressWarnings("unchecked")
						ArrayList<xxcorder> order_datas = (ArrayList<xxcorder>) response;
                  // A non-empty page is merged into the cache. An empty or null page shows a toast
                  // only for silent requests (pull, load-more or message refresh), not for the
                  // initial load.
                  if(order_datas != null && order_datas.size() > 0) {
                     xxcDataManager.GetInstance().updateOrderData(order_datas);
                  } else {
                     if(isShowProgress == false)
                        setToast(getResString(R.string.text_1_7v3_75));
                  }
					}
					
					@Override
					public void onFinish() {
						if(isShowProgress) {
							ProgressUtil.progressMethod(_progress_image, false);
						}
						// Ends the list's pull or load-more state after each request.
						teach_order_listview.setLoadFinish();
					}
		});
	}

	public void setIUpdateHead(IUpdateHeadOrMenu head) {
		this.head = head;
	}
	
	@Override
	public void onStop() {
	   // Only the radio check is cleared here; _curr_sel_stats and the highlighted button keep
	   // their values.
	   _status_sel_radiogroup.clearCheck();
	   super.onStop();
	}

	@Override
	public void onDetach() {
	   	super.onDetach();
	}

	@Override
	public void update(Bundle bundle) {
	   // Redraws from the cached orders; no request is made.
	   updateOrderListView();
	}

	@Override
	public String getPageName() {
		return "我要教-订单列表";
	}
}
