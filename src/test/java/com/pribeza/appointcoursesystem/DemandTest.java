/*
 * Drives the home page's demand tab in Robolectric against a local backend. One test seeds a
 * user's demands and checks the counters, the list order and the resolved filter. Another walks
 * the new-demand form from an empty submit to a posted demand. The form relies on shared
 * preferences in two ways: a search record seeded first gives the area picker its rows, and the
 * draft under "demandBean" survives leaving the form and is emptied once the post succeeds. The
 * last test seeds a full draft and empties it again in finally, so a later form does not open
 * prefilled.
 */
package com.pribeza.appointcoursesystem;

import static com.pribeza.appointcoursesystem.CourseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribeza.appointcoursesystem.activity.AreaActivity;
import com.pribeza.appointcoursesystem.activity.NewDemandActivity;
import com.pribeza.appointcoursesystem.activity.SpecializeActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.entity.LatLngInfo;
import com.pribeza.appointcoursesystem.entity.SpecializeBean;
import com.pribeza.appointcoursesystem.utils.BitSet64;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcrequirements;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;
import backend.Demands;

/** My demands, the fourth tab of the home page, and posting a new one. */
@RunWith(RobolectricTestRunner.class)
public class DemandTest {

    /**
     * Runs after every test so that screens one test opened are gone before the next one starts.
     */
    @After
    public void closeScreens() throws Exception {
        Await.closeScreens();
    }

    /** Logs in, then the home page's 找老师 tab. */
    static HomePageActivity demands(String phone) throws InterruptedException {
        HomePageActivity home = WalletTest.home(phone);
        home.findViewById(R.id.radio_demand).performClick();
        // Clicking the radio button only posts the fragment switch, so the main looper is run
        // before callers look up the tab's views.
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void myDemandsAreCountedAndFilteredByStatus() throws Exception {
        JSONObject me = WalletTest.user("13800006001");
        // One demand per status: "initial" counts toward the total only, while "resolved" counts
        // toward both the total and the solved counter, which gives the 2 and 1 asserted below.
        Demands.add(Backend.start(), me, "初三数学辅导", "initial");
        Demands.add(Backend.start(), me, "小学英语", "resolved");
        HomePageActivity home = demands("13800006001");
        ListView list = home.findViewById(R.id.meDemand_listView);
        // The list fills asynchronously from the backend, so the test polls until both rows are
        // there.
        Await.until("my demands", () -> WalletTest.rows(list) == 2);
        assertEquals("2", text(home, R.id.meDmand_all_txt));
        assertEquals("1", text(home, R.id.meDmand_solve_txt));
        // The demand added second is row 0, so the list shows later demands first.
        assertEquals("小学英语", WalletTest.text(list, 0, R.id.meDemand_txt));
        assertEquals("初三数学辅导", WalletTest.text(list, 1, R.id.meDemand_txt));

        // The resolved filter leaves only the "resolved" demand, 小学英语.
        home.findViewById(R.id.demand_resolve_layout).performClick();
        Await.until("the resolved ones", () -> WalletTest.rows(list) == 1);
        assertEquals("小学英语", WalletTest.text(list, 0, R.id.meDemand_txt));
    }

    /** Types into a field as a user does: it takes the focus (the one before loses it). */
    static void type(NewDemandActivity n, int id, String text) {
        EditText e = n.findViewById(id);
        e.requestFocus();
        e.setText(text);
    }

    @Test
    public void aDemandIsPostedOnceEveryFieldIsFilledAndItsDraftKeptUntilThen() throws Exception {
        WalletTest.user("13800006002");
        HomePageActivity home = demands("13800006002");
        // 之前搜索过的地点
        LatLngInfo here = new LatLngInfo();
        here.setDefault_area("当前位置");
        // Stores two earlier searched places, current position first, as a JSON list. The area
        // page later lists them, and row 1 is the one whose area text is "中关村_北京市", which the form
        // shows as "中关村".
        SharedPreManager.getInstance(home).setSharedPreferencesEntity("searchrecord", "searchrecord", JSON.toJSONString(
                Arrays.asList(here, new LatLngInfo("北京市", "海淀区", "中关村_北京市", 39.98, 116.31))));

        home.findViewById(R.id.meDemand_add_Imag).performClick();
        NewDemandActivity n = Await.open(home, NewDemandActivity.class);
        // With nothing filled in, the first check to fail is the missing title.
        n.findViewById(R.id.DemBtn).performClick();
        assertEquals("请填写需求名..", ShadowToast.getTextOfLatestToast());
        type(n, R.id.DemaName, "高一物理辅导");
        // Back with only a title typed closes the form, and the title is kept as a draft for the
        // next time the form opens.
        n.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(n.isFinishing());

        home.findViewById(R.id.meDemand_add_Imag).performClick();
        n = Await.open(home, NewDemandActivity.class);
        assertEquals("高一物理辅导", text(n, R.id.DemaName));
        type(n, R.id.DemCondition, "高一, 物理七十分");
        type(n, R.id.DemCoach, "期末九十分");
        // A price of 0 is typed on purpose so the first full submit below is refused for its
        // price.
        type(n, R.id.DemCost, "0");
        type(n, R.id.DemExplain, "周末上课");

        n.findViewById(R.id.selSbj).performClick();
        SpecializeActivity s = Await.open(n, SpecializeActivity.class);
        GridView subjects = s.findViewById(R.id.subject_gridView);
        // 语言 is tapped before 英语, and each name is awaited first because the grid's adapter is
        // filled asynchronously and its items can change after a tap; the form ends up showing
        // only the last pick.
        for (String name : new String[]{"语言", "英语"}) {
            Await.until(name, () -> subjects.getAdapter() != null && position(subjects, name) >= 0);
            int p = position(subjects, name);
            subjects.performItemClick(subjects.getAdapter().getView(p, null, subjects), p, p);
        }
        WalletTest.back(s, n);
        assertEquals("英语", text(n, R.id.DemSBJ));

        n.findViewById(R.id.stu_num_layout).performClick();
        // Accepting the wheel's initial value gives "一对一".
        WalletTest.tapWheel();
        assertEquals("一对一", text(n, R.id.DemStuNum));

        n.findViewById(R.id.areaSel).performClick();
        AreaActivity a = Await.open(n, AreaActivity.class);
        WalletTest.tapRow(a.findViewById(R.id.area_listView), 1);
        WalletTest.back(a, n);
        assertEquals("中关村", text(n, R.id.DemProvince));

        GridView times = n.findViewById(R.id.Dem_gridView);
        // Running the looper lets the time grid lay out its cells, because getChildAt returns only
        // views that already exist.
        ShadowLooper.idleMainLooper();
        times.performItemClick(times.getChildAt(9), 9, 9);// 周三下午

        n.findViewById(R.id.DemBtn).performClick();
        // Every other field is valid now, so the price of 0 is the only reason left for the
        // refusal.
        assertEquals("课时收费不合理..", ShadowToast.getTextOfLatestToast());
        type(n, R.id.DemCost, "80");
        n.findViewById(R.id.DemBtn).performClick();
        // The post waits for a confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ask_dialog_confirm_layout).performClick();
        Await.until("the demand posted", n::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // A successful post empties the saved draft.
        assertEquals("", SharedPreManager.getInstance(n).getSharedPreferencesEntity("demandBean", "demandBean"));

        WalletTest.back(n, home);
        ListView list = home.findViewById(R.id.meDemand_listView);
        Await.until("the new demand in my list", () -> WalletTest.rows(list) == 1);
        assertEquals("高一物理辅导", WalletTest.text(list, 0, R.id.meDemand_txt));
        // The list's positions count header views first, so adding the header count gives the
        // first demand.
        int plan = ((xxcrequirements) list.getItemAtPosition(list.getHeaderViewsCount())).getCourse_plan();
        // Tapping grid cell 9 must have set bit 9 of the course_plan integer that was sent.
        assertTrue(xxcrequirements.check_selected_lesson_time_flags(new BitSet64(plan), 9));
    }

    /** 草稿里别的都填了, 课时收费点进去又留空: 不按 0 元提交 */
    @Test
    public void aPriceLeftEmptyIsNotPostedAsZero() throws Exception {
        WalletTest.user("13800006003");
        HomePageActivity home = demands("13800006003");
        // Every field except the price is set, with course_plan 1 meaning only bit 0, a single
        // time slot.
        xxcrequirements draft = new xxcrequirements();
        draft.setTitle("高一物理辅导");
        draft.setSubject_name("英语");
        draft.setOwner_intro("高一, 物理七十分");
        draft.setOwner_forward("期末九十分");
        draft.setCourse_classmate_type("one2one");
        draft.setCourse_address("中关村");
        draft.setCourse_plan(1);
        draft.setOthers("周末上课");
        SharedPreManager.getInstance(home).setSharedPreferencesEntity("demandBean", "demandBean", JSON.toJSONString(draft));

        try {
            home.findViewById(R.id.meDemand_add_Imag).performClick();
            NewDemandActivity n = Await.open(home, NewDemandActivity.class);
            // Emptying the price field must give the same refusal as a price of 0, rather than
            // posting 0.
            type(n, R.id.DemCost, "");
            n.findViewById(R.id.DemBtn).performClick();
            assertEquals("课时收费不合理..", ShadowToast.getTextOfLatestToast());
        } finally {
            // The draft is emptied even when an assertion fails, so no later test opens the form
            // with it.
            SharedPreManager.getInstance(home).setSharedPreferencesEntity("demandBean", "demandBean", "");
        }
    }

    /**
     * Scans the grid's adapter from the start and returns the first index whose SpecializeBean
     * name matches, or -1 when there is none; the wait above uses -1 to mean "not loaded yet".
     */
    static int position(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((SpecializeBean) grid.getAdapter().getItem(i)).name)) {
                return i;
            }
        }
        return -1;
    }
}
