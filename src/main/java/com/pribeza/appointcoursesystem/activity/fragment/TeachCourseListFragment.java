/*
 * Lists the courses the user publishes for teaching, paged from
 * GET_USER_PUBLISHED_TEACHING_COURSES. Responses go into the shared xxcDataManager course cache,
 * and the list is redrawn only when a CourseListData_Changed message arrives. UserInfo_Changed
 * refreshes the header counts through the IUpdateHeadOrMenu passed to setIUpdateHead. Load-more
 * continues from the id of the last cached course rather than from a count. setIUpdateHead must be
 * called before initData, which uses the header as soon as user info exists.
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

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.TeachCoutseAdapter;
import com.pribeza.appointcoursesystem.activity.PublishCourseGuidanceActivity;
import com.pribeza.appointcoursesystem.activity.TeachManageCourseActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.interfaceSelect.IUpdateHeadOrMenu;
import com.pribeza.appointcoursesystem.overwrite.ListViewXML;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.ProgressUtil;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;

import java.util.ArrayList;

public class TeachCourseListFragment extends BaseFragment implements ListViewXML.IXListViewListener{
	private ListViewXML _teach_course_listview;
	private TeachCoutseAdapter _adapter;
	private LinearLayout _layout_null;
	/**
	 * Offset sent by load-more: the id of the last cached course after each non-empty redraw, and
	 * zero after initData.
	 */
	private int _pull_courses_offset_id;
	private ImageView _progress_image;
	/**
	 * Receives the course count and the teach-order count; it is used without a null check.
	 */
	private IUpdateHeadOrMenu _head;
	private boolean _isFrist;

	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_teach_courselist_layout, null, false);
		return rootView;
	}

	@Override
	public void initListener() {
		_teach_course_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView,
					int position, long id) {

				// The row id is used as an index into the course cache; the click is ignored when
				// no course is found.
				xxccourse  item=	xxcDataManager.GetInstance().findCourseByIndex( (int)id );
				if( item == null ){
					return;
				}
				
				// Drafts reopen the publishing guide; other courses open the management screen
				// with request code 201. Both are started from the host activity, so their results
				// go there.
				if (item.isDraftStatus()) {
					Intent intent = new Intent(fatherActivity,
							PublishCourseGuidanceActivity.class);
					intent.putExtra("course_id", item.getId());
					fatherActivity.startActivityForResult(intent, Constant.RequestCoude_PublishCourseGuidanceActivity);
				} else {
					Intent intent = new Intent(fatherActivity,
							TeachManageCourseActivity.class);

					intent.putExtra("course_id", item.getId());
					fatherActivity.startActivityForResult(intent, 201);
				}
			}
		});
		_teach_course_listview.setXListViewListener(this);
	}

	@Override
	public void initData() {
		_pull_courses_offset_id = 0;
		// The cache is cleared and the header refreshed before the first page is requested.
		xxcDataManager.GetInstance().cleanupCourseList();

		updateTableTitle();
		pulldownRefreshing(true);

	}

	private void updateTableTitle() {
		xxcuser user_info = xxcDataManager.GetInstance().getUserInfo();
		if (user_info != null) {
			// Nothing changes while user info has not been loaded.
			_head.changeHead(user_info.getCourse_count(),
					user_info.getTeach_order_count());
		}
	}

	private void pulldownRefreshing(Boolean isShowProgress) {
		int offset = 0;
		int limit = xxcConstanDefine.PULL_LISTITEM_COUNT;
		requestCourseData(offset, limit, isShowProgress);
	}

	private void requestCourseData(final int offset, int limit,
			final boolean isShowProgress) {
		// This field holds the flag of the most recent request; each callback uses its own request's flag.
		_isFrist = isShowProgress;
		HttpClient
				.get(HttpUtil.GET_USER_PUBLISHED_TEACHING_COURSES, 
						PostDataHandle.getPagingParameter(offset, limit),
						0, new OnHttpResonseHandler() {

							@Override
							public void onStart() {
								super.onStart();
								if (isShowProgress) {
									ProgressUtil.progressMethod(
											_progress_image, true);
								}
							}

							@SuppressWarnings("unchecked")
							@Override
							public void onSuccess(Object data) {
								// data is cast unchecked to a course list. Null or an empty list
								// counts as no results and shows the toast only for pull-down and
								// load-more.
								ArrayList<xxccourse> dataTeachCourse = (ArrayList<xxccourse>) data;
								if (dataTeachCourse != null
										&& dataTeachCourse.size() > 0) {
									// A first page replaces the cache, which other screens fill too.
									if (offset == 0) {
										xxcDataManager.GetInstance().cleanupCourseList();
									}
									xxcDataManager.GetInstance().updateCourseData( dataTeachCourse    );
								} else {
									if (!isShowProgress) {
										setToast(getResString(R.string.text_1_7v3_75));
									}
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								if (isShowProgress) {
									ProgressUtil.progressMethod(
											_progress_image, false);
								}
								// Called after success or failure, so the list's refresh or load
								// indicator is always released.
								_teach_course_listview.setLoadFinish();
							}

						});
	}

	@Override
	public void initView() {
		_teach_course_listview = (ListViewXML) currentView
				.findViewById(R.id.fragment_teach_course_listview);
		_layout_null = (LinearLayout) currentView
				.findViewById(R.id.fragment_teach_course_null_layout);
		_progress_image = (ImageView) currentView
				.findViewById(R.id.progress_dialog_image);
		// Cleared so the first redraw after the view is rebuilt creates and attaches a new
		// adapter.
		_adapter = null;
	}

	@Override
	public void onMessageReceiver(Message msg) {
		if (msg.what == HandlerUtils.CourseListData_Changed) {
			updateCourseListView();
		} else if (msg.what == HandlerUtils.UserInfo_Changed) {
			updateTableTitle();
		}
	}

	private void updateCourseListView() {

		int course_count = xxcDataManager.GetInstance()
				.get_xxccourse_list_size();
		if (course_count == 0) {
			_teach_course_listview.setVisibility(View.GONE);
			_layout_null.setVisibility(View.VISIBLE);
		} else {
			// Example: if the last cached course has id 87, the next load-more asks for offset 87.
			_pull_courses_offset_id = xxcDataManager.GetInstance()
					.findCourseByIndex(course_count-1 ).getId();
			_teach_course_listview.setVisibility(View.VISIBLE);
			_layout_null.setVisibility(View.GONE);
			// Created on the first non-empty redraw; later redraws only notify it through
			// changedata.
			if (_adapter == null) {
				_adapter = new TeachCoutseAdapter(fatherActivity);
				_teach_course_listview.setAdapter(_adapter);
			} else {
				_adapter.changedata();
			}
		}
	}

	public void setIUpdateHead(IUpdateHeadOrMenu head) {
		_head = head;
	}

	@Override
	public void update(Bundle args) {
		// Args are ignored; the list is redrawn from the cached courses without a request.
		updateCourseListView();
	}

	@Override
	public String getPageName() {
		return "我要教-课程列表";
	}

	@Override
	public void onRefresh() {
		// Pull-down refetches page one without the progress image; a non-empty result replaces the
		// cache.
		pulldownRefreshing(false);
	}

	@Override
	public void onLoadMore() {
		requestCourseData(_pull_courses_offset_id,
				xxcConstanDefine.PULL_LISTITEM_COUNT, false);
	}
}
