/*
 * Handles completion of a pet animation download. The zip is extracted into a per-animation folder
 * under external storage, and each extracted file is decoded into one 200 ms frame of a looping
 * AnimationDrawable. That drawable becomes the pet image's background. The bubble message matching
 * the eat type is then shown for 5000 ms. The start, progress, error and cancel callbacks do
 * nothing.
 */
package com.elvavan.cnmeach.module.pet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;

import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.dalrira.AniConfEvent;
import net.calnovan.AniConfParser;

/**
 * Download listener for pet animation files: unzips the frames and plays them on the pet image.
 */
class PetAnimDownloadListener implements TalreraDownloadListener {

    final PetShowFragment fragment;
    final int eatType;
    final AniConfEvent.Aniconf.PetAnis.PetAni petAni;

    PetAnimDownloadListener(PetShowFragment fragment, int eatType, AniConfEvent.Aniconf.PetAnis.PetAni petAni) {
        this.fragment = fragment;
        this.eatType = eatType;
        this.petAni = petAni;
    }

    @Override
    public void onDownloadError(Exception e) {

    }

    @Override
    public void onStart(boolean isRange, long startPosition, TalreraHeaders header, long instanceLength) {

    }

    @Override
    public void onProgress(int progress, long networkSpeed) {

    }

    @Override
    public void onFinish(String filePath) {
        try {
            // An extraction failure is only printed. The folder is then listed as it stands, so
            // files left from an earlier extraction can still be played.
            try {
                new File(getAnimDirPath()).mkdirs();
                unzip(filePath, getAnimDirPath());
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Frames are added in listFiles order, which the platform does not sort. Any exception
            // in this block is caught and printed by the outer handler.
            File[] files = new File(getAnimDirPath()).listFiles();
            AnimationDrawable animationDrawable = new AnimationDrawable();
            animationDrawable.setOneShot(false);
            for (File file : files) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                animationDrawable.addFrame(new BitmapDrawable(fragment.getResources(), bitmap), 200);
            }
            // The background is read back and started so the animation plays at once, and
            // setOneShot(false) above makes it loop.
            fragment.petImage.setBackgroundDrawable(animationDrawable);
            ((AnimationDrawable)fragment.petImage.getBackground()).start();

            // The eat type is turned into a string for the message lookup. With no match, the
            // bubble stays hidden.
            AniConfEvent.Aniconf.PetMsgs.PetMsg petMsg=AniConfParser.aniConfEvent.aniconf.pet_msgs.getMsgByEat(""+eatType);
            if (petMsg!=null){
                fragment.tvPaopao.setText(petMsg.msg);
                fragment.tvPaopao.setVisibility(View.VISIBLE);
                fragment.tvPaopao.postDelayed(new PaopaoHideTask(this), 5000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private String getAnimDirPath() {
        // The text from the first ".zip" onward is dropped. For example, a fileid of "cat_eat.zip"
        // gives the folder .pet_anim/cat_eat, while a fileid without ".zip" is used whole.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.pet_anim/" + (petAni.fileid.indexOf(".zip") != -1 ? petAni.fileid.substring(0, petAni.fileid.indexOf(".zip")) : petAni.fileid);
    }

    @Override
    public void onCancel() {

    }

    public void unzip(String zipFile, String unZipDir) throws IOException
    {
        // Entries are streamed one at a time through a 1 KB buffer. Directories are created, and
        // each file is written fresh, replacing any existing content.
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile));
        ZipEntry zipEntry;
        String szName = "";

        while ((zipEntry = inZip.getNextEntry()) != null)
        {
            szName = zipEntry.getName();

            if (zipEntry.isDirectory())
            {
                // Directory entry names end with a separator, which is cut off before the path is
                // resolved.
                szName = szName.substring(0, szName.length() - 1);
                File folder = resolveEntry(unZipDir, szName);
                folder.mkdirs();
            } else
            {
                File file = resolveEntry(unZipDir, szName);
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                while ((len = inZip.read(buffer)) != -1)
                {
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        inZip.close();
    }

    private static File resolveEntry(String unZipDir, String name) throws IOException {
        // Both paths are made canonical, so "." and ".." segments are resolved before the prefix
        // test. A name resolving to the folder itself or below it is accepted. Any other name
        // throws IOException, which ends the extraction.
        File dir = new File(unZipDir).getCanonicalFile();
        File target = new File(unZipDir + File.separator + name).getCanonicalFile();
        if (!target.equals(dir) && !target.getPath().startsWith(dir.getPath() + File.separator)) {
            throw new IOException("Zip entry is outside the target directory: " + name);
        }
        return target;
    }
}
