/*
 * Download callback that, once a props zip arrives, unpacks it into the .faces folder, re-parses
 * emotions through EmotionManager and rebuilds the package page in ChatMain. It reaches ChatMain,
 * the layout and the package through the click listener that created it. Only the finish and error
 * callbacks do any work, and both dismiss the loading progress.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Environment;

import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class PropsZipDownloadListener implements TalreraDownloadListener {
    final PropsDownloadClickListener clickListener;

    PropsZipDownloadListener(PropsDownloadClickListener propsDownloadClickListener) {
        super();
        this.clickListener = propsDownloadClickListener;
    }

    @Override
    public void onStart(boolean arg0, long arg1, TalreraHeaders arg2, long arg3) {

    }

    @Override
    public void onProgress(int arg0, long arg1) {

    }

    @Override
    public void onFinish(String arg0) {
        // arg0 is the local path of the downloaded file.
        ChatMain chatMain = clickListener.chatMain;
        chatMain.dismissLoadingProgress();

        try {
            // An unzip failure is only logged; parsing and the page rebuild still run on whatever
            // files are present.
            unzipFile(arg0, Environment.getExternalStorageDirectory().getAbsolutePath() + "/.faces");
        } catch (IOException e) {
            e.printStackTrace();
        }

        EmotionManager.getInstance(chatMain).parseConfigFile(chatMain);
        EmotionManager.getInstance(chatMain).parseEmotionFile(chatMain);

        // Removes the view at the pager's current position from faceAdapter.views before
        // initEmotionPackageLayout fills the layout again.
        chatMain.faceAdapter.views.remove(chatMain.facePager.getCurrentItem());

        chatMain.initEmotionPackageLayout(clickListener.layout, clickListener.propsItem);
    }

    public void unzipFile(String zipFileString, String outPathString) throws IOException {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        // 跳过解压到目标目录之外的条目
        String outDir = new File(outPathString).getCanonicalPath() + File.separator;
        ZipEntry zipEntry;
        String szName = "";
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                // 去掉目录名末尾的分隔符
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(outPathString + File.separator + szName);
                // An entry whose canonical path lands outside outDir, such as "../x.png", is
                // skipped rather than created.
                if (!folder.getCanonicalPath().startsWith(outDir)) {
                    continue;
                }
                folder.mkdirs();
            } else {
                File file = new File(outPathString + File.separator + szName);
                if (!file.getCanonicalPath().startsWith(outDir)) {
                    continue;
                }
                file.createNewFile();
                // get the output stream of the file
                FileOutputStream out = new FileOutputStream(file);
                int len;
                // Copies the current entry in 1024-byte chunks; read returns -1 at the end of this
                // entry, not of the whole archive.
                byte[] buffer = new byte[1024];
                // read (len) bytes into buffer
                while ((len = inZip.read(buffer)) != -1) {
                    // write (len) byte from buffer at the position 0
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        inZip.close();
    }

    @Override
    public void onDownloadError(Exception arg0) {
        // Only dismisses the progress; nothing is unpacked or re-parsed.
        clickListener.chatMain.dismissLoadingProgress();
    }

    @Override
    public void onCancel() {

    }
}
