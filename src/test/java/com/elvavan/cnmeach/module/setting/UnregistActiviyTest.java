/*
 * Tests closing the account, reached from the system settings screen through its logout-account
 * button, which starts UnregistActiviy. The screen's confirm button shows nothing until the agree
 * box is checked. After that it shows a dialog whose positive button sends the close request.
 * signIn and waitFor come from AboutActivityTest. The first test expects user 20001 gone from the
 * server store and the login page started. The second test runs the screen through its whole
 * lifecycle and then looks for any receiver left registered for the close-accounts success action.
 */
package com.elvavan.cnmeach.module.setting;

import static com.elvavan.cnmeach.module.about.AboutActivityTest.signIn;
import static com.elvavan.cnmeach.module.about.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.account.PageLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandinServer;

/** Closing the account: only after agreeing and confirming; the server drops it and the app signs out. */
@RunWith(RobolectricTestRunner.class)
public class UnregistActiviyTest {

    @Before
    public void start() throws Exception {
        signIn();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void agreedAndConfirmedCloseDropsTheAccountAndSignsOut() throws Exception {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout_account).performClick();
        // The screen is built from the intent the settings screen started, so it gets the same
        // extras a real launch would.
        UnregistActiviy screen = Robolectric.buildActivity(UnregistActiviy.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.tv_btn_sure).performClick();
        // This is the first tap, made before agreeing; it must not show a confirmation dialog.
        assertNull("no confirmation before agreeing", ShadowAlertDialog.getLatestAlertDialog());
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        screen.findViewById(R.id.tv_btn_sure).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // App.isUserLogoff being set shows that the sign-out happened, and the server and screen
        // checks come after it.
        waitFor(() -> App.isUserLogoff);
        assertNull(StandinServer.store().get("20001"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PageLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** Leaving the screen leaves nothing listening for the close-account result. */
    @Test
    public void leavingTheScreenStopsListeningForTheClose() throws Exception {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout_account).performClick();
        // pause, stop and destroy run the screen's full teardown before the receivers are
        // inspected.
        Robolectric.buildActivity(UnregistActiviy.class, shadowOf(settings).getNextStartedActivity()).setup()
                .pause().stop().destroy();
        // An empty list means that destroying the screen removed its receiver for this action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent("talrera_molove_cn_action_request_closeaccounts_success")).isEmpty());
    }
}
