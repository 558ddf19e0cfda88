/*
 * Checks the organization's fund as the owner sees it. The owner 20001 gave 50 and member Amy
 * (20002) gave 30; the test signs 20001 in, opens the organization's page and waits for its total.
 * It then follows the fund row to the fund's page and checks one row per giver plus the same
 * total. Any step that depends on a server reply or on the service goes through waitFor, because
 * replies arrive on other threads and main-thread work only runs when the test idles the looper.
 */
package com.elvavan.cnmeach.module.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** The organization's fund: who gave how much (givers before any app job), and the total the organization's page shows. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationFundsActivityTest {

    @After
    public void stop() {
        // Each test starts its own server, so it is stopped here whatever the outcome, which lets
        // the next test's start() begin again.
        StandinServer.stop();
    }

    /**
     * Polls the condition up to 500 times, sleeping 20 ms and then running 20 ms of queued
     * main-looper work on each pass, so the wait is capped near ten seconds. The closing
     * assertTrue calls the condition once more and fails the test if it never held. Without idling
     * the looper, broadcasts and view updates posted to the main thread would not run under
     * Robolectric.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Test
    public void theFundListsItsGivers() throws Exception {
        // The same des_key value goes to the server through a system property and to the app
        // through its settings, so both ends are given one value.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        // The app reaches the server through distributor_host and the distributor port returned by
        // start(); commit() writes these settings at once rather than in the background.
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        // Fund entries are keyed fund.<account>. 20001 has no nick, so its row is expected to show
        // the account number, while 20002 shows as Amy.
        store.create("20001", "secret1").profile.put("orgid", "o1");
        store.create("20002", "secret1").profile.put("nick", "Amy");
        // A ConcurrentHashMap, because the server may read this map on its own threads after the
        // test hands it over through store.orgs.
        Map<String, String> org = new ConcurrentHashMap<>();
        org.put("id", "o1");
        org.put("name", "Tigers");
        org.put("owner", "20001");
        org.put("members", "20002");
        org.put("fund.20001", "50");
        org.put("fund.20002", "30");
        store.orgs.put("o1", org);
        Robolectric.setupService(TalreraService.class);
        // The service must exist before the login broadcast is sent, and no screen is opened until
        // the adapter reports STATE_LOGGED_IN.
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);

        // the organization's page shows what the members gave and leads to the fund's page with that total
        OrganizationDetailActivity detail = Robolectric.buildActivity(OrganizationDetailActivity.class,
                new Intent(App.ctx, OrganizationDetailActivity.class).putExtra("id", "o1")).setup().get();
        TextView total = detail.findViewById(R.id.funds_num);
        // 80 is 50 + 30; the organization's page shows the number directly followed by the
        // exchange_gold_title text, with no space.
        waitFor(() -> ("80" + App.ctx.getString(R.string.exchange_gold_title)).equals(total.getText().toString()));
        detail.findViewById(R.id.rl_org_fund_content).performClick();
        // performClick only records the intent to start the fund's page, because Robolectric does
        // not launch it. The test therefore builds that activity from getNextStartedActivity(),
        // which also carries over the extras the organization's page put in.
        OrganizationFundsActivity page = Robolectric.buildActivity(OrganizationFundsActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        LinearLayout rows = page.findViewById(R.id.org_funds_list);
        waitFor(() -> rows.getChildCount() == 2);
        // Each row is a nick, or the account when there is no nick, then two spaces and the
        // amount, with 20001 before Amy.
        assertEquals("20001  50", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Amy  30", ((TextView) rows.getChildAt(1)).getText().toString());
        // The fund's page shows the same 80 after its own string_organization_funds_text label,
        // not after the gold title used on the organization's page.
        assertEquals(App.ctx.getString(R.string.string_organization_funds_text) + "80",
                ((TextView) page.findViewById(R.id.funds_num)).getText().toString());
    }
}
