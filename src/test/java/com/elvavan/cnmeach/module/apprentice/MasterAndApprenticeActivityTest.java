/*
 * Tests the master and apprentice hall and the list of begs. The first test needs no server: rows
 * 0 and 1 of the hall's list start the two sub-screens. The other two start the StandinServer and
 * seed accounts. They log in through a broadcast to TalreraService and take the server's gold
 * value reaching the vcard as proof of login, then drive TheApprenticeBegActivity. Each stops the
 * server in finally, since the class has no teardown.
 */
package com.elvavan.cnmeach.module.apprentice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.marry.MarryActivityTest;

import net.calnovan.TalreraService;
import net.dalrira.MasterAndApprenticeInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** The master and apprentice hall leads to my apprentices and to the begs to become one. */
@RunWith(RobolectricTestRunner.class)
public class MasterAndApprenticeActivityTest {

    @Test
    public void theHallLeadsToMyApprenticesAndToTheBegs() {
        // Only the class each started intent names is checked, so this pins down which row leads
        // where.
        Activity hall = Robolectric.buildActivity(MasterAndApprenticeActivity.class).setup().get();
        ListView rows = hall.findViewById(R.id.plain_list);
        shadowOf(rows).performItemClick(0);
        assertEquals(MyApprenticesActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        shadowOf(rows).performItemClick(1);
        assertEquals(TheApprenticeBegActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBegsToBecomeMyApprenticeAreListedAndOneIsAccepted() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        // start() returns the ports, and the distributor port goes into the same chained edit, so
        // the app connects to this server.
        App.settings.edit().putString("distributor_host", StandinServer.HOST).putString("des_key", "k8Test01")
                .putString("distributor_port", String.valueOf(StandinServer.start().distributor)).commit();
        try {
            // One account begs 20001 and another begs an account that is never created, so the
            // list for 20001 must show exactly one beg; the 7 gold is how the login is recognised.
            StandinServer.store().create("20001", "secret1").gold = 7;
            StandinServer.store().create("20002", "secret1").profile.put("begmaster", "20001");
            StandinServer.store().get("20002").profile.put("nick", "beg");
            StandinServer.store().create("20003", "secret1").profile.put("begmaster", "20009");
            com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
            Robolectric.setupService(TalreraService.class);
            // Login goes through this broadcast with the account's name and password; the wait
            // after it looks for the gold the server holds for that account.
            App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
            MyApprenticesActivityTest.waitFor(() -> "7".equals(App.myVcard.getMyGold()));
            Activity hall = Robolectric.buildActivity(MasterAndApprenticeActivity.class).setup().get();
            // Row 1 opens the beg list, and the intent it started builds the screen.
            shadowOf((ListView) hall.findViewById(R.id.plain_list)).performItemClick(1);
            TheApprenticeBegActivity screen = Robolectric.buildActivity(TheApprenticeBegActivity.class, shadowOf(hall).getNextStartedActivity()).setup().get();
            ListView begs = screen.findViewById(R.id.plain_list);
            // The list fills asynchronously, so its count is polled.
            MyApprenticesActivityTest.waitFor(() -> begs.getAdapter().getCount() == 1);
            assertEquals("beg", ((MasterAndApprenticeInformation) begs.getAdapter().getItem(0)).getNickname());
            // The row is tapped before the action button so the button has a beg to act on.
            shadowOf(begs).performItemClick(0);
            screen.actionButton.performClick(); // accepting the beg makes its sender my apprentice
            // The accepted beg leaves the list, and the server records 20001 as master of the
            // begging account.
            MyApprenticesActivityTest.waitFor(() -> begs.getAdapter().getCount() == 0);
            assertEquals("20001", StandinServer.store().get("20002").profile.get("master"));
        } finally {
            StandinServer.stop();
        }
    }

    @Test
    public void aBegSentFromTheChatIsListedForTheMaster() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        App.settings.edit().putString("distributor_host", StandinServer.HOST).putString("des_key", "k8Test01")
                .putString("distributor_port", String.valueOf(StandinServer.start().distributor)).commit();
        try {
            // The two accounts hold different gold, 7 and 3, which tells which account a login
            // landed on.
            StandinServer.store().create("20001", "secret1").gold = 7;
            StandinServer.store().create("20002", "secret1").gold = 3;
            StandinServer.store().get("20002").profile.put("nick", "beg");
            com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
            Robolectric.setupService(TalreraService.class);
            // The apprentice-to-be logs in first, because the beg is sent from that account's
            // chat.
            App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20002").putExtra("pwd", "secret1"));
            MyApprenticesActivityTest.waitFor(() -> "3".equals(App.myVcard.getMyGold()));
            // the chat with him, from his profile; its + menu item 拜师 opens the beg's words
            com.elvavan.cnmeach.module.chat.ChatMain chat = MarryActivityTest.chatFromProfile(StandinServer.store().get("20001").jid());
            MarryActivityTest.tapMenuItem(chat, R.string.chat_main_services_item_name_apprentice);
            // The chat's started intent builds the input screen for the beg's words.
            Activity input = Robolectric.buildActivity(com.elvavan.cnmeach.module.personalinfo.InputActivity.class,
                    shadowOf(chat).getNextStartedActivity()).setup().get();
            ((android.widget.EditText) input.findViewById(R.id.et_input)).setText("收下我吧");
            input.findViewById(R.id.title_right_btn).performClick();
            MyApprenticesActivityTest.waitFor(input::isFinishing); // code 0: the beg was sent
            // The same broadcast switches to the master's account, and the wait for 7 gold
            // confirms the switch.
            App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
            MyApprenticesActivityTest.waitFor(() -> "7".equals(App.myVcard.getMyGold()));
            // Built with no intent this time, straight from the beg list screen.
            ListView begs = Robolectric.buildActivity(TheApprenticeBegActivity.class).setup().get().findViewById(R.id.plain_list);
            MyApprenticesActivityTest.waitFor(() -> begs.getAdapter().getCount() == 1);
            assertEquals("beg", ((MasterAndApprenticeInformation) begs.getAdapter().getItem(0)).getNickname());
            // the master reads the beg's words
            assertEquals("beg：收下我吧", ((android.widget.TextView) begs.getAdapter().getView(0, null, begs)).getText().toString());
        } finally {
            StandinServer.stop();
        }
    }
}
