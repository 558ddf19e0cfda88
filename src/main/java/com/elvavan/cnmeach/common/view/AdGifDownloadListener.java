/*
 * Shows a downloaded ad image inside an ADGifView and wires its click. A failed download hides the
 * view. A finished one inflates the ad layout into it and shows a red point only while the ad
 * version is newer than the one cached under the view's tag. The file is played as an animated
 * GIF, or drawn as a stretched bitmap if GIF decoding throws. Clicks go through AdClickListener to
 * onAdClick, which opens the ad link and stores the version so the red point stays hidden.
 */
package com.elvavan.cnmeach.common.view;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ACache;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.talrera.lib.http.CommonDownloadListener;

import java.io.File;

import net.calnovan.LoginAdsParse;

import pl.droidsonroids.gif.GifDrawable;

class AdGifDownloadListener extends CommonDownloadListener {
    final ADGifView gifView;
    final LoginAdsParse.AD ad;

    AdGifDownloadListener(ADGifView gifView, LoginAdsParse.AD ad) {
        this.gifView = gifView;
        this.ad = ad;
    }

    @Override
    public void onDownloadError(Exception e2) {
        // No partial ad is shown on error; the whole container is removed from layout.
        gifView.setVisibility(View.GONE);
    }

    @Override
    public void onFinish(String savePath) {
        try {
            gifView.setVisibility(View.VISIBLE);
            // The ad layout is attached directly to gifView as its parent, so gifView must be a
            // ViewGroup.
            View view = View.inflate(gifView.getContext(), R.layout.ad_view,
                    gifView);
            ImageView gifImageView = (ImageView) view
                    .findViewById(R.id.gif_pic);

            ImageView redPoint = (ImageView) view
                    .findViewById(R.id.red_point);

            // Hide the red point once the current ad version has been seen
            if (!TextUtils.isEmpty(ACache.get(gifView.getContext())
                    .getAsString(gifView.getTag().toString()))
                    && Integer.parseInt(ACache.get(gifView.getContext())
                    .getAsString(gifView.getTag().toString())) >= Integer
                    .parseInt(ad.version)) {
                // Example: cached "3" and ad.version "3" gives 3 >= 3, so the dot is hidden; a new
                // version "4" shows it again.
                redPoint.setVisibility(View.GONE);
            } else {
                redPoint.setVisibility(View.VISIBLE);
            }
            GifDrawable gifDrawable;
            File file = new File(savePath);

            try {
                gifDrawable = new GifDrawable(file);

                gifImageView.setImageDrawable(gifDrawable);
            } catch (Exception e) {
                // Fallback for files GifDrawable cannot read: decode a plain bitmap and stretch it
                // over the whole image view.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inDensity = 320;
                gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                gifImageView.setImageBitmap(BitmapFactory.decodeFile(savePath,
                        opts));
                e.printStackTrace();
            }

            // The click handler gets this listener, the ad and the red point, so onAdClick can
            // reach the view context and hide the dot.
            gifImageView.setOnClickListener(AdClickListener
                    .create(this, ad, redPoint));
        } catch (Exception e) {
            // Failures such as a non-numeric cached value or ad.version, or a null tag, end here;
            // the view has already been made visible.
            e.printStackTrace();
        }
    }

    static void onAdClick(AdGifDownloadListener listener, LoginAdsParse.AD ad,
            ImageView redPoint, View clickedView) {
        // Navigation uses the jump handler built from MainActivity.mainActivity, so that static
        // reference must be set before a click.
        InnerGotoManager.getInstance()
                .gotoInner(listener.gifView.getContext(),
                        new ALIapJumpUtils(MainActivity.mainActivity).getJumpHandler(), ad.link,
                        "app", false);
        // Writes under the same tag key that onFinish reads, so the next onFinish for this version
        // hides the red point.
        ACache.get(listener.gifView.getContext()).put(listener.gifView.getTag().toString(), ad.version);
        redPoint.setVisibility(View.GONE);
    }
}
