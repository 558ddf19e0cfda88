/*
 * Runs ChatMain's UI updates that are posted as message codes, mostly from the input bar
 * listeners. Codes 40, 41, 42 and 43 switch the bottom panel between emoji or more-functions (40),
 * keyboard (41), the plus panel (42) and fully closed (43). Each of these sets the button icons,
 * the container's visibility and the shared flags isEditEmoji, isShowingSmileys, isShowingMoreFun
 * and isBottomPanelHidden, which the listeners read to decide their next toggle. Other codes send
 * text, update the volume bars, stand the pets up or send a random smiley. Codes 41 and 43 also
 * post 604 after delayMs.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.TextDateUtils;

class ChatMainHandler extends Handler {
    final ChatMain chatMain;

    ChatMainHandler(ChatMain main) {
        chatMain = main;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // what 1 carries the text from the send button, and that text is passed to sendText.
            case 1:
                // obj must be a String; ChatInputClickListener sends the already masked input.
                chatMain.sendText((String) message.obj);
                break;
            case 2:
                // arg1 carries the level that updateVolumeBars shows.
                chatMain.updateVolumeBars(message.arg1);
                break;
            case 40:
                chatMain.grovelPets();
                // obj names the caller; null or empty, like any unknown value, gives the
                // emoji-active icon set.
                String from = (String) message.obj;
                if (TextUtils.isEmpty(from)) {
                    chatMain.emojiImage.setImageResource(R.drawable.liaotian_anniu_biaoqing_pro);
                    chatMain.addImage.setImageResource(R.drawable.talk_icon_jia);
                } else {
                    // These two callers get the plus-active icon set instead.
                    if (from.equals("fromDoGameProp") || from.equals("fromDoChangeScene")) {
                        chatMain.addImage.setImageResource(R.drawable.liaotian_anniu_gengduo_pro);
                        chatMain.emojiImage.setImageResource(R.drawable.talk_icon_expression);
                    } else {
                        chatMain.emojiImage.setImageResource(R.drawable.liaotian_anniu_biaoqing_pro);
                        chatMain.addImage.setImageResource(R.drawable.talk_icon_jia);
                    }
                }
                chatMain.hideSoftInput();
                // arg1 401 comes from the emoji button: input mode 102 and no phrase button. Any
                // other arg1 opens the more-functions view and shows the phrase button only when
                // the input box is empty.
                if (message.arg1 == 401) {
                    chatMain.setInputMode(102);
                    chatMain.approachedTermsImage.setVisibility(View.GONE);
                    chatMain.isShowingMoreFun = false;
                } else {
                    if (TextDateUtils.isEmpty(chatMain.chatEdit
                            .getText().toString())) {
                        chatMain.approachedTermsImage
                                .setVisibility(View.VISIBLE);
                    }
                    chatMain.isShowingSmileys = false;
                    chatMain.isShowingMoreFun = true;
                }
                chatMain.addLayout.setVisibility(View.VISIBLE);
                chatMain.menu_item_layout.setVisibility(View.VISIBLE);
                chatMain.chatLayout.setVisibility(View.VISIBLE);
                chatMain.isBottomPanelHidden = false;
                chatMain.setIsVisableChatServices(false);
                break;
            case 41:
                chatMain.grovelPets();
                if (TextDateUtils.isEmpty(chatMain.chatEdit
                        .getText().toString())) {
                    // An empty box returns to input mode 100 with the phrase button shown;
                    // otherwise mode 102 is kept.
                    chatMain.setInputMode(100);
                    chatMain.approachedTermsImage
                            .setVisibility(View.VISIBLE);
                } else {
                    chatMain.setInputMode(102);
                }
                chatMain.addLayout.setVisibility(View.GONE);
                if (chatMain.menu_item_layout.getChildCount() > 0) {
                    chatMain.menu_item_layout
                            .removeAllViewsInLayout();
                }
                // All panel flags are cleared, so the next emoji or plus tap opens its panel
                // instead of closing one.
                chatMain.isEditEmoji = false;
                chatMain.isShowingSmileys = false;
                chatMain.isShowingMoreFun = false;
                chatMain.chatLayout
                        .setVisibility(View.VISIBLE);
                // 604 has no case in this switch, so it is handled by whatever mHandler is at
                // delivery time.
                chatMain.mHandler.sendEmptyMessageDelayed(
                        604, chatMain.delayMs);
                break;
            case 42:
                chatMain.grovelPets();
                chatMain.addImage.setImageResource(R.drawable.liaotian_anniu_gengduo_pro);
                chatMain.emojiImage.setImageResource(R.drawable.talk_icon_expression);
                chatMain.hideSoftInput();
                if (TextDateUtils.isEmpty(chatMain.chatEdit
                        .getText().toString())) {
                    chatMain.approachedTermsImage
                            .setVisibility(View.VISIBLE);
                }
                chatMain.addLayout.setVisibility(View.VISIBLE);
                if (chatMain.menu_item_layout.getChildCount() > 0) {
                    chatMain.menu_item_layout
                            .removeAllViewsInLayout();
                }
                chatMain.menu_item_layout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp = chatMain.menu_item_layout
                        .getLayoutParams();
                // The container's height is fixed to the function grid's dimension before the
                // panel content is shown.
                lp.height = chatMain.getResources().getDimensionPixelOffset(
                        R.dimen.chat_add_gridview_height);

                chatMain.menu_item_layout.setLayoutParams(lp);

                chatMain.moreFun.showFunctionPanel();

                // Setting isShowingSmileys true is what makes the next plus tap take the close
                // branch with code 43.
                chatMain.isShowingSmileys = true;
                chatMain.isEditEmoji = false;
                chatMain.isShowingMoreFun = false;
                chatMain.isBottomPanelHidden = false;
                chatMain.setIsVisableChatServices(false);
                chatMain.chatLayout
                        .setVisibility(View.VISIBLE);
                break;
            case 43:
                chatMain.standUpPets();
                // Each pet fragment is guarded on its own, so an exception from one, such as a
                // null fragment, is printed and still lets the other be checked.
                try {
                    if (chatMain.petFragment.isShowFloatDialog) {
                        chatMain.petFragment.hideFloatDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (chatMain.myPetFragment.isShowFloatDialog) {
                        chatMain.myPetFragment.hideFloatDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                chatMain.addImage.setImageResource(R.drawable.talk_icon_jia);
                chatMain.emojiImage.setImageResource(R.drawable.talk_icon_expression);
                chatMain.hideSoftInput();
                chatMain.addLayout.setVisibility(View.GONE);
                if (chatMain.menu_item_layout.getChildCount() > 0) {
                    chatMain.menu_item_layout
                            .removeAllViewsInLayout();
                }
                chatMain.setIsVisableChatServices(true);
                chatMain.isEditEmoji = false;
                chatMain.isShowingSmileys = false;
                chatMain.isShowingMoreFun = false;
                // Marks the bottom panel as fully closed; codes 40 and 42 set it back to false.
                chatMain.isBottomPanelHidden = true;
                chatMain.mHandler.sendEmptyMessageDelayed(
                        604, chatMain.delayMs);
                break;
            case 44:
                chatMain.isShowingSmileys = false;
                chatMain.isShowingMoreFun = false;
                break;
            case 501:
                chatMain.standUpPets();
                break;
            case 702:
                // obj must be a String pattern, passed as is to sendRandomSmile.
                String pattern = (String) message.obj;
                chatMain.sendRandomSmile(pattern);
                break;
            default:
                break;
        }
    }
}
