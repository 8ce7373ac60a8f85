/*
 * Shows the user's bookmarked courses in a pull-to-refresh list: initData clears the shared
 * bookmark cache and fetches the first page, and each HttpClient response is stored in
 * xxcDataManager rather than drawn directly. updateListView redraws the list when update() or a
 * Bookmark_Changed message arrives, and load-more continues from the id of the last bookmark
 * shown. Tapping a row caches its course and opens the course details page for a result.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.CoursesBookmarkAdapter;
import com.pribeza.appointcoursesystem.activity.CourseDetailsActivity;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.overwrite.ListViewXML;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.utils.http.PostDataHandle;
import com.pribeza.appointcoursesystem.xxcobj.xxcConstanDefine;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcbookmark_course;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;

import java.util.ArrayList;

/**
 * 课程收藏Fragment
 *
 */
public class FavoriteFragment extends BaseFragment implements ListViewXML.IXListViewListener {

    private TextView head_title;
    private LinearLayout null_init_layout;
    private ListViewXML listView;
    //数据管理
    private CoursesBookmarkAdapter _adapter;
    //课程数据
    private ArrayList<xxcbookmark_course> _bookmarks;
    //是否是第一次访问标识
    private boolean _isFrist;
    //页面相关
    private int _pull_courses_offset_id;


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mycourses, null, false);
    }

    @Override
    public void initListener() {
        // 课程收藏点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                // The row id, cast to int, is the index into _bookmarks; an index outside the list
                // ends the click with no action.
                if (ToolsUtils.isInvalidIndex(_bookmarks, (int) id))
                    return;
                //顺便更新到详情中，不增加额外流量的情况下
                xxccourse course = _bookmarks.get((int) id).getCourse();
                if (course != null) {
                    xxcDataManager.GetInstance().updateCourseData(course);
                    Intent intent = new Intent(fatherActivity, CourseDetailsActivity.class);
                    intent.putExtra("course_id", course.getId());
                    // Started through fatherActivity, so the result goes to the host activity's
                    // onActivityResult, not to this fragment.
                    fatherActivity.startActivityForResult(intent, Constant.RequestCoude_CourseDetailsActivity);

                }
            }
        });
        // This fragment receives the list's onRefresh and onLoadMore callbacks.
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        // Clearing first starts the page from an empty cache, not bookmarks from an earlier visit;
        // only this first load shows the progress indicator.
        xxcDataManager.GetInstance().cleanBookmark();
        _bookmarks = xxcDataManager.GetInstance().getBookmark();
        pulldownRefreshing(true);
    }

    @Override
    public void initView() {
        head_title = (TextView) currentView.findViewById(R.id.head_title);
        listView = (ListViewXML) currentView.findViewById(R.id.my_courses_listview);
        null_init_layout = (LinearLayout) currentView.findViewById(R.id.activity_mycourses_null_init);
        head_title.setText(fatherActivity.getResources().getString(R.string.text_1_7v3_19));
        // Reset on each view creation so updateListView builds a fresh adapter for the new
        // ListView instead of reusing one bound to an old view.
        _adapter = null;
    }

    /* 刷新 */
    private void pulldownRefreshing(Boolean isShowProgress) {
        // Refresh always restarts at offset 0, which onSuccess treats as a first page and clears
        // the cache for.
        int offset = 0;
        int limit = xxcConstanDefine.PULL_LISTITEM_COUNT;
        requestBookmarkData(offset, limit, isShowProgress);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        pulldownRefreshing(false);
    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        // The offset is the id of the last bookmark, not a count: if the last row shown has id 57,
        // the next request sends offset 57 with the usual limit.
        int offset = _pull_courses_offset_id;
        int limit = xxcConstanDefine.PULL_LISTITEM_COUNT;
        requestBookmarkData(offset, limit, false);
    }

    //获取收藏课程
    private void requestBookmarkData(final int offset, int limit, boolean isShowProgress) {
        int progress = HttpClient.TYPE_PROGRESS_INVISIBLE;
        if (isShowProgress)
            progress = HttpClient.TYPE_PROGRESS_VISIBLE;
        // Overwritten by every request and read only when a response arrives, so with two requests
        // in flight both responses see the later value.
        _isFrist = isShowProgress;
        HttpClient.get(HttpUtil.GET_COURSE_BOOTMARKS_LIST, PostDataHandle.getPagingParameter(offset, limit), progress, new OnHttpResonseHandler() {
            @Override
            public void onFinish() {
                // Ends the list's loading state once the request finishes.
                listView.setLoadFinish();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object response) {
                ArrayList<xxcbookmark_course> bookmarkdata = (ArrayList<xxcbookmark_course>) response;
                if (bookmarkdata != null && bookmarkdata.size() > 0) {
                    // The response is only stored in the data manager. The list is redrawn later
                    // through update() or message 12. A first page (pull-to-refresh too) replaces
                    // the cache.
                    if (offset == 0) {
                        xxcDataManager.GetInstance().cleanBookmark();
                    }
                    xxcDataManager.GetInstance().updateBookmarkData(bookmarkdata);
                } else if (!_isFrist) {
                    // An empty page after a refresh or load-more shows a toast; an empty initial
                    // load stays silent.
                    setToast(getResString(R.string.text_1_7v3_75));
                }
            }
        });
    }

    /**
     * 更新数据
     */
    private void updateListView() {
        int course_count = _bookmarks.size();

        if (course_count == 0) {
            listView.setVisibility(View.GONE);
            null_init_layout.setVisibility(View.VISIBLE);
        } else {
            null_init_layout.setVisibility(View.GONE);
            // Stores the last row's id as the cursor for onLoadMore; with no rows the cursor keeps
            // its previous value.
            _pull_courses_offset_id = _bookmarks.get(course_count - 1).getId();
            listView.setVisibility(View.VISIBLE);
            // The first redraw creates and binds the adapter, and later ones pass the list to it
            // through changedata.
            if (_adapter == null) {
                _adapter = new CoursesBookmarkAdapter(fatherActivity, _bookmarks);
                listView.setAdapter(_adapter);
                _adapter.notifyDataSetChanged();
            } else {
                _adapter.changedata(_bookmarks);
            }
        }
    }

    @Override
    public void update(Bundle bundle) {
        updateListView();
    }

    @Override
    public String getPageName() {
        // Reads through fatherActivity, so the name is available only while attached.
        return getResString(R.string.text_1_7v3_19);
    }

    @Override
    public void onMessageReceiver(Message msg) {
        switch (msg.what) {
            // Bookmark_Changed arrives only while registered, between onResume and onStop.
            case HandlerUtils.Bookmark_Changed:
                updateListView();
                break;
            default:
                break;
        }
    }

}
