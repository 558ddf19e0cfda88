/*
 * Tests Weibo, QQ and WeChat sign-in from NewPageLonin. A click starts the vendor's sign-in
 * activity, which the test builds itself. Its result reaches the login screen through the static
 * EventBus. The login screen then either logs in a known account or opens EnterPersonInfoActivity
 * for a new one. Screens made through screen() are kept in a list and torn down in stop, so none
 * outlives its test. installWeixin and weixinAnswers let the test act as the WeChat app, and
 * GetAccountActivityTest uses them too. The first installs a package that passes the SDK's
 * signature check; the second builds and sends the reply WXEntryActivity receives.
 */
package com.elvavan.cnmeach.module.account;

import static com.elvavan.cnmeach.module.account.NewPageLoninTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.talrera.common.register.RegisterBySinaActivity;
import com.talrera.common.register.ThirdPartyRespond;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** Signing in through Weibo and QQ on NewPageLonin; the vendor side is the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewPageLoninThirdPartTest {

    @Before
    public void start() throws Exception {
        NewPageLoninTest.startServer();
        // With no guide pages, a known account goes straight to MainActivity.
        App.isFirstUse = false;
    }

    /** The login screens built, destroyed after each test: EventBus is static and would hand the next test's answers to them. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<NewPageLonin>> screens = new java.util.ArrayList<>();

    @After
    public void stop() {
        // Teardown follows the lifecycle order after the create, start and resume that setup ran.
        for (org.robolectric.android.controller.ActivityController<NewPageLonin> c : screens) c.pause().stop().destroy();
        StandinServer.stop();
    }

    private NewPageLonin screen() {
        // The controller is kept rather than the activity, because teardown needs it. The newest
        // screen is always the last element.
        screens.add(Robolectric.buildActivity(NewPageLonin.class).setup());
        return screens.get(screens.size() - 1).get();
    }

    /** Taps the Weibo entry and runs the sign-in screen it starts; returns what the login screen starts next. */
    private Intent weiboSignIn() {
        NewPageLonin screen = screen();
        screen.findViewById(R.id.ll_sina_login).performClick();
        // getNextStartedActivity takes this intent off the queue, so next below sees only what the
        // screen starts after the sign-in answer.
        Intent sina = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterBySinaActivity.class.getName(), sina.getComponent().getClassName());
        Robolectric.buildActivity(RegisterBySinaActivity.class, sina).setup();
        return next(screen);
    }

    @Test
    public void firstWeiboSignInRegistersAndGoesHome() {
        Intent info = weiboSignIn();
        assertEquals(EnterPersonInfoActivity.class.getName(), info.getComponent().getClassName());
        // 4 is the third_part_type a Weibo account gets here. The QQ and WeChat tests below expect
        // 5 and 6.
        assertEquals(4, info.getIntExtra("third_part_type", 0));
        Activity form = Robolectric.buildActivity(EnterPersonInfoActivity.class, info).setup().get();
        ((EditText) form.findViewById(R.id.et_nickname)).setText("WeiboUser");
        ((TextView) form.findViewById(R.id.et_birthday)).setText("1999-09-09");
        // Choosing a sex fills the last required field. Without it the form stays put, as
        // profileRefusesBadNicknamesAndMissingFields shows.
        form.findViewById(R.id.woman).performClick();
        form.findViewById(R.id.next_button).performClick();
        Intent home = next(form);
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        String uid = info.getStringExtra("third_part_uid");
        // The account the server registered must carry the uid the profile form was given, which
        // ties the Weibo identity to it.
        assertEquals(uid, StandinServer.store().get(App.myAccount.getUsername()).profile.get("third_part_uid"));
    }

    /** A Weibo account the server knows logs straight in (the answer RegisterBySinaActivity posts, for a known uid). */
    @Test
    public void knownWeiboAccountGoesStraightHome() {
        // The store entry's third_part_uid must equal the union id posted below, or the server
        // would not find account 20005.
        StandinServer.store().create("20005", "secret5").profile.put("third_part_uid", "5012345678");
        NewPageLonin screen = screen();
        screen.findViewById(R.id.ll_sina_login).performClick();
        // The started activity is not built. The test posts the sign-in answer itself.
        assertNotNull(shadowOf(screen).getNextStartedActivity()); // RegisterBySinaActivity
        ThirdPartyRespond.User user = new ThirdPartyRespond.User();
        user.setUnionId("5012345678");
        // The event has the shape RegisterBySinaActivity posts: platform sinaweibo, the success
        // code, and the user with the union id.
        EventBus.getDefault().post(new ThirdPartyRespond(ThirdPartyRespond.Platform.sinaweibo, ThirdPartyRespond.CODE_SUCCESS, user));
        Intent home = next(screen);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("20005", App.myAccount.getUsername());
    }

    /**
     * WeChat: the SDK's sign-in request goes to WeChat (the test answers as WeChat does), WXEntryActivity takes the
     * answer, WeixinUtil trades its code at the stand-in's /sns/ api, and a new WeChat user goes on to the profile.
     */
    @Test
    public void firstWeixinSignInGoesOnToTheProfileWithTheWeixinAccount() throws Exception {
        installWeixin();
        NewPageLonin screen = screen();
        screen.findViewById(R.id.ll_weixin_login).performClick(); // shown in the website and google builds
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.talrera.common.register.RegisterByWechatActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(com.talrera.common.register.RegisterByWechatActivity.class, login).setup();
        // Once built, RegisterByWechatActivity asks the SDK to open WeChat. The intent for that is
        // queued on the login screen's shadow, so it is read from there.
        Intent toWeixin = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeixin.getComponent().getPackageName());
        // A code built from nanoTime differs every run, so the server sees a WeChat user it has no
        // account for.
        Robolectric.buildActivity(WXEntryActivity.class, weixinAnswers(toWeixin, BaseResp.ErrCode.ERR_OK, "w" + System.nanoTime())).setup();
        Intent info = next(screen);
        assertEquals(EnterPersonInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(6, info.getIntExtra("third_part_type", 0));
        String openid = info.getStringExtra("third_part_uid");
        // The server derives the profile from the openid: the nickname is "wx" plus the openid
        // without its first character. For example, code "w123" gives openid "ow123" and nickname
        // "wxw123".
        assertEquals("wx" + openid.substring(1), info.getStringExtra("third_part_nickname"));
        assertEquals("female", info.getStringExtra("third_part_gender"));
    }

    /** WeChat installed (signed with the certificate the WeChat SDK checks), its api at the stand-in server. */
    static void installWeixin() throws Exception {
        // Reading the SDK class as ISO-8859-1 maps each byte to one char, so the hex text stored
        // inside it can be matched by a regex.
        String sdk = new String(MMessageActV2.class.getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class").readAllBytes(), "ISO-8859-1");
        // The first hex run with this prefix in the SDK class is used as WeChat's signature. The
        // assertion fails if the class holds none.
        java.util.regex.Matcher cert = java.util.regex.Pattern.compile("308202eb[0-9a-f]+").matcher(sdk);
        assertTrue(cert.find());
        android.content.pm.PackageInfo weixin = new android.content.pm.PackageInfo();
        weixin.packageName = "com.tencent.mm";
        weixin.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(cert.group())};
        // Installed in Robolectric's package manager with that signature, the package counts as
        // WeChat for the SDK's check.
        shadowOf(App.ctx.getPackageManager()).installPackage(weixin);
        // weixin_api sends the code exchange to the /sns/ path on the StandinServer http port.
        App.settings.edit().putString("weixin_api", "http://" + StandinServer.HOST + ":" + StandinServer.ports().http + "/sns/").commit();
    }

    /** What WeChat sends back to the app's WXEntryActivity for the sign-in request it was given (code: the user's, at the stand-in). */
    static Intent weixinAnswers(Intent request, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The reply has to carry the state of the request it answers, so the state is read back
        // from the request's extras.
        resp.state = new SendAuth.Req(request.getExtras()).state;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = App.ctx.getPackageName();
        // The reply's content is the request's content with sendreq replaced by sendresp.
        args.content = request.getStringExtra("_mmessage_content").replace("sendreq", "sendresp");
        args.bundle = answer;
        // The wrapper reports com.tencent.mm as its package, so the message appears to come from
        // WeChat.
        MMessageActV2.send(new android.content.ContextWrapper(App.ctx) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // The started intent is read from the application's shadow, where the start from the
        // wrapper around App.ctx is queued. Callers build WXEntryActivity with it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstQqSignInGoesOnToTheProfileWithTheQqAccount() {
        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // A package named com.tencent.mobileqq is enough here for the QQ entry to start
        // RegisterByQQActivity.
        shadowOf(App.ctx.getPackageManager()).installPackage(qq);
        NewPageLonin screen = screen();
        screen.findViewById(R.id.ll_tencent_login).performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.talrera.common.register.RegisterByQQActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(com.talrera.common.register.RegisterByQQActivity.class, login).setup();
        Intent info = next(screen);
        assertEquals(EnterPersonInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(5, info.getIntExtra("third_part_type", 0));
        // Only checks that some uid was passed on to the profile form.
        assertTrue(info.getStringExtra("third_part_uid").length() > 0);
    }

    @Test
    public void qqWithoutTheQqAppSaysSoAndStartsNothing() {
        NewPageLonin screen = screen();
        screen.findViewById(R.id.ll_tencent_login).performClick();
        // Without the QQ package installed, the click gives only this toast.
        assertEquals("你还没有安装QQ，请先安装QQ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
