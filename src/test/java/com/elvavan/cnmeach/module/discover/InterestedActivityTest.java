/*
 * Starts StandinServer directly, seeds three users with set sexes, and points App's distributor
 * settings at the server. Creating TalreraService then signs alice in. Once alice's vcard carries
 * her sex from the server, InterestedActivity must list bob, the only male user. A click through
 * InterestedItemClickListener must then open NewFriendInfo for him.
 */
package com.elvavan.cnmeach.module.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.about.AboutActivityTest;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** The daily recommendation: users of the other sex from the server; a tap opens that user's page. */
@RunWith(RobolectricTestRunner.class)
public class InterestedActivityTest {

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void listsOnlyTheOtherSexAndOpensTheTappedUser() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        // The same key string goes both to the "standin.des_key" system property and to
        // App.settings' "des_key".
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        Store store = StandinServer.store();
        store.create("alice", "pw").profile.put("sex", "female");
        store.create("bob", "pw").profile.put("sex", "male");
        store.create("carol", "pw").profile.put("sex", "female");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        // Clearing serverInfo and replacing myVcard with an empty User drops state left by earlier
        // tests. As a result, the sex check below can pass only after the service has loaded
        // alice's profile.
        App.serverInfo = null;
        App.myVcard = new User();
        Robolectric.buildService(TalreraService.class).create();
        // A sex of "female" on the vcard shows the sign-in finished and the profile arrived, so
        // the screen can ask for recommendations.
        AboutActivityTest.waitFor(() -> "female".equals(App.myVcard.getSex()));

        InterestedActivity screen = Robolectric.buildActivity(InterestedActivity.class).setup().get();
        // Of the other two users, carol shares alice's sex, so exactly one user, bob, must be
        // listed.
        AboutActivityTest.waitFor(() -> screen.users.size() == 1);
        assertEquals("bob@mk", screen.users.get(0).getJid());
        // The listener is built around the screen and called directly with position 0, the first
        // listed user.
        new InterestedItemClickListener(screen).onItemClick(null, null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewFriendInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("bob@mk", ((User) next.getSerializableExtra("user")).getJid());
    }
}
