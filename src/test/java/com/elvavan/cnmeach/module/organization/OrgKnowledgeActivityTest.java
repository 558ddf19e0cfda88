/*
 * Checks the organization quiz of OrgKnowledgeActivity against StandinServer. start creates two
 * accounts and organization o1, with 20001 as its only member and 20002 as its owner outside the
 * members list. open logs in by broadcast, waits for the XMPP login, builds the screen for o1 and
 * taps start. After that, the questions, rewards and results arrive from the server, so every
 * check polls with waitFor.
 */
package com.elvavan.cnmeach.module.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandinServer;
import standin.server.Store;

/** The organization quiz: the day's questions from the server, each right answer rewarded, members only. */
@RunWith(RobolectricTestRunner.class)
public class OrgKnowledgeActivityTest {

    Store store;
    /**
     * A ConcurrentHashMap, because the server's threads write into it (wgp) while the test reads
     * it.
     */
    Map<String, String> org = new ConcurrentHashMap<>();
    /**
     * Kept so stop can unregister this screen from the EventBus.
     */
    OrgKnowledgeActivity quiz;

    @Before
    public void start() throws Exception {
        PeopleNearbyActivityTest.freeEventBus();
        // The same key goes to the server's property and the app's settings, so both ends agree.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        // 20001 is a member on both sides: orgid in its profile and its id in the organization's
        // members.
        store.create("20001", "secret1").profile.put("orgid", "o1");
        store.create("20002", "secret1");
        org.put("id", "o1");
        org.put("name", "Tigers");
        org.put("owner", "20002");
        org.put("members", "20001");
        store.orgs.put("o1", org);
    }

    @After
    public void stop() {
        // the screen leaves the EventBus, so the next test's answers reach only its own screen
        if (quiz != null) EventBus.getDefault().unregister(quiz);
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of 20 ms sleep plus 20 ms of looper clock, about 10 s of real time,
        // before the assertTrue fails.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    OrgKnowledgeActivity open(String name) throws Exception {
        // The service must exist before the login broadcast, since it handles the login.
        Robolectric.setupService(TalreraService.class);
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", name).putExtra("pwd", "secret1"));
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
        quiz = Robolectric.buildActivity(OrgKnowledgeActivity.class,
                new Intent(App.ctx, OrgKnowledgeActivity.class).putExtra("orgid", "o1")).setup().get();
        // The first question is asked only after the start tap.
        quiz.findViewById(R.id.start_but).performClick();
        return quiz;
    }

    @Test
    public void aMemberAnswersTheDaysQuestionsAndIsRewarded() throws Exception {
        OrgKnowledgeActivity quiz = open("20001");
        TextView question = quiz.findViewById(R.id.timu_txt);
        waitFor(() -> question.getText().toString().contains("1+1=?"));
        // Option b answers 1+1; the next question appearing shows that the answer was taken.
        quiz.findViewById(R.id.answer_layout_b).performClick();
        waitFor(() -> question.getText().toString().contains("2*3=?"));
        // The single right answer so far has brought 10 jindou.
        assertEquals(10, store.get("20001").jindou);
        quiz.findViewById(R.id.answer_layout_b).performClick();
        TextView result = quiz.findViewById(R.id.pop_title_txt);
        waitFor(() -> result.getText().length() > 0);
        // The result reads 1 right out of 2 questions, and jindou stays at 10, so the second b
        // earned nothing.
        assertEquals(String.format(App.ctx.getString(R.string.string_gongxi_dati), 1, 2), result.getText().toString());
        assertEquals(10, store.get("20001").jindou);
        assertEquals("2", org.get("wgp"));
    }

    @Test
    public void oneOutsideTheOrganizationIsTurnedAway() throws Exception {
        // 20002 owns o1 but is neither in members nor has an orgid, and is refused with the
        // no-organization alert.
        open("20002");
        String noOrg = App.ctx.getString(R.string.string_you_no_org);
        waitFor(() -> noOrg.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }
}
