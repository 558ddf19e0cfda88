/*
 * Each test starts from AboutActivityTest's signIn and keeps 20001's server profile map, so values
 * the server stores are read straight from it as the screens change them. Distance, do-not-disturb
 * and voice broadcast are checked on the server. Background music and the silent period are read
 * back through AccountManager.loadSystemSettings, and the image cache through the file system.
 * text and find dig the needed views out of dialogs.
 */
package com.elvavan.cnmeach.module.setting;

import static com.elvavan.cnmeach.module.about.AboutActivityTest.signIn;
import static com.elvavan.cnmeach.module.about.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import com.elvavan.cnmeach.module.account.AccountManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** Settings kept on the server: the privacy switches (hide my distance) and the voice broadcast of follows. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    Map<String, String> profile;

    @Before
    public void start() throws Exception {
        signIn();
        // The field holds the store's map object itself, so later writes by the server show
        // through it.
        profile = StandinServer.store().get("20001").profile;
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void hidingTheDistanceIsReadFromAndKeptOnTheServer() throws Exception {
        // The server says hidden ("0") while the local setting says shown. Opening the screen must
        // bring the local setting into line with the server before the click toggles it back to
        // "1".
        profile.put("privacy.showdis", "0");
        App.sysSettings.setShowDistanceState(true);
        SystemSettingActivity screen = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        waitFor(() -> !App.sysSettings.isShowDistance());
        screen.findViewById(R.id.btn_view_hide_loc).performClick();
        waitFor(() -> "1".equals(profile.get("privacy.showdis")));
        assertTrue(App.sysSettings.isShowDistance());
    }

    @Test
    public void doNotDisturbForStrangersIsKeptOnTheServer() throws Exception {
        SettingMyDnd screen = Robolectric.buildActivity(SettingMyDnd.class).setup().get();
        screen.findViewById(R.id.stranger).performClick();
        // The local state changes at once to "2" for strangers, before the server has stored it.
        assertEquals("2", App.sysSettings.getIsInDndState());
        waitFor(() -> "2".equals(profile.get("dnd")));
        screen.findViewById(R.id.closednd).performClick();
        waitFor(() -> "0".equals(profile.get("dnd")));
    }

    @Test
    public void backgroundMusicSwitchIsStored() {
        // The test toggles whatever the current state is, so it holds either way. The check reads
        // the stored settings, not App.sysSettings.
        boolean was = App.sysSettings.isBgmOn();
        BgmSettingActivity screen = Robolectric.buildActivity(BgmSettingActivity.class).setup().get();
        screen.findViewById(R.id.btn_view_music_button).performClick();
        assertEquals(!was, AccountManager.loadSystemSettings().isBgmOn());
    }

    @Test
    public void cleaningTheImageCacheEmptiesItsFolder() throws Exception {
        // External storage is marked mounted so the image folder can be used.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File images = new File(App.IMAGE_PATH);
        images.mkdirs();
        // A 4096-byte file gives the cache a nonzero size to clean.
        Files.write(new File(images, "a.jpg").toPath(), new byte[4096]);
        SystemSettingActivity screen = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // The clean entry becomes clickable only once the screen is ready for it.
        waitFor(() -> screen.findViewById(R.id.view_clean_cache).isClickable());
        screen.findViewById(R.id.view_clean_cache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class);
        int image = 0;
        while (!text(rows, image).startsWith(App.ctx.getString(R.string.string_image_cache))) image++;
        final int i = image;
        // The row's label ends in "..." while its size is still being worked out, so the wait
        // lasts until a size is shown.
        waitFor(() -> !text(rows, i).endsWith("..."));
        ((ViewGroup) rows.getAdapter().getView(i, null, rows)).getChildAt(1).performClick();
        waitFor(() -> App.ctx.getString(R.string.string_clean_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(images, "a.jpg").exists());
    }

    /**
     * Builds row i afresh from the adapter and returns the text of its first child.
     */
    static String text(ListView rows, int i) {
        return ((TextView) ((ViewGroup) rows.getAdapter().getView(i, null, rows)).getChildAt(0)).getText().toString();
    }

    /**
     * Depth first, it returns the first view of the given type, v itself included, or null when
     * none is found.
     */
    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The silent period: the hours picked on the two wheels are kept and shown. */
    @Test
    public void theSilentPeriodPickedIsKept() {
        SettingSilentPeriod screen = Robolectric.buildActivity(SettingSilentPeriod.class).setup().get();
        screen.findViewById(R.id.silent_period_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Both wheels sit under one parent: child 0 is the start hour and child 1 the end hour.
        ViewGroup wheels = (ViewGroup) find(dialog.getWindow().getDecorView(), com.elvavan.cnmeach.common.view.WheelView.class).getParent();
        ((com.elvavan.cnmeach.common.view.WheelView) wheels.getChildAt(0)).setCurrentItem(22);
        ((com.elvavan.cnmeach.common.view.WheelView) wheels.getChildAt(1)).setCurrentItem(7);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("22:00-07:00", ((TextView) screen.findViewById(R.id.silent_period_text)).getText().toString());
        assertEquals("22:00", AccountManager.loadSystemSettings().getStartTime());
        assertEquals("07:00", AccountManager.loadSystemSettings().getEndTime());
    }

    @Test
    public void voiceBroadcastSwitchFlipsOnlyWhenTheServerAgrees() throws Exception {
        // The switch starts on. The click does not flip it at once (checked next); it flips only
        // after the server has stored "0".
        App.sysSettings.setNewvoice(true);
        VoiceBroadCastSettingActivity screen = Robolectric.buildActivity(VoiceBroadCastSettingActivity.class).setup().get();
        screen.findViewById(R.id.voice_broadcast_attention_layout).performClick();
        assertTrue(App.sysSettings.isNewvoice());
        waitFor(() -> !App.sysSettings.isNewvoice());
        assertEquals("0", profile.get("privacy.shownewvoice"));
    }
}
