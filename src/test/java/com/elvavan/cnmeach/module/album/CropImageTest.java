/*
 * Drives CropImage under Robolectric against the StandinServer. Each test signs in, builds the
 * activity with the extras crop() assembles, waits for the photo to arrive or fail, and then reads
 * the result code the activity set. The server is stopped after every test so the next sign-in
 * starts from a fresh one.
 */
package com.elvavan.cnmeach.module.album;

import static com.elvavan.cnmeach.module.about.AboutActivityTest.signIn;
import static com.elvavan.cnmeach.module.about.AboutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** Cropping an album photo for the avatar: the photo comes from the media server, the crop is saved where asked. */
@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

    @Before
    public void start() throws Exception {
        signIn();
    }

    @After
    public void stop() {
        StandinServer.stop();
    }

    /** What PreviewAvatorActivity sends for an album photo. */
    static Intent crop(String fileId, File out) {
        // The download URL is the pic download base with the file id appended, so the id passed
        // here must be the key the test stores in the server's media map. save_path names the file
        // a successful crop is written to.
        return new Intent().putExtra("outputX", 64).putExtra("outputY", 64).putExtra("save_path", out.getPath())
                .putExtra("isBitmapFromNet", true).putExtra("imageDownloadUrl", App.getPicDownloadUrl(true) + fileId);
    }

    @Test
    public void theCropOfTheDownloadedPhotoIsSaved() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The blank bitmap is compressed to PNG bytes so the server serves a decodable image under
        // this id.
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        StandinServer.store().media.put("big1", png.toByteArray());
        File out = new File(App.ICON_PATH, "big1");
        // Deleting any earlier file first means the length check at the end can only pass if this
        // run wrote it.
        out.delete();
        CropImage screen = Robolectric.buildActivity(CropImage.class, crop("big1", out)).setup().get();
        // The save click waits until the downloaded picture is set on the clip view, so the crop
        // has a drawable to work on.
        waitFor(() -> ((ClipZoomImageView) screen.findViewById(R.id.clip_image)).getDrawable() != null);
        screen.findViewById(R.id.btn_crop_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result intent carries the saved path as its action, not as an extra.
        assertEquals(out.getPath(), shadowOf(screen).getResultIntent().getAction());
        assertTrue(out.length() > 0);
    }

    @Test
    public void aPhotoThatCannotBeLoadedCancels() throws Exception {
        // Nothing is stored under this id, so the download has nothing to return and the screen
        // gives up.
        CropImage screen = Robolectric.buildActivity(CropImage.class, crop("missing", new File(App.ICON_PATH, "missing"))).setup().get();
        waitFor(() -> screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // The toast text is compared exactly, so a change to that resource string breaks this
        // test.
        assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
    }
}
