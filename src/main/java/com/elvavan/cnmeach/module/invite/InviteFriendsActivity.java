/*
 * Opening the screen registers shareTextReceiver and asks for the share text by broadcast. Each
 * platform button then starts an InviteShareTask on a new thread, guarded by isSharing.
 * handleShareSuccess joins App.inviteText and shareLink and passes them, with the saved image
 * path, to ShareHelper.
 */
package com.elvavan.cnmeach.module.invite;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.share.ShareHelper;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

/**
 * Invite friends: the screen is captured as the share image and shared to Weibo, Qzone, WeChat or
 * QQ; the text and link come from the server.
 */
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {
   /**
    * Set when a share starts; while it is true, further share buttons are ignored.
    */
   boolean isSharing;
   /**
    * Appended to the text when set; null means the text is sent alone.
    */
   String shareLink;
   Handler shareHandler = new InviteHandler(this);
   private BroadcastReceiver shareTextReceiver = new ShareTextReceiver(this);

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      App.registerActivity(this, "InviteFriendsActivity");
      setContentRes(R.layout.invite_friends);
      findViewById(R.id.view_back).setOnClickListener(this);
      findViewById(R.id.invite_sina).setOnClickListener(this);
      findViewById(R.id.invite_qzone).setOnClickListener(this);
      findViewById(R.id.invite_weixin).setOnClickListener(this);
      findViewById(R.id.invite_weixin_friends).setOnClickListener(this);
      findViewById(R.id.invite_qq).setOnClickListener(this);
      findViewById(R.id.invite_contacts).setOnClickListener(this);

      // Registered before the request is sent, so the answer cannot arrive with nobody listening.
      registerReceiver(shareTextReceiver, new IntentFilter(Events.NOTIFY_UI_GET_TASK_SHARE_TEXT_RESULT));
      showLoadingProgress();
      sendBroadcast(new Intent(Events.ACTION_REQUEST_TASK_SHARE_TEXT));
   }

   @Override
   public void finish() {
      try {
         // The receiver is removed in finish. unregisterReceiver throws when nothing is
         // registered, for example on a second finish, and the catch absorbs that.
         unregisterReceiver(shareTextReceiver);
      } catch (Exception e) {
         e.printStackTrace();
      }
      super.finish();
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
      case R.id.view_back:
         finish();
         break;
      case R.id.invite_sina:
         share(WeiboShareUtil.SHARE_TO_SINA);
         break;
      case R.id.invite_qzone:
         share(WeiboShareUtil.SHARE_TO_QZONE);
         break;
      case R.id.invite_weixin:
         share(WeiboShareUtil.SHARE_TO_WEIXIN);
         break;
      case R.id.invite_weixin_friends:
         share(WeiboShareUtil.SHARE_TO_WEIXIN_FRIENDS);
         break;
      case R.id.invite_qq:
         share(WeiboShareUtil.SHARE_TO_QQ);
         break;
      case R.id.invite_contacts:
         // Contacts is not a share, so it skips isSharing and the loading progress.
         InviteUserActivity.initeUser(this, 1);
         break;
      }
   }

   // One share at a time.
   private void share(int type) {
      if (isSharing) {
         return;
      }
      isSharing = true;
      showLoadingProgress();
      // The task runs on a plain thread, off the UI thread.
      new Thread(new InviteShareTask(this, type)).start();
   }

   final void handleShareSuccess(int type) {
      // inviteText "Come" and link "L" give "Come L"; with no text and no link the text is empty.
      String text = App.inviteText == null ? "" : App.inviteText;
      if (shareLink != null) {
         text = text + " " + shareLink;
      }
      ShareHelper.shareToPlatform(this, type, App.SHARE_IMAGE_SAVE_PATH, text, null);
   }
}
