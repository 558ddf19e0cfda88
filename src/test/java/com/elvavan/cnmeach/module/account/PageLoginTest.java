/*
 * Tests phone sign-up on PageLogin and the profile form after it, against StandinServer. It also
 * provides texts, which other tests use to read what a dialog or toast shows. askForCode fills in
 * the number, taps for a code and confirms the dialog that follows. The server then keeps the SMS
 * code under the dialing code plus number, and the test reads it back from the store and types it
 * in. After the password and code are accepted, the screen opens EnterPersonInfoActivity.
 * Submitting that form registers the account and, on first use, opens GuideActivity.
 */
package com.elvavan.cnmeach.module.account;

import static com.elvavan.cnmeach.module.account.NewPageLoninTest.next;
import static com.elvavan.cnmeach.module.account.NewPageLoninTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.startup.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** Signing up by phone on PageLogin: code by SMS, password, then the profile and, on first use, the guide. */
@RunWith(RobolectricTestRunner.class)
public class PageLoginTest {

    @Before
    public void start() throws Exception {
        NewPageLoninTest.startServer();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * The number goes with "+86", and the server keys it as 86 plus the number, so 13800000001 is
     * later found as 8613800000001.
     */
    private PageLogin askForCode(String phone) {
        PageLogin screen = Robolectric.buildActivity(PageLogin.class).setup().get();
        ((TextView) screen.findViewById(R.id.country_code_txt)).setText("+86");
        ((EditText) screen.findViewById(R.id.et_account)).setText(phone);
        screen.findViewById(R.id.get_yanzm_txt).performClick();
        // In these tests the request is sent only after the right button of the dialog that
        // follows the tap is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        return screen;
    }

    @Test
    public void phoneSignUpReachesTheGuideWithTheChosenPassword() {
        PageLogin screen = askForCode("13800000001");
        // The server stores the code asynchronously, so the test waits until the store holds one
        // for this number.
        assertEquals(true, until(() -> StandinServer.store().code("8613800000001") != null));
        ((EditText) screen.findViewById(R.id.et_yzm)).setText(StandinServer.store().code("8613800000001"));
        ((EditText) screen.findViewById(R.id.et_password)).setText("abc12345");
        screen.findViewById(R.id.next_button).performClick();
        Intent info = next(screen);
        assertEquals(EnterPersonInfoActivity.class.getName(), info.getComponent().getClassName());

        Activity form = Robolectric.buildActivity(EnterPersonInfoActivity.class, info).setup().get();
        ((EditText) form.findViewById(R.id.et_nickname)).setText("Xiaoming");
        ((TextView) form.findViewById(R.id.et_birthday)).setText("2000-01-01");
        form.findViewById(R.id.man).performClick();
        form.findViewById(R.id.next_button).performClick();
        Intent guide = next(form);
        assertNotNull(ShadowToast.getTextOfLatestToast(), guide);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName()); // a new user's first use
        // The password typed on the first screen was carried through the profile step and saved by
        // the server.
        assertEquals("abc12345", StandinServer.store().byPhone("8613800000001").password);
        assertEquals("Xiaoming", StandinServer.store().byPhone("8613800000001").profile.get("nick"));
        // the one-tap sign-in's token (JVerification stand-in) goes with the registration
        assertTrue(StandinServer.store().byPhone("8613800000001").profile.get("loginToken").startsWith("jv-"));
        // Checks that GuideActivity starts with the intent it was given.
        Robolectric.buildActivity(GuideActivity.class, guide).setup();
    }

    /** The country picker hands back "name+code"; the screen shows the dialing code it joins to the number. */
    @Test
    public void countryPickerSetsTheDialingCode() {
        PageLogin screen = Robolectric.buildActivity(PageLogin.class).setup().get();
        screen.findViewById(R.id.country_layout).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        SelectCountryAndNumActivity countries = Robolectric.buildActivity(SelectCountryAndNumActivity.class, pick).setup().get();
        android.widget.ListView list = (android.widget.ListView) countries.findViewById(R.id.city_list);
        int us = 0;
        while (!"美国+1".equals(list.getItemAtPosition(us))) us++;
        list.performItemClick(null, us, us);
        // Results do not pass between Robolectric activities by themselves, so the picker's result
        // code and intent are handed to PageLogin here.
        shadowOf(screen).receiveResult(pick, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        // The picked "美国+1" is split at '+': "美国" goes to country_txt and "+1" to
        // country_code_txt.
        assertEquals("+1", ((TextView) screen.findViewById(R.id.country_code_txt)).getText().toString());
        assertEquals("美国", ((TextView) screen.findViewById(R.id.country_txt)).getText().toString());
    }

    /** The password is checked before the code: weak ones stay on the screen. */
    @Test
    public void signUpRefusesWeakPasswordsBeforeTheCode() {
        PageLogin screen = askForCode("13800000004");
        assertEquals(true, until(() -> StandinServer.store().code("8613800000004") != null));
        ((EditText) screen.findViewById(R.id.et_yzm)).setText(StandinServer.store().code("8613800000004"));
        // "abc" is under six characters. "123456" and "aaaaaa" are six long but too simple, so
        // each of the two checks is hit.
        for (String weak : new String[]{"abc", "123456", "aaaaaa"}) {
            ((EditText) screen.findViewById(R.id.et_password)).setText(weak);
            screen.findViewById(R.id.next_button).performClick();
            // Length is tested first: anything under 6 gets the too-short text, and any other weak
            // password gets the too-simple text.
            assertEquals(App.ctx.getString(weak.length() < 6 ? R.string.string_password_too_short : R.string.string_pwd_too_simple),
                    ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /** The profile step sends nothing until the nickname (no blocked word, no quote), birthday and sex are right. */
    @Test
    public void profileRefusesBadNicknamesAndMissingFields() {
        // The form is opened directly with the extras the code step would pass on, so no SMS code
        // is needed to reach it.
        Intent intent = new Intent(App.ctx, EnterPersonInfoActivity.class).putExtra("phone", "8613800000006")
                .putExtra("yzmStr", "123123").putExtra("pwd", "abc12345");
        Activity form = Robolectric.buildActivity(EnterPersonInfoActivity.class, intent).setup().get();
        // Each row holds a nickname, a birthday and the expected message id as text. Rows follow
        // the form's check order, so each passes the earlier checks and fails one.
        String[][] cases = {{"", "", R.string.string_get_a_light_name + ""}, {"官方小明", "", R.string.string_blocking_keyword_notice + ""},
                {"Xiao'ming", "", R.string.string_nick_has_special_char_unregister + ""}, {"Xiaoming", "", R.string.string_please_get_birsthday + ""},
                {"Xiaoming", "2000-01-01", R.string.string_enter_person_info_select_sex + ""}};
        for (String[] c : cases) {
            ((EditText) form.findViewById(R.id.et_nickname)).setText(c[0]);
            ((TextView) form.findViewById(R.id.et_birthday)).setText(c[1]);
            form.findViewById(R.id.next_button).performClick();
            // Messages with a format slot get the blocked word "官方". String.format leaves a
            // message without a slot unchanged.
            assertEquals(String.format(App.ctx.getString(Integer.parseInt(c[2])), "官方"), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void registeredPhoneGetsNoCodeAndIsTold() {
        StandinServer.store().create("20002", "secret1").phone = "8613800000002";
        askForCode("13800000002");
        String registered = App.ctx.getString(R.string.TxtPhoneHasBeenRegister);
        // The screen reports a registered number in a dialog. It is found by matching the message
        // among all the dialog's TextViews once the reply arrives.
        assertEquals(true, until(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains(registered)));
        // The server stores no code for a number that is already registered.
        assertEquals(null, StandinServer.store().code("8613800000002"));
    }

    @Test
    public void wrongCodeIsRefused() {
        PageLogin screen = askForCode("13800000003");
        // The result is ignored: this only gives the code request time to finish before the wrong
        // code is typed.
        until(() -> StandinServer.store().code("8613800000003") != null);
        ((EditText) screen.findViewById(R.id.et_yzm)).setText("000000");
        ((EditText) screen.findViewById(R.id.et_password)).setText("abc12345");
        screen.findViewById(R.id.next_button).performClick();
        String wrong = App.ctx.getString(R.string.TxtPhoneVerifyCodeError);
        // The verify error comes after a server round trip, so the test waits for the dialog that
        // shows it.
        assertEquals(true, until(() -> texts(ShadowDialog.getLatestDialog()).contains(wrong)));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    static String texts(android.app.Dialog dialog) {
        // A dialog's text is read from its window's decor view, which holds the whole layout.
        return texts(dialog.getWindow().getDecorView());
    }

    /** The texts a view shows, each followed by '|'. */
    public static String texts(android.view.View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(android.view.View v, StringBuilder sb) {
        // A TextView's text is appended even when empty, leaving a lone '|'. Buttons and EditTexts
        // are TextViews, so their text counts too.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            // Children are walked depth first, in child order.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), sb);
        }
    }
}
