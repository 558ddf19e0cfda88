/*
 * Checks that the system notice sent after a marriage links to the couple's certificate, and that
 * the certificate is filled in from the server. The test marries romeo and juliet through
 * MarryActivityTest and waits for the notice to be stored locally. It then opens the system inbox,
 * clicks the link on its first row, and builds the certificate screen from the intent that click
 * started.
 */
package com.elvavan.cnmeach.module.marry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.notice.OfflineMsgActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** A couple's marriage certificate, from the system notice of their marriage: the husband, the wife and the holder come from the server. */
@RunWith(RobolectricTestRunner.class)
public class MarriageCertificateActivityTest {

    @Before
    public void start() throws Exception {
        MarryActivityTest.signIn();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of 20 ms real sleep, at least 10 s, before assertTrue fails the test.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Test
    public void theMarriageNoticeLinksToTheCertificateOfTheCoupleAndItsHolder() throws Exception {
        MarryActivityTest.proposeAndAccept(); // juliet, now his wife, is signed in
        // The inbox reads stored records, so it is opened only once a system message has been
        // saved.
        waitFor(() -> !App.dbUtil.loadMessageRecord("system", 0).isEmpty());
        OfflineMsgActivity inbox = Robolectric.buildActivity(OfflineMsgActivity.class).setup().get(); // the system inbox
        ListView list = inbox.findViewById(R.id.notice_list);
        // Row 0 is built straight from the adapter, with no view to reuse, and the link on that
        // row is clicked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.notice_link).performClick();
        // Runs the click's queued work on the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent next = shadowOf(inbox).getNextStartedActivity();
        assertEquals(MarriageCertificateActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MarriageCertificateActivity.class, next).setup().get();
        TextView husband = screen.findViewById(R.id.tv_husband_name);
        waitFor(() -> "romeo".equals(husband.getText().toString()));
        assertEquals("juliet", ((TextView) screen.findViewById(R.id.tv_wife_name)).getText().toString());
        // The holder is juliet, the account signed in when the notice is opened.
        assertEquals("juliet", ((TextView) screen.findViewById(R.id.tv_holder_name)).getText().toString());
        assertEquals(LocalDate.now().toString(), ((TextView) screen.findViewById(R.id.tv_register_date)).getText().toString());
        // The certificate number must match the marryid the server stored for juliet's account.
        assertEquals(StandinServer.store().get("20002").profile.get("marryid"),
                ((TextView) screen.findViewById(R.id.tv_marry_numb)).getText().toString());
    }
}
