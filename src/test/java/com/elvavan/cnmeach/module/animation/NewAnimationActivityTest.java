/*
 * Calls WeddingEffectHelper.showVipEntrance with no server involved and takes the intent it
 * started from the application. It builds NewAnimationActivity from that intent, then checks the
 * banner text and that the screen closes on its own timer.
 */
package com.elvavan.cnmeach.module.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.WeddingEffectHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An entrance effect asked for by another screen opens NewAnimationActivity, shows its banner and closes when it ends. */
@RunWith(RobolectricTestRunner.class)
public class NewAnimationActivityTest {

    @Test
    public void vipEntranceShowsBannerAndClosesWhenDone() {
        WeddingEffectHelper.showVipEntrance("Lily", null, true);
        Intent started = shadowOf((Application) App.ctx).getNextStartedActivity();
        assertEquals(NewAnimationActivity.class.getName(), started.getComponent().getClassName());
        NewAnimationActivity activity = Robolectric.buildActivity(NewAnimationActivity.class, started).setup().get();
        assertEquals("Lily", ((TextView) activity.findViewById(R.id.animation_text)).getText().toString());
        // Still open after 2 s of looper time but finished after 5 s in total, so the close falls
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }
}
