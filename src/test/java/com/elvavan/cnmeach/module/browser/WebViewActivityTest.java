/*
 * Tests drive WebViewActivity and DmLiveWebViewActivity under Robolectric, and check the address
 * each web view loaded last against one built from StandinServer.HOST and its HTTP port. Most
 * tests sign in through AboutActivityTest.signIn and put StandinServer.stop in a finally block, so
 * the server is stopped even when an assertion fails. A link is "tapped" by calling the web view
 * client's shouldOverrideUrlLoading directly. The main looper is then idled, and the intent the
 * screen started is read from its shadow and built into the next activity. The helper loaded does
 * that last build-and-read step for several tests.
 */
package com.elvavan.cnmeach.module.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.module.about.AboutActivity;
import com.elvavan.cnmeach.module.about.AboutActivityTest;
import com.elvavan.cnmeach.module.home.MainActivity;

import net.dalrira.WebPageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** Web pages: the address a screen puts in the page config is what the web view loads; a show-room link opens the live room. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** A page's link to a show room opens the live room, whose address comes from the server the distributor names. */
    @Test
    public void liveRoomLoadsTheAddressTheServerGives() throws Exception {
        AboutActivityTest.signIn();
        try {
            WebPageConfig config = new WebPageConfig();
            config.setUrl("http://" + StandinServer.HOST + ":" + StandinServer.ports().http + "/news");
            WebViewActivity news = Robolectric.buildActivity(WebViewActivity.class, new Intent(App.ctx, WebViewActivity.class).putExtra("config", config)).setup().get();
            WebView link = (WebView) news.findViewById(R.id.webView);
            shadowOf(link).getWebViewClient().shouldOverrideUrlLoading(link, "app://showroom?roomid=7&ip=127.0.0.1&port=80"); // the user taps the link
            // Runs the work that handling the link posted to the main looper, so the started
            // intent exists before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity hands back the intent news started; its component class name
            // shows which screen the link opened.
            Intent room = shadowOf(news).getNextStartedActivity();
            assertEquals(DmLiveWebViewActivity.class.getName(), room.getComponent().getClassName());
            // The same intent builds the live room, so any extras the link handler put on it reach
            // DmLiveWebViewActivity.
            DmLiveWebViewActivity live = Robolectric.buildActivity(DmLiveWebViewActivity.class, room).setup().get();
            WebView view = (WebView) live.findViewById(R.id.webView);
            String page = "http://" + StandinServer.HOST + ":" + StandinServer.ports().http + "/live?u=20001";
            // Polled with waitFor because the address arrives from the server later;
            // String.valueOf turns a null last URL into "null" so the check is false instead of
            // throwing, and startsWith lets more query parameters follow u=20001.
            AboutActivityTest.waitFor(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).startsWith(page));
        } finally {
            // Runs whether or not an assertion failed, so no server from this test stays up for
            // the next.
            StandinServer.stop();
        }
    }

    /** No live room for the user (the server answers 404): the page shows its no-content view instead of the web view. */
    @Test
    public void liveRoomWithoutAnAddressShowsNoContent() throws Exception {
        AboutActivityTest.signIn();
        try {
            // Removing account "20001" from the store leaves the server with no live room entry
            // for the user.
            StandinServer.store().accounts.remove("20001");
            // Built without an intent: the screen has no link values and only asks the server.
            DmLiveWebViewActivity live = Robolectric.buildActivity(DmLiveWebViewActivity.class).setup().get();
            // The no-content layout appears only after the server's answer is handled, so it is
            // polled; the web view is then checked to be GONE.
            AboutActivityTest.waitFor(() -> live.findViewById(R.id.no_content_layout).getVisibility() == android.view.View.VISIBLE);
            assertEquals(android.view.View.GONE, live.findViewById(R.id.webView).getVisibility());
        } finally {
            StandinServer.stop();
        }
    }

    /** The cover-activity page: WebViewManager joins the page to the address the distributor gives. */
    @Test
    public void coverPageLoadsTheDistributorsAddress() throws Exception {
        AboutActivityTest.signIn();
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            // The page already has a query ("?id=3"), so the expected address joins app= with "&":
            // godness?id=3 becomes /coveract/godness?id=3&app=<app_name_eng>.
            WebViewManager.getInstance().gotoCoverGodnessWeb(about, "godness?id=3");
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
            WebView view = (WebView) web.findViewById(R.id.webView);
            assertEquals("http://" + StandinServer.HOST + ":" + StandinServer.ports().http + "/coveract/godness?id=3&app="
                    + web.getString(R.string.app_name_eng), shadowOf(view).getLastLoadedUrl());
        } finally {
            StandinServer.stop();
        }
    }

    /** 更多 -> 积分商城 and 提现: each page lies on the server the distributor names, with app= once. */
    @Test
    public void pointsMallAndWithdrawLoadTheDistributorsAddresses() throws Exception {
        AboutActivityTest.signIn();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewGroup) main.findViewById(R.id.buttom_content_layout)).getChildAt(MainActivity.TAB_MORE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // base and app are the shared prefix and suffix; app starts with "?" since neither the
            // mall nor the withdraw path carries a query of its own.
            String base = "http://" + StandinServer.HOST + ":" + StandinServer.ports().http, app = "?app=" + main.getString(R.string.app_name_eng);
            main.findViewById(R.id.rl_mall).performClick();
            // Mall address: base/index/<account 20001>/<token>/android/<version>?app=..., where
            // replace("V", "") drops every V, e.g. a curVersion of "V2.1" gives "2.1".
            assertEquals(base + "/index/20001/" + App.myAccount.getToken() + "/android/" + App.curVersion.replace("V", "") + app,
                    loaded(shadowOf(main).getNextStartedActivity()));
            main.findViewById(R.id.rl_cash).performClick();
            // The withdraw page gets neither account nor token in its path.
            assertEquals(base + "/cash/withdraw" + app, loaded(shadowOf(main).getNextStartedActivity()));
        } finally {
            StandinServer.stop();
        }
    }

    /** A page's goods link: the points mall's own page (https kept) gets the account and token, another host's page none. */
    @Test
    public void goodsLinkCarriesTheAccountOnlyToTheMall() throws Exception {
        AboutActivityTest.signIn();
        try {
            WebPageConfig config = new WebPageConfig();
            config.setUrl("http://" + StandinServer.HOST + ":" + StandinServer.ports().http + "/news");
            WebViewActivity news = Robolectric.buildActivity(WebViewActivity.class, new Intent(App.ctx, WebViewActivity.class).putExtra("config", config)).setup().get();
            WebView link = (WebView) news.findViewById(R.id.webView);
            // The mall link uses https on StandinServer's host and HTTP port; the expected address
            // keeps that scheme.
            String mall = "https://" + StandinServer.HOST + ":" + StandinServer.ports().http + "/goods/3", app = "?app=" + news.getString(R.string.app_name_eng);
            shadowOf(link).getWebViewClient().shouldOverrideUrlLoading(link, "app://goods?url=" + mall); // the user taps the link
            shadowOf(Looper.getMainLooper()).idle();
            // The account's username, token, "android" and curVersion without its first character
            // are appended to the mall link before app=.
            assertEquals(mall + "/" + App.myAccount.getUsername() + "/" + App.myAccount.getToken() + "/android/" + App.curVersion.substring(1) + app,
                    loaded(shadowOf(news).getNextStartedActivity()));
            shadowOf(link).getWebViewClient().shouldOverrideUrlLoading(link, "app://goods?url=shop.example/goods/3");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("http://shop.example/goods/3" + app, loaded(shadowOf(news).getNextStartedActivity()));
        } finally {
            StandinServer.stop();
        }
    }

    /**
     * Builds WebViewActivity from a started intent and returns its web view's last loaded URL; the
     * URL is read straight after setup, with no waiting.
     */
    static String loaded(Intent page) {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Needs no sign-in or server: the expected address is
     * App.mVersionConfig.USING_AGREEMENT_YINGSI with ?app= added.
     */
    @Test
    public void privacyAgreementLoadsItsAddress() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.rlPrivacyAgreement).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webView);
        assertEquals(App.mVersionConfig.USING_AGREEMENT_YINGSI + "?app=" + web.getString(R.string.app_name_eng), shadowOf(view).getLastLoadedUrl());
    }
}
