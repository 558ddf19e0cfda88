/*
 * Runs NewPlazaAudioRecordActivity against StandinServer, with the Qiniu uploader pointed at the
 * server's HTTP port instead of a remote zone. recordAndSend credits gold and waits for
 * TalreraService to report the balance. It then taps record twice around 3 s of looper time,
 * writes the given bytes into the activity's private audioFile and taps send. The tests check the
 * stored upload and post, the retry path when the upload port is closed, and the wallet dialog
 * when gold falls short of 200.
 */
package com.elvavan.cnmeach.module.piazza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** A plaza voice: recorded, paid for in gold, uploaded through the Qiniu SDK (pointed at the stand-in) and posted with its length. */
@RunWith(RobolectricTestRunner.class)
public class NewPlazaAudioRecordActivityTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        // The same key goes to the server as a system property and into the app settings, so both
        // ends agree on it.
        System.setProperty("standin.des_key", "k8Test01");
        StandinServer.Ports ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        com.qiniu.android.collect.Config.isRecord = false; // no upload statistics for Qiniu's log host
        // Plain HTTP to a fixed zone whose only host is the server's HTTP port, so uploads land in
        // store.media.
        com.talrera.lib.upload.QiniuUpload.config = new com.qiniu.android.storage.Configuration.Builder().useHttps(false)
                .zone(new com.qiniu.android.common.FixedZone(new String[] {StandinServer.HOST + ":" + ports.http})).build();
        store = StandinServer.store();
        store.create("alice", "pw");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        // Reset along with a new User, so nothing from an earlier test's sign-in carries over.
        App.serverInfo = null;
        App.myVcard = new User();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for up to 10 s, giving the main looper 100 ms between 20 ms sleeps, then checks
        // once more after the loop.
        for (long end = System.currentTimeMillis() + 10000; !done.call() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }

    /** Signs in with this much gold, records 3 seconds and presses send; returns the recorded file. */
    File recordAndSend(NewPlazaAudioRecordActivity screen, long gold, byte[] voice) throws Exception {
        store.credit("alice", gold);
        // Creating the service signs alice in; the wait on the vCard's gold shows the credit was
        // read back before recording starts.
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> String.valueOf(gold).equals(App.myVcard.getMyGold()));
        screen.findViewById(R.id.plaza_record_button).performClick();
        // 3 s of looper time between the two taps gives the length that is posted as audiolen 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.findViewById(R.id.plaza_record_button).performClick();
        // Reflection reads the file the activity chose to record into. Its name is also the key
        // the upload is stored under and the audiourl that gets posted.
        java.lang.reflect.Field f = NewPlazaAudioRecordActivity.class.getDeclaredField("audioFile");
        f.setAccessible(true);
        File clip = (File) f.get(screen);
        Files.write(clip.toPath(), voice); // what the microphone gave
        // Send comes only after the file holds the test bytes, so the upload carries exactly those
        // bytes.
        screen.findViewById(R.id.plaza_record_send).performClick();
        return clip;
    }

    @Test
    public void theVoiceIsUploadedAndPostedWithItsLength() throws Exception {
        PlazaSendActivity send = Robolectric.buildActivity(PlazaSendActivity.class).setup().get();
        send.findViewById(R.id.plaza_send_record).performClick();
        // The send screen starts the recorder for a result; that same intent is used to build the
        // recorder so it reports back to the send screen.
        Intent record = shadowOf(send).getNextStartedActivityForResult().intent;
        NewPlazaAudioRecordActivity screen = Robolectric.buildActivity(NewPlazaAudioRecordActivity.class, record).setup().get();
        byte[] voice = {4, 3, 2, 1};
        File clip = recordAndSend(screen, 200, voice);
        waitFor(() -> send.isFinishing());
        assertArrayEquals(voice, store.media.get(clip.getName()));
        assertEquals(clip.getName(), store.posts.get(0).get("audiourl"));
        // The 3 s held between the record taps.
        assertEquals("3", store.posts.get(0).get("audiolen"));
        // 普通发言的提示, 不是群福利的
        assertEquals("发送成功，消耗200金币", ShadowToast.getTextOfLatestToast());
        // 200 credited minus the 200 the voice costs.
        assertEquals(0, store.get("alice").gold);
    }

    @Test
    public void aFailedUploadSaysSoAndLetsTheUserSendAgain() throws Exception {
        int closed;
        // Port 0 picks a free port, and closing the socket leaves nothing listening there, so the
        // upload cannot connect.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        com.talrera.lib.upload.QiniuUpload.config = new com.qiniu.android.storage.Configuration.Builder().useHttps(false)
                .zone(new com.qiniu.android.common.FixedZone(new String[] {StandinServer.HOST + ":" + closed})).build();
        NewPlazaAudioRecordActivity screen = Robolectric.buildActivity(NewPlazaAudioRecordActivity.class).setup().get();
        recordAndSend(screen, 200, new byte[] {1});
        // The send button becoming enabled again marks that the failed upload has been handled and
        // the user may retry.
        waitFor(() -> screen.findViewById(R.id.plaza_record_send).isEnabled());
        assertEquals("语音上传失败，请重试", ShadowToast.getTextOfLatestToast());
        // Nothing reached the store, since the upload never connected.
        assertTrue(store.media.isEmpty());
    }

    @Test
    public void tooLittleGoldOffersTheWalletAndUploadsNothing() throws Exception {
        NewPlazaAudioRecordActivity screen = Robolectric.buildActivity(NewPlazaAudioRecordActivity.class).setup().get();
        // 199 is one below the 200 the successful test pays.
        recordAndSend(screen, 199, new byte[] {1});
        // Another second of looper time so the wallet dialog has appeared before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(store.media.isEmpty());
        assertTrue(!screen.isFinishing());
    }
}
