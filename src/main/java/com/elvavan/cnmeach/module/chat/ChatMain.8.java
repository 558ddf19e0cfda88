package com.elvavan.cnmeach.module.chat;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.Listen;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.DatingUserConverter;
import com.elvavan.cnmeach.common.util.GoldBalanceUtil;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.util.net.download.DownloadListener2;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.HotelScene;
import com.elvavan.cnmeach.common.view.RestaurantScene;
import com.elvavan.cnmeach.common.view.ScenePaddy;
import com.elvavan.cnmeach.common.view.SceneRoom;
import com.elvavan.cnmeach.module.album.SendPhotoActivity;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightChaoPaoAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightLangmanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightShuangrencheAnimView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;

import net.dalrira.Ball;
import net.dalrira.BaseScene;
import net.dalrira.DateRecords;
import net.dalrira.Message;
import net.calnovan.ALXmppEvent;
import net.calnovan.CollectAddParser;

public class ChatMain extends TitleBarActivity implements
        DownloadListener2, BaseSceneView.SceneViewListener {

    public static boolean isNeedShowDialog844 = false;
    public static boolean isFromeGoryAc844 = false;

    PetShowFragment petFragment;
    PetShowFragment myPetFragment;
    EditText inputEditText;
    private ImageView topImage;
    TextView nickText;
    public ArrayList<ChangeSceneAdapter> adapterlist;
    LinearLayout chatLayout;
    //退出应用按钮
    private Button sendButton;
    private ImageButton backButton;
    private ImageButton personInfoButton;
    private ImageView rightImage;
    ImageView addImage;
    private ImageView giftImage;
    ImageView emojiImage;
    private TextView notifyText;
    ChatMsgUtil chatMsgHelper;
    //新界面的底部按钮
    private LinearLayout actionLayoutOne, actionLayoutTwo, actionLayoutThree, actionLayoutFour;
    private TextView followText;
    User chatUser;

    private RestaurantScene restaurantScene;
    private HotelScene hotelScene;
    private SceneRoom roomScene;
    private LinearLayout petContainer;
    private ScenePaddy paddyScene;
    private ImageView musicImage;
    private BaseSceneView displayedSceneView;
    private BaseScene pendingScene;

    private ChatRightChaoPaoAnimView chaoPaoAnimView;
    private ChatRightShuangrencheAnimView rightShuangrencheAnim;
    public BaseScene curScene;
    private ChatRightLangmanXqAnimView langmanAnimView;
    private Listen eventListener;

    private View fastDatingAlertView;
    private TextView fastDatingMessageView;

    public BaseScene tempPreScene;
    Message selectedMessage = null;
    private boolean isLeaving = false;
    public DateRecords user = null;
    boolean isFavoriteRequesting;
    private Runnable disturbTimeoutTask;
    private Message lastMessage;
    boolean stateFlag;
    public ArrayList<BaseScene> allSceneList;
    int counterValue;
    public Handler mHandler;

    private final int countDownSeconds;

    private Handler downloadHandler;
    private Handler dismissHandler;
    private ImageLoadingListener imageLoadingListener;

    /**
     * Remembers which message was long-pressed and its list position, so the action menu works on
     * that message. Type 0 selects menu type 1 and any other type selects menu type 0.
     */
    public class MessageLongClickListener implements View.OnLongClickListener {

        private Message message;
        private View view;
        private int position;

        public MessageLongClickListener(Message message, View view, int position) {
            this.message = message;
            this.view = view;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            if (message.getType() == 0) {
                actionMenuType = 1;
            } else {
                actionMenuType = 0;
            }
            selectedMessage = message;
            menuPosition = position;
            showActionMenu();
            // Returning false leaves the long press unconsumed, so other handlers on the view may
            // still react.
            return false;
        }

    }

    /**
     * A response is broadcast only once per ball: the user must exist, not have responded yet, and
     * carry a ball with a non-empty id. Missing any of these sends nothing.
     */
    private void sendResponseToBall() {
        if (user != null && !user.isResponsed()
                && (user.getBall() != null && !TextUtils.isEmpty(user.getBall().getBallid()))) {
            Intent i = new Intent();
            i.setAction(Events.ACTION_REQUEST_RESPONSE_HYDRANGEA_BALL);
            Ball ball = new Ball();
            ball.setBallid(user.getBall().getBallid());
            ball.setType("response");
            ball.setJid(user.getJid());
            i.putExtra("ball", ball);
            ChatMain.this.sendBroadcast(i);
            Mylog2.logError("我要回复一个球我要回复一个球我要回复一个球我要回复一个球我要回复一个球我要回复一个球");
        }

    }

    /**
     * The alert view hides itself after 5000 ms, which is 5 seconds.
     */
    private void showFastDatingAlert() {
        fastDatingAlertView = LayoutInflater.from(this).inflate(R.layout.new_fast_dating_alert_layout, null);
        fastDatingMessageView = (TextView) fastDatingAlertView.findViewById(R.id.message);
        fastDatingAlertView.setOnClickListener(new FastDatingClickListener(this));
        setAutoDismissDelay(5000L);
        setTopAlertView(fastDatingAlertView);
    }

    private void setFastDatingMessage(String message) {
        fastDatingMessageView.setText(message);
        showTopAlert();
    }

    /**
     * The leaving flag is checked again right before showing, so no dialog appears while the
     * activity is closing.
     */
    final void showTimeOutDialog() {

        if (!isLeaving) {
            String content = getResources().getString(R.string.string_over_time);

            AlertDialogCreator dialogCreater = AlertDialogCreator
                    .createTwoButtonNormalDialog(this, false);
            dialogCreater.setMessage(content);
            dialogCreater.setRightButtonName(getString(R.string.dialog_cancel));
            dialogCreater.setLeftButtonName(getString(R.string.dialog_accp));
            dialogCreater.setRightKeyListener(new TimeOutDialogListener(this));
            if (!isLeaving)
                dialogCreater.showDialog();
        }
    }

    /**
     * Starting plaza audio stops the music and the current scene's sound, so only one audio source
     * plays at a time.
     */
    @Override
    public void onPlazaAudioStartPlay() {
        super.onPlazaAudioStartPlay();
        stopMusic();
        stopCurrentScenePlay();
    }

    /**
     * The requesting flag blocks repeated taps while an add or remove request is in flight; it is
     * set here and must be cleared by the response handler, otherwise the button stops working.
     */
    final void toggleFavorite() {
        if (!isFavoriteRequesting) {
            isFavoriteRequesting = true;
            // The current favorite state decides the direction, so the same button toggles between
            // removing and adding; both paths report the action to analytics with a different
            // value.
            if (chatUser.isFavorite()) {
                showLoadingProgress();
                Intent i = new Intent(
                        Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
                i.putExtra("jid", DatingUserConverter.toUser(user).getJid());
                sendBroadcast(i);
                UmengUtils.onEvent(this , "ADD_FAVORITE" , new String[]{"动作"} , new String[]{"移除"});
            } else {
                showLoadingProgress();
                Intent i = new Intent(
                        Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
                i.putExtra("jid", DatingUserConverter.toUser(user).getJid());
                sendBroadcast(i);
                UmengUtils.onEvent(this , "ADD_FAVORITE" , new String[]{"动作"} , new String[]{"添加"});
            }

        }
    }

    final void updateFavoriteButton() {
        int drawableRes;
        int nameRes;
        if (chatUser.isFavorite()) {
            drawableRes = R.drawable.new_appointment_icon_fans_on;
            nameRes = R.string.string_already_guanzhu;
        } else {
            drawableRes = R.drawable.new_appointment_icon_fans_off;
            nameRes = R.string.string_guanzhu;
        }

        ChatMain.this.setBackgroundRes(R.id.guanzhu_img, drawableRes);
        followText.setText(getString(nameRes));
    }

    private void setActionButtonsEnabled(boolean enabled) {
        actionLayoutOne.setEnabled(enabled);
        actionLayoutTwo.setEnabled(enabled);
        actionLayoutThree.setEnabled(enabled);
        actionLayoutFour.setEnabled(enabled);
    }

    @Override
    public void handleGetMiniVcard(ALXmppEvent event) {
        super.handleGetMiniVcard(event);

        if (event.getResponseCode() == 0) {
            DateRecords otherUser = (DateRecords) event.getData();

            nickText.setText(otherUser.getNick());
            petFragment = new PetShowFragment(otherUser.getSimpleJid(), true, "chat");
            petFragment.setView(petContainer);
            myPetFragment = new PetShowFragment(App.myVcard.getIdFromJid(), false, "chat");

            // The task-list record is updated in place from the freshly loaded vcard, so other
            // screens holding the same record see the new nick, avatar, relation and blacklist
            // flags without reloading.
            if (App.getDatingRecordFromTaskList(otherUser.getJid()) != null) {
                DateRecords task = App.getDatingRecordFromTaskList(otherUser.getJid());
                task.setOrgName(otherUser.getOrgName());
                task.setGlobalGreet(otherUser.getGlobalGreet());
                task.setViplevel(otherUser.getViplevel());
                task.setNick(otherUser.getNick());
                task.setBirthDay(otherUser.getBirthDay());
                task.setAge(otherUser.getAge());
                task.setImageFileId(otherUser.getImageFileId());
                task.setSex(otherUser.getSex());
                task.setVauthed(otherUser.getVauthed());
                task.setGlobalGreet(otherUser.getGlobalGreet());
                task.setGlobalGlmour(otherUser.getGlobalGlmour());
                task.setStarState(otherUser.getStarState());
                task.setHalloffame(otherUser.getHalloffame());
                task.setFavour(otherUser.isFavour());
                task.setIsVip(otherUser.isVip());
                task.setChatsences(otherUser.getChatsences());
                // The last message body is carried over only when one exists; without a last
                // message the record keeps its previous preview text.
                if (lastMessage != null) {
                    task.setLastMsg(lastMessage.getBody());
                    task.setBodyType(50);
                }

                task.getRelation().setMarryId(
                        otherUser.getRelation().getMarryId());
                task.getRelation().setMarStatus(
                        otherUser.getRelation().getMarStatus());
                task.getRelation().setMarryLevel(
                        otherUser.getRelation().getMarryLevel());
                task.getRelation().setLoverJid(
                        otherUser.getRelation().getLoverJid());
                task.getRelation().setLoverAvatar(
                        otherUser.getRelation().getLoverAvatar());
                task.getRelation().setLoverActor(
                        otherUser.getRelation().getLoverActor());
                task.getRelation().setApplicant(
                        otherUser.getRelation().getApplicant());
                task.getRelation().setDesc(
                        otherUser.getRelation().getDesc());
                task.getRelation().setColor(
                        otherUser.getRelation().getColor());
                task.getRelation().setDays(
                        otherUser.getRelation().getDays());

                task.setBorder(otherUser.getBorder());

                task.setFamname(otherUser.getFamname());

                task.undisturbed = otherUser.undisturbed;
                task.inblacklist = otherUser.inblacklist;
                task.blackme = otherUser.blackme;
                // This flag is copied from the current chat user rather than from the loaded
                // vcard, so it survives the refresh unchanged.
                task.isNotShowMoneyLimit = user.isNotShowMoneyLimit;

                task.setIsOpenGuard(otherUser.getIsOpenGuard());

                task.setMsgFirstCreatTime(""
                        + System.currentTimeMillis());
                App.dbUtil
                        .getChatHistoryRecordMessageCountByJid(otherUser
                                .getJid());
                // Locking on the current user object means a concurrent swap of the user field
                // does not serialize with this block; the jid check inside only applies the
                // refreshed record when the loaded vcard still belongs to the user on screen.
                synchronized (user) {
                    if (otherUser.getJid().equals(user.getJid())) {
                        user = task;
                        applyDatingUser(user);
                    }
                }
            }
        }
    }

    /**
     * Opens the gift category for this chat user and expects a result under request code 102; both
     * static 844 flags are reset on every open.
     */
    final void openGiftCategory() {
        User user = DatingUserConverter.toUser(this.user);
        Intent i = new Intent(this, GiftCategoryActivity.class);
        i.putExtra("user", user);
        i.putExtra("close", true);
        i.putExtra("direct", true);
        startMyActivityForResult(i, 102);
        isNeedShowDialog844 = false;
        isFromeGoryAc844 = false;
    }

    /**
     * Pending disturb-timeout work is cancelled so it cannot run after the activity has finished.
     */
    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
        mHandler.removeCallbacks(disturbTimeoutTask);
    }

    /**
     * Only a blacklist notice about the user in this chat updates the flag; the incoming full jid
     * is reduced to a bare jid before it is compared.
     */
    @Override
    public void handleUpdateInBlackListNotice(ALXmppEvent event) {
        super.handleUpdateInBlackListNotice(event);
        if (user != null
                && event.getResponseCode() == 0) {
            String jid = event.getStrData1();
            boolean inblacklist = event.getBoolean();
            String bareJid = App.getBareJid(jid);
            if (bareJid != null && bareJid.equals(user.getJid())) {
                user.blackme = inblacklist;
            }
        }
    }


    private void openSendPhoto(String filePath) {
        {
            Intent i = new Intent(this, SendPhotoActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("file_path", filePath);
            i.putExtra("fileid", filePath);
            i.putExtra("isIcon", false);
            startMyActivity(i);
        }
    }

    /**
     * A synthetic delete key press is sent so the edit text removes the character before the
     * cursor exactly as the keyboard would.
     */
    final void deleteLastChar() {
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL);
        inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, key);
    }

    private void startStringParamTask(String param) {
        new StringParamTask(this).execute(param);
    }

    @Override
    public void onPreDownload(String taskId) {
    }

    /**
     * Only the first adapter that claims the download url gets the progress update; when no
     * adapter matches, or the list is not built yet, the update is dropped.
     */
    @Override
    public void onUpdateProcess(ALHttpDownloadTask task) {
        if (null != adapterlist) {
            ChangeSceneAdapter adapter = null;
            for (ChangeSceneAdapter temp : adapterlist) {
                if (temp.isUpdateObj(task.getUrl())) {
                    adapter = temp;
                    break;
                }
            }

            if (null != adapter)
                adapter.setCurDownloadProgress(task.getUrl(), task.getProgress());
        }
    }

    /**
     * When any download finishes, the current scene background is reloaded from its url so that a
     * newly fetched image replaces the placeholder.
     */
    @Override
    public void onDownloadFinish(ALHttpDownloadTask task) {
        if (curScene != null)
            ImageLoader.getInstance().displayImage(getSceneImageUrl(curScene), getSceneBackground(curScene), imageLoadingListener);
    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode, String errorMsg, ALHttpDownloadTask task) {

    }

    /**
     * The background url is the download base with the bare file id of the scene's large image
     * appended.
     */
    private String getSceneImageUrl(BaseScene scene) {
        String locToNet = App.getBareFileId(scene.getLargeFileid());
        String dUrl = getDownloadUrl(false) + locToNet;
        return dUrl;
    }

    /**
     * The scene views are hidden first so only the previewed scene is visible. A scene already
     * selected is recorded as pending and shown without the countdown; an unselected one starts
     * its countdown as a timed preview.
     */
    private void previewScene(BaseScene previewScene) {
        Mylog2.logError("test handlePreviewScene zzz." + previewScene.getItemId());
        goneAllScene();
        BaseSceneView sceneView = getSceneView(previewScene);
        if (sceneView != null) {
            sceneView.startAnimation();
            if (isAlertShowing()) {
            }
            showView(sceneView);
            sceneView.goneCount();
            if (previewScene.isSelected()) {
                handleUpdateChecked(curScene);
                goneView(musicImage);
                displayedSceneView = sceneView;
                pendingScene = previewScene;
            } else {
                sceneView.startCountDown();
            }
            hideSceneLoading();
        }
    }

    public void goneAllScene() {
        goneView(restaurantScene);
        goneView(hotelScene);
        goneView(roomScene);
        goneView(paddyScene);
        goneView(musicImage);
    }

    private BaseSceneView getSceneView(BaseScene scene) {
        BaseSceneView sceneView;
        // A non-numeric or missing item id parses to -1 and falls to the default branch, so every
        // scene resolves to some view and callers never receive null here.
        switch (SafeParser.parseIntOrDefault(scene.getItemId(), -1)) {
            case 1:
                sceneView = paddyScene;
                break;
            case 2:
                sceneView = restaurantScene;
                break;
            case 3:
                sceneView = roomScene;
                break;
            case 4:
                sceneView = hotelScene;
                break;
            default:
                sceneView = paddyScene;
                break;
        }
        return sceneView;
    }

    private ImageView getSceneBackground(BaseScene scene) {
        BaseSceneView sceneView = getSceneView(scene);
        return sceneView.getBackgroundView();
    }

    /**
     * Message 43 is posted to the main handler, and the chat layout is hidden so the scene view is
     * not covered.
     */
    private void hideSceneLoading() {
        android.os.Message msg = mHandler.obtainMessage();
        msg.what = 43;
        mHandler.sendMessage(msg);
        chatLayout.setVisibility(View.GONE);
    }

    @Override
    public void handleBuyScene(ALXmppEvent async) {
        super.handleBuyScene(async);
        Mylog2.logError("test handleBuyScene" + async.toString());
        dismissLoadingProgress();
        // Response code 0 means success; 101 opens the not-enough-money dialog for the current
        // scene; 102 and 10001 to 10004 each show their own toast, and other codes show nothing.
        if (async.getResponseCode() == 0) {
            String id = async.getStrData1();

            App.dbUtil.updateSceneHave(id);

            // The loop marks only dynamic scenes whose id matches as purchased. Any exception, for
            // example a scene list that was never loaded, is swallowed so the success toast still
            // appears.
            try {
                for (BaseScene scene : allSceneList) {
                    if (scene.getDynamic() == 1 &&
                            id.equals(scene.getItemId())) {
                        scene.setPurchased(1);
                    }
                }
            } catch (Exception e) {
            }

            for (ChangeSceneAdapter adapter : adapterlist) {
                adapter.notifyDataSetChanged();
            }

            ToastUtil.getInstance().showCenterToast(getString(R.string.string_buy_success_dialog_title));
        } else if (async.getResponseCode() == 101) {
            showNoMoneyDialog(curScene);
        } else if (async.getResponseCode() == 102) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_lack_of_purchase));
        } else if (async.getResponseCode() == 10001) { //金币被冻结
            ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.gold_freeze_tip));
        } else if (async.getResponseCode() == 10002) { //银币被冻结
            ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.silver_freeze_tip));
        } else if (async.getResponseCode() == 10003) { //积分被冻结
            ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.score_freeze_tip));
        } else if (async.getResponseCode() == 10004) { //余额不足
            ToastUtil.getInstance().showCenterToast(getResources().getString(R.string.balance_not_enough_tip));
        }
    }

    public void handleUpdateChecked(BaseScene scene) {
        selectScene(scene);
        {
            if (adapterlist != null) {
                for (ChangeSceneAdapter adapter : adapterlist) {
                    adapter.notifyDataSetChanged();
                }
            }
            if (chatMsgHelper != null) {
                chatMsgHelper.stopPlay();
            }
        }
    }

    private void showNoMoneyDialog(final BaseScene data) {
        if (null != data) {

            if (App.myVcard.getMyGold() != null && (App.myVcard.getMyGold().length() > 0)) {
                SafeParser.parseIntOrDefault(App.myVcard.getMyGold(), 0);
            }
            // The unit label follows the price type: type 2 uses the gold title and every other
            // type uses yuanbao.
            String valueUnit = (2 == data.getPricetype() ? getString(R.string.exchange_gold_title) : getString(R.string.string_yuanbao));
            // When the balance is positive, only the shortfall against the scene price is shown;
            // with a zero balance the full price is shown. An unparseable price counts as 0.
            if (2 == data.getPricetype()) {
                if (GoldBalanceUtil.getGold() > 0) {
                    valueUnit = GoldBalanceUtil.getGoldShortfall(SafeParser.parseLongOrIntDefault(data.getScencePiece(), 0)) + valueUnit;
                } else {
                    valueUnit = data.getScencePiece() + valueUnit;
                }
            } else {
                if (GoldBalanceUtil.getCombinedValue() > 0) {
                    valueUnit = GoldBalanceUtil.getCombinedShortfall(SafeParser.parseLongOrIntDefault(data.getScencePiece(), 0)) + valueUnit;
                } else {
                    valueUnit = data.getScencePiece() + valueUnit;
                }
            }
            String message = String.format(getResources().getString(R.string.string_buy_scene_no_money_msg), valueUnit);
            AlertDialogUtil d = new AlertDialogUtil(this,
                    false, false,
                    getString(R.string.string_no_money_alert),
                    message, null);
            d.setRightButtonName(getString(R.string.dialog_cancel));
            d.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            d.setRightKeyListener(new NoMoneyCancelListener(this, d));
            d.setLeftKeyListener(new NoMoneyConfirmListener(this, d));
            d.showDialog();
        }
    }

    /**
     * Runs when a previewed scene disappears: the previous scene is restored as current and the
     * view remembered in previewScene is shown again. The check on displayedSceneView skips this
     * when no selected scene was previewed.
     */
    @Override
    public void onSceneGoneCallBack() {
        if (displayedSceneView != null) {
            curScene = tempPreScene;
            showView(displayedSceneView);
            if (pendingScene != null) {
                musicImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Code 0 confirms the item was saved to collections; code 103 asks the user to open VIP; any
     * other code shows a generic failure toast.
     */
    public void onEventMainThread(CollectAddParser.CollectAddEvent event) {
        if (event.code == 0) {
            ToastUtil.getInstance().showCenterCustomToast(getString(R.string.str_have_save_to_collect_list));
        } else if (event.code == 103) {
            showOpenVipDialog();
        } else {
            ToastUtil.getInstance().showCenterCustomToast(getString(R.string.str_collecte_fail));
        }
    }

    /**
     * The menu depends on the message type. Types 0 and 10 get copy, collect, delete and
     * add-to-approach; type 3 gets collect and delete; type 1 and face gifs get delete only. Any
     * other type opens no menu.
     */
    public void showActionMenu() {
        if (this.selectedMessage.getType() == 0
                || this.selectedMessage.getType() == 10) {
            AlertDialogCreator dc = AlertDialogCreator
                    .createNoButtonNoTitleWithListItemDialog(this, false
                            , new String[]{
                            getString(R.string.chatmain_menu_copy),
                            getString(R.string.string_add_collect),
                            getString(R.string.chatmain_menu_del),
                            getString(R.string.chatmain_menu_add_to_approach)
                    });
            dc.setCancelable(true);
            dc.setItemClickListener(new TextMessageMenuListener(this));
            dc.showDialog();
        } else if (this.selectedMessage.getType() == 3) {
            AlertDialogCreator dc = AlertDialogCreator
                    .createNoButtonNoTitleWithListItemDialog(this, false
                            , new String[]{
                            getString(R.string.string_add_collect),
                            getString(R.string.chatmain_menu_del)
                    });
            dc.setCancelable(true);
            dc.setItemClickListener(new CollectOrDeleteMenuListener(this));
            dc.showDialog();
        } else if (this.selectedMessage.getType() == 1) {
            AlertDialogCreator dc = AlertDialogCreator
                    .createNoButtonNoTitleWithListItemDialog(this, false
                            , new String[]{
                            getString(R.string.chatmain_menu_del)
                    });
            dc.setCancelable(true);
            dc.setItemClickListener(new ImageMenuListener(this));
            dc.showDialog();
        } else if (!TextUtils.isEmpty(this.selectedMessage.url) &&
                this.selectedMessage.url.equals("face_gif")) {
            AlertDialogCreator dc = AlertDialogCreator
                    .createNoButtonNoTitleWithListItemDialog(this, false
                            , new String[]{
                            getString(R.string.chatmain_menu_del)
                    });
            dc.setCancelable(true);
            dc.setItemClickListener(new FaceGifMenuListener(this));
            dc.showDialog();
        }
    }

}
