/*
 * Shares to Qzone through the Tencent SDK in two steps: share() fixes the image URL to
 * TalreraHttp.sharePicture and starts downloading it, then QzoneDownloadListener calls
 * shareToQzone once the file is saved, or onError if the download fails. SDK and download results
 * become ShareRespond objects on the default EventBus, with code 1 for success, 2 for cancel and 3
 * for error. init must run first, since shareToQzone uses tencent.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talrera.common.R;
import com.talrera.common.ShareEnvCheck;
import com.talrera.common.StringHash;
import com.talrera.lib.http.TalreraHttp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class QzoneShare extends ShareChannel implements IUiListener {
    private Tencent tencent;
    ShareParams params;

    /**
     * Only read in this class, so every bundle uses request type 1 and includes targetUrl.
     */
    private int shareType = 1;
    @Override
    public void init(Context context,  ShareConfig config) {
        // Each call makes a new SDK instance, replacing any earlier one.
        tencent = Tencent.createInstance(config.getAppId(), context);
    }

    @Override
    public void share(Activity activity,  ShareParams params) {
        if(!ShareEnvCheck.check(activity)){
            Toast.makeText(activity,activity.getResources().getString(R.string.common_share_failde),Toast.LENGTH_LONG).show();
            return;
        }
        this.params = params;

        this.params.setImageUrl(TalreraHttp.sharePicture);

        downloadImage(activity, this.params);
    }

    final void shareToQzone(Activity activity) {
        // Title, summary text and target URL are overwritten with fixed values whatever the caller
        // passed; the target URL is the same sharePicture address.
        params.setTitle("");
        params.setText("这是一款95后社交APP，我们同学好多都在这，交朋友就上乐聊。");
        params.setSiteUrl(TalreraHttp.sharePicture);
        // This local Bundle shadows the field, so this.params below is the ShareParams and params
        // is the bundle.
        Bundle params = new Bundle();
        if(this.params != null) {
            params.putInt("req_type", shareType);
            params.putString("title", this.params.getTitle());
            params.putString("summary", this.params.getText());
            if(shareType != 6)
                params.putString("targetUrl", this.params.getSiteUrl());

            // After a download the listener has cleared the URL, so the list normally holds just
            // the local file path; both entries go in if both are set.
            ArrayList<String> imgs = new ArrayList<>();
            if(!TextUtils.isEmpty(this.params.getImageUrl())) {
                imgs.add(this.params.getImageUrl());
            }
            if(!TextUtils.isEmpty(this.params.getImagePath())){
                imgs.add(this.params.getImagePath());
            }
            params.putStringArrayList("imageUrl", imgs);
        }
        tencent.shareToQzone(activity,params,this);
    }

    private void downloadImage(Context context, final ShareParams shareParams){
        // Saves to the Meach/Images folder of external storage under a name made by hashing the
        // URL.
        TalreraHttp.createHttp().download(shareParams.getImageUrl(),
                Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Meach/Images",
                "" + StringHash.hash(shareParams.getImageUrl()), true, false, new QzoneDownloadListener(this, context));
    }

    @Override
    public void handleResult(Intent intent, Object listener) {
        Log.e("test", "");
        // The intent is ignored and the ShareRespond is posted to EventBus subscribers.
        EventBus.getDefault().post(listener);
    }

    @Override
    public void onComplete(Object o) {
        ShareRespond respond = new ShareRespond();
        respond.sharePlatform = ShareManager.SharePlatform.qzone;
        respond.code = 1;
        respond.msg = o.toString();
        handleResult(null, respond);
    }

    @Override
    public void onError(UiError uiError) {
        ShareRespond respond = new ShareRespond();
        respond.sharePlatform = ShareManager.SharePlatform.qzone;
        respond.code = 3;
        respond.msg = uiError.toString();
        handleResult(null, respond);
    }

    @Override
    public void onCancel() {
        ShareRespond respond = new ShareRespond();
        respond.sharePlatform = ShareManager.SharePlatform.qzone;
        respond.code = 2;
        handleResult(null, respond);
    }
}
