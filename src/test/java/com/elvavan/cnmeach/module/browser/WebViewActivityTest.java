package com.elvavan.cnmeach.module.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.module.about.AboutActivity;
import com.elvavan.cnmeach.module.about.AboutActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** A web page: the address the About screen puts in the page config is what the web view loads. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** The live room's address comes from the server the distributor names. */
    @Test
    public void liveRoomLoadsTheAddressTheServerGives() throws Exception {
        AboutActivityTest.signIn();
        try {
            DmLiveWebViewActivity live = Robolectric.buildActivity(DmLiveWebViewActivity.class).setup().get();
            WebView view = (WebView) live.findViewById(R.id.webView);
            String page = "http://" + StandinServer.HOST + ":" + StandinServer.ports().http + "/live?u=20001";
            AboutActivityTest.waitFor(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).startsWith(page));
        } finally {
            StandinServer.stop();
        }
    }

    /** No live room for the user (the server answers 404): the page shows its no-content view instead of the web view. */
    @Test
    public void liveRoomWithoutAnAddressShowsNoContent() throws Exception {
        AboutActivityTest.signIn();
        try {
            StandinServer.store().accounts.remove("20001");
            DmLiveWebViewActivity live = Robolectric.buildActivity(DmLiveWebViewActivity.class).setup().get();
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
            WebViewManager.getInstance().gotoCoverGodnessWeb(about, "godness?id=3");
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
            WebView view = (WebView) web.findViewById(R.id.webView);
            assertEquals("http://" + StandinServer.HOST + ":" + StandinServer.ports().http + "/coveract/godness?id=3&app="
                    + web.getString(R.string.app_name_eng), shadowOf(view).getLastLoadedUrl());
        } finally {
            StandinServer.stop();
        }
    }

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
