/*
 * Shows a paged list of courses for a subject id or keyword, narrowed by a sort order, an area and
 * filter conditions chosen from three popups. Each popup's confirm callback edits
 * _search_condition_map, resets the paging offset and result list, and calls pulldownRefreshing.
 * requestSearchCourse copies that map into the request together with location and city id. Its
 * success callback merges the new rows into _search_result_list, and updateListView then switches
 * between the list, the no-result layout and the no-network layout. Pull-to-refresh and load-more
 * reach the same request through the ListViewXML listener, with load-more using the offset that
 * updateListView last stored.
 */
package com.pribeza.appointcoursesystem.activity.search;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.SearchResultAdapter;
import com.pribeza.appointcoursesystem.activity.CourseDetailsActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;
import com.pribeza.appointcoursesystem.map.LocaterSingle;
import com.pribeza.appointcoursesystem.overwrite.ListViewXML;
import com.pribeza.appointcoursesystem.overwrite.scrolllistview.ScrollDirectionListener;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcFuncHelper;
import com.pribeza.appointcoursesystem.xxcobj.xxcarea_obj;
import com.pribeza.appointcoursesystem.xxcobj.xxcsearch_course;
import com.pribeza.appointcoursesystem.xxcobj.xxcsearch_course_result;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchResultActivity extends BaseActivity implements ListViewXML.IXListViewListener {
    public static final String Param_String_KeyWork = "search_keyword";
    public static final String Param_String_SubjectID = "search_subjectid";
    public static final String Param_String_CityName = "city_name";
    private LinearLayout _layout_not_network;
    /**
     * Shown when a search returns no rows; updateListView and the success callback toggle it
     * against the list and the no-network layout.
     */
    private LinearLayout _layout_null_result;// 展示无结果情况
    TextView _not_network_again;
    TextView _not_network_ok;
    TextView _head_title_txt;
    RelativeLayout _sel_sort_layout; // 排序选择布局
    TextView _sel_type_txt;
    ImageView _sort_up_down_arrow;
    RelativeLayout _sel_area_layout;// 选择区布局
    TextView _sel_area_txt;
    ImageView _area_up_down_arrow;
    RelativeLayout _filtrate_condition_layout;// 筛选条件布局
    TextView _filtrate_condition_txt;
    ImageView _filtrate_condition_up_down_arrow;
    private RelativeLayout _course_listview_layout;
    /**
     * Dimming layer shown while any popup is open and faded out when it closes.
     */
    private LinearLayout _mark_layer;
    private ListViewXML _course_listview;
    SearchSortPopupWindow _sort_indow;
    SearchSortPopupWindow _area_window;
    SearchFiltratePopupWindow _filtrate_window;

    /**
     * Query parameters copied into every search request. Keys put here are subject_id or keyword,
     * order_way and order_value, area_id, and whatever keys the filter popup returns.
     */
    HashMap<String, String> _search_condition_map = new HashMap<String, String>();

    List<String> _search_type_str_list;
    List<String> _area_name_str_list;
    /**
     * Rows accumulated across pages. Each confirmed popup and the retry button clear it before a
     * new first page is requested.
     */
    ArrayList<xxcsearch_course_result> _search_result_list = new ArrayList<xxcsearch_course_result>();
    private SearchResultAdapter _adapter;
    private String _city_name;
    private String _search_keyword;
    private String _search_subject_id;
    /**
     * Set by each requestSearchCourse call to whether progress is shown. The callbacks read the
     * field when they run, so it reflects the most recent request.
     */
    private boolean _isFrist;
    /**
     * Offset for the next load-more request, equal to the number of rows held after the last
     * non-empty update; it is reset to 0 whenever the list is cleared.
     */
    private int _pull_courses_offset_id;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_search_result);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        _search_keyword = getIntent().getStringExtra(Param_String_KeyWork);
        _search_subject_id = getIntent().getStringExtra(Param_String_SubjectID);
        // A subject id takes precedence over a keyword, so at most one of the two keys enters the
        // condition map.
        if(StringUtils.isNotNullString(_search_subject_id)){
            _search_condition_map.put("subject_id",_search_subject_id);
        }else if(StringUtils.isNotNullString(_search_keyword)){
            _search_condition_map.put("keyword",_search_keyword);
        }

        // The city comes from the intent extra, then from the locator, and falls back to "上海市" if
        // the locator returns an empty string.
        _city_name = getIntent().getStringExtra(Param_String_CityName);
        if (StringUtils.isNullString(_city_name)) {
            _city_name = LocaterSingle.getInstance().getCity();
            if (_city_name.isEmpty()) {
                _city_name = "上海市";
            }
        }
    }

    @Override
    public void initView() {
        _head_title_txt = (TextView) findViewById(R.id.head_title);
        _sel_sort_layout = (RelativeLayout) findViewById(R.id.sel_sort_layout);
        _sel_type_txt = (TextView) findViewById(R.id.sel_type_txt);
        _sort_up_down_arrow = (ImageView) findViewById(R.id.sort_up_down_arrow);
        _sel_area_layout = (RelativeLayout) findViewById(R.id.sel_area_layout);
        _sel_area_txt = (TextView) findViewById(R.id.sel_area_txt);
        _area_up_down_arrow = (ImageView) findViewById(R.id.area_up_down_arrow);
        _filtrate_condition_layout = (RelativeLayout) findViewById(R.id.filtrate_condition_layout);
        _filtrate_condition_txt = (TextView) findViewById(R.id.filtrate_condition_txt);
        _filtrate_condition_up_down_arrow = (ImageView) findViewById(R.id.filtrate_condition_up_down_arrow);
        _course_listview = (ListViewXML) findViewById(R.id.course_listview);
        _layout_null_result = (LinearLayout) findViewById(R.id.search_result_not_result);
        _layout_not_network = (LinearLayout) findViewById(R.id.search_result_not_network);
        _course_listview_layout = (RelativeLayout) findViewById(R.id.course_listview_layout);
        _mark_layer = (LinearLayout) findViewById(R.id.mark_layer);
        _not_network_again = (TextView) findViewById(R.id.not_network_again);
        _not_network_ok = (TextView) findViewById(R.id.not_network_ok);

        if (StringUtils.isNotNullString(_search_keyword)) {
            _head_title_txt.setText(_search_keyword);
        }

        // A null adapter makes the first non-empty updateListView create and attach one.
        _adapter = null;

        _search_type_str_list = Arrays.asList(getResources().getStringArray(R.array.search_type_str_list));

        _sort_indow = new SearchSortPopupWindow(this);
        _area_window = new SearchSortPopupWindow(this);
        _filtrate_window = new SearchFiltratePopupWindow(this);

    }

    @Override
    public void initListener() {
        // Dimension resources are converted to pixel heights for the popups: 520 for the sort and
        // area lists, 640 for the filter panel.
        final int popHeight520 = (int) getResources().getDimension(R.dimen.DIMEN_520PX);
        final int popHeight640 = (int) getResources().getDimension(R.dimen.DIMEN_640PX);

        _sel_sort_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort popup opens only if there are sort labels to show.
                if (_search_type_str_list != null && _search_type_str_list.size() > 0) {
                    _sort_indow.changeData(_search_type_str_list);
                    _sort_indow.show(_sel_sort_layout, -1, popHeight520);
                    updateViewSelectedState(true, _sort_up_down_arrow, _sel_type_txt);
                }
            }
        });
        _sel_area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_area_name_str_list != null && _area_name_str_list.size() > 0) {
                    _area_window.changeData(_area_name_str_list);
                    // All three popups are anchored to the sort layout, so they drop from the same
                    // bar.
                    _area_window.show(_sel_sort_layout, -1, popHeight520);
                    updateViewSelectedState(true, _area_up_down_arrow, _sel_area_txt);
                }
            }
        });
        _filtrate_condition_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _filtrate_window.show(_sel_sort_layout, -1, popHeight640);
                updateViewSelectedState(true, _filtrate_condition_up_down_arrow, _filtrate_condition_txt);
            }
        });

        _sort_indow.setListener(new INterButton() {
            @Override
            public void PositiveButton() {
                updateViewSelectedState(false, _sort_up_down_arrow, _sel_type_txt);
                // The selected index is used on the same label list the popup was given, so the
                // Chinese label at that index is what gets translated to the English order key.
                int selIndex = _sort_indow.getSelectedIndex();
                String curr_sort_type_cn = _search_type_str_list.get(selIndex);
                _sel_type_txt.setText(curr_sort_type_cn);
                _pull_courses_offset_id = 0;
                _search_result_list.clear();
                String curr_sort_type_en =xxcConstanDefine.SortTypeCN2EN(curr_sort_type_cn);

                _search_condition_map.put("order_way", curr_sort_type_en);
                // The order direction is always ascending whichever sort type is picked.
                _search_condition_map.put("order_value", xxcConstanDefine.SORT_RULE_asc);
                pulldownRefreshing(true);
            }

            @Override
            public void NegativeButton() {
                updateViewSelectedState(false, _sort_up_down_arrow, _sel_type_txt);
            }
        });
        _area_window.setListener(new INterButton() {
            @Override
            public void PositiveButton() {
                updateViewSelectedState(false, _area_up_down_arrow, _sel_area_txt);
                int selIndex = _area_window.getSelectedIndex();
                String area_name = _area_name_str_list.get(selIndex);
                _sel_area_txt.setText(area_name);
                _pull_courses_offset_id = 0;
                _search_result_list.clear();
                // Index 0 is the leading R.string.text_139 entry that updateAreaNameList inserts,
                // so choosing it removes the area filter. Any other entry is looked up by
                // "area_city", e.g. area "A" in city "C" gives the key "A_C".
                if (selIndex > 0) {
                    int arean_id = xxcDataManager.GetInstance().getCityIdByName(area_name + "_" + _city_name);
                    _search_condition_map.put("area_id", String.valueOf(arean_id));
                } else {
                    _search_condition_map.remove("area_id");
                }

                pulldownRefreshing(true);
            }

            @Override
            public void NegativeButton() {
                updateViewSelectedState(false, _area_up_down_arrow, _sel_area_txt);
            }
        });
        _filtrate_window.setListener(new INterButton() {
            @Override
            public void PositiveButton() {
                updateViewSelectedState(false, _filtrate_condition_up_down_arrow, _filtrate_condition_txt);
                HashMap<String, String> conditions = _filtrate_window.getConditions();
                // A null result from the filter popup only restores the header style and leaves
                // the conditions and list unchanged.
                if (conditions != null) {
                    Iterator iter = conditions.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        // An empty or null value removes that key, so clearing a filter in the
                        // popup drops it from later requests.
                        if(StringUtils.isNullString(value)){
                            _search_condition_map.remove(key);
                        }else{
                            _search_condition_map.put(key, value);
                        }
                    }
                    _pull_courses_offset_id = 0;
                    _search_result_list.clear();
                    pulldownRefreshing(true);
                }
            }

            @Override
            public void NegativeButton() {
                updateViewSelectedState(false, _filtrate_condition_up_down_arrow, _filtrate_condition_txt);
            }
        });

        _course_listview.setScrollDirectionListener(new ScrollDirectionListener() {

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        });
        _course_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                // The row id, not the position, is used as the list index, and it is checked
                // against the result list's bounds before the lookup.
                int index = (int) id;
                if (ToolsUtils.isInvalidIndex(_search_result_list, index)) {
                    return;
                }
                xxcsearch_course_result search_course = _search_result_list.get(index);
                if (search_course == null)
                    return;
                Intent intent = new Intent(SearchResultActivity.this, CourseDetailsActivity.class);
                intent.putExtra("course_id", search_course.getCourse_id());
                intent.putExtra("open_type", CourseDetailsActivity.OpenType_Value_FromSearch);
                // Opens the course details with the course id and a flag marking the search page
                // as its source.
                startActivityForResult(intent, Constant.RequestCoude_CourseDetailsActivity);
            }
        });
        _course_listview.setXListViewListener(this);

        _not_network_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after a network failure reloads the first page with the progress
                // indicator, the same way as the initial load.
                _pull_courses_offset_id = 0;
                _search_result_list.clear();
                pulldownRefreshing(true);
            }
        });
        _not_network_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wifiSettingsIntent = new Intent();
                // Opens the system Wi-Fi picker by explicit component name so the user can
                // reconnect.
                wifiSettingsIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.wifi.WifiPickerActivity"));
                startActivityForResult(wifiSettingsIntent, Constant.RequestCoude_WifiSetting);
            }
        });
    }

    @Override
    public void initData() {
        _pull_courses_offset_id = 0;
        // Clears the shared course list held by the data manager before this search starts.
        xxcDataManager.GetInstance().cleanupCourseList();
        _sel_type_txt.setText(_search_type_str_list.get(0));
        updateAreaNameList();
        pulldownRefreshing(true);
    }

    /**
     * Selecting turns the arrow up, colors the title green and shows the mask at once. Deselecting
     * fades the mask out over 300 ms, and only when the fade ends are the mask hidden and the
     * arrow and color restored.
     */
    void updateViewSelectedState(boolean isSelected, ImageView arrowView, TextView titleView) {
        if (isSelected) {
            arrowView.setImageDrawable(getResDraw(R.drawable.arrow_up_gray_30x30));
            titleView.setTextColor(getResColor(R.color.color_green));
            _mark_layer.setVisibility(View.VISIBLE);
        } else {
            AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0f);
            alphaAnim.setDuration(300);
            _mark_layer.startAnimation(alphaAnim);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    _mark_layer.setVisibility(View.GONE);
                    arrowView.setImageDrawable(getResDraw(R.drawable.arrow_down_gray_30x30));
                    titleView.setTextColor(getResColor(R.color.color_font_gray2));

                }
            });
        }
    }

    /**
     * Always requests from offset 0 with one page's worth of rows. Only the callers that clear the
     * list first actually replace the results.
     */
    private void pulldownRefreshing(Boolean isShowProgress) {
        int offset = 0;
        int limit = xxcConstanDefine.PULL_LISTITEM_COUNT;
        requestSearchCourse(offset, limit, isShowProgress);
    }

    /**
     * A true isShowProgress both shows the HTTP progress indicator and marks the request as a
     * full-page load. That mark decides whether an empty or failed result replaces the whole page
     * or only shows a toast.
     */
    private void requestSearchCourse(int offset, int limit, boolean isShowProgress) {
        int progress = HttpClient.TYPE_PROGRESS_INVISIBLE;
        if (isShowProgress) {
            progress = HttpClient.TYPE_PROGRESS_VISIBLE;
        }
        _isFrist = isShowProgress;

        RequestParams requestParams = PostDataHandle.getPagingParameter(offset, limit);
        // Each condition is added as a string request parameter next to the paging parameters.
        if (_search_condition_map != null && _search_condition_map.size() > 0) {

            Iterator iter = _search_condition_map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                requestParams.put((String) entry.getKey(), (String) entry.getValue());
            }
        }
        // Location is sent as "latitude,longitude", e.g. 31.2 and 121.4 give "31.2,121.4".
        String location = String.valueOf(LocaterSingle.getInstance().getLatitude());
        location += ",";
        location += String.valueOf(LocaterSingle.getInstance().getLongitude());

        requestParams.put("location", location);
        // The city name is converted to an id through the data manager on every request.
        requestParams.put("city_id", String.valueOf(xxcDataManager.GetInstance().getCityIdByName(_city_name)));
        HttpClient.get(HttpUtil.GET_SEARCH_COURSE, requestParams, xxcsearch_course.class, progress, new
                OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof xxcsearch_course) {
                    xxcsearch_course search_course = (xxcsearch_course) response;
                    search_course.getTotalCount();
                    ArrayList<xxcsearch_course_result> newSearchDatas = search_course.getSearchCourseResults();
                    // A null row list counts as no results. On a load-more or pull-refresh it only
                    // shows a toast; on a full-page load it shows the no-result layout.
                    if (newSearchDatas != null) {
                        xxcFuncHelper.updateXXCObjListData(_search_result_list, newSearchDatas);
                        updateListView();
                    } else {
                        if (!_isFrist) {
                            setToast(getResString(R.string.text_1_7v3_75));
                        } else {
                            _layout_not_network.setVisibility(View.GONE);
                            _course_listview_layout.setVisibility(View.GONE);
                            _layout_null_result.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure( int statusCode) {
                super.onFailure( statusCode);
                // Only a full-page load switches to the no-network layout. A failed refresh or
                // load-more keeps the rows already shown.
                if (_isFrist) {
                    _layout_not_network.setVisibility(View.VISIBLE);
                    _course_listview_layout.setVisibility(View.GONE);
                    _layout_null_result.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and failure alike, so the list's loading indicator is always
                // stopped.
                _course_listview.setLoadFinish();
            }
        });

    }

    void updateListView() {
        int course_count = _search_result_list.size();
        if (course_count == 0) {
            _course_listview_layout.setVisibility(View.GONE);
            _layout_null_result.setVisibility(View.VISIBLE);
            _layout_not_network.setVisibility(View.GONE);
        } else {
            // Storing the row count makes the next load-more continue after the last row, e.g. 20
            // rows held gives offset 20.
            _pull_courses_offset_id = course_count;
            _course_listview_layout.setVisibility(View.VISIBLE);
            _layout_null_result.setVisibility(View.GONE);
            _layout_not_network.setVisibility(View.GONE);

            // A full-page load rebuilds and reattaches the adapter. Otherwise the existing adapter
            // is handed the same list to refresh in place.
            if (_adapter == null || _isFrist) {
                _adapter = new SearchResultAdapter(this, _search_result_list);
                _course_listview.setAdapter(_adapter);
                _adapter.notifyDataSetChanged();
            } else {
                _adapter.refreshData(_search_result_list);
            }
        }
    }

    @Override
    public void onMessageReceiver(Message msg) {
        // Message code 3 rebuilds the area list; a course-list change message redraws the result
        // list.
        if (msg.what == 3) {  //更新城市区域列表
            updateAreaNameList();
        } else if (msg.what == HandlerUtils.CourseListData_Changed) {
            updateListView();
        }
    }

    /**
     * Keeps the R.string.text_139 entry at index 0 and appends the names of the current city's
     * child areas. The header text is set only the first time the list is created.
     */
    void updateAreaNameList() {
        if (_area_name_str_list == null) {
            _area_name_str_list = new ArrayList<String>();
            _sel_area_txt.setText(getResString(R.string.text_139));
        } else {
            _area_name_str_list.clear();
        }
        _area_name_str_list.add(getResString(R.string.text_139));

        ArrayList<xxcarea_obj> area_list = xxcDataManager.GetInstance().getAllChildrenCity(_city_name);
        if (area_list != null && area_list.size() > 0) {
            for (xxcarea_obj areaBean : area_list) {
                _area_name_str_list.add(areaBean.name);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh requests the first page without the progress indicator and without
        // clearing the held rows.
        pulldownRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Continues from the offset stored by updateListView.
        int offset = _pull_courses_offset_id;
        int limit = xxcConstanDefine.PULL_LISTITEM_COUNT;
        requestSearchCourse(offset, limit, false);
    }

    public void onBackClick(View view)
    {
        // Leaving through the back control reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public String getPageName()
    {
        return "搜索结果";
    }
}
