/*
 * Checks the proposal rules kept by StandinServer. A proposal is stored on the other account until
 * it is answered, and a second proposal is refused while the first one waits. Each test gets a
 * fresh server with 20001, 20002 and 20003 and signs 20001 in through the login broadcast. It then
 * builds ProposeActivity straight from an intent rather than through the chat menu.
 */
package com.elvavan.cnmeach.module.marry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** Proposing (marriage:request:send): the proposal waits on the other; one proposal at a time. */
@RunWith(RobolectricTestRunner.class)
public class ProposeActivityTest {

    /**
     * The running server's store, which the tests read to check what the server recorded.
     */
    Store store;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        // Only 20001 gets gold, and seeing 7 below marks the sign-in as done.
        store.create("20001", "secret1").gold = 7;
        store.create("20002", "secret1");
        store.create("20003", "secret1");
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        if (TalreraService.instance != null) // an earlier test's service stays on the (static) EventBus
            de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    ProposeActivity propose(String to) {
        // jid is the signed-in user and marJid is the account proposed to, joined with the
        // server's domain.
        ProposeActivity screen = Robolectric.buildActivity(ProposeActivity.class, new Intent(App.ctx, ProposeActivity.class)
                .putExtra("jid", App.myVcard.getJid()).putExtra("marJid", to + "@" + StandinServer.DOMAIN)).setup().get();
        // Returns right after the click, so each caller decides what to wait for.
        screen.proposeButton.performClick();
        return screen;
    }

    @Test
    public void aProposalWaitsForTheOthersAnswer() throws Exception {
        ProposeActivity screen = propose("20002");
        waitFor(screen::isFinishing);
        // The server records the proposer's username in the proposal field of the other account's
        // profile.
        assertEquals("20001", store.get("20002").profile.get("proposal"));
        assertEquals("你的求婚请求已发出，请耐心等待对方回应", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noOneElseCanBeProposedToWhileAProposalWaits() throws Exception {
        waitFor(propose("20003")::isFinishing); // the first proposal, still unanswered
        // The test does not wait for this second page to finish, only for the refusal toast.
        propose("20002");
        waitFor(() -> "你已经向其他人求婚了，请等待对方回应".equals(ShadowToast.getTextOfLatestToast()));
        // The refused proposal leaves nothing on 20002's account.
        assertNull(store.get("20002").profile.get("proposal"));
    }
}
