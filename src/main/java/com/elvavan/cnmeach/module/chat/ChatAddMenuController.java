/*
 * Builds and runs the chat screen's expandable add-menu. It fills a paged grid of feature entries
 * from two parallel resource arrays, and swaps one panel at a time (feature grid, game props or
 * scene picker) into the host's menu_item_layout. It then routes each choice to an activity, a
 * broadcast or a dialog. Listener objects receive this controller and call back into it, and it
 * shares state with ChatMain: user, mHandler, allSceneList, adapterlist and the background image
 * view. bind must run before showAddGrid; otherwise the item list is empty, no pages are built and
 * the grid views are hidden.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.DatingUserConverter;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.view.MyGiftScrollLayout;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.elvavan.cnmeach.module.evaluate.SendPraiseActivity;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.marry.CheckMyMarryHomeActivity;
import com.elvavan.cnmeach.module.marry.CheckOtherMarryHomeActivity;
import com.elvavan.cnmeach.module.marry.MarryActivity;
import com.elvavan.cnmeach.module.marry.ProposeActivity;
import com.elvavan.cnmeach.module.personalinfo.InputActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.BaseScene;
import net.dalrira.ChatAddItem;
import net.dalrira.DateRecords;

public class ChatAddMenuController {
	/**
	 * Chooses where saveSceneChoice stores a picked scene: true writes it to the database under
	 * the chat partner's jid, false writes it to preferences instead.
	 */
	boolean addMenuVisible = true;
	/**
	 * Filled once by initAddItems; each entry's position doubles as its id, and ChatAddAdapter
	 * pages read eight entries at a time from this list.
	 */
	private List<ChatAddItem> addItems = new ArrayList<ChatAddItem>();
	/**
	 * Parallel to addItemNames: index i pairs an icon with its label, so both arrays must keep the
	 * same length and order, or initAddItems adds nothing.
	 */
	private int[] addIconIds = { R.drawable.talk_icon_gift,
			R.drawable.talk_icon_photo, R.drawable.talk_icon_camera,
			R.drawable.talk_icon_scene, R.drawable.liaotian_xialan_icon_shouhu,
			R.drawable.talk_icon_prop, R.drawable.talk_icon_praise,
			R.drawable.talk_icon_marry, R.drawable.talk_icon_apprentice };

	private int[] addItemNames = {
			R.string.chat_main_services_item_name_send_present,
			R.string.string_local_image, R.string.string_take_photo,
			R.string.chat_main_services_item_name_chang_scene,
			R.string.string_dating_guard,
			R.string.string_dating_interactive,
			R.string.chat_main_services_item_name_praise,
			R.string.string_propose,
			R.string.chat_main_services_item_name_apprentice
	};
	/**
	 * chatMain and activity hold the same object, typed once as the chat screen and once as its
	 * BaseActivity base.
	 */
	final ChatMain chatMain;
	final BaseActivity activity;


	public ChatAddMenuController(ChatMain chatMain) {
		this.chatMain = chatMain;
		this.activity = chatMain;
	}

	/**
	 * Fills the item list once for this chat screen.
	 */
	void bind(ChatMain chatMain) {
		// The guard prevents duplicate entries when bind is called again for the same controller.
		if (addItems.isEmpty()) {
			initAddItems(chatMain);
		}
	}

	void showFunctionPanel() {
		showAddGrid();
	}

	void showPraisePanel() {
		sendPraise();
	}

	/**
	 * Opens the gift activity, not a separate package list.
	 */
	void showFlowPackages() {
		openGiftPanel();
	}

	/**
	 * Shows the game-props panel through showGameProps.
	 */
	void showSkillSearch() {
		showGameProps();
	}

	/**
	 * Redraws the open scene picker pages, e.g. after a scene was bought.
	 */
	void refreshSceneList() {
		// adapterlist is replaced on every showSceneGrid call, so only the pages from the most
		// recent scene panel are redrawn; before the first call it may be null and nothing
		// happens.
		if (chatMain.adapterlist != null) {
			for (ChangeSceneAdapter adapter : chatMain.adapterlist) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 显示扩展菜单的选项网格（每页8项）
	 */
	void showAddGrid() {
		// The grid is inflated without a parent and then added with full width and a fixed 250dp
		// height, after removeAllViews so only one panel occupies the area.
		View grid = App.layoutinflater.inflate(
				R.layout.chat_add_gridview, null);
		chatMain.menu_item_layout.removeAllViews();
		chatMain.menu_item_layout.addView(grid, ViewGroup.LayoutParams.MATCH_PARENT,
				App.dip2px(250));

		MyGiftScrollLayout scrollLayout = (MyGiftScrollLayout) grid
				.findViewById(R.id.chat_add_scrolllayout);
		PageControlView pageControl = (PageControlView) grid
				.findViewById(R.id.chat_add_pageControl);
		LinearLayout no_date_record_view = (LinearLayout) grid
				.findViewById(R.id.no_date_record_view);
		// Page count is a ceiling of size/8 done in integers: with 9 items, 9%8 is 1 and 9/8 is 1,
		// so one page is added to give 2; with 8 items the remainder is 0 and 1 page results; with
		// 0 items no page is built.
		int pageNum = addItems.size() % 8;
		int allpageNum = (int) Math.ceil(addItems.size() / 8);
		if (pageNum != 0)
			allpageNum += 1;
		ArrayList<ChatAddAdapter> adapterlist = new ArrayList<ChatAddAdapter>();
		for (int i = 0; i < allpageNum; i++) {
			GridView g1 = new GridView(chatMain);
			// Each adapter receives the whole list plus its page index and the page size 8, so
			// page i shows items 8*i onwards; four columns give two rows per page.
			ChatAddAdapter mAdapter = new ChatAddAdapter(chatMain, addItems,
					i, 8);
			adapterlist.add(mAdapter);
			g1.setAdapter(mAdapter);
			g1.setVerticalSpacing(50);
			g1.setNumColumns(4);
			g1.setCacheColorHint(0);
			g1.setSelector(R.drawable.base_dialog_bg);
			// The listener gets both the adapter and its grid so a click can be mapped back to the
			// item on that page.
			g1.setOnItemClickListener(new ChatAddItemClickListener(this,  mAdapter, g1));
			scrollLayout.addView(g1);
		}
		pageControl.setPageNum(8);
		pageControl.bindScrollLayout(scrollLayout);

		// With no items the pager and indicator are hidden, leaving the panel's other content,
		// such as no_date_record_view, as the only visible part.
		if (addItems == null || addItems.size() <= 0) {
			pageControl.setVisibility(View.GONE);
			scrollLayout.setVisibility(View.GONE);
		} else {
			pageControl.setVisibility(View.VISIBLE);
			scrollLayout.setVisibility(View.VISIBLE);
		}

		// Posted rather than run directly, so it executes on the UI thread after the newly added
		// grid has been attached.
		chatMain.menu_item_layout.post(new MenuLayoutRefreshRunnable(this));
	}
	
	void initAddItems(ChatMain chatMainFragment) {
 		// Both arrays hold nine entries, so nine items are added in array order.
 		if (addIconIds.length == addItemNames.length) {
 			for (int i = 0; i < addIconIds.length; i++) {
 				addItems.add(new ChatAddItem(i, addItemNames[i], addIconIds[i]));
				if (addItemNames[i] == R.string.string_propose && addIconIds[i] == R.drawable.talk_icon_marry) {
 				}
			}
 		}
	}
	
	public void openGiftPanel() {
		// Without a chat partner the gift screen cannot be addressed, so nothing happens.
		if (chatMain.user != null) {

			UmengUtils.reportEvent(chatMain, "OPEN_GIFT_PANEL",
					new String[] { "界面" }, new String[] { "他人主页界面" });

			// The partner record is converted to a User because that is the type the gift activity
			// reads from the "user" extra; the "close" and "direct" flags go along with it.
			User user = DatingUserConverter.toUser(chatMain.user);
			Intent intent = new Intent(chatMain, GiftCategoryActivity.class);
			intent.putExtra("user", user);
			intent.putExtra("close", true);
			intent.putExtra("direct", true);
			// Request code 102 identifies this launch when the result comes back to the activity.
			activity.startMyActivityForResult(intent, 102);
			// These static flags on ChatMain are cleared each time the gift screen is opened from
			// here.
			ChatMain.isNeedShowDialog844 = false;
			ChatMain.isFromeGoryAc844 = false;
		}
	}
	
	
	final void handleMasterApprentice() {
		// The checks run in order: the partner already being my master wins over my own status,
		// then being a master, then already having a master; only when all fail is InputActivity
		// opened with editType 114 and the partner's jid.
		if (chatMain.user.getJid().equals(App.myVcard.getRelation().getMasterJid())) {
			this.showMasterWarning();
		} else {
			if (App.myVcard.getApprenticeStatus().isMaster()) {
				this.showYouAreMasterDialog();
			} else if (App.myVcard.getApprenticeStatus().isExistMaster()) {
				this.showExistMasterDialog();
			} else {
				Intent intent = new Intent(chatMain, InputActivity.class);
				intent.putExtra("editType", 114);
				intent.putExtra("jid", chatMain.user.getJid());
				activity.startMyActivity(intent);
			}
		}
	}
	
	/**
	 * Branches first on the partner record's marriage status, then, where needed, on my own status
	 * from App.myVcard. A null record, or a status outside the listed cases, does nothing.
	 */
	void handleMarriageAction(DateRecords record) {
		if (record != null) {
			switch (record.getRelation().getMarStatus()) {
			case 0:
			case 1:
			case 3:
				// With no lover jid of my own, the propose page opens whatever my own status is.
				if (TextDateUtils.isNullOrBlankString(App.myVcard.getRelation()
						.getLoverJid())) {
					this.openProposePage(record);
				} else {
					switch (App.myVcard.getRelation().getMarStatus()) {
					case 0:
					case 3:
						this.openProposePage(record);
						break;
					case 1:
						// Reads getApplicant() and getLoverJid() without null checks, so in these
						// branches my relation must carry both values.
						if (App.myVcard.getRelation().getApplicant()
								.equals(record.getJid())) {
							ToastUtil.getInstance().showCenterToast(
									activity
											.getString(R.string.string_other_side_has_propose_for_me));
						} else {
							if (App.myVcard.getRelation().getLoverJid()
									.equals(record.getJid())) {
								this.showWaitProductDialog();
							} else {
								this.showHasProposeDialog();
							}
						}
						break;
					case 2:
						if (App.myVcard.getRelation().getApplicant()
								.equals(App.myVcard.getJid())) {
							// 申请求婚中
							this.showHasProposeDialog();
						} else {
							// has been agreed to marry
							ToastUtil
									.getInstance()
									.showCenterCustomToast(
											activity
													.getString(R.string.string_has_allow_marry));
						}
						break;
					case 4:
					case 6:
						this.showHasProposeDialog();
						break;
					case 5:
						this.showMeMarryDialog();
						break;
					}
				}
				break;
			case 2:
				// For partner status 2, a toast shows when the partner proposed to me. If the
				// partner is my lover, the propose flow reopens with both sides filled in; any
				// other case gets the failure dialog.
				if (record.getJid().equals(
						App.myVcard.getRelation().getApplicant())) {
					ToastUtil.getInstance().showCenterToast(
							activity
									.getString(R.string.string_me_agree_marry_to_other_side));
				} else {
					if (App.myVcard.getRelation() != null
							&& record.getJid().equals(
									App.myVcard.getRelation().getLoverJid())) {
						this.openProposeToOther(record);
					} else {
						this.showOtherSideMarryDialog();
					}
				}
				break;
			case 4:
			case 6:
				if (record.getRelation().getLoverJid()
						.equals(App.myVcard.getJid())) {
					this.openMarryPage(record);
				} else {
					this.requestMarryDetail(record.getRelation().getMarryId());
				}
				break;
			case 5:
				if (record.getRelation().getLoverJid()
						.equals(App.myVcard.getJid())) {
					Intent intent = new Intent(chatMain,
							CheckMyMarryHomeActivity.class);
					intent.putExtra("marryId", record.getRelation().getMarryId());
					activity.startMyActivity(intent);
				} else {
					Intent intent = new Intent(chatMain,
							CheckOtherMarryHomeActivity.class);
					intent.putExtra("getMarryId", record.getRelation().getMarryId());
					activity.startMyActivity(intent);
				}
				break;
			}
		}
	}
	
	
	void sendPraise() {
		// Requires a partner with a non-empty jid; request code 111 tags the result of the praise
		// screen.
		if (chatMain.user != null && !TextUtils.isEmpty(chatMain.user.getJid())) {
			User user = DatingUserConverter.toUser(chatMain.user);
			Intent intent = new Intent(chatMain, SendPraiseActivity.class);
			intent.putExtra("user", user);
			activity.startMyActivityForResult(intent, 111);
		}
	}
	
    void showGameProps() {
    	UmengUtils.reportEvent(chatMain, "CLICK_APPOINTMENT_PROPS", null, null);
		View game_prop_panel = App.layoutinflater.inflate(R.layout.chat_game_prop, null);
		
		// Handler message 40, tagged with a string naming its source, is sent before the panel is
		// swapped; the emoji-edit flag is cleared so the panel area belongs to the props view.
		Message msg = chatMain.mHandler.obtainMessage();
		msg.what = 40;
		msg.obj = "fromDoGameProp";
		chatMain.mHandler.sendMessage(msg);
		chatMain.isEditEmoji = false;
		
		chatMain.menu_item_layout.removeAllViews();
		chatMain.menu_item_layout.addView(
				game_prop_panel, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Unlike the feature grid, this panel makes the menu area fill its parent both ways, and
		// its two buttons open the finger-guessing and dice listeners.
		chatMain.menu_item_layout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		((RelativeLayout) game_prop_panel.findViewById(R.id.chat_game_morra_rl))
				.setOnClickListener(new FingerGuessingClickListener(this));
		((RelativeLayout) game_prop_panel.findViewById(R.id.chat_game_dice))
				.setOnClickListener(new DicingClickListener(this));
	}

	/**
	 * 内部扩展菜单选项中"换背景"选项的logic
	 */
	void showSceneGrid() {
		View grid = App.layoutinflater.inflate(R.layout.chat_scene_gridview,
				null);

		Message msg = chatMain.mHandler.obtainMessage();
		msg.what = 40;
		msg.obj = "fromDoChangeScene";
		chatMain.mHandler.sendMessage(msg);
		chatMain.isEditEmoji = false;

		chatMain.menu_item_layout.removeAllViews();
		chatMain.menu_item_layout.addView(grid);
		// Height is worked out in integer steps: two rows of cells, each ten sixteenths of half
		// the width left after 40dp, plus 65dp. For example, with a 1080px screen, dip2px(40)=120
		// and dip2px(65)=195: (960/2/16)*10*2 = 30*10*2 = 600, plus 195 gives 795px.
		int grid_height = (App.screen_width - App.dip2px(40)) / 2 / 16 * 10 * 2
				+ App.dip2px(65);
		chatMain.menu_item_layout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, grid_height));

		ImageButton back = (ImageButton) grid.findViewById(R.id.btn_back);
		CheckBox checkbox_cur = (CheckBox) grid.findViewById(R.id.iv_check_cur);
		CheckBox checkbox_all = (CheckBox) grid.findViewById(R.id.iv_check_all);

		// Each checkbox's listener holds the other one, so changes to one can be reflected in its
		// partner.
		checkbox_cur
				.setOnCheckedChangeListener(new CheckBoxToggleListener(this, checkbox_all));

		checkbox_all
				.setOnCheckedChangeListener(new CheckBoxSyncListener(this, checkbox_cur));

		back.setOnClickListener(new HandlerMessageClickListener(this));

		MyGiftScrollLayout scrollLayout = (MyGiftScrollLayout) grid
				.findViewById(R.id.chat_scene_scrolllayout);
		PageControlView pageControl = (PageControlView) grid
				.findViewById(R.id.chat_scene_pageControl);
		// Four scenes per page on a 2-column grid, rounded up with float division: 9 scenes give
		// 2.25, so 3 pages result, and 0 scenes give 0.
		int allpageNum = (int) Math.ceil(chatMain.allSceneList.size() / 4f);
		// A fresh adapter list is published on ChatMain each time, so refreshSceneList and the
		// click listeners work on the pages of this panel only.
		chatMain.adapterlist = null;
		chatMain.adapterlist = new ArrayList<ChangeSceneAdapter>();
		for (int i = 0; i < allpageNum; i++) {
			GridView g1 = new GridView(chatMain);
			ChangeSceneAdapter mAdapter = new ChangeSceneAdapter(chatMain,
					chatMain.allSceneList, i, 4);
			chatMain.adapterlist.add(mAdapter);
			g1.setAdapter(mAdapter);
			g1.setNumColumns(2);
			g1.setCacheColorHint(0);
			g1.setSelector(R.drawable.base_dialog_bg);
			g1.setVerticalSpacing(0);
			g1.setHorizontalSpacing(0);
			g1.setOnItemClickListener(new SceneItemClickListener(this, mAdapter));
			scrollLayout.addView(g1);
		}

		// A photo-selection page is always appended after the scene pages, at the same computed
		// height.
		View photoView = View.inflate(chatMain, R.layout.scene_photo_view, null);
		photoView.findViewById(R.id.btn_select_photot).setOnClickListener(new PictureSelectClickListener(this));
		scrollLayout.addView(photoView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, grid_height));

		pageControl.setPageNum(5);
		pageControl.bindScrollLayout(scrollLayout);
		if (chatMain.allSceneList == null || chatMain.allSceneList.size() <= 0) {
			pageControl.setVisibility(View.GONE);
			scrollLayout.setVisibility(View.GONE);
		} else {
			pageControl.setVisibility(View.VISIBLE);
			scrollLayout.setVisibility(View.VISIBLE);
			// Posted so it runs after the scroll layout has been laid out, and only when more than
			// one scene exists.
			if(chatMain.allSceneList.size() > 1){
				scrollLayout.post(new SetCurScreenRunnable(this, scrollLayout));
			}
		}
	}
	
	private void openProposePage(DateRecords record) {
		Intent intent = new Intent(chatMain, ProposeActivity.class);
		intent.putExtra("jid", App.myVcard.getJid());
		intent.putExtra("marJid", record.getJid());
		intent.putExtra("avatar", record.getImageFileId());
		activity.startMyActivity(intent);
	}
	

	void handleSceneClick(BaseScene scene, ArrayList<ChangeSceneAdapter> adapterlist) {
		// Dynamic scenes: an owned scene that is already selected does nothing, an owned
		// unselected scene or a free unowned one offers the use dialog, and a priced unowned one
		// offers purchase. Static scenes are either unlocked by sharing, if not owned, or applied
		// at once.
		if (1 == scene.getDynamic()) {
			// 换动态背景类型
			if (scene.getPurchased() == 1) {
				// 已经购买则显示切换dialog
				if (!scene.isSelected()) {
					this.showUseSceneDialog(scene);
				}
			} else {
				// 未购买，显示购买dialog
				if (scene.getPricetype() == 0) {
					// 免费
					this.showUseSceneDialog(scene);
				} else {
					this.showBuySceneDialog(scene);
				}
			}
		} else {
			// 换静态背景类型
			if (scene.getPurchased() == 0) {
				// 未购买
				this.showUnlockSceneDialog(scene);
			} else {
				// 已经购买场景的后续操作
				chatMain.goneAllScene();
				chatMain.handleUpdateChecked(scene);
				if (scene.getLargeRes() != 0) {
					chatMain.iv_main_layout.setImageResource(scene.getLargeRes());
				} else if (!TextUtils.isEmpty(scene.getLargeFileid())) {
					String id = App.getBareFileId(scene.getLargeFileid());
					// The remote image URL is the picture download base plus the bare file id.
					App.displayImage(App.getPicDownloadUrl(true) + id,
							chatMain.iv_main_layout);
					Mylog2.logError("handleSceneChangeitemId="
							+ scene.getItemId() + "fileid=" + scene.getFileid()
							+ ",," + scene.getLargeFileid());
				}
				saveSceneChoice(scene);
			}
		}

	}
	
	/**
	 * Both dialog buttons act on the same scene through listeners holding this controller: the
	 * left button selects the scene, and the right button starts the music download for a preview.
	 */
	private void showUseSceneDialog(final BaseScene scene) {
		AlertDialogCreator creator = AlertDialogCreator
				.createTwoButtonThreeTxtNormalDialog(chatMain, false);
		creator.setCancelable(true);
		creator.setTitle(activity.getString(R.string.string_select_with_he_scene));
		creator.setMessage(scene.getDesc());
		setFreeSceneMessages(creator, scene);
		creator.setLeftButtonName(activity.getString(R.string.string_select_use));
		creator.setRightButtonName(activity.getString(R.string.preview_look));

		creator.setLeftKeyListener(new SceneDialogConfirmListener(this, scene));

		creator.setRightKeyListener(new SceneMusicDownloadListener(this, scene));
		creator.showDialog();
	}
	
	private void setFreeSceneMessages(AlertDialogCreator creator, final BaseScene scene) {
		// Only identity 0, 1 and 2 add text. Identity 0 shows the "forever free" line only when
		// the price type is 0. Identities 1 and 2 always show their category line, and add the
		// free line only for price type 0.
		switch (scene.getIdentity()) {
		case 0:
			// 普通场景
			switch (scene.getPricetype()) {
			case 0:// 限制永久免费
				creator.setSecondMessage(activity.getString(R.string.string_forever_free));
				break;
			}
			break;
		case 1:
			creator.setSecondMessage(activity.getString(R.string.string_vip_scene));
			switch (scene.getPricetype()) {
			case 0:// 限制永久免费
				creator.setThreeMessage(activity.getString(R.string.string_vip_scene_free));
				break;
			}
			break;
		case 2:
			creator.setSecondMessage(activity.getString(R.string.string_honor_scene));
			switch (scene.getPricetype()) {
			case 0:// 限制永久免费
				creator.setThreeMessage(activity.getString(R.string.string_vip_scene_free));
				break;
			}
			break;
		}
	}
	
	private void applySceneIfVip(BaseScene scene) {
		if (App.isSendDataEnable()) {
			if (scene.isFree() && scene.isVip()) {// VIP场景才有限制
				if (App.myVcard.getViplevel() != 0) {// 是VIP的用户
					chatMain.handleUpdateChecked(scene);
					saveSceneChoice(scene);
					chatMain.downLoadMusic(scene);
				} else {
					ToastUtil.getInstance()
							.showCenterToast(activity.getString(R.string.string_become_vip_use_scene));
				}
			} else {// 非VIP场景
				chatMain.handleUpdateChecked(scene);
				saveSceneChoice(scene);
				chatMain.downLoadMusic(scene);
			}
		}
	}

	/**
	 * Nothing is saved without a partner jid. Otherwise addMenuVisible picks between a per-partner
	 * database row and, after deleting the stored scene, a Gson JSON copy under the "scene"
	 * preference key.
	 */
	public void saveSceneChoice(BaseScene scene) {
		if (chatMain.user != null && !TextUtils.isEmpty(chatMain.user.getJid())) {
			if (addMenuVisible) {
				App.dbUtil.saveDynamicWithUser(scene, chatMain.user.getJid());
			} else {
				App.dbUtil.deleteScene();
				// 保存到偏好设置
				PreferenceUtils.saveStringVal("scene", new Gson().toJson(scene));
			}
		}
	}


	@SuppressWarnings("static-access")
	private void showUnlockSceneDialog(final BaseScene scene) {
		// A null scene shows no dialog.
		if (scene == null) {
			return;
		}
		AlertDialogCreator creator = AlertDialogCreator
				.createTwoButtonNormalDialog(chatMain, false);
		creator.setCancelable(true);
		creator.setTitle(activity
				.getString(R.string.TxtUnlockDatingSceneTitle));
		creator.setMessage(activity
				.getString(R.string.TxtShareToUnlockDatingScene));
		creator.setLeftButtonName(activity.getString(R.string.dialog_share));
		creator.setRightButtonName(activity.getString(R.string.dialog_cancel));

		// Only the share button gets a listener; it receives the dialog too, so it can close it.
		creator.setLeftKeyListener(new SceneSelectConfirmListener(this, scene, creator));
		creator.showDialog();
	}
	
	final void shareWeibo() {
		ArrayList<WeiboShareUtil.WeiboShareMenuItem> menuItems = WeiboShareUtil
				.getDefaultShareMenuItem(chatMain);
		ShareContentParam param = new ShareContentParam();
		// Share type 12 is used; the chat's shareText replaces the default content only when it is
		// non-empty.
		param.mShareType = 12;
		if (!TextUtils.isEmpty(chatMain.shareText)) {
			param.shareContent = chatMain.shareText;
		}
		activity.shareDirect(menuItems, param, false, false, null,
				activity.getString(R.string.string_weibo_share_meach_img_url));
	}
	
	private void showBuySceneDialog(final BaseScene scene) {
		AlertDialogCreator creator = AlertDialogCreator
				.createTwoButtonThreeTxtNormalDialog(chatMain, false);
		creator.setCancelable(true);
		creator.setTitle(activity.getString(R.string.string_buy_scene));
		creator.setMessage(scene.getDesc());
		setBuySceneMessages(creator, scene);
		creator.setLeftButtonName(activity.getString(R.string.string_buy));
		creator.setRightButtonName(activity.getString(R.string.preview_look));

		// The buy button and the preview button each get a listener holding the scene and this
		// controller.
		creator.setLeftKeyListener(new SceneDeleteConfirmListener(this, scene));
		creator.setRightKeyListener(new SceneMusicDownloadConfirmListener(this, scene));
		creator.showDialog();
	}
	
	void requestBuyScene(String sceneId) {
		// When sending is disabled, no spinner or broadcast is produced; otherwise the scene id
		// goes out in the "sencesid" extra of a buy-scene broadcast.
		if (App.isSendDataEnable()) {
			activity.showLoadingProgress();
			Intent intent = new Intent(Events.ACTION_REQUEST_TO_BUY_SCENE);
			intent.putExtra("sencesid", sceneId);
			activity.sendBroadcast(intent);
		}
	}
	
	private void setBuySceneMessages(AlertDialogCreator creator, final BaseScene scene) {
		// The price text is the piece count joined to a currency word, then formatted into
		// string_buy_scene_money. For example, a count of 30 with price type 1 becomes 30 followed
		// by the yuanbao string. For identity 0 this goes in the second message; identities 1 and
		// 2 use the second message for their category and put the price in the third.
		switch (scene.getIdentity()) {
		case 0:
			// 普通场景
			switch (scene.getPricetype()) {
			case 0:// 限制永久免费
				creator.setSecondMessage(activity.getString(R.string.string_forever_free));
				break;
			case 1:// 钻石货币单位
				creator.setSecondMessage(activity.getString(
								R.string.string_buy_scene_money,
								scene.getScencePiece()
										+ activity.getString(R.string.string_yuanbao)));
				break;
			case 2:// 金币货币单位
				creator.setSecondMessage(activity.getString(
								R.string.string_buy_scene_money,
								scene.getScencePiece()
										+ activity.getString(R.string.gold)));
				break;
			}
			break;
		case 1:
			creator.setSecondMessage(activity.getString(R.string.string_vip_scene));
			switch (scene.getPricetype()) {
			case 0:// 限制永久免费
				creator.setThreeMessage(activity.getString(R.string.string_vip_scene_free));
				break;
			case 1:// 钻石货币单位
				creator.setThreeMessage(activity.getString(
								R.string.string_buy_scene_money,
								scene.getScencePiece()
										+ activity.getString(R.string.string_yuanbao)));
				break;
			case 2:// 金币货币单位
				creator.setThreeMessage(activity.getString(
								R.string.string_buy_scene_money,
								scene.getScencePiece()
										+ activity.getString(R.string.gold)));
				break;
			}
			break;
		case 2:
			creator.setSecondMessage(activity.getString(R.string.string_honor_scene));
			switch (scene.getPricetype()) {
			case 0:// 限制永久免费
				creator.setThreeMessage(activity.getString(R.string.string_vip_scene_free));
				break;
			case 1:// 钻石货币单位
				creator.setThreeMessage(activity.getString(
								R.string.string_buy_scene_money,
								scene.getScencePiece()
										+ activity.getString(R.string.string_yuanbao)));
				break;
			case 2:// 金币货币单位
				creator.setThreeMessage(activity.getString(
								R.string.string_buy_scene_money,
								scene.getScencePiece()
										+ activity.getString(R.string.gold)));
				break;
			}
			break;
		}

	}

	private void requestMarryDetail(String marryId) {
		if (App.isSendDataEnable()) {
			activity.showLoadingProgress();
			// The loading spinner is shown first, then the marriage status is fetched in the
			// background by id.
			new MarryStatusTask(this, marryId).execute("");
		}
	}

	private void openMarryPage(DateRecords record) {
		Intent intent = new Intent(chatMain, MarryActivity.class);
		// "jid" is always the applicant, and "other" is the remaining member. If the partner
		// record is the applicant, "other" is its lover; otherwise it is the partner's own jid.
		if (record.getJid().equals(record.getRelation().getApplicant())) {
			intent.putExtra("jid", record.getRelation().getApplicant());
			intent.putExtra("other", record.getRelation().getLoverJid());
		} else {
			intent.putExtra("jid", record.getRelation().getApplicant());
			intent.putExtra("other", record.getJid());
		}
		activity.startMyActivity(intent);
	}

	private void showOtherSideMarryDialog() {
		String message = activity
				.getString(R.string.string_newfriendinfo_other_side_marry_content);
		AlertDialogCreator creator = AlertDialogCreator
				.createTwoButtonNormalDialog(chatMain, false);
		creator.setTitle(activity.getString(R.string.string_request_propose_fail));
		creator.setMessage(message);
		creator.showDialog();
	}

	private void openProposeToOther(DateRecords record) {
		Intent intent = new Intent(chatMain, ProposeActivity.class);
		// The same pairing as openMarryPage: the applicant goes in "jid", and "marJid" is
		// whichever of the two is not the applicant.
		intent.putExtra("jid", record.getRelation().getApplicant());
		if (record.getJid().equals(record.getRelation().getApplicant())) {
			intent.putExtra("marJid", record.getRelation().getLoverJid());
		} else {
			intent.putExtra("marJid", record.getJid());
		}
		activity.startMyActivity(intent);
	}

	private void showMeMarryDialog() {
		String message = activity
				.getString(R.string.string_newfriendinfo_me_marry_content);
		AlertDialogUtil dialog = new AlertDialogUtil(chatMain,
				false, false, activity.getString(R.string.string_request_propose_fail), message);
		dialog.setLeftButtonName(activity.getString(R.string.dialog_know));
		// The single "know" button's listener receives the dialog so it can dismiss it.
		dialog.setLeftKeyListener(new DialogDismissClickListener(this, dialog));
		dialog.setRightButtonName("");
		dialog.showDialog();
	}

	private void showHasProposeDialog() {
		String message = activity
				.getString(R.string.string_newfriendinfo_has_propose_for_other);
		AlertDialogUtil dialog = new AlertDialogUtil(chatMain,
				false, false, activity.getString(R.string.string_request_propose_fail), message);
		dialog.setLeftButtonName(activity.getString(R.string.dialog_know));

		dialog.setLeftKeyListener(new AlertDismissClickListener(this, dialog));
		dialog.setRightButtonName("");
		dialog.showDialog();
	}

	private void showWaitProductDialog() {
		String message = activity
				.getString(R.string.string_newfriendinfo_propose_wait_product_content);
		AlertDialogUtil dialog = new AlertDialogUtil(chatMain,
				false, false, activity.getString(R.string.string_newfriendinfo_propose_wait_product), message);
		dialog.setLeftButtonName(activity.getString(R.string.dialog_know));
		dialog.setLeftKeyListener(new UtilDismissClickListener(this, dialog));
		dialog.setRightButtonName("");
		dialog.showDialog();
	}
    
    private void showMasterWarning() {
    	// No new dialog is stacked while App reports one already on screen; the same guard applies
    	// to the other two master-apprentice dialogs.
    	if (App.isUIDialogShowing) {
    		return;
    	}
    	String title = activity.getString(R.string.string_reminder);
    	String message = activity.getString(R.string.string_to_be_apprentice_request_failed_is_your_master);
    	AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(chatMain, false);
    	creator.setTitle(title);
    	creator.setMessage(message);
    	creator.setCentralButtonName(activity.getString(R.string.dialog_know));
    	creator.showDialog();
    }
    
    private void showExistMasterDialog() {
    	if (App.isUIDialogShowing) {
    		return;
    	}
    	String title = activity.getString(R.string.string_reminder);
    	String message = activity.getString(R.string.string_to_be_apprentice_but_exist_master_text);
    	AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(chatMain, false);
    	creator.setTitle(title);
    	creator.setMessage(message);
    	creator.setLeftButtonName(activity.getString(R.string.string_of_course));
    	// Only the confirm button gets a listener, which receives the creator; the "forget it"
    	// button has none here.
    	creator.setLeftKeyListener(new MasterApprenticeDialogListener(this, creator));
    	creator.setRightButtonName(activity.getString(R.string.string_forget_it));
    	creator.showDialog();
    }
    
    private void showYouAreMasterDialog() {
    	if (App.isUIDialogShowing) {
    		return;
    	}
    	String title = activity.getString(R.string.string_reminder);
    	String message = activity.getString(R.string.string_to_be_apprentice_request_failed_you_are_master);
    	AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(chatMain, false);
    	creator.setTitle(title);
    	creator.setMessage(message);
    	creator.setCentralButtonName(activity.getString(R.string.dialog_know));
    	creator.showDialog();
    }
	
    
	
}
