/*
 * Checks that OrgListActivity, opened with an org_type, pages in only the organizations of that
 * type from StandinServer. The test starts the server, points the app's settings at its
 * distributor, seeds three organizations of two types and logs in by broadcast before building the
 * screen. The names are then collected from the adapter in list order.
 */
package com.elvavan.cnmeach.module.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;
import net.dalrira.RecommendOrgInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** Browsing the organizations of one type, page by page, from the server. */
@RunWith(RobolectricTestRunner.class)
public class OrgListActivityTest {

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

    /**
     * Stores an organization with no members, owned by 20001. The id is used both as the map key
     * and as the organization's id.
     */
    static void org(Store store, String id, String name, String type) {
        Map<String, String> org = new HashMap<>();
        org.put("id", id);
        org.put("name", name);
        org.put("owner", "20001");
        org.put("orgtype", type);
        store.orgs.put(id, org);
    }

    @Test
    public void theListShowsTheOrganizationsOfItsType() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        store.create("20001", "secret1");
        // Types are stored as strings, so "4" matches the int extra 4 only through the server's
        // comparison. Tigers and Lions have type 4; Gamers, type 1, must not appear.
        org(store, "1", "Tigers", "4");
        org(store, "2", "Gamers", "1");
        org(store, "3", "Lions", "4");
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);

        OrgListActivity page = Robolectric.buildActivity(OrgListActivity.class,
                new Intent(App.ctx, OrgListActivity.class).putExtra("org_type", 4)).setup().get();
        // The ListView sits inside PullRefreshAndLoadMoreView, so it is taken from there.
        ListView list = ((PullRefreshAndLoadMoreView) page.findViewById(R.id.my_list)).getListView();
        // The adapter can hold entries other than RecommendOrgInfo, so a count alone does not show
        // the page loaded. A RecommendOrgInfo at position 1 does.
        waitFor(() -> list.getAdapter().getCount() >= 2 && list.getAdapter().getItem(1) instanceof RecommendOrgInfo);
        String names = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Non-organization entries are skipped. Ids 1 then 3 give "Tigers;Lions;", so the
            // order follows the ids.
            if (item instanceof RecommendOrgInfo) names += ((RecommendOrgInfo) item).getOrgName() + ";";
        }
        assertEquals("Tigers;Lions;", names);
    }
}
