/*
 * Tests course search under Robolectric against the local backend. It searches by keyword from the
 * search page, from the history drop-down of the search box, and through the subject grid. On the
 * result screen it checks sorting, the area drop-down, the filter panel and loading more pages.
 * The helpers rows and tap read and click list or grid rows by building each row view from the
 * adapter, and RecommendTest and TeachTest use them too. Drop-downs are popup windows, found as
 * the application shadow's latest popup.
 */
package com.pribeza.appointcoursesystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.pribeza.appointcoursesystem.activity.search.SearchActivity;
import com.pribeza.appointcoursesystem.activity.search.SearchResultActivity;
import com.pribeza.appointcoursesystem.map.LocaterSingle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** Find courses by keyword, history or subject; sort, narrow by area and filter. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void closeScreens() throws Exception {
        // Hands the screens opened by a test to Await.closeScreens after each test.
        Await.closeScreens();
    }

    /** The text each row of the list shows in the view with this id. */
    static List<String> rows(AbsListView list, int textId) {
        // Each row view is built fresh from the adapter rather than taken from the children on
        // screen, so rows scrolled out of view are counted too. A null adapter gives an empty
        // list, and a row without the text view is skipped.
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            TextView t = row == null ? null : row.findViewById(textId);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** Taps the row of a list or grid that shows this text. */
    static void tap(AbsListView list, int textId, String text) {
        // Walks the adapter in order and clicks the first row whose text matches exactly, passing
        // that row's own item id. With no match it fails and lists the texts it saw.
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (row.findViewById(textId) != null && text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                list.performItemClick(row, i, a.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list, textId));
    }

    /** The rows of the history drop-down, once the search box is tapped (none when it stays shut). */
    static List<String> history(SearchActivity search) {
        // The latest popup is read before and after the tap. If no new popup appeared, or the new
        // one is not showing, the drop-down did not open and the list is empty.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        search.findViewById(R.id.search_editext).requestFocus();
        search.findViewById(R.id.search_editext).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (pop == before || !pop.isShowing()) return new ArrayList<>();
        // The history rows come out of the popup's own content view, read as rows.
        return rows(pop.getContentView().findViewById(R.id.search_history_list), R.id.search_history_item_text);
    }

    static Intent searchFor(SearchActivity search, String keyword) {
        // The drop-down is opened first, as a user tapping the box would open it; what it shows is
        // ignored here.
        history(search);
        EditText box = search.findViewById(R.id.search_editext);
        box.setText(keyword);
        // The keyboard's search action must start a result screen with the keyword as
        // search_keyword. The intent is returned without being run, so callers build the result
        // screen from it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = Await.started(search);
        assertEquals(keyword, next.getStringExtra("search_keyword"));
        return next;
    }

    static SearchActivity searchPage() throws Exception {
        // The backend is started before the page is built, so the page's first requests have an
        // answer.
        Backend.start();
        Intent home = new Intent().putExtra("CityName", "上海市");// 首页的搜索图标
        // The intent gets its class name set by hand. CityName gives the city the page searches
        // in: the keyword test expects the results to stay inside it.
        return Robolectric.buildActivity(SearchActivity.class, home.setClassName("com.pribeza.appointcoursesystem",
                SearchActivity.class.getName())).setup().get();
    }

    @Test
    public void aKeywordFindsItsCoursesInTheCity() throws Exception {
        Backend b = Backend.start();
        JSONObject t = b.user("13800000601", "secret6", "围棋王老师");
        // Two courses share the city of the search and one does not; only the first two are
        // expected among the results.
        b.course(t, "少儿围棋启蒙", 8000).put("area", "310100");
        b.course(t, "成人围棋提高", 12000).put("area", "310104");
        b.course(t, "北京围棋课", 9000).put("area", "110100");

        SearchActivity search = searchPage();
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, searchFor(search, "围棋")).setup().get();
        ListView list = result.findViewById(R.id.course_listview);
        Await.until("the results", () -> rows(list, R.id.textView_courses_item_title).size() == 2);
        // Results come newest first, so the second course created heads the list.
        assertEquals(Arrays.asList("成人围棋提高", "少儿围棋启蒙"), rows(list, R.id.textView_courses_item_title));
    }

    @Test
    public void theHistoryKeepsTheLatestKeywordsAndCanBeCleared() throws Exception {
        SearchActivity search = searchPage();
        // Five keywords are searched, but the history keeps four, so the first one drops off.
        for (String k : new String[]{"钢琴", "绘画", "英语", "日语", "书法"}) searchFor(search, k);
        // 四个最近的关键词和"清除搜索记录"一行
        assertEquals(Arrays.asList("书法", "日语", "英语", "绘画", "清除搜索记录"), history(search));

        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = pop.getContentView().findViewById(R.id.search_history_list);
        // Tapping the third row's text searches again with that keyword, without typing.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.search_history_item_text).performClick();
        assertEquals("英语", Await.started(search).getStringExtra("search_keyword"));
        // A keyword that is used again moves to the top instead of being added a second time.
        assertEquals(Arrays.asList("英语", "书法", "日语", "绘画", "清除搜索记录"), history(search));

        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        rows = pop.getContentView().findViewById(R.id.search_history_list);
        // Index 4 is the clear row after the four keywords. Once the history is cleared, tapping
        // the box opens no drop-down at all.
        rows.getAdapter().getView(4, null, rows).findViewById(R.id.search_history_item_text).performClick();
        assertEquals(new ArrayList<String>(), history(search));
    }

    @Test
    public void aSubjectFindsTheCoursesTaughtInIt() throws Exception {
        Backend b = Backend.start();
        JSONObject t = b.user("13800000602", "secret6", "钢琴李老师");
        JSONObject piano = b.course(t, "钢琴考级辅导", 15000);
        piano.put("area", "310100");
        // Only this course has a subject entry and the other course has none, so the subject pick
        // is expected to find this course alone.
        piano.put("subjects", JSONArray.parseArray("[{\"class_type\":\"course_subject\",\"id\":1,\"subject_id\":171}]"));
        b.course(t, "钢琴之外的课", 15000).put("area", "310100");

        SearchActivity search = searchPage();
        GridView grid = search.findViewById(R.id.subject_gridView);
        // The subject grid fills from the backend, so the test waits until it has items.
        Await.until("the subjects", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The group is tapped by its text view id. Its subjects then show in the same grid, and
        // the subject is tapped by a different item view id.
        tap(grid, R.id.sbj_item_text, "艺术");
        tap(grid, R.id.sbj_item, "钢琴");
        // Picking a subject starts the result screen directly.
        SearchResultActivity result = Await.open(search, SearchResultActivity.class);
        ListView list = result.findViewById(R.id.course_listview);
        Await.until("the results", () -> !rows(list, R.id.textView_courses_item_title).isEmpty());
        assertEquals(Arrays.asList("钢琴考级辅导"), rows(list, R.id.textView_courses_item_title));
    }

    static List<String> titles(SearchResultActivity result) {
        return rows(result.findViewById(R.id.course_listview), R.id.textView_courses_item_title);
    }

    /** Picks a row of the drop-down that tapping this header opens, and waits for the new results. */
    static void pick(SearchResultActivity result, int header, String row, List<String> expected) {
        result.findViewById(header).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(pop.getContentView().findViewById(R.id.sort_item_list), R.id.content_txt, row);
        Await.until(expected.toString(), () -> titles(result).equals(expected));
    }

    @Test
    public void sortAreaAndFiltersNarrowTheResults() throws Exception {
        Backend b = Backend.start();
        JSONObject her = b.user("13800000603", "secret6", "书法赵老师");
        // Only this teacher is set as female, so the female-teacher filter can leave only her
        // course.
        her.put("gender", "female");
        JSONObject him = b.user("13800000604", "secret6", "书法钱老师");
        JSONObject a = b.course(her, "书法甲", 20000);
        a.put("area", "310104");
        // Course 甲 alone gets the mix the filters ask for: a teacher visit price, a female teacher
        // and the adult target.
        a.put("teacher_visit_price", 30000);
        a.put("lat", "31.1880");// 徐家汇, 其余两门在人民广场
        a.put("lon", "121.4365");
        a.put("target_customer", 32);// 成人
        b.course(him, "书法乙", 5000).put("area", "310101");
        JSONObject c = b.course(him, "书法丙", 10000);
        c.put("area", "310104");
        c.put("teacher_visit_price", 10000);

        // The result screen is built straight from an intent that carries the keyword and city, so
        // the search page is skipped.
        Intent search = new Intent().putExtra("search_keyword", "书法").putExtra("city_name", "上海市");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                search.setClassName("com.pribeza.appointcoursesystem", SearchResultActivity.class.getName())).setup().get();
        // Before any sort is picked, the order is newest first, which is the reverse of the order
        // of creation.
        Await.until("the newest first", () -> titles(result).equals(Arrays.asList("书法丙", "书法乙", "书法甲")));
        BDLocation fix = new BDLocation();// 定位在书法甲的授课地点
        fix.setCity("上海市");
        fix.setLatitude(31.1880);
        fix.setLongitude(121.4365);
        // The fix is set on LocationClient before the locater asks for a location, so the request
        // gets this fix.
        LocationClient.setFix(fix);
        try {
            LocaterSingle.getInstance().locationCurrent();
            // The comparison is by identity: the locater must hold this very fix object.
            Await.until("the fix", () -> LocaterSingle.getInstance().getCurrentLocation() == fix);
            pick(result, R.id.sel_sort_layout, "距离最近", Arrays.asList("书法甲", "书法丙", "书法乙"));
            // The course at the fix reads 0m. The other two share one spot, so both read the same
            // rounded distance.
            assertEquals(Arrays.asList("0m", "5.9km", "5.9km"), rows(result.findViewById(R.id.course_listview), R.id.courses_list_item_distance));
        } finally {
            // The fix and the locater's location are reset even when an assert fails, because both
            // are shared beyond this test and would change later distance sorts.
            LocationClient.setFix(null);
            LocaterSingle.getInstance().setCurrentLocation(null);
        }
        // Lowest price first: 5000, then 10000, then 20000.
        pick(result, R.id.sel_sort_layout, "价格最低", Arrays.asList("书法乙", "书法丙", "书法甲"));
        // The area pick keeps the two courses with area 310104 and keeps them in price order.
        pick(result, R.id.sel_area_layout, "徐汇区", Arrays.asList("书法丙", "书法甲"));

        result.findViewById(R.id.filtrate_condition_layout).performClick();
        View filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filters.findViewById(R.id.teacher_visit_txt).performClick();
        filters.findViewById(R.id.female_teacher_layout).performClick();
        // The adult target is picked in the suitable-crowd grid by its text, through PublishTest's
        // helper.
        PublishTest.clickItem(filters.findViewById(R.id.gridView_suitable_throng), "成人");
        filters.findViewById(R.id.ok_btn).performClick();
        Await.until("her course", () -> titles(result).equals(Arrays.asList("书法甲")));
    }

    @Test
    public void moreResultsLoadAfterThoseShown() throws Exception {
        Backend b = Backend.start();
        JSONObject t = b.user("13800000605", "secret6", "篆刻何老师");
        // Twelve courses with rising prices, from 1000 to 12000; a first page holds ten of them.
        for (int i = 1; i <= 12; i++) b.course(t, "篆刻" + i, 1000 * i).put("area", "310100");
        Intent search = new Intent().putExtra("search_keyword", "篆刻").putExtra("city_name", "上海市");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                search.setClassName("com.pribeza.appointcoursesystem", SearchResultActivity.class.getName())).setup().get();
        Await.until("a page", () -> titles(result).size() == 10);
        result.onLoadMore();// 上拉加载更多
        Await.until("the rest", () -> titles(result).size() == 12);
        // The list is newest first, so the second page holds the first two courses created, in
        // reverse.
        assertEquals(Arrays.asList("篆刻2", "篆刻1"), titles(result).subList(10, 12));
    }
}
