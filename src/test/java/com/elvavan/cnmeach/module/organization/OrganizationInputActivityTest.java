/*
 * Checks the chairman's text editor against a live server. Each test logs in as either the owner
 * 20001 or member 20002 of organization o1, opens OrganizationInputActivity with an editType,
 * types into org_input_edit and presses submit. It then reads the outcome from the shared org map
 * and from the latest toast. editType 117 saves the organization's signature into the sig field,
 * and 118 sends a notice into the notice field.
 */
package com.elvavan.cnmeach.module.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** The chairman's text editor: the organization's signature and a notice to its members. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationInputActivityTest {

    /**
     * Both fields are set up in start() before every test; org is the very map placed in
     * store.orgs, so the server's changes to o1 can be read from it directly.
     */
    Store store;
    /**
     * A ConcurrentHashMap, because the server's threads write sig and notice into it while the
     * test thread reads them.
     */
    Map<String, String> org = new ConcurrentHashMap<>();

    @Before
    public void start() throws Exception {
        PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        // Both accounts already belong to o1; only 20001 is its owner.
        store.create("20001", "secret1").profile.put("orgid", "o1");
        store.create("20002", "secret1").profile.put("orgid", "o1");
        org.put("id", "o1");
        org.put("name", "Tigers");
        org.put("owner", "20001");
        org.put("members", "20002");
        store.orgs.put("o1", org);
    }

    @After
    public void stop() {
        // Stopped after every test so the next start() in the @Before begins again.
        StandinServer.stop();
    }

    /**
     * Up to 500 passes of a 20 ms sleep plus 20 ms of main-looper work, about ten seconds in all;
     * the final assertTrue turns a timeout into a failure.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    /**
     * The service is set up and the login confirmed before the editor is built, so the editor
     * never opens while signed out. editType is passed through as an intent extra.
     */
    OrganizationInputActivity open(String name, int editType) throws Exception {
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", name).putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
        return Robolectric.buildActivity(OrganizationInputActivity.class,
                new Intent(App.ctx, OrganizationInputActivity.class).putExtra("editType", editType)).setup().get();
    }

    /**
     * Typing and pressing submit on the main thread; any server reply still has to be waited for
     * by the caller.
     */
    static void submit(OrganizationInputActivity page, String text) {
        ((EditText) page.findViewById(R.id.org_input_edit)).setText(text);
        page.findViewById(R.id.org_input_submit).performClick();
    }

    @Test
    public void theChairmanChangesTheSignatureButNotToNothing() throws Exception {
        OrganizationInputActivity page = open("20001", 117);
        // A text of only a space is refused. The toast is checked straight after the click with no
        // wait, so the refusal is shown on the click itself, and sig is never written for it.
        submit(page, " ");
        assertEquals(App.ctx.getString(R.string.string_save_fail), ShadowToast.getTextOfLatestToast());
        submit(page, "We roar");
        // A successful save finishes the editor, which is the signal that the server has answered.
        waitFor(page::isFinishing);
        assertEquals("We roar", org.get("sig"));
        // The success toast uses string_saved_voice_tips.
        assertEquals(App.ctx.getString(R.string.string_saved_voice_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChairmanSendsANotice() throws Exception {
        OrganizationInputActivity page = open("20001", 118);
        submit(page, "Meet at 8");
        waitFor(page::isFinishing);
        // With editType 118 the text lands in the organization's notice field instead of sig.
        assertEquals("Meet at 8", org.get("notice"));
    }

    @Test
    public void aMembersNoticeIsRefused() throws Exception {
        // 20002 is a member but not the owner.
        OrganizationInputActivity page = open("20002", 118);
        submit(page, "Meet at 9");
        String fail = App.ctx.getString(R.string.string_send_notice_notifycation_fail);
        // The refusal comes back as the string_send_notice_notifycation_fail toast; no notice is
        // stored, which the final assertion checks.
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(org.get("notice"));
    }
}
