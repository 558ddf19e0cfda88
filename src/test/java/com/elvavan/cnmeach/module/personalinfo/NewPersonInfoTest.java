/*
 * Views and edits alice's own profile through NewPersonInfo and PersonalInfo against a
 * StandinServer. The home screen first shows the nick and signature fetched from the server. Edit
 * opens PersonalInfo from the intent the home screen started. Each field row starts an input
 * activity, and the test answers it directly with receiveResult. Saving finishes the editor at
 * once while the update reaches the server in the background, so the test polls the Store for the
 * new values.
 */
package com.elvavan.cnmeach.module.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

/** My profile: my vCard is fetched and shown; a new nickname and signature are saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class NewPersonInfoTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        Store.Account alice = store.create("alice", "pw");
        alice.profile.put("nick", "Alice");
        // Seeds the values the home screen must fetch. Later checks compare against them to see
        // the change.
        alice.profile.put("sig", "old words");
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

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void viewAndEditMyProfile() throws Exception {
        NewPersonInfo home = Robolectric.buildActivity(NewPersonInfo.class).setup().get();
        waitFor(() -> "Alice".equals(text(home, R.id.tv_nick)));
        assertEquals("old words", text(home, R.id.tv_signature));

        home.findViewById(R.id.btn_edit_info).performClick();
        // Built from the intent the home screen started, so the editor gets whatever extras the
        // app passes.
        PersonalInfo edit = Robolectric.buildActivity(PersonalInfo.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        edit.findViewById(R.id.rl_nick).performClick();
        Intent input = shadowOf(edit).getNextStartedActivity();
        // The input activity is seeded with the current nick, so the editor must already hold the
        // fetched vCard.
        assertEquals("Alice", input.getStringExtra("text"));
        // Acts as the input screen's reply. The editor takes the "text" extra as the new nick.
        shadowOf(edit).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("text", "Alicia"));
        edit.findViewById(R.id.rl_signature).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("text", "new words"));
        // The new nick shows on the editor before anything is saved.
        assertEquals("Alicia", text(edit, R.id.tv_my_nick));
        edit.findViewById(R.id.title_right_btn).performClick();
        assertTrue(edit.isFinishing()); // saving closes the screen at once; the server is told meanwhile
        // Only the signature is polled. The nick check right after it expects the nick to be
        // stored by then too.
        waitFor(() -> "new words".equals(store.get("alice").profile.get("sig")));
        assertEquals("Alicia", store.get("alice").profile.get("nick"));
    }
}
