/*
 * Handles one gift animation download for ChatGiftAnimManager. When the file exists, onFinish
 * unzips it into a folder named by the prop id, writes the concatenated MD5 of the unpacked files
 * to a .txt manifest beside that folder and raises the manager's downloadedCount. When the count
 * reaches the list size it saves the server's animation version. The other callbacks do nothing,
 * so a failed download leaves the count short and the saved version old.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.Md5Util;
import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;

import java.io.File;
import java.io.IOException;

import net.dalrira.ChatGiftAnim;
import net.calnovan.TalreraService;

class GiftAnimDownloadListener implements TalreraDownloadListener {
    final ChatGiftAnim giftAnim;
    final ChatGiftAnimManager manager;
    
    GiftAnimDownloadListener(final ChatGiftAnimManager manager, final ChatGiftAnim giftAnim) {
        this.manager = manager;
        this.giftAnim = giftAnim;
    }
    
    @Override
    public void onCancel() {
    }
    
    @Override
    public void onDownloadError(final Exception ex) {
    }
    
    @Override
    public void onFinish(final String s) {
        final File file = new File(s);
        if (file.exists()) {
            Mylog2.logError("file parent" + file.getParent());
            final String string = App.CHAT_GIFTS_ANIM_PATH + "/" + this.giftAnim.getPropId() + "/";
            try {
                FileUtil.makeFolders(string);
                FileUtil.unZipFile(s, string);
                final File[] listFiles = new File(string).listFiles();
                final StringBuilder sb = new StringBuilder();
                int i = 0;
                for (int length = listFiles.length; i < length; ++i) {
                    // Built in listFiles order exactly as isAnimDownloaded rebuilds it, so both
                    // sides hash the same files the same way.
                    sb.append(Md5Util.md5(FileUtil.readFileContent(listFiles[i].getAbsolutePath())));
                }
                FileUtil.writeFile(App.CHAT_GIFTS_ANIM_PATH + "/" + this.giftAnim.getPropId() + ".txt", sb.toString(), false);
                this.manager.downloadedCount++;
                if (this.manager.downloadedCount == this.manager.giftAnims.size()) {
                    this.manager.saveVersion(TalreraService.instance.chatGiftAnimVer);
                }
            }
            catch (IOException ex) {
                // An unzip or write failure skips the count, so the version is not saved in this
                // round.
                Mylog2.logError("error file parent" + file.getParent());
                ex.printStackTrace();
            }
        }
    }
    
    @Override
    public void onProgress(final int n, final long n2) {
    }
    
    @Override
    public void onStart(final boolean b, final long n, final TalreraHeaders list, final long n2) {
    }
}
