/*
 * Tests teacher and organisation profile pages and the follow feature against a local backend. The
 * user JSON objects returned by the backend are read and changed directly as live server state,
 * for example fans_count after a follow. The show helper keeps one page in front: it pauses and
 * stops the previous page before building the next one, and leave stops the last page after each
 * test. The follow test switches between logged out, the student, and the teacher viewing fans,
 * and opens every page through show so only the page in front is running.
 */
package com.pribeza.appointcoursesystem;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.pribeza.appointcoursesystem.activity.CourseDetailsActivity;
import com.pribeza.appointcoursesystem.activity.FollowActivity;
import com.pribeza.appointcoursesystem.activity.TeacherInfoActivity;
import com.pribeza.appointcoursesystem.activity.fragment.FollowFragment;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;

import org.junit.After;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;

/** A teacher's or organisation's profile and courses; follow, unfollow, my follows and fans. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    /**
     * Runs after every test so that screens one test opened are gone before the next one starts.
     */
    @After
    public void closeScreens() throws Exception {
        Await.closeScreens();
    }

    /** The page in front; a page the user leaves stops, as on a device (it then hears no bus messages). */
    private ActivityController<?> front;

    <T extends Activity> T show(Class<T> cls, Intent extras) {
        if (front != null) front.pause().stop();
        // Setting the component on the intent lets show accept both fresh intents and ones another
        // page fired (from Await.started), and setup takes the page through create, start and
        // resume.
        ActivityController<T> c = Robolectric.buildActivity(cls, extras.setClassName(CourseTest.PKG, cls.getName())).setup();
        front = c;
        return c.get();
    }

    @After
    public void leave() {
        // Stops the last page shown, which no later show call would stop.
        if (front != null) front.pause().stop();
    }

    TeacherInfoActivity profile(JSONObject user) {
        TeacherInfoActivity page = show(TeacherInfoActivity.class, new Intent().putExtra("teacher_id", user.getIntValue("id")));
        // The profile loads asynchronously; the title matching the user's nickname marks the load
        // as finished.
        Await.until("the profile", () -> user.getString("nickname").equals(CourseTest.text(page, R.id.head_title)));
        return page;
    }

    @Test
    public void aProfileShowsTheTeacherOrOrganisationAndTheirCourses() throws Exception {
        Backend b = Backend.start();
        JSONObject t = b.user("13800000631", "secret6", "朱老师");
        t.put("express_score", "4.5");
        // identity_obj with class_type "teacher" supplies the years, shown as "8年".
        t.put("identity_obj", JSONObject.parseObject("{\"class_type\":\"teacher\",\"id\":63101,\"years\":\"8\","
                + "\"academic_display\":\"本科\",\"academic_school\":\"\",\"academic_major\":\"\"}"));
        JSONObject first = CourseTest.course(b, t, "素描基础");
        CourseTest.course(b, t, "色彩进阶");
        // A draft course must not reach the profile, which is why only two titles are expected
        // below.
        b.course(t, "还在草稿的课", 1000).put("submit_status", "draft");

        CourseDetailsActivity details = CourseTest.details(first);
        details.findViewById(R.id.course_details_avatar).performClick();
        // The avatar tap fires an intent, which is opened here as the front page.
        TeacherInfoActivity page = show(TeacherInfoActivity.class, Await.started(details));
        Await.until("the profile", () -> "朱老师".equals(CourseTest.text(page, R.id.head_title)));
        assertEquals("4.5", CourseTest.text(page, R.id.teacher_info_articulate_count));
        assertEquals("8年", CourseTest.text(page, R.id.teacher_info_intro_teachage));
        page.findViewById(R.id.teacher_info_course_head_layout).performClick();
        ListView courses = page.findViewById(R.id.teacher_info_courses_listview);
        // The two submitted courses are listed newest first, so 色彩进阶, added second, comes first.
        Await.until("the courses", () -> SearchTest.rows(courses, R.id.textView_courses_item_title)
                .equals(Arrays.asList("色彩进阶", "素描基础")));
        SearchTest.tap(courses, R.id.textView_courses_item_title, "素描基础");
        assertEquals(CourseDetailsActivity.class.getName(), Await.started(page).getComponent().getClassName());

        JSONObject o = b.user("13800000632", "secret6", "秦学堂");
        // what_identity "organization" together with full_name makes the page show the
        // organisation's name in the institution field.
        o.put("what_identity", "organization");
        o.put("identity_obj", JSONObject.parseObject("{\"class_type\":\"organization\",\"id\":63201,\"full_name\":\"秦氏艺术培训学校\"}"));
        assertEquals("秦氏艺术培训学校", CourseTest.text(profile(o), R.id.institution_name));
    }

    @Test
    public void aStudentFollowsATeacherWhoSeesTheFanAndThenUnfollows() throws Exception {
        Backend b = Backend.start();
        JSONObject t = b.user("13800000633", "secret6", "尤老师");
        JSONObject s = b.user("13800000634", "secret6", "小许");
        // With nobody logged in, the follow tap is refused with a toast.
        xxcDataManager.GetInstance().set_is_Login(false);
        TeacherInfoActivity page = profile(t);
        page.findViewById(R.id.teaching_attention_layout).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        CourseTest.logIn(page, s, "secret6");
        // The profile is opened again after logging in so that it loads in the logged-in state,
        // where the button reads "关注".
        page = profile(t);
        assertEquals("关注", CourseTest.text(page, R.id.teaching_attention_text));
        page.findViewById(R.id.teaching_attention_layout).performClick();
        OrderTest.confirmAsk();
        TeacherInfoActivity followed = page;
        Await.until("the follow", () -> "已关注".equals(CourseTest.text(followed, R.id.teaching_attention_text)));
        // A follow raises the teacher's fans_count and the student's follow_count, each by 1.
        assertEquals(1, t.getIntValue("fans_count"));
        assertEquals(1, s.getIntValue("follow_count"));

        // 资料没加载成功(没有这个用户)时点关注: 什么也不做
        TeacherInfoActivity missing = show(TeacherInfoActivity.class, new Intent().putExtra("teacher_id", 999999));
        Await.until("the failed load", () -> true);
        // No assertion follows: the tap only has to complete without throwing while the profile is
        // missing.
        missing.findViewById(R.id.teaching_attention_layout).performClick();

        CourseTest.logIn(page, t, "secret6");
        // param_string_type 1 opens the fans list, and 0 (used below) opens the user's own
        // follows.
        show(FollowActivity.class, new Intent().putExtra("param_string_type", 1));
        // 旋转屏幕: 页面重建后仍是粉丝列表
        FollowActivity fans = (FollowActivity) front.recreate().get();
        ListView fanList = fans.findViewById(R.id.attention_teacher_listview);
        Await.until("the fan", () -> SearchTest.rows(fanList, R.id.attention_teacher_name).equals(Arrays.asList("小许")));

        CourseTest.logIn(fans, s, "secret6");
        FollowActivity mine = show(FollowActivity.class, new Intent().putExtra("param_string_type", 0));
        ListView list = mine.findViewById(R.id.attention_teacher_listview);
        Await.until("my follow", () -> SearchTest.rows(list, R.id.attention_teacher_name).equals(Arrays.asList("尤老师")));
        // The unfollow button is tapped on a row built by the adapter and then confirmed in the
        // dialog.
        list.getAdapter().getView(1, null, list).findViewById(R.id.attention_teacher_state_canle).performClick();
        OrderTest.confirmAsk();
        Await.until("the empty list", () -> mine.findViewById(R.id.activity_attention_teacher_null_init).getVisibility() == View.VISIBLE);
        assertEquals(0, t.getIntValue("fans_count"));

        // 在别处取消了一个关注, 下拉刷新后列表里不再有他
        JSONObject t2 = b.user("13800000635", "secret6", "吕老师");
        // These calls follow the two teachers through the API as the logged-in student, without
        // using the page, so only a refresh can show them.
        PublishTest.call("POST", String.format(HttpUtil.POST_FOLLOW_USER, t.getIntValue("id")), new RequestParams());
        PublishTest.call("POST", String.format(HttpUtil.POST_FOLLOW_USER, t2.getIntValue("id")), new RequestParams());
        FollowFragment follows = (FollowFragment) mine.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        follows.onRefresh();
        // After the refresh, 吕老师, followed last, is listed first.
        Await.until("two follows", () -> SearchTest.rows(list, R.id.attention_teacher_name).equals(Arrays.asList("吕老师", "尤老师")));
        PublishTest.call("DELETE", String.format(HttpUtil.DELETE_CANCEL_FOLLOW_ME_LIST, t.getIntValue("id")), new RequestParams());
        follows.onRefresh();
        Await.until("the follow gone", () -> SearchTest.rows(list, R.id.attention_teacher_name).equals(Arrays.asList("吕老师")));
    }
}
