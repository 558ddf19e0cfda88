/*
 * Covers UserBlackListActivity for both personal and organization blacklists, with the
 * StandinServer holding the data. block() blocks 20002 the way a user would, from his
 * NewFriendInfo profile. open() then reaches the blacklist through the settings screen and waits
 * for its single row. org() plants an organization, with 20002 on its blacklist, owned either by
 * 20001 or by someone else. openOrg() opens the organization list directly with GET_ORG. Removals
 * are triggered through the long-click dialog or sendRemoveRequest. The tests then check the rows,
 * the toasts and the server-side entry.
 */
package com.elvavan.cnmeach.module.blacklist;

import static com.elvavan.cnmeach.module.about.AboutActivityTest.signIn;
import static com.elvavan.cnmeach.module.about.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.setting.SystemSettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** The blacklist: a user blocked from his profile is listed from the stand-in; removing one takes it off there and off the list. */
@RunWith(RobolectricTestRunner.class)
public class UserBlackListActivityTest {

    @Before
    public void start() throws Exception {
        // The tests rely on this leaving 20001 signed in with the StandinServer running, which
        // stop() shuts down.
        signIn();
        Store store = StandinServer.store();
        store.create("20002", "x123456").profile.put("nick", "Blocked");
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /** Blocks 20002 as a user does: his profile, the more menu, 拉黑. */
    private void block() throws Exception {
        User user = new User();
        // The jid comes from the store so that it carries the server's own domain.
        user.setJid(StandinServer.store().get("20002").jid());
        NewFriendInfo profile = Robolectric.buildActivity(NewFriendInfo.class, new Intent().putExtra("user", user)).setup().get();
        // The menu only makes sense once the profile has loaded from the server, which the nick
        // shows.
        waitFor(() -> "Blocked".equals(((TextView) profile.findViewById(R.id.tv_nick)).getText().toString()));
        profile.findViewById(R.id.btn_more).performClick();
        profile.findViewById(R.id.tv_lahei).performClick();
        // This toast only appears after the server accepts the block, so the list opened next will
        // contain 20002.
        waitFor(() -> App.ctx.getString(R.string.string_add_black_list_tost_text).equals(ShadowToast.getTextOfLatestToast()));
    }

    private UserBlackListActivity open() throws Exception {
        block();
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // The test goes through the settings button so the blacklist is opened with the intent the
        // app itself builds.
        settings.findViewById(R.id.btn_user_blacklist).performClick();
        UserBlackListActivity screen = Robolectric.buildActivity(UserBlackListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        waitFor(() -> screen.userList.size() == 1);
        return screen;
    }

    @Test
    public void listThenRemove() throws Exception {
        UserBlackListActivity screen = open();
        assertEquals("Blocked", screen.userList.get(0).getNick());
        // Calls the long-click listener directly with position 0 instead of simulating a touch; no
        // views are passed.
        screen.listView.getListView().getOnItemLongClickListener().onItemLongClick(null, null, 0, 0);
        // Finds the dialog option by its text anywhere in the dialog's view tree and clicks it.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), App.ctx.getString(R.string.string_clean));
        waitFor(() -> screen.userList.isEmpty());
        assertEquals(App.ctx.getString(R.string.string_del_black_list_success_text), ShadowToast.getTextOfLatestToast());
        // The server keeps a personal block as the key black. followed by the blocked id on the
        // blocker's profile; removing it must delete that key.
        assertFalse(StandinServer.store().get("20001").profile.containsKey("black.20002"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_black_list_view).getVisibility());
    }

    /** A removal the server refuses (no longer on the list there) leaves the row and says nothing. */
    @Test
    public void refusedRemovalKeepsTheRow() throws Exception {
        UserBlackListActivity screen = open();
        // Clears earlier toasts so that the null check at the end proves the refused removal
        // showed none.
        ShadowToast.reset();
        // Deleting the server's entry first makes the server refuse the removal.
        StandinServer.store().get("20001").profile.remove("black.20002");
        List<String> jids = new ArrayList<String>();
        // Records the jid of each result broadcast; a refusal reports an empty jid, which is what
        // the assertion below expects.
        App.ctx.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                jids.add(intent.getStringExtra("jid"));
            }
        }, new IntentFilter(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT));
        screen.sendRemoveRequest(screen.userList.get(0));
        waitFor(() -> !jids.isEmpty());
        assertEquals("", jids.get(0));
        assertEquals(1, screen.userList.size());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** My organization's blacklist (the chairman's screen): listed from the stand-in, a removal takes the user off there. */
    @Test
    public void organizationBlacklistListThenRemove() throws Exception {
        // 20001 owns the organization, so he is the chairman and may remove people.
        java.util.Map<String, String> org = org("20001");
        UserBlackListActivity screen = openOrg();
        screen.listView.getListView().getOnItemLongClickListener().onItemLongClick(null, null, 0, 0);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), App.ctx.getString(R.string.string_clean));
        waitFor(() -> screen.userList.isEmpty());
        // org is the same map object that org() put into store.orgs, so this reads the server's
        // current black value.
        assertEquals("", org.get("black"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_black_list_view).getVisibility());
    }

    /** Only the chairman may take someone off: a member is told so and the row stays. */
    @Test
    public void aMemberMayNotRemoveFromTheOrganizationBlacklist() throws Exception {
        java.util.Map<String, String> org = org("20003");
        // The owner account is created only so that it exists on the server; 20001 stays an
        // ordinary member.
        StandinServer.store().create("20003", "x123456");
        UserBlackListActivity screen = openOrg();
        screen.sendRemoveRequest(screen.userList.get(0));
        waitFor(() -> App.ctx.getString(R.string.string_remove_organization_black_list_fail_toast_one).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, screen.userList.size());
        assertEquals("20002", org.get("black"));
    }

    /**
     * A ConcurrentHashMap, because the server's threads update the map while the test thread reads
     * it. members lists only 20001 and black holds 20002. The map is stored under id 9, and
     * 20001's orgid points to it.
     */
    private static java.util.Map<String, String> org(String owner) {
        java.util.Map<String, String> org = new java.util.concurrent.ConcurrentHashMap<String, String>();
        org.put("id", "9");
        org.put("name", "Club");
        org.put("owner", owner);
        org.put("members", "20001");
        org.put("black", "20002");
        StandinServer.store().orgs.put("9", org);
        StandinServer.store().get("20001").profile.put("orgid", "9");
        return org;
    }

    private UserBlackListActivity openOrg() throws Exception {
        // The GET_ORG type extra switches the screen from the personal blacklist to the
        // organization's.
        UserBlackListActivity screen = Robolectric.buildActivity(UserBlackListActivity.class,
                new Intent().putExtra("type", UserBlackListActivity.GET_ORG)).setup().get();
        waitFor(() -> screen.userList.size() == 1);
        assertEquals("Blocked", screen.userList.get(0).getNick());
        return screen;
    }

    /**
     * Searches depth first for the first TextView whose text equals text, clicks it and returns
     * performClick's result. It returns false when no view matches, including when v is a leaf
     * that is not a TextView.
     */
    static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
