/*
 * Shares to QQ through the Tencent SDK and turns the SDK's callbacks into ShareRespond events on
 * the default EventBus. share() replaces the image URL with TalreraHttp.sharePicture, starts
 * downloading it, and at once posts a first share with the current shareType. When the download
 * finishes, QqDownloadListener re-encodes the file, sets shareType to 5 and shares again. init
 * must run before share, since both share tasks call tencent directly.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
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

import java.io.ByteArrayOutputStream;

public class QqShare extends ShareChannel implements IUiListener {

    Tencent tencent;
    ShareParams params;

    /**
     * Request type put in each share bundle; QqDownloadListener sets it to 5, and it keeps that
     * value for later calls.
     */
    int shareType = 1;

    @Override
    public void init(Context context, ShareConfig config){
        // Only the first init creates the SDK instance; later calls keep it even if the app id
        // differs.
        if(tencent == null) {
            tencent = Tencent.createInstance(config.getAppId(), context);
        }
    }

    @Override
    public void share(Activity activity, ShareParams shareParams) {

        if(!ShareEnvCheck.check(activity)){
            Toast.makeText(activity,activity.getResources().getString(R.string.common_share_failde),Toast.LENGTH_LONG).show();
            return;
        }
        this.params = shareParams;

        // Any image URL from the caller is replaced, so the shared image comes from sharePicture.
        shareParams.setImageUrl(TalreraHttp.sharePicture);

        // the downloaded image is shared again once the download finishes
        this.downloadImage(activity, shareParams);
        final Bundle params = new Bundle();
        params.putString("appName", "demoapp");
        params.putInt("req_type", shareType);
        activity.runOnUiThread(new QqShareTask(this, activity, params));

    }

    private void downloadImage(Context context, final ShareParams params){
        // Saves under the Meach/Images folder of external storage, with a file name made by
        // hashing the URL text.
        TalreraHttp.createHttp().download(params.getImageUrl(),
                Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Meach/Images",
                "" + StringHash.hash(params.getImageUrl() + ""), false, true, new QqDownloadListener(this, context));
    }

    @Override
    public void handleResult(Intent intent, Object listener) {
        // The intent is unused; the response object itself is posted as the EventBus event.
        EventBus.getDefault().post(listener);
        Log.e("test", "\u7b2c\u4e09\u65b9\u5206\u4eab qq\u53d1\u51faeventbus");
    }

    @Override
    public void onComplete(Object o) {
        ShareRespond respond = new ShareRespond();
        respond.sharePlatform = ShareManager.SharePlatform.qq;
        // Code 1 marks success, 2 cancel and 3 error; msg carries the SDK's result text.
        respond.code = 1;
        respond.msg = o.toString();

        this.handleResult(null, respond);
    }

    @Override
    public void onError(UiError uiError) {
        ShareRespond respond = new ShareRespond();
        respond.sharePlatform = ShareManager.SharePlatform.qq;
        respond.code = 3;
        respond.msg = uiError.toString();

        this.handleResult(null, respond);
    }

    @Override
    public void onCancel() {
        ShareRespond respond = new ShareRespond();
        respond.sharePlatform = ShareManager.SharePlatform.qq;
        respond.code = 2;

        this.handleResult(null, respond);
    }

    /**
     * Copies the bitmap onto an opaque white canvas of the same size and encodes it as PNG, so
     * transparent pixels come out white. When needRecycle is true the source is recycled and must
     * not be used afterwards.
     */
    public static byte[] toPngBytes(Bitmap originBitmap, boolean needRecycle) {
        int outWidth = originBitmap.getWidth();
        int outHeight = originBitmap.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888  /* config */);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("white"));
        canvas.drawBitmap(originBitmap, new Rect(0, 0, outWidth, outHeight), new Rect(0, 0, outWidth, outHeight), null);
        if (needRecycle) {
            originBitmap.recycle();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100 /* ignored for PNG */, output);
        bitmap.recycle();
        byte[] result = output.toByteArray();

        try {
            output.close();
        } catch (Exception e) {
        }
        return result;
    }
}
