/*
 * Full-screen overlay that plays one animation chosen by the intent's type extra, then finishes.
 * Type 0 shows a system-gold message animation, 1 plays a gift animation for the intent's gift, 2
 * plays one for the gift inside a DialogParam, 3 and 4 show nothing, and 5 or any other value
 * plays the kicked animation. The intent is read once in onCreate, the animation starts from
 * onResume, and each animation view gets an end listener built with this activity.
 * App.isUIDialogShowing is true from onCreate until finish resets it.
 */
package com.elvavan.cnmeach.module.animation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.ChatGiftAnimManager;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.module.DialogOperationActivity;
import com.elvavan.cnmeach.module.chat.view.CoolRoseAnimView;
import com.elvavan.cnmeach.module.chat.view.PlaneAnimView;
import com.elvavan.cnmeach.module.chat.view.SendGiftAnimView;
import com.elvavan.cnmeach.module.piazza.anim.BaseGiftAnimView;
import com.elvavan.cnmeach.module.piazza.anim.KissGiftAnimView;

import net.dalrira.DateRecords;
import net.dalrira.DialogParam;
import net.dalrira.Gifts;

public class AnimationActivity extends BaseActivity {
	/**
	 * Static handle on the live activity: set in onCreate and cleared in onDestroy after the base
	 * teardown.
	 */
	public static AnimationActivity instance;

	private Handler handler = new ActivityHolder(this);

	private TextView systemGoldText;

	private Gifts gift;
	private DialogParam dialogParam;
    private DateRecords userRecords;

	/**
	 * Animation type from the intent; it is -1 only until readIntent, which defaults a missing
	 * extra to 0.
	 */
	private int type = -1;

	private String message = "";

	Animation animation = null;

	ViewGroup rootView;

	/**
	 * Read from the intent with defaults: exchange gold true and kick user false when the extras
	 * are absent.
	 */
	private boolean exchangeGoldEnabled;

	private boolean kickedUser;

	/**
	 * Number of root children present before an animation view is added; only these get hidden.
	 */
	int childCount;

	/**
	 * The layout must be set before the findViewById calls, and readIntent needs its views, so
	 * content, rootView, then readIntent is the required order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentRes(R.layout.animation_layout);
        rootView = (ViewGroup) findViewById(R.id.root_view);
		instance = this;

		readIntent();
		// Stays true until the overridden finish clears it; onBackPressed also goes through
		// finish.
		App.isUIDialogShowing = true;
	}

	/**
	 * Clears the UI-dialog flag after the base finish, so every close that goes through finish
	 * resets it.
	 */
	@Override
	public void finish() {
		super.finish();
		App.isUIDialogShowing = false;
	}


	/**
	 * Back closes at once, through the overridden finish, instead of the default back handling.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Type 0 fills system_gold_text with the msg extra, and any other type hides
	 * receive_system_gold. The Serializable extras gift, dialog and user are cast directly and are
	 * null when absent.
	 */
	private void readIntent() {
		this.type = this.getIntent().getIntExtra("type", 0);
		if(type == 0){
			this.message = this.getIntent().getStringExtra("msg");
			systemGoldText = (TextView) findViewById(R.id.system_gold_text);
			systemGoldText.setText(message);
		}else{
			findViewById(R.id.receive_system_gold).setVisibility(View.GONE);
		}
		this.exchangeGoldEnabled = this.getIntent().getBooleanExtra("isExchangeGold", true);
		this.gift = (Gifts) this.getIntent().getSerializableExtra("gift");
		this.dialogParam = (DialogParam) this.getIntent().getSerializableExtra("dialog");
		this.kickedUser = this.getIntent().getBooleanExtra("isKickUser", false);
		this.userRecords = (DateRecords) this.getIntent().getSerializableExtra("user");
	}

	/**
	 * setupView runs before the base onResume, then the animation for the type starts; being in
	 * onResume, it runs again on each resume.
	 */
	@Override
	protected void onResume() {
		setupView(findViewById(R.id.system_gold_text));
		super.onResume();
		playAnimationByType();
	}

	/**
	 * Bitmaps are recycled before the base teardown, and the static instance is cleared last.
	 */
	@Override
	protected void onDestroy() {
		this.destroyBitmapDrawable();
		super.onDestroy();
		instance = null;
	}

	/**
	 * Recycles the inherited bitmapDrawables collection under the tag "AnimationActivity".
	 */
	@Override
	public void destroyBitmapDrawable() {
		BitmapRecycler.recycle("AnimationActivity", this.bitmapDrawables);
	}
	/**
	 * Dispatches on type. Types 1 and 2 hide the existing root children, pick a view by gift id,
	 * and finish at once if that animation is not downloaded.
	 */
	private void playAnimationByType(){
		switch (type) {
		case 0:
			startSystemGoldAnimation();
			break;
		case 1:

			try {
                // childCount is taken before any view is added, so only the layout's own children
                // turn invisible and the new animation view stays visible; failures here are
                // logged and ignored.
                childCount = rootView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    rootView.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
			// Gift ids "85", "268" and "56" each map to their own view class and end listener and
			// return early; any other id falls through to SendGiftAnimView.
			if (gift.getId().equals("85")) {

				if (!ChatGiftAnimManager.getInstance().isAnimDownloaded("85", "")) {
					AnimationActivity.this.finish();
					return;
				}

				PlaneAnimView animView = new PlaneAnimView(AnimationActivity.this);
				animView.setAnimEndCallBack(new AnimationGifListenerP1(AnimationActivity.this));
				rootView.addView(animView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				// onFinishInflate is called by hand because the view is built in code, so no
				// inflater calls it.
				animView.onFinishInflate();
				return;
			}

			if (gift.getId().equals("268")) {

				if (!ChatGiftAnimManager.getInstance().isAnimDownloaded("268", "")) {
					AnimationActivity.this.finish();
					return;
				}

				CoolRoseAnimView animView = new CoolRoseAnimView(AnimationActivity.this);
				animView.setAnimEndCallBack(new AnimationGifListenerP2(AnimationActivity.this));
				rootView.addView(animView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				animView.onFinishInflate();
				return;
			}

			if (gift.getId().equals("56")) {

				if (!ChatGiftAnimManager.getInstance().isAnimDownloaded("56", "")) {
					AnimationActivity.this.finish();
					return;
				}

				KissGiftAnimView animView = new KissGiftAnimView(AnimationActivity.this);
				animView.setAnimEndCallBack(new AnimationGifListenerP3(AnimationActivity.this));
				rootView.addView(animView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				animView.onFinishInflate();
				return;
			}

			// The fallback checks the download state of SendGiftAnimView.sendGiftId rather than
			// this gift's id.
			if (!ChatGiftAnimManager.getInstance().isAnimDownloaded(SendGiftAnimView.sendGiftId, "")) {
				AnimationActivity.this.finish();
				return;
			}

			// This view takes the gift itself and is added with RelativeLayout params, unlike the
			// others.
			SendGiftAnimView sendGiftAnimView = new SendGiftAnimView(AnimationActivity.this, gift);
			sendGiftAnimView.setAnimEndCallBack(new AnimationGifListenerP4(AnimationActivity.this));
			rootView.addView(sendGiftAnimView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			sendGiftAnimView.onFinishInflate();

			break;
		case 2:
			try {
                childCount = rootView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    rootView.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

			// Type 2 mirrors type 1 but reads the gift from dialogParam and attaches the Q-series
			// listeners.
			if (dialogParam.getGift().getId().equals("85")) {

				if (!ChatGiftAnimManager.getInstance().isAnimDownloaded("85", "")) {
					AnimationActivity.this.finish();
					return;
				}

				PlaneAnimView animView = new PlaneAnimView(AnimationActivity.this);
				animView.setAnimEndCallBack(new AnimationGifListenerQ1(AnimationActivity.this));
				rootView.addView(animView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				animView.onFinishInflate();
				return;
			}

			if (dialogParam.getGift().getId().equals("268")) {

				if (!ChatGiftAnimManager.getInstance().isAnimDownloaded("268", "")) {
					AnimationActivity.this.finish();
					return;
				}

				CoolRoseAnimView animView = new CoolRoseAnimView(AnimationActivity.this);
				animView.setAnimEndCallBack(new AnimationGifListenerQ2(AnimationActivity.this));
				rootView.addView(animView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				animView.onFinishInflate();
				return;
			}

			if (dialogParam.getGift().getId().equals("56")) {

				if (!ChatGiftAnimManager.getInstance().isAnimDownloaded("56", "")) {
				AnimationActivity.this.finish();
				return;
			 }

				KissGiftAnimView animView = new KissGiftAnimView(AnimationActivity.this);
				animView.setAnimEndCallBack(new AnimationGifListenerQ3(AnimationActivity.this));
				rootView.addView(animView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				animView.onFinishInflate();
				return;
			}

			// The generic fallback for type 2 checks the "-1" entry, then builds a
			// BaseGiftAnimView.
			if (!ChatGiftAnimManager.getInstance().isAnimDownloaded("-1", "")) {
				AnimationActivity.this.finish();
				return;
			}

			BaseGiftAnimView baseAnimView = new BaseGiftAnimView(AnimationActivity.this);
			baseAnimView.setAnimEndCallBack(new AnimationGifListenerQ4(AnimationActivity.this));
			rootView.addView(baseAnimView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			baseAnimView.onFinishInflate();

			// The gift URL is set after onFinishInflate; an empty file id gives an empty URL.
			if (dialogParam.getGift() != null && dialogParam.getGift().getFileId().length() > 0) {
				baseAnimView.setGiftUrl(dialogParam.getGift().getFileId());
			} else {
				baseAnimView.setGiftUrl("");
			}
			break;
		// Types 3 and 4 play nothing and leave the layout as it is.
		case 3:
		case 4:
			break;
		// Type 5 and any unlisted type, such as 7, play the kicked animation.
		case 5:
		default:
			startKickedAnimation();
			break;
		}
	}

	/**
	 * Returns RESULT_OK with the intent's gift under "gift", then closes through the overridden
	 * finish.
	 */
	final void finishWithGift(){
		Intent intent = new Intent();
		intent.putExtra("gift", gift);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * For new users, a gift whose points are "0" counts as silver and opens
	 * DialogOperationActivity only when its glamour is above 0 and the per-user silver preference
	 * (default true) allows it. Any other points value, empty included, uses the gold preference
	 * instead. Other users get the NOTIFY_SERVICE_DIALOG_DISMISS broadcast carrying dialogParam.
	 */
	final void finishAfterAnimation(){
		if(AlarmManager.getInstance().isNewUser()){
			// Example: points "0" with glamour "5" shows the dialog while the silver flag is unset
			// or true, but glamour "0" shows nothing.
			if(!TextUtils.isEmpty(dialogParam.getGift().getPoints()) && dialogParam.getGift().getPoints().equals("0")){
				if (!TextUtils.isEmpty(dialogParam.getGift().getGlamour()) && Integer.parseInt(dialogParam.getGift().getGlamour()) > 0) {
					// The preference key is the account username followed by the constant, so each
					// account keeps its own flag.
					if (PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.NEWUSER_ISSHOW_RECEIVE_SILVER_GIFT_DIALOG, true)){
						showDialogOperation();
					}
				}
			}else{
				if (PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.NEWUSER_ISSHOW_RECEIVE_GOLD_GIFT_DIALOG, true)){
					showDialogOperation();
				}
			}
		}else{
			Intent intent = new Intent(Events.NOTIFY_SERVICE_DIALOG_DISMISS);
			intent.putExtra("param", dialogParam);
			sendBroadcast(intent);
		}
		// Closes in every branch, and overridePendingTransition(0, 0) removes the exit transition.
		this.myNoTranstionFinish();
		this.overridePendingTransition(0, 0);
	}

	/**
	 * REORDER_TO_FRONT brings an already running DialogOperationActivity forward instead of
	 * stacking a new one; style and param both come from dialogParam.
	 */
	private void showDialogOperation() {
		Intent intent = new Intent(this, DialogOperationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("style", dialogParam.getDialogStyle());
		intent.putExtra("param", dialogParam);
		startActivity(intent);
	}

	/**
	 * Hides the foot, icon, box and exchange icon views, then animates the gold panel, with
	 * GoldHideFinishListener attached for the animation's end.
	 */
	private void startSystemGoldAnimation(){
		findViewById(R.id.friend_foot).setVisibility(View.GONE);
		findViewById(R.id.my_foot).setVisibility(View.GONE);
		findViewById(R.id.icon2).setVisibility(View.GONE);
		findViewById(R.id.box).setVisibility(View.GONE);
		findViewById(R.id.exchage_icon).setVisibility(View.GONE);

		animation = AnimationUtils.loadAnimation(AnimationActivity.this, R.anim.animation_systen_give_gold);
		animation.setAnimationListener(new GoldHideFinishListener(this));

		findViewById(R.id.receive_system_gold).startAnimation(animation);
	}

	/**
	 * Hides the same views except the exchange icon, which here carries the kicked_orbit animation
	 * with FinishOnAnimationEndListener attached.
	 */
	private void startKickedAnimation() {
		findViewById(R.id.friend_foot).setVisibility(View.GONE);
		findViewById(R.id.my_foot).setVisibility(View.GONE);
		findViewById(R.id.icon2).setVisibility(View.GONE);
		findViewById(R.id.box).setVisibility(View.GONE);

		animation = AnimationUtils.loadAnimation(AnimationActivity.this, R.anim.kicked_orbit);
		animation.setAnimationListener(new FinishOnAnimationEndListener(this));
		findViewById(R.id.exchage_icon).startAnimation(animation);
	}
}
