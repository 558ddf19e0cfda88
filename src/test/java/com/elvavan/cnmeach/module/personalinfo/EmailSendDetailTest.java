/*
 * Covers the "send again" button on the sent-mail page, using signIn and waitFor shared from
 * AboutActivityTest. The account that signIn logs in is read back from the Store as "20001". With
 * no bound address, the server refuses and the page shows its second error string and stays open.
 * After a real binding through EmailBind, the page is built from the intent that EmailBind
 * started. Sending again then finishes it with the success toast and sets emailsent on the server.
 * toast pulls the text out of the custom toast view.
 */
package com.elvavan.cnmeach.module.personalinfo;

import static com.elvavan.cnmeach.module.about.AboutActivityTest.signIn;
import static com.elvavan.cnmeach.module.about.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** After binding an e-mail: sending the binding mail again goes through the server, which needs a bound address. */
@RunWith(RobolectricTestRunner.class)
public class EmailSendDetailTest {

    @Before
    public void start() throws Exception {
        // Starts the server and logs in through the shared helper, so the server must be stopped
        // again in stop.
        signIn();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    EmailSendDetail sendAgain() {
        // Builds the page with an address in its extras, but nothing has been bound on the server.
        // This is how the error test gets the refusal.
        EmailSendDetail screen = Robolectric.buildActivity(EmailSendDetail.class, new Intent().putExtra("email", "a@example.com")).setup().get();
        screen.findViewById(R.id.email_send_again).performClick();
        return screen;
    }

    /** The text of the latest centred toast (a custom view). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Returns null when there is no toast yet or the toast has no custom view, so equals
        // checks against it just stay false while waiting.
        return t == null || t.getView() == null ? null : ((android.widget.TextView) t.getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void theMailIsSentAgain() throws Exception {
        EmailBind bind = Robolectric.buildActivity(EmailBind.class).setup().get(); // bound through its own screen
        ((android.widget.EditText) bind.findViewById(R.id.et_account)).setText("a@example.com");
        ((android.widget.EditText) bind.findViewById(R.id.et_new_pwd)).setText("k7m2p9q4");
        bind.findViewById(R.id.bt_done).performClick();
        waitFor(bind::isFinishing);
        // Using the intent that EmailBind itself started gives the page the same extras the app
        // would pass.
        EmailSendDetail screen = Robolectric.buildActivity(EmailSendDetail.class,
                org.robolectric.Shadows.shadowOf(bind).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.email_send_again).performClick();
        // The page finishes only on success, so this wait also orders the toast and store checks
        // after the server's reply.
        waitFor(() -> screen.isFinishing());
        assertEquals(App.ctx.getString(R.string.string_email_send_suceess), toast());
        assertEquals("1", StandinServer.store().get("20001").profile.get("emailsent"));
    }

    @Test
    public void withNoBoundAddressTheScreenSaysItFailed() throws Exception {
        EmailSendDetail screen = sendAgain();
        waitFor(() -> App.ctx.getString(R.string.string_email_send_error2).equals(toast()));
        // On failure the page stays open for another try.
        assertFalse(screen.isFinishing());
    }
}
