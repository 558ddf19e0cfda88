/*
 * Routes taps on the chat screen's bottom and header views to ChatMain, choosing the action by the
 * tapped view's id. Most cases hand off directly to a ChatMain method, its moreFun helper or its
 * amplitudeHandler. The profile case also logs an analytics event and starts NewFriendInfo itself.
 * Ids not listed fall through to default and do nothing.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.DatingUserConverter;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;

class ChatBottomClickListener implements View.OnClickListener {
    /**
     * Owning screen; every case reads its state or calls into it, so the listener must not outlive
     * it.
     */
    final ChatMain chatMain;

    ChatBottomClickListener(ChatMain main) {
        chatMain = main;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_music:
                // The current scene value is passed through unchanged to makeToast.
                chatMain.makeToast(chatMain.curScene);
                break;
            case R.id.iv_giftcategory:
                //打开背包
                chatMain.openGiftCategory();
                break;
            case R.id.guanzhu_layout:
                chatMain.toggleFavorite();
                break;
            case R.id.pingjia_layout:
                //进入评价界面
                UmengUtils.onEvent(chatMain,"OPEN_PRAISE_PANEL",new String[]{"界面"},new String[]{"聊天界面"});
                chatMain.moreFun.showPraisePanel();
                break;
            case R.id.sendgift_layout:
                //礼物列表
                chatMain.amplitudeHandler.sendEmptyMessage(10243);
                break;
            case R.id.more_layout:
                chatMain.showMoreOperationDialog();
                break;
            case R.id.to_layout:
            case R.id.person_info:
                // While the record popup is showing, profile taps do nothing, not even the
                // analytics event.
                if (chatMain.isRecordPopupShowing()) {
                    break;
                }
                UmengUtils.onEvent(chatMain,"VIEW_HOME_PAGE",new String[]{"界面"},new String[]{"聊天界面"});
                final int i = App.myActivities.size();
                if (i > 1) {
                    BaseActivity activity = App.myActivities.get(i - 2);
                    if (null != activity && activity.name.equals("NewFriendInfo")) {
                        // the profile is opened in either case
                    }
                }
                {
                    final Intent intent = new Intent(chatMain, NewFriendInfo.class);
                    // NewFriendInfo receives the chat's dateRecord, converted by
                    // DatingUserConverter, under the extra key "user".
                    intent.putExtra("user", DatingUserConverter.convert(chatMain.dateRecord));
                    chatMain.startMyActivity(intent);
                    // Both static flags are cleared right after the start request, so they read
                    // false until other ChatMain code sets them again.
                    ChatMain.isNeedShowDialog844 = false;
                    ChatMain.isFromeGoryAc844=false;
                }
                break;
            default:
                break;
        }
    }
}
