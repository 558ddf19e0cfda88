package com.elvavan.cnmeach.module.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandinServer;
import standin.server.Store;

/** The members of an organization, from the server; only the chairman may remove one. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationMembersActivityTest {

    Store store;
    Map<String, String> org = new ConcurrentHashMap<>();

    @Before
    public void start() throws Exception {
        PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1").profile.put("orgid", "o1");
        store.create("20002", "secret1").profile.put("nick", "Amy");
        store.get("20002").profile.put("orgid", "o1");
        store.create("20003", "secret1").profile.put("orgid", "o1");
        org.put("id", "o1");
        org.put("name", "Tigers");
        org.put("owner", "20001");
        org.put("members", "20002,20003");
        store.orgs.put("o1", org);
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

    ListView open(String name, int role) throws Exception {
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", name).putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
        ListView list = Robolectric.buildActivity(OrganizationMembersActivity.class, new Intent(App.ctx, OrganizationMembersActivity.class)
                .putExtra("id", "o1").putExtra("myorg", role)).setup().get().findViewById(R.id.plain_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        return list;
    }

    @Test
    public void theChairmanRemovesAMember() throws Exception {
        ListView list = open("20001", 1);
        assertEquals("Amy", list.getAdapter().getItem(1));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        waitFor(() -> store.get("20002").profile.get("orgid") == null); // the server's last step
        assertEquals("20003", org.get("members"));
    }

    @Test
    public void aPlainMemberSeesTheMembersButCannotRemoveAny() throws Exception {
        ListView list = open("20002", 3);
        assertNull(list.getOnItemLongClickListener());
    }
}
