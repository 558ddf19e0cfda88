/*
 * Keeps the chat gift animations on disk in step with the server's list. updateGiftAnims stores
 * the list, and when the server version is above the saved one or any animation fails its check,
 * downloadAll fetches every zip over Wi-Fi. Each GiftAnimDownloadListener unpacks one zip into a
 * folder named by prop id, writes an MD5 manifest beside it and raises downloadedCount, and the
 * last one saves the version. isAnimDownloaded checks a folder against its manifest, and
 * getAnimPath resolves a file inside it.
 */
package com.elvavan.cnmeach.common.util;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.Md5Util;
import com.talrera.lib.http.TalreraHttp;

import java.io.File;
import java.util.ArrayList;

import net.dalrira.ChatGiftAnim;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;

public class ChatGiftAnimManager {
    private static ChatGiftAnimManager instance;
    /**
     * Last list given to updateGiftAnims; the listener compares its size with downloadedCount to
     * spot the final download.
     */
    ArrayList<ChatGiftAnim> giftAnims;
    int downloadedCount = 0;
    
    public static ChatGiftAnimManager getInstance() {
        if (instance == null) {
            instance = new ChatGiftAnimManager();
        }
        return instance;
    }
    
    public void updateGiftAnims(final ArrayList<ChatGiftAnim> giftAnims) {
        if (this.needsDownload(this.giftAnims = giftAnims)) {
            this.downloadAll();
        }
    }
    
    private void downloadAll() {
        if (NetworkUtils.isWifiConnected(App.ctx)) {
            // Deleting the whole folder drops the old animations and their manifests, so every
            // check fails until the new files are unpacked.
            FileUtil.delete_file(new File(App.CHAT_GIFTS_ANIM_PATH));
            int i = 0;
            while (i < this.giftAnims.size()) {
                final ChatGiftAnim giftAnim = this.giftAnims.get(i);
                // The URL ends in the file id, which is also passed as the local file name.
                TalreraHttp.createHttp().download("http://" + App.serverInfo.getMediaServerIp() + ":" + App.serverInfo.getMediaServerPort() + "/MediaServerMblove/servlet/Proxy/PhotoServlet/" + giftAnim.getFileId(), App.CHAT_GIFTS_ANIM_PATH, giftAnim.getFileId(), true, true, new GiftAnimDownloadListener(this, giftAnim));
                ++i;
            }
        }
    }
    
    /**
     * Rebuilds the concatenated MD5 of every file in the folder named s, in listFiles order as the
     * listener did, and compares it with the manifest s.txt while ignoring newlines; a missing
     * manifest or an empty folder gives false.
     */
    public boolean isAnimDownloaded(final String s, final String s2) {
        boolean equals = false;
        final File file = new File(App.CHAT_GIFTS_ANIM_PATH + "/" + s + ".txt");
        if (file.exists()) {
            final File[] listFiles = new File(App.CHAT_GIFTS_ANIM_PATH + "/" + s).listFiles();
            int i = 0;
            final StringBuilder sb = new StringBuilder();
            // listFiles is null if the folder is missing while the manifest exists; the loop is
            // then skipped and the check fails.
            for (File[] array = listFiles; array != null && i < array.length; ++i) {
                sb.append(Md5Util.md5(FileUtil.readFileContent(array[i].getAbsolutePath())));
            }
            final String fileContent = FileUtil.readFileContent(file.getAbsolutePath());
            final String string = sb.toString();
            if (!TextUtils.isEmpty(fileContent) && !TextUtils.isEmpty(string)
                    && fileContent.replaceAll("\n", "").equals(string.replaceAll("\n", ""))) {
                equals = true;
            }
        }
        return equals;
    }
    
    /**
     * True when the server version is newer, such as server 3 over saved 2, else true at the first
     * animation that fails isAnimDownloaded; an empty list with no newer version gives false.
     */
    private boolean needsDownload(final ArrayList<ChatGiftAnim> list) {
        final boolean b = true;
        boolean b2 = false;
        if (TalreraService.instance.chatGiftAnimVer > this.getVersion()) {
            b2 = true;
        }
        else {
            int n = 0;
            while (true) {
                b2 = b;
                if (n >= list.size()) {
                    b2 = false;
                    break;
                }
                if (!this.isAnimDownloaded(list.get(n).getPropId(), "")) {
                    break;
                }
                ++n;
            }
        }
        return b2;
    }
    
    public String getAnimPath(final String s, final String s2) {
        final File file = new File(App.CHAT_GIFTS_ANIM_PATH + "/" + s + "/" + s2);
        String absolutePath;
        if (file.exists()) {
            absolutePath = file.getAbsolutePath();
        }
        else {
            // An empty string, not null, tells callers the file is missing.
            absolutePath = "";
        }
        return absolutePath;
    }
    
    public void reload() {
        IqRequests.requestChatGiftAnimation();
    }
    
    public int getVersion() {
        // The default 0 means any positive server version triggers a download on first use.
        return PreferenceUtils.getIntVal("chat_gift_anim_ver", 0);
    }
    
    public void saveVersion(final int n) {
        PreferenceUtils.saveIntVal("chat_gift_anim_ver", n);
    }
}
