/*
 * Checks the chairman's handling of join requests. Organization o1 is owned by 20001, needs
 * verification and has pending requests from Amy (20002) and Bob (20003). The @Before signs 20001
 * in and waits for the login, so both tests start signed in as the chairman. The first test checks
 * that the count of waiting requests reaches the organization's page. The second agrees to Amy,
 * which makes her a member and drops her row, and turns down Bob, which empties the request list
 * without making him a member.
 */
package com.elvavan.cnmeach.module.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandinServer;
import standin.server.Store;

/** The chairman's list of requests to join: agreeing makes the asker a member, turning down drops the request. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationReqlistActivityTest {

    /**
     * Set in signIn() before each test; org is the same map as store.orgs holds for o1, so the
     * server's changes to reqs and members can be read from it.
     */
    Store store;
    /**
     * A ConcurrentHashMap so the server's threads can update it while the test reads it.
     */
    Map<String, String> org = new ConcurrentHashMap<>();

    @Before
    public void signIn() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1").profile.put("orgid", "o1");
        store.create("20002", "secret1").profile.put("nick", "Amy");
        store.create("20003", "secret1").profile.put("nick", "Bob");
        org.put("id", "o1");
        org.put("name", "Tigers");
        org.put("owner", "20001");
        org.put("verify", "1");
        // Two pending requests, in the order Amy then Bob; the list is expected to show them in
        // that order.
        org.put("reqs", "20002,20003");
        store.orgs.put("o1", org);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        // Stopped after every test so the next signIn() starts the server again.
        StandinServer.stop();
    }

    /**
     * Up to 500 passes of a 20 ms sleep plus 20 ms of main-looper work (about ten seconds), with a
     * final assertTrue that fails the test on timeout.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Test
    public void theChairmansPageTellsOfTheRequestsWaitingAtLogin() throws Exception {
        // The count of waiting requests, "2" for Amy and Bob, is read into the service's
        // mOrganizationInfor after login. The page is built only once that has arrived.
        waitFor(() -> TalreraService.instance.mOrganizationInfor != null && "2".equals(TalreraService.instance.mOrganizationInfor.getReqcnt()));
        OrganizationDetailActivity page = Robolectric.buildActivity(OrganizationDetailActivity.class,
                new Intent(App.ctx, OrganizationDetailActivity.class).putExtra("id", "o1")).setup().get();
        // The details are shown by an OrganizationDetailFragment placed in ll_content; its
        // hasNewRequests flag becomes true once the page has seen the waiting requests.
        OrganizationDetailFragment detail = (OrganizationDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.ll_content);
        waitFor(() -> detail.hasNewRequests);
    }

    @Test
    public void theChairmanAgreesToOneRequestAndTurnsDownTheOther() throws Exception {
        OrganizationReqlistActivity page = Robolectric.buildActivity(OrganizationReqlistActivity.class).setup().get();
        ListView list = page.findViewById(R.id.plain_list);
        // Both requests load from the server; item 0 is Amy because reqs lists 20002 first.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Amy", list.getAdapter().getItem(0));

        shadowOf(list).performItemClick(0);
        // Tapping a row opens a dialog; the positive button agrees to the request and the negative
        // button turns it down.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 && "Bob".equals(list.getAdapter().getItem(0))); // the answered one goes
        // Agreeing writes o1 into Amy's orgid on the server; this is waited for separately because
        // the row can go before the server's update is visible.
        waitFor(() -> "o1".equals(store.get("20002").profile.get("orgid")));

        shadowOf(list).performItemClick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        // Turning Bob down removes him from reqs, leaving it empty, without adding him to members
        // or setting his orgid.
        waitFor(() -> "".equals(org.get("reqs")));
        assertEquals("20002", org.get("members"));
        assertEquals(null, store.get("20003").profile.get("orgid"));
    }
}
