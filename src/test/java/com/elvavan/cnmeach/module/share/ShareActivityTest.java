/*
 * Tests ShareActivity after AboutActivityTest.signIn. Each test opens the screen for a homepage
 * share of me() and advances the main looper one second so the share sheet appears. It then taps a
 * target or calls ShareManager directly. QQ results come back as Answers collected from the event
 * bus; the collector is registered only around the action and unregistered in finally, so later
 * tests get none. WeChat cases are judged by the sheet and the screen closing, or by the SDK's
 * sendReq log line. shareToWechatWithTheServersPicture sets the static TalreraHttp.sharePicture
 * and resets it whatever happens.
 */
package com.elvavan.cnmeach.module.share;

import static com.elvavan.cnmeach.module.about.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.share.ShareDialog;
import com.elvavan.cnmeach.common.util.share.ShareParamsFactory;
import com.elvavan.cnmeach.module.about.AboutActivityTest;
import com.elvavan.cnmeach.module.invite.InviteFriendsActivityTest.Answers;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.lib.http.TalreraHttp;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.server.StandinServer;

/** The share sheet: it opens, the text comes from the server, a second after the screen, a target hands the share to its SDK (a stand-in), and the sheet and screen close. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    public void start() throws Exception {
        AboutActivityTest.signIn();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * The user whose homepage is shared: a jid on the server's domain and a nick, sent as the
     * "user" extra.
     */
    static User me() {
        User me = new User();
        me.setJid("20001@" + StandinServer.DOMAIN);
        me.setNick("Me");
        return me;
    }

    @Test
    public void sharingToQqReachesTheSdkAndEndsTheScreen() throws Exception {
        Intent intent = new Intent(App.ctx, ShareActivity.class).putExtra("share_from", ShareParamsFactory.TYPE_SHARE_FROM_HOMEPAGE)
                .putExtra("share_url", "").putExtra("user", me());
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // The sheet opens a second after the screen, so the dialog is fetched only after one
        // second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog sheet = ShadowDialog.getLatestDialog();
        Answers answers = new Answers();
        // The collector is registered before the tap so an answer posted right away is not missed.
        EventBus.getDefault().register(answers);
        try {
            sheet.findViewById(R.id.btn_share_qq_fri).performClick();
            waitFor(() -> !answers.answers.isEmpty());
        } finally {
            EventBus.getDefault().unregister(answers);
        }
        assertEquals(ShareManager.SharePlatform.qq, answers.answers.get(0).sharePlatform);
        // The test environment has no QQ installed, so the answer carries that message and the
        // screen still finishes.
        assertTrue(answers.answers.get(0).msg.contains("QQ is not installed"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sharingToWechatClosesTheSheetAndTheScreen() throws Exception {
        Intent intent = new Intent(App.ctx, ShareActivity.class).putExtra("share_from", ShareParamsFactory.TYPE_SHARE_FROM_HOMEPAGE)
                .putExtra("share_url", "").putExtra("user", me());
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_share_weixin).performClick();
        // The test passes only once the sheet is hidden and the screen is finishing.
        waitFor(() -> !sheet.isShowing() && screen.isFinishing());
    }

    /** With the server's share picture, its thumbnail is made and the share reaches WeChat's SDK (which finds no WeChat here). */
    @Test
    public void sharingToWechatWithTheServersPictureReachesTheSdk() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 200x120 PNG that decodes as a real picture, so a thumbnail can be made from it.
        Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shareToWechatWithTheServersPicture(png.toByteArray());
    }

    /** Puts the server's share picture, opens the sheet and shares to WeChat until the share reaches the SDK. */
    private void shareToWechatWithTheServersPicture(byte[] picture) throws Exception {
        StandinServer.store().media.put("share1", picture);
        // The static field is pointed at the server's media path for share1. The finally block
        // nulls it so other tests are not affected.
        TalreraHttp.sharePicture = "http://127.0.0.1:" + StandinServer.ports().http + "/media/share1";
        try {
            Intent intent = new Intent(App.ctx, ShareActivity.class).putExtra("share_from", ShareParamsFactory.TYPE_SHARE_FROM_HOMEPAGE)
                    .putExtra("share_url", "").putExtra("user", me());
            Robolectric.buildActivity(ShareActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_weixin).performClick();
            // A sendReq log line under the WeChat SDK's tag shows that the request was handed to
            // the SDK.
            waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        } finally {
            TalreraHttp.sharePicture = null;
        }
    }

    /** Back within the first second closes the screen, and the sheet does not open on it afterwards. */
    @Test
    public void backBeforeTheSheetOpensOpensNoSheet() throws Exception {
        Intent intent = new Intent(App.ctx, ShareActivity.class).putExtra("share_from", ShareParamsFactory.TYPE_SHARE_FROM_HOMEPAGE)
                .putExtra("share_url", "").putExtra("user", me());
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Back is pressed before any looper time passes, that is, before the one-second delay that
        // opens the sheet.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        // Every shown dialog is checked, not only the latest, so a sheet opened at any point fails
        // the test.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ShareDialog));
    }

    /** When the server's share picture is no picture, the WeChat share still reaches the SDK, without a thumbnail. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharingToWechatWhenTheServersPictureIsNoPictureReachesTheSdk() throws Exception {
        // These bytes are not an image, so the share goes on without a thumbnail.
        shareToWechatWithTheServersPicture("no picture".getBytes("UTF-8"));
    }

    /** A picture-only QQ share whose picture cannot be downloaded answers with an error. */
    @Test
    public void pictureOnlyQqShareWithAMissingPictureAnswersAnError() throws Exception {
        Intent intent = new Intent(App.ctx, ShareActivity.class).putExtra("share_from", ShareParamsFactory.TYPE_SHARE_FROM_HOMEPAGE)
                .putExtra("share_url", "").putExtra("user", me());
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ShareParams params = new ShareParams();
        // No media is stored under "nothing", so the download of the picture fails.
        params.setImageUrl("http://127.0.0.1:" + StandinServer.ports().http + "/media/nothing");
        Answers answers = new Answers();
        EventBus.getDefault().register(answers);
        try {
            // Calls ShareManager directly with picture-only params, without going through the
            // sheet.
            ShareManager.getInstance().share(ShareManager.SharePlatform.qq, screen, params);
            waitFor(() -> !answers.answers.isEmpty());
        } finally {
            EventBus.getDefault().unregister(answers);
        }
        assertEquals(ShareManager.SharePlatform.qq, answers.answers.get(0).sharePlatform);
        assertEquals(3, answers.answers.get(0).code);
    }
}
