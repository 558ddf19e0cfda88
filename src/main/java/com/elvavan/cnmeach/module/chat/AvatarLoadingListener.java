/*
 * Decides, once an avatar bitmap arrives, whether to show it directly or blurred. chat_avatar is
 * cleared first on both paths, so during a blur the view stays empty until BlurAvatarTask delivers
 * its result. The sharp drawable is used when the user's vcard has isReviewImages set or the
 * adapter's isFromMe is true.
 */
package com.elvavan.cnmeach.module.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

// 头像加载完成后显示为圆形；未开启审核图片且不是自己发的消息时先做模糊处理
class AvatarLoadingListener extends SimpleImageLoadingListener {

	final ChatMsgUtil.ViewHolder holder;
	final ChatAdapter adapter;

    AvatarLoadingListener(ChatAdapter chatAdapter, ChatMsgUtil.ViewHolder viewHolder) {
        adapter = chatAdapter;
        holder = viewHolder;
    }

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		holder.chat_avatar.setImageBitmap(null);
		if (App.myVcard.isReviewImages() || adapter.isFromMe) {
			RoundedBitmapDisplayer.RoundedDrawable resource = new RoundedBitmapDisplayer.RoundedDrawable(loadedImage, 1000, 0);
			holder.chat_avatar.setImageDrawable(resource);
		} else {
			// Building the task registers it as the latest for this avatar view, so an older blur
			// that finishes later is dropped.
			BlurAvatarTask blurAvatarTask = new BlurAvatarTask(this, loadedImage);
			blurAvatarTask.execute();
		}
	}
}
