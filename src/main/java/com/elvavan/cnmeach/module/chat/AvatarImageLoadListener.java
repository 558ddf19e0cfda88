/*
 * Image-loader callback that wraps a loaded bitmap in a RoundedDrawable with corner radius 5 and
 * hands it to ImageSizeUtil.applyAdaptiveSize for the holder's chatImage, passing the animate flag
 * through. Only completion does anything; cancel, failure and start leave the view as it was.
 */
package com.elvavan.cnmeach.module.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.alstudio.view.image.RoundedDrawable;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.ImageSizeUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

// 图片加载完成后以圆角显示到 chatImage
class AvatarImageLoadListener implements ImageLoadingListener {

	final boolean animate;
	final ChatMsgUtil.ViewHolder holder;
	final ChatAdapter adapter;

    AvatarImageLoadListener(ChatAdapter chatAdapter, ChatMsgUtil.ViewHolder mViewHolder, boolean mAnimate) {
        adapter = chatAdapter;
        holder = mViewHolder;
        animate = mAnimate;
    }

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		// The result goes to holder.chatImage rather than to the view the loader passes in, so the
		// holder must still belong to the row that started the load.
		RoundedDrawable resource = new RoundedDrawable(arg2).setCornerRadius(5f);
		ImageSizeUtil.applyAdaptiveSize(holder.chatImage, resource, animate);
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}

}
