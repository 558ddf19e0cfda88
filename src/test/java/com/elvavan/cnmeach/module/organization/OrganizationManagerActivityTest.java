/*
 * Checks that the chairman can dissolve the organization. Owner 20001 signs in, opens the
 * organization's page and waits until the service holds myOrganization, then builds the management
 * screen with no extras and calls dissolveOrganization directly. The check that follows covers
 * both screens and the server: the manager finishes with the relieve toast, the organization's
 * page closes too, o1 is gone from the store, and member 20002 no longer has an orgid.
 */
package com.elvavan.cnmeach.module.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** The chairman's management screen, reached from the organization's page: dissolving the organization. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationManagerActivityTest {

    @After
    public void stop() {
        // Stopped after the test whether it passed or not.
        StandinServer.stop();
    }

    /**
     * Up to 500 passes of sleeping 20 ms and idling the main looper 20 ms (about ten seconds); the
     * last assertTrue fails the test on a timeout.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Test
    public void theChairmanDissolvesTheOrganization() throws Exception {
        // des_key is given to the server by system property and to the app by settings, with the
        // same value on both sides.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        store.create("20001", "secret1").profile.put("orgid", "o1");
        store.create("20002", "secret1").profile.put("orgid", "o1");
        Map<String, String> org = new ConcurrentHashMap<>();
        org.put("id", "o1");
        org.put("name", "Tigers");
        org.put("owner", "20001");
        org.put("members", "20002");
        store.orgs.put("o1", org);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);

        // The organization's page is opened first, and the manager is built only after the
        // service's myOrganization is set. The manager gets no intent extras, so everything it
        // acts on has to be in place before it is built.
        OrganizationDetailActivity detail = Robolectric.buildActivity(OrganizationDetailActivity.class,
                new Intent(App.ctx, OrganizationDetailActivity.class).putExtra("id", "o1")).setup().get();
        waitFor(() -> TalreraService.instance.myOrganization != null);
        OrganizationManagerActivity manager = Robolectric.buildActivity(OrganizationManagerActivity.class).setup().get();

        // Called directly rather than through a button or a confirming dialog.
        manager.dissolveOrganization();
        waitFor(manager::isFinishing);
        // Dissolving finishes the manager, shows the string_organization_relieve_tip toast and
        // also finishes the organization's page that was still open.
        assertEquals(App.ctx.getString(R.string.string_organization_relieve_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // The server removes the organization and clears the member's orgid, not just the owner's.
        assertTrue(store.orgs.isEmpty());
        assertNull(store.get("20002").profile.get("orgid"));
    }
}
