/*
 * Receives app-wide broadcasts for the chat screen and turns each one into changes on the ChatMain
 * it was built with, reading and writing that activity's fields and views directly. Each branch
 * matches one Events action and reads only its own extras; several matched actions do nothing
 * here. Results of network requests arrive through this receiver, including scene purchase,
 * favorite add and delete, invitations and share text. For that reason it also clears ChatMain's
 * loading progress and its in-flight flags.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.BaseScene;
import net.dalrira.DateRecords;
import net.dalrira.Message;

/**
 * 处理广播消息的BroadcastReceiver
 */
class ChatBroadcastReceiver extends BroadcastReceiver {
    /**
     * The activity whose fields and views every branch reads and changes; set once in the
     * constructor.
     */
    final ChatMain chatMain;

    ChatBroadcastReceiver(ChatMain chatMain) {
        super();
        this.chatMain = chatMain;
    }

    // 广播接收
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored; otherwise the action is compared against each Events constant
        // in turn and only the first match runs.
        if (null == intent)
            return;
        String action = intent.getAction();

        if (action.equals(Events.NOTIFY_UI_USER_STATUS_CHANGE)) {
            // -1 is the default when the "status" extra is absent, so the icon changes only when a
            // status was actually sent.
            int contact_status = intent.getIntExtra("status", -1);
            if (contact_status != -1) {
                chatMain.updateStatusIcon(contact_status);
            }
        } else if (action
                .equals(Events.NOTIFY_UI_GET_RECOMMEND_DATE_USER_LIST)) {
        } else if (action.equals(Events.NOTIFY_UI_NEW_DATING_TASK_ARRIVED)) {
            DateRecords record = (DateRecords) intent
                    .getSerializableExtra("task");
            // The new task is applied only while acceptingTasks is set; otherwise it is dropped
            // here, not stored.
            if (chatMain.acceptingTasks) {
                // The record is stored in chatMain.user before showNewDatingTask runs, so code
                // that reads user afterwards sees the new record.
                chatMain.user = record;
                chatMain.showNewDatingTask(record);
            }
        } else if (action.equals(Events.NOTIFY_UI_DATING_TASK_FINISHED)) {
            // Clears the dating-task flag and hides every dating-task view, then shows
            // user_right_info in their place.
            chatMain.isDatingTask = false;
            chatMain.datingTaskLayout.setVisibility(View.GONE);
            chatMain.datingTaskTimer.setVisibility(View.GONE);
            chatMain.datingTaskTip.setVisibility(View.GONE);
            chatMain.datingTaskAction.setVisibility(View.GONE);
            chatMain.goneViewById(R.id.org_name_tv);
            chatMain.datingTaskInfo.setVisibility(View.GONE);
            chatMain.findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
        } else if (action.equals(Events.NOTIFY_UI_ATTACHMENT_DOWNLOAD_SUCCESS)) {
            String fileid = intent.getStringExtra("fileid");
            // Only the list row of the message with this file id is redrawn, not the whole list.
            Message message = chatMain.findMsgByFileId(fileid);
            chatMain.chatMsgHelper.chatAdapte.updateSingleRow(chatMain.chatMsgHelper.mListView, message);
        } else if (action.equals(Events.NOTIFY_UI_EXIT_CHATROOM_SUCCESS)) {
        } else if (action
                .equals(Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_SUCCESS)) {

            String fileid = intent.getStringExtra("fileid");
            // Both guards are needed: the helper may not exist yet, and no loaded message may
            // match the file id; isDownLoading is cleared before playback starts.
            if (chatMain.chatMsgHelper != null) {
                Message message = chatMain.findMsgByFileId(fileid);
                if (message != null) {
                    message.isDownLoading = false;
                    chatMain.chatMsgHelper.playVoice(message);
                }
            }

        } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_AUDIO_FILE_FAIL)) {
        } else if (action.equals(Events.NOTIFY_UI_ALL_DATING_TASK_FINISHED)) {
            // Closes the chat screen once every dating task has ended.
            chatMain.finish();
        } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
        } else if (action.equals(Events.ACTION_RESULT_BUY_DATING_SCENE)) {
            String id = intent.getStringExtra("id");
            intent.getStringExtra("yingbi");
            // code defaults to 0 when absent, so a result without a code is handled as a
            // successful purchase.
            int code = intent.getIntExtra("code", 0);
            String errorDesc = intent.getStringExtra("errorDesc");
            if (code == 0) {
                // On success, each non-dynamic scene (getDynamic() == 0) whose item id equals the
                // bought id is marked purchased and recorded through App.updateDatingCustomScene
                // for tmpCustomSceneUser; dynamic scenes are never marked here.
                if (!TextDateUtils.isNullOrBlankString(id)) {
                    for (BaseScene scene : chatMain.allSceneList) {
                        if (scene.getDynamic() == 0
                                && scene.getItemId().equals(id)) {
                            scene.setPurchased(1);
                            App.updateDatingCustomScene(chatMain.tmpCustomSceneUser, id);
                        }
                    }
                }
                // The scene list is refreshed on every success, even when no id was sent and
                // nothing was marked.
                chatMain.moreFun.refreshSceneList();
            } else {
                // Each known failure code maps to its own toast. For 10001 to 10004 the server's
                // errorDesc is shown when present and a local string only as fallback; for
                // example, 10004 with an empty errorDesc shows balance_not_enough_tip. Any other
                // code shows string_buy_fail_dialog_title.
                if (code == 801) {
                    ToastUtil.getInstance().showCenterToast(
                            chatMain.getString(R.string.string_buy_chat_scene_agin));
                } else if (code == 802) {
                    ToastUtil.getInstance().showCenterToast(
                            chatMain.getString(R.string.string_buy_chat_scene_error));
                } else if (code == 10001) {
                    if (TextUtils.isEmpty(errorDesc)) {
                        ToastUtil.getInstance().showCenterToast(
                                chatMain.getResources().getString(
                                        R.string.gold_freeze_tip));
                    } else {
                        ToastUtil.getInstance().showCenterToast(errorDesc);

                    }
                } else if (code == 10002) {
                    if (TextUtils.isEmpty(errorDesc)) {
                        ToastUtil.getInstance().showCenterToast(
                                chatMain.getResources().getString(
                                        R.string.silver_freeze_tip));
                    } else {
                        ToastUtil.getInstance().showCenterToast(errorDesc);
                    }
                } else if (code == 10003) {
                    if (TextUtils.isEmpty(errorDesc)) {
                        ToastUtil.getInstance().showCenterToast(
                                chatMain.getResources().getString(
                                        R.string.score_freeze_tip));
                    } else {
                        ToastUtil.getInstance().showCenterToast(errorDesc);
                    }
                } else if (code == 10004) {
                    if (TextUtils.isEmpty(errorDesc)) {
                        ToastUtil
                                .getInstance()
                                .showCenterToast(
                                        chatMain.getResources()
                                                .getString(
                                                        R.string.balance_not_enough_tip));
                    } else {
                        ToastUtil.getInstance().showCenterToast(errorDesc);
                    }
                } else {
                    ToastUtil.getInstance().showCenterToast(
                            chatMain.getString(R.string.string_buy_fail_dialog_title));
                }
            }
        } else if (action.equals(Events.ACTION_RESULT_GET_DATING_SCENE_LIST)) {
            // The list is emptied before initSceneList so the rebuild starts from nothing.
            if (chatMain.allSceneList != null && chatMain.allSceneList.size() > 0) {
                chatMain.allSceneList.clear();
            }
            chatMain.initSceneList();
        } else if (action.equals(Events.NOTIFY_UI_SEND_MESSAGE_FAILED)
                || action.equals(Events.NOTIFY_UI_RECEIVE_MESSAGE_RECEIPT)) {
        } else if (action.equals(Events.NOTIFY_UI_RESPONSE_HYDRANGEA_BALL_RESULT)) {
            // Here code is a string extra, unlike the int codes elsewhere; only "600" opens the
            // timeout dialog, and null or any other value does nothing.
            String code = intent.getStringExtra("code");
            if (code != null) {
                if (code.equals("600")) {
                    chatMain.showTimeOutDialog();
                }
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT)) {
            // Progress and isFavoriteRequesting are cleared first, whatever the result, so a
            // failed request also resets them.
            chatMain.dismissLoadingProgress();
            chatMain.isFavoriteRequesting = false;
            int errorCode = intent.getIntExtra("code", 0);
            // On 0 the favorite state is set on both chatUser and user, persisted through
            // App.dbUtil, and the button redrawn; 803 only shows a failure toast, and any other
            // code is silent.
            if (errorCode == 0) {
                chatMain.chatUser.setIsFavorite(true);
                String isfriend = intent.getStringExtra("isfriend");
                // Only the exact string "true" picks the already-friend toast; null or any other
                // value gets the plain success text, and the raw value is stored on chatUser
                // either way.
                if (isfriend != null && isfriend.equals("true")) {
                    ToastUtil.getInstance().showCenterToast(
                            chatMain.getString(R.string.string_add_favorite_isfriend));
                } else {
                    ToastUtil.getInstance().showCenterToast(
                            chatMain.getString(R.string.add_favourite_success));
                }
                chatMain.chatUser.setIsfriend(isfriend);

                chatMain.user.setFavour(true);
                App.dbUtil.updateFavoriteUser(chatMain.chatUser);
                chatMain.updateFavoriteButton();
            } else if (errorCode == 803) {
                ToastUtil.getInstance().showCenterToast(
                        chatMain.getString(R.string.string_add_favorite_fail));
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT)) {
            chatMain.dismissLoadingProgress();
            // Unlike the add result, the default here is 100, so a result missing its code is not
            // treated as a successful removal.
            int deleteCode = intent.getIntExtra("code", 100);
            chatMain.isFavoriteRequesting = false;
            if (deleteCode == 0) {
                chatMain.chatUser.setIsFavorite(false);
                // Removing a favorite also stores isfriend as "false" along with the cleared
                // flags.
                chatMain.chatUser.setIsfriend("false");
                chatMain.user.setFavour(false);
                chatMain.updateFavoriteButton();
                ToastUtil.getInstance().showCenterToast(
                        chatMain.getString(R.string.cancle_favourite_success));
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_USER_INFOMATION)) {
            User remoteUser = (User) intent.getSerializableExtra("user");
            // Replaces the whole chatUser object with the one from the extra, so no field of the
            // previous object carries over.
            chatMain.chatUser = remoteUser;
        } else if (action.equals(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT)) {
            int returnCode = intent.getIntExtra("code", 0);
            // shareText keeps its previous value unless the code is 0.
            if (returnCode == 0) {
                chatMain.shareText = intent.getStringExtra("text");
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_INVICATION_RESULT)) {
            chatMain.dismissLoadingProgress();
            int invicationCode = intent.getIntExtra("code", 0);
            // 0 shows the success view, 101 to 104 each show their own custom toast, and any other
            // code only dismisses progress.
            switch (invicationCode) {
                case 0:
                    chatMain.showInvitationSuccess();
                    break;
                case 101:
                    ToastUtil
                            .getInstance()
                            .showCenterCustomToast(
                                    chatMain.getResources().getString(
                                            R.string.string_zhiding_narry_no_cunzai));
                    break;
                case 102:
                    ToastUtil
                            .getInstance()
                            .showCenterCustomToast(
                                    chatMain.getResources()
                                            .getString(
                                                    R.string.string_qingtie_no_ziji));
                    break;
                case 103:
                    ToastUtil
                            .getInstance()
                            .showCenterCustomToast(
                                    chatMain.getResources()
                                            .getString(
                                                    R.string.string_qingtie_you_have));
                    break;
                case 104:
                    ToastUtil
                            .getInstance()
                            .showCenterCustomToast(
                                    chatMain.getResources()
                                            .getString(
                                                    R.string.string_qingtie_you_have_request));
                    break;
                default:
                    break;
            }
        } else if (action.equals(Events.NOTIFY_UI_TO_UPLOAD_PHOTO)) {
            String file_path = intent.getStringExtra("file_path");
            if (file_path != null) {
                // Only the path comes from the broadcast; the bitmap is whatever ChatMain holds in
                // pendingBitmap at this moment.
                chatMain.sendImageMessage(file_path, chatMain.pendingBitmap);
            }
        } else if (action.equals(Events.ACTION_REQUEST_SET_MY_INTERST)) {
            // Redraws only the row of the message that findMsgByType returns for type 50.
            Message intertMessage = chatMain.findMsgByType(50);
            chatMain.chatMsgHelper.chatAdapte.updateSingleRow(chatMain.chatMsgHelper.mListView, intertMessage);
        }

    }
}
