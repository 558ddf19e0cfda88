/*
 * Checks AboutWeixinActivity's two share buttons. With a network, tapping share-to-friends must
 * reach the WeChat SDK, which is seen through the SDK's own log lines. With no active network, the
 * other share button must fail with a toast.
 */
package com.elvavan.cnmeach.module.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sharing the official WeChat account: the request goes to the WeChat SDK, unless there is no network. */
@RunWith(RobolectricTestRunner.class)
public class AboutWeixinActivityTest {

    @Before
    public void start() throws Exception {
        // Frees the shared EventBus so a poster stuck from an earlier test does not hold up the
        // new activity.
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
    }

    @Test
    public void shareToFriendsReachesTheWechatSdk() {
        AboutWeixinActivity screen = Robolectric.buildActivity(AboutWeixinActivity.class).setup().get();
        screen.findViewById(R.id.tv_share_friend).performClick();
        // WeChat is not installed here: the SDK turns the built request down
        boolean refused = false;
        // Any "sendReq failed" line under the SDK's tag will do; it proves the click built a
        // request and handed it to the SDK.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            refused |= item.msg.startsWith("sendReq failed");
        }
        assertTrue(refused);
    }

    @Test
    public void withoutANetworkTheShareFails() {
        // A null active network makes the device read as offline to ConnectivityManager callers.
        shadowOf((ConnectivityManager) App.ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AboutWeixinActivity screen = Robolectric.buildActivity(AboutWeixinActivity.class).setup().get();
        // This is the plain share button, tv_share, not tv_share_friend used above.
        screen.findViewById(R.id.tv_share).performClick();
        assertEquals(App.ctx.getString(R.string.common_share_failde), ShadowToast.getTextOfLatestToast());
    }
}
