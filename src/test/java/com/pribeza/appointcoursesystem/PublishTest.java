/*
 * Robolectric tests that drive the teacher's course flows in the app against a backend the tests
 * fill in: log in, build a draft through step one, finish the guide's steps and publish, manage
 * photos, pause a course, delete one, and check that the app and server reject incomplete input.
 * Each test starts with teacher(), which creates the user and logs in through the app, so later
 * draft() and call() requests go out in that session. call() sends a request through the app's own
 * HTTP client and waits for its handler, and guide() walks the home page to a course's guidance
 * screen. The tests share the xxcDataManager singleton with the app, and logOut() resets it after
 * each one.
 */
package com.pribeza.appointcoursesystem;

import static com.pribeza.appointcoursesystem.HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.loopj.android.http.RequestParams;
import com.pribeza.appointcoursesystem.activity.AreaActivity;
import com.pribeza.appointcoursesystem.activity.CourseModifyStatusActivity;
import com.pribeza.appointcoursesystem.activity.LoginActivity;
import com.pribeza.appointcoursesystem.activity.PublishCourseActivity;
import com.pribeza.appointcoursesystem.activity.PublishCourseDescritionActivity;
import com.pribeza.appointcoursesystem.activity.PublishCourseEditPhotoActiviy;
import com.pribeza.appointcoursesystem.activity.PublishCourseGuidanceActivity;
import com.pribeza.appointcoursesystem.activity.PublishCourseModePriceActivity;
import com.pribeza.appointcoursesystem.activity.PublishCourseSettingActivity;
import com.pribeza.appointcoursesystem.activity.PublishCourseTimeSettingActivity;
import com.pribeza.appointcoursesystem.activity.SpecializeActivity;
import com.pribeza.appointcoursesystem.activity.TeachManageCourseActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.alertDialog.SaveHintDialog;
import com.pribeza.appointcoursesystem.common.LoginRequestUtil;
import com.pribeza.appointcoursesystem.entity.SpecializeBean;
import com.pribeza.appointcoursesystem.overwrite.drag.DraggableGridView;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpUtil;
import com.pribeza.appointcoursesystem.utils.http.OnHttpResonseHandler;
import com.pribeza.appointcoursesystem.wheelView.WheelView;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcalbum;
import com.pribeza.appointcoursesystem.xxcobj.xxccourse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import backend.Backend;

/** Publish a course, change its status, delete it. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /** The teacher of the running test. */
    static JSONObject me;

    /** A teacher logged in through the app, on the home page the log-in opens. */
    static HomePageActivity teacher(String phone) throws Exception {
        // Keeps the backend's user row in the static field, so aPublishedCoursePauses can create a
        // course owned by this same teacher.
        me = Backend.start().user(phone, "secret9", "王老师");
        // The log-in screen is set up only to give the request a context; Await.open then waits
        // until that screen starts the home page.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginRequestUtil.getInstance(login, 0).login_user_HTTP(phone, "secret9", null);
        return Await.open(login, HomePageActivity.class);
    }

    /**
     * Runs after every test, so the next test's teacher() log-in does not find the previous user's
     * session or open screens.
     */
    @After
    public void logOut() throws Exception {
        // Clears the app-wide log-in flag held by the singleton before the screens are closed.
        xxcDataManager.GetInstance().set_is_Login(false);
        Await.closeScreens();
    }

    /** The test's own call to the backend through the app's client: the answer, or the error code. */
    static Object call(String method, String url, RequestParams p) {
        // One-element arrays let the anonymous handler write results back, because captured locals
        // must be effectively final.
        Object[] answer = new Object[1];
        boolean[] done = {false};
        OnHttpResonseHandler h = new OnHttpResonseHandler() {
            @Override
            public void onSuccess(Object o) {
                answer[0] = o;
                done[0] = true;
            }

            @Override
            public void onFailure(int code) {
                // On failure the answer is the boxed int code, so tests compare it with
                // assertEquals(400, call(...)), which compares two Integer objects.
                answer[0] = code;
                done[0] = true;
            }
        };
        // Any method string other than "POST" or "GET" falls through to delete, which is how
        // "DELETE" is sent.
        if (method.equals("POST")) HttpClient.post(url, p, h);
        else if (method.equals("GET")) HttpClient.get(url, p, h);
        else HttpClient.delete(url, p, h);
        // Blocks until one of the handler methods has set done; the url is only the label
        // Await.until reports if the wait fails.
        Await.until(url, () -> done[0]);
        return answer[0];
    }

    /** A draft course of the logged-in teacher, step one done through the test's own call. */
    @SuppressWarnings("unchecked")
    static xxccourse draft() {
        // Step-one fields sent straight to the server; location is "lat,lng", so 31.23 becomes the
        // course's latitude, as newCourseStepOneOpensTheGuide also checks.
        RequestParams p = new RequestParams();
        p.put("subjects", "172");
        p.put("target_customer", "2");
        p.put("location", "31.23,121.47");
        p.put("area", "310101");
        p.put("address", "人民广场附近");
        // The response is cast to a list of courses and the first element is taken, so a failure
        // code returned here would make the cast throw.
        return ((ArrayList<xxccourse>) call("POST", HttpUtil.POST_PUBLISHED_COURSES, p)).get(0);
    }

    /** I-teach tab → my course list → the only course → its guide (a draft's, or through 编辑). */
    static PublishCourseGuidanceActivity guide(HomePageActivity home, int courseId) {
        // The wait below needs the data manager to hold exactly one course with this id, so
        // guide() works only for a teacher with one course.
        home.findViewById(R.id.radio_teach).performClick();
        Await.until("my courses", () -> home.findViewById(R.id.fragment_teach_course_listview) != null
                && xxcDataManager.GetInstance().get_xxccourse_list_size() == 1
                && xxcDataManager.GetInstance().findCourseByIndex(0).getId() == courseId);
        ListView list = home.findViewById(R.id.fragment_teach_course_listview);
        // Position 1 is clicked for the single course, which is index 0 in the data manager.
        list.performItemClick(null, 1, 0);
        // A draft opens the guide straight from the home page; any other status goes through the
        // course-management screen first, whose head-right button opens the guide.
        if (!xxcDataManager.GetInstance().findCourseByIndex(0).isDraftStatus()) {
            TeachManageCourseActivity manage = Await.open(home, TeachManageCourseActivity.class);
            manage.findViewById(R.id.head_right_layout).performClick();
            return Await.open(manage, PublishCourseGuidanceActivity.class);
        }
        return Await.open(home, PublishCourseGuidanceActivity.class);
    }

    /**
     * Counter for gallery Uris, so each picked photo gets its own content address; it is static
     * and never reset, so numbers keep rising across tests.
     */
    static int picked;

    /** 添加配图: CameraDialog "从相册选择", the gallery answers with an image file. */
    static void pickPhoto(Activity a) throws Exception {
        // Opens the photo dialog; its selectPhoto button should fire an ACTION_PICK intent, which
        // the assert below checks.
        a.findViewById(R.id.new_course_edite_photo_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.selectPhoto).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Writes a real 8×8 PNG into memory, so the app can decode the image it reads back from
        // the content Uri.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri image = Uri.parse("content://media/external/images/media/" + (++picked));
        // Registering the bytes under the Uri lets the activity open it through its content
        // resolver after receiving the pick result.
        shadowOf(a.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the gallery's answer with the Uri as data, as a gallery app would return to the
        // picker.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    }

    /**
     * Reads the screen's head title, which the tests use to check the guide's remaining-step count
     * and the course status.
     */
    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.head_title)).getText().toString();
    }

    /** The child activity's result handed back to the one that started it. */
    static void back(Activity parent, Activity child) {
        // The child must already have finished itself; otherwise it never set a final result to
        // hand back.
        assertTrue(child.isFinishing());
        // Passing the child's own intent lets Robolectric match it to the request the parent
        // started for a result, and so pick the right request code.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the grid item showing this text (a subject or a plain string). */
    static void clickItem(GridView grid, String text) {
        ShadowLooper.idleMainLooper();// 先画出来, 才点得到
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            // Subject entries are matched by their name and any other entry by equals on the item
            // itself, such as the audience strings.
            if (text.equals(item instanceof SpecializeBean ? ((SpecializeBean) item).name : item)) {
                // Child i stands for position i only while the grid shows its items from the first
                // one, as it does in these short grids.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        // Fails the test with the missing text when no item matches.
        throw new AssertionError("no " + text);
    }

    /**
     * Clicks a button of the latest dialog, which must be an AlertDialog; which is one of the
     * DialogInterface.BUTTON_ constants.
     */
    static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    @Test
    public void newCourseStepOneOpensTheGuide() throws Exception {
        HomePageActivity home = teacher("13900000901");
        home.findViewById(R.id.radio_teach).performClick();
        // The teach fragment is added asynchronously, so its add button is looked up only after it
        // exists.
        Await.until("the teach tab", () -> home.findViewById(R.id.fragment_teach_addImag) != null);
        home.findViewById(R.id.fragment_teach_addImag).performClick();
        PublishCourseActivity publish = Await.open(home, PublishCourseActivity.class);

        // 学科
        publish.findViewById(R.id.selSbj_layout).performClick();
        SpecializeActivity subjects = Await.open(publish, SpecializeActivity.class);
        GridView grid = subjects.findViewById(R.id.subject_gridView);
        // Waits for the subject list to load and be drawn before clickItem looks for entries.
        Await.until("the subjects", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        // "语言" is tapped before "英语", so the grid shows the second entry after the first tap.
        clickItem(grid, "语言");
        clickItem(grid, "英语");
        back(publish, subjects);
        assertEquals("英语", ((TextView) publish.findViewById(R.id.sbj)).getText().toString());

        // 适合人群: 初中, 高中, 成人
        GridView audience = publish.findViewById(R.id.gridView_suitable_throng);
        clickItem(audience, "初中");
        clickItem(audience, "高中");
        clickItem(audience, "成人");

        // 授课区域: 百度联想 → 地理编码
        SuggestionSearch.answer("人民广场", "上海市", "黄浦区");
        GeoCoder.answer("人民广场", 31.23, 121.47);
        publish.findViewById(R.id.areaSel).performClick();
        AreaActivity area = Await.open(publish, AreaActivity.class);
        ((EditText) area.findViewById(R.id.area_edittext)).setText("人民");
        // Typing opens a suggestion popup; the wait ends once the application has a latest popup
        // window.
        Await.until("the suggestions", () -> shadowOf(area.getApplication()).getLatestPopupWindow() != null);
        ListView list = shadowOf(area.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.area_search_list);
        // The popup's list is measured and laid out by hand so it has children and sizes for the
        // tap below to hit.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // A tap at (1,1) inside the first suggestion's text view picks that place, after which the
        // area screen geocodes it and finishes.
        tap(list.getChildAt(0).findViewById(R.id.search_history_item_text), 1, 1);
        Await.until("the place", area::isFinishing);
        back(publish, area);
        assertEquals("人民广场附近", ((TextView) publish.findViewById(R.id.lesson_area_txt)).getText().toString());
        ((EditText) publish.findViewById(R.id.detail_address_edit)).setText("南京东路1号");

        publish.findViewById(R.id.new_courses_01_continue).performClick();
        // Continue shows a confirm dialog once step one is accepted; its positive button creates
        // the course and opens the guide.
        Await.until("the new course", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        PublishCourseGuidanceActivity guide = Await.open(publish, PublishCourseGuidanceActivity.class);
        assertEquals("还有4步便可发布", title(guide));
        // The guide gets the new course's id as the "course_id" extra; the course is then read
        // from the app's data manager, not from the server.
        xxccourse c = xxcDataManager.GetInstance().findCourseByID(guide.getIntent().getIntExtra("course_id", 0));
        assertEquals(161, c.getSubjects().get(0).getSubject_id());
        assertEquals(44, c.getTarget_customer());
        assertEquals("31.23", c.getLat());
        assertEquals("310101", c.getArea());
        assertEquals("南京东路1号", c.getDetail_address());
        assertTrue(c.isDraftStatus());
    }

    @Test
    public void theStepsDoneTheGuidePublishes() throws Exception {
        HomePageActivity home = teacher("13900000902");
        PublishCourseGuidanceActivity guide = guide(home, draft().getId());

        // 课程设置: 退款改为有条件, 适合人群加上成人
        guide.findViewById(R.id.guidance_course_setting).performClick();
        PublishCourseSettingActivity setting = Await.open(guide, PublishCourseSettingActivity.class);
        setting.findViewById(R.id.course_stop_layout).performClick();
        clickItem(setting.findViewById(R.id.gridView_suitable_throng), "成人");
        setting.findViewById(R.id.teachApp_doBtn).performClick();
        // Each sub-screen finishes after saving; back() then returns its result so the guide
        // refreshes its title.
        Await.until("the setting saved", setting::isFinishing);
        back(guide, setting);

        // 授课时间
        guide.findViewById(R.id.guidance_lesson_timer).performClick();
        PublishCourseTimeSettingActivity time = Await.open(guide, PublishCourseTimeSettingActivity.class);
        GridView slots = time.findViewById(R.id.lesson_time_gridView);
        // Selects the first time slot only; that is enough to complete the time step.
        slots.performItemClick(slots.getChildAt(0), 0, 0);
        time.findViewById(R.id.teachApp_doBtn).performClick();
        Await.until("the time saved", time::isFinishing);
        back(guide, time);

        // 上课方式与价格: 学生上门 80 元, 10 课时
        guide.findViewById(R.id.guidance_lesson_mode_price).performClick();
        PublishCourseModePriceActivity price = Await.open(guide, PublishCourseModePriceActivity.class);
        ((EditText) price.findViewById(R.id.publish_mode_student_edite)).setText("80");
        // Switches to the price tab, and the idle lets the page be added before the hour-count row
        // is tapped.
        price.findViewById(R.id.newcourse_price_tab_radio).performClick();
        ShadowLooper.idleMainLooper();
        price.findViewById(R.id.course_hournum_rel).performClick();
        ShadowLooper.idleMainLooper();
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_num_wheellist);
        // getItemHeight is private in WheelView, so it is reached by reflection to work out where
        // the tenth row is drawn.
        Method itemHeight = WheelView.class.getDeclaredMethod("getItemHeight");
        itemHeight.setAccessible(true);
        // Tapping half the wheel's height plus 9 item heights lands on the tenth row; with a 40 px
        // item on a 200 px wheel, y = 100 + 360 = 460.
        tap(wheel, 10, wheel.getHeight() / 2 + 9 * (int) itemHeight.invoke(wheel));// 第 10 项
        ShadowLooper.idleMainLooper();
        assertEquals("10", ((TextView) price.findViewById(R.id.course_hournum_content)).getText().toString());
        price.findViewById(R.id.teachApp_doBtn).performClick();
        Await.until("the prices saved", price::isFinishing);
        back(guide, price);
        // After setting, time and price are saved, the title reports two steps left.
        assertEquals("还有2步便可发布", title(guide));

        // 概述
        guide.findViewById(R.id.guidance_descrition).performClick();
        PublishCourseDescritionActivity text = Await.open(guide, PublishCourseDescritionActivity.class);
        ((EditText) text.findViewById(R.id.courseName_edit)).setText("钢琴入门");
        ((EditText) text.findViewById(R.id.introO)).setText("零基础");
        ((EditText) text.findViewById(R.id.professor_content_Edi)).setText("识谱与指法");
        text.findViewById(R.id.teachApp_doBtn).performClick();
        Await.until("the summary saved", text::isFinishing);
        back(guide, text);

        // 配图: 从相册选一张
        guide.findViewById(R.id.edite_photo_image).performClick();
        PublishCourseEditPhotoActiviy photos = Await.open(guide, PublishCourseEditPhotoActiviy.class);
        pickPhoto(photos);
        // One tile with a visible delete button means the upload has finished and the tile shows
        // the server's photo.
        Await.until("the photo uploaded", () -> ((DraggableGridView) photos.findViewById(R.id.new_course_edite_photo_drag)).getChildCount() == 1
                && photos.findViewById(R.id.item_publish_course_edite_photo_del).getVisibility() == View.VISIBLE);
        // Leaving through the back handler with a null view is how this screen returns its result
        // to the guide.
        photos.onBackClick(null);
        back(guide, photos);
        // All steps done, so the title changes from a step count to the completed text.
        assertEquals("填写完成", title(guide));

        guide.findViewById(R.id.course_publish_layout).performClick();
        // Publishing asks twice: the AlertDialog first, then a custom dialog whose confirm row
        // appears only once the publish request has been answered.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Await.until("the publish", () -> ShadowDialog.getLatestDialog().findViewById(R.id.ask_dialog_confirm_layout) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ask_dialog_confirm_layout).performClick();
        assertTrue(guide.isFinishing());
        xxccourse c = xxcDataManager.GetInstance().findCourseByIndex(0);
        assertTrue(c.isPublishedStatus());
        assertEquals("cond", c.getRefund_cond());
        assertEquals(34, c.getTarget_customer());
        assertEquals(1, c.getPlan());
        // The 80 typed as the student-visit price comes back from the server as "8000".
        assertEquals("8000", c.getStudent_visit_price());
        assertEquals(10, c.getLesson_count());
        assertEquals("钢琴入门", c.getTitle());
        // The first photo uploaded becomes the course cover.
        assertEquals(c.getAlbum_obj().getPhotos().get(0).getUrl(), c.getCoverURL());
    }

    @Test
    public void photosShowReorderAndDelete() throws Exception {
        HomePageActivity home = teacher("13900000903");
        PublishCourseGuidanceActivity guide = guide(home, draft().getId());
        guide.findViewById(R.id.edite_photo_image).performClick();
        PublishCourseEditPhotoActiviy photos = Await.open(guide, PublishCourseEditPhotoActiviy.class);
        DraggableGridView grid = photos.findViewById(R.id.new_course_edite_photo_drag);
        // Three photos are picked one after another, and each wait makes sure the nth tile has
        // finished uploading before the next pick.
        for (int n = 1; n <= 3; n++) {
            pickPhoto(photos);
            // A copy of n that the lambda can capture, since the loop variable changes.
            int count = n;
            Await.until("photo " + n, () -> grid.getChildCount() == count
                    && grid.getChildAt(count - 1).findViewById(R.id.item_publish_course_edite_photo_del).getVisibility() == View.VISIBLE);
        }
        photos.onBackClick(null);
        back(guide, photos);
        xxcalbum album = xxcDataManager.GetInstance().findCourseByIndex(0).getAlbum_obj();
        // display_order is a comma-separated list of photo ids, one for each uploaded photo.
        String[] ids = album.getDisplay_order().split(",");
        assertEquals(3, ids.length);

        // 再次进入: 各格显示服务器上的图(缩略图地址)
        guide.findViewById(R.id.edite_photo_image).performClick();
        PublishCourseEditPhotoActiviy again = Await.open(guide, PublishCourseEditPhotoActiviy.class);
        DraggableGridView tiles = again.findViewById(R.id.new_course_edite_photo_drag);
        // Reopening the screen loads each tile's image from the server; the wait ends once all
        // three tiles hold a bitmap.
        Await.until("the tiles' images", () -> {
            for (int i = 0; i < 3; i++) {
                ImageView image = tiles.getChildAt(i).findViewById(R.id.item_publish_course_edite_photo_image);
                if (!(image.getDrawable() instanceof BitmapDrawable)) return false;
            }
            return true;
        });

        // 长按第三张拖到第一格, 再删去第二格
        Rect last = new Rect(), first = new Rect();
        tiles.getChildAt(2).getHitRect(last);
        tiles.getChildAt(0).getHitRect(first);
        long t = SystemClock.uptimeMillis();
        // Touch down on the third tile, then idle past the long-press timeout so the grid starts a
        // drag rather than a tap.
        tiles.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, last.centerX(), last.centerY(), 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 10, TimeUnit.MILLISECONDS);
        // Moving to the first tile's centre and lifting there drops the dragged photo into the
        // first cell.
        tiles.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, first.centerX(), first.centerY(), 0));
        tiles.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, first.centerX(), first.centerY(), 0));
        // After the drag the order is ids[2], ids[0], ids[1], so deleting the second tile removes
        // ids[0] and leaves "ids[2],ids[1]", as asserted below.
        tiles.getChildAt(1).findViewById(R.id.item_publish_course_edite_photo_del).performClick();
        Await.until("the delete", () -> tiles.getChildCount() == 2);
        again.onBackClick(null);
        // Leaving the screen saves the new order, and the screen finishes only after that.
        Await.until("the order saved", again::isFinishing);
        back(guide, again);
        album = xxcDataManager.GetInstance().findCourseByIndex(0).getAlbum_obj();
        assertEquals(ids[2] + "," + ids[1], album.getDisplay_order());
        // The cover follows the first photo in the saved order.
        assertEquals(ids[2], String.valueOf(album.getCover_obj().getId()));
    }

    @Test
    public void aPublishedCoursePauses() throws Exception {
        HomePageActivity home = teacher("13900000904");
        // Creates a published course directly in the backend for this teacher, so guide() reaches
        // its guide through the management screen.
        JSONObject row = Backend.start().course(me, "英语口语", 10000);
        PublishCourseGuidanceActivity guide = guide(home, row.getIntValue("id"));
        assertEquals("已发布", title(guide));
        guide.findViewById(R.id.switch_status_layout).performClick();
        CourseModifyStatusActivity status = Await.open(guide, CourseModifyStatusActivity.class);
        ((RadioButton) status.findViewById(R.id.pause_radiobtn)).setChecked(true);
        status.findViewById(R.id.teachApp_doBtn).performClick();
        Await.until("the status saved", status::isFinishing);
        back(guide, status);
        assertEquals("已停课", title(guide));
        // Reads the status straight from the backend row, so the pause reached the server and not
        // only the app's copy.
        assertEquals("pause", row.getString("submit_status"));
    }

    @Test
    public void aModeTickedOnAnEmptyPriceStaysTickedAndTheScreenIsRecreated() throws Exception {
        HomePageActivity home = teacher("13900000909");
        PublishCourseGuidanceActivity guide = guide(home, draft().getId());
        guide.findViewById(R.id.guidance_lesson_mode_price).performClick();
        // Built with a controller from the intent the guide started, because only a controller can
        // recreate the activity below.
        ActivityController<PublishCourseModePriceActivity> c =
                Robolectric.buildActivity(PublishCourseModePriceActivity.class, Await.started(guide)).setup();
        EditText price = c.get().findViewById(R.id.publish_mode_teach_edite);
        CheckBox box = c.get().findViewById(R.id.publish_mode_teach_check);
        // 空的价格框获得焦点后再勾选: 勾选保留, 填入默认价格
        price.requestFocus();
        box.performClick();
        assertTrue(box.isChecked());

        // 旋转屏幕: 两页都打开过, 重建后价格页仍显示这门课的课时
        c.get().findViewById(R.id.newcourse_price_tab_radio).performClick();
        ShadowLooper.idleMainLooper();
        c.recreate();
        ShadowLooper.idleMainLooper();
        // After recreation the price page still shows this course's lesson length.
        assertEquals("60 分钟", ((TextView) c.get().findViewById(R.id.course_hour_content)).getText().toString());
    }

    @Test
    public void aCourseIsDeleted() throws Exception {
        HomePageActivity home = teacher("13900000905");
        int id = draft().getId();
        PublishCourseGuidanceActivity guide = guide(home, id);
        guide.findViewById(R.id.delete_course_btn).performClick();
        // SaveHintDialog is reached through its shared instance; its affirm button confirms the
        // delete.
        SaveHintDialog.getInstance().findViewById(R.id.save_hint_affirm).performClick();
        Await.until("the delete", guide::isFinishing);
        assertNull(xxcDataManager.GetInstance().findCourseByID(id));
        // The server's list of this teacher's courses is empty too, not only the app's copy.
        assertEquals(0, ((ArrayList<?>) call("GET", HttpUtil.GET_USER_PUBLISHED_TEACHING_COURSES, new RequestParams())).size());
    }

    @Test
    public void stepOneNeedsSubjectAudienceAndArea() throws Exception {
        teacher("13900000906");
        // Built directly, with no subject, audience or area chosen, so Continue is refused with a
        // toast.
        PublishCourseActivity publish = Robolectric.buildActivity(PublishCourseActivity.class).setup().get();
        publish.findViewById(R.id.new_courses_01_continue).performClick();
        assertEquals("请选择所属学科", ShadowToast.getTextOfLatestToast());

        // 后台同样要求: 缺适合人群的请求被拒, 也不留下半成品
        RequestParams p = new RequestParams();
        p.put("subjects", "172");
        p.put("location", "31.23,121.47");
        p.put("address", "人民广场附近");
        // The server rejects step one without target_customer with code 400, and the app's client
        // shows the server's message as a toast.
        assertEquals(400, call("POST", HttpUtil.POST_PUBLISHED_COURSES, p));
        assertEquals("请选择适合人群", ShadowToast.getTextOfLatestToast());
        // The rejected request left no half-made course behind on the server.
        assertEquals(0, ((ArrayList<?>) call("GET", HttpUtil.GET_USER_PUBLISHED_TEACHING_COURSES, new RequestParams())).size());
    }

    @Test
    public void onlyACompleteCourseOfMineIsPublished() throws Exception {
        HomePageActivity home = teacher("13900000907");
        xxccourse c = draft();
        // The status URL is a format string that takes the course id.
        String status = String.format(HttpUtil.POST_PUBLISHED_COURSES_MODIFY_SUBMIT_STATUS, c.getId());
        RequestParams publish = new RequestParams();
        publish.put("submit_status", "publish");
        // An incomplete draft can neither be published nor paused; both requests fail with code 1.
        assertEquals(1, call("GET", status, publish));
        assertEquals("还有4步未完成，不能发布", ShadowToast.getTextOfLatestToast());
        RequestParams pause = new RequestParams();
        pause.put("submit_status", "pause");
        assertEquals(1, call("GET", status, pause));

        // 配图一步: 删去最后一张图, 这一步又未完成
        RequestParams photo = new RequestParams();
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        // The file goes up under the "file_1" key; the photo URL's {value} placeholder is replaced
        // by the course id.
        photo.put("file_1", file);
        xxccourse withPhoto = ((ArrayList<xxccourse>) call("POST", HttpUtil.ADD_COURSE_PHOTO.replace("{value}", "" + c.getId()), photo)).get(0);
        // Adding the first photo completes one step, so 4 steps left become 3; deleting that photo
        // sets it back to 4.
        assertEquals(3, withPhoto.getLeft_step());
        RequestParams del = new RequestParams();
        del.put("photo_id_list", "" + withPhoto.getAlbum_obj().getPhotos().get(0).getId());
        assertEquals(4, ((ArrayList<xxccourse>) call("DELETE", HttpUtil.DEL_COURSE_PHOTO.replace("{value}", "" + c.getId()), del)).get(0).getLeft_step());

        // 离开改过的一步先问, 确认后不保存
        PublishCourseGuidanceActivity guide = guide(home, c.getId());
        guide.findViewById(R.id.guidance_descrition).performClick();
        PublishCourseDescritionActivity text = Await.open(guide, PublishCourseDescritionActivity.class);
        ((EditText) text.findViewById(R.id.courseName_edit)).setText("未保存的课名");
        // Back from an edited step shows the save hint instead of finishing the screen.
        text.onBackClick(null);
        assertTrue(SaveHintDialog.getInstance().isShowing() && !text.isFinishing());
        SaveHintDialog.getInstance().findViewById(R.id.save_hint_affirm).performClick();
        // Confirming the hint leaves without saving, so the result is RESULT_CANCELED and the
        // guide keeps the old title.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());

        // 别人的课程改不了
        teacher("13900000908");
        // The server refuses a status change on another teacher's course with 403.
        assertEquals(403, call("GET", status, publish));
    }
}
