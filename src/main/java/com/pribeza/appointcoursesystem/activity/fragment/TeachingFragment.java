/*
 * Hosts the teaching home tab. A two-tab header (courses taught, closed orders) swaps a
 * TeachCourseListFragment or TeachOrderListFragment into a child container, using the child
 * fragment manager taken in initView. currentFragment tracks which cached child is showing, and
 * initCourseFragment and initOrderFragment commit only when it differs, recoloring the tabs and
 * toggling the new-order mark as they go. Both children receive this fragment as their header
 * callback, so their counts land in changeHead. update and refresh push update(null) down to
 * whichever child is current, and message-center changes re-check the order mark.
 */
package com.pribeza.appointcoursesystem.activity.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.activity.base.BaseFragment;
import com.pribeza.appointcoursesystem.common.TeachVerified;
import com.pribeza.appointcoursesystem.interfaceSelect.IUpdateHeadOrMenu;
import com.pribeza.appointcoursesystem.interfaceSelect.IUpdateInfo;
import com.pribeza.appointcoursesystem.interfaceSelect.IrefreshPage;
import com.pribeza.appointcoursesystem.overwrite.MyRadioGroup;
import com.pribeza.appointcoursesystem.overwrite.base.BaseScrollListView;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcmessage_center;

import java.lang.reflect.Field;

/**
 * 首页：我要教
 */
public class TeachingFragment extends BaseFragment implements
        IUpdateHeadOrMenu, IrefreshPage {

    private MyRadioGroup teaching_table;
    private TextView teaching_course_tab_num;
    private TextView teaching_course_tab_txt;
    private View teaching_course_tab_line;
    private TextView teaching_order_tab_num;
    private TextView teaching_order_tab_txt;
    private View teaching_order_tab_line;
    private View teaching_order_tab_mark;

    private RelativeLayout moveimage_layout;// 移动的图标的外部布局

    /**
     * Starting tab, set only by a constructor: 1 opens the order list, and any other value opens
     * the course list.
     */
    private int intIndex = 0;

    private boolean mVisible = true;

    private ImageView addImag;// 添加课程的图标
    private FragmentManager fragmentManager;

    private TextView head_title;
    private boolean isActivity;

    /**
     * The child list fragment now in the container, compared by identity so that switching to the
     * tab already showing does nothing; null forces the next switch to commit.
     */
    private Fragment currentFragment;

    /**
     * Both list fragments are created on first use and then kept, so switching back reuses the
     * same instance.
     */
    private TeachCourseListFragment teachCourseListFragment;// 课程列表
    private TeachOrderListFragment teachOrderListFragment;// 订单列表

    public TeachingFragment() {
    }

    public TeachingFragment(boolean isActivity) {
        this.isActivity = isActivity;
    }

    public TeachingFragment(boolean isActivity, int intIndex) {
        this.isActivity = isActivity;
        this.intIndex = intIndex;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // Inflating with a null root and attachToRoot false returns a detached view, so the
        // layout_ attributes on the root element are not applied here.
        return inflater.inflate(R.layout.activity_teach_courselist, null, false);
    }

    @Override
    public void initListener() {

        // Tab taps switch the child list with a slide animation, rightward for courses and
        // leftward for orders.
        teaching_table
                .setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.teaching_course_tab_radio:// ---我可教的课程
                                initCourseFragment(true);
                                break;
                            case R.id.teaching_order_tab_radio:// ---成交订单
                                initOrderFragment(true);
                                break;
                        }
                    }
                });

        addImag.setOnClickListener(new View.OnClickListener() {// 点击添加课程

                    @Override
                    public void onClick(View v) {

                        // The add icon hands off to TeachVerified.startNewCourseActivity with the
                        // host activity held by BaseFragment.
                        TeachVerified.startNewCourseActivity(fatherActivity);
                    }
                });
    }

    @Override
    public void initData() {

        // This reset makes initCourseFragment or initOrderFragment always commit. After the view
        // is rebuilt, the kept list fragment would otherwise equal currentFragment, and the
        // replace would be skipped.
        currentFragment = null;

        // Needs initView to have run first, since the switch methods use fragmentManager and the
        // tab views; this first display passes false, so it has no animation.
        if (intIndex == 1) {
            initOrderFragment(false);
        } else {
            initCourseFragment(false);
        }
    }

    @Override
    public void initView() {

        teaching_table = (MyRadioGroup) currentView
                .findViewById(R.id.teaching_table);

        teaching_course_tab_num = (TextView) currentView
                .findViewById(R.id.teaching_course_tab_num);

        teaching_course_tab_txt = (TextView) currentView
                .findViewById(R.id.teaching_course_tab_txt);

        teaching_course_tab_line = currentView
                .findViewById(R.id.teaching_course_tab_line);

        teaching_order_tab_num = (TextView) currentView
                .findViewById(R.id.teaching_order_tab_num);

        teaching_order_tab_txt = (TextView) currentView
                .findViewById(R.id.teaching_order_tab_txt);

        teaching_order_tab_line = currentView
                .findViewById(R.id.teaching_order_tab_line);

        teaching_order_tab_mark = currentView.findViewById(R.id.teaching_order_tab_mark);

        moveimage_layout = (RelativeLayout) currentView
                .findViewById(R.id.teach_course_moveimage_layout);

        // ---添加
        addImag = (ImageView) currentView
                .findViewById(R.id.fragment_teach_addImag);

        // ---标题
        head_title = (TextView) currentView.findViewById(R.id.head_title);

        // Raises the add icon above its siblings in drawing order, so content laid out in the same
        // parent does not cover it.
        addImag.bringToFront();// 置于顶层

        head_title.setText(getResString(R.string.text_58));

        // The child manager, not the activity's, so the list fragments belong to this fragment and
        // are placed in its own content container.
        fragmentManager = getChildFragmentManager();
    }

    /**
     * 切换到课程列表fragment，可带左右滑动动画
     */
    private void initCourseFragment(boolean isAnimotion) {
        // The null test matters on the very first call, when currentFragment and
        // teachCourseListFragment are both null; the identity test alone would then be false and
        // the commit would be skipped.
        if (currentFragment == null || currentFragment != teachCourseListFragment) {
            // Tab colors change at once, while commit only schedules the transaction to run later.
            changeTabColor(0);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (isAnimotion) {
                ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
            }
            if (teachCourseListFragment == null) {
                teachCourseListFragment = new TeachCourseListFragment();
                teachCourseListFragment.setIUpdateHead(this);
            }
            // currentFragment is set before the transaction runs, so a repeat tap that arrives in
            // between is already rejected by the identity test.
            currentFragment = teachCourseListFragment;
            ft.replace(R.id.teaching_fragment_content, currentFragment);
            ft.commit();
            // Showing the course list re-evaluates the order mark, which becomes visible if the
            // message center reports new teacher orders.
            updateMark(true);
        }
    }

    /**
     * Resets both tabs to gray with their underlines hidden, then highlights index 0 (courses) or
     * 1 (orders) in background_color_tou; any other index leaves both tabs gray.
     */
    private void changeTabColor(int index) {

        teaching_course_tab_num.setTextColor(getResources().getColor(
                R.color.color_gray));
        teaching_course_tab_txt.setTextColor(getResources().getColor(
                R.color.color_gray));
        teaching_course_tab_line.setVisibility(View.GONE);

        teaching_order_tab_num.setTextColor(getResources().getColor(
                R.color.color_gray));
        teaching_order_tab_txt.setTextColor(getResources().getColor(
                R.color.color_gray));
        teaching_order_tab_line.setVisibility(View.GONE);

        switch (index) {
            case 0:// ---我可教的课程
                teaching_course_tab_num.setTextColor(getResources().getColor(
                        R.color.background_color_tou));
                teaching_course_tab_txt.setTextColor(getResources().getColor(
                        R.color.background_color_tou));
                teaching_course_tab_line.setVisibility(View.VISIBLE);
                teaching_course_tab_line.setBackgroundColor(getResources()
                        .getColor(R.color.background_color_tou));

                break;
            case 1:// ---成交订单
                teaching_order_tab_num.setTextColor(getResources().getColor(
                        R.color.background_color_tou));
                teaching_order_tab_txt.setTextColor(getResources().getColor(
                        R.color.background_color_tou));
                teaching_order_tab_line.setVisibility(View.VISIBLE);
                teaching_order_tab_line.setBackgroundColor(getResources()
                        .getColor(R.color.background_color_tou));

                break;
        }
    }

    /**
     * 切换到订单列表fragment，可带左右滑动动画
     */
    private void initOrderFragment(boolean isAnimotion) {
        // Same pattern as the course switch, but the slide is leftward and the transaction is
        // added to the child back stack.
        if (currentFragment == null || currentFragment != teachOrderListFragment) {
            changeTabColor(1);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (isAnimotion) {
                ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
            }
            if (teachOrderListFragment == null) {
                teachOrderListFragment = new TeachOrderListFragment();
                teachOrderListFragment.setIUpdateHead(this);
            }
            currentFragment = teachOrderListFragment;
            ft.replace(R.id.teaching_fragment_content, currentFragment);
            // Only this direction is recorded on the back stack, under a null name; the course
            // switch never is.
            ft.addToBackStack(null);
            ft.commit();
            // Passing false hides the new-order mark while the order list is showing.
            updateMark(false);
        }
    }

    /**
     * Empty, so scroll and touch reports from the child lists have no effect here.
     */
    @Override
    public void changeAddMenu(BaseScrollListView lv, boolean show, boolean isScrollFling, boolean isTouch) {
    }

    @Override
    public void onMessageReceiver(Message msg) {
        super.onMessageReceiver(msg);
        switch (msg.what) {
            // Recomputes the mark as if the course tab were showing, whichever tab is current.
            case HandlerUtils.MessageCenter_Changed:
                updateMark(true);
                break;
        }
    }

    /**
     * 更新成交订单标签上的新订单提示
     */
    void updateMark(boolean isshow) {
        // do/while(false) lets break jump to the hide step. For example, isshow true with a null
        // center or a new_teacher_order_count of 0 breaks and hides the mark, a count of 3 shows
        // it and returns early, and isshow false goes straight to hiding.
        do {
            if (isshow) {
                xxcmessage_center msgcenter = xxcDataManager.GetInstance()
                        .getMsgCenter();
                if (null == msgcenter
                        || msgcenter.getNew_teacher_order_count() == 0) {
                    break;
                }

                teaching_order_tab_mark.setVisibility(View.VISIBLE);
                return;
            }
        } while (false);
        teaching_order_tab_mark.setVisibility(View.GONE);
    }

    @Override
    public void update(Bundle bundle) {
        // The current child must implement IUpdateInfo, or the cast throws ClassCastException; the
        // incoming bundle is not forwarded, so the child always gets null.
        if (currentFragment != null) {
            IUpdateInfo updateInfo = (IUpdateInfo) currentFragment;
            updateInfo.update(null);
        }
    }

    @Override
    public void changeHead(String course_count, String order_count) {
        // Called back by the list fragments; a count that StringUtils.isNullString flags is shown
        // as "0", so a tab never shows a blank number.
        teaching_course_tab_num
                .setText(StringUtils.isNullString(course_count) ? "0" : course_count);
        teaching_order_tab_num
                .setText(StringUtils.isNullString(order_count) ? "0" : order_count);
    }

    @Override
    public String getPageName() {
        return "我要教";
    }

    /**
     * 通过反射清空子FragmentManager
     */
    @Override
    public void onDetach() {
        // After the base detach, the private mChildFragmentManager field of the support Fragment
        // is set to null through reflection, so the next getChildFragmentManager call builds a new
        // manager. The field is looked up by name, and if the library has no such field, detaching
        // throws a RuntimeException.
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 过滤条件
     */
    protected void skipFiltrate() {
        // Passes the host activity and a null second argument to TeachVerified.PageSkipState.
        TeachVerified.PageSkipState(fatherActivity, null);
    }

    @Override
    public void onStop() {
        // Clears the tab radio selection before the base stop; the tab colors set by
        // changeTabColor stay as they are.
        teaching_table.clearCheck();
        super.onStop();
    }

    @Override
    public void refresh(int index) {
        // Works the same as update: the index argument is ignored and the current child gets
        // update(null).
        if (currentFragment != null) {
            IUpdateInfo updateInfo = (IUpdateInfo) currentFragment;
            updateInfo.update(null);
        }
    }
}
