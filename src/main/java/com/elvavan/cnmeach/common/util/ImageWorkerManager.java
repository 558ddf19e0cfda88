package com.elvavan.cnmeach.common.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 把 ImageWorkerParams 描述的图片画到它的 ImageView 上. 图片准备好时请求方经 ImageWorkerCallback
 * 得到通知, 再在主线程调 showImage.
 */
public class ImageWorkerManager {

    public interface ImageWorkerCallback {
        void iwCallback(ImageWorkerParams params);
    }

    private static final ImageWorkerManager instance = new ImageWorkerManager();

    public static ImageWorkerManager getInstance() {
        return instance;
    }

    /** 在主线程调用: 按参数的圆角和默认图把 fileId 的图片显示到参数的 ImageView */
    public void showImage(ImageWorkerParams params, String fileId) {
        ImageView view = params.getImageView();
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(fileId)) {
            if (params.getDefaultImage() != null) {
                view.setImageBitmap(params.getDefaultImage());
            }
            return;
        }
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (params.getImageRoundAngle() > 0) {
            builder.displayer(new RoundedBitmapDisplayer((int) params.getImageRoundAngle()));
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(App.getFullFileId(fileId), view, builder.build());
        }
    }
}
