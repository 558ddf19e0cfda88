/*
 * Layout that treats its tag as an RxBus key. Setting the tag subscribes to that key and casts
 * each posted item to LoginAdsParse.AD. It then downloads the item's pic from the app's network
 * image path into the external storage root, and an AdGifDownloadListener built from this view and
 * the ad receives the result.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.utils.RxBus;

import io.reactivex.disposables.Disposable;

import net.calnovan.LoginAdsParse;

public class ADGifView extends RelativeLayout {

    private Disposable adSubscription;

    public ADGifView(Context context) {
        this(context, null);
    }

    public ADGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(13);
        if (getTag() != null) {
            // re-apply the tag so that the ad subscription gets registered
            post(() -> setTag(getTag()));
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Each call replaces the previous subscription; the tag must be non-null or toString throws.
        if (adSubscription != null) {
            adSubscription.dispose();
        }
        // Every item posted under the key must be an AD, or the cast fails inside the subscriber.
        // The pic value serves both as part of the URL and as the saved file name.
        adSubscription = RxBus.getData(getTag().toString()).subscribe((data) -> {
            LoginAdsParse.AD ad = (LoginAdsParse.AD) data;
            TalreraHttp.createHttp()
                    .download(App.getNetImgPath(ad.pic), Environment.getExternalStorageDirectory().getAbsolutePath(),
                    ad.pic, true, false, new AdGifDownloadListener(this, ad));
        });
    }
}
