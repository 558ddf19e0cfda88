/*
 * Exercises PhotoActivity against a StandinServer that signIn starts fresh for each test. signIn
 * points the app's distributor settings at that server, creates the account, builds TalreraService
 * and waits until its XMPP adapter reports logged in. One test hands a local file to pathSave and
 * routes the Qiniu SDK to the server's HTTP port. It then follows the upload into the grid, the
 * server profile and the cached vcard. The other test shows another user's album and checks that a
 * tap opens nothing until the view-photo card is bought and my profile is fetched again.
 */
package com.elvavan.cnmeach.module.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivityTest;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.calnovan.TalreraService;
import net.calnovan.XmppAdapter;
import net.dalrira.Photo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;
import standin.server.Store;

/** The album: my photo is uploaded and kept on the server; others' photos stay locked until the view-photo card. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    /**
     * Set in signIn and shared by both tests; it is the server's own state, holding the accounts,
     * media and prices the assertions read back.
     */
    Store store;
    StandinServer.Ports ports;

    @Before
    public void signIn() throws Exception {
        com.elvavan.cnmeach.module.peoplenearby.PeopleNearbyActivityTest.freeEventBus();
        // The same key goes into the system property and into the des_key setting below, so the
        // server and the app use one key.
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
     * Polls up to 200 rounds, each advancing the paused main looper 100 ms and sleeping 50 ms of
     * real time so server threads can answer. That is at most about 10 s of real time and 20 s of
     * looper time. The final call asserts, so a condition that never holds fails the test instead
     * of returning quietly.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    @Test
    public void myPhotoIsUploadedAndKept() throws Exception {
        PhotoActivity screen = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        File picture = File.createTempFile("pic", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        com.qiniu.android.collect.Config.isRecord = false; // no upload statistics for Qiniu's log host
        // The upload client uses plain HTTP and a fixed zone whose only host is the server's HTTP
        // port, so the upload reaches the test server.
        com.talrera.lib.upload.QiniuUpload.config = new com.qiniu.android.storage.Configuration.Builder().useHttps(false)
                .zone(new com.qiniu.android.common.FixedZone(new String[] {StandinServer.HOST + ":" + ports.http})).build();
        screen.pathSave(picture.getPath()); // what the resizer hands over once the picked picture is scaled
        GridView grid = screen.findViewById(R.id.gv_photos);
        waitFor(() -> grid.getAdapter().getCount() == 1); // uploaded through the Qiniu SDK to the stand-in
        waitFor(() -> store.get("alice").profile.get("photo0") != null); // then the album goes to the server
        String id = store.get("alice").profile.get("photo0");
        // The server must hold exactly the bytes written to the temp file, under the id that the
        // profile's photo0 names.
        org.junit.Assert.assertArrayEquals(Files.readAllBytes(picture.toPath()), store.media.get(id));
        // The cached vcard's first photo carries that same id, so the local profile and the server
        // agree after the upload.
        assertEquals(id, App.myVcard.getPhotos().get(0).getThumbnailFileid());
    }

    @Test
    public void othersPhotosStayLockedUntilTheViewPhotoCard() throws Exception {
        Photo photo = new Photo();
        photo.setPicFileid("f1");
        photo.setThumbnailFileid("f1");
        User bob = new User();
        bob.setNick("Bob");
        bob.setPhotos(new ArrayList<Photo>(java.util.Collections.singletonList(photo)));
        // isMyIcon false makes the screen show the passed user's album instead of my own.
        PhotoActivity screen = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra("isMyIcon", false).putExtra("user", bob)).setup().get();
        GridView grid = screen.findViewById(R.id.gv_photos);
        // Without the card, tapping the only photo must start no activity.
        grid.performItemClick(null, 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The price is set for the card's product id and the credit covers it, so the mall
        // purchase can go through.
        store.prices.put("VIEW_PHOTO_CARD.30", 20L);
        store.credit("alice", 20);
        PropsBuyPropActivityTest.buy(PropsBuyPropActivityTest.fromMall("观颜卡"), "VIEW_PHOTO_CARD.30");
        // Cleared first so that the wait below only passes once the refreshed profile has set it
        // again.
        App.myVcard.setIsReviewImages(false);
        screen.sendBroadcast(new Intent(Events.ACTION_REQUEST_MY_VCARD_INFO)); // the card comes with my profile too
        waitFor(() -> App.myVcard.isReviewImages());
        grid.performItemClick(null, 0, 0);
        assertEquals(ViewLargerPic.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
