/*
 * Checks the course details page and the screens it leads to: search results, photos, map,
 * sharing, reviews, writing a review, and bookmarks with the favourites list. Each test starts a
 * fresh Backend and builds courses with course(), which adds a Shanghai area and a two-photo album
 * to the record from Backend.course. details() opens the page the way a search result does and
 * waits until the course has arrived. The tests then drive clicks and touches, follow started
 * activities with Await, and compare the screens against counters in the same course JSON the
 * Backend updates. Several steps check the app's state just before the server answers, such as a
 * quick change of review kind or a review the server rejects.
 */
package com.pribeza.appointcoursesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.loopj.android.http.RequestParams;
import com.pribeza.appointcoursesystem.activity.CourseCommentActivity;
import com.pribeza.appointcoursesystem.activity.CourseDetailsActivity;
import com.pribeza.appointcoursesystem.activity.CourseImageActivity;
import com.pribeza.appointcoursesystem.activity.CourseMapActivity;
import com.pribeza.appointcoursesystem.activity.EvaluateActivity;
import com.pribeza.appointcoursesystem.activity.FavoriteActivity;
import com.pribeza.appointcoursesystem.activity.NullDataActivity;
import com.pribeza.appointcoursesystem.activity.fragment.FavoriteFragment;
import com.pribeza.appointcoursesystem.activity.search.SearchResultActivity;
import com.pribeza.appointcoursesystem.common.LoginRequestUtil;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.sharesdk.framework.Platform;

import backend.Backend;

/** A course's details, photos, map, reviews, bookmark, share and my favourites. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * Runs after every test so screens left open stop listening to the app's message bus before
     * the next test.
     */
    @After
    public void closeScreens() throws Exception {
        Await.closeScreens();
    }

    /**
     * setClassName needs the package as well as the class, and it gives the intent a component,
     * which Await.open and the screens compare against.
     */
    static final String PKG = "com.pribeza.appointcoursesystem";

    /** Logs this user in through the app's own login call. */
    static void logIn(Activity from, JSONObject user, String pwd) {
        // The phone number is read from the user JSON the Backend created, so any seeded user can
        // log in.
        LoginRequestUtil.getInstance(from, 0).login_user_HTTP(
                user.getJSONObject("account_phone").getString("national_number"), pwd, null);
        // Waiting until the stored user's id matches keeps a login left from an earlier test from
        // ending the wait.
        Await.until("the login", () -> xxcDataManager.GetInstance().getUserInfo() != null
                && xxcDataManager.GetInstance().getUserInfo().getId() == user.getIntValue("id"));
    }

    /** A published course in Shanghai with two photos. */
    static JSONObject course(Backend b, JSONObject teacher, String title) {
        // The price of 15000 is in hundredths and shows as "150" on the details page.
        JSONObject c = b.course(teacher, title, 15000);
        c.put("area", "310100");
        JSONObject album = c.getJSONObject("album_obj");
        // Photo ids are built from the course id, so they stay unique across courses: for course
        // id 3 they are 31 and 32. Both files come from the same local host the course URLs use.
        album.put("photos", JSONArray.parseArray("[{\"class_type\":\"photo\",\"id\":" + (c.getIntValue("id") * 10 + 1)
                + ",\"url\":\"http://127.0.0.1:8765/files/a.jpg\"},{\"class_type\":\"photo\",\"id\":"
                + (c.getIntValue("id") * 10 + 2) + ",\"url\":\"http://127.0.0.1:8765/files/b.jpg\"}]"));
        // display_order lists the two ids, "31,32" in that example, so the first photo is shown
        // first and is the one that gets shared.
        album.put("display_order", (c.getIntValue("id") * 10 + 1) + "," + (c.getIntValue("id") * 10 + 2));
        // The same JSON object is returned, and the tests later read comment_count and
        // bookmark_count from it to see what the Backend changed.
        return c;
    }

    /** The details page as a search result opens it, once the course has arrived. */
    static CourseDetailsActivity details(JSONObject c) {
        Intent open = new Intent().setClassName(PKG, CourseDetailsActivity.class.getName())
                .putExtra("course_id", c.getIntValue("id")).putExtra("open_type", 1);
        // setup() runs create, start and resume, so the course request is already sent before the
        // wait begins.
        CourseDetailsActivity page = Robolectric.buildActivity(CourseDetailsActivity.class, open).setup().get();
        TextView title = page.findViewById(R.id.course_details_title);
        // The title only changes once the course response has been parsed, so callers get a page
        // whose fields are filled in.
        Await.until("the course", () -> c.getString("title").equals(title.getText().toString()));
        return page;
    }

    static String text(Activity a, int id) {
        // This throws ClassCastException if the view is not a TextView, and NullPointerException
        // if the id is not found in the activity's layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aResultOpensTheCourseAndAMissingCourseTheEmptyPage() throws Exception {
        Backend b = Backend.start();
        JSONObject t = b.user("13800000611", "secret6", "油画孙老师");
        course(b, t, "油画写生课");
        // Searching needs both a keyword and a city name, and the course's area puts it in that
        // city.
        Intent search = new Intent().setClassName(PKG, SearchResultActivity.class.getName())
                .putExtra("search_keyword", "油画写生").putExtra("city_name", "上海市");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        ListView list = result.findViewById(R.id.course_listview);
        // The wait ends once the result list has any titles, after which the course row can be
        // tapped.
        Await.until("the result", () -> !SearchTest.titles(result).isEmpty());
        SearchTest.tap(list, R.id.textView_courses_item_title, "油画写生课");
        CourseDetailsActivity page = Await.open(result, CourseDetailsActivity.class);
        Await.until("the course", () -> text(page, R.id.course_details_title).equals("油画写生课"));
        // A price of 15000 in hundredths is shown as "150".
        assertEquals("150", text(page, R.id.course_details_price));
        assertEquals("油画孙老师", text(page, R.id.course_details_teachername));
        assertEquals("人民广场附近", text(page, R.id.course_adress_content));

        // No course with this id exists in the Backend, so the page sends the user to the
        // empty-data screen.
        Intent gone = new Intent().setClassName(PKG, CourseDetailsActivity.class.getName()).putExtra("course_id", 999999);
        CourseDetailsActivity missing = Robolectric.buildActivity(CourseDetailsActivity.class, gone).setup().get();
        NullDataActivity empty = Await.open(missing, NullDataActivity.class);
        assertEquals("数据不存在", text(empty, R.id.head_title));
        // The details page finishes itself once it has sent the user away.
        assertTrue(missing.isFinishing());
    }

    @Test
    public void aTapOnThePhotosShowsThemFullScreen() throws Exception {
        Backend b = Backend.start();
        CourseDetailsActivity page = details(course(b, b.user("13800000612", "secret6", "周老师"), "摄影入门"));
        // The counter "1/2" means the first of the album's two photos is shown.
        assertEquals("1/2", text(page, R.id.course_viewPager_text));
        View pager = page.findViewById(R.id.course_viewPager);
        // A down and an up 50 ms apart with only 1 px of movement count as a tap, not a swipe.
        // This makes the pager open the full-screen photos.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 101, 100, 0));
        CourseImageActivity photos = Await.open(page, CourseImageActivity.class);
        // The full-screen viewer starts on the same first photo.
        assertEquals("1/2", text(photos, R.id.course_image_pagenum));
    }

    @Test
    public void theAddressShowsThePlaceOnTheMap() throws Exception {
        Backend b = Backend.start();
        CourseDetailsActivity page = details(course(b, b.user("13800000613", "secret6", "吴老师"), "城市速写"));
        page.findViewById(R.id.course_details_address_layout).performClick();
        CourseMapActivity map = Await.open(page, CourseMapActivity.class);
        MapView view = map.findViewById(R.id.fragmet_course_mapview);
        // The map must centre on the course's coordinates. The 1e-9 tolerance means the exact
        // values are required.
        assertEquals(31.2304, view.getMap().getTarget().latitude, 1e-9);
        assertEquals(121.4737, view.getMap().getTarget().longitude, 1e-9);
    }

    @Test
    public void aCourseIsSharedWithItsLinkAndFirstPhotoButNotWithoutPhotos() throws Exception {
        Backend b = Backend.start();
        JSONObject t = b.user("13800000614", "secret6", "郑老师");
        JSONObject c = course(b, t, "陶艺体验");
        CourseDetailsActivity page = details(c);
        page.findViewById(R.id.head_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // Choosing a target in the share dialog sends the share at once. Platform.lastShared keeps
        // the parameters that were sent.
        share.findViewById(R.id.share_Wechat_Image).performClick();
        // The shared link is the course's JSON URL on the local Backend, and the image is the
        // first photo in display_order.
        assertEquals("http://127.0.0.1:8765/courses/" + c.getIntValue("id") + ".json", Platform.lastShared().get("url"));
        assertEquals("http://127.0.0.1:8765/files/a.jpg", Platform.lastShared().get("imageUrl"));

        // This course comes straight from Backend.course, so it has no album photos.
        JSONObject bare = b.course(t, "没有照片的课", 15000);
        details(bare).findViewById(R.id.head_share).performClick();
        // Without photos the share is refused with a toast, and no dialog is opened.
        assertEquals("无课程图片不能分享！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReviewsShowByKind() throws Exception {
        Backend b = Backend.start();
        JSONObject c = course(b, b.user("13800000615", "secret6", "冯老师"), "街舞基础");
        // Two reviews are added with scores 5 and 1, one for each outer kind.
        b.comment(b.user("13800000616", "secret6", "小陈"), c, "老师讲得非常清楚，动作分解得很细致，推荐大家来学！", 5);
        b.comment(b.user("13800000617", "secret6", "小褚"), c, "上课经常迟到，内容也比较散，感觉收获不大，不太推荐。", 1);
        CourseDetailsActivity page = details(c);
        // The count line on the details page reflects the two reviews stored on the course.
        assertEquals("已有2条评论", text(page, R.id.course_evaluate_num));
        page.findViewById(R.id.evaluate_details).performClick();
        CourseCommentActivity reviews = Await.open(page, CourseCommentActivity.class);
        ListView list = reviews.findViewById(R.id.course_comment_list);
        // Both names must arrive, in this order, before the kind tabs are checked.
        Await.until("both reviews", () -> SearchTest.rows(list, R.id.details_evaluate_name).equals(Arrays.asList("小褚", "小陈")));
        assertEquals("好评（1）", text(reviews, R.id.good_comment_txt));
        // The average score is (5 + 1) / 2 = 3.0.
        assertEquals("3.0", text(reviews, R.id.course_score_txt));

        reviews.findViewById(R.id.good_comment_txt).performClick();
        // Good shows only the score-5 review, medium shows none, and bad shows only the score-1
        // review. Each tab click sends a new request, and the test waits for its rows.
        Await.until("the good one", () -> SearchTest.rows(list, R.id.details_evaluate_name).equals(Arrays.asList("小陈")));
        reviews.findViewById(R.id.medium_comment_txt).performClick();
        Await.until("none", () -> SearchTest.rows(list, R.id.details_evaluate_name).isEmpty());
        reviews.findViewById(R.id.bad_comment_txt).performClick();
        Await.until("the bad one", () -> SearchTest.rows(list, R.id.details_evaluate_name).equals(Arrays.asList("小褚")));
    }

    @Test
    public void aQuickSecondKindShowsOnlyItsReviews() throws Exception {
        Backend b = Backend.start();
        JSONObject c = course(b, b.user("13800000901", "secret6", "秦老师"), "剪纸入门");
        b.comment(b.user("13800000902", "secret6", "小尤"), c, "老师讲得非常清楚，步骤一步一步地教，推荐大家来学！", 5);
        b.comment(b.user("13800000903", "secret6", "小许"), c, "上课经常迟到，内容也比较散，感觉收获不大，不太推荐。", 1);
        CourseDetailsActivity page = details(c);
        page.findViewById(R.id.evaluate_details).performClick();
        CourseCommentActivity reviews = Await.open(page, CourseCommentActivity.class);
        ListView list = reviews.findViewById(R.id.course_comment_list);
        Await.until("both reviews", () -> SearchTest.rows(list, R.id.details_evaluate_name).size() == 2);

        // 差评还没回来就点了好评: 只显示好评
        reviews.findViewById(R.id.bad_comment_txt).performClick();
        // Good is clicked before the answer for bad has been handled.
        reviews.findViewById(R.id.good_comment_txt).performClick();
        // Await.until also settles every pending HTTP call, so by the exact check below the late
        // answer for bad has been handled as well. The list must still hold only the good review.
        Await.until("the good one", () -> SearchTest.rows(list, R.id.details_evaluate_name).contains("小尤"));
        assertEquals(Arrays.asList("小尤"), SearchTest.rows(list, R.id.details_evaluate_name));
    }

    @Test
    public void aStudentReviewsACourse() throws Exception {
        Backend b = Backend.start();
        JSONObject me = b.user("13800000618", "secret6", "小卫");
        JSONObject c = course(b, b.user("13800000619", "secret6", "蒋老师"), "吉他弹唱");
        CourseDetailsActivity page = details(c);
        // The student is logged in after the page has loaded, so the page's course data comes from
        // the anonymous request.
        logIn(page, me, "secret6");
        page.findViewById(R.id.course_quick_evaluate).performClick();
        EvaluateActivity evaluate = Await.open(page, EvaluateActivity.class);
        ((EditText) evaluate.findViewById(R.id.evaluate_content_Edi)).setText("太短了");
        evaluate.findViewById(R.id.evaluste_publish_but).performClick();
        assertEquals("评价内容不能小于20字！", ShadowToast.getTextOfLatestToast());
        // comment_count is still 0, which shows the Backend never got the short review.
        assertEquals(0, c.getIntValue("comment_count"));

        ((EditText) evaluate.findViewById(R.id.evaluate_content_Edi)).setText("老师很耐心，三节课就能弹唱一首完整的歌了，非常满意。");
        evaluate.findViewById(R.id.evaluste_publish_but).performClick();
        // The evaluate screen finishes once the Backend has accepted the review.
        Await.until("the review", evaluate::isFinishing);
        // The two activities were built separately, so the test hands the evaluate screen's result
        // code and intent to the details page itself.
        shadowOf(page).receiveResult(new Intent(page, EvaluateActivity.class), shadowOf(evaluate).getResultCode(),
                shadowOf(evaluate).getResultIntent());
        // Receiving the result makes the page refresh its review count, which now reads one
        // review.
        Await.until("the count", () -> text(page, R.id.course_evaluate_num).equals("已有1条评论"));
    }

    @Test
    public void aTeacherCannotReviewTheirOwnCourse() throws Exception {
        Backend b = Backend.start();
        JSONObject t = b.user("13800000620", "secret6", "沈老师");
        JSONObject c = course(b, t, "茶艺入门");
        CourseDetailsActivity page = details(c);
        // Logging in as the course's own teacher triggers the check in the app.
        logIn(page, t, "secret6");
        page.findViewById(R.id.course_quick_evaluate).performClick();
        // The quick-review button refuses at once with a toast and does not open the evaluate
        // screen.
        assertEquals("不能评论自己的课程", ShadowToast.getTextOfLatestToast());

        // 评论页的"评价"不查这一条: 由后台拒绝
        page.findViewById(R.id.evaluate_details).performClick();
        CourseCommentActivity reviews = Await.open(page, CourseCommentActivity.class);
        // The review button on the reviews page opens the evaluate screen without that check.
        reviews.findViewById(R.id.teachApp_doBtn).performClick();
        EvaluateActivity evaluate = Await.open(reviews, EvaluateActivity.class);
        ((EditText) evaluate.findViewById(R.id.evaluate_content_Edi)).setText("我自己的课当然是最好的课，大家快来报名参加吧！");
        evaluate.findViewById(R.id.evaluste_publish_but).performClick();
        // This time the Backend refuses, and the same message arrives as a toast.
        Await.until("the refusal", () -> "不能评论自己的课程".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(evaluate.isFinishing());// 评论页留着, 写好的评论不丢
        // The Backend stored nothing, so comment_count stays 0.
        assertEquals(0, c.getIntValue("comment_count"));
    }

    @Test
    public void aCourseIsBookmarkedListedInMyFavouritesAndUnbookmarked() throws Exception {
        Backend b = Backend.start();
        JSONObject me = b.user("13800000621", "secret6", "小韩");
        JSONObject c = course(b, b.user("13800000622", "secret6", "杨老师"), "围裙烘焙");
        CourseDetailsActivity page = details(c);
        ImageView heart = page.findViewById(R.id.head_favorite);
        // A click while logged out only shows a toast and sends no request.
        xxcDataManager.GetInstance().set_is_Login(false);
        heart.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        logIn(page, me, "secret6");
        heart.performClick();
        // The heart's drawable resource is how the page shows the bookmark state, and the red one
        // means bookmarked.
        Await.until("the bookmark", () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.button_collected_red_60x60);
        // The Backend counted one bookmark on the course.
        assertEquals(1, c.getIntValue("bookmark_count"));

        // The favourites screen is built on its own, and its fragment loads the logged-in user's
        // bookmarks.
        FavoriteActivity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = favourites.findViewById(R.id.my_courses_listview);
        Await.until("my favourite", () -> SearchTest.rows(list, R.id.textView_courses_item_title).equals(Arrays.asList("围裙烘焙")));
        // 在别处收藏又取消了另一门课, 下拉刷新后列表里不再有它
        JSONObject other = course(b, b.user("13800000623", "secret6", "周老师"), "手冲咖啡");
        // Another course is bookmarked outside the open screen, so the list only learns of it when
        // it is refreshed.
        PublishTest.call("POST", HttpUtil.POST_COURSE_BOOTMARKS, new RequestParams("course_id", other.getIntValue("id")));
        // The list lives in the fragment placed in content_frame, and calling onRefresh stands in
        // for a pull to refresh.
        FavoriteFragment fragment = (FavoriteFragment) favourites.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        fragment.onRefresh();
        Await.until("the other favourite", () -> SearchTest.rows(list, R.id.textView_courses_item_title).size() == 2);
        // The DELETE URL is built from the course id, and the next refresh must drop that course
        // from the list again.
        PublishTest.call("DELETE", String.format(HttpUtil.DELETE_COURSE_BOOTMARKS, other.getIntValue("id")), new RequestParams());
        fragment.onRefresh();
        Await.until("the other favourite gone", () -> SearchTest.rows(list, R.id.textView_courses_item_title).equals(Arrays.asList("围裙烘焙")));
        SearchTest.tap(list, R.id.textView_courses_item_title, "围裙烘焙");
        // Tapping a favourite opens its details page through an intent, which Await.open picks up.
        CourseDetailsActivity again = Await.open(favourites, CourseDetailsActivity.class);
        assertEquals("围裙烘焙", text(again, R.id.course_details_title));

        again.findViewById(R.id.head_favorite).performClick();
        // The heart is looked up on the newly opened page. The earlier heart belongs to the first
        // page.
        ImageView heart2 = again.findViewById(R.id.head_favorite);
        // The grey drawable shows the bookmark was removed, and the Backend's count goes back to
        // 0.
        Await.until("no bookmark", () -> shadowOf(heart2.getDrawable()).getCreatedFromResId() == R.drawable.button_collect_gray_60x60);
        assertEquals(0, c.getIntValue("bookmark_count"));
    }
}
