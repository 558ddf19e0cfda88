/*
 * Checks the custom-gift path, where sending first opens an edit screen and pays only after that
 * screen returns. Setup signs 20001 in with 100 gold, opens GiftCategoryActivity for user 20002
 * ("bob"), and asks it to send a gift marked custom. That call must start EditGiftAcitivty for a
 * result, and the captured request links the two screens. write builds the edit screen from that
 * intent, types the words and taps send. The first test hands the edit screen's result back to the
 * category screen, and only then must the gift reach 20002 and 30 gold leave 20001.
 */
package com.elvavan.cnmeach.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.TalreraService;
import net.dalrira.Gifts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** A custom gift is written on the edit screen first, then sent with its words and paid on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EditGiftAcitivtyTest {

    Store store;
    GiftCategoryActivity category;
    /**
     * The activity-for-result request captured in setup; write builds the edit screen from its
     * intent, and the result is routed back with the same intent.
     */
    ShadowActivity.IntentForResult started;

    @Before
    public void start() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1");
        store.create("20002", "secret1");
        // At a price of 30 and a credit of 100, a sent gift leaves 70, while a refused one leaves
        // 100.
        store.prices.put("g1", 30L);
        store.credit("20001", 100);
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        // Signing in is confirmed when the vCard shows the credited 100.
        GiftCategoryActivityTest.waitFor(() -> "100".equals(App.myVcard.getMyGold()));
        User bob = new User("20002@mk");
        bob.setNick("bob");
        category = Robolectric.buildActivity(GiftCategoryActivity.class,
                new Intent(App.ctx, GiftCategoryActivity.class).putExtra("user", bob)).setup().get();
        Gifts custom = GiftCategoryActivityTest.gift();
        custom.setCustomGift(true);
        // A custom gift must not be sent from here; the next line takes the edit screen this call
        // started.
        category.onSendGiftButtonClickCallback(custom, false, false);
        started = shadowOf(category).getNextStartedActivityForResult();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Returns the edit screen so a test can read its result or check whether it is finishing.
     */
    EditGiftAcitivty write(String words) {
        EditGiftAcitivty edit = Robolectric.buildActivity(EditGiftAcitivty.class, started.intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_edit_gift_text)).setText(words);
        edit.findViewById(R.id.btn_edit_gift_send).performClick();
        return edit;
    }

    @Test
    public void theWrittenGiftIsSentAndPaidWhenTheEditScreenReturns() throws Exception {
        assertEquals(EditGiftAcitivty.class.getName(), started.intent.getComponent().getClassName());
        EditGiftAcitivty edit = write("for you");
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Hands the edit screen's own result intent back to the category screen, as returning from
        // it would.
        shadowOf(category).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        String sent = App.ctx.getString(R.string.string_send_successfully);
        // The success toast has a custom view, so its text is read from the R.id.text view, and
        // startsWith allows more text after the success string.
        GiftCategoryActivityTest.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString().startsWith(sent));
        assertEquals(Integer.valueOf(1), store.get("20002").gifts.get("g1"));
        assertEquals(70, store.get("20001").gold);
        // The typed words are kept with the gift under the key gifttext.g1.
        assertEquals("for you", store.get("20002").profile.get("gifttext.g1"));
    }

    @Test
    public void noWordsKeepsTheEditScreenOpenAndSendsNothing() throws Exception {
        // Words made only of spaces count as none: the test expects a toast, an edit screen that
        // stays open and no charge.
        EditGiftAcitivty edit = write("  ");
        assertEquals("请写下想对TA说的话", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(100, store.get("20001").gold);
    }
}
