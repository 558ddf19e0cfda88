/*
 * Shows overlay tips and floating reward animations by inflating a layout and adding it on top of
 * an activity's content with addContentView. The most recent overlay is kept in a static field, so
 * dismiss hides only that one. Tip text is parsed as HTML, and each anchor is replaced with a
 * clickable span. A click closes the tip and then opens a screen chosen by the link's prefix. An
 * optional static listener is told when a tip is shown and when it is dismissed.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.view.callback.ShareMenuListener;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;

public class MyViewUtil {
	/**
	 * Only the last overlay is tracked: each show call overwrites this field. The reward toasts
	 * also store a child view here, so calling dismiss after one of them hides that child instead
	 * of an earlier tip.
	 */
	private static View tipView;
	/**
	 * Set inside the link loop, so with several anchors only the last span is kept. dismiss clears
	 * the fields of that span alone.
	 */
	private static MyURLSpan linkSpan;
	private static int defaultBackground = R.drawable.button_default_green;
	private static String defaultTextColor = "#ffffff";
	/**
	 * Every use checks it for null, so no listener need be set.
	 */
	static ShareMenuListener stateListener;
	
	/**
	 * Plain tip with the gift background. The three variants below differ only in background,
	 * image placement and dismiss listener class.
	 */
	public static void showTip(BaseActivity a, String info, String operate){
		LayoutInflater inflater = LayoutInflater.from(a);
		View show = inflater.inflate(R.layout.show_general_tip, null);
		tipView = show;
		TextView tInfo = (TextView) show.findViewById(R.id.info);
		TextView tOperate = (TextView) show.findViewById(R.id.operate);
		RelativeLayout layout = (RelativeLayout) show.findViewById(R.id.parent_layout);
		layout.setBackgroundResource(R.drawable.gift_show_gb);
		tInfo.setText(info);
		linkifyHtml(a,tOperate, operate);
		// Both dimensions are -1, which means MATCH_PARENT. The overlay covers the whole content
		// area and receives a tap anywhere on it.
		a.addContentView(show, new LinearLayout.LayoutParams(-1, -1));
		// The animation runs from 0.8 to 0.8 with fill-after, so the overlay stays at 80 percent
		// opacity. dismiss calls clearAnimation, which removes that.
		final AlphaAnimation ani = new AlphaAnimation(0.8f,0.8f);
		ani.setDuration(1000);
		ani.setFillAfter(true);
		show.startAnimation(ani);
		show.setOnClickListener(new DismissDialogListener());
		if(stateListener !=null){
			stateListener.onShow();
		}
	}
	
	public static void showTitleTip(BaseActivity a, String info, String operate){
		LayoutInflater inflater = LayoutInflater.from(a);
		View show = inflater.inflate(R.layout.show_general_tip, null);
		tipView = show;
		TextView tInfo = (TextView) show.findViewById(R.id.info);
		TextView tOperate = (TextView) show.findViewById(R.id.operate);
		RelativeLayout layout = (RelativeLayout) show.findViewById(R.id.parent_layout);
		layout.setBackgroundResource(R.drawable.title_show_bg);
		tInfo.setText(info);
		linkifyHtml(a,tOperate, operate);
		a.addContentView(show, new LinearLayout.LayoutParams(-1, -1));
		final AlphaAnimation ani = new AlphaAnimation(0.8f,0.8f);
		ani.setDuration(1000);
		ani.setFillAfter(true);
		show.startAnimation(ani);
		show.setOnClickListener(new DismissDialogListener2());
		if(stateListener !=null){
			stateListener.onShow();
		}
	}
	
	public static void showImageTip(BaseActivity a, String info, String operate, int[] pos, int backgroundID){
		LayoutInflater inflater = LayoutInflater.from(a);
		View show = inflater.inflate(R.layout.show_general_tip, null);
		tipView = show;
		TextView tInfo = (TextView) show.findViewById(R.id.info);
		TextView tOperate = (TextView) show.findViewById(R.id.operate);
		ImageView showDest = (ImageView) show.findViewById(R.id.show_dest);
		showDest.setBackgroundResource(backgroundID);
		tInfo.setText(info);
		linkifyHtml(a,tOperate, operate);
		a.addContentView(show, new LinearLayout.LayoutParams(-1, -1));
		final AlphaAnimation ani = new AlphaAnimation(0.8f,0.8f);
		ani.setDuration(1000);
		ani.setFillAfter(true);
		show.startAnimation(ani);
		show.setOnClickListener(new DismissDialogListener3());
		// A Handler made here binds to the calling thread's looper, so the calling thread must
		// have one. The posted runnable runs on a later turn of the loop, after this method has
		// returned.
		Handler handler = new Handler();
		handler.post(new PositionImageRunnable(showDest,pos, a));
		if(stateListener !=null){
			stateListener.onShow();
		}
	}
	/**
	 * Same steps as showImageTip, but with the title-tip dismiss listener and the second
	 * positioning runnable.
	 */
	public static void showTitleImageTip(BaseActivity a, String info, String operate, int[] pos, int backgroundID){
		LayoutInflater inflater = LayoutInflater.from(a);
		View show = inflater.inflate(R.layout.show_general_tip, null);
		tipView = show;
		TextView tInfo = (TextView) show.findViewById(R.id.info);
		TextView tOperate = (TextView) show.findViewById(R.id.operate);
		ImageView showDest = (ImageView) show.findViewById(R.id.show_dest);
		showDest.setBackgroundResource(backgroundID);
		tInfo.setText(info);
		linkifyHtml(a,tOperate, operate);
		a.addContentView(show, new LinearLayout.LayoutParams(-1, -1));
		final AlphaAnimation ani = new AlphaAnimation(0.8f,0.8f);
		ani.setDuration(1000);
		ani.setFillAfter(true);
		show.startAnimation(ani);
		show.setOnClickListener(new DismissDialogListener4());
		Handler handler = new Handler();
		handler.post(new PositionImageRunnable2(showDest,pos, a));
		if(stateListener !=null){
			stateListener.onShow();
		}
	}
	
	/**
	 * Hides the overlay with GONE but leaves it attached to the activity. Each later tip adds
	 * another view on top.
	 */
	public static void dismiss(){
		if(linkSpan !=null){
			linkSpan.context = null;
			linkSpan.mUrl = null;
		}
		if(tipView != null){
			tipView.clearAnimation();
			tipView.setVisibility(View.GONE);
			if(stateListener !=null){
				stateListener.onDismiss();
			}
		}
	}
	/**
	 * setMovementMethod is what lets the spans receive taps. If the TextView does not hand back a
	 * Spannable, the parsed text stays without custom links.
	 */
	private static void linkifyHtml(BaseActivity context,TextView tv, String source) {
		tv.setText(Html.fromHtml(source, null, null));
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = tv.getText();
		if (!(text instanceof Spannable)) {
			return;
		}

		int end = text.length();
		Spannable sp = (Spannable) tv.getText();
		URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
		ImageSpan[] images = sp.getSpans(0, end, ImageSpan.class);
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// clearSpans strips every span the HTML produced, including styling, so only the MyURLSpan
		// links are put back, at their original start and end positions. For example, the source
		// "<a href='ope_vip=2'>open</a>" yields the text "open" with one link covering positions 0
		// to 4.
		style.clearSpans();
		for (URLSpan url : urls) {
			linkSpan = new MyURLSpan(context,url.getURL());
			style.setSpan(linkSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tv.setText(style);
	}
	
	/**
	 * Reward bubbles are not tracked for dismissal as a whole: tipView points at the text view,
	 * and the animation runs on the child with id layout.
	 */
	public static void showRewardToast(Activity c, int resId, String text, ShareMenuListener menuListener){
		LayoutInflater inflater = LayoutInflater.from(c);
		View convertView = inflater.inflate(R.layout.reward_toast_layout, null);
		TextView showText = (TextView) convertView.findViewById(R.id.system_gold_text);
		showText.setText(text);
		ImageView icon = (ImageView)convertView.findViewById(R.id.rewardicon);
		icon.setBackgroundResource(resId);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
		params.gravity = Gravity.CENTER;
		c.addContentView(convertView, params);

		// Over 2000 ms the bubble rises 300 px. The fade starts at 500 ms and ends at 2000 ms.
		// Fill-after is false, so the view returns to its starting state when the set ends.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -300);
		animation.setDuration(2000);
		AlphaAnimation aAnimation = new AlphaAnimation(1.0f, 0.0f);
		aAnimation.setDuration(1500);
		aAnimation.setStartOffset(500);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(animation);
		set.addAnimation(aAnimation);
		set.setFillAfter(false);
		
		set.setAnimationListener(new ViewAnimationCallbackListener(menuListener, convertView));
		tipView = showText;
		convertView.findViewById(R.id.layout).startAnimation(set);
	}
	
	private static class MyURLSpan extends ClickableSpan {

		public String mUrl;
		public BaseActivity context;

		MyURLSpan(BaseActivity context,String url) {
			mUrl = url;
			this.context = context;
		}

		@Override
		public void onClick(View widget) {
			// Dismiss runs first so the tip closes before navigation. The URL and activity are
			// copied to locals beforehand, since dismiss clears the fields.
			String mUrl = this.mUrl;
			BaseActivity context = this.context;
			dismiss();
			if(TextDateUtils.isBlank(mUrl))return;
			// Links are matched by prefix. A URL that matches none of the four prefixes only
			// dismisses the tip.
			if(mUrl.startsWith("ope_plaza")){//发表脚印
				Intent intent = new Intent(context,PlazaSendActivity.class);
				context.startMyActivity(intent);
			}else if(mUrl.startsWith("ope_title")){
				WebViewManager.getInstance().gotoPlayMeachActivity(context, "a5");
			}else if(mUrl.startsWith("ope_vauth")){
				Intent intent = new Intent(context,NewVauthActivity.class);
				context.startMyActivity(intent);
			}else if(mUrl.startsWith("ope_vip")){//开通会员
				// Takes the text after the first "=": "ope_vip=2" gives "2". With no "=", indexOf
				// returns -1, so the whole URL is passed on.
				String vipType = mUrl.substring(mUrl.indexOf("=") + 1);
				PropsLauncher.launchVipProp(context, vipType);
			}
		}

		
	}
	
	/**
	 * Returns without showing anything unless at least one of the four amounts is positive.
	 */
	public static void showRewardAllToast(Activity c, String goldNums, String yinbiNums, String jyNums, String mlNums){
		if(!(isPositiveNumber(goldNums) || isPositiveNumber(yinbiNums) || isPositiveNumber(jyNums) || isPositiveNumber(mlNums))){
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(c);
		View convertView = inflater.inflate(R.layout.reward_all_toast_layout, null);
		LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.layout);
		LinearLayout gLayout = (LinearLayout)convertView.findViewById(R.id.gold_layout);
		LinearLayout yLayout = (LinearLayout)convertView.findViewById(R.id.yinbi_layout);
		LinearLayout jyLayout = (LinearLayout)convertView.findViewById(R.id.jingyan_layout);
		LinearLayout mlLayout = (LinearLayout)convertView.findViewById(R.id.meili_layout);
		TextView gold = (TextView)convertView.findViewById(R.id.gold_txt);
		TextView yingbi = (TextView)convertView.findViewById(R.id.yinbi_txt);
		TextView jingyan = (TextView)convertView.findViewById(R.id.jingyan_txt);
		TextView meili = (TextView)convertView.findViewById(R.id.meili_txt);
		// Only rows with a positive amount are made visible. The other rows keep whatever
		// visibility their layout gives them.
		if(isPositiveNumber(goldNums)){
			gLayout.setVisibility(View.VISIBLE);
		}
		if(isPositiveNumber(yinbiNums)){
			yLayout.setVisibility(View.VISIBLE);
		}
		if(isPositiveNumber(jyNums)){
			jyLayout.setVisibility(View.VISIBLE);
		}
		if(isPositiveNumber(mlNums)){
			mlLayout.setVisibility(View.VISIBLE);
		}
		// All four texts are set even for hidden rows. A null amount would appear as "+null".
		gold.setText("+" + goldNums);
		yingbi.setText("+" + yinbiNums);
		jingyan.setText("+" + jyNums);
		meili.setText("+" + mlNums);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
		params.gravity = Gravity.CENTER;
		c.addContentView(convertView, params);

		// Both animations start after 1000 ms and last 1000 ms. The bubble holds still for one
		// second, then rises 100 px while fading out.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -100);
		animation.setDuration(1000);
		animation.setStartOffset(1000);
		AlphaAnimation aAnimation = new AlphaAnimation(1.0f, 0.0f);
		aAnimation.setDuration(1000);
		aAnimation.setStartOffset(1000);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(animation);
		set.addAnimation(aAnimation);
		set.setFillAfter(false);
		
		set.setAnimationListener(new ViewAnimationListener(convertView));
		tipView = layout;
		convertView.findViewById(R.id.layout).startAnimation(set);
	
	}

	/**
	 * A value counts only when it is non-empty and parseIntOrDefault, with a default of 0, returns
	 * more than 0. For example, "-3" and "0" both count as not positive.
	 */
	private static  boolean isPositiveNumber(String str){
		return !TextUtils.isEmpty(str) && SafeParser.parseIntOrDefault(str , 0) > 0;
	}
}
