/*
 * Follows the program's start. splash marks the process as not logged in, runs the splash activity
 * with the main looper advanced 7 seconds, and returns the intent that activity started next. On a
 * first run that intent is the guide, which shows three pages; a left swipe on the last page
 * starts the main screen and stores the guidance flag. The next splash then goes straight to the
 * main screen.
 */
package com.pribeza.appointcoursesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.activity.GuidanceActivity;
import com.pribeza.appointcoursesystem.activity.IsRememberActivity;
import com.pribeza.appointcoursesystem.activity.MainActivity;
import com.pribeza.appointcoursesystem.utils.SharedPreManager;
import com.pribeza.appointcoursesystem.xxcobj.xxcDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start, from the splash screen, through the guide on a first run, to the landing page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void closeScreens() throws Exception {
        Await.closeScreens();
    }

    /** The splash screen as the program starts it; where it goes once its animation has run. */
    static Intent splash() {
        xxcDataManager.GetInstance().set_is_Login(false);// 新进程: 未登录
        IsRememberActivity splash = Robolectric.buildActivity(IsRememberActivity.class).setup().get();
        // Seven seconds of looper time let the splash animation and the start it posts run.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Looks only at the pager's present child views, so the page must already be laid out; each
     * child must hold the guidance title view.
     */
    static boolean shows(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView t = pager.getChildAt(i).findViewById(R.id.adapter_guidance_title);
            if (title.equals(t.getText().toString())) return true;
        }
        return false;
    }

    @Test
    public void firstRunShowsTheGuideThenTheLandingPage() {
        Intent next = splash();
        assertEquals(GuidanceActivity.class.getName(), next.getComponent().getClassName());

        GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        String[] titles = guide.getResources().getStringArray(R.array.guidance_title);
        assertEquals(3, titles.length);
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // setCurrentItem without a smooth scroll, then two seconds of looper time so the pager
            // lays out that page.
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertTrue(titles[i], shows(pager, titles[i]));
        }
        // a left swipe on the last page leaves the guide for good
        long t = SystemClock.uptimeMillis();
        // A drag from x=500 to x=300 within 100 ms makes the swipe.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 310, 0));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide stores the string "true" under isGuidance, which the later splash reads.
        assertEquals("true", SharedPreManager.getInstance(guide).getSharedPreferencesEntity("isGuidance", "isGuidance"));

        // a later run with no remembered login skips the guide
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
    }
}
