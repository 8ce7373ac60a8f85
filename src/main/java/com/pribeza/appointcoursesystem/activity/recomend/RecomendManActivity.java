/*
 * Lists the users the current user has recommended, paged from the server. initIntent reads the
 * expected count, and initView uses it to choose between the list and an empty placeholder. Each
 * request sends server pages into the shared xxcDataManager store. The adapter is created or
 * refreshed only when a UserRecommed_Changed message reaches onMessageReceiver; that step also
 * picks up the next page offset. Pull-to-refresh restarts at offset 0, and load-more continues
 * from the stored offset.
 */
package com.pribeza.appointcoursesystem.activity.recomend;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.RecomendManAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.overwrite.ListViewXML;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.annotation.ViewInject;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser_code;

import java.util.ArrayList;

public class RecomendManActivity extends BaseActivity implements ListViewXML.IXListViewListener {
	/**
	 * Intent extra key for the recommended count. If the extra is missing, the count defaults to 0
	 * and the placeholder is shown.
	 */
	public static final String Param_Recommend_ManNum = "param_recommend_mannum";
	
	private ListViewXML _listview;
	private TextView head_title; 
	private RecomendManAdapter _adapter;
	@ViewInject(id = R.id.not_recommend_layout) 
	private View not_recommend_layout;
	/**
	 * True only for the initial progress-showing load; it suppresses the empty-page toast for that
	 * load.
	 */
	private boolean _isFrist;
	private int recommend_mannum;
	/**
	 * Start id for the next load-more page, copied from xxcDataManager in updateListVIew; it stays
	 * 0 until the first update.
	 */
	private int _pull_courses_offset_id;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_recomend_man_layout);
	}
	
	@Override
	public void initIntent() {
		super.initIntent();
		Intent intent = getIntent();
		// initView reads this value, so it depends on initIntent running first.
		recommend_mannum = intent.getIntExtra(Param_Recommend_ManNum, 0);
	}

	@Override
	public void initView() {
		head_title = (TextView) findViewById(R.id.head_title);
		_listview = (ListViewXML) findViewById(R.id.recomend_man_listview);
		// A count of 0 hides the list, but initData still requests data. A count of 3 puts 3 in
		// parentheses after the title.
		if (recommend_mannum == 0) {
			head_title.setText("我的推荐的人");
			not_recommend_layout.setVisibility(View.VISIBLE);
			_listview.setVisibility(View.GONE);
		} else {
			not_recommend_layout.setVisibility(View.GONE);
			_listview.setVisibility(View.VISIBLE);
			head_title.setText("我的推荐的人（" + recommend_mannum + "人）");
		}
	}

	@Override
	public void initListener() {
		_listview.setXListViewListener(this);
	}

	@Override
	public void initData() {
		// Clears the shared store first so entries from an earlier visit do not appear before the
		// first page arrives.
		xxcDataManager.GetInstance().cleanUserRecommedList();
		pulldownRefreshing(true);
	}

	@Override
	public String getPageName() {
		return null;
	}
	
	@Override
	public void onRefresh() {
		// Refresh passes false: no progress indicator, isXiala 0, and an empty result shows a
		// toast.
		pulldownRefreshing(false);
	}

	@Override
	public void onLoadMore() {
		requestCourseData(_pull_courses_offset_id, xxcConstanDefine.PULL_LISTITEM_COUNT , false);
	}
	
	// 刷新推荐人列表
	private void pulldownRefreshing(Boolean isShowProgress) {
		int startId = 0;
		int showCount = xxcConstanDefine.PULL_LISTITEM_COUNT;
		requestCourseData(startId, showCount, isShowProgress);
	}
	
	// 请求推荐人数据
	private void requestCourseData(final int startId, int showCount, boolean isShowProgress) {
		// isXiala is the integer form of isShowProgress sent to the server: true gives 1, false
		// gives 0.
		int isXiala = 0;
		if (isShowProgress) {
			isXiala = 1;
		}
		_isFrist = isShowProgress;
		NetworkSession.reqCommendMan(startId, showCount, isXiala, new OnHttpResonseHandler() {
			
			@Override
			public void onSuccess(Object response) {
				// setLoadFinish runs on both success and failure, so the list's loading state
				// always ends.
				_listview.setLoadFinish();
				// Unchecked cast; the response is expected to be a list of xxcuser_code.
				ArrayList<xxcuser_code> userList = (ArrayList<xxcuser_code>) response;
				if (userList != null && userList.size() > 0) {
					// A first page replaces the shared list, pull-to-refresh too.
					if (startId == 0) {
						xxcDataManager.GetInstance().cleanUserRecommedList();
					}
					xxcDataManager.GetInstance().updateUserRecommedData(userList);
				} else {
					// A null or empty page shows a toast on refresh or load-more, but not on the
					// initial load.
					if (!_isFrist) {
						setToast(getResString(R.string.text_1_7v3_75));
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode) {
				super.onFailure(statusCode);
				_listview.setLoadFinish();
			}
			
		});
	}
	
	@Override
	public void onMessageReceiver(Message msg) {
		super.onMessageReceiver(msg);
		switch (msg.what) {
		case HandlerUtils.UserRecommed_Changed:
			updateListVIew();
			break;
		default:
			break;
		}
	};
	
	private void updateListVIew() {
		// The store holds a list of lists. The adapter is built on the first non-empty data and
		// updated after that; empty data leaves the adapter as it was.
		ArrayList<ArrayList<xxcuser_code>> userList = xxcDataManager.GetInstance().getUserRecommedList();
		_pull_courses_offset_id = xxcDataManager.GetInstance().getRecommedNextDateId();
		if (userList != null && userList.size() > 0) {
			if (_adapter == null) {
				_adapter = new RecomendManAdapter(this, userList);
				_listview.setAdapter(_adapter);
			} else {
				_adapter.updateData(userList);
			}
		}
	}
	
	public void onBackClick(View v) {
		finish();
	}
}
