/*
 * Checks OrganizationDetailActivity for o1, owned by 20002, while 20001 is logged in. signIn
 * starts StandinServer, seeds both accounts and the organization, then logs in by broadcast and
 * waits for the XMPP login. open builds the page and waits until the organization's name arrives.
 * The tests then join, sign in for the day, leave, and read the glory, each checked on the
 * server's map and profile.
 */
package com.elvavan.cnmeach.module.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.HashMap;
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
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** An organization's page: its details from the server, joining it, the daily sign-in and leaving. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationDetailActivityTest {

    Store store;
    /**
     * A ConcurrentHashMap, because the server's threads change members while the test reads them.
     * It starts without a members key, so there are no members.
     */
    Map<String, String> org = new ConcurrentHashMap<>();

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1");
        store.create("20002", "secret1");
        org.put("id", "o1");
        org.put("name", "Tigers");
        org.put("owner", "20002");
        store.orgs.put("o1", org);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Up to 500 rounds of 20 ms sleep plus 20 ms of looper clock; the final assertTrue fails the
     * test on timeout.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    OrganizationDetailActivity open() throws Exception {
        OrganizationDetailActivity page = Robolectric.buildActivity(OrganizationDetailActivity.class,
                new Intent(App.ctx, OrganizationDetailActivity.class).putExtra("id", "o1")).setup().get();
        // The name shows only after the server's details arrive, so the page is usable only past
        // this wait.
        waitFor(() -> "Tigers".equals(((TextView) page.findViewById(R.id.tv_org_name)).getText().toString()));
        return page;
    }

    @Test
    public void aVisitorSeesTheOrganizationAndJoinsIt() throws Exception {
        OrganizationDetailActivity page = open();
        page.findViewById(R.id.add_btn).performClick();
        waitFor(() -> page.findViewById(R.id.add_btn).getVisibility() == android.view.View.GONE); // now a member's page
        // With no members before, the join leaves 20001 as the only one.
        assertEquals("20001", org.get("members"));
        assertEquals("o1", store.get("20001").profile.get("orgid"));
    }

    @Test
    public void aFullOrganizationRefusesTheJoin() throws Exception {
        StringBuilder members = new StringBuilder("m0");
        // Builds 49 members, m0 through m48, which the test treats as a full organization.
        for (int i = 1; i < 49; i++) members.append(",m").append(i);
        org.put("members", members.toString());
        open().findViewById(R.id.add_btn).performClick();
        String full = App.ctx.getString(R.string.string_organization_req_fail_803);
        waitFor(() -> full.equals(ShadowToast.getTextOfLatestToast()));
        // The refused join leaves the profile without orgid.
        assertNull(store.get("20001").profile.get("orgid"));
    }

    @Test
    public void aMemberSignsInOnceADayAndLeaves() throws Exception {
        org.put("members", "20001");
        store.get("20001").profile.put("orgid", "o1");
        OrganizationDetailActivity page = open();
        page.findViewById(R.id.sign_tv).performClick();
        // Signing removes the click listener, so no second sign-in can be tapped that day.
        waitFor(() -> !page.findViewById(R.id.sign_tv).hasOnClickListeners());
        assertEquals("1", store.get("20001").profile.get("orgsigndays"));
        assertEquals("1", TalreraService.instance.myOrganization.getSigned());

        ((OrganizationDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.ll_content)).sendExitRequest();
        waitFor(page::isFinishing);
        assertEquals(App.ctx.getString(R.string.string_organization_req_exit_suc), ShadowToast.getTextOfLatestToast());
        // 20001 was the only member, so members becomes the empty string.
        assertEquals("", org.get("members"));
        assertNull(store.get("20001").profile.get("orgid"));
    }

    @Test
    public void aMembersSignInRaisesTheGloryShownWithTheLevelAndTheHonours() throws Exception {
        org.put("members", "20001");
        store.get("20001").profile.put("orgid", "o1");
        OrganizationDetailActivity page = open();
        String glory = App.ctx.getString(R.string.string_organization_gp);
        assertEquals("Lv1", ((TextView) page.findViewById(R.id.level_num)).getText().toString());
        // A new organization shows level 1 with 0 out of 100 glory.
        assertEquals(glory + " 0/100", ((TextView) page.findViewById(R.id.experience_num)).getText().toString());
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.honors_layout).getVisibility());
        page.findViewById(R.id.sign_tv).performClick();
        waitFor(() -> "1".equals(TalreraService.instance.myOrganization.getSigned()));
        // A freshly opened page reads the details again from the server, and one sign-in shows as
        // 10 glory.
        TextView again = open().findViewById(R.id.experience_num);
        assertEquals(glory + " 10/100", again.getText().toString());
    }
}
