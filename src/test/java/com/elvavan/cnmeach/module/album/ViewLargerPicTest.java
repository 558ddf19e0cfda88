/*
 * Checks how ViewLargerPic fetches a picture from the StandinServer after a shared sign-in. One
 * test stores a tiny PNG under a file id and expects it cached in IMAGE_PATH, decoded into the
 * screen and savable. The other asks for an id the server lacks and expects the progress dialog
 * dismissed, the image hidden and no file written.
 */
package com.elvavan.cnmeach.module.album;

import static com.elvavan.cnmeach.module.about.AboutActivityTest.signIn;
import static com.elvavan.cnmeach.module.about.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.App;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;

/** A large picture that is not on the phone yet is fetched from the media server and shown. */
@RunWith(RobolectricTestRunner.class)
public class ViewLargerPicTest {

    @Before
    public void start() throws Exception {
        signIn();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    @Test
    public void aPictureNotHereIsDownloadedAndShown() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        StandinServer.store().media.put("p1", png.toByteArray());
        ViewLargerPic screen = Robolectric.buildActivity(ViewLargerPic.class, new Intent().putExtra("fileid", "p1")).setup().get();
        // The wait polls the activity's field until the fetched picture has been decoded into it,
        // which lets the background download finish.
        waitFor(() -> screen.largeBitmap != null);
        assertTrue(new File(App.IMAGE_PATH, "p1").exists());
        assertTrue(screen.saveButton.isEnabled());
    }

    @Test
    public void aPictureTheServerLacksEndsTheWaitAndShowsNothing() throws Exception {
        ViewLargerPic screen = Robolectric.buildActivity(ViewLargerPic.class, new Intent().putExtra("fileid", "gone")).setup().get();
        // The latest dialog is the one the screen opened for the fetch; its closing marks the end
        // of the failed attempt.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, screen.largeImage.getVisibility());
        assertNull(screen.largeBitmap);
        // A failed fetch leaves no file behind under the requested id.
        assertFalse(new File(App.IMAGE_PATH, "gone").exists());
    }
}
