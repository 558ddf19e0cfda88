/*
 * Drives the organization-label screen end to end against StandinServer. It seeds user 20001 as
 * owner of organization o1 and of one label, signs that user in through TalreraService, and opens
 * the organization page so the organization and its label config get loaded. It then selects the
 * label and closes it. The order matters: OrganizationLabelActivity is built only after
 * TalreraService.instance.myOrganization is set and the saved org config holds the one seeded
 * label, because the screen's rows are read from that config once it is set up. Last, it waits
 * until both the server store and the local config are empty, and only then checks the views.
 */
package com.elvavan.cnmeach.module.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.account.AccountManager;

import java.util.Map;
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

/** The organization's labels, reached from the management screen: the chairman's own labels. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationLabelActivityTest {

    /**
     * Each test starts its own server in its body, so it is stopped here for the next test to
     * start afresh.
     */
    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void closingAnOwnLabelDeletesItAndUnselectsIt() throws Exception {
        // The key set here is the same one written to the app settings below, so the app and the
        // server use one key.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        // The profile's orgid ties the account to the organization seeded next, whose owner is
        // this same user.
        store.create("20001", "secret1").profile.put("orgid", "o1");
        Map<String, String> org = new ConcurrentHashMap<>();
        org.put("id", "o1");
        org.put("name", "Tigers");
        org.put("owner", "20001");
        store.orgs.put("o1", org);
        Map<String, String> label = new ConcurrentHashMap<>();
        label.put("id", "501");
        label.put("name", "夜猫子");
        label.put("type", "0");
        // The label's owner is the signed-in user, which makes it one of the chairman's own labels
        // that can be closed.
        label.put("owner", "20001");
        store.labels.add(label);
        // The service is set up before the login broadcast is sent, so the broadcast is sent with
        // the service already running.
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        OrganizationManagerActivityTest.waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
        // the organization's page loads the organization and the labels' config
        Robolectric.buildActivity(OrganizationDetailActivity.class,
                new Intent(App.ctx, OrganizationDetailActivity.class).putExtra("id", "o1")).setup();
        // Both conditions are needed: the organization is known, and the cached config holds
        // exactly the one seeded label.
        OrganizationManagerActivityTest.waitFor(() -> TalreraService.instance.myOrganization != null
                && AccountManager.loadOrgConfigInfo().getLabelList().size() == 1);

        OrganizationLabelActivity labels = Robolectric.buildActivity(OrganizationLabelActivity.class).setup().get();
        ViewGroup list = labels.findViewById(R.id.fl_org_label_2), chosen = labels.findViewById(R.id.fl_org_label_1);
        // Tapping the label's text selects it, which adds one copy to the chosen row; the assert
        // checks that.
        list.getChildAt(0).findViewById(R.id.tv_label).performClick();
        assertEquals(1, chosen.getChildCount());
        // The close icon sits on the same row, so this deletes the label that was just selected.
        list.getChildAt(0).findViewById(R.id.iv_close).performClick();

        // This waits for the server and for the cached config. The view checks that follow only
        // hold once the delete's reply has been handled.
        OrganizationManagerActivityTest.waitFor(() -> store.labels.isEmpty() && AccountManager.loadOrgConfigInfo().getLabelList().isEmpty());
        assertEquals(0, list.getChildCount());
        assertEquals(0, chosen.getChildCount());
        assertTrue(labels.selectedLabels.isEmpty());
    }
}
