/*
 * Lets the user pick specialities from the tree in xxcDataManager's specialize dictionary, shown
 * in a GridView. Parents and children are linked by parent_id matching a parent's id. The root
 * page shows beans whose parent_id is non-empty and not "0" and that have children. Tapping one of
 * those opens its children, and tapping a leaf toggles it in _recordList. In single mode the first
 * selection is reported right away through IRefreshSearch.finishSingle. In multi mode the
 * selection is reported on back from the root. setonChangeHead must be called before update, a
 * grid tap or onBackClick, because these call _listener without a null check.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.Adapter.SpecializeAdapter;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.entity.SpecializeBean;
import com.pribeza.appointcoursesystem.interfaceSelect.IRefreshSearch;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;

import java.util.ArrayList;

public class SubjectFragment extends BaseFragment {
    public final static int SINGLE_SELECTION = 0;
    public final static int MULTI_SELECT = 1;

    /**
     * Holds SINGLE_SELECTION or MULTI_SELECT, and setSelectMode changes it. It decides when
     * finishSingle is called.
     */
    private int _currentMode = SINGLE_SELECTION;

    private LinearLayout _subject_list_layout;
    private GridView _subject_gridView;
    private SpecializeAdapter _specializeAdapter;
    private IRefreshSearch _listener;
    private ArrayList<SpecializeBean> _specialize_dic;// 专业数据结构

    /**
     * The same list object the adapter was given. It is cleared and refilled in place for each
     * page.
     */
    private ArrayList<SpecializeBean> _currentBeans;
    /**
     * Leaf beans the user has selected, kept across page changes. changeData marks isSelect from
     * this list.
     */
    private ArrayList<SpecializeBean> _recordList;
    /**
     * Stack of the parent_id values of the beans drilled into. Its size is the depth passed to
     * refrechHead.
     */
    private ArrayList<String> _upParent;
    /**
     * Optional bean whose children are opened as soon as the dictionary is loaded.
     */
    private SpecializeBean childBean;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // 初始化视图
        return inflater.inflate(R.layout.fragment_subject_list_layout, null);
    }

    @Override
    public void initIntent() {
        super.initIntent();
    }

    @Override
    public void initView() {
        _subject_list_layout = (LinearLayout) currentView.findViewById(
                R.id.subject_list_layout);
        _subject_gridView = (GridView) currentView.findViewById(
                R.id.subject_gridView);
    }

    @Override
    public void initData() {
        // Builds new lists, so calling this again through update also throws away the previous
        // selection and the navigation stack.
        _recordList = new ArrayList<>();
        _currentBeans = new ArrayList<>();
        _upParent = new ArrayList<>();
        _specialize_dic = xxcDataManager.GetInstance().getSpecializeDic();// 显示专业列表
        updateList();

        // 传有子节点的对象进来，
        if (childBean != null) {
            skipChildPage(childBean);
        }
    }

    @Override
    public void initListener() {
        _subject_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SpecializeBean bean = _currentBeans.get(position);
                // has_child 0 marks a leaf, which can be selected. Any other value opens the
                // bean's child page.
                if (bean.has_child == 0) {
                    // 如果没有下一级
                    // 如果已经选择过该子项,该操作为取消操作
                    if (bean.isSelect) {
                        _recordList.remove(bean);
                        _currentBeans.get(position).isSelect = false;
                    } else {// 如果没被选中过
                        _recordList.add(bean);
                        _currentBeans.get(position).isSelect = true;

                        // 单选框模式直接回调
                        if (_currentMode == SINGLE_SELECTION) {
                            // Only a new selection triggers the single-mode callback. Unselecting
                            // a leaf just updates the grid.
                            _listener.finishSingle(_recordList);
                        }
                    }
                    _specializeAdapter.changeData(_currentBeans);
                } else {

                    // 如果下一页，进行页面切换

                    skipChildPage(bean);
                }
            }
        });
    }

    /** 更新视图 */
    private void updateList() {
        // With no dictionary, the grid and the adapter are left untouched.
        if (_specialize_dic == null || _specialize_dic.size() == 0) {
            return;
        }

        _currentBeans.clear();
        for (SpecializeBean bean : _specialize_dic) {// 遍历专业列表

            // 初始化显示的为未选中状态
            bean.isSelect = false;
            // Example: parent_id "5" with has_child 1 is shown at the root. parent_id "0", an
            // empty parent_id or has_child 0 is not.
            if (StringUtils.isNotNullString(bean.parent_id)) {
                if (!bean.parent_id.equals("0")) {
                    if (bean.has_child!=0) {
                        _currentBeans.add(bean);

                    }
                }
            }
        }

        // 每列10px
        _subject_list_layout.setBackgroundColor(getResColor(R.color.color_bg));
        // The root page uses a 10px gap between cells and around the grid. Child pages set these
        // gaps back to zero.
        int marginNum = (int) getResources().getDimension(R.dimen.DIMEN_10PX);
        _subject_gridView.setHorizontalSpacing(marginNum);

        _subject_gridView.setVerticalSpacing(marginNum);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        lp.setMargins(marginNum, marginNum, marginNum, marginNum);

        _subject_gridView.setLayoutParams(lp);

        // 生成_subject_gridView适配器并填充
        _specializeAdapter = new SpecializeAdapter(fatherActivity, _currentBeans);
        _subject_gridView.setAdapter(_specializeAdapter);
    }

    /**
     * Shows the direct children of currentParent, the parent's id as a string. Each child's
     * isSelect is set from _recordList, so earlier choices show as selected when the user comes
     * back to a page.
     */
    private void changeData(String currentParent) {
        if (_specialize_dic == null || _specialize_dic.size() == 0) {
            return;
        }

        _currentBeans.clear();
        for (SpecializeBean bean : _specialize_dic) {// 遍历专业列表
            if (StringUtils.isNotNullString(bean.parent_id)) {
                //判断父级是多少
                if (bean.parent_id.equals(currentParent)) {
                    if (_recordList.contains(bean)) {
                        bean.isSelect = true;
                    } else {
                        bean.isSelect = false;
                    }
                    _currentBeans.add(bean);
                }
            }
        }
        // 去除10px
        _subject_list_layout.setBackgroundColor(getResColor(R.color.white));
        int marginNum = 0;
        _subject_gridView.setHorizontalSpacing(marginNum);

        _subject_gridView.setVerticalSpacing(marginNum);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        lp.setMargins(marginNum, marginNum, marginNum, marginNum);

        _subject_gridView.setLayoutParams(lp);

        // 设置适配器数据
        _specializeAdapter.changeData(_currentBeans);
    }

    @Override
    public void onMessageReceiver(Message msg) {
        super.onMessageReceiver(msg);
        if (msg.what == HandlerUtils.SpecializeDic_Changed) {
            _specialize_dic = xxcDataManager.GetInstance().getSpecializeDic();
            updateList();
            // 传有子节点的对象进来，
            if (childBean != null) {
                skipChildPage(childBean);
            }

        }
    }

    /**
     * Pops the last parent off the stack. "-1" is the value used when the stack is already empty,
     * which means the user is at the root. Example: one level deep, the stack is ["5"], so "5" is
     * popped and the root list is rebuilt. At the root the stack is empty, so multi mode returns
     * the selection and single mode cancels and closes the activity.
     */
    public void onBackClick(View view) {
        String currentPartent = "-1";
        if (_upParent != null && _upParent.size() > 0) {
            currentPartent = _upParent.get(_upParent.size() - 1);

            _upParent.remove(_upParent.size() - 1);
        }
        if (StringUtils.isNullString(currentPartent)
                || currentPartent.equals("-1")) {
            if (_currentMode == MULTI_SELECT) {
                _listener.finishSingle(_recordList);
            } else {
                fatherActivity.setResult(Activity.RESULT_CANCELED);
                fatherActivity.finish();
            }
        } else {
            // Clears the whole stack and goes back to the root, not to the level before. The
            // header is reset to depth 0.
            _upParent.clear();
            _listener.refrechHead(0, "");
            updateList();
        }
    }

    public void setSelectMode(int mode) {
        _currentMode = mode;
    }

    public void setChildBean(SpecializeBean bean) {
        childBean = bean;
    }

    @Override
    public String getPageName() {
        return getResString(R.string.text_1_7v3_93);
    }

    public void setonChangeHead(IRefreshSearch listener) {
        _listener = listener;
    }

    @Override
    public void update(Bundle bundle) {
        // Resets the header before reloading, because initData starts again at the root.
        _listener.refrechHead(0, "");
        initData();
    }

    /**
     * Example: a bean with id 12 and parent_id "3" pushes "3", so the header gets depth 1 and the
     * bean's name, and the grid then lists the beans whose parent_id is "12".
     */
    private void skipChildPage(SpecializeBean bean) {
        _upParent.add(bean.parent_id);
        _listener.refrechHead(_upParent.size(), bean.name);
        changeData("" + bean.id);
    }
}
