/*
 * Forwards a click on an ad image to the static AdGifDownloadListener.onAdClick, passing the
 * owner, ad and image view captured at construction together with the clicked view.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.widget.ImageView;

import net.calnovan.LoginAdsParse;

final class AdClickListener implements View.OnClickListener {
    private final AdGifDownloadListener owner;
    private final LoginAdsParse.AD ad;
    private final ImageView imageView;
    /**
     * Private, so instances come only from create.
     */
    private AdClickListener(AdGifDownloadListener owner,
                            LoginAdsParse.AD ad, ImageView imageView) {
        this.owner = owner;
        this.ad = ad;
        this.imageView = imageView;
    }
    /**
     * Returns the listener as the plain interface type; parent is stored as the owner and handed
     * back on every click.
     */
    public static View.OnClickListener create(AdGifDownloadListener parent,
                                         LoginAdsParse.AD ad,
                                         ImageView imageView) {
        return new AdClickListener(parent, ad, imageView);
    }

    @Override
    public void onClick(View v) {
        AdGifDownloadListener.onAdClick(owner, ad, imageView, v);
    }
}
