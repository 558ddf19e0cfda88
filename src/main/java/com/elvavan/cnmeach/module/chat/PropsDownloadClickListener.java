/*
 * Click listener that downloads the zip for one EmotionPackage and hands the result to
 * PropsZipDownloadListener. That listener unpacks the zip and rebuilds the layout given here.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.talrera.lib.http.TalreraHttp;

class PropsDownloadClickListener implements View.OnClickListener {

    final ChatMain chatMain;

    final EmotionPackage propsItem;

    final LinearLayout layout;

    PropsDownloadClickListener(ChatMain chatMain, EmotionPackage propsItem, LinearLayout layout) {
        super();
        this.chatMain = chatMain;
        this.propsItem = propsItem;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The progress shown here is dismissed by the listener in onFinish or onDownloadError.
        chatMain.showLoadingProgress();

        // Built from the media server address and port in App.serverInfo plus the package id; for
        // example, id 12 ends in "/PropsServlet/12.zip".
        String url = "http://" + App.serverInfo.getMediaServerIp() + ":" + App.serverInfo.getMediaServerPort() + "/MediaServerMblove/servlet/Proxy/PropsServlet/" + propsItem.getPackageId() + ".zip";

        // The file is saved under .faces in external storage with this fixed name, whatever the
        // package id.
        TalreraHttp.createHttp().download(url, Environment.getExternalStorageDirectory().getAbsolutePath() + "/.faces", "lv_dm_face_blackEyeBoy.zip", true, true, new PropsZipDownloadListener(PropsDownloadClickListener.this));
    }

}
