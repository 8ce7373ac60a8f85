package com.pribeza.appointcoursesystem;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribeza.appointcoursesystem.activity.LoginActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.activity.recomend.RecomendAchievedActivity;
import com.pribeza.appointcoursesystem.activity.recomend.RecomendExplainActivity;
import com.pribeza.appointcoursesystem.activity.recomend.RecomendGradeExplainActivity;
import com.pribeza.appointcoursesystem.activity.recomend.RecomendManActivity;
import com.pribeza.appointcoursesystem.activity.recomend.UseRecommendActivity;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import backend.Backend;

/** The recommendation programme, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    /**
     * Hands the screens opened by a test to Await.closeScreens after each test, so one test's
     * activities are not left over for the next.
     */
    @After
    public void closeScreens() throws Exception {
        Await.closeScreens();
    }

    /** Logs in on the login screen and opens the Me tab of the home page. */
    static HomePageActivity meTab(String phone, String pwd) throws InterruptedException {
        // setup() takes the login activity through create, start and resume, so its views exist
        // before the phone and password are typed into them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.numTxt)).setText(phone);
        ((EditText) login.findViewById(R.id.pwdTxt)).setText(pwd);
        Thread.sleep(800);// 连击保护之后
        login.findViewById(R.id.head_right_layout).performClick();
        // The tap on the header button starts the home page; Await.open returns that started
        // HomePageActivity as a live activity.
        HomePageActivity home = Await.open(login, HomePageActivity.class);
        home.findViewById(R.id.radio_selfinfo).performClick();
        // The Me tab's content appears only after the radio tap has been handled, so the method
        // returns once its notification row exists.
        Await.until("the Me tab", () -> home.findViewById(R.id.self_noti_layout) != null);
        return home;
    }

    /** Another user's phone: signs in with its own session, makes one call and gives the answer. */
    static JSONObject call(String phone, String pwd, String method, String path, String body) throws IOException {
        // Signs in as this phone with form-encoded fields and keeps only the Set-Cookie header;
        // this session is separate from the one the app under test holds.
        String cookie = http("POST", "/users/sign_in.json", "phone_num=" + phone + "&password=" + pwd, null)
                .getHeaderField("Set-Cookie");
        // Reads the whole answer as UTF-8 and parses it as a fastjson object, so the endpoint must
        // answer with a JSON object.
        return JSON.parseObject(new String(http(method, path, body, cookie).getInputStream().readAllBytes(), UTF_8));
    }

    /**
     * Opens a connection to the local backend; a null cookie sends no Cookie header and a null
     * body sends no request body.
     */
    private static HttpURLConnection http(String method, String path, String body, String cookie) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.PORT + path).openConnection();
        c.setRequestMethod(method);
        // Only the part before the first ';' is sent, because Set-Cookie carries attributes such
        // as the path after the name=value pair.
        if (cookie != null) c.setRequestProperty("Cookie", cookie.split(";")[0]);
        if (body != null) {
            // doOutput must be set before getOutputStream, or HttpURLConnection refuses to open
            // the stream for writing.
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(UTF_8));
        }
        // getResponseCode sends the request and reads the status, so callers can read headers or
        // the body at once.
        c.getResponseCode();
        return c;
    }

    /** Taps a view of the activity and opens the screen it starts. */
    static <T extends Activity> T open(Activity from, int view, Class<T> cls) {
        // The view is clicked on the given activity, and Await.open then gives back the activity
        // of class cls that the click started.
        from.findViewById(view).performClick();
        return Await.open(from, cls);
    }

    @Test
    public void achievementsShowMyCodeCountAndLevelAndThePeopleIRecommended() throws Exception {
        // Backend.user gives back the backend's JSON for the new user; its my_code is the code
        // other users enter.
        JSONObject me = Backend.start().user("13800005801", "secret1", "推荐达人");
        String[] names = {"一号", "二号", "三号"};
        // Each of the three other users enters the first user's code through a session of their
        // own, which brings the first user's count to 3.
        for (int i = 0; i < 3; i++) {
            Backend.start().user("1380000581" + i, "secret1", names[i]);
            call("1380000581" + i, "secret1", "POST", "/users/add_recommend_code.json", "recommend_code=" + me.getString("my_code"));
        }
        RecomendAchievedActivity achieved = open(meTab("13800005801", "secret1"), R.id.self_recommend_layout, RecomendAchievedActivity.class);
        // The achievements content sits in a fragment, so its views exist only after a wait.
        Await.until("the fragment", () -> achieved.findViewById(R.id.recomend_code) != null);
        assertEquals(me.getString("my_code"), ((TextView) achieved.findViewById(R.id.recomend_code)).getText().toString());
        assertEquals("3", ((TextView) achieved.findViewById(R.id.recomend_people_num)).getText().toString());
        assertEquals("2", ((TextView) achieved.findViewById(R.id.recomend_level_num)).getText().toString());// 3人: 二级
        // The trophy is checked by the drawable resource it was created from, which Robolectric's
        // shadow records.
        assertEquals(R.drawable.img_jiangbei_red_220x220,
                shadowOf(((ImageView) achieved.findViewById(R.id.achieved_level_icon)).getDrawable()).getCreatedFromResId());

        // The people I recommended, grouped by the day, newest first, phone numbers masked
        RecomendManActivity man = open(achieved, R.id.recomend_people_layout, RecomendManActivity.class);
        // The title carries the number of recommended people, here 3.
        assertEquals("我的推荐的人（3人）", ((TextView) man.findViewById(R.id.head_title)).getText().toString());
        ListView list = man.findViewById(R.id.recomend_man_listview);
        Await.until("the list", () -> list.getAdapter() != null);
        ListAdapter days = list.getAdapter();
        // Header and footer rows are taken out of the adapter count. All three recommendations
        // were made during this test, so the list expects a single day row.
        assertEquals(1, days.getCount() - ((ListView) list).getHeaderViewsCount() - list.getFooterViewsCount());
        // The view at the header count is the first real day row; inside it, a nested list holds
        // the people of that day.
        View day = days.getView(list.getHeaderViewsCount(), null, list);
        ListView people = day.findViewById(R.id.recomend_man_item_list);
        assertEquals(3, people.getAdapter().getCount());
        View first = people.getAdapter().getView(0, null, people);
        // The user who entered the code last comes first, because the list is newest first. The
        // middle four digits of the phone are masked, so 13800005812 shows as 138****5812.
        assertEquals("三号", ((TextView) first.findViewById(R.id.recomend_user_name)).getText().toString());
        assertEquals("138****5812", ((TextView) first.findViewById(R.id.recomend_phone_num)).getText().toString());
        // offset counts the people held: no fourth one
        man.onLoadMore();
        // Loading more finds nobody, and the screen reports this with the no-more-data toast.
        Await.until("the end of the list", () -> ShadowToast.showedToast("没有更多数据了"));
        // 三号 renames himself elsewhere: pull-to-refresh shows the rows as the backend lists them
        call("13800005812", "secret1", "POST", "/users/editself.json", "nickname=三号改名&gender=man");
        // onRefresh reloads from the start. The check fetches the day row anew from the adapter
        // each time, so the nested list it reads reflects the reloaded data, with the new name.
        man.onRefresh();
        Await.until("the new name", () -> SearchTest.rows((ListView) days.getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.recomend_man_item_list), R.id.recomend_user_name).equals(Arrays.asList("三号改名", "二号", "一号")));
    }

    @Test
    public void enterMyRecommendersCodeOnceAndSeeItReadOnly() throws Exception {
        JSONObject recommender = Backend.start().user("13800006001", "secret1", "老张");
        JSONObject me = Backend.start().user("13800006002", "secret1", "小王");
        RecomendAchievedActivity achieved = open(meTab("13800006002", "secret1"), R.id.self_recommend_layout, RecomendAchievedActivity.class);
        // The achievements content is a fragment again, so the row is waited for before it is
        // tapped.
        Await.until("the fragment", () -> achieved.findViewById(R.id.recomend_code_use_layout) != null);
        achieved.findViewById(R.id.recomend_code_use_layout).performClick();
        // Await.started gives back the intent the tap fired without running it. The test builds
        // UseRecommendActivity from that intent, so the same intent can later carry the result
        // back.
        Intent next = Await.started(achieved);
        UseRecommendActivity use = Robolectric.buildActivity(UseRecommendActivity.class, next).setup().get();
        // No code has been used yet, so the edit area is showing.
        assertEquals(View.VISIBLE, use.findViewById(R.id.use_recommend_edit_layout).getVisibility());
        EditText code = use.findViewById(R.id.use_recommend_edite);
        // Each pair holds a code that must be refused and the toast it must bring up: the user's
        // own code, and a code the backend reports as not existing.
        String[][] refused = {{me.getString("my_code"), "不能使用自己的推荐码"}, {"999999", "推荐码不存在"}};
        for (String[] r : refused) {
            code.setText(r[0]);
            use.findViewById(R.id.use_recommend_affirm).performClick();
            Await.until(r[1], () -> ShadowToast.showedToast(r[1]));
        }
        code.setText(recommender.getString("my_code"));
        use.findViewById(R.id.use_recommend_affirm).performClick();
        // A code that is taken swaps the edit area for the finish layout.
        Await.until("the code taken", () -> use.findViewById(R.id.use_recommend_finish_layout).getVisibility() == View.VISIBLE);
        // me and recommender are the backend's live JSON objects, so these asserts see the
        // backend's changes without fetching the users again.
        assertEquals(recommender.getString("my_code"), me.getString("recommend_code"));
        assertEquals(1, recommender.getIntValue("recommend_count"));
        assertEquals(1, recommender.getIntValue("recommend_level"));
        // A second use of a code through a separate session is refused, and error_desc says a code
        // was already used.
        assertEquals("您已使用过推荐码", call("13800006002", "secret1", "POST", "/users/add_recommend_code.json",
                "recommend_code=" + recommender.getString("my_code")).getString("error_desc"));

        // back with result 1: the user is read again, and the screen then shows the code read-only
        use.onBackClick(null);
        // onBackClick finishes the screen with its result code, and the shadow delivers that code
        // to the achievements screen as the answer to the intent.
        shadowOf(achieved).receiveResult(next, shadowOf(use).getResultCode(), null);
        // The screen reloads the user into xxcDataManager, so the held user's recommend code
        // becomes the recommender's code.
        Await.until("the user read again", () -> recommender.getString("my_code").equals(
                xxcDataManager.GetInstance().getUserInfo().getRecommend_code()));
        achieved.findViewById(R.id.recomend_code_use_layout).performClick();
        // Opening the screen again now shows the code read-only: the edit area is gone and the
        // code is in the finish text.
        UseRecommendActivity again = Robolectric.buildActivity(UseRecommendActivity.class, Await.started(achieved)).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.use_recommend_edit_layout).getVisibility());
        assertEquals(recommender.getString("my_code"), ((TextView) again.findViewById(R.id.use_recommend_finish_text)).getText().toString());
    }

    @Test
    public void rulesAndLevelTable() throws Exception {
        Backend.start().user("13800006101", "secret1", "看规则");
        RecomendAchievedActivity achieved = open(meTab("13800006101", "secret1"), R.id.self_recommend_layout, RecomendAchievedActivity.class);
        // The rules row belongs to the fragment, so it is waited for before it is tapped.
        Await.until("the fragment", () -> achieved.findViewById(R.id.recomend_code_function) != null);
        RecomendExplainActivity rules = open(achieved, R.id.recomend_code_function, RecomendExplainActivity.class);
        assertEquals("推荐说明", ((TextView) rules.findViewById(R.id.head_title)).getText().toString());
        // The level table opens from the achievements screen as well, not from the rules screen.
        RecomendGradeExplainActivity levels = open(achieved, R.id.recomend_Level_layout, RecomendGradeExplainActivity.class);
        assertEquals("七级达人：成功推荐100人", ((TextView) levels.findViewById(R.id.recomend_grade_seven)).getText().toString());
        // Only the first level row's prefix is checked, while the seventh row is compared in full.
        assertTrue(((TextView) levels.findViewById(R.id.recomend_grade_one)).getText().toString().startsWith("一级达人"));
    }
}
