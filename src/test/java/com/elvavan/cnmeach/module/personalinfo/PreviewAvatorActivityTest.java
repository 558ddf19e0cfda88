/*
 * Sets alice's avatar through PreviewAvatorActivity and checks where the upload lands on a
 * StandinServer. The test writes a small file as the cropped picture and replaces the preview view
 * so the image is never decoded. It points the Qiniu upload at the server's HTTP port over plain
 * HTTP, then hands the file back through onActivityResult. When the screen finishes with
 * RESULT_OK, the Store must hold the exact bytes under the new avatar id. That same id must be
 * alice's first album photo and her vCard's large avatar.
 */
package com.elvavan.cnmeach.module.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.magicimageview.MagicImageView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** Setting my avatar: the cropped picture, once uploaded, becomes my avatar and joins my album on the server. */
@RunWith(RobolectricTestRunner.class)
public class PreviewAvatorActivityTest {

    Store store;
    /**
     * Kept as a field because the test needs ports.http for the upload zone, not only the
     * distributor port.
     */
    StandinServer.Ports ports;

    @Before
    public void signIn() throws Exception {
        System.setProperty("standin.des_key", "k8Test01");
        ports = StandinServer.start();
        App.settings.edit().putString("distributor_host", StandinServer.HOST)
                .putString("distributor_port", String.valueOf(ports.distributor)).putString("des_key", "k8Test01").commit();
        store = StandinServer.store();
        store.create("alice", "pw");
        App.myAccount.setUsername("alice");
        App.myAccount.setPassword("pw");
        Robolectric.buildService(TalreraService.class).create();
        waitFor(() -> TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN);
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /**
     * Up to 200 rounds of 100 ms looper time and 50 ms real sleep, then a final assert.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    @Test
    public void theCroppedPictureBecomesMyAvatar() throws Exception {
        PreviewAvatorActivity screen = Robolectric.buildActivity(PreviewAvatorActivity.class,
                new Intent().putExtra("isMyAvatar", true)).setup().get();
        File cropped = File.createTempFile("crop", ".jpg");
        byte[] picture = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
        // The bytes are kept so the stored media can be compared with them exactly.
        Files.write(cropped.toPath(), picture);
        // this JVM cannot close the descriptor the framework's image decoder opens (no --add-opens java.io): skip the preview
        screen.avatarView = new MagicImageView(screen) {
            @Override
            public void setImageURI(Uri uri) {
            }
        };
        com.qiniu.android.collect.Config.isRecord = false; // no upload statistics for Qiniu's log host
        // A single fixed zone at the server's host and HTTP port with HTTPS off, so the SDK's
        // upload goes to the local server.
        com.talrera.lib.upload.QiniuUpload.config = new com.qiniu.android.storage.Configuration.Builder().useHttps(false)
                .zone(new com.qiniu.android.common.FixedZone(new String[] {StandinServer.HOST + ":" + ports.http})).build();
        // The intent's action is the file path, which is how the picture's location reaches the
        // screen.
        screen.onActivityResult(71, Activity.RESULT_OK, new Intent(cropped.getPath())); // CropImage hands the file back
        waitFor(() -> screen.isFinishing()); // uploaded through the Qiniu SDK to the stand-in
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String id = store.get("alice").profile.get("avatar");
        // The media stored under the avatar id must match the written bytes.
        org.junit.Assert.assertArrayEquals(picture, store.media.get(id));
        assertEquals(id, store.get("alice").profile.get("photo0"));
        assertEquals(id, App.myVcard.getLarge_avatar());
    }
}
