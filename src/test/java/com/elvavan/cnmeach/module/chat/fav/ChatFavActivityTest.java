/*
 * Saves bob's message to favourites from ChatMain's long-press menu. Without a yellow diamond,
 * alice is shown an offer dialog instead. Buying MEMBER_HUANGZUAN.30 through
 * PropsBuyPropActivityTest.buy and saving again stores the message on the server. ChatFavActivity
 * then lists it and deletes it. find walks the view tree to reach the row or button to click. The
 * second test sets a diamond level only on the phone and expects the same offer, with nothing
 * saved.
 */
package com.elvavan.cnmeach.module.chat.fav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.chat.ChatMainTest;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** Saving a received message to favourites (yellow diamond only), listing and deleting it in ChatFavActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChatFavActivityTest {

    @After
    public void stop() throws Exception {
        ChatMainTest.stop();
    }

    /** Bob writes; alice opens the chat with him. */
    static ChatMain bobsChat() throws Exception {
        ChatMainTest.signIn();
        ChatMainTest.bobSays("keep this");
        ChatMainTest.waitFor(() -> App.getDatingRecordFromTaskList("bob@mk") != null);
        return Robolectric.buildActivity(ChatMain.class,
                new Intent().putExtra("info", App.getDatingRecordFromTaskList("bob@mk"))).setup().get();
    }

    /** Long-presses bob's message and picks "save" in its menu. */
    static void save(ChatMain chat) throws Exception {
        ListView rows = ((com.elvavan.cnmeach.common.view.PullToRefreshListView) chat
                .findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
        ChatMainTest.waitFor(() -> rows.getAdapter().getCount() > 0);
        // ListView creates its row views only during layout, so measuring and laying it out at
        // 480×1600 puts bob's row into the tree for find.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        // With no class and no text, find returns the first long-clickable view, which is bob's
        // row.
        find(rows, null, null).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the class (or, class null, the first long-clickable one) with the text, if any. */
    static View find(View v, Class<?> cls, String text) {
        // With cls null, any long-clickable view matches. A non-null text also requires a TextView
        // whose text is exactly equal. For example, find(list, TextView.class, "keep this") skips
        // a TextView reading "keep this!".
        if ((cls == null ? v.isLongClickable() : cls.isInstance(v))
                && (text == null || v instanceof TextView && text.equals(((TextView) v).getText().toString()))) return v;
        // The search is depth-first with children in index order, so the first match in that order
        // wins. null comes back only when nothing in the subtree matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View offer() {
        // Finds the TextView reading str_go_open in the latest dialog, the button that leads to
        // the purchase.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, App.ctx.getString(R.string.str_go_open));
    }

    /** Without a yellow diamond the offer opens; bought there, the message is saved, listed and can be deleted. */
    @Test
    public void aYellowDiamondBoughtFromTheOfferSavesTheMessageListedAndDeleted() throws Exception {
        ChatMain chat = bobsChat();
        // A price of 50 and a credit of 50 let alice afford exactly one 30-unit diamond.
        StandinServer.store().prices.put("MEMBER_HUANGZUAN.30", 50L);
        StandinServer.store().credit("alice", 50);
        save(chat);
        // The first save only raises the offer, so the server still holds no favourites.
        assertEquals(0, StandinServer.store().get("alice").collects.size());
        offer().performClick();
        PropsBuyPropActivityTest.buy(shadowOf(chat).getNextStartedActivity(), "MEMBER_HUANGZUAN.30");
        save(chat);
        // The success toast uses a custom view, so its text is searched for inside that view
        // instead of being read as plain toast text.
        ChatMainTest.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && find(ShadowToast.getLatestToast().getView(), TextView.class, App.ctx.getString(R.string.str_have_save_to_collect_list)) != null);
        ChatFavActivity fav = Robolectric.buildActivity(ChatFavActivity.class).setup().get();
        ChatMainTest.waitFor(() -> fav.listView.getAdapter() != null && fav.listView.getAdapter().getCount() == 1);
        fav.listView.measure(0, 0);
        fav.listView.layout(0, 0, 480, 1600);
        assertTrue(find(fav.listView, TextView.class, "keep this") != null);
        find(fav.listView, null, null).performLongClick();
        // Item 0 of the favourite row's menu deletes. An empty adapter followed by zero server
        // collects shows that the delete reached the server.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ChatMainTest.waitFor(() -> fav.listView.getAdapter().getCount() == 0);
        assertEquals(0, StandinServer.store().get("alice").collects.size());
    }

    /** The stand-in refuses one whose yellow diamond the phone still believes in (code 103): the app offers it too. */
    @Test
    public void aDiamondNoLongerHeldIsRefusedByTheServerWithTheOffer() throws Exception {
        ChatMain chat = bobsChat();
        App.myVcard.setYellowDiamondLevel(1); // heard of before it ended
        save(chat);
        // Waiting on offer() shows the refusal brought up the same dialog as the first test. The
        // zero count below shows nothing was stored.
        ChatMainTest.waitFor(() -> offer() != null);
        assertEquals(0, StandinServer.store().get("alice").collects.size());
    }
}
