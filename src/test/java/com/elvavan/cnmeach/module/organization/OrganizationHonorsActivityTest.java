/*
 * Checks how an organization's honours are lit once it reaches ten members. Organization o1 starts
 * with owner 20002 and eight members, m1 to m8, which makes nine. The test signs 20001 in as an
 * outsider, joins from the organization's page to make ten, and waits for the service to record
 * the new role. It then opens the honours page from the organization's page and checks that only
 * the first of three honours is lit, and that tapping it shows its name and a lit first level.
 */
package com.elvavan.cnmeach.module.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** The organization's honours, lit by the server's rules; tapping one shows it. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationHonorsActivityTest {

    @After
    public void stop() {
        // Stopped after every test, so the next test's StandinServer.start() begins again.
        StandinServer.stop();
    }

    /**
     * Polls up to 500 times, sleeping 20 ms and idling the main looper 20 ms per pass (about ten
     * seconds at most), then asserts the condition one last time so a timeout fails the test.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Test
    public void theHonoursShowWhichTheOrganizationHasLit() throws Exception {
        // Called before the service or any screen is set up in this test.
        PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        // Neither account has an orgid in its profile, so 20001 starts outside the organization.
        store.create("20001", "secret1");
        store.create("20002", "secret1");
        Map<String, String> org = new ConcurrentHashMap<>();
        org.put("id", "o1");
        org.put("name", "Tigers");
        org.put("owner", "20002");
        // The member entries m1 to m8 have no accounts in the store; only their count matters
        // here, since eight members plus the owner make nine.
        org.put("members", "m1,m2,m3,m4,m5,m6,m7,m8");
        store.orgs.put("o1", org);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);

        // the tenth member joins from the organization's page, which lights the first honour (成员满10人)
        OrganizationDetailActivity detail = Robolectric.buildActivity(OrganizationDetailActivity.class,
                new Intent(App.ctx, OrganizationDetailActivity.class).putExtra("id", "o1")).setup().get();
        // honors_layout only becomes visible once the organization's details have arrived, so the
        // test waits for it before pressing anything.
        waitFor(() -> detail.findViewById(R.id.honors_layout).getVisibility() == android.view.View.VISIBLE);
        // Joining makes the organization ten strong (owner 20002, m1 to m8, and 20001). The wait
        // then checks that the service's myOrganization now reports role 3, which is the role this
        // test expects for the joiner.
        detail.findViewById(R.id.add_btn).performClick();
        waitFor(() -> TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.getMyorg() == 3);
        detail.findViewById(R.id.honors_layout).performClick();
        OrganizationHonorsActivity page = Robolectric.buildActivity(OrganizationHonorsActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        GridView grid = page.findViewById(R.id.org_honor_grid);
        // The grid has three honours once the page's query returns; only the first has
        // getLighten() equal to "1".
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals("1", page.honorList.get(0).getLighten());
        assertEquals("0", page.honorList.get(1).getLighten());
        // Clicking item 0 fills medalNameText with that honour's name and its first level in
        // medalLevels is lit.
        shadowOf(grid).performItemClick(0);
        assertEquals(page.honorList.get(0).getName(), page.medalNameText.getText().toString());
        assertTrue(page.medalLevels.get(0).isLighten());
    }
}
