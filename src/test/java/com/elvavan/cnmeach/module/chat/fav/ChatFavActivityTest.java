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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;

/** Saving a received message to favourites (yellow diamond only), listing and deleting it in ChatFavActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChatFavActivityTest {

    @After
    public void stop() throws Exception {
        ChatMainTest.stop();
    }

    /** Bob writes; alice opens the chat, long-presses his message and picks "save" in its menu. */
    static void saveBobsMessage(String yellowDiamond, String onServer) throws Exception {
        ChatMainTest.signIn(yellowDiamond);
        StandinServer.store().get("alice").profile.put("huangzuan", onServer);
        ChatMainTest.bobSays("keep this");
        ChatMainTest.waitFor(() -> App.getDatingRecordFromTaskList("bob@mk") != null);
        ChatMain chat = Robolectric.buildActivity(ChatMain.class,
                new Intent().putExtra("info", App.getDatingRecordFromTaskList("bob@mk"))).setup().get();
        ListView rows = ((com.elvavan.cnmeach.common.view.PullToRefreshListView) chat
                .findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
        ChatMainTest.waitFor(() -> rows.getAdapter().getCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        find(rows, null, null).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the class (or, class null, the first long-clickable one) with the text, if any. */
    static View find(View v, Class<?> cls, String text) {
        if ((cls == null ? v.isLongClickable() : cls.isInstance(v))
                && (text == null || v instanceof TextView && text.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aSavedMessageIsListedAndCanBeDeleted() throws Exception {
        saveBobsMessage("1", "1");
        ChatMainTest.waitFor(() -> StandinServer.store().get("alice").collects.size() == 1);
        ChatFavActivity fav = Robolectric.buildActivity(ChatFavActivity.class).setup().get();
        ChatMainTest.waitFor(() -> fav.listView.getAdapter() != null && fav.listView.getAdapter().getCount() == 1);
        fav.listView.measure(0, 0);
        fav.listView.layout(0, 0, 480, 1600);
        assertTrue(find(fav.listView, TextView.class, "keep this") != null);
        find(fav.listView, null, null).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ChatMainTest.waitFor(() -> fav.listView.getAdapter().getCount() == 0);
        assertEquals(0, StandinServer.store().get("alice").collects.size());
    }

    /** A non-VIP is offered the yellow diamond instead; 去开通 opens its purchase screen, priced by the server. */
    @Test
    public void aNonVipIsShownTheVipDialogAndNothingIsSaved() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.start();
        StandinServer.store().prices.put("MEMBER_HUANGZUAN.1", 30L); // its price options: one month, one year
        StandinServer.store().prices.put("MEMBER_HUANGZUAN.12", 300L);
        saveBobsMessage("0", "0");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(0, StandinServer.store().get("alice").collects.size());
        find(dialog, TextView.class, App.ctx.getString(R.string.str_go_open)).performClick();
        Intent buy = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!com.elvavan.cnmeach.module.mall.PropsBuyPropActivity.class.getName().equals(buy.getComponent().getClassName()))
            buy = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        android.app.Activity screen = Robolectric.buildActivity(com.elvavan.cnmeach.module.mall.PropsBuyPropActivity.class, buy).setup().get();
        TextView unit = screen.findViewById(R.id.props_unit_price);
        ChatMainTest.waitFor(() -> unit.getText().toString().startsWith("30"));
    }

    /** The stand-in refuses one whose yellow diamond lapsed after login (code 103): the app offers it too. */
    @Test
    public void aLapsedYellowDiamondIsRefusedByTheServerWithTheVipDialog() throws Exception {
        saveBobsMessage("1", "0");
        ChatMainTest.waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class,
                App.ctx.getString(R.string.str_go_open)) != null);
        assertEquals(0, StandinServer.store().get("alice").collects.size());
    }
}
