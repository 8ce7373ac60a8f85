/*
 * Shows a paged feed of selection items with banners for a chosen city, with entry points to city
 * picking and search. Each request goes through requestCourseData to the SELECTION_ALL endpoint,
 * and its results land in the shared xxcDataManager selection cache, which is emptied first when
 * the offset is zero. The list is redrawn only when a SelectionListData_Changed message reaches
 * onMessageReceiver. updateSelectionListView then sets the next load-more offset to the cache size
 * and either builds the adapter or tells it to refresh. initData resets the offset, adapter and
 * cache before asking for page one, and onStart reruns it on every start after the first.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.SupHamdpickAdapter;
import com.pribeza.appointcoursesystem.activity.CityActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.activity.search.SearchActivity;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.entity.SpecializeBean;
import com.pribeza.appointcoursesystem.map.LocaterSingle;
import com.pribeza.appointcoursesystem.overwrite.ListViewXML;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.ProgressUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.annotation.ViewInject;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcObject;
import com.pribeza.appointcoursesystem.xxcobj.xxcselection_all;
import com.pribeza.appointcoursesystem.xxcobj.xxcselection_banner;

import java.util.ArrayList;

public class SuperiorCourseFragment extends BaseFragment implements
		ListViewXML.IXListViewListener, View.OnClickListener {
	private ListViewXML _mListview;
	private String superiorguide;
	private ArrayList<xxcObject> _selection_data_list;
	/**
	 * Offset for the next load-more request; after each non-empty redraw it equals the number of
	 * cached selection items, and initData sets it to zero.
	 */
	private int _pull_courses_offset_id;
	/**
	 * Created on the first non-empty redraw; initData stops its banner and drops it, so the next
	 * redraw builds a fresh one with the newest banners.
	 */
	private SupHamdpickAdapter _supHandpickAdapter;
	private RelativeLayout _data_null_layout;
	private TextView _search_location;
	private ImageView _progress_image;
	/**
	 * isFristPullData stays false until the first onStart, so that first start skips initData and
	 * only later starts reload.
	 */
	private boolean _isFrist, isFristPullData;

	@ViewInject(id = R.id.scan_search_skip_image)
	private ImageView scan_search_skip_image;

	/**
	 * Banners from the latest successful response; read only when a new adapter is created.
	 */
	private ArrayList<xxcselection_banner> xxcselection_banners;
	/**
	 * True hides the search shortcut image and is handed to the adapter; it is saved and restored
	 * when the fragment is re-created.
	 */
	private boolean isActivity;

	public SuperiorCourseFragment(boolean isActivity) {
		super();
		this.isActivity = isActivity;
	}

	/**
	 * Android re-creates fragments through the no-argument constructor. isActivity is then
	 * restored from the saved instance state.
	 */
	public SuperiorCourseFragment() {
		super();

	}

	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Takes the flag written by onSaveInstanceState, keeping the current value when the key is
		// absent.
		if (savedInstanceState != null) {
			isActivity = savedInstanceState.getBoolean("isActivity", isActivity);
		}
		View view = inflater.inflate(R.layout.fragment_scan_courses, null,
				false);

		return view;
	}

	@Override
	public void initListener() {
		_mListview.setXListViewListener(this);
		_search_location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(fatherActivity, CityActivity.class);
				// Started from the host activity, so the picked city comes back to the activity,
				// not to this fragment.
				fatherActivity.startActivityForResult(intent,
						Constant.RequestCoude_CityActivity);
			}
		});

		scan_search_skip_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String cityName = _search_location.getText().toString();
				Intent item = new Intent(fatherActivity, SearchActivity.class);
				item.putExtra("CityName", cityName);
				// Started from the fragment itself, so the result returns here; the label's
				// current text is passed as the city.
				SuperiorCourseFragment.this
						.startActivityForResult(item, 0);

			}
		});
	}

	@Override
	public void initData() {
		// Reset first so a reload never continues from the old page position.
		_pull_courses_offset_id = 0;
		if (_supHandpickAdapter != null) {
			_supHandpickAdapter.stopBanner();
		}
		_supHandpickAdapter = null;
		String cityName;
		// City order: the city picked in CityActivity, else the located city; if both are empty
		// the fixed default name is shown and a new location fix is requested.
		if (StringUtils.isNotNullString(CityActivity.currentCity)) {
			cityName = CityActivity.currentCity;
		} else {
			cityName = LocaterSingle.getInstance().getCity();
		}

		if (cityName.isEmpty()) {
			cityName = "上海市";
			LocaterSingle.getInstance().locationCurrent();
		}
		_search_location.setText(cityName);

		// Clearing the cache first keeps items from an earlier load out of the list while page one
		// is fetched.
		xxcDataManager.GetInstance().cleanupSelectionList();
		pulldownRefreshing(true);
		updateMark();
	}

	private void requestCourseData(final int offset, final int limit,
			final boolean isShowProgress) {
		// The callbacks read the argument, not this field. True means an initial load that shows
		// the progress image and never shows the empty-result toast.
		_isFrist = isShowProgress;
		// The page size sent is always PULL_LISTITEM_COUNT; only the offset differs between
		// pull-down (0) and load-more.
		HttpClient.get(HttpUtil.SELECTION_ALL,
				PostDataHandle.getPagingParameter(offset,
						xxcConstanDefine.PULL_LISTITEM_COUNT),
				xxcselection_all.class, HttpClient.TYPE_PROGRESS_INVISIBLE, new OnHttpResonseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						if (isShowProgress) {
							ProgressUtil
									.progressMethod(_progress_image, true);
						}
					}

					@Override
					public void onSuccess(Object data) {
						if (data instanceof xxcselection_all) {
							xxcselection_all selAllObj = (xxcselection_all) data;
							// Banners are replaced by every successful response, load-more pages
							// included.
							xxcselection_banners = selAllObj.getBanner();

							_selection_data_list = selAllObj.getContent();

							if (_selection_data_list != null
									&& _selection_data_list.size() > 0) {
								// Offset 0 means an initial load or pull-down, so the cache is
								// emptied before this page is added; later pages append. An empty
								// page leaves the cache unchanged.
								if (offset == 0) {
									xxcDataManager.GetInstance().cleanupSelectionList();
								}
								xxcDataManager.GetInstance().updateSelectionData(_selection_data_list);
								
							} else {
								if (!isShowProgress) {
									setToast(getResString(R.string.text_1_7v3_75));

								}
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (isShowProgress) {
							ProgressUtil.progressMethod(_progress_image, false);
						}
						// Runs after success and failure alike, so the list's refresh header or
						// load footer is always released.
						_mListview.setLoadFinish();
						MyApplication.checkUpdateApk(fatherActivity, true, true);
					}
				});
	}


	@Override
	public void initView() {
		_data_null_layout = (RelativeLayout) currentView
				.findViewById(R.id.scan_data_null_area);

		_mListview = (ListViewXML) currentView
				.findViewById(R.id.scan_course_listview);

		_search_location = (TextView) currentView
				.findViewById(R.id.scan_search_location);

		_progress_image = (ImageView) currentView
				.findViewById(R.id.progress_dialog_image);

		if (isActivity) {
			scan_search_skip_image.setVisibility(View.INVISIBLE);
		} else {
			scan_search_skip_image.setVisibility(View.VISIBLE);
		}

	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		pulldownRefreshing(false);
	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		// Example: after a redraw with 20 cached items, the next page is requested from offset 20.
		requestCourseData(_pull_courses_offset_id,
				xxcConstanDefine.PULL_LISTITEM_COUNT, false);
	}

	void updateMark() {
		xxcDataManager.GetInstance().getMsgCenter();
	}

	@Override
	public void update(Bundle args) {
		if (args != null) {
			String city = args.getString("city");

			// A missing or empty city falls back to the same fixed default as initData; only the
			// label changes and no data is fetched.
			if (StringUtils.isNullString(city)) {
				city = "上海市";
			}

			_search_location.setText(city);
		}
		updateMark();
	}

	private void pulldownRefreshing(Boolean isShowProgress) {
		requestCourseData(0, xxcConstanDefine.PULL_LISTITEM_COUNT,
				isShowProgress);
	}

	@Override
	public void onMessageReceiver(Message msg) {

		super.onMessageReceiver(msg);
		if (msg.what == HandlerUtils.SelectionListData_Changed) {
			updateSelectionListView();
			// The update check runs after each redraw as well as after each request in onFinish.
			MyApplication.checkUpdateApk(fatherActivity, true, true);
		} else if (msg.what == HandlerUtils.MessageCenter_Changed) {
			updateMark();
		}
		else if(  msg.what == HandlerUtils.Superior_Search_Skip){
			String cityName = _search_location.getText().toString();
			Intent item = new Intent(fatherActivity, SearchActivity.class);
			item.putExtra("CityName", cityName);
			SpecializeBean bean = null;
			// msg.obj must be an Integer, because unboxing null throws. Values 1 to 4 attach a
			// SpecializeBean with parent_id 152 and ids 153 to 156; any other value opens search
			// with the city only.
			switch ((Integer) msg.obj) {
			case 1:
				bean = new SpecializeBean();
			
				bean.parent_id = "152";
				bean.id = 153;
				bean.name = this.getResString(R.string.text_v2_4_0_1);
				item.putExtra("param_string_child", bean);
				break;
			case 2:
				bean = new SpecializeBean();
				bean.parent_id = "152";
				bean.id = 154;
				bean.name = this.getResString(R.string.text_v2_4_0_2);
				item.putExtra("param_string_child", bean);
				break;
			case 3:
				bean = new SpecializeBean();
				bean.parent_id = "152";
				bean.id = 155;
				bean.name = this.getResString(R.string.text_v2_4_0_3);
				item.putExtra("param_string_child", bean);
				break;
			case 4:
				bean = new SpecializeBean();
				bean.parent_id = "152";
				bean.id = 156;
				bean.name = this.getResString(R.string.text_v2_4_0_4);
				item.putExtra("param_string_child", bean);
				break;
			default:
				break;
			}
			 this.startActivityForResult(item, 0);
		} 
		
		
	}

	private void updateSelectionListView() {
		int selection_count = xxcDataManager.GetInstance()
				.get_xxcobject_list_size();
		// An empty cache hides the list and shows the empty-state layout, leaving the load-more
		// offset as it was.
		if (selection_count == 0) {
			_mListview.setVisibility(View.GONE);
			_data_null_layout.setVisibility(View.VISIBLE);
		} else {

			_pull_courses_offset_id = xxcDataManager.GetInstance()
					.get_xxcobject_list_size();
			_mListview.setVisibility(View.VISIBLE);
			_data_null_layout.setVisibility(View.GONE);
			// The adapter is built once, with the banners held at that moment; later redraws only
			// call changeData.
			if (_supHandpickAdapter == null) {

				_supHandpickAdapter = new SupHamdpickAdapter(fatherActivity,
						xxcselection_banners, isActivity);
				_mListview.setAdapter(_supHandpickAdapter);
			} else {
				_supHandpickAdapter.changeData();
			}
		}
	}

	@Override
	public String getPageName() {
		return getString(R.string.text_136);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that setContentView can restore it when the fragment is re-created through the
		// no-argument constructor.
		outState.putBoolean("isActivity", isActivity);
	}

	@Override
	public void onDestroy() {
		// Stops the adapter's banner before the fragment is torn down.
		if (_supHandpickAdapter != null) {
			_supHandpickAdapter.stopBanner();
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		// The first start only arms the flag; each later start, such as returning from a launched
		// screen, reloads page one through initData.
		if (isFristPullData) {
			initData();
		} else {
			isFristPullData = true;
		}
		super.onStart();
	}
}
