/*
 * Handles the chat input bar's buttons: voice, keyboard, emoji panel, common phrases, the plus
 * panel and send. Panel changes are not made here directly but posted as message codes to
 * ChatMain.mHandler, whose handleMessage does the view work. The listener and the handler share
 * ChatMain's isEditEmoji and isShowingSmileys flags, and each toggle reads its flag, posts a
 * message, then flips it. The emoji case builds the whole face panel: the category strip, the
 * pager and pageIndexMap, which maps each category index to its first pager page. Send masks
 * forbidden words before posting the text.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PermissionUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatInputClickListener implements View.OnClickListener {
    final ChatMain chatMain;

    ChatInputClickListener(ChatMain main) {
        this.chatMain = main;
    }

    @Override
    public void onClick(View v) {
        // Obtained once per click; cases that post more than one message fetch fresh ones, since a
        // Message already handed to the queue cannot be sent again.
        Message msg = chatMain.mHandler.obtainMessage();
        switch (v.getId()) {
            case R.id.chat_speak:
                // The unsent msg is handed to the callback, which posts it only once the
                // microphone permission is granted.
                PermissionUtil.setCallback(new MicrophonePermissionCallback(this, msg));
                PermissionUtil.requestPermissions(chatMain, MyConstants.PERMISSION_HINT_MICROPHONE, MyConstants.PERMISSION_GROUP_MICROPHONE_RESULT_CODE, Permission.Group.MICROPHONE);
                break;
            case R.id.chat_write:
                if (!chatMain.isRecordPopupShowing()) {
                    chatMain.setInputMode(100);
                }
                break;
            case R.id.chat_emoji:
                chatMain.addImage.setImageResource(R.drawable.talk_icon_jia);
                if (!chatMain.isRecordPopupShowing()) {
                    UmengUtils.onEvent(chatMain, "OPEN_SMILY_PANEL", null, null);
                    chatMain.chatMsgHelper.scrollToBottom();
                    // isEditEmoji false means the face panel is closed, so this branch builds and
                    // opens it; the else branch closes it.
                    if (!chatMain.isEditEmoji) {
                        // Code 40 with arg1 401 tells the handler to open the bottom panel in
                        // emoji mode and switch the input mode to 102.
                        msg.what = 40;
                        msg.arg1 = 401;
                        chatMain.mHandler.sendMessage(msg);
                        chatMain.isShowingSmileys = false;
                        // The container is emptied first so the new face panel does not stack on
                        // top of an earlier panel.
                        chatMain.menu_item_layout.removeAllViews();
                        View view = App.layoutinflater.inflate(R.layout.smile_bottom_layout, null);
                        chatMain.facePager = (ViewPager) view.findViewById(R.id.vp_face);
                        chatMain.pageControl = (PageControlView) view.findViewById(R.id.chat_face_pageControl);
                        chatMain.indicatorView = (ScrollIndicatorView) view.findViewById(R.id.hlv_face);
                        chatMain.faceAdapter = new FaceAdapter();

                        // Category strip data, one map per icon under key "icon": first a fixed
                        // drawable id, then one icon per emotion package, then a second fixed
                        // drawable id. For three packages that makes five entries, indices 0 to 4.
                        List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();

                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("icon", R.drawable.appointment_icon_doudou_press);
                        datas.add(map);
                        for (int i = 0; i < EmotionManager.getInstance(chatMain).getEmtionCount(); i++) {
                            Map<String, Object> map1 = new HashMap<String, Object>();
                            // A package icon may be a String, which FaceCategoryAdapter loads as a
                            // remote image, rather than a drawable id.
                            map1.put("icon", EmotionManager.getInstance(chatMain).getEmotionPackageByPosition(i).getIcon());
                            datas.add(map1);
                        }

                        Map<String, Object> map2 = new HashMap<String, Object>();
                        map2.put("icon", R.drawable.appointment_icon_yangtuo);
                        datas.add(map2);
                        // LinkedHashMap keeps insertion order, which FacePageChangeListener relies
                        // on when it scans for the last category at or before a page.
                        chatMain.pageIndexMap = new LinkedHashMap<Integer, Integer>();
                        chatMain.indicatorView.setAdapter(new FaceCategoryAdapter(this, datas));
                        Button btDeleteEmoji = (Button) view.findViewById(R.id.btn_emoji_delete);

                        btDeleteEmoji.setOnClickListener(new EmojiDeleteClickListener(this));

                        // category index -> index of its first page
                        chatMain.pageIndexMap.put(0, 0);
                        chatMain.initSmileLayout(chatMain.faceAdapter.views);
                        Map<String, EmotionPackage> emojiMap = EmotionManager.getInstance(chatMain).getAllEmtionPackage();
                        int curImgNum = 1;
                        for (String key : emojiMap.keySet()) {
                            // Each package category maps to the adapter's page count at this
                            // moment, i.e. the index the next added page will have. If the first
                            // category filled pages 0 to 2, the first package maps to 3.
                            chatMain.pageIndexMap.put(curImgNum, chatMain.faceAdapter.getCount());

                            LinearLayout pageView = new LinearLayout(chatMain);
                            EmotionPackage emotionPackage = emojiMap.get(key);
                            chatMain.initEmotionPackageLayout(pageView, emotionPackage);
                            curImgNum++;
                        }
                        // The closing category gets the same treatment after all packages. With
                        // packages starting at 3 and 6 and page count 8 here, the last key maps to
                        // 8.
                        chatMain.pageIndexMap.put(curImgNum, chatMain.faceAdapter.getCount());

                        LinearLayout pageViewYangtuo = new LinearLayout(chatMain);
                        chatMain.initDefaultFaceLayout(pageViewYangtuo);

                        chatMain.menu_item_layout.addView(view);
                        chatMain.menu_item_layout
                                .setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));
                        chatMain.facePager
                                .addOnPageChangeListener(new FacePageChangeListener(this));
                        chatMain.facePager.setAdapter(chatMain.faceAdapter);

                        // The pager listener only reacts to page changes, so the first page's dots
                        // are set here. Page 0 must exist and carry a Page tag, or the cast or the
                        // access below fails.
                        View first = chatMain.faceAdapter.views.get(0);
                        Page tag = (Page) first.getTag();
                        chatMain.pageControl.updatePage(tag.curIndex, tag.num, tag.maxNum);

                    } else {
                        // Code 43 closes every bottom panel, then the container is cleared and
                        // hidden here as well.
                        msg.what = 43;
                        chatMain.mHandler.sendMessage(msg);

                        if (chatMain.menu_item_layout.getChildCount() > 0) {
                            chatMain.menu_item_layout
                                    .removeAllViewsInLayout();
                        }
                        chatMain.menu_item_layout.setVisibility(View.GONE);
                    }
                    // Flipped after either branch, so successive taps alternate between opening
                    // and closing the face panel.
                    chatMain.isEditEmoji = !chatMain.isEditEmoji;
                }
                break;
            case R.id.approached_terms:
                UmengUtils.onEvent(chatMain, "ENTER_COMMON_SENTENCE", null, null);
                Intent intent = new Intent(chatMain, AlwaysUseWord.class);
                // Request code 736 is what ChatMain's result handling sees when the phrase screen
                // returns.
                chatMain.startActivityForResult(intent, 736);
                break;
            case R.id.chat_add:
                // Opening the plus panel resets the emoji button to its idle icon, just as the
                // emoji case resets the plus icon.
                chatMain.emojiImage.setImageResource(R.drawable.talk_icon_expression);
                if (!chatMain.isRecordPopupShowing()) {
                    UmengUtils.onEvent(chatMain, "OPEN_FUNCTION_PANEL", null, null);
                    chatMain.chatMsgHelper.scrollToBottom();
                    // isShowingSmileys is the flag this toggle and handler code 42 maintain. When
                    // it is true the plus panel is open and gets closed with code 43; otherwise
                    // code 42 opens it and 502 follows.
                    if (chatMain.isShowingSmileys) {
                        chatMain.addLayout.setVisibility(View.GONE);
                        msg = chatMain.mHandler.obtainMessage();
                        msg.what = 43;
                        chatMain.mHandler.sendMessage(msg);
                    } else {
                        msg.what = 42;
                        chatMain.mHandler.sendMessage(msg);
                        msg = chatMain.mHandler.obtainMessage();
                        msg.what = 502;
                        chatMain.mHandler.sendMessage(msg);
                    }
                    chatMain.isShowingSmileys = !chatMain.isShowingSmileys;
                }
                break;
            case R.id.chat_send:
                // Offline taps do nothing: no toast, and the typed text stays in the box.
                if (App.isNetAviable()) {
                    boolean bHasForbidden = false;
                    String strContent = chatMain.chatEdit.getText().toString();
                    // Empty input shows a prompt, but the box is still cleared and code 44 still
                    // sent below.
                    if (TextDateUtils.isEmpty(strContent)) {
                        ToastUtil.getInstance().showCenterToast(
                                chatMain.getString(R.string.string_feed_back_please_enter_your_info));
                    } else {
                        if (chatMain.user != null) {
                            if (chatMain.user.blackme) {
                                ToastUtil.getInstance().showCenterToast(
                                        chatMain.getString(R.string.TxtBlockChat));
                                // break leaves the whole switch, so a blocked chat keeps the typed
                                // text and skips code 44.
                                break;
                            }

                            if (chatMain.user.inblacklist) {
                                ToastUtil.getInstance().showCenterToast(
                                        chatMain.getString(R.string.TxtBlockChat2));
                                break;
                            }
                        }
                        // mask forbidden words with asterisks
                        try {
                            // Each non-empty forbidden word found is replaced everywhere by as
                            // many asterisks as it has characters. Masking "abc" in "xabcxabc"
                            // gives "x***x***". Words are checked in list order against the text
                            // already masked so far.
                            for (String forbiddent : App.forbiddentList) {
                                if (!TextUtils.isEmpty(forbiddent)
                                        && strContent.contains(forbiddent)) {
                                    bHasForbidden = true;

                                    int length = forbiddent.length();
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < length; i++) {
                                        sb.append("*");
                                    }
                                    strContent = strContent.replace(forbiddent, sb.toString());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (bHasForbidden) {
                            ToastUtil.getInstance().showCenterToast(
                                    chatMain.getString(R.string.TxtChatMsgIncludeForbiddentString));
                        }
                        msg = chatMain.mHandler.obtainMessage();
                        // what 1 carries the text content; the handler passes it to sendText.
                        msg.what = 1;
                        msg.obj = strContent;
                        chatMain.mHandler.sendMessage(msg);

                        // Passing false collapses the add view after a message is sent.
                        chatMain.setAddViewState(false);
                    }
                    chatMain.chatEdit.setText("");
                    msg = chatMain.mHandler.obtainMessage();
                    // Code 44 clears isShowingSmileys and isShowingMoreFun so the next panel tap
                    // starts from closed.
                    msg.what = 44;
                    chatMain.mHandler.sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }
}
