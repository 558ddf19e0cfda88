package com.elvavan.cnmeach.module.marry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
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
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;
import standin.server.Store;

/** My love home (ACTION_REQUEST_LOVE_HOME_INFO): the couple and the days married, from the server. */
@RunWith(RobolectricTestRunner.class)
public class LoveHomeActivityTest {

    Store store;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1");
        WeddingInvitationActivityTest.marry(store.create("20002", "secret1"), "romeo", "husband");
        WeddingInvitationActivityTest.marry(store.create("20003", "secret1"), "juliet", "wife");
        for (String u : new String[] {"20002", "20003"}) // married eleven days ago: today is their twelfth day
            store.get(u).profile.put("marrydate", java.time.LocalDate.now().minusDays(11).toString());
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /** Polls, idling the main looper, with room (30 s and more) for a sign-in on a loaded 2-core machine. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    boolean started;

    /** Signs in on the login page's request; a second user signs in on the same service, as a switch of account does
     * (a new service would also sign in the account it remembers, his, on a thread of its own). */
    Activity openAs(String user) throws Exception {
        if (!started) {
            if (TalreraService.instance != null) // an earlier test's service stays on the (static) EventBus
                de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
            Robolectric.setupService(TalreraService.class);
            started = true;
        }
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", user).putExtra("pwd", "secret1"));
        waitFor(() -> App.myVcard.getJid() != null && App.myVcard.getJid().startsWith(user + "@"));
        return Robolectric.buildActivity(LoveHomeActivity.class).setup().get();
    }

    @Test
    public void myLoveHomeShowsTheCoupleAndTheDaysMarried() throws Exception {
        LoveHomeActivity home = (LoveHomeActivity) openAs("20002");
        waitFor(() -> home.homeInfo.getHusbandNick() != null);
        TextView title = home.findViewById(R.id.title_love_home);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("rome...和juli...的爱巢", title.getText().toString());
        assertEquals("结婚12天", ((TextView) home.findViewById(R.id.days_txt)).getText().toString());
    }

    @Test
    public void theUnmarriedGetAnEmptyLoveHome() throws Exception {
        Activity home = openAs("20001");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the answer came: the loading ends
        assertEquals("", ((TextView) home.findViewById(R.id.title_love_home)).getText().toString());
    }

    @Test
    public void aLoveMessageHeWritesShowsInTheirLoveHome() throws Exception {
        openAs("20002").finish();
        org.robolectric.android.controller.ActivityController<LoveHomeActivity> his = Robolectric.buildActivity(LoveHomeActivity.class);
        LoveHomeActivity home = his.setup().get();
        TextView count = home.findViewById(R.id.msgs_txt);
        waitFor(() -> "爱的留言（0）".equals(count.getText().toString()));
        home.findViewById(R.id.view_commit).performClick();
        his.pause();
        EditLoveMsgActivity editor = Robolectric.buildActivity(EditLoveMsgActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) editor.findViewById(R.id.love_msg_edit)).setText("我爱你");
        editor.findViewById(R.id.love_msg_send).performClick();
        waitFor(editor::isFinishing);
        his.resume(); // back in the love home, which asks again
        waitFor(() -> "爱的留言（1）".equals(count.getText().toString()));

        TextView hers = ((LoveHomeActivity) openAs("20003")).findViewById(R.id.msgs_txt);
        waitFor(() -> "爱的留言（1）".equals(hers.getText().toString()));
    }
}
