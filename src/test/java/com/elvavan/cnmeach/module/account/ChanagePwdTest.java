/*
 * Drives the ChanagePwd screen while signed in as user 20001 against StandinServer. The submit
 * helper builds a fresh screen, fills both fields and taps the button. After a valid change, the
 * test checks the server record and the local account, then logs in by broadcast twice, expecting
 * the old password to fail and the new one to succeed. Invalid inputs must each raise their own
 * toast and leave both the screen and the server password as they were.
 */
package com.elvavan.cnmeach.module.account;

import static com.elvavan.cnmeach.module.about.AboutActivityTest.signIn;
import static com.elvavan.cnmeach.module.about.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;
import java.util.List;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** Changing the password: the server keeps the new one, the old one no longer signs in. */
@RunWith(RobolectricTestRunner.class)
public class ChanagePwdTest {

    @Before
    public void start() throws Exception {
        // Every test starts signed in, since the screen changes the password of the current
        // account.
        signIn();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * A new activity for each call, so no text or finishing state carries over between cases.
     */
    private ChanagePwd submit(String pwd, String confirm) {
        ChanagePwd screen = Robolectric.buildActivity(ChanagePwd.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_change_new_pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_change_confirm_pwd)).setText(confirm);
        screen.findViewById(R.id.btn_change_pwd).performClick();
        return screen;
    }

    @Test
    public void newPasswordSignsInAndTheOldIsRefused() throws Exception {
        ChanagePwd screen = submit("newpass9", "newpass9");
        // The change is sent asynchronously, and the screen finishes only on success, so the wait
        // ends on isFinishing.
        waitFor(screen::isFinishing);
        assertEquals(App.ctx.getString(R.string.string_change_pwd_change_success), ShadowToast.getTextOfLatestToast());
        assertEquals("newpass9", StandinServer.store().get("20001").password);
        // The local account is updated too, so a later automatic login would use the new password.
        assertEquals("newpass9", App.myAccount.getPassword());

        // One receiver listens for both login outcomes, so the failure and the later success are
        // both recorded.
        List<String> seen = new ArrayList<String>();
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_LOGIN_FAILED);
        filter.addAction(Events.NOTIFY_UI_LOGIN_SUCCESS);
        App.ctx.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent.getAction());
            }
        }, filter);
        // The original password must now be refused.
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "secret1"));
        waitFor(() -> seen.contains(Events.NOTIFY_UI_LOGIN_FAILED));
        App.ctx.sendBroadcast(new Intent(Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT).putExtra("name", "20001").putExtra("pwd", "newpass9"));
        waitFor(() -> seen.contains(Events.NOTIFY_UI_LOGIN_SUCCESS));
        assertEquals(XmppAdapter.STATE_LOGGED_IN, TalreraService.adapter.xmppCheckLoginState());
    }

    @Test
    public void shortOrUnconfirmedPasswordsStayOnTheScreen() {
        // Each row holds the new password, its confirmation, and the name of the string resource
        // its toast shows: empty, too short, containing a space, and mismatched.
        String[][] cases = {{"", "", "string_please_enter_password"}, {"abc", "abc", "string_password_too_short"},
                {"ab cdef", "ab cdef", "loginpasswordhaskongge"}, {"abcdef1", "abcdef2", "string_two_pwd_not_same"}};
        for (String[] c : cases) {
            ChanagePwd screen = submit(c[0], c[1]);
            // The resource name is resolved to an id at run time, so the table can hold plain
            // names.
            int id = App.ctx.getResources().getIdentifier(c[2], "string", App.ctx.getPackageName());
            assertEquals(App.ctx.getString(id), ShadowToast.getTextOfLatestToast());
            // A refused input keeps the screen open.
            assertTrue(!screen.isFinishing());
        }
        // None of the refused cases reached the server: the stored password is still the original.
        assertEquals("secret1", StandinServer.store().get("20001").password);
    }
}
