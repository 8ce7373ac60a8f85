/*
 * Robolectric tests of the notification centre, the new-fans list, and the Umeng and JPush push
 * receivers, run against a backend started by each test. Each test first seeds users, courses,
 * orders and follows through Backend and the HTTP helper call. It then drives screens with the
 * helpers shared with RecommendTest and with Await, which waits for asynchronous work. The push
 * tests set whether the app appears to be running with appRunning, then deliver a built UMessage
 * or a broadcast. They read the resulting activity intent from the application shadow after idling
 * the main looper.
 */
package com.pribeza.appointcoursesystem;

import static com.pribeza.appointcoursesystem.RecommendTest.call;
import static com.pribeza.appointcoursesystem.RecommendTest.meTab;
import static com.pribeza.appointcoursesystem.RecommendTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribeza.appointcoursesystem.activity.CourseDetailsActivity;
import com.pribeza.appointcoursesystem.activity.IsRememberActivity;
import com.pribeza.appointcoursesystem.activity.NotificationActivity;
import com.pribeza.appointcoursesystem.activity.NotificationFollowActivity;
import com.pribeza.appointcoursesystem.activity.NotificationSystemActivity;
import com.pribeza.appointcoursesystem.activity.TeacherInfoActivity;
import com.pribeza.appointcoursesystem.activity.homepage.HomePageActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderFinishedActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderRefundActivity;
import com.pribeza.appointcoursesystem.activity.order.OrderStudyActivty;
import com.pribeza.appointcoursesystem.activity.order.OrderWaitPayActivity;
import com.pribeza.appointcoursesystem.jpush.MyReceiver;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

/** The notification centre and new fans; the push receivers: what a push opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @After
    public void closeScreens() throws Exception {
        // Runs after every test so that activities left open by one test do not carry over into
        // the next.
        Await.closeScreens();
    }

    static String text(View v) {
        // The cast throws ClassCastException if the view is not a TextView; converting to String
        // lets assertEquals compare contents rather than CharSequence objects.
        return ((TextView) v).getText().toString();
    }

    static int iconOf(View row) {
        // Robolectric's drawable shadow reports the resource id the drawable was inflated from, so
        // rows are compared by R.drawable id. Example: an unfollowed fan gives
        // icon_follow_green_70x70.
        return shadowOf(((ImageView) row.findViewById(R.id.notification_follow_state)).getDrawable()).getCreatedFromResId();
    }

    /** Whether the system lists a task of the app (front or back), as the receivers ask. */
    static void appRunning(boolean running) {
        Application app = RuntimeEnvironment.getApplication();
        // A single fake task is enough, because the receivers only ask whether the app has any
        // task listed.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The chained assignment puts the same HomePageActivity component in both the top and the
        // base slot.
        task.topActivity = task.baseActivity = new ComponentName(app, HomePageActivity.class);
        // Passing false installs an empty task list, so a click then goes through the launch path
        // instead of the in-app path.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(running ? Collections.singletonList(task) : Collections.emptyList());
    }

    /** A Umeng push message: its display type and body keys and values. */
    static UMessage push(String displayType, Object... body) throws Exception {
        // Builds the body object that UMessage reads its keys from.
        org.json.JSONObject b = new org.json.JSONObject();
        // The varargs are alternating key/value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException at body[i + 1], and a non-String key throws
        // ClassCastException. Example: ("title", "学学看", "builder_id", 1) gives
        // {"title":"学学看","builder_id":1}.
        for (int i = 0; i < body.length; i += 2) b.put((String) body[i], body[i + 1]);
        // Wraps the fields as {"display_type": ..., "body": {...}}, the shape the UMessage
        // constructor parses.
        return new UMessage(new org.json.JSONObject().put("display_type", displayType).put("body", b));
    }

    /** A push whose notification, tapped, runs the app's custom action with this payload. */
    static UMessage customAction(String payload) throws Exception {
        // The payload is itself a JSON string such as {"type":"course","id":7}. The app reads type
        // and id from it to pick the screen to open.
        return push("notification", "after_open", "go_custom", "custom", payload);
    }

    static Intent nextStarted() {
        // Idling first runs posted work, such as receiver handling and activity starts, before the
        // started intents are inspected.
        ShadowLooper.idleMainLooper();
        // Pops the next recorded intent, or returns null if nothing was started; the last test
        // relies on that null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void newFansAreCountedListedFollowedBackAndCleared() throws Exception {
        // The three users are created before any follow, because each follow is made as the
        // follower, signed in by phone and password.
        JSONObject me = Backend.start().user("13800006201", "secret1", "被关注的");
        JSONObject fan = Backend.start().user("13800006202", "secret1", "粉丝甲");
        Backend.start().user("13800006203", "secret1", "粉丝乙");
        call("13800006202", "secret1", "POST", "/users/self/follow/" + me.getIntValue("id") + ".json", null);
        call("13800006203", "secret1", "POST", "/users/self/follow/" + me.getIntValue("id") + ".json", null);
        // An order by a fan on my own course, still awaiting payment, is what lights the teach-tab
        // hint checked below.
        Backend.start().order(fan, Backend.start().course(me, "钢琴课", 10000), "wait_pay");

        HomePageActivity home = meTab("13800006201", "secret1");
        NotificationActivity centre = open(home, R.id.self_noti_layout, NotificationActivity.class);
        // The count is loaded asynchronously, so the test waits for "2", one per follower.
        Await.until("the new fans", () -> "2".equals(text(centre.findViewById(R.id.noti_follow_num))));
        // The tip names the fan who followed second, followed by the total count.
        assertEquals("粉丝乙等2人关注了你", text(centre.findViewById(R.id.new_fans_tip_txt)));
        // the same count marks the Me tab, the new order of my course the teach tab
        assertEquals(View.VISIBLE, home.findViewById(R.id.self_noti_mark).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.radio_teach_hint).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.radio_learn_hint).getVisibility());
        // Only checks that the system-notification entry opens its screen; the test goes on using
        // the centre.
        open(centre, R.id.noti_system_layout, NotificationSystemActivity.class);

        centre.findViewById(R.id.noti_follow_layout).performClick();
        // The intent the centre started is kept, so the fans page is built with the same extras
        // and its result can be returned to the centre later.
        Intent next = Await.started(centre);
        // The controller is kept so the page can be paused and stopped before the result is
        // delivered.
        ActivityController<NotificationFollowActivity> fansPage = Robolectric.buildActivity(NotificationFollowActivity.class, next).setup();
        NotificationFollowActivity fans = fansPage.get();
        ListView list = fans.findViewById(R.id.notification_follow_listview);
        Await.until("the list", () -> list.getAdapter() != null);
        // Data rows start after the header views, so every row index below is offset by top.
        int top = list.getHeaderViewsCount();
        // Subtracting headers and footers leaves only the fan rows: two followers give 2.
        assertEquals(2, list.getAdapter().getCount() - top - list.getFooterViewsCount());
        // Row top + 1 is the second data row, which holds the first follower. getView with a null
        // convertView builds a fresh row from the adapter's current data.
        View row = list.getAdapter().getView(top + 1, null, list);
        assertEquals("粉丝甲", text(row.findViewById(R.id.notification_follow_name)));
        assertEquals(R.drawable.icon_follow_green_70x70, iconOf(row));

        // follow back: the dialog, then the row shows I follow
        row.findViewById(R.id.notification_follow_state).performClick();
        // The follow only happens after the ask dialog is confirmed; clicking the icon alone
        // changes nothing.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ask_dialog_confirm_layout).performClick();
        // Re-fetching the row picks up the adapter's new state once the backend call returns.
        Await.until("the follow", () -> iconOf(list.getAdapter().getView(top + 1, null, list)) == R.drawable.icon_followed_orang_70x70);
        // The user record returned by Backend.user is read again after the follow, and it now
        // shows one followed user.
        assertEquals("1", me.getString("follow_count"));

        // and no more
        list.getAdapter().getView(top + 1, null, list).findViewById(R.id.notification_follow_state).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ask_dialog_confirm_layout).performClick();
        // Tapping a followed fan unfollows after the same confirmation, and the icon returns to
        // green.
        Await.until("the unfollow", () -> iconOf(list.getAdapter().getView(top + 1, null, list)) == R.drawable.icon_follow_green_70x70);
        assertEquals("0", me.getString("follow_count"));

        // A row click opens the fan's profile, which is passed as teacher_id.
        list.performItemClick(null, top + 1, list.getAdapter().getItemId(top + 1));
        assertEquals(fan.getIntValue("id"), Await.started(fans).getIntExtra("teacher_id", 0));

        // back: the new fans are cleared
        fans.onBackClick(null);
        fansPage.pause().stop();// 离开的页面不再收关注消息
        // Hands the fans page's result code back to the centre with the original request intent,
        // as the system would do on return.
        shadowOf(centre).receiveResult(next, shadowOf(fans).getResultCode(), null);
        // Returning makes the centre clear the new fans: the count badge hides and the backend
        // list becomes empty.
        Await.until("the clear", () -> centre.findViewById(R.id.noti_follow_num).getVisibility() == View.GONE);
        assertEquals("暂无新粉丝", text(centre.findViewById(R.id.new_fans_tip_txt)));
        assertEquals(0, call("13800006201", "secret1", "GET", "/messages/my_new_fans.json", null).getJSONArray("data").size());

    }

    @Test
    public void anOrderPushOpensTheOrderScreenOfItsStatus() throws Exception {
        JSONObject teacher = Backend.start().user("13800006301", "secret1", "老师");
        JSONObject student = Backend.start().user("13800006302", "secret1", "学生");
        JSONObject course = Backend.start().course(teacher, "吉他课", 8000);
        // Logs in as the student, so the pushed order is looked up as that user's order.
        meTab("13800006302", "secret1");
        // With the app running, a click goes to the home page first, and the home page then opens
        // the order screen.
        appRunning(true);
        Object[][] screens = {{"wait_pay", OrderWaitPayActivity.class}, {"paid", OrderStudyActivty.class},
                {"refund", OrderRefundActivity.class}, {"completed", OrderFinishedActivity.class}};
        for (Object[] s : screens) {
            JSONObject order = Backend.start().order(student, course, (String) s[0]);
            // The payload identifies the order by serial_no, while the opened screen receives the
            // numeric order_id.
            PushAgent.deliverClick(customAction("{\"type\":\"order\",\"id\":\"" + order.getString("serial_no") + "\"}"));
            Intent toHome = nextStarted();
            assertEquals(HomePageActivity.class.getName(), toHome.getComponent().getClassName());
            // Building the home page from the pushed intent is what makes it look up the order and
            // open the screen for its status.
            HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, toHome).setup().get();
            Activity screen = Await.open(home, (Class<? extends Activity>) s[1]);
            assertEquals(order.getIntValue("id"), screen.getIntent().getIntExtra("order_id", 0));
            // open_page is 1 only for an order awaiting payment and 0 for every other status.
            assertEquals(s[0].equals("wait_pay") ? 1 : 0, screen.getIntent().getIntExtra("open_page", 0));
            assertEquals("吉他课", text(screen.findViewById(R.id.teach_course_name)));
        }
        // the order of someone else is not shown
        JSONObject other = Backend.start().order(teacher, course, "paid");
        PushAgent.deliverClick(customAction("{\"type\":\"order\",\"id\":\"" + other.getString("serial_no") + "\"}"));
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, nextStarted()).setup().get();
        Await.until("the refusal", () -> ShadowToast.showedToast("订单不存在"));
        // After the refusal toast, the home page starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void courseAndUserPushesOpenTheirScreensWhetherTheAppRunsOrNot() throws Exception {
        appRunning(true);
        PushAgent.deliverClick(customAction("{\"type\":\"course\",\"id\":7}"));
        Intent course = nextStarted();
        // With the app running, a course payload opens the course screen directly, with course_id
        // taken from the payload id.
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(7, course.getIntExtra("course_id", 0));

        // not running: the app starts and its first screen opens the payload
        appRunning(false);
        PushAgent.deliverClick(customAction("{\"type\":\"user\",\"id\":9}"));
        Intent launch = nextStarted();
        // With no task listed, the click starts the app's launch screen instead, carrying the
        // payload along.
        assertEquals(IsRememberActivity.class.getName(), launch.getComponent().getClassName());
        IsRememberActivity splash = Robolectric.buildActivity(IsRememberActivity.class, launch).setup().get();
        // The launch screen forwards the user payload to the profile screen, which receives
        // teacher_id 9.
        Intent user = Await.started(splash);
        assertEquals(TeacherInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(9, user.getIntExtra("teacher_id", 0));

        // a custom message is shown as it comes; a notification of builder 1 uses the app's own view
        PushAgent.deliverMessage(push("custom", "custom", "有新消息"));
        // A custom-type message is shown as a toast, prefixed with "a:".
        Await.until("the toast", () -> ShadowToast.showedToast("a:有新消息"));
        PushAgent.deliverMessage(push("notification", "title", "学学看", "text", "新课程", "builder_id", 1));
        NotificationManager nm = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) takes the first notification posted in this test. builder_id 1 makes the app
        // build it from its own notification_view layout.
        assertEquals(R.layout.notification_view, shadowOf(nm).getAllNotifications().get(0).contentView.getLayoutId());
    }

    @Test
    public void jpushCustomMessageBecomesANotificationThatOpensTheNotificationCentre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您有一个新订单")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"page\":\"teach_order_pay\"}"));
        // sendBroadcast only queues delivery; idling runs MyReceiver before the notification list
        // is read.
        ShadowLooper.idleMainLooper();
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The title comes from the app itself, not from the broadcast, which carries only the
        // message and extras.
        assertEquals("学学看", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一个新订单", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // tapped with the app in front: the notification centre, which goes back to the home page
        appRunning(true);
        // The same PendingIntent is sent twice; the outcome depends only on appRunning at the
        // moment of sending.
        n.contentIntent.send();
        Intent centre = nextStarted();
        assertEquals(NotificationActivity.class.getName(), centre.getComponent().getClassName());
        // isreturn marks the centre as opened from a notification, so that going back starts the
        // home page, as checked next.
        assertTrue(centre.getBooleanExtra("isreturn", false));
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, centre).setup().get();
        activity.onBackClick(null);
        assertEquals(HomePageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // with the app in the background the app is started; an opened notification without text does nothing
        appRunning(false);
        n.contentIntent.send();
        assertEquals(IsRememberActivity.class.getName(), nextStarted().getComponent().getClassName());
        // An opened-notification broadcast carrying only a message id, without text, starts
        // nothing, so nextStarted returns null.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_MSG_ID, "6"));
        assertNull(nextStarted());
    }

    @Test
    public void twoJpushMessagesGiveTwoNotifications() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the system makes a new receiver for each broadcast
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "您有一个新订单"));
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "您有一条新评论"));
        // Two notifications remain, so the second message did not replace the first, as it would
        // under the same notification id.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void umengRegistrationIsBroadcastToTheCallbackReceiverAndTheTokenSentAtLogIn() throws Exception {
        JSONObject me = Backend.start().user("13800006401", "secret1", "有设备");
        // Delivering the registration makes the app broadcast it; the callback receiver logs the
        // action under its tag.
        PushAgent.deliverRegistration("device-6401");
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("UMengPushCallbackReceiver").stream()
                .anyMatch(l -> l.msg.equals("action:umpush_regist_action")));
        meTab("13800006401", "secret1");
        // The token is sent to the backend at log-in and lands on this user's record, which is
        // polled until it matches.
        Await.until("the token", () -> "device-6401".equals(me.getString("device_token")));
    }
}
