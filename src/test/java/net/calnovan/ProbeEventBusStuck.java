package net.calnovan;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

/** Scratch probe (to be deleted). */
@RunWith(RobolectricTestRunner.class)
public class ProbeEventBusStuck {
    public static boolean got;

    public void onEventMainThread(String s) {
        got = true;
    }

    @Before
    public void unstickMainThreadPoster() throws Exception {
        Field f = EventBus.class.getDeclaredField("mainThreadPoster");
        f.setAccessible(true);
        Object poster = f.get(EventBus.getDefault());
        Field active = poster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        active.setBoolean(poster, false);
    }

    @Test
    public void a_leavesAPendingMainThreadPost() throws Exception {
        EventBus.getDefault().register(this);
        Thread t = new Thread(() -> EventBus.getDefault().post("x"));
        t.start();
        t.join();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void b_laterPostsFromBackgroundStillArrive() throws Exception {
        EventBus.getDefault().register(this);
        got = false;
        Thread t = new Thread(() -> EventBus.getDefault().post("y"));
        t.start();
        t.join();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        assertTrue("main-thread event never delivered", got);
    }
}
