/*
 * Grid page of faces whose covers are read from local files instead of the network.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Context;

import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.dalrira.ChatFace;

import java.util.ArrayList;

/**
 * One grid page of a downloaded emotion package; the covers are local files.
 */
class GifFaceAdapter extends ChatFaceAdapter {

    GifFaceAdapter(Context context, ArrayList<ChatFace> faces, int page, int num) {
        super(context, faces, page, num);
    }

    @Override
    void bindImage(NetworkedCacheableImageView image, ChatFace face) {
        ImageLoader.getInstance().displayImage("file://" + face.getCover(), image);
    }
}
