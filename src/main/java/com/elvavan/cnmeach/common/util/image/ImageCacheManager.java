/*
 * A process-wide singleton that empties the Universal Image Loader memory cache. It does nothing
 * when the loader has not been initialised yet.
 */
package com.elvavan.cnmeach.common.util.image;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片缓存: 清掉内存里缓存的图片(磁盘缓存保留).
 */
public class ImageCacheManager {

    private static final ImageCacheManager instance = new ImageCacheManager();

    public static ImageCacheManager getInstance() {
        return instance;
    }

    public void clear() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
