/*
 * Exercises TaoYuanJieYiActivity, the garden, and the screens it starts, against the
 * StandinServer. Setup creates 20001 and two couples married 3 and 40 days ago. It then signs
 * 20001 in through TalreraService. fromTheGarden taps a garden row and, if needed, picks the first
 * friend in the dialog. It then builds whatever activity the row started. signInAs switches
 * accounts so that one test can play both the inviter and the invited. The tests cover the ranking
 * order, a full invite-and-accept round trip, and a temple visit whose invitation no longer
 * exists.
 */
package com.elvavan.cnmeach.module.auditorium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.dalrira.WeddingListInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandinServer;
import standin.server.Store;

/** The peach garden: its wedding ranking lists the couples longest married first; the temple of Guan Gong answers an invitation. */
@RunWith(RobolectricTestRunner.class)
public class TaoYuanJieYiActivityTest {

    Store store;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1").gold = 7;
        store.get("20001").profile.put("nick", "n20001");
        // m1 was married 3 days ago and m2 40 days ago, so a ranking of longest married first must
        // put m2 (n20004 and n20005) above m1.
        couple("m1", "20002", "20003", "3");
        couple("m2", "20004", "20005", "40");
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        if (TalreraService.instance != null) // an earlier test's service stays on the (static) EventBus
            de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> "7".equals(App.myVcard.getMyGold()));
    }

    /**
     * Creates both partners with nick "n" plus their id, the shared marryid and a role chosen by
     * comparing the id with husband. marrydate is today minus days as an ISO date; for example,
     * days "40" becomes LocalDate.now().minusDays(40).toString(). Each account is created fresh,
     * so the ids must not exist yet.
     */
    void couple(String id, String husband, String wife, String days) {
        for (String u : new String[]{husband, wife}) {
            Store.Account a = store.create(u, "secret1");
            a.profile.put("nick", "n" + u);
            a.profile.put("marryid", id);
            a.profile.put("marryrole", u.equals(husband) ? "husband" : "wife");
            a.profile.put("marrydate", java.time.LocalDate.now().minusDays(Long.parseLong(days)).toString());
        }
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
    public void theWeddingRankingListsTheCouplesLongestMarriedFirst() throws Exception {
        Activity garden = Robolectric.buildActivity(TaoYuanJieYiActivity.class).setup().get();
        // performItemClick goes through the list's item-click listener; row 1 starts the ranking
        // screen.
        shadowOf((ListView) garden.findViewById(R.id.plain_list)).performItemClick(1);
        Intent next = shadowOf(garden).getNextStartedActivity();
        // Robolectric does not launch started activities, so the recorded intent is used to build
        // WedRankListActivity by hand.
        ListView ranks = Robolectric.buildActivity(WedRankListActivity.class, next).setup().get().findViewById(R.id.plain_list);
        waitFor(() -> ranks.getAdapter().getCount() == 2);
        WeddingListInfo first = (WeddingListInfo) ranks.getAdapter().getItem(0);
        assertEquals("n20004", first.husNick);
        assertEquals("n20005", first.wifeNick);
        assertEquals("n20002", ((WeddingListInfo) ranks.getAdapter().getItem(1)).husNick);
    }

    /**
     * Waits for the jid to start with the user followed by "@". A gold check would not tell the
     * accounts apart, and the jid only changes once the new login has finished.
     */
    static void signInAs(String user) throws Exception {
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", user).putExtra("pwd", "secret1"));
        waitFor(() -> App.myVcard.getJid() != null && App.myVcard.getJid().startsWith(user + "@"));
    }

    /** Taps that row of a new peach garden and builds the screen it starts. */
    static Activity fromTheGarden(int row, boolean pickTheFirstFriend) throws Exception {
        Activity garden = Robolectric.buildActivity(TaoYuanJieYiActivity.class).setup().get();
        shadowOf((ListView) garden.findViewById(R.id.plain_list)).performItemClick(row);
        if (pickTheFirstFriend) { // the friends I may invite come from the server
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
        // The screen starts only after the server has replied, for example after the friend list,
        // so the test waits for the intent before taking it.
        waitFor(() -> shadowOf(garden).peekNextStartedActivity() != null);
        Intent next = shadowOf(garden).getNextStartedActivity();
        // The class name is read from the intent, so one helper can open whichever screen the row
        // starts, such as the inviting screen or the temple. The cast is unchecked.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    @Test
    public void aFriendInvitedFromTheGardenJoinsTheBrotherhoodInTheTemple() throws Exception {
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST).putExtra("jid", "20002@" + StandinServer.DOMAIN));
        // Following 20002 puts him in the friend list that the invitation dialog offers, so item 0
        // will be him.
        waitFor(() -> store.get("20001").friends.contains("20002")); // I follow him
        Activity inviting = fromTheGarden(2, true);
        assertEquals("结拜邀请中", ((TextView) inviting.findViewById(R.id.title_center_text)).getText().toString());
        ListView members = inviting.findViewById(R.id.plain_list);
        // The inviting screen fills its member list from the server; the test waits for two rows.
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);

        signInAs("20002"); // his card holds the invitation, which the garden takes to the temple
        // Now signed in as 20002, row 0 leads to the temple for the invitation held on his card;
        // no friend has to be picked.
        Activity temple = fromTheGarden(0, false);
        // The temple shows a confirmation dialog when it opens; its positive button accepts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView state = temple.findViewById(R.id.plain_text);
        waitFor(() -> "结拜成功".equals(state.getText().toString()));

        signInAs("20001");
        // Row 2 again, but now that 20001 is sworn the row opens his own brotherhood, whose title
        // joins his nick with the brotherhood suffix.
        TextView title = fromTheGarden(2, false).findViewById(R.id.title_center_text); // my brotherhood
        waitFor(() -> "n20001的金兰".equals(title.getText().toString()));
    }

    @Test
    public void anInvitationNoLongerHeldFailsInTheTemple() throws Exception {
        // Nothing in the store refers to s9, so accepting it must fail.
        GuanGongMiaoActivity temple = Robolectric.buildActivity(GuanGongMiaoActivity.class,
                new Intent(App.ctx, GuanGongMiaoActivity.class).putExtra("id", "s9")).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "结拜失败".equals(((TextView) temple.findViewById(R.id.plain_text)).getText().toString()));
        // A failed oath must not leave a sworn value on 20001's profile.
        assertEquals(null, store.get("20001").profile.get("sworn"));
    }
}
