/*
 * Shows one of eight dialog variants, picked by the integer "style" extra and filled from a
 * serialized DialogParam passed as the "param" extra. onCreate runs initLayout, which inflates a
 * layout, loads the parameter, binds views for the style and builds the receiver filter. onCreate
 * then registers the receiver with that filter. Most button clicks, countdown expiry, the delayed
 * close message and several broadcasts end in dismissDialogByKey. That method cancels pending
 * handler messages, finishes the activity and broadcasts the parameter back with the closing key
 * (101, 102 or 103) and the seconds left.
 */
package com.elvavan.cnmeach.module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.view.BabushkaText;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.gift.SettingReceivedgiftActivity;
import com.elvavan.cnmeach.module.hotlist.NewRankingActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

import java.util.ArrayList;
import java.util.Locale;

import net.dalrira.DateRecords;
import net.dalrira.DialogParam;

/**
 * This is the activity that shows dialog to user. The layout depends on the
 * "style" extra of the starting intent.
 */
public class DialogOperationActivity extends Activity implements View.OnClickListener {

    /**
     * Bound only for style 3.
     */
    private TextView titleView;
    /**
     * Every bound style looks up the left and right buttons by the ids bt_left and bt_right, and
     * onClick routes clicks by those same ids.
     */
    private Button leftButton, rightButton, thirdButton;

    /**
     * Holds the dialog text. It is set with setText, or for gold gifts built from coloured pieces
     * and rendered with display.
     */
    private BabushkaText msgView;
    private ImageView imageView;
    /**
     * Its hashCode, as a string, is compared with the "viewid" extra of download broadcasts, so
     * only images requested for this view are applied.
     */
    NetworkedCacheableImageView iconView;
    /**
     * Bound for styles 1 and 6 only; hidden when there is no image id or when the icon download
     * fails.
     */
    ProgressBar progressBar;

    /**
     * Built inside initLayout, which onCreate runs before registerReceiver, so the filter exists
     * by the time it is registered.
     */
    private IntentFilter intentFilter;
    /**
     * Read from the "param" extra; dismissDialogByKey writes the key and time left into this same
     * object before sending it back.
     */
    private DialogParam dialogParam;

    /**
     * Names for the style values 0 to 7 that the switch statements test as literals.
     */
    private final int styleGift = 0,
            styleInvitation = 1, 
            stylePraise = 2, 
            styleShare = 3,
    		styleLottery = 4,
    		styleRequest = 5,
    		styleOnline = 6,
            styleKick = 7;

    /**
     * Stays -1 until initLayout reads the extra; a missing extra also yields -1 and takes the
     * default branch.
     */
    int style = -1;
    /**
     * Countdown seconds for styles 1 and 5, reported as the time left when the dialog closes.
     */
    private int secondsLeft = 0;
    private int pendingTime = 0;

    private boolean isFirstRun = true;
    /**
     * Cache tag passed to every loadImage call and released under the same tag in onDestroy.
     */
    private final String tag =  "DialogOperationActivity";
    
    /**
     * Ten seconds; style 6 posts message 3 with this delay so it closes on its own with key 101.
     */
    private final int delayMillis = 10 * 1000;

    private final int resultNone = 0, resultAccepted = 1, resultDismissed = 3;

    private AlertDialogUtil alertDialog = null;

    /**
     * initLayout must run before registerReceiver because it creates intentFilter. The receiver is
     * registered even when initLayout has already finished the activity for an unknown style, and
     * onDestroy unregisters it. Disabling finish-on-touch-outside leaves buttons, back, timers and
     * broadcasts as the only ways to close.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initLayout();

        registerReceiver(mReceiver, intentFilter);
        setFinishOnTouchOutside(false);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    }

    /**
     * Releases cached bitmaps stored under tag and recycles the bitmaps of both image views.
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * and the catch lets teardown continue.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getApplication(DialogOperationActivity.this).getBitmapCache().release(true, tag);
        BitmapRecycler.recycle(imageView);
        BitmapRecycler.recycle(iconView);
        try {
        	unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Back is reported as key 101, the same key as the left button and a finish request.
     */
    @Override
    public void onBackPressed() {
        dismissDialogByKey(101);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Message codes are 0 for a countdown tick, 2 to close with key 103, and 3 to close with key
     * 101 (the style 6 timeout). Code 1 has no case but is still cleared by cancelTimers. The
     * handler is created with the activity, so it runs on the main thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The argument is ignored; updateCountdown works from secondsLeft.
                    updateCountdown("");
                    break;
                case 2:
                    dismissDialogByKey(103);
                    break;
                case 3:
                    dismissDialogByKey(101);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the "style" extra, picks the layout and window placement, then binds views and builds
     * the receiver filter. Any style outside 0 to 7 closes the dialog at once with key 101 and
     * returns before views are bound.
     */
    private void initLayout() {
        style = getIntent().getIntExtra("style", -1);

        // Styles 1, 2 and 6 change this object to full width with top gravity and apply it with
        // setAttributes, so those dialogs sit as a banner at the top.
        WindowManager.LayoutParams attr = getWindow().getAttributes();

        switch (style) {
            case 0:
                setFinishOnTouchOutside(false);
                setContentView(R.layout.gift_dialog);
                break;

            case 1:
                setContentView(R.layout.new_invitation);
                attr.width = LayoutParams.FILL_PARENT;
                attr.gravity = Gravity.TOP;
                getWindow().setAttributes(attr);
                break;

            case 2:
                setContentView(R.layout.receive_new_priase);
                attr.width = LayoutParams.FILL_PARENT;
                attr.gravity = Gravity.TOP;
                getWindow().setAttributes(attr);
                break;

            case 3:
                break;

            case 4:
                setContentView(R.layout.gift_dialog);
                break;
                
            case 5:
            	// Twenty seconds for the request countdown; bindViews decrements once before the
            	// first display, so 19 is shown first.
            	secondsLeft = 20;
            	break;
                
            case 6:
                setContentView(R.layout.new_invitation);
                attr.width = LayoutParams.FILL_PARENT;
                attr.gravity = Gravity.TOP;
                getWindow().setAttributes(attr);
                break;

            case 7:
            	setContentView(R.layout.receive_new_priase);
            	break;
            	
            default:
                // The parameter and filter are still prepared so that dismissDialogByKey has a
                // parameter to send back and onCreate has a filter to register.
                loadParam();
                buildIntentFilter();
                dismissDialogByKey(101);
                return;
        }
        // Must come before bindViews, which reads dialogParam for every style.
        loadParam();

        bindViews(style);

        buildIntentFilter();
    }

    /**
     * The extra may be absent, leaving dialogParam null.
     */
    private void loadParam() {
        dialogParam = (DialogParam) getIntent().getSerializableExtra("param");
        if (dialogParam != null) {
        }
    }

    private void bindViews(int style) {
        switch (style) {
            case 0:
                leftButton = (Button) findViewById(R.id.bt_left);
                rightButton = (Button) findViewById(R.id.bt_right);

                iconView = (NetworkedCacheableImageView) findViewById(R.id.icon);
                msgView = (BabushkaText) findViewById(R.id.msg);

                // Base gift text (sender nick, fixed text, gift name, fixed text); the exchange
                // and use branches extend it before display.
                String displayTo = dialogParam.getGift().getNick() +
                        getString(R.string.string_dialog_gift_msg) +
                        dialogParam.getGift().getName() + getString(R.string.string_dialog_gift_msg1);

                // The right button and its listener are active only when the parameter asks for
                // it. The type branches below run afterwards and may restyle, relabel or hide it
                // again.
                if (dialogParam.isShowRightBtn()) {
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setOnClickListener(this);
                } else {
                    rightButton.setVisibility(View.GONE);
                }
                // For gold gifts the button styles are swapped. When points differ from "0", a
                // per-user preference flag keyed by username plus a constant is saved as false.
                // The buttons get the literal labels that handleRightAction compares against, and
                // the message is built from five coloured pieces.
                if (dialogParam.getGift().getType().equals("gold")) {
                	rightButton.setBackgroundResource(R.drawable.dialogbox_button_ok_selector);
                    leftButton.setBackgroundResource(R.drawable.dialogbox_button_share_selector);
                    rightButton.setTextColor(getResources().getColor(R.color.white));
                    leftButton.setTextColor(getResources().getColor(R.color.item_left_text_bg));
                    if(!dialogParam.getGift().getPoints().equals("0")){
                        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername()+ MyConstants.NEWUSER_ISSHOW_RECEIVE_GOLD_GIFT_DIALOG, false);
                        rightButton.setText("去看看");
                        leftButton.setText("知道了");
                        // Clears earlier pieces so repeated binding does not append to old text;
                        // display renders the appended pieces.
                        msgView.reset();
                        msgView.appendPiece(new BabushkaText.Piece.Builder("恭喜你获得")
                                .textColor(getResources().getColor(R.color.gift_dialog_text_gray)).build());
                        msgView.appendPiece(new BabushkaText.Piece.Builder(dialogParam.getGift().getPoints() + "积分")
                                .textColor(getResources().getColor(R.color.left_menu_tv_on)).build());
                        msgView.appendPiece(new BabushkaText.Piece.Builder("。积分可以换")
                                .textColor(getResources().getColor(R.color.gift_dialog_text_gray)).build());
                        msgView.appendPiece(new BabushkaText.Piece.Builder("话费、化妆品、手机")
                                .textColor(getResources().getColor(R.color.left_menu_tv_on)).build());
                        msgView.appendPiece(new BabushkaText.Piece.Builder("等实物哦")
                                .textColor(getResources().getColor(R.color.gift_dialog_text_gray)).build());
                        msgView.display();
                    }
                } else if (dialogParam.getGift().getType().equals("exchange")) {
                    String addon;
                    // An exchange rate of "0" adds nothing. Any other rate appends a sentence that
                    // contains the rate and the gift name.
                    if (!dialogParam.getGift().getExchangeRate().equals("0")) {
                    	addon = getString(R.string.string_dialog_gift_msg5) + dialogParam.getGift().getExchangeRate() + getString(R.string.string_dialog_gift_msg6) + dialogParam.getGift().getName() + getString(R.string.string_dialog_gift_msg7);
                    }else{
                        addon = "";
                    }
                    displayTo += addon;
                    rightButton.setText(getString(R.string.dialog_cancel));
                    msgView.setText(displayTo);
                } else if (dialogParam.getGift().getType().equals("use")) {
                    displayTo += getString(R.string.string_dialog_gift_msg12);
                    rightButton.setText(getString(R.string.dialog_cancel));
                    rightButton.setBackgroundResource(R.drawable.dialogbox_button_share_selector);
                    // Hidden after being relabelled, overriding any earlier visibility set from
                    // isShowRightBtn, so "use" gifts show only the left button.
                    rightButton.setVisibility(View.GONE);
                    msgView.setText(displayTo);
                }
                // Gold gifts use a bundled drawable; other types load the gift file id. The catch
                // keeps a bad or missing file id from stopping the binding.
                if (dialogParam.getGift().getType().equals("gold")) {
                    iconView.setImageResource(R.drawable.xiuqiu_guanfan_touxiang);
                } else {
                    try {
                        // An empty id or a blank converted id skips the load, leaving the icon as
                        // the layout defines it.
                        if (dialogParam.getGift().getFileId().length() > 0) {
                            String download = App.getBareFileId(dialogParam.getGift().getFileId());
                            if (!TextDateUtils.isBlank(download)) {
                                iconView.loadImage(download, false, 0, tag, false, false, true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The left listener is attached for every gift type, while the right one was
                // attached only when the right button is shown.
                leftButton.setOnClickListener(this);
                break;

            case 1:
                leftButton = (Button) findViewById(R.id.bt_left);
                rightButton = (Button) findViewById(R.id.bt_right);

                msgView = (BabushkaText) findViewById(R.id.msg);
                iconView = (NetworkedCacheableImageView) findViewById(R.id.icon);
                progressBar = (ProgressBar) findViewById(R.id.icon_progress);

                // With an image id, the spinner stays until a download broadcast for this view
                // arrives. Without one, the spinner is hidden and a head icon from FileUtil is
                // shown.
                if (dialogParam.getDateRecord().getImageFileId().length() > 0) {
                    String download = App.getBareFileId(dialogParam.getDateRecord().getImageFileId());
                    if (!TextDateUtils.isBlank(download)) {
                        iconView.loadImage(download, false, 0, tag, false, false, false);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    iconView.setBackgroundResource(FileUtil.getToHeadIcon());
                }

                msgView.setText(getString(R.string.string_dialog_appointment_request_msg1) +
                        dialogParam.getDateRecord().getNick() +
                        getString(R.string.string_dialog_appointment_request_msg2));
                // The first label shows the raw time-left string; each tick of updateCountdown
                // then rewrites it from secondsLeft.
                rightButton.setText(getString(R.string.string_dialog_appointment_request_msg3) +
                        "(" + dialogParam.getTimeLeft() + ")");

                // Example: a time left of "30" sets secondsLeft to 29. Ticks show 29 down to 0,
                // the next decrement reaches -1, and the dialog closes with key 102 about 30
                // seconds in. A non-numeric value makes parseInt throw NumberFormatException.
                this.secondsLeft = Integer.parseInt(dialogParam.getTimeLeft()) - 1;
                scheduleCountdown();

                leftButton.setOnClickListener(this);
                rightButton.setOnClickListener(this);

                break;

            case 2:
                leftButton = (Button) findViewById(R.id.bt_left);
                rightButton = (Button) findViewById(R.id.bt_right);
                msgView = (BabushkaText) findViewById(R.id.msg);

                // displayMsg is the praiser prefix. Its length marks the first coloured span, and
                // the gold variant below reuses it.
                String displayMsg = dialogParam.getPriaser() + getString(R.string.string_dialog_evaluate_msg);
                SpannableStringBuilder content = new SpannableStringBuilder(displayMsg + "\"" + dialogParam
                        .getPraiseContent() + "\"," + getString(R.string.string_dialog_evaluate_msg1));

                if (!dialogParam.getPraiseGold().equals("0")) {
                    content = new SpannableStringBuilder(displayMsg + "\"" + dialogParam
                            .getPraiseContent() + "\"," + getString(R.string.string_dialog_evaluate_msg2)
                            + dialogParam.getPraiseCount() + getString(R.string.string_dialog_evaluate_msg3)
                            + getString(R.string.string_dialog_evaluate_msg4)
                            + dialogParam.getPraiseGold() + getString(R.string.string_dialog_evaluate_msg5));
                }

                // White is applied to the prefix and to everything from the first comma onward, so
                // the quoted praise keeps the view's own colour. Because indexOf finds the first
                // comma in the whole string, a comma inside the praiser text or the praise content
                // starts the second span earlier.
                content.setSpan(new ForegroundColorSpan(Color.WHITE), 0, displayMsg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                content.setSpan(new ForegroundColorSpan(Color.WHITE), content.toString().indexOf(","), content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                msgView.setText(content);

                // Sharing through the right button is offered only when gold was awarded.
                // Otherwise that button is hidden and the left one is widened to 160 dp.
                if (!dialogParam.getPraiseGold().equals("0")) {
                    rightButton.setOnClickListener(this);
                } else {
                    rightButton.setVisibility(View.GONE);
                    leftButton.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(this, 160), LayoutParams.WRAP_CONTENT));
                }
                leftButton.setOnClickListener(this);
                break;

            case 3:
                titleView = (TextView) findViewById(R.id.title);
                leftButton = (Button) findViewById(R.id.bt_left);
                rightButton = (Button) findViewById(R.id.bt_right);

                msgView = (BabushkaText) findViewById(R.id.msg);

                // The right button becomes the share action; handleRightAction closes the dialog
                // with key 102 and then calls shareContent(1).
                rightButton.setText(R.string.string_share);
                leftButton.setOnClickListener(this);
                rightButton.setOnClickListener(this);
                thirdButton.setOnClickListener(this);
                break;

            case 4:
            	leftButton = (Button) findViewById(R.id.bt_left);
                rightButton = (Button) findViewById(R.id.bt_right);
                iconView = (NetworkedCacheableImageView) findViewById(R.id.icon);
                msgView = (BabushkaText) findViewById(R.id.msg);
                
                // Lottery style shows the count with a closing text. The other mode adds two more
                // texts and the gift's exchange rate.
                if(dialogParam.getLotteryStyle()){
                	msgView.setText(getString(R.string.string_dialog_lottery_msg) + dialogParam.getCount()
                			+ getString(R.string.string_dialog_gift_msg3));
                }else{
                	msgView.setText(getString(R.string.string_dialog_lottery_msg) + dialogParam.getCount()
                			+ getString(R.string.string_dialog_lottery_msg1)+ getString(R.string.string_dialog_lottery_msg2)
                			+ dialogParam.getGift().getExchangeRate()
                			+ getString(R.string.string_dialog_gift_msg3));
                }
                
                leftButton.setOnClickListener(this);
                rightButton.setOnClickListener(this);
            	break;
            	
            case 5:
            	leftButton = (Button) findViewById(R.id.bt_left);
                rightButton = (Button) findViewById(R.id.bt_right);
                msgView = (BabushkaText) findViewById(R.id.msg);
                // The first tick is scheduled before the text is set. The pre-decrement shows 19
                // from the initial 20, and each tick shows the current value before decrementing.
                // The twentieth tick shows 0, drops secondsLeft to -1 and closes with key 101.
                scheduleCountdown();
                msgView.setText(--secondsLeft + getString(R.string.string_dialog_request_msg));
                leftButton.setOnClickListener(this);
                rightButton.setOnClickListener(this);
            	break;
            case 6:
            	 leftButton = (Button) findViewById(R.id.bt_left);
                 rightButton = (Button) findViewById(R.id.bt_right);
                 msgView = (BabushkaText) findViewById(R.id.msg);
                 progressBar = (ProgressBar) findViewById(R.id.icon_progress);
                 iconView = (NetworkedCacheableImageView) findViewById(R.id.icon);
                 
                 // Unlike style 1, no fallback icon is set when there is no image id; only the
                 // spinner is hidden.
                 if (dialogParam.getDateRecord().getImageFileId().length() > 0) {
                     String download = App.getBareFileId(dialogParam.getDateRecord().getImageFileId());
                     if (!TextDateUtils.isBlank(download)) {
                         iconView.loadImage(download, false, 0, tag, false, false, false);
                     }
                 } else {
                     progressBar.setVisibility(View.GONE);
                 }
                 
                 msgView.setText(dialogParam.getDateRecord().getNick() + getString(R.string.string_dialog_onlined_msg));
                 // With a Chinese locale, the invite label ends in the opposite-sex pronoun chosen
                 // from the user's own sex, so "male" gets the "she" text. Other locales use one
                 // fixed label.
                 if(Locale.getDefault().getLanguage().equals("zh")){
                	 if(App.myVcard.getSex().equals("male")){
                		 leftButton.setText(getString(R.string.string_friend_info_invite) + getString(R.string.string_she));
                	 }else{
                		 leftButton.setText(getString(R.string.string_friend_info_invite) + getString(R.string.string_he));
                	 }
                 }else{
                	 leftButton.setText(getString(R.string.string_dialog_yueta_msg));
                 }
                 
                 rightButton.setText(getString(R.string.string_dialog_appointment_request_msg3));
                 leftButton.setOnClickListener(this);
                 rightButton.setOnClickListener(this);
                 
                 // Closes on its own with key 101 after delayMillis unless a button or broadcast
                 // closes it first.
                 handler.sendEmptyMessageDelayed(3, delayMillis);
            	break;
            case 7:
            	leftButton = (Button) findViewById(R.id.bt_left);
                rightButton = (Button) findViewById(R.id.bt_right);
                msgView = (BabushkaText) findViewById(R.id.msg);
                // Text is forced to white and shows the other user's nick and the scene, with
                // accept and cancel labels on the buttons.
                msgView.setTextColor(Color.WHITE);
                msgView.setText(dialogParam.getDateRecord().getNick() + getString(R.string.string_dialog_kick_msg)
                		+ dialogParam.getScene() + getString(R.string.string_dialog_kick_msg1));
                leftButton.setText(getString(R.string.dialog_accp));
                rightButton.setText(getString(R.string.dialog_cancel));
                
                leftButton.setOnClickListener(this);
                rightButton.setOnClickListener(this);
            	break;
        }
    }

    /**
     * Every style listens for the finish request. Styles 1 and 6 add icon download and
     * invitation-cancel actions, and style 0 adds the gift picture download actions. These extra
     * actions line up with the styles that bind the views the receiver touches.
     */
    private void buildIntentFilter() {
        this.intentFilter = new IntentFilter();
        intentFilter.addAction(Events.ACTION_REQUEST_FINISH_DIALOG);

        if (style == 1 || style == 6) {
            intentFilter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
            intentFilter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL);
            intentFilter.addAction(Events.NOTIFY_UI_USER_CANCEL_INVITATION);
        } else if (style == 0) {
            intentFilter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
            intentFilter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL);
        }
    }

    /**
     * Removes this dialog and broadcasts which key closed it together with
     * the remaining time.
     * 
     * @param key
     *            code of the key that closed the dialog
     */
    final void dismissDialogByKey(int key) {
        // Pending messages are cleared first so no tick or delayed close runs again after this
        // call. finish only schedules teardown, so the broadcast below still goes out.
        cancelTimers();
        finish();

        Intent intent = new Intent(Events.NOTIFY_SERVICE_DIALOG_DISMISS);
        // Key meanings in the calls: 101 for back, left button, finish request, the style 5 expiry
        // and the style 6 timeout; 102 for the right button and the style 1 expiry; 103 for
        // handler message 2 and a cancelled invitation.
        dialogParam.setKeyPressed(key);
        dialogParam.setTimeLeft("" + secondsLeft);

        intent.putExtra("param", dialogParam);
        sendBroadcast(intent);
    }

    /**
     * Type 1 builds share type 2 with the gold count when in lottery style, else type 3, both
     * carrying the user's sex. Type 2 builds share type 5 with the praise text. Any other value
     * leaves param null and sends nothing.
     */
    private void shareContent(int shareType) {
        ShareContentParam param = null;
        switch (shareType) {
        case 1:
            param = new ShareContentParam();
            if (dialogParam.getLotteryStyle()) {
                param.mShareType = 2;
                param.mGold = dialogParam.getCount();
                param.mSex = App.myVcard.getSex();
            } else {
                param.mShareType = 3;
                param.mSex = App.myVcard.getSex();
            }

            break;
        case 2:
            param = new ShareContentParam();
            param.mShareType = 5;
            param.mPraise = dialogParam.getPraiseContent();
            break;
        }

        if (param != null) {
            // display the share menu to select which one to share to.
            ArrayList<WeiboShareUtil.WeiboShareMenuItem> items = WeiboShareUtil.getDefaultShareMenuItem(this);
            // The share menu is not shown here; a broadcast carries the menu items and the content
            // to whatever handles the show-share action.
            Intent intent = new Intent(Events.ACTION_REQUEST_SHOW_SHARE_DIALOG);
            intent.putExtra("menus", items);
            intent.putExtra("content", param);
            sendBroadcast(intent);
        }
    }
    
    /**
     * Runs the style-specific step and then closes with key 101. Style 0 logs an analytics event,
     * style 1 accepts the invitation, and style 5 cancels the chat invite by jid. Styles 2, 3, 4
     * and 7 only close.
     */
    private void handleLeftAction() {
        switch (style) {
            case 0:
            	UmengUtils.onEvent(this, "RECEIVE_GIFT", new String[]{"动作"}, new String[]{"确认"});
            	break;
            case 1:
                Intent intent = new Intent(Events.ACTION_REQUEST_ACCEPT_INVITATION);
                intent.putExtra("jid", dialogParam.getDateRecord().getJid());
                this.sendBroadcast(intent);
                break;

            case 5:
                Intent intent2 = new Intent(Events.ACTION_REQUEST_CANCEL_INVITE_USER_TO_CHAT);
                intent2.putExtra("jid", dialogParam.getInviteJid());
                this.sendBroadcast(intent2);
                break;
            case 6:
            	Intent mapCheckIntent = new Intent();
                // When a dating record for this jid already exists in the task list, the chat
                // screen opens with FLAG_ACTIVITY_CLEAR_TOP and the method returns early, skipping
                // the dismissal step. Otherwise an invite broadcast is sent.
                DateRecords info = App.getDatingRecordFromTaskList(dialogParam.getDateRecord().getJid());
                if (info != null) {
                    Intent intent22 = new Intent(this, ChatMain.class);
                    intent22.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent22.putExtra("info", info);
                    startActivity(intent22);
                    return;
                } else {
                    Intent invite = new Intent(Events.ACTION_REQUEST_INVITE_USER_TO_CHAT);
                    invite.putExtra("jid", dialogParam.getDateRecord().getJid());
                    this.sendBroadcast(invite);
                }
            	break;
        }
        dismissDialogByKey(101);
    }

    /**
     * Most styles close with key 102. Styles 2 and 3 close first and then request sharing, so the
     * dismissal broadcast goes out before the share broadcast. Style 1 sends a reject broadcast
     * for the jid first.
     */
    private void handleRightAction() {
        switch (style) {
            case 0:
                Intent intent = new Intent();
                // Style 0 branches on the right button's current label. One label opens
                // received-gift settings, another opens the wallet with isReceiveGift set. The
                // literal gold label opens the wallet when points differ from "0", or the ranking
                // page with argument 3 otherwise.
                if (rightButton.getText().equals(getString(R.string.string_dialog_gift_msg4))) {
                    intent.setClass(this, SettingReceivedgiftActivity.class);
                    startActivity(intent);
                }else if (rightButton.getText().equals(getString(R.string.string_dialog_gift_msg10))){
                    UmengUtils.onEvent(this, "RECEIVE_GIFT", new String[]{"动作"}, new String[]{"查看积分"});
                    intent.putExtra("isReceiveGift",true);
                    intent.setClass(this, MyWallet.class);
                    startActivity(intent);
                }else if (rightButton.getText().equals("去看看")){
                    if(!dialogParam.getGift().getPoints().equals("0")){
                        intent.putExtra("isReceiveGift",true);
                        intent.setClass(this, MyWallet.class);
                        startActivity(intent);
                    }else{
                        NewRankingActivity.start(DialogOperationActivity.this, 3);
                    }
                }

                dismissDialogByKey(102);
                break;
            case 1:
                Intent intent2 = new Intent(Events.ACTION_REQUEST_REJECT_INVITATION);
                intent2.putExtra("jid", dialogParam.getDateRecord().getJid());
                this.sendBroadcast(intent2);
                dismissDialogByKey(102);
                break;
            case 2:
                dismissDialogByKey(102);
                shareContent(2);
                break;
            case 3:
                dismissDialogByKey(102);
                shareContent(1);
            	break;
            case 5:
            	dismissDialogByKey(102);
            	break;
            case 6:
            	dismissDialogByKey(102);
            	break;
            case 7:
            	dismissDialogByKey(102);
            	break;
        }
    }

    /**
     * Only bt_left and bt_right are routed; any other clicked id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                handleLeftAction();
                break;

            case R.id.bt_right:
                handleRightAction();
                break;
        }
    }

    /**
     * One-shot: each tick in updateCountdown re-arms it, so a chain keeps a single pending message
     * 0.
     */
    private void scheduleCountdown() {
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Removes every code the handler knows, so neither a countdown tick nor a delayed close can
     * fire after dismissal.
     */
    private void cancelTimers() {
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }

    /**
     * Shows the current secondsLeft, decrements it, and re-arms until it drops below zero. At
     * expiry style 1 closes with 102 and style 5 with 101. Other styles do nothing.
     */
    private void updateCountdown(String time) {
    	switch (style) {
			case 1:
				rightButton.setText(getString(R.string.string_dialog_appointment_request_msg3) +
		                "(" + secondsLeft + ")");
		        secondsLeft--;
		        if (secondsLeft < 0) {
		            cancelTimers();
		            dismissDialogByKey(102);
		        } else {
		            scheduleCountdown();
		        }
				break;
			case 5:
				msgView.setText(secondsLeft + getString(R.string.string_dialog_request_msg));
				secondsLeft--;
		        if (secondsLeft < 0) {
		            cancelTimers();
		            dismissDialogByKey(101);
		        } else {
		            scheduleCountdown();
		        }
				break;
		}
    }

    /**
     * Runs on the main thread for the actions in intentFilter.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Events.ACTION_REQUEST_FINISH_DIALOG)) {
                    dismissDialogByKey(101);
                } else if (action.equals(Events.ACTION_REQUEST_UPDATE_TEXT_MESSAGE)) {
                    String time = intent.getStringExtra("time");
                    updateCountdown(time);
                } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL)) {
                    // Only styles 1 and 6 register this action, and both bind progressBar.
                    progressBar.setVisibility(View.GONE);
                } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
                    String path = intent.getStringExtra("path");
                    String s = intent.getStringExtra("viewid");
                    // Matching the "viewid" extra against this iconView's hashCode string ignores
                    // downloads started for other views.
                    if (s != null && s.equals("" + iconView.hashCode())) {
                        progressBar.setVisibility(View.GONE);
                        iconView.setImageBitmap(BitmapUtil.decodeFile(path, 1));
                    }
                } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)) {
                    String path = intent.getStringExtra("path");
                    String s = intent.getStringExtra("viewid");
                    if (s != null && s.equals("" + iconView.hashCode())) {
                        iconView.setImageBitmap(BitmapUtil.decodeFile(path, 1));
                    }
                } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL)) {
                    // nothing to do when the gift picture fails to download
                } else if (action.equals(Events.NOTIFY_UI_USER_CANCEL_INVITATION)) {
                    // Only style 1 shows the toast and closes with key 103; style 6 registers this
                    // action but takes no step here.
                    if (style == 1) {
                        ToastUtil.getInstance().showCenterToast(
                                getString(R.string.string_dialog_invitation_msg));
                        dismissDialogByKey(103);
                    }
                }
            }
        }

    };

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 160 dp at density
     * 2.0 gives 320.5 and returns 320, and at density 1.5 gives 240.5 and returns 240. Zero
     * returns early without reading the display metrics.
     */
    private int dpToPx(Context context, float dp) {
        if (dp == 0) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * scale) + 0.5f);
    }

}
