/*
 * Shows a paged list of follow relations: either the users the current user follows or the user's
 * fans, chosen by the follow type the fragment was built with. initData empties the relation cache
 * in xxcDataManager, keeps the list that manager returns as _relation_list, and asks for the first
 * page. Pull-down asks for offset 0 again, while load-more asks from the id of the last row held.
 * Each non-empty answer is merged into _relation_list and drawn by updateListView. Follow and
 * unfollow requests arrive as handler messages that carry the user id in arg1.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.FollowAdapter;
import com.pribeza.appointcoursesystem.activity.TeacherInfoActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.overwrite.ListViewXML;
import com.pribeza.appointcoursesystem.overwrite.scrolllistview.ScrollDirectionListener;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcrelation;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;

import java.util.ArrayList;

public class FollowFragment extends BaseFragment implements ListViewXML.IXListViewListener{
	/**
	 * Values for _follow_activity_type. The title and the list endpoint treat any value other than
	 * FollowType_MyFollow as fans.
	 */
	public final static int FollowType_MyFollow = 0;
	public final static int FollowType_Fans = 1;
	//界面JUI
	private TextView head_title;
	private ListViewXML	attentionlistview;
	private FollowAdapter	adapter;
	private LinearLayout			attention_null_init	= null;
	private ImageView      _progress;
	
	private ArrayList<xxcrelation> _relation_list;
	/**
	 * Offset sent by load-more. It is the id of the last relation drawn, not a count of rows.
	 */
	private int				_pull_courses_offset_id;
	private int _follow_activity_type = 0;
	/**
	 * True only while the latest list request is the first load. The follow and unfollow answers
	 * also read it, so whether their empty-answer toast shows depends on which list request ran
	 * last.
	 */
	private boolean _isFrist;
	public FollowFragment(int follow_type)
	{
		_follow_activity_type = follow_type;
		// The type also goes into the arguments, from which a fragment re-created by the system
		// takes it back in onCreate.
		Bundle args = new Bundle();
		args.putInt("follow_type", follow_type);
		setArguments(args);
	}
	public FollowFragment()
	{
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the type back from the arguments, which replaces whatever value the field held.
		_follow_activity_type = getArguments().getInt("follow_type");
	}
	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_myteachers, null, false);
	}
	@Override
	public void initView() {
		head_title = (TextView)currentView.findViewById(R.id.head_title);
		attention_null_init	= (LinearLayout) currentView.findViewById(R.id.activity_attention_teacher_null_init);
		attentionlistview = (ListViewXML)currentView.findViewById(R.id.attention_teacher_listview);
		_progress = (ImageView)currentView.findViewById(R.id.fragment_follow_progress);
		// The resource title is set first and is then always replaced by the title for the follow
		// type.
		head_title.setText(fatherActivity.getResources().getString(R.string.text_attention));
		adapter = null;
		if(_follow_activity_type == FollowType_MyFollow)
		{
			head_title.setText("关注");
		}
		else 
		{
			head_title.setText("粉丝");
		}
		
	}
	@Override
	public void initListener() {
		attentionlistview.setScrollDirectionListener(new ScrollDirectionListener() {
			@Override
			public void onScrollUp() {}

			@Override
			public void onScrollDown() {}
		});
		attentionlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
				
				// The row id, not the position, is used as the index into _relation_list, so ids
				// must follow that list's order.
				xxcrelation relation = _relation_list.get((int)id);
			
				if (relation != null) {
					Intent intent = new Intent(fatherActivity, TeacherInfoActivity.class);
					// The related user's id opens the teacher screen, and the result returns to
					// the parent activity under FAVORITE_TEACHER.
					intent.putExtra("teacher_id", relation.getUser().getId());
					
					fatherActivity.startActivityForResult(intent, Constant.FAVORITE_TEACHER);
				}
			}
		});
		attentionlistview.setXListViewListener(this);
	}
	@Override
	public void initData() {
		// Starts from an empty relation cache before the first page is asked for.
		xxcDataManager.GetInstance().cleanRelation();
		_relation_list = xxcDataManager.GetInstance().getRelationList();
		pulldownRefreshing(true);	
	}
	/**
	 * Offset 0 asks for the first page again. A first page that comes back replaces the rows held.
	 */
	private void pulldownRefreshing(Boolean isShowProgress) {
		int offset_id = 0;
		int pull_listitem_count = xxcConstanDefine.PULL_LISTITEM_COUNT;
		requestFollowListData(offset_id,pull_listitem_count,isShowProgress);
	}
	@Override
	public void onRefresh() {
		// Pull-down runs without the progress flag, so _isFrist becomes false and an empty answer
		// shows the toast.
		pulldownRefreshing(false);
	}

	@Override
	public void onLoadMore() {
		// Continues from the last row's id. For example, if the last relation held has id 57, the
		// request asks from offset_id 57 for PULL_LISTITEM_COUNT rows.
		int offset_id = _pull_courses_offset_id;
		int pull_listitem_count = xxcConstanDefine.PULL_LISTITEM_COUNT;
		requestFollowListData(offset_id,pull_listitem_count,false);
	}
	
	private void requestFollowListData(final int offset_id,int pull_listitem_count ,boolean isShowProgress)
	{
		if(isShowProgress)
		{
			ImageView view = _progress;
		}
		_isFrist = isShowProgress;
		String host =HttpUtil.GET_MY_FOLLOW_LIST;
		// My-follow and fans use different endpoints but the same paging parameters.
		if(_follow_activity_type == FollowType_MyFollow)
		{
			host = HttpUtil.GET_MY_FOLLOW_LIST;
		}else 
		{
			host = HttpUtil.GET_FOLLOW_ME_LIST;
		}	
		HttpClient.get(host, PostDataHandle.getPagingParameter(offset_id, pull_listitem_count), new OnHttpResonseHandler() {
			@Override
			public void onSuccess(Object response) {
				ArrayList<xxcrelation> relation_datas = (ArrayList<xxcrelation>)response;
				// A null or empty answer changes no rows. It only shows a toast, and never on the
				// first load.
				if (relation_datas != null && relation_datas.size() > 0) {
					// A first page replaces the cache, which other screens fill too.
					if (offset_id == 0) {
						xxcDataManager.GetInstance().cleanRelation();
					}
					for (xxcrelation iter : relation_datas) {
						// indexOf matches by equals, so a relation already held is replaced in
						// place and a new one is appended at the end, which keeps row order
						// stable.
						int iindex = _relation_list.indexOf(iter);
						if (iindex == -1) {
							_relation_list.add(iter);
						} else {
							_relation_list.set(iindex, iter);
						}
					}
					updateListView();
				} else {
					if(!_isFrist)
					{
						setToast(getResString(R.string.text_1_7v3_75));
					}	
				}
			}

			@Override
	        public void onFinish() {
				// Kept outside onSuccess, so the list's pull or load state ends whether or not the
				// answer held rows.
				attentionlistview.setLoadFinish();
			}

		});
	}
	
	//关注用户
	public void requestFollowUser(int following_id)
	{
		// The user id goes into the URL through String.format, and no body is sent.
		String host = String.format(HttpUtil.POST_FOLLOW_USER, following_id);
		HttpClient.post(host, null,new OnHttpResonseHandler() {
			@Override
			public void onSuccess(Object response) {
				ArrayList<xxcrelation> newDatas = (ArrayList<xxcrelation>)response;
					if(newDatas != null && newDatas.size()>0)
					{
						// Marks the user info for reload. Only the first relation in the answer is
						// used below.
						xxcDataManager.GetInstance().setNeedUpdateUser();
						xxcrelation new_relation = newDatas.get(0);
						// For fans, the row whose user id matches gets the new user object, and
						// Relation_Changed is posted, which onMessageReceiver turns into
						// updateListView. The return stops at the first match, and if no row
						// matches nothing is redrawn.
						if(_follow_activity_type == FollowFragment.FollowType_Fans)
						{
							//更新关注状态
							for (xxcrelation iter: _relation_list)
							{
								 xxcuser iterUser = iter.getUser();
								 xxcuser new_relationUser = new_relation.getUser();
								if(iterUser.getId() == new_relationUser.getId())
								{
									iter.setUser(new_relationUser);
									//更新数据
									HandlerUtils.getInstance().SendMassage(HandlerUtils.Relation_Changed);
									return;
								}
							}
							
						}
						else if(_follow_activity_type == FollowFragment.FollowType_MyFollow)
						{
							// For my-follow, the answer is merged through the data manager, and no
							// redraw message is posted here.
							xxcDataManager.GetInstance().updateRelationData(newDatas);
						}
					}
					else {
						if(!_isFrist)
						{
							setToast(getResString(R.string.text_1_7v3_75));
						}
					}
			}

		});
	}

	//取消关注用户
	public void requestCancelFollow(int following_id)
	{
		// Mirrors requestFollowUser but uses DELETE. For my-follow, the relation is removed from
		// the data manager instead of merged.
		String host = String.format(HttpUtil.DELETE_CANCEL_FOLLOW_ME_LIST, following_id);
		HttpClient.delete(host, null, new OnHttpResonseHandler() {
			@Override
			public void onSuccess(Object response) {
				ArrayList<xxcrelation> newDatas = (ArrayList<xxcrelation>)response;
				if(newDatas != null && newDatas.size()>0)
				{
					xxcDataManager.GetInstance().setNeedUpdateUser();
					xxcrelation new_relation = newDatas.get(0);
					if(_follow_activity_type == FollowFragment.FollowType_Fans)
					{
						//更新关注状态
						for (xxcrelation iter: _relation_list)
						{
							 xxcuser iterUser = iter.getUser();
							 xxcuser new_relationUser = new_relation.getUser();
							if(iterUser.getId() == new_relationUser.getId())
							{
								iter.setUser(new_relationUser);
								//更新数据
								HandlerUtils.getInstance().SendMassage(HandlerUtils.Relation_Changed);
								return;
							}
						}
						
					}
					else if(_follow_activity_type == FollowFragment.FollowType_MyFollow)
					{
						xxcDataManager.GetInstance().removeRelationData(new_relation);
					}
				}
				else 
				{
					if(!_isFrist)
					{
						setToast(getResString(R.string.text_1_7v3_75));
					}
				}
				
			}
		});
	}
	
	/**
	 * With no rows, the empty view replaces the list and _pull_courses_offset_id keeps its old
	 * value.
	 */
	private void updateListView() {
		
		int course_count = _relation_list.size();
		if (course_count == 0) {
			attentionlistview.setVisibility(View.GONE);
			attention_null_init.setVisibility(View.VISIBLE);
		} else {
			// The offset is the last relation's id. For example, if rows end with id 57, the next
			// load-more starts from 57.
			_pull_courses_offset_id = _relation_list.get(course_count - 1).getId();
			attentionlistview.setVisibility(View.VISIBLE);
			attention_null_init.setVisibility(View.GONE);
			if (adapter == null) {
				// The adapter is built once with this list and type, and later redraws only pass
				// the list to changeData.
				adapter = new FollowAdapter(fatherActivity, _relation_list,_follow_activity_type);
				attentionlistview.setAdapter(adapter);
			} else {
				adapter.changeData(_relation_list);
			}
		}
	}
	@Override
	public void update(Bundle bundle) {
		updateListView();
	}
	@Override
	public String getPageName() {
		return getResString(R.string.text_1_7v3_46);
	}
	@Override
	public void onMessageReceiver(Message msg) {
		switch(msg.what)
		{
			// Relation_Changed only redraws. The two request messages carry the target user id in
			// arg1.
			case HandlerUtils.Relation_Changed:
			{
				updateListView();
				break;
			}	
			case HandlerUtils.Requset_Follow_User:
			{
				requestFollowUser(msg.arg1);
				break;
			}
			case HandlerUtils.Requset_Cancel_Follow:
			{
				requestCancelFollow(msg.arg1);
				break;
			}
		}
		
		
	}
}
