/*
 * Shows one course theme, found in the data manager by the id and class_type launch extras, with
 * its image, title, subtitle and intro. Below that it pages the theme's courses in from the
 * server. The list sits inside a ListScrollView, and both views cooperate through setScroollAble
 * and the StratLoad callback. The first page is requested at offset 0. Later pages are requested
 * when scrolling stops on the last item, using the current list size as the offset.
 * _mEnablePullLoad blocks a new request until the previous response arrives. Tapping a course
 * opens CourseDetailsActivity with that course's id.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.CourseListAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.common.ImageLoaderUtils;
import com.pribeza.appointcoursesystem.overwrite.ListScrollView;
import com.pribeza.appointcoursesystem.overwrite.MyListView;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.Utility;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcFuncHelper;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse_summary;
import com.pribeza.appointcoursesystem.xxcobj.xxcselection_theme;
import com.pribeza.appointcoursesystem.xxcobj.xxctheme_course_summary;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class SpecialActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	/**
	 * 课程专题
	 */

	
	//=======控件事件======
	private TextView _head_title;
	
	
	//=======模块局部变量======
	private ImageView special_img;
	private TextView special_title,special_conte,special_info;
	private MyListView special_listview;
	/**
	 * _isFrist is true only while the request is for offset 0, which suppresses the "no more"
	 * toast on the first page; _isLoging comes from the "isLoging" extra, default true.
	 */
	private boolean _isFrist,_isLoging;
	private CourseListAdapter _coutseAdapter;
	private ListScrollView _scrollView;
	/**
	 * Set to the list size after each merge and used as the next page's offset.
	 */
	private int _pull_courses_offset_id;           //分页加载课程的偏移位置
	/**
	 * Cleared when a page is requested and set again only by a non-empty or non-matching response.
	 */
	private boolean _mEnablePullLoad = true;
	/**
	 * Written in onScroll and read in onScrollStateChanged to detect reaching the end of the list.
	 */
	private int _visibleLastIndex, _mTotalItemCount;
	private xxcselection_theme xxcselection_theme;
	private ArrayList<xxccourse_summary> _course_summary_list;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_special);
	}
	
	@Override
	public void initIntent() {
		super.initIntent();
		// A missing id extra gives 0; if no theme matches, initData loads nothing.
		int id=getIntent().getIntExtra("id", 0);
		String class_type =getIntent().getStringExtra("class_type");
		_isLoging=getIntent().getBooleanExtra("isLoging", true);
		xxcselection_theme =(xxcselection_theme) xxcDataManager.GetInstance().findSelectionById(id, class_type);
	}
	
	@Override
	public void initView() {
		_head_title = (TextView) findViewById(R.id.head_title);
		special_img=(ImageView) findViewById(R.id.special_img);
		special_title=(TextView) findViewById(R.id.special_title);
		special_conte=(TextView) findViewById(R.id.special_conte);
		special_info=(TextView) findViewById(R.id.special_info);
		special_listview=(MyListView) findViewById(R.id.special_listview);
		_scrollView = (ListScrollView) findViewById(R.id.edi_ScrollView);
		_head_title.setText(getResString(R.string.text_1_7v3_76));
		special_title.setShadowLayer(10f, 10f, 5f, getResColor(R.color.black_50));//设置阴影
		special_conte.setShadowLayer(5f, 5f, 3f, getResColor(R.color.black_50));//设置阴影
		// Links the nested list to its scroll view so the two can share scrolling.
		special_listview.setParentScrollView(_scrollView);
		// Null until the first non-empty page builds it in updateCourseSummaryListView.
		_coutseAdapter = null;
	}

	@Override
	public void initData() {
		if (xxcselection_theme!= null){
			imageLoader.displayImage(StringUtils.formatString(xxcselection_theme.getImage_url()), special_img,ImageLoaderUtils.initOptions_nullLoading());
			special_title.setText(StringUtils.formatString(xxcselection_theme.getTitle()));
			special_conte.setText(StringUtils.formatString(xxcselection_theme.getSubtitle()));
			special_info.setText(StringUtils.formatString(xxcselection_theme.getIntro()));
			// The list and the first request exist only when a theme was found, since
			// requestCourseSummary reads the theme's id.
			_course_summary_list = new ArrayList<xxccourse_summary>();
			requestCourseSummary(0,xxcConstanDefine.PULL_LISTITEM_COUNT);
		}	
	}
	
	@Override
	public void initListener() {
		special_listview.setOnItemClickListener(this);
		special_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A page loads when scrolling is idle and the last visible row is the last row.
				// For example, with 10 items and rows 6 to 9 visible, 9 >= 9 triggers the load.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& _visibleLastIndex >= _mTotalItemCount - 1
						&& _mEnablePullLoad) {
					requestCourseSummary(_pull_courses_offset_id,xxcConstanDefine.PULL_LISTITEM_COUNT);
					// Blocks repeated triggers until this request answers.
					_mEnablePullLoad = false;
					special_listview.setScroollAble(true);
				}
			}
			
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Index of the last visible row, e.g. first row 6 with 4 visible gives 9.
				_visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
				_mTotalItemCount = totalItemCount;
			}
		});
		_scrollView.setIChangeFocus(new ListScrollView.IChangeFocus() {
			public void StratLoad() {
				// While more pages may load, StratLoad turns off the list's own scrolling.
				if (_mEnablePullLoad)special_listview.setScroollAble(false);
			}
		});
	}
	/**
	 * 更新课程总列表
	 * 
	 * @param offset
	 * @param limit
	 */
	private void requestCourseSummary(int offset, int limit) {
		//请求参数
		if (offset == 0) {
			_isFrist = true;
		} else {
			_isFrist = false;
		}
		// The theme id is formatted into the SELECTION_THEME_COURSESUMMARY URL; offset and limit
		// go as string query params.
		String http = String.format(HttpUtil.SELECTION_THEME_COURSESUMMARY,xxcselection_theme.getId());
		RequestParams params = new RequestParams();
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		HttpClient.get(http, params, xxctheme_course_summary.class, HttpClient.TYPE_PROGRESS_VISIBLE, new OnHttpResonseHandler() {
			@Override
			public void onSuccess(Object result) {
				if(result instanceof xxctheme_course_summary){
					xxctheme_course_summary theme_course = (xxctheme_course_summary)result;
					ArrayList<xxccourse_summary> summaryList = theme_course.getCourse();
					if (summaryList!= null && summaryList.size() > 0) {
						// New courses are merged into _course_summary_list before the view refresh
						// recalculates the offset.
						xxcFuncHelper.updateXXCObjListData(_course_summary_list, summaryList);
						updateCourseSummaryListView();
						_mEnablePullLoad = true;
					} else {
						// An empty page leaves _mEnablePullLoad false, so paging stops. The toast
						// appears only for pages after the first, and list scrolling is turned
						// back on.
						if (!_isFrist)setToast(getResString(R.string.text_1_7v3_75));
						special_listview.setScroollAble(true);
					}
				} else {
					// A result of another type re-enables loading so the user can try again.
					_mEnablePullLoad = true;
				}
			
			}
		});
	}
	@Override
	public void onMessageReceiver(Message msg) {
		super.onMessageReceiver(msg);
	}
	private void updateCourseSummaryListView(){
		int course_count = _course_summary_list.size();
		if (course_count == 0) return;
		// For example, 20 courses loaded make the next request start at offset 20.
		_pull_courses_offset_id = course_count;// 根据列表大小作为下次分页的offset
		if (_coutseAdapter == null) {
			_coutseAdapter = new CourseListAdapter(this,_course_summary_list);
			special_listview.setAdapter(_coutseAdapter);
		} else {
			_coutseAdapter.changedata(_course_summary_list);
		}
		// The list height is recomputed from its rows because the list is laid out inside a scroll
		// view.
		Utility.setListViewHeightBasedOnChildren(special_listview);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (_coutseAdapter == null)
			return;
		// Looks the item up by the row id rather than the position.
		xxccourse_summary courseSummary = (xxccourse_summary) _coutseAdapter.getItem((int)id);
		if (courseSummary == null) return;
		Intent intent = new Intent(SpecialActivity.this,CourseDetailsActivity.class);
		intent.putExtra("course_id", courseSummary.getId());
		startActivity(intent);
	}

	
	public void onBackClick(View view){
		finish();
	}
	@Override
	public String getPageName(){
		return getResString(R.string.text_1_7v3_76);
	}
}
