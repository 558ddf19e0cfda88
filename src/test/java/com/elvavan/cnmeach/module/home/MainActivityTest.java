package com.elvavan.cnmeach.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.newfind.LuckyWheelActivity;
import com.elvavan.cnmeach.module.recommend.RecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen: the bottom tabs switch fragments, and each tab's entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity home;

    String tapTabThen(int tab, int entry) {
        ((ViewGroup) home.findViewById(R.id.buttom_content_layout)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(entry).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void discoveryTabOpensTheLuckyWheelAndTheMoreTabTheRecommendations() {
        App.myAccount.setUsername("alice");
        home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("first", true)).setup().get();
        assertEquals(LuckyWheelActivity.class.getName(), tapTabThen(1, R.id.iv_wheel_of_forturn_item_bg));
        assertEquals(RecommendActivity.class.getName(), tapTabThen(3, R.id.rl_recommend));
    }
}
