/*
 * Hosts a SubjectFragment for browsing subjects, topped by a search bar that keeps a per-user
 * search history and opens SearchResultActivity. Extras from the Intent (city name and an optional
 * parent subject) are read into fields and handed on to the fragment and to each result launch.
 * The history is a JSON string list in shared preferences, keyed by the user id, and is shown in a
 * popup under the header line. initListener dereferences _subjectFragment, so it relies on
 * initData having created it first. When a result screen returns cancelled, the fragment is told
 * to refresh.
 */
package com.pribeza.appointcoursesystem.activity.search;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragmentActivity;
import com.pribeza.appointcoursesystem.activity.fragment.SubjectFragment;
import com.pribeza.appointcoursesystem.alertDialog.PopSearchHistoryWindow;
import com.pribeza.appointcoursesystem.data.Constant;
import com.pribeza.appointcoursesystem.entity.SpecializeBean;
import com.pribeza.appointcoursesystem.interfaceSelect.IRefreshSearch;
import com.pribeza.appointcoursesystem.interfaceSelect.ISearchHistory;
import com.pribeza.appointcoursesystem.utils.KeyBoardManager;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索类主页
 */
public class SearchActivity extends BaseFragmentActivity{
    /**父级专业*/
    public static final String Param_String_Child = "param_string_child";

    /**
     * Intent extra key for the city name, which is forwarded unchanged to every
     * SearchResultActivity launch as "city_name".
     */
    public static final String Param_String_CityName = "CityName";
    public void setContentView() {
        setContentView(R.layout.activity_search_layout);
    }
    private EditText _search_editext;
    private TextView _search_cancel;
    private LinearLayout _search_editext_layout;
    private LinearLayout _index_layout;
    private TextView _head_title;
    private View _search_head_line;
    /**
     * Preference key for the history; stays 0 when no user info is available, so history is then
     * stored under "0".
     */
    private int _userId = 0;
    /**
     * History as loaded by openPopWindow; when non-empty it ends with the clear-history label,
     * which the popup treats as its last row.
     */
    private LinkedList<String> _historyArrayList;
    private PopSearchHistoryWindow _historyWindow;
    /**
     * Rebuilt before every history change; holds the list that is saved to preferences and passed
     * to the popup.
     */
    private LinkedList<String> _newList;
    /**
     * Caps how many entries historyHanlder copies from the front of the history when adding a new
     * keyword.
     */
    private static final int _SAVENUMBER = 5;
    private SubjectFragment _subjectFragment;
    private String cityName; //城市名称
    private SpecializeBean specializeBean;

    public void initView() {
        _search_editext = (EditText) findViewById(R.id.search_editext);
        _search_cancel = (TextView) findViewById(R.id.search_cancel);
        _search_editext_layout = (LinearLayout) findViewById(R.id.search_editext_layout);
        _index_layout = (LinearLayout) findViewById(R.id.index_layout);
        _head_title = (TextView) findViewById(R.id.head_title);
        _search_head_line = findViewById(R.id.search_head_line);
        ToolsUtils.setFocusView(_search_head_line);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        cityName = getIntent().getStringExtra(Param_String_CityName);
        // Optional parent subject; when present it is passed to the fragment in initData.
        specializeBean = getIntent().getParcelableExtra(Param_String_Child);
    }

    public void initListener() {
        _subjectFragment.setonChangeHead(new IRefreshSearch() {
            @Override
            public void refrechHead(int step, String width) {
                // Step 0 slides the search bar back in from one width to the left; any other step
                // hides it, slides the index layout back and shows the given text as the title.
                if (step == 0) {
                    _search_editext_layout.setVisibility(View.VISIBLE);
                    _index_layout.setVisibility(View.VISIBLE);

                    changeAnimation(_search_editext_layout, -1.0f, 0.0f);
                    changeAnimation(_index_layout, 0.0f, 1.0f);
                } else {
                    _search_editext_layout.setVisibility(View.GONE);

                    changeAnimation(_index_layout, 1.0f, 0.0f);
                    changeAnimation(_search_editext_layout, 0.0f, -1.0f);

                    _head_title.setText(width);
                }
            }

            @Override
            public void finishSingle(Object o) {
                // The fragment hands over an untyped object that is cast to a bean list; only its
                // first bean is used, searching by its name with its id as the subject.
                List<SpecializeBean> beanList = (ArrayList<SpecializeBean>) o;
                if (beanList != null && beanList.size() > 0) {
                    SpecializeBean specializeBean = beanList.get(0);
                    if (specializeBean != null) {
                        skipSearchResult(specializeBean.name, String.valueOf(specializeBean.id));
                    }
                }
            }
        });
        _search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardManager.closeInput(SearchActivity.this, _search_editext);
                finish();
            }
        });
        _search_editext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isfocus) {
                if (isfocus) {
                    openPopWindow();
                } else {
                    KeyBoardManager.closeInput(SearchActivity.this, _search_editext);
                }
            }
        });
        _search_editext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPopWindow();
            }
        });
        _search_editext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; returning false lets other
                // actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardManager.closeInput(SearchActivity.this, _search_editext);
                    String keyword = _search_editext.getText().toString();

                    if(StringUtils.isNotNullString(keyword)){
                        if (_historyWindow != null && _historyWindow.isShowing()) {
                            _historyWindow.dismiss();
                        }
                        // historyHanlder appends into _newList, so it must be a fresh list before
                        // each call.
                        _newList = new LinkedList<String>();
                        // historyHanlder reads _historyArrayList, which only openPopWindow
                        // assigns; focusing or tapping the field opens that popup.
                        historyHanlder(keyword);
                        skipSearchResult(keyword,null);
                    }else{
                        setToast(getResString(R.string.text_1_7v3_97));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void initData() {
        xxcuser usermodel = xxcDataManager.GetInstance().getUserInfo();
        if (usermodel != null) {
            _userId = usermodel.getId();
        }
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        if (_subjectFragment == null) {
            _subjectFragment = new SubjectFragment();
        }
        if (specializeBean != null){
            _subjectFragment.setChildBean(specializeBean);
        }
        _subjectFragment.setSelectMode(0);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        transaction.replace(R.id.content_frame, _subjectFragment).commitAllowingStateLoss();
    }

    public void onBackClick(View view) {
        _subjectFragment.onBackClick(view);
    }

    private void openPopWindow() {
        // Does nothing while the popup is already showing, so focus and click together don't stack
        // two windows.
        if (_historyWindow == null || !_historyWindow.isShowing()) {
            String jsonstring = SharedPreManager.getInstance(SearchActivity.this)
                    .getSharedPreferencesEntity(_userId + "", "search_history");
            if (StringUtils.isNullString(jsonstring)) {
                _historyArrayList = new LinkedList<String>();
            } else {
                _historyArrayList = JSON.parseObject(jsonstring, new TypeReference<LinkedList<String>>(){});
            }
            // With no stored history, no popup is created, and no clear-history label is appended.
            if (_historyArrayList != null && _historyArrayList.size() > 0){
                _historyArrayList.addLast(getResString(R.string.text_1_7v3_96));
                _historyWindow = new PopSearchHistoryWindow(SearchActivity.this, _historyArrayList);
                _historyWindow.showAsDropDown(_search_head_line);
                _historyWindow.setListener(new ISearchHistory() {
                    @Override
                    public void onDismiss() {
                        ToolsUtils.setFocusView(_search_head_line);
                    }

                    @Override
                    public void onClickItem(int poss, String item) {
                        _newList = new LinkedList<String>();
                        // The last row is the appended clear-history label; it empties the list
                        // and saves "[]" for this user.
                        if(poss == _historyArrayList.size()-1){
                            //清空历史
                            _historyArrayList.clear();
                            _newList.addAll(_historyArrayList);

                            SharedPreManager.getInstance(SearchActivity.this).setSharedPreferencesEntity(_userId+""
                                    , "search_history", JSON.toJSONString(_newList));
                        }else{
                            // Example: stored [a,b], loaded as [a,b,label]; picking b gives
                            // [b,a,label], historyHanlder saves [b,a], and the label is put back
                            // so the popup shows [b,a,label].
                            historyHanlder(item);
                            _newList.addLast(getResString(R.string.text_1_7v3_96));
                            skipSearchResult(item, null);
                        }
                        _historyWindow.changeData(_newList);
                        _historyWindow.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public String getPageName() {
        return getResString(R.string.text_1_7v3_92);
    }

    private void changeAnimation(LinearLayout linearLayout, float xfrom, float xto) {
        // Offsets are fractions of the view's own width, so -1.0 is one full width to the left;
        // vertical offset stays zero.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, xfrom,
                Animation.RELATIVE_TO_SELF, xto, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(400);
        // Keeps the view at the end position after the 400 ms run instead of snapping back.
        animation.setFillAfter(true);
        linearLayout.startAnimation(animation);
    }

    private void historyHanlder(String item){
        // A repeated keyword moves to the front rather than appearing twice.
        if(_historyArrayList.contains(item)){
            _historyArrayList.remove(item);
            _historyArrayList.addFirst(item);
            _newList.addAll(_historyArrayList);
        }else{
            _historyArrayList.addFirst(item);
            // A new keyword goes first; if that pushes the list past _SAVENUMBER, only the first
            // five entries are copied.
            if(_historyArrayList.size() <= _SAVENUMBER){
                _newList.addAll(_historyArrayList);
            }else{
                for(int i = 0;i<_SAVENUMBER;i++){
                    _newList.add(_historyArrayList.get(i));
                }
            }
        }
        // Drops the final entry before saving; when the list was loaded with the clear-history
        // label appended, that label is the last entry and is not stored.
        if(_newList != null && _newList.size() > 1){
            _newList.removeLast();
        }

        SharedPreManager.getInstance(SearchActivity.this).setSharedPreferencesEntity(_userId+""
                , "search_history", JSON.toJSONString(_newList));
    }

    private void skipSearchResult(String filtercontent,String subjectid){
        // An empty keyword only shows a toast; no screen is started.
        if(StringUtils.isNotNullString(filtercontent)){
            Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
            // The subject id is optional: typed or history searches pass null, so only the keyword
            // is sent.
            if(StringUtils.isNotNullString(subjectid)){
                intent.putExtra("search_subjectid", subjectid);
            }
            if(StringUtils.isNotNullString(filtercontent)){
                intent.putExtra("search_keyword",filtercontent);
            }
            intent.putExtra("city_name", cityName);
            // The request code is matched in onActivityResult to refresh the fragment when the
            // result screen is cancelled.
            startActivityForResult(intent, Constant.RequestCoude_SearchResultActivity);
        }else{
            setToast(getResString(R.string.text_1_7v3_97));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled return from the result screen triggers the refresh; other codes and
        // results are ignored.
        if(requestCode == Constant.RequestCoude_SearchResultActivity && resultCode == RESULT_CANCELED){
            if(_subjectFragment != null){
                _subjectFragment.update(null);
            }
        }
    }
}
