/*
 * Tests the home page against a local backend: the feed, its banner, themes and teachers,
 * load-more and pull-to-refresh, the five tabs, a banner's web page, the banner's auto-scroll
 * stopping, a theme's course list and the city picker. The home helper registers a new user, logs
 * in from MainActivity and returns the home page once it opens, and feed waits until the list
 * adapter has all six rows. The row helper builds rows through the adapter, so rows that are off
 * screen can be checked. tap and drag send MotionEvents with times based on uptimeMillis, and
 * toast polls until a toast with the given text has been shown.
 */
package com.pribeza.appointcoursesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.pribeza.appointcoursesystem.activity.ActionWebActivity;
import com.pribeza.appointcoursesystem.activity.CityActivity;
import com.pribeza.appointcoursesystem.activity.CourseDetailsActivity;
import com.pribeza.appointcoursesystem.activity.MainActivity;
import com.pribeza.appointcoursesystem.activity.SpecialActivity;
import com.pribeza.appointcoursesystem.activity.fragment.LearningFragment;
import com.pribeza.appointcoursesystem.activity.fragment.MeDemandFragment;
import com.pribeza.appointcoursesystem.activity.fragment.SelfInfoFragment;
import com.pribeza.appointcoursesystem.activity.fragment.SuperiorCourseFragment;
import com.pribeza.appointcoursesystem.activity.fragment.TeachingFragment;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.activity.search.SearchActivity;
import com.pribeza.appointcoursesystem.city.SortModel;
import com.pribeza.appointcoursesystem.common.LoginRequestUtil;
import com.pribeza.appointcoursesystem.map.LocaterSingle;
import com.pribeza.appointcoursesystem.overwrite.X5WebView;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse_summary;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/** The home page's five tabs, the home feed, a banner's page, a theme, the city. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs after every test so that screens one test opened are gone before the next one starts.
     */
    @After
    public void closeScreens() throws Exception {
        Await.closeScreens();
    }

    /** 以此号码的新用户登录, 到首页 */
    static HomePageActivity home(String phone) throws Exception {
        // The nickname is "用户" plus the last four digits of the phone number: substring(7) of
        // "13800000551" is "0551".
        Backend.start().user(phone, "secret", "用户" + phone.substring(7));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginRequestUtil.getInstance(main, 0).login_user_HTTP(phone, "secret", null);
        return Await.open(main, HomePageActivity.class);
    }

    /** 首页列表加载完: 头, 横幅行, 两个专题, 两位老师 */
    static ListView feed(HomePageActivity home) {
        ListView list = home.findViewById(R.id.scan_course_listview);
        Await.until("the feed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        return list;
    }

    /** 列表第 position 行, 如同列表显示它时 */
    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new view on each call, so two calls for the
        // same position return separate views.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart make a plain tap, not a long press or a move.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** 手指从 y0 慢慢拖到 y1 再松开 */
    static void drag(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, each 100 ms after the last, step evenly toward y1: from 200 to 100 they
            // land at 190, 180 and so on down to 100. The UP follows at 1100 ms.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 50, y1, 0));
    }

    static void toast(String text) {
        Await.until(text, () -> ShadowToast.showedToast(text));
    }

    @Test
    public void theFeedShowsTheSelectionsLoadsMoreToTheEndAndEveryTabOpens() throws Exception {
        HomePageActivity home = home("13800000551");
        ListView list = feed(home);
        View banners = row(list, 1);
        assertEquals(2, ((ViewPager) banners.findViewById(R.id.superior_pager_viewPager)).getAdapter().getCount());
        // Rows 2 to 4 alternate between themes and teachers: a theme, then 李老师, then another
        // theme.
        assertEquals("钢琴专场", text(row(list, 2), R.id.home_themes_title));
        // The theme's text starts with its course count, and 钢琴专场 has three courses, as the theme
        // test below shows.
        assertTrue(text(row(list, 2), R.id.home_themes_txt).startsWith("3 "));
        assertEquals("李老师", text(row(list, 3), R.id.home_teacher_name));
        assertEquals("画画吧", text(row(list, 4), R.id.home_themes_title));

        banners.findViewById(R.id.superior_pager_yundong).performClick();// 快捷入口 1
        SearchActivity search = Await.open(home, SearchActivity.class);
        GridView grid = search.findViewById(R.id.subject_gridView);
        Await.until("小学辅导's subjects", () -> SearchTest.rows(grid, R.id.sbj_item).equals(Arrays.asList("小学语文", "小学数学", "小学英语")));

        // With the last row selected, an upward drag asks for more; the feed has no more, so a
        // toast appears and the count stays at 6.
        list.setSelection(list.getCount() - 1);// 滑到底再松手: 加载更多, 已没有了
        ShadowLooper.idleMainLooper();
        drag(list, 200, 100);
        toast(home.getString(R.string.text_1_7v3_75));
        assertEquals(6, list.getAdapter().getCount());

        // Calling user with an existing phone number returns that user's live record, so renaming
        // it changes what the next fetch returns.
        JSONObject li = Backend.start().user("13900000001", "teacher1", "李老师");
        li.put("nickname", "李老师新名");
        try {
            ((SuperiorCourseFragment) home.getSupportFragmentManager().findFragmentById(R.id.homepage_content_frame)).onRefresh();// 下拉刷新
            Await.until("the fresh feed", () -> "李老师新名".equals(text(row(list, 3), R.id.home_teacher_name)));
        } finally {
            // The name is restored even when the test fails, because other tests expect 李老师.
            li.put("nickname", "李老师");
        }

        int[] tabs = {R.id.radio_teach, R.id.radio_learn, R.id.radio_demand, R.id.radio_selfinfo, R.id.radio_superior};
        Class<?>[] shown = {TeachingFragment.class, LearningFragment.class, MeDemandFragment.class,
                SelfInfoFragment.class, SuperiorCourseFragment.class};
        // Each tab is checked by the fragment class in the content frame. 精选 comes last, so the
        // feed helper afterwards checks that the home feed loads again.
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            Await.until("tab " + i, () -> true);
            assertEquals(shown[i], home.getSupportFragmentManager().findFragmentById(R.id.homepage_content_frame).getClass());
        }
        feed(home);
    }

    @Test
    public void aBannerOpensItsPromotionalPage() throws Exception {
        HomePageActivity home = home("13800000552");
        // Tapping the banner pager at (50, 50) hits the first banner, which opens its promotion
        // page.
        tap(row(feed(home), 1).findViewById(R.id.superior_pager_viewPager), 50, 50);
        ActionWebActivity page = Await.open(home, ActionWebActivity.class);
        assertEquals("暑期特惠", text(page, R.id.head_title));
        // X5WebView is unwrapped to the platform WebView so Robolectric's shadow can report the
        // URL it loaded.
        android.webkit.WebView web = (android.webkit.WebView) ((X5WebView) page.findViewById(R.id.webview)).getView();
        assertEquals("http://www.courses.example/activity/summer", shadowOf(web).getLastLoadedUrl());

        // 没有地址: 打开默认页
        page = Robolectric.buildActivity(ActionWebActivity.class).setup().get();
        web = (android.webkit.WebView) ((X5WebView) page.findViewById(R.id.webview)).getView();
        assertEquals("http://www.courses.example/", shadowOf(web).getLastLoadedUrl());
    }

    /** 首页关掉后, 横幅不再自己翻页 */
    @Test
    public void theBannerStopsWhenTheHomePageCloses() throws Exception {
        Backend.start().user("13800000555", "secret", "用户0555");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginRequestUtil.getInstance(main, 0).login_user_HTTP("13800000555", "secret", null);
        // The home page is built through a controller here so the test can destroy it.
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class, Await.started(main)).setup();
        ViewPager pager = row(feed(home.get()), 1).findViewById(R.id.superior_pager_viewPager);
        int shown = pager.getCurrentItem();
        home.pause().stop().destroy();
        // Four seconds of scheduled main-thread work run after the page is destroyed; the page
        // shown must not change.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(shown, pager.getCurrentItem());
    }

    @Test
    public void aThemeListsItsCoursesNewestFirst() throws Exception {
        HomePageActivity home = home("13800000553");
        row(feed(home), 2).findViewById(R.id.home_themes_img).performClick();
        SpecialActivity special = Await.open(home, SpecialActivity.class);
        assertEquals("钢琴专场", text(special, R.id.special_title));
        assertEquals("精选钢琴课程", text(special, R.id.special_info));
        ListView courses = special.findViewById(R.id.special_listview);
        // The theme has three courses, and they are listed newest first.
        Await.until("the courses", () -> courses.getAdapter() != null && courses.getAdapter().getCount() == 3);
        View first = row(courses, 0);
        assertEquals("儿童钢琴", text(first, R.id.textView_courses_item_title));
        assertEquals("李老师", text(first, R.id.textView_courses_item_teacher));
        assertEquals("140", text(first, R.id.courses_list_item_fee));
        assertEquals("钢琴入门", text(row(courses, 2), R.id.textView_courses_item_title));

        courses.performItemClick(first, 0, 0);
        Intent details = Await.started(special);
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the id of the tapped course as "course_id".
        assertEquals(((xxccourse_summary) courses.getAdapter().getItem(0)).getId(), details.getIntExtra("course_id", 0));
    }

    @Test
    public void pickMyCityByLetterByFilterOrByLocation() throws Exception {
        HomePageActivity home = home("13800000554");
        feed(home);
        home.findViewById(R.id.scan_search_location).performClick();
        CityActivity city = Await.open(home, CityActivity.class);
        ListView cities = city.findViewById(R.id.country_lvcountry);
        Await.until("the cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 3);
        View bar = city.findViewById(R.id.sidrbar);
        // The letter bar is touched at 18.5/27 of its height, the middle of slot 18 of 27 when
        // slots are counted from 0; the letter dialog shows S.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 18.5f / 27, 0));// S
        assertEquals("S", text(city, R.id.dialog));
        Await.until("the S cities", () -> cities.getFirstVisiblePosition() > 0);
        // Cities are sorted by pinyin, so 上海市 is at index 6; the list must also scroll so that
        // index 6 is on screen.
        assertEquals("上海市", ((SortModel) cities.getItemAtPosition(6)).getName());// 北京 长沙 成都 重庆 广州 杭州 上海 深圳
        assertTrue(cities.getFirstVisiblePosition() <= 6 && cities.getLastVisiblePosition() >= 6);

        ((EditText) city.findViewById(R.id.filter_edit)).setText("guang");
        assertEquals(1, cities.getAdapter().getCount());
        cities.performItemClick(null, 0, 0);
        // Robolectric does not deliver activity results by itself, so the picker's result is
        // handed to the home page by hand.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("广州市", text(home, R.id.scan_search_location));

        // "重新定位": 定位给出的城市即所选
        BDLocation fix = new BDLocation();
        fix.setCity("深圳市");
        // The location client is made to report 深圳市 as its fix; "重新定位" must then finish the page
        // and return that city.
        LocationClient.setFix(fix);
        try {
            CityActivity again = Robolectric.buildActivity(CityActivity.class).setup().get();
            again.findViewById(R.id.buttonView_city).performClick();
            Await.until("the fix", () -> again.isFinishing());
            assertEquals("深圳市", shadowOf(again).getResultIntent().getStringExtra(CityActivity.Param_String_CityName));
        } finally {
            // Both the fix and the cached current location are cleared so later tests start with
            // no location.
            LocationClient.setFix(null);
            LocaterSingle.getInstance().setCurrentLocation(null);
        }
    }
}
