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
import net.dalrira.MarryInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** A couple's marriage certificate: the husband, the wife and the holder come from the server. */
@RunWith(RobolectricTestRunner.class)
public class MarriageCertificateActivityTest {

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        store.create("20001", "secret1").gold = 7;
        WeddingInvitationActivityTest.marry(store.create("20002", "secret1"), "romeo", "husband");
        store.get("20002").profile.put("marrydate", "2024-05-20"); // their wedding day
        WeddingInvitationActivityTest.marry(store.create("20003", "secret1"), "juliet", "wife");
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
    public void theCertificateNamesTheCoupleAndItsHolder() throws Exception {
        MarryInfo info = new MarryInfo();
        info.setMarryId("m1");
        info.setHusbandJid("20002@" + StandinServer.DOMAIN);
        Activity screen = Robolectric.buildActivity(MarriageCertificateActivity.class,
                new Intent(App.ctx, MarriageCertificateActivity.class).putExtra("marry_info", info)).setup().get();
        TextView husband = screen.findViewById(R.id.tv_husband_name);
        waitFor(() -> "romeo".equals(husband.getText().toString()));
        assertEquals("juliet", ((TextView) screen.findViewById(R.id.tv_wife_name)).getText().toString());
        assertEquals("romeo", ((TextView) screen.findViewById(R.id.tv_holder_name)).getText().toString());
        assertEquals("2024-05-20", ((TextView) screen.findViewById(R.id.tv_register_date)).getText().toString());
        assertEquals("m1", ((TextView) screen.findViewById(R.id.tv_marry_numb)).getText().toString());
    }
}
