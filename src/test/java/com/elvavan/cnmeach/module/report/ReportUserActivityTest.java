/*
 * Setup signs alice in through TalreraService, waits for the logged-in state, and builds
 * ReportUserActivity on bob's jid, so each test starts on a ready screen. One test checks that the
 * screen refuses a report without a reason. The other checks that a full report lands in bob's
 * profile on the server and closes the screen.
 */
package com.elvavan.cnmeach.module.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** Reporting a user: a reason must be chosen; the report reaches the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ReportUserActivityTest {

    Store store;
    ReportUserActivity screen;

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("alice", "pw");
        // bob's Account is kept so the screen is opened with the jid the store itself forms.
        Store.Account bob = store.create("bob", "pw");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
        screen = Robolectric.buildActivity(ReportUserActivity.class, new Intent().putExtra("jid", bob.jid())).setup().get();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    @Test
    public void aReasonMustBeChosen() {
        // No reason is checked, so the screen answers with a toast and stays open. This happens
        // synchronously, with no wait.
        screen.findViewById(R.id.title_right_btn).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theReportReachesTheServer() throws Exception {
        ((RadioGroup) screen.findViewById(R.id.rg_report_reason)).check(R.id.rb_report_ad);
        ((EditText) screen.findViewById(R.id.et_report_detail)).setText("spam links");
        screen.findViewById(R.id.title_right_btn).performClick();
        // The screen finishes only after the server answers. The report is then found in bob's
        // profile under a key naming the reporter, alice.
        waitFor(() -> screen.isFinishing());
        assertEquals("1", store.get("bob").profile.get("report.alice"));
        assertEquals(screen.getString(R.string.string_friend_info_report_success), ShadowToast.getTextOfLatestToast());
    }
}
