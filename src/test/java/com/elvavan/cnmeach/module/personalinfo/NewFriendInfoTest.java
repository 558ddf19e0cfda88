/*
 * Opens bob's profile as alice through NewFriendInfo and checks three flows against a
 * StandinServer. The profile shows bob's nick and signature. Follow and unfollow change both the
 * button and alice's friend list on the server. A locked photo offers the view-photo card, buys
 * it, and then opens the photo. signIn seeds the accounts, waits for the login and opens the
 * screen, so every test starts with bob's profile already loading. The purchase goes through
 * PropsBuyPropActivityTest.buy, and the photo opens only after alice's own vCard reports the card.
 */
package com.elvavan.cnmeach.module.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.album.ViewLargerPic;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivityTest;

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
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;
import standin.server.Store;

/** Another user's profile: the vCard from uservcard2 is shown; follow and unfollow reach the server and the button; a locked photo offers the view-photo card, bought there. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendInfoTest {

    Store store;
    /**
     * Opened at the end of signIn and shared by every test through text and the click calls.
     */
    NewFriendInfo screen;

    @Before
    public void signIn() throws Exception {
        // Clears the EventBus main-thread flag so posts from this test are not blocked by an
        // earlier one.
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("alice", "pw");
        Store.Account bob = store.create("bob", "pw");
        bob.profile.put("nick", "Bobby");
        bob.profile.put("sig", "hello there");
        // One photo makes photoView1 visible. The last test waits for that before clicking.
        bob.profile.put("photo0", "p1.jpg");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
        User user = new User();
        // The screen is given a User that holds only bob's jid. Everything else on the page comes
        // from the server.
        user.setJid(bob.jid());
        screen = Robolectric.buildActivity(NewFriendInfo.class, new Intent().putExtra("user", user)).setup().get();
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

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theVcardIsShown() throws Exception {
        waitFor(() -> "Bobby".equals(text(R.id.tv_nick)));
        assertEquals("hello there", text(R.id.tv_signature));
    }

    @Test
    public void followThenUnfollow() throws Exception {
        // Waits for the profile to load first, so the follow click acts on a filled-in screen.
        waitFor(() -> "Bobby".equals(text(R.id.tv_nick)));
        screen.findViewById(R.id.tv_attention).performClick();
        // The button label changes only after the server answers, so the friend-list check after
        // it sees the stored result.
        waitFor(() -> "取消关注".equals(text(R.id.tv_attention)));
        assertTrue(store.get("alice").friends.contains("bob"));
        screen.findViewById(R.id.tv_attention).performClick();
        waitFor(() -> "关注".equals(text(R.id.tv_attention)));
        assertTrue(store.get("alice").friends.isEmpty());
    }

    @Test
    public void aLockedPhotosConfirmBuysTheViewPhotoCardThenThePhotoOpens() throws Exception {
        store.prices.put("VIEW_PHOTO_CARD.30", 20L);
        // 20 gold credited against a price of 20, so the purchase succeeds and leaves nothing
        // over.
        store.credit("alice", 20);
        waitFor(() -> screen.photoView1.getVisibility() == View.VISIBLE);
        screen.photoView1.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("使用观颜卡即可查看TA的全部照片，去购买？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 取消
        // The dialog's click handler posts to the main looper. Idling runs that work before the
        // check for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.photoView1.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PropsBuyPropActivity.class.getName(), next.getComponent().getClassName());
        // Buys the 30 item from the started intent. The price set above makes the charge exactly
        // 20.
        PropsBuyPropActivityTest.buy(next, "VIEW_PHOTO_CARD.30");
        waitFor(() -> App.myVcard.isReviewImages()); // my profile, fetched after the charge, holds the card
        screen.photoView1.performClick();
        // The click is checked at once, without waiting, because the card is already in alice's
        // vCard.
        assertEquals(ViewLargerPic.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
