/*
 * Builds WeChat webpage shares. The constructor creates and registers an IWXAPI for the app id.
 * Both public methods call share and differ only in the scene: a chat session or the Moments
 * timeline. share reads url, title and description from a JSON string, attaches a scaled thumbnail
 * when the image file decodes, and sends the request.
 */
package wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Shares the personal home page to a WeChat chat or to Moments.
 */
public class WeiXin {

    /** Receives the WeChat answer that WXEntryActivity gets; null when nobody waits for one. */
    public static IWXAPIEventHandler callback;

    private final IWXAPI api;

    public WeiXin(Context context, String appId) {
        // The true argument is the SDK's signature-check flag.
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public void sharePersonaHomeWeiXin(String menujson, String imgTitle, int thumbWidth, int thumbHeight) {
        share(menujson, imgTitle, thumbWidth, thumbHeight, SendMessageToWX.Req.WXSceneSession);
    }

    public void sharePersonaHomeWeiXinFri(String menujson, String imgTitle, int thumbWidth, int thumbHeight) {
        share(menujson, imgTitle, thumbWidth, thumbHeight, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** menujson carries url, title and description; imgTitle is the path of the thumbnail image. */
    private void share(String menujson, String imgTitle, int thumbWidth, int thumbHeight, int scene) {
        JSONObject json;
        try {
            json = new JSONObject(menujson);
        } catch (Exception e) {
            // Unparseable or null menujson becomes an empty object, so every field below is empty
            // text and the share is still sent.
            json = new JSONObject();
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = json.optString("url");
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = json.optString("title");
        // "description" wins; "desc" is the fallback, then empty text.
        msg.description = json.optString("description", json.optString("desc"));
        // A null path, a missing file or an undecodable image gives no bitmap, and the message
        // goes out without a thumbnail.
        Bitmap bmp = imgTitle == null ? null : BitmapFactory.decodeFile(imgTitle);
        if (bmp != null) {
            // createScaledBitmap throws when either size is zero or less, so callers must pass
            // positive dimensions.
            msg.setThumbImage(Bitmap.createScaledBitmap(bmp, thumbWidth, thumbHeight, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the send time in milliseconds, so requests sent at different
        // moments get different transaction ids.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
