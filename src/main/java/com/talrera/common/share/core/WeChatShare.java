/*
 * Shares to WeChat through its open SDK as either an image message or a web page message. share()
 * sends a caller-supplied bitmap directly, sends without a downloaded image when no image URL is
 * set, and otherwise fetches the URL as a Bitmap; WeChatThumbListener then stores a 91x91 PNG
 * thumbnail in params and calls back through sendMessageFromListener. Every send path reads the
 * params field set by share(), and if init has not run in this instance, api stays null and
 * nothing is sent.
 */
package com.talrera.common.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.Toast;

import com.talrera.common.R;
import com.talrera.common.ShareEnvCheck;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShare extends ShareChannel {
    private IWXAPI api;
    /**
     * Set by share() and read later, possibly from the download callback; a new share replaces it.
     */
    ShareParams params;

    /**
     * Static entry point that lets WeChatThumbListener reach the private sendMessage.
     */
    static void sendMessageFromListener(WeChatShare share, Context context, Bitmap bitmap) {
        share.sendMessage(context, bitmap);
    }

    @Override
    public void init(Context context,  ShareConfig config) {
        // Guarded by the inherited registered flag, so the API is created and registered with the
        // app id once; later calls change nothing.
        if(!registered) {
            api = WXAPIFactory.createWXAPI(context, config.getAppId());
            api.registerApp(config.getAppId());
            registered = true;
        }
    }

    @Override
    public void share(Activity activity,  ShareParams params) {
        if(!ShareEnvCheck.check(activity)){
            Toast.makeText(activity,activity.getResources().getString(R.string.common_share_failde),Toast.LENGTH_LONG).show();
            return;
        }
        this.params = params;
        if (this.params.getBitmap() != null) {
            sendImage(this.params.getBitmap());
        } else if(TextUtils.isEmpty(this.params.getImageUrl()))
            sendMessage(activity, null);
        else {
            downloadImage(activity, this.params);
        }
    }

    private void sendMessage(Context context, Bitmap bitmap) {
        // With no site URL, title or text the bitmap goes out as an image; if any of the three is
        // set, a web page message is built and the bitmap is not used. For example, an empty title
        // and text with a site URL still takes the web page branch.
        if (TextUtils.isEmpty(params.getSiteUrl()) && TextUtils.isEmpty(params.getTitle()) && TextUtils.isEmpty(params.getText())) {
            WXImageObject object = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = object;
            // Thumbnail bytes come from params; WeChatThumbListener fills them before calling
            // here, while other paths use whatever the caller set.
            msg.thumbData = params.getImageData();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransactionId("img");

            req.message = msg;
            req.scene = params.getFlag();

            // Without init, api is null and the request is dropped.
            if (api != null) {
                api.sendReq(req);
            }
        } else {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            WXMediaMessage msg = new WXMediaMessage();
            WXWebpageObject object = new WXWebpageObject();
            object.webpageUrl = params.getSiteUrl();

            msg.mediaObject = object;
            msg.title = params.getTitle();
            msg.description = params.getText();
            msg.thumbData = params.getImageData();

            req.message = msg;
            req.transaction = createTransactionId("webpage");
            req.scene = params.getFlag();
            if (api != null) {
                api.sendReq(req);
            }
        }

    }

    /**
     * Same image message as the first branch of sendMessage, used for a caller-supplied bitmap
     * whatever the text fields hold.
     */
    private void sendImage(Bitmap bitmap) {
        WXImageObject object = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = object;
        msg.thumbData = params.getImageData();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("img");

        req.message = msg;
        req.scene = params.getFlag();

        if (api != null) {
            api.sendReq(req);
        }
    }

    private void downloadImage(Context context, final ShareParams shareParams){
        // Requests the image URL decoded as a Bitmap; the result arrives in WeChatThumbListener.
        TalreraHttp.createHttp().get(new TalreraRequestParams(shareParams.getImageUrl()), Bitmap.class, new WeChatThumbListener(this, context));
    }

    /**
     * Stretches to exactly newWidth by newHeight with independent factors, so the aspect ratio is
     * not kept: a 182x364 origin scaled to 91x91 uses 0.5 across and 0.25 down. The origin is not
     * recycled.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        System.gc();
        return newBM;
    }

    public static String createTransactionId(String type) {
        // Type followed by the current time in milliseconds, or only the digits when type is null;
        // two calls in the same millisecond give equal ids.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void handleResult(Intent extra, Object listener) {
        // The listener must implement IWXAPIEventHandler or the cast throws ClassCastException.
        IWXAPIEventHandler handler = (IWXAPIEventHandler) listener;
        if(api != null)
            api.handleIntent(extra, handler);
    }


    /**
     * 转成正方形的png
     */
    public static byte[] toSquarePngBytes(Bitmap originBitmap, boolean needRecycle) {
        // The square's side is the shorter edge and the top-left region of that size is copied, so
        // a 300x200 source gives a 200x200 PNG of its left part, while a 91x91 input stays 91x91.
        int outWidth;
        int outHeight;
        if(originBitmap.getHeight() > originBitmap.getWidth()) {
            outWidth = originBitmap.getWidth();
            outHeight = originBitmap.getWidth();
        } else {
            outWidth = originBitmap.getHeight();
            outHeight = originBitmap.getHeight();
        }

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

    /**
     * Same white-background PNG encoding as QqShare.toPngBytes at full size; with needRecycle true
     * the source is recycled.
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
