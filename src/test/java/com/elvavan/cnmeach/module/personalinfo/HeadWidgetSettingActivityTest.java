/*
 * Shows a head pendant through HeadWidgetSettingActivity against a StandinServer. signIn creates
 * alice with the pendant "crown" stored as "false", then waits for the XMPP login. The test waits
 * for the list to load one row and checks that the row's button offers showing. It clicks the
 * button, waits for the label to switch to the hiding text, and confirms that the server now
 * stores "true".
 */
package com.elvavan.cnmeach.module.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** The head widget: my pendants are listed; showing one is kept on the server and the button turns to hiding it. */
@RunWith(RobolectricTestRunner.class)
public class HeadWidgetSettingActivityTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        // The profile key pendant.crown gives alice one pendant, not shown, so the list has
        // exactly one row and its button starts in the "show" state.
        store.create("alice", "pw").profile.put("pendant.crown", "false");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Up to 200 rounds of 100 ms looper time and 50 ms real sleep, then a final assert.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    Button button(ListView list) {
        // Asks the adapter for a new row each time instead of reading an on-screen view. The label
        // therefore reflects the adapter's current data, which is what the second wait relies on.
        View row = list.getAdapter().getView(0, null, list);
        return row.findViewById(R.id.btn_setting);
    }

    @Test
    public void aPendantIsShown() throws Exception {
        HeadWidgetSettingActivity screen = Robolectric.buildActivity(HeadWidgetSettingActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_head_widget_setting);
        // The adapter is set only after the server answers, so both the null check and the count
        // of 1 are needed before button is called.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("展示", button(list).getText().toString());
        button(list).performClick();
        waitFor(() -> "取消展示".equals(button(list).getText().toString()));
        // Read only after the label changed, which happens once the server has accepted the
        // change.
        assertEquals("true", store.get("alice").profile.get("pendant.crown"));
    }
}
