/*
 * Routes SecretaryActivity's buttons by view id. Back finishes the activity, and the edit and add
 * buttons post what codes 41 and 42 to the activity's handler. The two picture buttons open the
 * picker or camera only when an SD card is present, otherwise they toast. Send checks, masks and
 * posts the typed text as a what 1 message. Any other id does nothing.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.ToastHelper;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.UmengUtils;

// SecretaryActivity 中各按钮的点击处理
class SecretaryClickListener implements View.OnClickListener {

	final SecretaryActivity activity;

    SecretaryClickListener(SecretaryActivity mSecretaryActivity) {
        activity = mSecretaryActivity;
    }

	@Override
	public void onClick(View arg0) {
		// This message is only sent by the edit and add cases; send builds its own.
		Message msg = activity.handler.obtainMessage();
		switch (arg0.getId()) {
		case R.id.view_back:
			activity.finish();
			break;
		case R.id.chat_edit:
			msg.what = 41;
			activity.handler.sendMessage(msg);
			break;
		case R.id.chat_add:
			// An analytics event is logged and the list is scrolled to the bottom before the panel
			// message goes out.
			UmengUtils.onEvent(activity, "OPEN_FUNCTION_PANEL", null, null);
			activity.listView.scrollToBottom();
			// 显示功能面板
			msg.what = 42;
			activity.handler.sendMessage(msg);
			break;
		case R.id.chat_send:
			// Without a network the whole send branch is skipped, so the typed text stays in the
			// box.
			if (App.isNetAviable()) {
				String s = activity.editText.getText().toString();
				if (TextDateUtils.isNullOrBlankString(s)) {
					ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_feed_back_please_enter_your_info));
				} else {
					// A text that canSendMessage rejects still clears the box, and the break
					// leaves the switch before masking and sending.
					if (!activity.canSendMessage(s)) {
						ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_plaza_send_same_msg_amount_time_short));
						activity.editText.setText("");
						break;
					}

					// 将消息中的敏感词替换为同长度的 *
					boolean found = false;
					try {
						// Each listed word is replaced everywhere it occurs; for example, item
						// "abc" in "xabcy" gives "x***y". Empty entries are skipped, and an
						// exception in the loop is only printed, leaving the text masked up to
						// that point.
						for (String item : App.forbiddentList) {
							if (!TextUtils.isEmpty(item) && s.contains(item)) {
								found = true;
								int length = item.length();
								StringBuffer temp = new StringBuffer();
								for (int i = 0; i < length; i++) {
									temp.append("*");
								}
								s = s.replace(item, temp.toString());
								found = true;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (found) {
						ToastUtil.getInstance().showCenterToast(activity.getString(R.string.TxtChatMsgIncludeForbiddentString));
					}
					// The masked text, not the raw input, becomes the message object, and the
					// warning toast comes first if anything was masked.
					Message sendMessage = activity.handler.obtainMessage();
					sendMessage.what = 1;
					sendMessage.obj = s;
					activity.handler.sendMessage(sendMessage);
				}
				// This runs after both the empty-input toast and a successful send, so the box is
				// cleared in either case.
				activity.editText.setText("");
			}
			break;
		case R.id.chat_image_btn:
			if (MediaHelper.sdcardExist()) {
				// The request codes 3 here and 2 for the camera let the activity's result handling
				// tell the two sources apart.
				MediaHelper.selectPicture(activity, 3);
			} else {
				ToastHelper.showToast(App.ctx.getString(R.string.string_no_sd_memory_card));
			}
			break;
		case R.id.chat_take_photo_btn:
			if (MediaHelper.sdcardExist()) {
				MediaHelper.takePhoto(activity, 2);
			} else {
				ToastHelper.showToast(App.ctx.getString(R.string.string_no_sd_memory_card));
			}
			break;
		default:
			break;
		}
	}
}
