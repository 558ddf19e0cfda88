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
import android.widget.TextView;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.chat.ChatMain;
import net.dalrira.DateRecords;

import standin.server.StandinServer;
import standin.server.Store;

/** A proposal from the chat reaches her (a notice, the proposer's state on his card), and her acceptance marries them. */
@RunWith(RobolectricTestRunner.class)
public class MarryActivityTest {

    Store store;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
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

    @Test
    public void sheReceivesHisProposalInTheirChatAndHerAcceptanceMarriesThem() throws Exception {
        // his chat's marriage action opens the proposal page (ChatAddMenuController.openProposePage)
        ProposeActivity propose = Robolectric.buildActivity(ProposeActivity.class, new Intent(App.ctx, ProposeActivity.class)
                .putExtra("jid", App.myVcard.getJid()).putExtra("marJid", "20002@" + StandinServer.DOMAIN)).setup().get();
        propose.proposeButton.performClick();
        waitFor(propose::isFinishing);

        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20002").putExtra("pwd", "secret1"));
        String him = "20001@" + StandinServer.DOMAIN;
        waitFor(() -> App.getDatingRecordFromTaskList(him) != null); // the proposal came in the chat with him
        ChatMain chat = Robolectric.buildActivity(ChatMain.class, new Intent().putExtra("info", App.getDatingRecordFromTaskList(him))).setup().get();
        waitFor(() -> chat.user.getRelation().getMarStatus() == 4); // his card: proposing to me
        // the chat's marriage action (ChatAddItemClickListener's item 7; the add menu of the sources lists no item for it)
        java.lang.reflect.Method action = chat.moreFun.getClass().getDeclaredMethod("handleMarriageAction", DateRecords.class);
        action.setAccessible(true);
        action.invoke(chat.moreFun, chat.user);
        Intent marry = shadowOf(chat).getNextStartedActivity();
        assertEquals(MarryActivity.class.getName(), marry.getComponent().getClassName());
        MarryActivity screen = Robolectric.buildActivity(MarryActivity.class, marry).setup().get();
        screen.acceptButton.performClick();
        waitFor(screen::isFinishing);
        assertEquals("结婚成功", ShadowToast.getTextOfLatestToast());
        TextView days = Robolectric.buildActivity(LoveHomeActivity.class).setup().get().findViewById(R.id.days_txt);
        waitFor(() -> "结婚1天".equals(days.getText().toString()));
    }
}
