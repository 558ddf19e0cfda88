/*
 * Turns numbered messages from the plaza screen into UI actions: list refreshes, dialogs, audio
 * playback updates and navigation to other screens. The static PlazaFragment.SHOW_TYPE decides how
 * many cases behave. Mode 0 and mode 1 keep their paging state in separate static field sets on
 * TalreraService, and any other mode hands the request type to requestViewTweetList. Because
 * dispatchMessage itself is overridden, each message is routed only by msg.what here, and neither
 * handleMessage nor a posted Runnable runs through this handler. Each case expects a specific
 * payload in msg.obj or msg.getData().
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.FamousIconHelper;
import com.elvavan.cnmeach.module.activecenter.ActiveCenterActivity;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.elvavan.cnmeach.module.auditorium.LiTangActivity;
import com.elvavan.cnmeach.module.auditorium.TaoYuanJieYiActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.chat.CollectionActivity;
import com.elvavan.cnmeach.module.game.ChooiceCardActivity;
import com.elvavan.cnmeach.module.game.GameCenterActivity;
import com.elvavan.cnmeach.module.game.RacetrackActivity;
import com.elvavan.cnmeach.module.gameinteractiveapp.GameIntent;
import com.elvavan.cnmeach.module.gift.SettingReceivedgiftActivity;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.hotlist.GlobalRankActivity;
import com.elvavan.cnmeach.module.hotlist.NewRankingActivity;
import com.elvavan.cnmeach.module.look.NewLookActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.mall.VipCenterActivity;
import com.elvavan.cnmeach.module.marry.WeddingHallActivity;
import com.elvavan.cnmeach.module.medal.MedalActivity;
import com.elvavan.cnmeach.module.mine.MyRelationActivity;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.personalitydecorate.PersonalityDecorateActivity;
import com.elvavan.cnmeach.module.protect.EnableProtectActivity;
import com.elvavan.cnmeach.module.setting.SystemSettingActivity;
import com.elvavan.cnmeach.module.task.DoTaskGotoUtil;
import com.elvavan.cnmeach.module.task.NewTaskHomeActivity;
import com.elvavan.cnmeach.module.wallet.MyWallet;

import de.greenrobot.event.EventBus;

import net.dalrira.ALMedal;
import net.dalrira.OrgHonor;
import net.dalrira.Organization;
import net.dalrira.TweetTruewords;
import net.dalrira.WebPageConfig;
import net.calnovan.TalreraService;

/**
 * The inherited no-argument Handler constructor binds to the Looper of the thread that creates it.
 * Create this handler on the main thread, because nearly every case touches views or starts
 * activities.
 */
class PlazaMessageHandler extends Handler {

	/**
	 * Every case reads or changes fragment state through this reference, which is set once in the
	 * constructor.
	 */
	final PlazaFragment plazaFragment;

	PlazaMessageHandler(PlazaFragment plazaFragment) {
		this.plazaFragment = plazaFragment;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Codes that match no case fall to default and are dropped silently. The cast applied to
		// msg.obj differs per case, so a sender must post the matching type or the cast throws
		// ClassCastException.
		switch (msg.what) {
		case 0: // 刷新列表：全部
			// Refresh cases write the request parameters into TalreraService's static fields first
			// and trigger requestTweetList(true) afterwards. Each mode has its own field set:
			// plain names for mode 0 and org_/ORG_ names for mode 1.
			if (PlazaFragment.SHOW_TYPE == 0) {

				// Case 0 is the only refresh that zeroes all three PLAZA_OTHER counters. Case 1
				// zeroes only SYSTEM, cases 3 and 4 only ANDME, and case 2 none.
				TalreraService.reqtype = 0;
				TalreraService.lastid = -1;
				TalreraService.PLAZA_OTHER_ANDME = 0;
				TalreraService.PLAZA_OTHER_SYSTEM = 0;
				TalreraService.PLAZA_OTHER_USER = 0;
				plazaFragment.requestTweetList(true);
			} else if (PlazaFragment.SHOW_TYPE == 1) {

				TalreraService.org_reqtype = 0;
				TalreraService.org_lastid = -1;
				TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
				TalreraService.ORG_PLAZA_OTHER_SYSTEM = 0;
				TalreraService.ORG_PLAZA_OTHER_USER = 0;
				plazaFragment.requestTweetList(true);
			} else {
				// In any mode other than 0 or 1, no static field is touched and the request type
				// goes straight to requestViewTweetList.
				plazaFragment.requestViewTweetList(0);
			}

			break;

		case 1: // 刷新列表：系统
			if (PlazaFragment.SHOW_TYPE == 0) {

				TalreraService.reqtype = 1;
				TalreraService.lastid = -1;
				TalreraService.PLAZA_OTHER_SYSTEM = 0;
				plazaFragment.requestTweetList(true);
			} else if (PlazaFragment.SHOW_TYPE == 1) {

				TalreraService.org_reqtype = 1;
				TalreraService.org_lastid = -1;
				TalreraService.ORG_PLAZA_OTHER_SYSTEM = 0;
				plazaFragment.requestTweetList(true);
			} else {
				plazaFragment.requestViewTweetList(1);
			}

			break;
		case 2:
			if (PlazaFragment.SHOW_TYPE == 0) {

				// msg.what and reqtype are not the same number here: message 2 requests type 4,
				// and message 4 later requests type 10.
				TalreraService.reqtype = 4;
				TalreraService.lastid = -1;
				plazaFragment.requestTweetList(true);
			} else if (PlazaFragment.SHOW_TYPE == 1) {

				TalreraService.org_reqtype = 4;
				TalreraService.org_lastid = -1;
				plazaFragment.requestTweetList(true);
			} else {
				plazaFragment.requestViewTweetList(4);
			}
			break;
		case 3:
			if (PlazaFragment.SHOW_TYPE == 0) {

				TalreraService.reqtype = 3;
				TalreraService.lastid = -1;
				TalreraService.PLAZA_OTHER_ANDME = 0;
				plazaFragment.requestTweetList(true);
			} else if (PlazaFragment.SHOW_TYPE == 1) {

				TalreraService.org_reqtype = 3;
				TalreraService.org_lastid = -1;
				TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
				plazaFragment.requestTweetList(true);
			} else {
				plazaFragment.requestViewTweetList(3);
			}
			break;
		case 4:
			if (PlazaFragment.SHOW_TYPE == 0) {

				TalreraService.reqtype = 10;
				TalreraService.lastid = -1;
				TalreraService.PLAZA_OTHER_ANDME = 0;
				plazaFragment.requestTweetList(true);
			} else if (PlazaFragment.SHOW_TYPE == 1) {

				TalreraService.org_reqtype = 10;
				TalreraService.org_lastid = -1;
				TalreraService.ORG_PLAZA_OTHER_ANDME = 0;
				plazaFragment.requestTweetList(true);
			} else {
				plazaFragment.requestViewTweetList(10);
			}

			break;
		case 11: // 发送广播

			// msg.obj must be a Tweet. The early return skips the user's own tweet; it has the
			// same effect as break because nothing follows the switch.
			Tweet tweet = (Tweet) msg.obj;
			if (App.myVcard.getJid().equals(tweet.getUsername()))
				return;

			Intent intent;
			if (PlazaFragment.SHOW_TYPE == 0) {
				intent = new Intent(plazaFragment.mActivity,
						PlazaSendActivity.class);
				intent.putExtra("isPlaza", true);
				// The jid and nick extras are added only when the tweet has a username, and the
				// avatar extra only when one is also present.
				if (tweet.getUsername() != null) {
					intent.putExtra("jid", tweet.getUsername());
					intent.putExtra("nick", tweet.getNick());
					if (tweet.getAvatar() != null) {
						intent.putExtra("imagefileid", tweet.getAvatar());
					}
				}
				// The audio bottom bar is hidden before leaving for the send screen, in both the
				// mode 0 and mode 1 paths.
				FamousIconHelper.hideView(plazaFragment.audioBottomLayout);
				plazaFragment.mActivity.startMyActivity(intent);
			} else if (PlazaFragment.SHOW_TYPE == 1) {
				// In mode 1 sending requires a running service instance, a loaded organization and
				// isMyOrgAvalidate() returning true. Failing any of these shows a toast and opens
				// nothing.
				if (TalreraService.instance != null
						&& TalreraService.instance.myOrganization != null
						&& TalreraService.instance.myOrganization
								.isMyOrgAvalidate()) {

					intent = new Intent(plazaFragment.mActivity,
							PlazaSendActivity.class);
					intent.putExtra("isPlaza", true);
					if (tweet.getUsername() != null) {
						intent.putExtra("jid", tweet.getUsername());
						intent.putExtra("nick", tweet.getNick());
						if (tweet.getAvatar() != null) {
							intent.putExtra("imagefileid", tweet.getAvatar());
						}
					}
					// The group extra "1" is what separates an org broadcast from the mode 0 one,
					// which never sets it.
					intent.putExtra("group", "1");
					UmengUtils.logEvent(plazaFragment.mActivity,
							"VIEW_PALAZA_BROCAST_PAGE", null, null);
					FamousIconHelper.hideView(plazaFragment.audioBottomLayout);
					plazaFragment.mActivity.startMyActivity(intent);
				} else {
					ToastUtil
							.getInstance()
							.showToast(plazaFragment.mActivity
									.getString(R.string.string_plaza_org_cannot_send));
				}
			} else {
				// In other modes the fragment handles sending itself, and null username or avatar
				// values are passed through unchanged.
				plazaFragment.sendBroadCostByOrgInfo(
						plazaFragment.mActivity, tweet.getUsername(),
						tweet.getNick(), tweet.getAvatar());
			}

			break;
		case 12:
			// Unlike most cases, this payload arrives in the data Bundle. When isTop is true the
			// mTweet entry is never read.
			Bundle bundle = msg.getData();
			boolean isTopTweet = bundle.getBoolean("isTop");
			Tweet mTweet = (Tweet) bundle.getSerializable("mTweet");
			if (isTopTweet) {
				plazaFragment.showTopSweet();
			} else {
				plazaFragment.addView(mTweet);
			}
			break;
		case 13: // 列表获取结束
			// Sent when a list fetch finishes. Missing bundle keys read as false or 0.
			Bundle bundle3 = msg.getData();
			boolean isHasTop = bundle3.getBoolean("isHasTop");
			boolean isChange = bundle3.getBoolean("isChange");
			int addMoreSize = bundle3.getInt("addMoreSize");
			boolean groupTweetlist = bundle3.getBoolean("group");
			if (isHasTop)
				plazaFragment.showTopSweet();
			plazaFragment.mActivity.dismissLoadingProgress();
			// isSendingOrg is a one-shot flag: it is cleared here and forces flushView(-1, true,
			// ...). For example, addMoreSize 20 with isChange false is ignored after an org send,
			// and the flush runs with -1 and true.
			if (plazaFragment.isSendingOrg) {
				plazaFragment.isSendingOrg = false;
				plazaFragment.flushView(-1, true, groupTweetlist);
			} else {
				plazaFragment.flushView(addMoreSize, isChange,
						groupTweetlist);
			}
			// Runs after the flush in both branches, so views update against the newly flushed
			// list.
			plazaFragment.updateViewsOnUi();
			break;
		case 14:
			// msg.obj must be a non-null Integer, because unboxing null throws
			// NullPointerException. The same holds for cases 306 and 307.
			int from = (Integer) msg.obj;
			plazaFragment.hideTopSweet(from);
			break;
		case 18:
			// The adapter refresh is skipped, not deferred, while the fragment is closed or the
			// list is scrolling. Another 18 must be sent later to pick up the change.
			if (plazaFragment.isOpened && !PlazaFragment.isScrolling)
				plazaFragment.tweetAdapter.notifyDataSetChanged();
			break;
		case 19:
			plazaFragment.topTweetChange();
			break;
		case 22:
			// Only stores the popup in a static field so the fragment can reach it later; nothing
			// is shown here.
			PlazaFragment.flowerPopupWindow = (PopupWindow) msg.obj;
			break;
		case 21: // 语音帖子
			Tweet audioTweet = (Tweet) msg.obj;
			// The tweet is selected and its view updated before any current plaza audio is
			// stopped.
			plazaFragment.selectAudioTweet(audioTweet);
			plazaFragment.updateAudioTweetView(audioTweet);
			PlazaFragment.stopPlazaAudioPlay();
			break;
		case 23:
			Intent intent2 = (Intent) msg.obj;
			String msgId = intent2.getStringExtra("msgId");
			String orgId = intent2.getStringExtra("orgId");

			// Both ids must be non-empty. If either is null or empty, the message is ignored.
			if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(orgId)) {
				Intent splitIntent = new Intent(plazaFragment.mActivity,
						PlazaSenders.class);

				splitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				splitIntent.putExtra("msgId", msgId);
				splitIntent.putExtra("orgId", orgId);

				intent2.putExtra("isPlaza", true);
				plazaFragment.mActivity.startMyActivity(splitIntent);
			}
			break;
		case 24:
			Intent parseOrgGroupIntent = (Intent)msg.obj;
			String orgGroupJid = parseOrgGroupIntent.getStringExtra("jid");
			String orgGroupNick = parseOrgGroupIntent.getStringExtra("nick");
			String orgGroupAvatar = parseOrgGroupIntent.getStringExtra("content");
			// The "content" extra picks the dialog: when present the three-argument grand function
			// dialog opens, and when absent the org grand dialog opens with just jid and nick.
			if(orgGroupAvatar!=null){
				plazaFragment.showGrandFunctionDialog(orgGroupJid,orgGroupNick,orgGroupAvatar);
			}else{
				plazaFragment.showOrgGrandDialog(orgGroupJid,orgGroupNick);
			}
			break;
		case 25:
			Intent intent3 = (Intent) msg.obj;
			String content = intent3.getStringExtra("content");
			// The tweet travels as a Serializable extra inside the Intent carried in msg.obj.
			Tweet thisTweet = (Tweet) intent3.getSerializableExtra("tweet");
			plazaFragment.showTweetMenu(content, thisTweet);
			break;
		case 26:

			Tweet tweet1 = (Tweet) msg.obj;
			// msg.obj is the Tweet being replied to, and the reply flow is left entirely to the
			// fragment.
			plazaFragment.doUserReplyTweet(tweet1);
			break;

		case 100: // 打开网页
			Intent intent5 = (Intent) msg.obj;
			String url = intent5.getStringExtra("url");
			// The raw url is wrapped in a WebPageConfig with no title, unlike case 103, which also
			// sets a title and rewrites the url.
			WebPageConfig config = new WebPageConfig();
			config.setUrl(url);
			Intent intent6 = new Intent(plazaFragment.mActivity,
					WebViewActivity.class);
			intent6.putExtra("config", config);
			intent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			plazaFragment.mActivity.startMyActivity(intent6);
			break;
		case 101: // 点击头像
			Intent intent1 = (Intent) msg.obj;
			String jid = intent1.getStringExtra("jid");
			// jid must be non-null, or equals throws. It counts as the user's own when it matches
			// either the full jid or the id form from the vcard.
			if (jid.equals(App.myVcard.getJid())
					|| jid.equals(App.myVcard.getIdFromJid())) {
				// Opening your own profile does nothing if NewPersonInfo is already the top
				// activity.
				if (!ActivityManager.getActivityManager().isActivityOnTop(
						"NewPersonInfo")) {
					Intent mintent = new Intent(plazaFragment.mActivity,
							NewPersonInfo.class);
					mintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mintent.putExtra("first", true);
					plazaFragment.mActivity.startMyActivity(mintent);
				}
			} else {

				User user = new User();

				// The suffix is appended only when "mk" appears nowhere in the jid. For example,
				// "10086" becomes "10086@mk", while any id that already contains "mk" is kept as
				// is. Case 460 checks for "@mk" instead.
				if (jid.contains("mk")) {
					user.setJid(jid);
				} else {
					user.setJid(jid + "@mk");
				}

				String isGroup = "";
				Organization org = null;
				// Mode 0 sends an empty group and a null org. Mode 1 sends "1" with the user's own
				// organization, or null if the service is not running. Mode 2 sends "1" with the
				// organization being viewed. Any other mode behaves like 0.
				switch (PlazaFragment.SHOW_TYPE) {
				case 0:

					break;
				case 1:
					isGroup = "1";
					org = TalreraService.instance == null ? null
							: TalreraService.instance.myOrganization;
					break;
				case 2:
					isGroup = "1";
					org = PlazaFragment.viewOrg;
					break;
				}

				// If a friend profile is already on top, it is reused: reSetUser runs only when
				// the jid differs. The return exits before the audio bar is hidden, so in that
				// path the bar stays visible.
				if (ActivityManager.getActivityManager().isActivityOnTop(
						"NewFriendInfo")
						&& NewFriendInfo.instance != null
						&& NewFriendInfo.instance.mUser != null) {
					if (!NewFriendInfo.instance.mUser.getJid().equals(
							user.getJid()))
						NewFriendInfo.instance.reSetUser(user, org, isGroup);
					return;
				}
				intent = new Intent(plazaFragment.mActivity,
						NewFriendInfo.class);
				intent.putExtra("user", user);
				intent.putExtra("group", isGroup);
				intent.putExtra("org", org);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				plazaFragment.mActivity.startMyActivity(intent);
			}

			// Reached both after opening your own profile and after launching a new friend
			// profile.
			FamousIconHelper.hideView(plazaFragment.audioBottomLayout);

			break;
		case 103: // 积分商城
			Intent intent7 = (Intent) msg.obj;
			String url2 = intent7.getStringExtra("url");
			WebPageConfig config1 = new WebPageConfig();
			config1.setTitle(plazaFragment.mActivity
					.getString(R.string.string_Integral_mall));
			config1.setUrl(url2 + "/" + App.myAccount.getUsername() + "/"
					+ App.myAccount.getToken());
			Intent intent8 = new Intent(plazaFragment.mActivity,
					WebViewActivity.class);
			intent8.putExtra("config", config1);
			intent8.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			plazaFragment.mActivity.startMyActivity(intent8);
			break;

		case 104:
			// 直接进入钱包的积分页
			Intent mIntent2 = new Intent(plazaFragment.mActivity,
					MyWallet.class);
			// Uses plain startActivity with no flags, unlike most cases, which go through
			// startMyActivity. Case 326 does the same.
			mIntent2.putExtra("toPoint", true);
			plazaFragment.mActivity.startActivity(mIntent2);
			break;

		case 105: // 排行榜
			Intent chartintent = (Intent) msg.obj;
			// A missing type extra arrives as -1 and is passed on unchanged to
			// NewRankingActivity.start.
			int type = chartintent.getIntExtra("type", -1);
			NewRankingActivity.start(plazaFragment.getActivity(), type);
			break;

		case 106:
			Intent intent13 = new Intent();
			intent13.setClass(plazaFragment.mActivity, MyWallet.class);
			intent13.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			plazaFragment.mActivity.startMyActivity(intent13);// 前往我的钱包界面
			break;

		case 118:
			if(ActivityManager.getActivityManager().isActivityOnTop("NewThrowBallIndexActivity1")){
			}
			break;

		case 119: // 显示礼物
			Intent giftInfo = (Intent) msg.obj;
			// The gift is read from the "plazagift" extra and shown with the fragment's activity
			// as context.
			PlazaGift plazaGift = (PlazaGift) giftInfo
					.getSerializableExtra("plazagift");
			plazaFragment.showGiftView(plazaFragment.mActivity, plazaGift);
			break;

		case 200://选择快速回答的问题
			Intent trueWordsIntent = (Intent) msg.obj;
			TweetTruewords truewords = (TweetTruewords) trueWordsIntent
					.getSerializableExtra("mTweetTrueWords");
			String trueWordsId = trueWordsIntent.getStringExtra("id");
			// Nothing happens without a truewords payload. The id extra may be null and is
			// forwarded as is.
			if (truewords != null) {
				UmengUtils.logEvent(plazaFragment.mActivity,
						"SELECT_QUICK_ANSWER_QUESTION", null, null);
				Intent trueWordsActivity = new Intent(plazaFragment.mActivity,
						TrueWordsActivity.class);
				trueWordsActivity.putExtra("mTweetTruewords", truewords);
				trueWordsActivity.putExtra("isTop", false);
				trueWordsActivity.putExtra("group", "1");
				trueWordsActivity.putExtra("isAsk", false);
				trueWordsActivity.putExtra("id", trueWordsId);
				plazaFragment.mActivity.startMyActivity(trueWordsActivity);
			}
			break;

		case 298:
			// Codes 298 to 305 are playback lifecycle events. The whole Message goes to the
			// fragment, which reads its own fields from it.
			plazaFragment.doPrepare(msg);
			break;

		case 300:
			plazaFragment.doStart(msg);
			break;

		case 301:
			plazaFragment.doProgress(msg);
			break;

		case 302:
			plazaFragment.doStop(msg);
			break;

		case 304:
			plazaFragment.doError(msg);
			break;

		case 305:
			plazaFragment.doComplete(msg);
			break;

		case 306:
			// The unboxed value goes straight to updateState; no range check happens here.
			int state = (Integer) msg.obj;
			plazaFragment.updateState(state);
			break;

		case 307:
			int count = (Integer) msg.obj;
			plazaFragment.updateCount(count);
			break;

		case 442:
			// These two cases only post a DoTaskGotoUtil on the default EventBus, with type 3 here
			// and type 2 in case 443. Whatever happens next is decided by its subscribers.
			DoTaskGotoUtil di = new DoTaskGotoUtil();
			di.type = 3;
			EventBus.getDefault().post(di);
			break;
			
		case 443:
			DoTaskGotoUtil gallery = new DoTaskGotoUtil();
			gallery.type = 2;
			EventBus.getDefault().post(gallery); 
			break;

		case 315:
			plazaFragment.startChooiceCard();
			break;

		case 316: // 进入赛道，需先加入社群
			Intent raceIntent = (Intent) msg.obj;
			String raceOrgId = raceIntent.getStringExtra("orgid");
			raceIntent.getStringExtra("matchid");
			// The incoming Intent itself is retargeted with setClass and reused, so all its other
			// extras reach RacetrackActivity too.
			raceIntent.setClass(plazaFragment.mActivity, RacetrackActivity.class);
			raceIntent.putExtra("orgid", raceOrgId);
			// An empty or missing orgid shows an alert instead of opening the track.
			if (TextUtils.isEmpty(raceOrgId)) {
				ToastUtil.getInstance().showAlert(
						plazaFragment.getResources().getString(
								R.string.TxtRaceTrackAddOrgFirst));
			} else {
				plazaFragment.mActivity.startMyActivity(raceIntent);
			}
			break;

		case 319:
			plazaFragment.startKnowledge();
			break;

		case 320:
			plazaFragment.startRacetrackActivity();
			break;

		case 326: // 任务中心
			Intent taskHome = new Intent(plazaFragment.mActivity,
					NewTaskHomeActivity.class);
			plazaFragment.mActivity.startActivity(taskHome);
			break;

		case 330: // 进入聊吧
			// The id is read from "bar_id" and re-sent under "barid" in a broadcast. The loading
			// progress shown here is not dismissed in this handler.
			String chatbarid = ((Intent) msg.obj).getStringExtra("bar_id");
			Intent enterchat = new Intent(Events.ACTION_REQUEST_TO_CLICK_ENTER_CHATBAR);
			enterchat.putExtra("barid",chatbarid);
			plazaFragment.mActivity.sendBroadcast(enterchat);
			plazaFragment.mActivity.showLoadingProgress();
			break;

		case 332:
			Intent intent2222 = new Intent(plazaFragment.mActivity,
					ChooiceCardActivity.class);
			plazaFragment.mActivity.startMyActivity(intent2222);
			break;

		case 336:
			ToastUtil.getInstance().showToast(
					plazaFragment.getActivity().getString(
							R.string.update_toast_text));
			break;

		case 337:
			Intent intent21 = new Intent(plazaFragment.mActivity,
					AllMallMainActivity.class);
			plazaFragment.mActivity.startMyActivity(intent21);
			break; 
			
		case 440: // 启动游戏插件并进入房间
			Intent gameIntent = (Intent)msg.obj;
			String gameRoomId = gameIntent.getStringExtra("game_room_id");
			String gameId = gameIntent.getStringExtra("game_id");
			// getLaunchIntentForPackage returns null when the package is not installed, so the
			// plugin must be present before this case or case 441 is sent. The launch goes through
			// the fragment's startActivity.
			Intent launchIntent = new GameIntent(
					plazaFragment.getActivity().getPackageManager()
							.getLaunchIntentForPackage("com.looveen.game.plugin"));
			launchIntent.putExtra("roomid", gameRoomId);
			launchIntent.putExtra("gameid", gameId);
			launchIntent.putExtra("normal", false);
			plazaFragment.startActivity(launchIntent);
			break;
			
		case 441:
			PackageManager packageManager = plazaFragment.getActivity()
					.getPackageManager();
			GameIntent operationIntent = new GameIntent(
					packageManager
							.getLaunchIntentForPackage("com.looveen.game.plugin"));
			plazaFragment.startActivity(operationIntent);
			break;
			
		case 141:
			// Opens the organization detail screen for the "id" extra, which may be null if the
			// sender omitted it.
			String id = ((Intent) msg.obj).getStringExtra("id");
			Intent intent4 = new Intent(plazaFragment.mActivity,
					OrganizationDetailActivity.class);
			intent4.putExtra("id", id);
			plazaFragment.mActivity.startMyActivity(intent4);
			break;
			
		case 444:

			Intent intent211 = new Intent(plazaFragment.mActivity,
					NewLookActivity.class);
			plazaFragment.mActivity.startMyActivity(intent211);
			
			break;
			
		case 445:

			Intent intentActiveCenter = new Intent(plazaFragment.mActivity,
					ActiveCenterActivity.class);
			plazaFragment.mActivity.startMyActivity(intentActiveCenter);
			
			break;

		case 446://游戏中心

			Intent intent212 = new Intent(plazaFragment.mActivity,
					GameCenterActivity.class);
			plazaFragment.mActivity.startMyActivity(intent212);
			
			break;
			
		case 447: //新界面个人中心
			Intent personalFriends = new Intent(plazaFragment.mActivity,
					CollectionActivity.class);
			// The fans extra is false, so CollectionActivity is not opened in its fans state.
			personalFriends.putExtra("fans", false);
			plazaFragment.mActivity.startMyActivity(personalFriends);
			break;
			
		case 448: //新界面个人中心
			Intent personalRelation = new Intent(plazaFragment.mActivity,
					MyRelationActivity.class);
			plazaFragment.mActivity.startMyActivity(personalRelation);
			break;
			
		case 449: //新界面个人中心
			Intent avatarIntent = new Intent(plazaFragment.mActivity,
					PhotoActivity.class);
			avatarIntent.putExtra("isMyIcon", true);
			plazaFragment.mActivity.startMyActivity(avatarIntent);
			break;
			
		case 450: //新界面个人中心-vip
			Intent vip = new Intent(plazaFragment.mActivity,
					VipCenterActivity.class);
			plazaFragment.mActivity.startMyActivity(vip);
			break;
			
		case 451: //新界面个人中心-个性装扮
			Intent decoration = new Intent(plazaFragment.mActivity,
					PersonalityDecorateActivity.class);
			plazaFragment.mActivity.startMyActivity(decoration);
			break;
			
		case 452: //新界面个人中心-系统设置
			Intent setting = new Intent(plazaFragment.mActivity,
					SystemSettingActivity.class);
			plazaFragment.mActivity.startMyActivity(setting);
			break;
			
		case 453: //进入婚礼（预约）界面
			Intent wedding = new Intent(plazaFragment.mActivity,
					LiTangActivity.class);
			// The same LiTangActivity is used for other purposes; iswedding true selects the
			// wedding booking use.
			wedding.putExtra("iswedding", true);
			plazaFragment.mActivity.startMyActivity(wedding);
			break;
			
		case 454: //进入桃园义界面
			Intent brother = new Intent(plazaFragment.mActivity,
					TaoYuanJieYiActivity.class);
			plazaFragment.mActivity.startMyActivity(brother);
			break;
			
		case 455: //进入收礼设置界面
			Intent receivedgift = new Intent(plazaFragment.mActivity,
					SettingReceivedgiftActivity.class);
			plazaFragment.mActivity.startMyActivity(receivedgift);
			break;
			
		case 456: //进入社群列表
			Intent organization = new Intent(plazaFragment.mActivity,
					OrganizationActivity.class);
			// setFlags replaces all existing flags rather than adding CLEAR_TOP the way the other
			// cases do.
			organization.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			organization.putExtra("isFromFaxian", false);
			plazaFragment.mActivity.startMyActivity(organization);
			break;
			
		case 458: //进入聊天
			Intent plazaChat = (Intent)msg.obj;
			String username = plazaChat.getStringExtra("username");
			String nick = plazaChat.getStringExtra("nick");
			String avatar = plazaChat.getStringExtra("avatar");
			// The three extras go to App.toChatMain unchecked, so any missing one arrives as null.
			App.toChatMain(plazaFragment.mActivity, username, nick, avatar);
			break;
			
			
		case 459: //进入充值界面
			Intent rechargeConfirm = (Intent)msg.obj;
			String id2 = rechargeConfirm.getStringExtra("id");
			String rmb = rechargeConfirm.getStringExtra("rmb");
			String glod = rechargeConfirm.getStringExtra("glod");
			String awardDesc = rechargeConfirm.getStringExtra("award_desc");
			// All four values stay strings and are forwarded as received; a missing extra arrives
			// as null.
			App.toChargeConfirmAc(plazaFragment.mActivity, id2,rmb,glod,awardDesc);
			break;
			
			
		case 310: //进入婚礼详情
			String marryId = ((Intent) msg.obj).getStringExtra("marryId");
			// Goes through getActivity() cast to BaseActivity rather than the mActivity field, so
			// the fragment must be attached to a BaseActivity.
			Intent wedding2 = new Intent(plazaFragment.getActivity(),
					WeddingHallActivity.class);
			wedding2.putExtra("marryId", marryId);
			((BaseActivity) plazaFragment.getActivity()).startMyActivity(wedding2);
			break;
			
		case 460: //进入开启保护界面
			String jidProtect = ((Intent)msg.obj).getStringExtra("jid");
			// A null jid is forwarded as null. Otherwise "@mk" is appended only when missing, so
			// "10086" becomes "10086@mk".
			if (jidProtect != null && !jidProtect.contains("@mk")) {
				jidProtect = jidProtect + "@mk";
			}
			Intent protect = new Intent(plazaFragment.mActivity,
					EnableProtectActivity.class);
			protect.putExtra("jid", jidProtect);
			plazaFragment.mActivity.startMyActivity(protect);
			break;
			
		case 127://显示勋章
			// The medal comes from the "medal" extra; a missing extra gives null, which is passed
			// to showMedalView as is.
			ALMedal ap=(ALMedal)((Intent) msg.obj).getSerializableExtra("medal");
			
			plazaFragment.showMedalView(ap);
			
			break;
		case 123://进入我的勋章
			// Always opens the medal page for the logged-in user's own vcard, whatever the message
			// carries.
			MedalActivity.start(plazaFragment.mActivity, App.myVcard);
			
			break;
		case 126://进入帝国名人堂
			Intent fame = new Intent(plazaFragment.mActivity,
					HallOfFameActivity.class);
			fame.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			plazaFragment.mActivity.startMyActivity(fame);
			
			break;
			
		case 142://帝国荣誉页面
			OrgHonor po=(OrgHonor)((Intent) msg.obj).getSerializableExtra("mOrgHonor");
			
			plazaFragment.showOrgHonorView(po);
			break;
			
		case 140:
			
			Intent orghotac = new Intent(plazaFragment.mActivity,
					GlobalRankActivity.class);
			// Cases 140 and 130 open the same ranking screen and differ only in the type extra, 0
			// here and 1 below.
			orghotac.putExtra("type", 0);
			orghotac.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			plazaFragment.mActivity.startMyActivity(orghotac);
			
			break;
			
		case 130:
			Intent granhotac = new Intent(plazaFragment.mActivity,
					GlobalRankActivity.class);
			granhotac.putExtra("type", 1);
			granhotac.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			plazaFragment.mActivity.startMyActivity(granhotac);
			
			break;
			
		case 129: // 切换到社群广场
			// The switch runs only when not already in mode 1. The static field is written before
			// setShowType and changeView, so the rebuilt view reads the new mode.
			if(PlazaFragment.SHOW_TYPE!=1){
				PlazaFragment.SHOW_TYPE = 1;
				plazaFragment.setShowType(PlazaFragment.SHOW_TYPE);
				plazaFragment.changeView();
			}
			break;
		default:
			break;
		}
	}
}
