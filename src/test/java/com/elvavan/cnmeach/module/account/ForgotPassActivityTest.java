/*
 * Drives the phone-based recovery and phone-binding screens under Robolectric against the
 * StandinServer started by NewPageLoninTest.startServer. Its store is seeded with account 20003
 * and read back to fetch the codes it issued and to check stored passwords and phones, so no test
 * depends on a code's actual value. The waits use until, whose boolean result most tests assert,
 * and next, which returns the intent a screen started.
 */
package com.elvavan.cnmeach.module.account;

import static com.elvavan.cnmeach.module.account.NewPageLoninTest.next;
import static com.elvavan.cnmeach.module.account.NewPageLoninTest.until;
import static com.elvavan.cnmeach.module.account.PageLoginTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;

/** Recovering a password by phone: ForgotPassActivity (code), ResetPasswordActivity (new password), then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPassActivityTest {

    @Before
    public void start() throws Exception {
        NewPageLoninTest.startServer();
        // The screen joins "+86" and "13900000001" into the store key "8613900000001": 86 without
        // the plus, followed by the local number.
        StandinServer.store().create("20003", "oldpass1").phone = "8613900000001";
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Returns as soon as get-code is tapped without waiting; callers wait on the store until a
     * code appears.
     */
    private ForgotPassActivity askForCode(String phone) {
        ForgotPassActivity screen = Robolectric.buildActivity(ForgotPassActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.countrycodeTv)).setText("+86");
        ((EditText) screen.findViewById(R.id.phoneEt)).setText(phone);
        screen.findViewById(R.id.getVertifyTv).performClick();
        return screen;
    }

    @Test
    public void phoneCodeSetsTheNewPasswordAndLogsIn() {
        App.isFirstUse = false;
        ForgotPassActivity screen = askForCode("13900000001");
        // The code is issued asynchronously, so the test waits for the store to hold it before
        // typing it in.
        assertTrue(until(() -> StandinServer.store().code("8613900000001") != null));
        ((EditText) screen.findViewById(R.id.vertifyEt)).setText(StandinServer.store().code("8613900000001"));
        screen.findViewById(R.id.nextBtn).performClick();
        // The screen has to move on to ResetPasswordActivity, not finish in place.
        Intent reset = next(screen);
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());

        // The reset screen is built from the started intent, so it gets whatever extras
        // ForgotPassActivity put in it.
        Activity resetScreen = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        ((EditText) resetScreen.findViewById(R.id.passwordEt)).setText("newpass8");
        resetScreen.findViewById(R.id.nextBtn).performClick();
        Intent home = next(resetScreen);
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The new password reached the server, and the app is now logged in as that account.
        assertEquals("newpass8", StandinServer.store().get("20003").password);
        assertEquals("20003", App.myAccount.getUsername());
    }

    /** The second step when the code was sent earlier: the code, then the new password twice. */
    @Test
    public void findPhonePasswordChecksTheCodeThenResets() throws Exception {
        // Seeding the code skips the first step; the same value is typed back below.
        StandinServer.store().codes.put("8613900000001", "246813");
        Intent intent = new Intent(App.ctx, FindPhonePasswordActivity.class).putExtra("phone", "8613900000001");
        Activity screen = Robolectric.buildActivity(FindPhonePasswordActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_code)).setText("246813");
        screen.findViewById(R.id.btn).performClick();
        // The code counts as accepted once the password layout shows and the code layout is gone.
        assertTrue(until(() -> screen.findViewById(R.id.reset_pwd_layout).getVisibility() == android.view.View.VISIBLE
                && screen.findViewById(R.id.input_verify_layout).getVisibility() != android.view.View.VISIBLE));
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("newpass9");
        ((EditText) screen.findViewById(R.id.et_pwd_confirm)).setText("newpass9");
        Thread.sleep(800); // the button takes one tap in 800 ms
        screen.findViewById(R.id.btn).performClick();
        // A finishing screen means the reset completed.
        assertTrue(until(screen::isFinishing));
        assertEquals("newpass9", StandinServer.store().get("20003").password);
    }

    /** On the second step, resend asks for a new code once the first minute has run out. */
    @Test
    public void findPhonePasswordResendsTheCodeAfterTheMinute() {
        Intent intent = new Intent(App.ctx, FindPhonePasswordActivity.class).putExtra("phone", "8613900000001");
        Activity screen = Robolectric.buildActivity(FindPhonePasswordActivity.class, intent).setup().get();
        // Idling the main looper 61 s runs it past the 60-second countdown, after which resend
        // must be enabled.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(screen.findViewById(R.id.resend).isEnabled());
        screen.findViewById(R.id.resend).performClick();
        // The resend has to make the store issue a code for the same phone.
        assertTrue(until(() -> StandinServer.store().code("8613900000001") != null));
    }

    /** Binding a phone to a logged-in account, so that the password can later be found by it. */
    @Test
    public void bindPhoneAttachesTheNumberToTheAccount() {
        // A second account, created without a phone, so the binding is what sets one.
        StandinServer.store().create("20004", "secret4");
        // Logs in through the custom-account broadcast with name and pwd extras, then waits until
        // App.myAccount shows the new user.
        App.ctx.sendBroadcast(new Intent(com.elvavan.cnmeach.common.entity.Events.ACTION_REQUEST_LOGIN_WITH_CUSTOM_ACCOUNT)
                .putExtra("name", "20004").putExtra("pwd", "secret4"));
        assertTrue(until(() -> "20004".equals(App.myAccount.getUsername())));
        Activity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.country_code_txt)).setText("+86");
        ((EditText) screen.findViewById(R.id.et_bind_phone)).setText("13900000004");
        screen.findViewById(R.id.get_yanzm_txt).performClick();
        // The get-code tap opens a dialog; its right button is pressed before the code is awaited.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        assertTrue(until(() -> StandinServer.store().code("8613900000004") != null));
        ((EditText) screen.findViewById(R.id.et_bind_verify_code)).setText(StandinServer.store().code("8613900000004"));
        screen.findViewById(R.id.btn_bind_phone).performClick();
        assertTrue(until(screen::isFinishing));
        // The phone is stored with its country code in front, as the store key is.
        assertEquals("8613900000004", StandinServer.store().get("20004").phone);
    }

    /** A code asked for again after the first minute ran out counts down a full minute again. */
    @Test
    public void secondCodeCountsDownTheFullMinute() {
        ForgotPassActivity screen = askForCode("13900000001");
        TextView get = screen.findViewById(R.id.getVertifyTv);
        // The label shows 60s once the code has been sent.
        assertTrue(until(() -> "60s".equals(get.getText().toString())));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        // After 61 s the label is back to the get-code text, which makes it tappable again.
        assertEquals(App.ctx.getString(R.string.TxtPhoneVerifyCodeGet), get.getText().toString());
        get.performClick();
        // The second countdown starts again from 60s, not from where the first one stopped.
        assertTrue(until(() -> "60s".equals(get.getText().toString())));
    }

    @Test
    public void unknownPhoneGetsNoCode() {
        // No account in the store has this phone.
        askForCode("13900000009");
        String wrongPhone = App.ctx.getString(R.string.TxtEnterCorrectPhoneNumber);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains(wrongPhone)));
        // The refusal comes before any code is issued for the unknown number.
        assertEquals(null, StandinServer.store().code("8613900000009"));
    }

    @Test
    public void wrongCodeIsRefused() {
        ForgotPassActivity screen = askForCode("13900000001");
        // Waits for the real code to be issued, so the typed 000000 is compared against an
        // existing one.
        until(() -> StandinServer.store().code("8613900000001") != null);
        ((EditText) screen.findViewById(R.id.vertifyEt)).setText("000000");
        screen.findViewById(R.id.nextBtn).performClick();
        String wrongCode = App.ctx.getString(R.string.TxtPhoneVerifyCodeError);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains(wrongCode)));
        // A refused code leaves the stored password unchanged.
        assertEquals("oldpass1", StandinServer.store().get("20003").password);
    }
}
