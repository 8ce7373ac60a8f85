package com.pribeza.appointcoursesystem;

import android.app.Activity;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpClient;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.http.HttpClient;
import com.pribeza.appointcoursesystem.utils.http.HttpMessageLooper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the app answers its HTTP calls on other threads and posts them to the main looper. */
public class Await {

    /**
     * After a test: the screens it left open stop listening to the app's message bus, as a device
     * stops them; the app's singletons outlive a test here, and an old screen would answer too.
     */
    public static void closeScreens() throws Exception {
        settle();
        Field listeners = HandlerUtils.class.getDeclaredField("_listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(HandlerUtils.getInstance())).clear();
    }

    /**
     * Runs the main looper until the condition holds (at most ten seconds), then until the app's
     * HTTP calls have all been answered, as a person's next tap comes after the screen settles.
     */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            step();
        }
        settle();
    }

    /** Until no HTTP call of the app is on its way or waiting to be parsed (at most three seconds). */
    static void settle() {
        try {
            Field client = HttpClient.class.getDeclaredField("client");
            client.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
            long end = System.currentTimeMillis() + 3000;
            for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
                step();
                quiet = pool.getActiveCount() == 0 && HttpMessageLooper.getInstance().getSize() == 0 ? quiet + 1 : 0;
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void step() {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until the activity starts another one, and gives that one's intent. */
    public static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        until("an activity started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until the activity starts the given one, and starts it as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = started(from);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(cls.getName()));
        return Robolectric.buildActivity(cls, next).setup().get();
    }
}
