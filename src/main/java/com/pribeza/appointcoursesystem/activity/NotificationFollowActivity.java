/*
 * Lists the users who newly followed the current user, with pull-to-refresh and paging. Loading
 * goes through requestFollowListData, which merges each page into _relation_list, and
 * updateListView, which redraws the adapter or the empty view and records the paging offset.
 * Follow and unfollow requests arrive as handler messages carrying a user id. Their responses
 * replace the matching user inside the list, then the list is redrawn. When the caller passes zero
 * new fans, no request is made and only the empty view shows.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.NotificationFollowAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.overwrite.ListViewXML;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.NetworkSession;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcrelation;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;

import java.util.ArrayList;

/**
 * 通知中心，新的关注者列表页
 */
public class NotificationFollowActivity extends BaseActivity implements ListViewXML.IXListViewListener {
	public static final String Param_Int_NewFansNum = "new_fans_num";
	
	private TextView head_title;
	private ListViewXML attentionlistview;
	private LinearLayout attention_null_init;

	private NotificationFollowAdapter adapter;
	private ArrayList<xxcrelation> _relation_list;
	/**
	 * Paging cursor: the id of the last relation in _relation_list, set by updateListView; 0 until
	 * data arrives.
	 */
	private int _pull_courses_offset_id;
	
	/**
	 * New-fans count from the caller; defaults to 0, which skips loading entirely.
	 */
	int _new_fans_num ;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_notification_follow_layout);
	}

	@Override
	public void initView() {
		head_title = (TextView) findViewById(R.id.head_title);

		attentionlistview = (ListViewXML) findViewById(R.id.notification_follow_listview);
		attention_null_init = (LinearLayout) findViewById(R.id.notification_follow_nocotent);

		head_title.setText("\u65b0\u7684\u5173\u6ce8\u8005");
	}
	
	@Override
	public void initIntent() {
		 _new_fans_num = getIntent().getIntExtra(Param_Int_NewFansNum, 0);
	}

	@Override
	public void initListener() {
		attentionlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
				// The row id is used as an index into _relation_list, so this relies on the
				// adapter's item ids matching list positions.
				xxcrelation relation = _relation_list.get((int) id);
				if (relation != null) {
					Intent intent = new Intent(NotificationFollowActivity.this, TeacherInfoActivity.class);
					intent.putExtra("teacher_id", relation.getUser().getId());
					startActivityForResult(intent, Constant.FAVORITE_TEACHER);
				}
			}
		});

		attentionlistview.setXListViewListener(this);
	}

	@Override
	public void initData() {

		_pull_courses_offset_id = 0;
		// Reset here because each response is merged into this list rather than replacing it.
		_relation_list = new ArrayList<xxcrelation>();
		
		// 如果没有新的关注，不需要去网络拉数据
		if(_new_fans_num > 0){
			pulldownRefreshing(true);
		} else {
			attentionlistview.setVisibility(View.GONE);
			attention_null_init.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void onRefresh() {
		pulldownRefreshing(false);
	}

	@Override
	public void onLoadMore() {
		// Continues from the id of the last loaded relation, e.g. 57, rather than from a row
		// count.
		requestFollowListData(_pull_courses_offset_id, xxcConstanDefine.PULL_LISTITEM_COUNT);
	}

	/**
	 * 下拉刷新关注数据
	 */
	@SuppressWarnings("unused")
	private void pulldownRefreshing(final Boolean isShowProgress) {
		// Always starts from offset 0. Results are merged, so a refresh updates existing rows and
		// appends new ones but removes none.
		requestFollowListData(0, xxcConstanDefine.PULL_LISTITEM_COUNT);
	}

	/**
	 * 请求关注数据
	 * 
	 * @param offset
	 * @param limit
	 */
	private void requestFollowListData(final int offset, final int limit) {

		NetworkSession.reqMessages_NewFansList(offset, limit, null, new OnHttpResonseHandler() {

			@Override
			public void onSuccess(Object response) {
				
				ArrayList<xxcrelation> relation_datas = (ArrayList<xxcrelation>) response;
				if( null != relation_datas && relation_datas.size() > 0 ){
					for( xxcrelation iter : relation_datas ){
						// indexOf relies on xxcrelation's equals: a matching entry is replaced in
						// place, any other is appended at the end.
						int ret_index = _relation_list.indexOf(iter);
						if( -1 == ret_index ){
							_relation_list.add(iter);
						} else {
							_relation_list.set(ret_index, iter);
						}
					}
				} else {
					// An empty or null page only shows a toast; the existing list is kept.
					setToast(getResString(R.string.text_1_7v3_75));
				}
				
				// Runs even for an empty page so the empty view appears when the list has no
				// entries.
				updateListView();
			}

			@Override
			public void onFinish() {
				// Ends the list's refresh or load-more state; it is called separately from
				// onSuccess.
				attentionlistview.setLoadFinish();
			}
		});
	}

	/**
	 * 请求关注用户
	 * 
	 * @param user_id
	 *            好友ID
	 */
	public void requestFollowUser(int user_id) {
		// The user id is formatted into the URL template, so the template must hold exactly one
		// integer placeholder.
		String url = String.format(HttpUtil.POST_FOLLOW_USER, user_id);
		HttpClient.post(url, null, new OnHttpResonseHandler() {

			@Override
			public void onSuccess(Object response) {
				ArrayList<xxcrelation> newDatas = (ArrayList<xxcrelation>) response;

				// Only a reply of exactly one relation is applied; any other size shows a toast.
				if (null != newDatas && newDatas.size() == 1) {
					xxcDataManager.GetInstance().setNeedUpdateUser();
					xxcrelation new_relation = newDatas.get(0);
					// Only the first relation whose user id matches gets the new user object. With
					// no match the list is unchanged but still redrawn.
					for (xxcrelation iter : _relation_list) {
						xxcuser iterUser = iter.getUser();
						xxcuser new_relationUser = new_relation.getUser();
						if (iterUser.getId() == new_relationUser.getId()) {
							iter.setUser(new_relationUser);
							break;
						}
					}

					updateListView();// 更新页面显示
				} else {
					setToast(getResString(R.string.text_1_7v3_75));
				}
			}
		});
	}

	/**
	 * 取消关注请求
	 * 
	 * @param user_id
	 *            好友ID
	 */
	public void requestCancelFollow(int user_id) {
		String url = String.format(HttpUtil.DELETE_CANCEL_FOLLOW_ME_LIST, user_id);
		// Same flow as requestFollowUser, but sent as a DELETE to the cancel-follow URL.
		HttpClient.delete(url, null, new OnHttpResonseHandler() {

			@Override
			public void onSuccess(Object response) {
				ArrayList<xxcrelation> newDatas = (ArrayList<xxcrelation>) response;

				if (null != newDatas && newDatas.size() == 1) {
					xxcDataManager.GetInstance().setNeedUpdateUser();
					xxcrelation new_relation = newDatas.get(0);
					for (xxcrelation iter : _relation_list) {
						xxcuser iterUser = iter.getUser();
						xxcuser new_relationUser = new_relation.getUser();
						if (iterUser.getId() == new_relationUser.getId()) {
							iter.setUser(new_relationUser);
							break;
						}
					}
					
					updateListView();// 更新页面显示
				} else {
					setToast(getResString(R.string.text_1_7v3_75));
				}
			}
		});
	}

	/**
	 * 更新关注列表页面显示
	 */
	private void updateListView() {
		int course_count = _relation_list.size();
		if (course_count == 0) {
			attentionlistview.setVisibility(View.GONE);
			attention_null_init.setVisibility(View.VISIBLE);
		} else {
			// With relations whose ids are 80, 72 and 57, the offset becomes 57 for the next
			// onLoadMore.
			_pull_courses_offset_id = _relation_list.get(course_count - 1).getId();

			attentionlistview.setVisibility(View.VISIBLE);
			attention_null_init.setVisibility(View.GONE);

			// The adapter is created and attached once; later calls only hand it the updated list.
			if (adapter == null) {
				adapter = new NotificationFollowAdapter(this);
				adapter.add(_relation_list);
				attentionlistview.setAdapter(adapter);
			} else {
				adapter.updateData(_relation_list);
			}
		}
	}

	@Override
	public void onMessageReceiver(Message msg) {

		switch (msg.what) {
		// For both follow and cancel-follow, arg1 carries the target user's id.
		case HandlerUtils.Requset_Follow_User: // 关注用户
			requestFollowUser(msg.arg1);
			break;
		case HandlerUtils.Requset_Cancel_Follow: // 取消关注用户
			requestCancelFollow(msg.arg1);
			break;
		}
	}

	public void onBackClick(View view) {
		finish();
	}

}
