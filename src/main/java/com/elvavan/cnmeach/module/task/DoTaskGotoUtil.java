/*
 * Routes a task's action string to the screen or operation it names. gotoTask tests the string
 * with contains against a fixed sequence of action prefixes and acts on the first match only, so a
 * string containing two prefixes follows whichever is tested first. Some branches start an
 * activity, some post a DoTaskGotoUtil instance with a goto_ type through EventBus and finish the
 * caller, and the share and praise branches record missionId[0] in App.mTaskingId. Sub-branches
 * choose further by the parameter map parsed from the same string.
 */
package com.elvavan.cnmeach.module.task;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.AndroidUtils;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.share.ShareHelper;
import com.elvavan.cnmeach.common.util.share.ShareParamsFactory;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.gameinteractiveapp.GameIntent;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.meet.XieHouActivity;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.personalinfo.EmailBind;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.PersonalInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;
import com.elvavan.cnmeach.module.protect.MyProtectActivity;
import com.elvavan.cnmeach.module.throwball.NewThrowBallIndexActivity1;
import com.elvavan.cnmeach.module.wallet.MyWallet;
import com.elvavan.cnmeach.module.apprentice.MasterAndApprenticeActivity;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.WeChatShare;

import de.greenrobot.event.EventBus;

import java.util.Map;

import net.dalrira.WebPageConfig;

public class DoTaskGotoUtil {

    /**
     * Set to one of the goto_ constants on instances posted through EventBus, so subscribers can
     * tell which branch posted the event.
     */
    public int type;


    /**
     * Event type codes carried in type, each posted only by its own branch: goto_home by
     * task_homepage without parameters, goto_friend by task_friendslist, and goto_message by
     * task_messagelist.
     */
    public final static int goto_home = 1;
    public final static int goto_friend = 2;
    public final static int goto_message = 3;

    /**
     * gotoAction must be non-null, since contains is called on it. missionId needs at least one
     * element only for the branches that read missionId[0] (down, task_share and
     * task_niceapppraise), where an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static void gotoTask(BaseActivity fromActivity,
                                String gotoAction, String... missionId) {
        // Parsed once up front; several branches test this map's size to tell the bare action from
        // one carrying parameters.
        Map<String, String> params = UrlParamParser.parseParams(gotoAction);

        if (gotoAction.contains("app://task_meetbychance")) {
            fromActivity.startActivity(new Intent(fromActivity,
                    XieHouActivity.class));

        } else if (gotoAction.contains("app://task_homepage")) {

            // Only the bare homepage action acts; with any parameter nothing happens and the
            // caller stays open.
            if (params.size() == 0) {
                DoTaskGotoUtil dotask = new DoTaskGotoUtil();
                dotask.type = goto_home;
                EventBus.getDefault().post(dotask);
                fromActivity.finish();
            }
        } else if (gotoAction.contains("app://task_mainpage?mine=1")) {

            Intent info = new Intent(fromActivity, NewFriendInfo.class);
            info.putExtra("user", App.myVcard);

            fromActivity.startActivity(info);

        } else if (gotoAction.contains("app://task_square")) {
            // The bare square action switches the plaza to SHOW_TYPE 0 and then opens the plaza.
            // App.isLoginPlaza is cleared only when SHOW_TYPE actually changes.
            if (params.size() == 0) {
                if (PlazaFragment.SHOW_TYPE != 0) {
                    PlazaFragment.SHOW_TYPE = 0;
                    App.isLoginPlaza = false;
                }

                ((BaseActivity) fromActivity).gotoPlaza();

            } else if (params.get("action") != null
                    && params.get("action").equals("sendmsg")) {

                // action=sendmsg opens the plaza the same way, then starts PlazaSendActivity on
                // top of it, passing the user's own jid when it is set.
                if (PlazaFragment.SHOW_TYPE != 0) {
                    PlazaFragment.SHOW_TYPE = 0;
                    App.isLoginPlaza = false;
                }

                ((BaseActivity) fromActivity).gotoPlaza();

                Intent i = new Intent(fromActivity, PlazaSendActivity.class);
                User vCard = App.myVcard;

                if (vCard.getJid() != null) {
                    i.putExtra("jid", vCard.getJid());
                }

                fromActivity.startMyActivity(i);

            } else if (gotoAction.contains("app://task_square?type=team")) { //组局

                // Reached only when parameters exist and action is not sendmsg, so a string
                // containing type=team takes this branch even if it also carries
                // action=sendmagicmsg.
                if (PlazaFragment.SHOW_TYPE != 1) {
                    PlazaFragment.SHOW_TYPE = 1;
                    App.isLoginPlaza = false;
                }
                // Set on every team visit, while isLoginPlaza above is cleared only when SHOW_TYPE
                // changes to 1.
                PlazaFragment.isClickHourse = true;
                ((BaseActivity) fromActivity).gotoPlaza();


            } else if ("sendmagicmsg".equals(params.get("action"))) { // 发送魔法消息
                // The magic-message action opens the plaza in SHOW_TYPE 0 exactly like the bare
                // action; any other parameter combination matches no branch and does nothing.
                if (PlazaFragment.SHOW_TYPE != 0) {
                    PlazaFragment.SHOW_TYPE = 0;
                    App.isLoginPlaza = false;
                }

                ((BaseActivity) fromActivity).gotoPlaza();
            }

        } else if (gotoAction.contains("app://task_throwball")) {
            fromActivity.startActivity(new Intent(fromActivity,
                    NewThrowBallIndexActivity1.class));

        } else if (gotoAction.contains("app://task_friendslist")) {
            DoTaskGotoUtil dotask = new DoTaskGotoUtil();
            dotask.type = goto_friend;
            EventBus.getDefault().post(dotask);
            fromActivity.finish();

        } else if (gotoAction.contains("app://down")) {

            // Opens the share activity with the literal 2 and the shared image save path, passing
            // missionId[0] through; this is the same call as bare task_share.
            ShareHelper.openShareActivity(2, fromActivity, App.SHARE_IMAGE_SAVE_PATH, null, missionId[0]);

        } else if (gotoAction.contains("app://alert")) {

            // Shows the msg parameter of the action string as a short toast.
            Toast.makeText(fromActivity, params.get("msg"), Toast.LENGTH_SHORT).show();

        } else if (gotoAction.contains("app://task_share")) {
            // Bare task_share opens the generic share activity. With type=wechat, sinaweibo or qq,
            // it shares directly to that platform after storing missionId[0] in App.mTaskingId,
            // and any other type does nothing.
            if (params.size() == 0) {
                ShareHelper.openShareActivity(2, fromActivity, App.SHARE_IMAGE_SAVE_PATH, null, missionId[0]);
            } else if ("wechat".equals(params.get("type"))) {
                App.mTaskingId = missionId[0];
                ShareParams shareParams = new ShareParams();
                shareParams.setTitle(ShareParamsFactory.getContentText(fromActivity, 2, null));
                shareParams.setText(ShareParamsFactory.getWechatDescription(fromActivity));
                shareParams.setSiteUrl(ShareParamsFactory.getDuimainSiteUrl(2));
                shareParams.setFlag(0);
                // The launcher icon is decoded and converted with WeChatShare.toSquarePngBytes,
                // then attached as raw image data; the other platforms pass an image URL instead.
                shareParams.setImageData(WeChatShare.toSquarePngBytes(BitmapFactory.decodeResource(fromActivity.getResources(), R.drawable.ic_launcher), true));

                ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, fromActivity, shareParams);
            } else if ("sinaweibo".equals(params.get("type"))) {
                App.mTaskingId = missionId[0];

                ShareParams shareParams = new ShareParams();
                // Weibo gets no title or site URL fields, so the site URL is appended to the text
                // after a space.
                shareParams.setText(ShareParamsFactory.getContentText(fromActivity, 2, null) + " " + ShareParamsFactory.getDuimainSiteUrl(2));
                shareParams.setImageUrl(ShareParamsFactory.getShareImageUrl());
                ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, fromActivity, shareParams);


            } else if ("qq".equals(params.get("type"))) {
                App.mTaskingId = missionId[0];

                ShareParams shareParams = new ShareParams();

                shareParams.setTitle(ShareParamsFactory.getTitle(fromActivity));
                shareParams.setText(ShareParamsFactory.getContentText(fromActivity, 2, null));
                shareParams.setSiteUrl(ShareParamsFactory.getDuimainSiteUrl(2));
                shareParams.setImageUrl(ShareParamsFactory.getShareImageUrl());

                // The qq type is sent to the qzone platform, with title, text, site URL and image
                // URL all set.
                ShareManager.getInstance().share(ShareManager.SharePlatform.qzone, fromActivity, shareParams);

            }

        } else if (gotoAction.contains("app://task_niceapppraise")) {

            // The mission id is stored in both App.mTaskingId and the activity's mMissionId.
            // Message 0 goes to baseTaskCompleteHandler right after the market is opened, without
            // waiting for anything from the market.
            AndroidUtils.openAppMarket(fromActivity);
            App.mTaskingId = missionId[0];
            fromActivity.mMissionId = missionId[0];

            fromActivity.baseTaskCompleteHandler.sendEmptyMessage(0);

        } else if (gotoAction.contains("app://task_protectlist?mine=1")) {

            Intent intent1 = new Intent(fromActivity, MyProtectActivity.class);
            intent1.putExtra("u", App.myVcard);
            intent1.putExtra("isShowProtectOther", true);
            fromActivity.startActivity(intent1);

        } else if (gotoAction.contains("app://task_charge")) {
            // The wallet is the only target here that is started through startActivityNoClearTop.
            fromActivity.startActivityNoClearTop(new Intent(fromActivity, MyWallet.class));

        } else if (gotoAction.contains("app://task_editprofile")) {
            fromActivity.startActivity(new Intent(fromActivity, PersonalInfo.class));

        } else if (gotoAction.contains("app://task_album")) {
            Intent intent = new Intent(fromActivity, PhotoActivity.class);
            intent.putExtra("isMyIcon", true);
            fromActivity.startMyActivity(intent);

        } else if (gotoAction.contains("app://task_messagelist")) {
            // Here the caller is finished before the goto_message event is posted, the reverse of
            // the order in the friends and home branches.
            fromActivity.finish();
            DoTaskGotoUtil dotask = new DoTaskGotoUtil();
            dotask.type = goto_message;
            EventBus.getDefault().post(dotask);

        } else if (gotoAction.contains("app://task_bindemail")) {
            // prepareTransition is called before the email-binding screen starts, and the receiver
            // must read the extra under the key emialbind as written.
            AnimationUtils.prepareTransition();
            Intent intent3 = new Intent(fromActivity, EmailBind.class);
            intent3.putExtra("emialbind", 0);
            fromActivity.startMyActivity(intent3);

        } else if (gotoAction.contains("app://task_teacherandstudents")) {
            fromActivity.startMyActivity(new Intent(fromActivity,
                    MasterAndApprenticeActivity.class));

        } else if (gotoAction.contains("app://task_team?mine=1")) {

            Intent intent = new Intent(fromActivity, OrganizationActivity.class);
            fromActivity.startMyActivity(intent);

        } else if (gotoAction.contains("app://task_halloffame")) {
            fromActivity.startMyActivity(new Intent(fromActivity,
                    HallOfFameActivity.class));

        } else if (gotoAction.contains("app://task_clientplay?index=")) {
            WebPageConfig config = new WebPageConfig();
            config.setTitle(fromActivity.getString(R.string.txt_play_meach));
            // The URL is MEACH_INFO with the current language appended as the lan query parameter;
            // the index value in the action string is not read.
            config.setUrl(App.mVersionConfig.MEACH_INFO + "?lan=" + App.getCurrentLanguage());

            Intent mIntent = new Intent();
            mIntent.setClass(fromActivity, WebViewActivity.class);
            mIntent.putExtra("config", config);

            fromActivity.startMyActivity(mIntent);
        } else if (gotoAction.contains("app://game_center?")) {

            // The plugin's launch intent is looked up through PackageManager by package name.
            GameIntent gameIntent = new GameIntent(fromActivity.getPackageManager().getLaunchIntentForPackage("com.looveen.game.plugin"));

            // The parameters roomId and gameId are passed on under the lowercase extra keys roomid
            // and gameid, and normal is always false.
            gameIntent.putExtra("roomid", params.get("roomId"));
            gameIntent.putExtra("gameid", params.get("gameId"));
            gameIntent.putExtra("normal", false);

            // roomId=myself also sets to_my_room, while the roomid extra still carries the literal
            // myself.
            if ("myself".equals(params.get("roomId"))) {
                gameIntent.putExtra("to_my_room", true);
            }

            fromActivity.startActivity(gameIntent);
        }

    }
}
