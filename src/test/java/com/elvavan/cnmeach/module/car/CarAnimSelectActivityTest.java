/*
 * Tests CarAnimSelectActivity, the screen where a user picks the plaza entrance animation that a
 * bought car provides. Setup credits 20001 and prices three cars. It buys two brand cars and the
 * plain car through the mall helpers in PropsBuyPropActivityTest. It then reaches the entrance
 * screen from the plaza through the car ranking, waiting for two rows. button() finds a row's set
 * button by car name. The tests check choosing an entrance and that a plaza post then plays the
 * car effect. They also check that an expired car plays nothing and is refused with the server's
 * message. home keeps the plaza activity so that later posts start from it.
 */
package com.elvavan.cnmeach.module.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.animation.NewAnimationActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivityTest;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** Entrance animations: the plaza's entrance of each brand car bought (getShowingList), choosing one (useShowing), which the user's next post plays; one whose car has ended refused. */
@RunWith(RobolectricTestRunner.class)
public class CarAnimSelectActivityTest {

    Store store;
    ListView list;
    MainActivity home;

    @Before
    public void signInAndOpen() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("20001", "secret1");
        // Starting at 550: after bydf0 (100) and qr_qq (200) the balance is 250, and after
        // CAR_QICHE (50) it is 200, which a test later waits for.
        store.credit("20001", 550);
        store.prices.put("bydf0", 100L);
        store.prices.put("qr_qq", 200L);
        store.prices.put("CAR_QICHE", 50L);
        if (TalreraService.instance != null) de.greenrobot.event.EventBus.getDefault().unregister(TalreraService.instance); // an earlier test's service
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
        // the brand cars bought in the mall give their plaza entrances; the older 汽车 gives none
        PropsBuyPropActivityTest.buyCar(PropsBuyPropActivityTest.fromMall("比亚迪F0"), "bydf0");
        PropsBuyPropActivityTest.buyCar(PropsBuyPropActivityTest.fromMall("奇瑞QQ"), "qr_qq");
        // The second buy only counts as done once the server has charged both cars, 550 - 100 -
        // 200 = 250.
        waitFor(() -> store.get("20001").gold == 250); // the second buyCar saw the first 购车成功, still on screen
        // The plain car is bought with buy rather than buyCar and must not add a row to the
        // entrance list.
        PropsBuyPropActivityTest.buy(PropsBuyPropActivityTest.fromMall("汽车"), "CAR_QICHE");
        list = fromThePlaza();
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    /** The user's way in: the plaza's car button opens the car ranking, whose 出场动画 title button opens the entrance screen. */
    ListView fromThePlaza() throws Exception {
        // Setting the flag to true forces the plaza's first-open path; waiting for it to become
        // false below shows the plaza has finished opening.
        PlazaFragment.isFirstOpen = true;
        MainActivity from = Robolectric.buildActivity(MainActivity.class).setup().get();
        from.gotoPlaza();
        Intent plaza;
        // gotoPlaza may start other screens first, so intents are taken until one carries the
        // plaza extra.
        do plaza = shadowOf(from).getNextStartedActivity();
        while (!plaza.getBooleanExtra("plaza", false));
        home = Robolectric.buildActivity(MainActivity.class, plaza).setup().get();
        waitFor(() -> !PlazaFragment.isFirstOpen);
        while (shadowOf(home).getNextStartedActivity() != null); // what the plaza started before the tap
        home.findViewById(R.id.btn_car_enter).performClick();
        Intent ranking = shadowOf(home).getNextStartedActivity();
        assertEquals(CarRankActivity.class.getName(), ranking.getComponent().getClassName());
        CarRankActivity rank = Robolectric.buildActivity(CarRankActivity.class, ranking).setup().get();
        TextView right = (TextView) rank.findViewById(R.id.title_right_btn);
        assertEquals(android.view.View.VISIBLE, right.getVisibility());
        assertEquals("出场动画", right.getText().toString());
        right.performClick();
        Intent started = shadowOf(rank).getNextStartedActivity();
        assertEquals(CarAnimSelectActivity.class.getName(), started.getComponent().getClassName());
        return (ListView) Robolectric.buildActivity(CarAnimSelectActivity.class, started).setup().get().findViewById(R.id.lv);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * At most 200 rounds of a 50 ms sleep plus 50 ms of looper time, about 10 s, ending in an
     * assert that fails on timeout.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    /**
     * Builds each row fresh from the adapter, so the text reflects the current state, and returns
     * the row's set button. If no row has that name it throws AssertionError with the name.
     */
    TextView button(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.tv_anim_name)).getText().toString()))
                return (TextView) row.findViewById(R.id.tv_set_anim);
        }
        throw new AssertionError(name);
    }

    @Test
    public void choosingAnAnimationPutsItInUse() throws Exception {
        assertEquals("设置出场", button("比亚迪F0").getText().toString());
        button("比亚迪F0").performClick();
        waitFor(() -> "已设置".equals(button("比亚迪F0").getText().toString()));
        // The server records the chosen entrance in the showing field of the user's profile.
        assertEquals("33", store.get("20001").profile.get("showing"));
    }

    /**
     * After choosing the BYD's entrance, the user posts on the plaza and their plaza plays the car entrance;
     * once the BYD has ended, their next post plays none.
     */
    @Test
    public void aPostAfterChoosingTheEntrancePlaysIt() throws Exception {
        button("比亚迪F0").performClick();
        waitFor(() -> "已设置".equals(button("比亚迪F0").getText().toString()));
        waitFor(() -> "200".equals(App.myVcard.getMyGold())); // back on the plaza that the test came from, the balance known
        while (shadowOf(home).getNextStartedActivity() != null); // the screens started so far
        // The balance of 200 covers the first post; this credit pays for the second, bringing the
        // balance back to 200 before it.
        store.credit("20001", 200); // a recharge for the second post (each costs 200)
        home.findViewById(R.id.fabiao).performClick();
        PlazaSendActivity send = Robolectric.buildActivity(PlazaSendActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) send.findViewById(R.id.plaza_send_content)).setText("vroom");
        send.findViewById(R.id.plaza_send_button).performClick();
        // A one-element array, so the lambda can keep the intent between polls.
        Intent[] effect = new Intent[1];
        // Takes the application's started intents one per poll, dropping others, and stops once a
        // NewAnimationActivity intent has been found.
        waitFor(() -> { // the started screens, up to the effect
            if (effect[0] == null || !effect[0].getComponent().getClassName().equals(NewAnimationActivity.class.getName()))
                effect[0] = shadowOf((android.app.Application) App.ctx).getNextStartedActivity();
            return effect[0] != null && effect[0].getComponent().getClassName().equals(NewAnimationActivity.class.getName());
        });
        assertEquals(NewAnimationActivity.PalazaAnimationType.TYPE_PLAZA_CAR, effect[0].getSerializableExtra("type"));
        // the effect plays and the user taps it away; then the BYD's 30 days pass and the user posts again
        ActivityController<NewAnimationActivity> shown = Robolectric.buildActivity(NewAnimationActivity.class, effect[0]).setup();
        shown.get().findViewById(R.id.root_view).performClick();
        // Finishes the effect's lifecycle so it is not left over when the second post's screens
        // are checked.
        shown.pause().stop().destroy();
        // An end time 60 seconds in the past, in epoch seconds, makes the BYD expired on the
        // server.
        store.get("20001").profile.put("prop.bydf0", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        while (shadowOf(home).getNextStartedActivity() != null); // the screens started so far
        home.findViewById(R.id.fabiao).performClick();
        send = Robolectric.buildActivity(PlazaSendActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) send.findViewById(R.id.plaza_send_content)).setText("on foot");
        send.findViewById(R.id.plaza_send_button).performClick();
        waitFor(() -> TalreraService.tweets.stream().anyMatch(t -> "on foot".equals(t.getBody()))); // in the feed, its effect decided
        // Drains every screen the home activity started after the second post and asserts that
        // none of them is the animation.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; )
            assertNotEquals(NewAnimationActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anExpiredAnimationIsRefusedWithTheCodesOwnMessage() throws Exception {
        // Expires qr_qq before the tap, so the server refuses the choice.
        store.get("20001").profile.put("prop.qr_qq", String.valueOf(System.currentTimeMillis() / 1000 - 60)); // its 30 days have passed
        button("奇瑞QQ").performClick();
        waitFor(() -> "该动画已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A refused choice leaves no showing value on the server and the button still shows its
        // unset text.
        assertNull(store.get("20001").profile.get("showing"));
        assertEquals("设置出场", button("奇瑞QQ").getText().toString());
    }
}
