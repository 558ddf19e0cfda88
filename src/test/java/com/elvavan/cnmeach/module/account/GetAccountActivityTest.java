/*
 * Tests GetAccountActivity against StandinServer, with a fresh screen built in start for each
 * test. The agreement checkbox gates the sign-up button, and WeChat sign-in either asks to
 * download WeChat or, once NewPageLoninThirdPartTest.installWeixin has run, goes out to WeChat.
 * WeChat's answer is simulated by building WXEntryActivity from the intent sent out, and the
 * account the server finds for the returned code decides whether the app goes home or on to the
 * profile screen.
 */
package com.elvavan.cnmeach.module.account;

import static com.elvavan.cnmeach.module.account.PageLoginTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** The account entry screen: the agreement gate before the login and sign-up screens, and WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class GetAccountActivityTest {

    /**
     * Rebuilt in start for every test.
     */
    private GetAccountActivity screen;

    @Before
    public void start() throws Exception {
        NewPageLoninTest.startServer();
        screen = Robolectric.buildActivity(GetAccountActivity.class).setup().get();
        // Draining this first start lets the assertNull checks below see only what a test's own
        // taps start.
        shadowOf(screen).getNextStartedActivity(); // the storage permission request of onCreate
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void loginAndSignUpOpenOnlyAfterTheAgreementIsTicked() {
        // Tapped with the agreement unticked: a toast with the agreement hint shows, and nothing
        // is started.
        screen.findViewById(R.id.bt_register).performClick();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(App.ctx.getString(R.string.string_yinsi_tip)));
        assertNull(shadowOf(screen).getNextStartedActivity());
        ((CheckBox) screen.findViewById(R.id.checkbox_normal)).setChecked(true);
        screen.findViewById(R.id.bt_register).performClick();
        // With the box ticked the same tap opens NewPageLonin.
        assertEquals(NewPageLonin.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weixinSignInWithoutWeixinOffersTheDownload() {
        // installWeixin has not run in this test, so the tap shows the download question instead
        // of going to WeChat.
        screen.findViewById(R.id.wechatlogin).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("你还没有安装微信, 是否去下载?"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** WeChat answers with a code (WeChat's part is the test's), WeixinUtil trades it at the stand-in; whose WeChat it is decides the screen. */
    private void weixinSignIn(int errCode, String code) throws Exception {
        NewPageLoninThirdPartTest.installWeixin();
        screen.findViewById(R.id.wechatlogin).performClick();
        // The intent sent out to WeChat, from which the simulated answer is built.
        android.content.Intent toWeixin = shadowOf(screen).getNextStartedActivity();
        // Setting up WXEntryActivity with the answer delivers errCode and code to the app, which
        // starts the sign-in.
        Robolectric.buildActivity(com.elvavan.cnmeach.wxapi.WXEntryActivity.class,
                NewPageLoninThirdPartTest.weixinAnswers(toWeixin, errCode, code)).setup();
    }

    @Test
    public void knownWeixinAccountGoesHome() throws Exception {
        // The account's third_part_uid is "ow20007", what the code "w20007" resolves to: the
        // new-account test shows "w20008" turning into "ow20008".
        StandinServer.store().create("20007", "secret7").profile.put("third_part_uid", "ow20007");
        App.isFirstUse = false;
        weixinSignIn(com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK, "w20007");
        android.content.Intent home = NewPageLoninTest.next(screen);
        assertEquals(com.elvavan.cnmeach.module.home.MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("20007", App.myAccount.getUsername());
    }

    @Test
    public void newWeixinAccountGoesOnToTheProfile() throws Exception {
        weixinSignIn(com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK, "w20008");
        android.content.Intent info = NewPageLoninTest.next(screen);
        assertEquals(EnterPersonInfoActivity.class.getName(), info.getComponent().getClassName());
        // The uid found for the code is passed on for registration, and the profile screen is told
        // it came from a WeChat sign-up.
        assertEquals("ow20008", info.getStringExtra("third_part_uid"));
        assertTrue(info.getBooleanExtra("FromWxRegister", false));
    }

    /** The sign-in cannot reach the server: the error comes with the spinner closed, and no timeout follows it. */
    @Test
    public void failedWeixinSignInClosesTheSpinnerWithTheError() throws Exception {
        assertTrue(NewPageLoninTest.until(() -> App.iMServerIP != null)); // the service's first look-up is done
        App.settings.edit().putString("distributor_port", "1").commit(); // nothing listens there
        // With the IP cleared and the distributor port set to 1, the sign-in finds no server to
        // talk to.
        App.iMServerIP = null;
        weixinSignIn(com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK, "w20010");
        String error = App.ctx.getString(R.string.loginerrorFormatIdPwdMsg);
        assertTrue(NewPageLoninTest.until(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains(error)));
        // No progress spinner may still be showing once the error is up.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
        // Idling 31 s runs past the login timeout; the latest toast must not be the timeout
        // message.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertNotEquals(App.ctx.getString(R.string.string_login_time_out), ShadowToast.getTextOfLatestToast());
    }

    /** Cancelled in WeChat: nothing is sent to the server and the screen says the WeChat sign-in failed. */
    @Test
    public void weixinSignInCancelledInWeixinSaysItFailed() throws Exception {
        // With ERR_USER_CANCEL the code is never traded.
        weixinSignIn(com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL, "w20009");
        assertEquals(App.ctx.getString(R.string.string_weixin_login_faile), ShadowToast.getTextOfLatestToast());
        // Nothing is started after a cancelled sign-in.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
