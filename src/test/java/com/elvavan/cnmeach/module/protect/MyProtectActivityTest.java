/*
 * Before each test, builds two real guards on 20002 through OpenGuardActivity: first 20003 with
 * the second offer (90 days), then 20001 with the first (30 days). The tests then check
 * MyProtectActivity, GuardDialog and MyGuardInfoActivity against what StandinServer stores. This
 * order matters. 20003's longer guard ranks first, which the rank and list-order asserts rely on,
 * and 20001 signs in last, so App.myVcard is 20001 when openMine passes it to the screen. Sign-ins
 * are broadcasts handled by the single TalreraService, and all waits poll the main looper.
 */
package com.elvavan.cnmeach.module.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.GuardDialog;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.dalrira.ProtectInfo;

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

/**
 * My guards: 20003 and then I (20001) guard 20002 from the guard screen; the lists, the days and places come from what the
 * server holds, another user's guards lead to guarding him (EnableProtectActivity), and a guard can be cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProtectActivityTest {

    Store store;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        // 20001's 500 gold covers the first offer, which costs 300 in OpenGuardActivityTest. 20003
        // is given more for the longer second offer.
        store.create("20001", "secret1").gold = 500;
        store.create("20002", "secret1").profile.put("nick", "guarded");
        store.create("20003", "secret1").gold = 1000;
        store.get("20003").profile.put("nick", "guardian");
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        // The old instance comes off the bus before setupService creates the new one. Otherwise a
        // login broadcast could reach two services.
        if (TalreraService.instance != null) // an earlier test's service stays on the (static) EventBus
            de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance);
        Robolectric.setupService(TalreraService.class);
        signIn("20003");
        guard20002(1); // 90 days
        signIn("20001");
        guard20002(0); // 30 days
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * At most 500 rounds, each of 20 ms sleep and 20 ms of main-looper time, so the wait is about
     * 10 s of real time. The condition is checked once more in the assert.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    static void signIn(String user) throws Exception {
        // Every account here shares the password "secret1".
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", user).putExtra("pwd", "secret1"));
        // The wait needs the jid to start with this user's name, so 20003's jid left over from the
        // earlier sign-in cannot satisfy the wait for 20001.
        waitFor(() -> App.myVcard.getJid() != null && App.myVcard.getJid().startsWith(user + "@"));
    }

    /** Confirms that offer of the guard screen on 20002. */
    static void guard20002(int offer) throws Exception {
        // The screen loads its two offers from the server asynchronously, hence the wait for two
        // children before the click. offer picks index 0 or 1.
        OpenGuardActivity screen = Robolectric.buildActivity(OpenGuardActivity.class,
                new Intent(App.ctx, OpenGuardActivity.class).putExtra("jid", "20002@mk")).setup().get();
        LinearLayout offers = screen.findViewById(R.id.props_buy_prop_content_view);
        waitFor(() -> offers.getChildCount() == 2);
        // The toast count is taken before the click, so the wait below catches a new toast and not
        // one left by the previous guard.
        int toasts = ShadowToast.shownToastCount();
        offers.getChildAt(offer).performClick();
        // bt_left in the confirmation dialog confirms the purchase.
        screen.dialog.dialog.findViewById(R.id.bt_left).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(App.ctx.getString(R.string.string_protect_success), ShadowToast.getTextOfLatestToast());
    }

    MyProtectActivity openMine() throws Exception {
        // The screen is given App.myVcard as "u", so it shows whoever signed in last. It must only
        // be called after signIn.
        return Robolectric.buildActivity(MyProtectActivity.class,
                new Intent(App.ctx, MyProtectActivity.class).putExtra("u", App.myVcard)).setup().get();
    }

    @Test
    public void myGuardIsListedWithItsDaysAndPlaceAndNoEmptyNotice() throws Exception {
        MyProtectActivity screen = openMine();
        // The wait covers both the list and the notice, because the two are updated separately
        // once the server answers.
        waitFor(() -> screen.protectedUsers.size() == 1 && screen.protectedNoProtectNotice.getVisibility() == View.GONE);
        assertEquals("guarded", screen.protectedUsers.get(0).getNick());
        assertEquals(30, ((ProtectInfo) screen.protectedUsers.get(0)).getDays());
        assertEquals(2, ((ProtectInfo) screen.protectedUsers.get(0)).getRank()); // behind 20003's 90 days
        // nobody guards me: that page shows its notice
        waitFor(() -> screen.protectorNoProtectNotice.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anotherUsersGuardsLeadToGuardingHim() throws Exception {
        // A bare BaseActivity hosts the dialog, and it later records the activity the dialog
        // starts.
        Activity profile = Robolectric.buildActivity(BaseActivity.class).setup().get();
        User him = new User();
        him.setJid("20002@" + StandinServer.DOMAIN);
        ArrayList<User> guards = new ArrayList<User>();
        GuardDialog dialog = new GuardDialog(profile);
        // The dialog fills the very list passed in, so the test reads the guards through its own
        // reference.
        dialog.setData(him, guards);
        dialog.show();
        waitFor(() -> guards.size() == 2);
        assertEquals("20003@" + StandinServer.DOMAIN, guards.get(0).getJid()); // most days left first
        assertEquals("20001@" + StandinServer.DOMAIN, guards.get(1).getJid());
        // ab_bottom starts EnableProtectActivity with his jid, which is checked below.
        dialog.findViewById(R.id.ab_bottom).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(EnableProtectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(him.getJid(), next.getStringExtra("jid"));
    }

    @Test
    public void myGuardShowsItsDaysAndCancellingEndsIt() throws Exception {
        MyProtectActivity screen = openMine();
        waitFor(() -> screen.protectedUsers.size() == 1);
        // The row is built outside a list with a throwaway parent, so its content_layout can be
        // clicked directly. The activity that click starts is then built from the captured intent.
        View row = screen.protectedAdapter.getView(0, null, new android.widget.FrameLayout(screen));
        row.findViewById(R.id.content_layout).performClick();
        MyGuardInfoActivity info = Robolectric.buildActivity(MyGuardInfoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView days = info.findViewById(R.id.tv_guard_days);
        // "30天" matches the 30 days of the first offer that 20001 confirmed in setup.
        waitFor(() -> "30天".equals(days.getText().toString()));
        info.findViewById(R.id.btn_cancel_guard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_left).performClick(); // 解除
        waitFor(info::isFinishing);
        assertEquals("已成功解除爱护", ShadowToast.getTextOfLatestToast());
        // A new screen reloads from the server, which shows the cancel took effect there and not
        // only in the closed screen's list.
        MyProtectActivity again = openMine();
        waitFor(() -> again.protectedNoProtectNotice.getVisibility() == View.VISIBLE);
        assertEquals(0, again.protectedUsers.size());
    }
}
