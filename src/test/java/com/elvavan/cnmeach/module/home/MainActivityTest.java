/*
 * Drives the home screen against StandinServer through AboutActivityTest's sign-in helpers. It
 * covers the daily sign-in prompt and its repair of missed days, the once-a-day release download,
 * the plaza gift for new users, the wallet on the "my" tab, and the entries behind the bottom
 * tabs. Some tests start the server themselves so they can seed an account before signing in;
 * every test stops it afterwards and drops the EventBus default instance. Toasts, dialogs and
 * started activities are read through Robolectric shadows.
 */
package com.elvavan.cnmeach.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.about.AboutActivityTest;
import com.elvavan.cnmeach.module.newfind.LuckyWheelActivity;
import com.elvavan.cnmeach.module.recommend.RecommendActivity;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** The home screen: the bottom tabs switch fragments, and each tab's entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity home;

    /**
     * Taps the given child of the bottom bar, then runs the main looper so the tab's fragment and
     * its views are in place. Next it taps the entry view and returns the class name of the
     * activity that tap started; if nothing started, next is null and this throws.
     */
    String tapTabThen(int tab, int entry) {
        ((ViewGroup) home.findViewById(R.id.buttom_content_layout)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(entry).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @After
    public void stop() throws Exception {
        StandinServer.stop();
        // statics outlive a test: the award page is posted sticky, and the home screens EventBus holds would show the next one
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field null, the next getDefault() builds a new bus with no subscribers
        // and no sticky events.
        bus.set(null, null);
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast was shown or the toast has no view; otherwise it returns the
        // text of its R.id.text view, which is how these tests read toast messages.
        return t == null || t.getView() == null ? null : ((TextView) t.getView().findViewById(R.id.text)).getText().toString();
    }

    /** Opens the home screen after the sign-in, at which the server sent the day's sign-in prompt; returns the award dialog once shown. */
    Dialog signInPrompt() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prompt appears on its own after the home screen opens, so waiting on isShowing
        // covers the delay before it is shown.
        AboutActivityTest.waitFor(() -> home.awardDialog.isShowing());
        return home.awardDialog;
    }

    @Test
    public void theDailySignInPromptGivesTheDaysJindouOnceADay() throws Exception {
        AboutActivityTest.signIn();
        Dialog award = signInPrompt();
        // A fresh account has missed no day, so the prompt offers only the day's 10 and hides the
        // repair row.
        assertEquals("10", ((TextView) award.findViewById(R.id.tv_get_money)).getText().toString());
        assertEquals(View.GONE, award.findViewById(R.id.rl_repair).getVisibility());
        award.findViewById(R.id.btn_sign).performClick();
        AboutActivityTest.waitFor(() -> "成功领取10银币".equals(toast()));
        // The server's own balance for 20001, not the app's display, shows that the award was
        // booked.
        assertEquals(10, StandinServer.store().get("20001").jindou);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get(); // the home screen opened again the same day
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)); // a prompt shows 4 s after its page
        // A second home screen on the same day must not prompt again.
        assertFalse(again.awardDialog.isShowing());
        // Tapping the first prompt again asks the server a second time; it answers with the
        // already-received message and the balance stays at 10.
        award.findViewById(R.id.btn_sign).performClick();
        AboutActivityTest.waitFor(() -> home.getString(R.string.string_had_got_award).equals(toast()));
        assertEquals(10, StandinServer.store().get("20001").jindou);
    }

    @Test
    public void repairingMissedDaysIsRefusedWithoutTheJindouAndPaidWithIt() throws Exception {
        StandinServer.start();
        // A last sign-in three days ago leaves two missed days between it and today, which turns
        // on the repair row.
        StandinServer.store().create("20001", "secret1").profile.put("signlast", LocalDate.now().minusDays(3).toString());
        AboutActivityTest.signIn();
        Dialog award = signInPrompt();
        assertEquals(View.VISIBLE, award.findViewById(R.id.rl_repair).getVisibility());
        // The first repair runs with 0 jindou, so the server refuses it and a dialog reports the
        // shortfall.
        repair(award);
        AboutActivityTest.waitFor(() -> texts(ShadowDialog.getLatestDialog()).contains("补签卡不足"));
        StandinServer.store().get("20001").jindou = 40; // 断签两天, 每天20银币
        repair(award);
        AboutActivityTest.waitFor(() -> "补签成功，并成功领取10银币".equals(toast()));
        // The 40 pays for the two missed days at 20 each, leaving 0, and then the day's 10 is
        // added: 40 − 40 + 10 = 10.
        assertEquals(10, StandinServer.store().get("20001").jindou);
    }

    /**
     * Taps the repair button, runs the looper so the confirm dialog is shown, then confirms it.
     */
    void repair(Dialog award) {
        award.findViewById(R.id.btn_reqair_sign).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String texts(Dialog d) {
        // Gathers the text of the dialog's whole view tree into one string, which callers search
        // with contains.
        return com.elvavan.cnmeach.module.piazza.PlazaSendActivityTest.texts(d.getWindow().getDecorView());
    }

    @Test
    public void aNewerReleaseIsDownloadedAndOfferedForInstallAtMostOnceADay() throws Exception {
        StandinServer.start();
        // The server names a version above the app's, which makes the home screen start a
        // download.
        StandinServer.store().latestVersion = "V99.0.0";
        AboutActivityTest.signIn();
        // Clears the stored time of the last check, so an earlier check cannot block this one.
        App.settings.edit().remove("last_check_version_time").commit();
        // Storage permissions are granted so the downloaded file can be written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] install = new Intent[1];
        AboutActivityTest.waitFor(() -> {
            // Each poll drains every started activity and keeps the first ACTION_VIEW one, which
            // is the install request; any others are skipped.
            for (Intent i; install[0] == null && (i = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file at the intent's path must hold exactly the body the server sends for V99.0.0.
        assertEquals("standin apk V99.0.0", new String(java.nio.file.Files.readAllBytes(
                new java.io.File(install[0].getData().getPath()).toPath()), "UTF-8"));
        // A second home screen on the same day does not start another check.
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isCheckingVersion);
    }

    /** Opens the home screen after a user with that much earlier online time signs in; the alarms count it. */
    MainActivity homeAfterOnline(long onlineMs) throws Exception {
        AboutActivityTest.signIn();
        AboutActivityTest.waitFor(() -> "20001".equals(App.myVcard.getIdFromJid())); // the settings are kept per user
        // Saved after sign-in, under the signed-in user's settings, and before the home screen
        // reads it.
        com.elvavan.cnmeach.common.util.PreferenceUtils.saveLongVal("OnlineTotalTime", onlineMs);
        return home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aNewUserOnlineForAMinuteIsOfferedThePlazaGiftOnce() throws Exception {
        // 90 000 ms is a minute and a half, past the one-minute mark.
        homeAfterOnline(90_000);
        AboutActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PlazaGiftDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // This flag records that the gift was offered, so it is not offered again.
        assertEquals(true, com.elvavan.cnmeach.common.util.PreferenceUtils.getBooleanVal("isShowPlazaGift", false));
    }

    @Test
    public void anAccountOlderThanAWeekIsNoNewUserAndGetsNoGift() throws Exception {
        StandinServer.start();
        // Moves the creation time 8 days back: 8 × 24 × 3600 × 1000 = 691 200 000 ms, more than a
        // week.
        StandinServer.store().create("20001", "secret1").created -= 8L * 24 * 3600 * 1000;
        homeAfterOnline(90_000);
        // Thirty rounds of 200 ms give 6 s of looper time and 1.5 s of real time for the timer to
        // fire before the checks.
        for (int i = 0; i < 30; i++) { // the alarm timer ticks a few times, as it did when the gift came
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        assertFalse(com.elvavan.cnmeach.common.base.AlarmManager.getInstance().isNewUser());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PlazaGiftDialog);
    }

    @Test
    public void theHomeScreenStartsWithoutAnIconConfigError() {
        App.myAccount.setUsername("alice");
        // System.err is swapped for a buffer with autoflush, so whatever the setup logs there can
        // be searched.
        java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
        java.io.PrintStream was = System.err;
        System.setErr(new java.io.PrintStream(err, true));
        try {
            home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("first", true)).setup().get();
        } finally {
            // Restored in finally, so later tests print normally even if setup throws.
            System.setErr(was);
        }
        // The captured output is the failure message, so a failure shows what was logged.
        assertFalse(err.toString(), err.toString().contains("loadAppIcon"));
    }

    @Test
    public void theMyTabShowsTheBalancesTheServerHolds() throws Exception {
        AboutActivityTest.signIn();
        StandinServer.store().credit("20001", 100);
        home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("first", true)).setup().get();
        ((ViewGroup) home.findViewById(R.id.buttom_content_layout)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView wallet = home.findViewById(R.id.tv_wallet);
        // Waits for the wallet line to read the server's 100 gold and 0 of the second balance.
        AboutActivityTest.waitFor(() -> "金币:100 元宝:0".equals(wallet.getText().toString()));
    }

    @Test
    public void discoveryTabOpensTheLuckyWheelAndTheMoreTabTheRecommendationsUnderTheirTitles() {
        App.myAccount.setUsername("alice");
        // No sign-in happens here; only the username is set before the home screen opens.
        home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("first", true)).setup().get();
        assertEquals(LuckyWheelActivity.class.getName(), tapTabThen(1, R.id.iv_wheel_of_forturn_item_bg));
        // After tab 1 is tapped, the fragment tagged discovery is shown and its title reads 发现.
        assertEquals("发现", title("discovery"));
        assertEquals(RecommendActivity.class.getName(), tapTabThen(3, R.id.rl_recommend));
        // Tab 3's fragment is tagged more and titled 我的.
        assertEquals("我的", title("more"));
    }

    String title(String tab) {
        // Looks the fragment up by its tag and reads its center_msg title; this throws if that
        // fragment has no view.
        return ((TextView) home.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.center_msg)).getText().toString();
    }
}
