/*
 * Turns a file id into an image URL and hands it, with display options, to the shared Universal
 * Image Loader instance for display in this view. The many loadX and displayX overloads lead into
 * two paths. The seven-argument loadImage builds its own DisplayImageOptions from the cache,
 * rounding and fade flags and then calls display. The private displayImage takes caller-supplied
 * options, an optional scale type and a listener. Both paths build the URL through toUrl and do
 * nothing while the loader is not initialized, so the loader must be set up before these views
 * load anything.
 */
package com.elvavan.cnmeach.common.view.cacheimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 按文件 id 从媒体服务器加载图片的 ImageView, 图片经 ImageLoader 缓存在内存和磁盘.
 * isGift 为 true 时从礼物/道具地址取图, 否则从照片地址取; roundAngle 大于 0 时画成圆角.
 */
public class NetworkedCacheableImageView extends ImageView {

    /**
     * Read by toUrl on every load and kept until changed, so a reused view goes on skipping the
     * prefix.
     */
    private boolean useNormalUrl;
    /**
     * Only stored here and returned by getRecycleTag; the seven-argument load overwrites it, with
     * null too, while the displayImage path leaves it unchanged.
     */
    private String recycleTag;

    public NetworkedCacheableImageView(Context context) {
        super(context);
    }

    public NetworkedCacheableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkedCacheableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 图片地址的前缀, 后面接文件 id */
    public static String getImageUrlPrefix(boolean isGift) {
        // The flag is inverted on the way: gift images ask App.getPicDownloadUrl with false,
        // photos with true.
        return App.getPicDownloadUrl(!isGift);
    }

    /**
     * Returns the same prefix as getImageUrlPrefix; no separate download address is chosen here.
     */
    public static String getDownloadUrlPrefix(boolean isGift) {
        return getImageUrlPrefix(isGift);
    }

    /** true 时传入的已是完整地址, 不再拼前缀 */
    public void setUseNormalUrl(boolean useNormalUrl) {
        this.useNormalUrl = useNormalUrl;
    }

    public String getRecycleTag() {
        return recycleTag;
    }

    public void loadImage(String fileId) {
        // Photo prefix, no rounding and no tag; through the four-argument form this also means no
        // fade, with memory and disk caching on.
        loadImage(fileId, false, 0f, null);
    }

    public void loadImage(String fileId, boolean isGift) {
        loadImage(fileId, isGift, 0f, null);
    }

    /**
     * The int widens to float; 10 here ends up as RoundedBitmapDisplayer(10).
     */
    public void loadImage(String fileId, int roundAngle) {
        loadImage(fileId, false, roundAngle, null);
    }

    public void loadImage(String fileId, boolean isGift, float roundAngle, String recycleTag) {
        // fadeIn defaults to false, and memory and disk caching both default to true.
        loadImage(fileId, isGift, roundAngle, recycleTag, false, true, true);
    }

    /**
     * Same arguments as the next overload in a different order; both reach the seven-argument
     * form.
     */
    public void loadImage(String fileId, boolean isGift, boolean fadeIn, float roundAngle, String recycleTag) {
        loadImage(fileId, isGift, roundAngle, recycleTag, fadeIn, true, true);
    }

    public void loadImage(String fileId, boolean isGift, float roundAngle, String recycleTag, boolean fadeIn) {
        loadImage(fileId, isGift, roundAngle, recycleTag, fadeIn, true, true);
    }

    public void loadImage(String fileId, boolean isGift, float roundAngle, String recycleTag, boolean fadeIn,
            boolean cacheInMemory) {
        loadImage(fileId, isGift, roundAngle, recycleTag, fadeIn, cacheInMemory, true);
    }

    /**
     * fadeIn: 显示时淡入; cacheInMemory / cacheOnDisk: 是否进内存缓存/磁盘缓存.
     */
    public void loadImage(String fileId, boolean isGift, float roundAngle, String recycleTag, boolean fadeIn,
            boolean cacheInMemory, boolean cacheOnDisk) {
        // Stored before the empty check, so an empty id still replaces the previous tag.
        this.recycleTag = recycleTag;
        if (TextUtils.isEmpty(fileId)) {
            // Cancelling stops an earlier request for this view from finishing later; this method
            // does not clear the image already shown.
            ImageLoader.getInstance().cancelDisplayTask(this);
            return;
        }
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk);
        // Rounding wins over fading: with roundAngle 8 and fadeIn true only the rounded displayer
        // is set, so nothing fades. The cast truncates, so 0.5 passes the check but gives radius
        // 0.
        if (roundAngle > 0) {
            builder.displayer(new RoundedBitmapDisplayer((int) roundAngle));
        } else if (fadeIn) {
            // Fade lasts 300 ms.
            builder.displayer(new FadeInBitmapDisplayer(300));
        }
        display(toUrl(fileId, isGift), builder.build());
    }

    public void loadImageExtended(String fileId, boolean isGift, float roundAngle, String recycleTag, boolean fadeIn,
            boolean cacheInMemory, boolean cacheOnDisk) {
        loadImage(fileId, isGift, roundAngle, recycleTag, fadeIn, cacheInMemory, cacheOnDisk);
    }

    /** 加载并把文件 id 记作本 View 的 tag */
    public void loadImageWithTag(String fileId, boolean isGift, float roundAngle, String recycleTag) {
        // The tag is set even when the id is empty and nothing gets loaded.
        setTag(fileId);
        loadImage(fileId, isGift, roundAngle, recycleTag);
    }

    /** 只用缓存过的图片时也走同一个缓存, 未缓存则下载 */
    public void loadCachedImage(String fileId, boolean isGift, float roundAngle, String recycleTag, boolean fadeIn,
            boolean cacheInMemory) {
        // Identical to the six-argument loadImage, with disk caching fixed on.
        loadImage(fileId, isGift, roundAngle, recycleTag, fadeIn, cacheInMemory, true);
    }

    public void loadFileId(String fileId) {
        // The id from App.getBareFileId is then loaded as a photo with default options.
        loadImage(App.getBareFileId(fileId));
    }

    /** 用给定的显示参数加载(不拼圆角等参数) */
    public void displayImage(String fileId, DisplayImageOptions options) {
        // With a null scale type and listener, the view keeps its scale type and no callback
        // fires; isGift false selects the photo prefix.
        displayImage(fileId, 0f, false, options, null, null);
    }

    public void loadImage(String fileId, DisplayImageOptions options) {
        displayImage(fileId, options);
    }

    public void displayImage(String fileId, float roundAngle, boolean isGift, DisplayImageOptions options) {
        displayImage(fileId, roundAngle, isGift, options, null, null);
    }

    public void loadImage(String fileId, float roundAngle, boolean isGift, DisplayImageOptions options) {
        displayImage(fileId, roundAngle, isGift, options, null, null);
    }

    public void displayImage(String fileId, float roundAngle, boolean isGift, DisplayImageOptions options,
            ScaleType scaleType) {
        displayImage(fileId, roundAngle, isGift, options, scaleType, null);
    }

    public void loadImageWithListener(String fileId, float roundAngle, boolean isGift, DisplayImageOptions options,
            ScaleType scaleType, ImageLoadingListener listener) {
        displayImage(fileId, roundAngle, isGift, options, scaleType, listener);
    }

    public void loadRoundImage(String fileId, float roundAngle, boolean isGift, DisplayImageOptions options,
            ScaleType scaleType, ImageLoadingListener listener) {
        displayImage(fileId, roundAngle, isGift, options, scaleType, listener);
    }

    /** 按给定的缩放方式和显示参数加载, 完成时回调 listener */
    public void loadImage(String fileId, float roundAngle, boolean isGift, DisplayImageOptions options,
            ScaleType scaleType, final TextImageLoadingListener listener) {
        // Adapts the loader's listener to TextImageLoadingListener and passes on only the bitmap;
        // start, failure and cancel events are dropped. A null listener is checked at completion,
        // so loading still happens without one.
        displayImage(fileId, roundAngle, isGift, options, scaleType, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) {
                    listener.onLoadingComplete(loadedImage);
                }
            }
        });
    }

    /**
     * roundAngle 在这里不起作用, 圆角由 options 的 displayer 决定; scaleType 为 null 时不改缩放方式.
     */
    private void displayImage(String fileId, float roundAngle, boolean isGift, DisplayImageOptions options,
            ScaleType scaleType, ImageLoadingListener listener) {
        // Unlike the seven-argument loadImage, an empty id returns here without cancelling a
        // pending task, so an earlier request can still fill the view.
        if (TextUtils.isEmpty(fileId) || !ImageLoader.getInstance().isInited()) {
            return;
        }
        // Applied before the request so the loaded bitmap is shown with this scale type; null
        // leaves the current one.
        if (scaleType != null) {
            setScaleType(scaleType);
        }
        ImageLoader.getInstance().displayImage(toUrl(fileId, isGift), this, options, listener);
    }

    /**
     * Callers have already returned on null or empty ids, so startsWith always sees a non-null
     * string.
     */
    private String toUrl(String fileId, boolean isGift) {
        if (useNormalUrl || fileId.startsWith("http://") || fileId.startsWith("https://") || fileId.startsWith("file://")) {
            return fileId;
        }
        return getImageUrlPrefix(isGift) + fileId;
    }

    private void display(String url, DisplayImageOptions options) {
        // No request is made at all until the loader has been set up.
        if (!ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, this, options);
    }

    public void loadGiftImage(String fileId, boolean isGift, float roundAngle, String recycleTag, boolean fadeIn,
            boolean cacheInMemory, boolean cacheOnDisk) {
        // Despite the name, the gift prefix is used only when isGift is true.
        loadImage(fileId, isGift, roundAngle, recycleTag, fadeIn, cacheInMemory, cacheOnDisk);
    }

    public void loadFaceImage(String fileId, boolean isGift, float roundAngle, String recycleTag, boolean fadeIn,
            boolean cacheInMemory) {
        // Same as loadCachedImage: disk caching is forced on.
        loadImage(fileId, isGift, roundAngle, recycleTag, fadeIn, cacheInMemory, true);
    }

    public void loadRoundedImage(String fileId, float roundAngle, boolean isGift, DisplayImageOptions options,
            ScaleType scaleType) {
        displayImage(fileId, roundAngle, isGift, options, scaleType);
    }

    public void loadRoundedImageWithListener(String fileId, float roundAngle, boolean isGift,
            DisplayImageOptions options, ScaleType scaleType, ImageLoadingListener listener) {
        loadImageWithListener(fileId, roundAngle, isGift, options, scaleType, listener);
    }

    /** 头像框 */
    public void displayBorderImage(String fileId, DisplayImageOptions options) {
        // Uses the photo prefix and the caller's options unchanged.
        displayImage(fileId, options);
    }

    public void loadImage(String fileId, float roundAngle, boolean isGift, DisplayImageOptions options,
            ScaleType scaleType) {
        displayImage(fileId, roundAngle, isGift, options, scaleType);
    }

    public void loadImage(String fileId, float roundAngle, boolean isGift, DisplayImageOptions options,
            ScaleType scaleType, ImageLoadingListener listener) {
        displayImage(fileId, roundAngle, isGift, options, scaleType, listener);
    }
}
