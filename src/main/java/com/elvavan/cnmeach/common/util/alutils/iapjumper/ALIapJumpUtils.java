/*
 * Turns HTML strings into clickable TextView links and routes each link click to InnerGotoManager,
 * and holds the jump and share code constants plus a share call. setJumpText parses the markup,
 * turns on link clicking, then stripUnderlines swaps every URLSpan for a URLSpanNoUnderline that
 * draws without an underline in a chosen color. Clicks read the shared activity, jumpHandler and
 * parseTag fields at click time, so setters called later still take effect. share reads the
 * shareContact and from fields, so set them before calling it.
 */
package com.elvavan.cnmeach.common.util.alutils.iapjumper;

import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.util.ShareUtil;
import com.elvavan.cnmeach.common.util.alutils.res.ColorResolver;
import com.elvavan.cnmeach.common.util.share.ShareHelper;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

public class ALIapJumpUtils {
	
	private final String logTag = ALIapJumpUtils.class.getSimpleName();
	
	BaseActivity activity;
	
	/**
	 * Passed to gotoInner on every link click. A span created earlier still uses whatever value is
	 * set at the moment of the click.
	 */
	private String parseTag = "app";
	/**
	 * Only stored and read back here. The three-argument setJumpText takes its own color argument
	 * and does not read this field.
	 */
	private int colorRes = -1;
	/**
	 * share checks this value: when it equals 14, a fixed iap code is handed to the share screen.
	 * Otherwise the iap code stays null.
	 */
	private int shareContact = 0;
	/**
	 * Stays -1 until setFrom is called, and share opens the share screen only when this equals
	 * TYPE_FROM_CHAT.
	 */
	private int from = -1;
	public static final int TYPE_FROM_CHAT = 0x1001;
	
	View parentView;
	/**
	 * Built once per instance with this object, and given to InnerGotoManager on each link click.
	 */
	private Handler jumpHandler = new JumpMessageHandler(this);
	ShareUtil shareUtil;
	
	public void setFrom(int from){
		this.from = from;
	}
	
	public void setParseTag(String parseTag){
		this.parseTag = parseTag;
	}
	
	public String getParseTag(){
		return parseTag;
	}
	
	public void setColorRes(int colorRes){
		this.colorRes = colorRes;
	}
	
	public int getColorRes(){
		return colorRes;
	}
	
	public void setParentView(View parentView){
		this.parentView = parentView;
	}
	
	public View getParentView(){
		return parentView;
	}
	
	public void setShareContact(int shareContact){
		this.shareContact = shareContact;
	}
	
	public int getShareContact(){
		return shareContact;
	}
	
	public Handler getJumpHandler(){
		return jumpHandler;
	}
	
	/**
	 * The activity must be non-null: span colors are resolved from it, and clicks and sharing run
	 * against it.
	 */
	public ALIapJumpUtils(BaseActivity activity){
		this.activity = activity;
		shareUtil = new ShareUtil(activity);
	}
										///////////////JUMP TAGs
	// show message dialog
	public static final String GOTO_ALERT_MSG = "115";
	
	public static final String GOTO_DONWLOAD_APP = "117";

	public static final String GOTO_EVENT = "128";
	
	public static final String GOTO_ORG = "141";
	
	public static final String GOTO_ORGHONOR = "142";
	
	public static final String GOTO_VAUTH = "143";
	
	public static final String GOTO_SNS_SHARE = "144";
	
	public static final String GOTO_NEW_MISSION = "147";
	
	public static final String GOTO_WEBVIEW = "100";
	
	public static final String GOTO_VCARD = "101";
	
	public static final String GOTO_MYPOINTS_GIFT = "103";
	
	public static final String GOTO_MYWALLET = "106";
	
	public static final String GOTO_SHARE = "107";
	
	public static final String GOTO_VOICESOUNDRECORD = "108";
	
	public static final String GOTO_PHOTO = "109";
	
	public static final String GOTO_ENTER_CHAT_ROOM = "110";
	
	public static final String GOTO_DATING_MATCHES_INDEX = "111";

	public static final String GOTO_SPREAD = "113";
	
	public static final String GOTO_PRAISE = "114";
	
	public static final String GOTO_EVALUATE_SOFTWARE = "116";

	public static final String GOTO_GIFTS = "119";
	
	public static final String GOTO_SEND_LEAVE_MSG = "120";
	
	public static final String GOTO_PROP = "121";
	
	public static final String GOTO_BACKGIFT = "122";
	
	public static final String GOTO_MEDAL_HALL = "123";
	
	public static final String GOTO_SENDBIRTHGIFT = "124";
	
	public static final String GOTO_POPTOTAL = "140";
	
	public static final String GOTO_GLATOTAL = "130";
	
	public static final String GOTO_PROPRENEW = "125";

	public static final String GOTO_PLAZAGROUP = "129";
	
	//点击复制月光宝盒文本
	public static final String GOTO_MASTER = "";
	
	//点击复制普通群文本
	public static final String GOTO_PLAZA_NORMAL = "";

	//点击复制超级群文本
	public static final String GOTO_PLAZA_SUPER = "";
	
	public static final String GOTO_ANSWER_TRUEWORDS = "200";
	
	public static final String GOTO_AT_USER = "201";
	
	public static final String GOTO_VERSION_UPDATE = "202";
	
	public static final String PLAZA_SHOW_MEDAL = "127";
	
	public static final String REWARD_MISSION_SHOW_MESSAGE = "145";
	
	public static final String SHOW_SHARE_DIALOG = "146";
	
	/**
	 * Unlike the numeric codes above, these are whole URLs with the app scheme. That is the same
	 * word as the default parseTag.
	 */
	public final static String GOTO_MYPOINTS = "app://pointstore";
	
	public final static String GOTO_THROW_BALL = "app://flowerball";
	
	public final static String GOTO_PLAZA = "app://squaremessage";
	
	public final static String GOTO_HALLOFFAME = "app://halloffame";
	
	public final static String GOTO_SEARCH = "app://search";
	
	public final static String GOTO_RANKING = "app://ranking";
	
	public final static String GOTO_DATING = "app://dating";
	
	public final static String GOTO_CASUAL = "app://looklook";
									//奖励任务接口定义
	/**
	 * 分享类型：收到礼物
	 * 生成方式：自动生成
	 */	
	public static final String SHARE_TYPE_RECEIVE_GIFT = "2";
	
	/**
	 * 分享类型：收到名贵礼物
	 * 生成方式：自动生成
	 */	
	public static final String SHARE_TYPE_RECEIVE_LUXURIES = "3";
	
	/**
	 * 分享类型：首次被赞赏
	 * 生成方式：手动生成
	 */	
	public static final String SHARE_TYPE_PRIASE_REWARD = "4";
	
	/**
	 * 分享类型：首次good收徒
	 * 生成方式：手动生成
	 */	
	public static final String SHARE_TYPE_BE_MASTER = "5";
	
	/**
	 * 分享类型：首次徒弟上阵
	 * 生成方式：自动生成
	 */	
	public static final String SHARE_TYPE_APPERENTICE_BE_MASTER = "6";
	
	/**
	 * 分享类型：i徒弟等级升级
	 * 生成方式：手动生成
	 */	
	public static final String SHARE_TYPE_MASTER_LEVEL_UPGRADED = "7";
	
	/**
	 * 分享类型：进入名人榜
	 * 生成方式：自动生成
	 */	
	public static final String SHARE_TYPE_ENTER_RANK = "8";
	
	/**
	 * 分享类型：成为名人
	 * 生成方式：自动生成
	 */	
	public static final String SHARE_TYPE_ENTER_HALL_OF_FAME = "9";
	
	/**
	 * 分享类型：创建同盟
	 * 生成方式：位置
	 */	
	public static final String SHARE_TYPE_CREAT_ORG = "10";
	
	/**
	 * 分享类型：加入同盟
	 * 生成方式：手动生成
	 */		
	public static final String SHARE_TYPE_JOIN_ORG = "11";
	
	/**
	 * 分享类型：同盟成员增加
	 * 生成方式：自动生成
	 */		
	public static final String SHARE_TYPE_ORG_UPGRADE = "12";
	
	/**
	 * 分享类型：魅力值升级
	 * 生成方式：自动生成
	 */		
	public static final String SHARE_TYPE_GLAMOUR_UPGRADED = "13";
	
	/**
	 * 分享类型：魅力值置为大爆炸赠送礼物
	 * 生成方式：手动生成
	 */		
	public static final String SHARE_TYPE_POString_TO_GIFT = "14";
	
	/**
	 * 分享类型：使用幸运球
	 * 生成方式：手动生成
	 */		
	public static final String SHARE_TYPE_THROW_LOVE_BALL = "15";
	
	/**
	 * 分享类型：幸运此时处于前20名
	 * 生成方式：自动生成
	 */		
	public static final String SHARE_TYPE_RECEIVE_LOVE_BALL = "16";
	
	/**
	 * It is an inner, non-static class, so every span keeps a reference to this object and reaches
	 * its activity, jumpHandler and parseTag.
	 */
	private class URLSpanNoUnderline extends URLSpan {    
		  
		// 可改颜色 
		private String url = null;
		/**
		 * The default color is resolved from the activity when the span is created. The
		 * two-argument constructor replaces it.
		 */
		private int color = ColorResolver.getColor(activity, R.color.new_tab_checked);

	    public URLSpanNoUnderline(String url) {    
	        super(url);    
	        this.url = url;
	    }  
	    
	    public URLSpanNoUnderline(String url, int color) {    
	        super(url); 
	        this.url = url; 
	        setColor(color);
	    }
	    public void setColor(int color){
	    	this.color = color;
	    }
	    
	    @Override    
	    public void updateDrawState(TextPaint paint) 
	    {    
	        // The superclass applies the link color and underline first. The two lines after it
	        // then override both, so the order matters.
	        super.updateDrawState(paint);    
	        paint.setUnderlineText(false); 
	        paint.setColor(color);
	    } 
	    
	    @Override 
	    public void onClick(View widget) {
	    	// onClick does not call the superclass, so no browser is opened. A null url makes the
	    	// click do nothing.
	    	if(url != null){
	    		InnerGotoManager.getInstance().gotoInner(activity, jumpHandler, url, parseTag, false);
	        }
	    }
	}
	
	/**
	 * 形成跳转链接
	 * @param uiString
	 * @param value
	 * @return
	 */
	public static String getHrefTag(String uiString, String value){
		String hrefFormat = "<a href= "; 
		String sub = "'" + uiString + "'>" + value + "</a>";
		return hrefFormat + sub;
	}
	
	/**
	 * 设置文本为超链接形式
	 * @param v
	 * @param uiString
	 */
	public void setJumpText( TextView v, String uiString){
		if(v != null){
			// Each anchor tag in the markup becomes a URLSpan, which stripUnderlines then
			// replaces.
			final Spanned linkSpan = Html.fromHtml(uiString, null, null);
			v.setText(linkSpan);
			// Without LinkMovementMethod, touches never reach the span's onClick, so the links
			// would not respond.
			v.setMovementMethod(LinkMovementMethod.getInstance());
	        // This must run after setText, because stripUnderlines reads the spans back from the
	        // TextView's current text.
	        stripUnderlines(v);
		}
	}
		
	/**
	 * Same as the two-argument form, but every link is drawn with the given color instead of the
	 * default.
	 */
	public void setJumpText( TextView v, String uiString, int colorRes){
		if(v != null){
        final Spanned linkSpan = Html.fromHtml(uiString, null, null);
        v.setText(linkSpan);
        v.setMovementMethod(LinkMovementMethod.getInstance());
        stripUnderlines(v, colorRes);
		}
	}
    
    /**
	 * 去除下划线
	 * @param textView
	 */
    public void stripUnderlines(TextView textView) {    
        // Setting a LinkMovementMethod makes the TextView keep spannable text, which is why the
        // cast holds on the setJumpText path.
        Spannable spannable = (Spannable)textView.getText();
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);    
        
        for (URLSpan span: spans) {    
            int start = spannable.getSpanStart(span);    
            int end = spannable.getSpanEnd(span);    
            // The old span is removed before the new one is attached over the same start and end
            // range. This keeps exactly one URL span per link.
            spannable.removeSpan(span);    
            span = new URLSpanNoUnderline(span.getURL());    
            spannable.setSpan(span, start, end, 0);  
            // A transparent background span is laid over the same range as the link.
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.TRANSPARENT);
            spannable.setSpan(backgroundColorSpan, start, end, 0); 
        }
        // The text is set again so the TextView redraws with the replaced spans.
        textView.setText(spannable);    
    }    
    
    public void stripUnderlines(TextView textView, int colorRes) {    
        Spannable spannable = (Spannable)textView.getText();    
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);    
        
        for (URLSpan span: spans) {    
            int start = spannable.getSpanStart(span);    
            int end = spannable.getSpanEnd(span);    
            spannable.removeSpan(span);    
            // The value is passed straight to paint.setColor, so callers must give a resolved ARGB
            // color, not a resource id.
            span = new URLSpanNoUnderline(span.getURL(), colorRes);    
            spannable.setSpan(span, start, end, 0);  
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.TRANSPARENT);
            spannable.setSpan(backgroundColorSpan, start, end, 0); 
        }    
        textView.setText(spannable);    
    }
    
@SuppressWarnings("deprecation")
	final void share(String shareString, String shareTitle, String shareURL){
    	WeiboShareUtil.getDefaultShareMenuItem(activity);
    	ShareContentParam param = new ShareContentParam();
    	param.mShareType = 10; 
    	param.shareContent = shareString;
    	param.weiXinToUrl = shareURL;
    	// iap stays null unless the check below sets it.
    	String iap = null;
    	if(shareContact == 14){
    		iap = "50203";
    	}if(from == TYPE_FROM_CHAT){
    		ShareHelper.openShareActivity(16, activity, shareTitle, null, iap);
    	}
    }
}
