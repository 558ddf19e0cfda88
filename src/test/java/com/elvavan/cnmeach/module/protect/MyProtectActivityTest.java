package com.elvavan.cnmeach.module.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.GuardDialog;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** My guards: who guards me and whom I guard, from the server; another user's guards lead to guarding him (EnableProtectActivity). */
@RunWith(RobolectricTestRunner.class)
public class MyProtectActivityTest {

    Store store;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        Store.Account me = store.create("20001", "secret1");
        me.gold = 7;
        me.profile.put("guard", "20003");
        store.create("20002", "secret1").profile.put("guard", "20001");
        store.get("20002").profile.put("nick", "guarded");
        store.create("20003", "secret1").profile.put("nick", "guardian");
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
    public void bothListsComeFromTheServer() throws Exception {
        MyProtectActivity screen = Robolectric.buildActivity(MyProtectActivity.class,
                new Intent(App.ctx, MyProtectActivity.class).putExtra("u", App.myVcard)).setup().get();
        waitFor(() -> screen.protectorUsers.size() == 1 && screen.protectedUsers.size() == 1);
        assertEquals("guardian", screen.protectorUsers.get(0).getNick());
        assertEquals("guarded", screen.protectedUsers.get(0).getNick());
    }

    @Test
    public void anotherUsersGuardsLeadToGuardingHim() throws Exception {
        Activity profile = Robolectric.buildActivity(BaseActivity.class).setup().get();
        User him = new User();
        him.setJid("20002@" + StandinServer.DOMAIN);
        ArrayList<User> guards = new ArrayList<User>();
        GuardDialog dialog = new GuardDialog(profile);
        dialog.setData(him, guards);
        dialog.show();
        waitFor(() -> guards.size() == 1);
        assertEquals("20001@" + StandinServer.DOMAIN, guards.get(0).getJid());
        dialog.findViewById(R.id.ab_bottom).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(EnableProtectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(him.getJid(), next.getStringExtra("jid"));
    }
}
