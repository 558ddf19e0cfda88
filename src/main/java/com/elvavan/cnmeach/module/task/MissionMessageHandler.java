/*
 * Dispatches task navigation requests for a MissionListFragment. msg.what picks the action and
 * msg.obj carries an Intent with its parameters. Cases that only retarget the intent set
 * isStartActivityNeed, and the shared startMyActivity call after the switch launches it. The other
 * cases act directly, for example opening rankings, the plaza, a web page, a share or the gallery.
 * Several cases read fragment.currentMission, so it must be set before such a message arrives. An
 * unknown what value does nothing.
 */
package com.elvavan.cnmeach.module.task;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.android.GalleryUtil;
import com.elvavan.cnmeach.module.album.PhotoActivity;
import com.elvavan.cnmeach.module.hotlist.NewRankingActivity;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.personalinfo.PersonalInfo;
import com.elvavan.cnmeach.module.protect.MyProtectActivity;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;

import net.calnovan.HttpDataAsynHelper;
import net.calnovan.TalreraService;

class MissionMessageHandler extends Handler {
    final MissionListFragment fragment;

    MissionMessageHandler(MissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cast for every message: msg.obj must be an Intent or null, and the cases that use the
        // intent need it non-null.
        Intent intent = (Intent) msg.obj;
        boolean isStartActivityNeed = false;

        switch (msg.what) {
            // When offline, logged off or not logged in, the handler returns early, so nothing
            // else runs for this message.
            case 110: {
                if (App.isNetAviable() && !App.isUserLogoff
                        && App.isLogined()) {
                    TalreraService.handleUIEnterChatRoomRequest(
                            2, null, null, null);
                } else {
                    return;
                }
                break;
            }
            case 101:
                intent.setClass((BaseActivity) fragment.getActivity(),
                        PersonalInfo.class);
                isStartActivityNeed = true;
                break;
            case 105:
                NewRankingActivity.start(fragment.getActivity(), 1);
                break;
            case 317: {
                intent.setClass((BaseActivity) fragment.getActivity(),
                        MyProtectActivity.class);
                intent.putExtra("u", App.myVcard);
                intent.putExtra("isShowProtectOther", true);
                isStartActivityNeed = true;
                break;
            }
            case 112: {
                ((BaseActivity) fragment.getActivity()).gotoPlaza();
                break;
            }
            case 145: {
                String text = intent.getStringExtra("text");
                ToastUtil.getInstance().showCenterToast(text);
                break;
            }
            case 146:
                fragment.reloadTasks();
                break;
            case 109:
                intent.setClass(fragment.getActivity(), PhotoActivity.class);
                isStartActivityNeed = true;
                break;
            case 100: {
                String url = intent.getStringExtra("url");
                boolean isNeedToken = intent.getBooleanExtra(
                        "isNeedToken", false);
                // The page title follows the same normal/step split as the task ids: task name for
                // normal missions, step title otherwise.
                String title = fragment.isNormal ? fragment.currentMission.getTask_name()
                        : fragment.currentMission.getStep_title();
                WebViewManager.getInstance().gotoSpecUrlActivity(
                        (BaseActivity) fragment.getActivity(),
                        title, url,
                        isNeedToken);
                break;
            }
            case 113: {
                WebViewManager.getInstance().gotoSpreadActivity(
                        (BaseActivity) fragment.getActivity());
                break;
            }
            case 107: {
                String url = intent.getStringExtra("url");

                // The target comes from the first keyword found in the url, checked in the order
                // qq, sina, weixin. For example, a url containing both "sina" and "weixin" gives
                // 2. A url with none of them keeps -1, and nothing is shared.
                int targetType = -1;

                if (url.contains("qq")) {
                    targetType = 3;
                } else if (url.contains("sina")) {
                    targetType = 2;
                } else if (url.contains("weixin")) {
                    targetType = 4;
                }

                ShareContentParam content = new ShareContentParam();
                content.mShareType = 1;
                // Defaults to the static text stored by MissionBroadcastReceiver. It is replaced
                // by the mission's own share text when that is non-empty.
                content.shareContent = MissionListFragment.shareText;

                if (!TextUtils.isEmpty(fragment.currentMission.share)) {
                    content.shareContent = fragment.currentMission.share;
                }

                if (!(targetType == -1)) {
                    ((BaseActivity) fragment.getActivity()).shareDirect(targetType, content,
                            false, false, fragment.currentMission.getTask_id(), null);
                }
                break;
            }
            case 114: {
                intent.setClass((BaseActivity) fragment.getActivity(),
                        NewPersonInfo.class);
                isStartActivityNeed = true;
                break;
            }
            // Starts the intent exactly as received, so its sender must already have set the
            // target component.
            case 118:
                isStartActivityNeed = true;
                break;
            case 116: {
                GalleryUtil.openGallery((BaseActivity) fragment.getActivity());

                // The gallery is opened and the finish submission is sent in the same step.
                // FinishTaskCallback then requests the award without waiting for an image to be
                // picked.
                String id = fragment.isNormal ? fragment.currentMission.getTask_id()
                        : fragment.currentMission.getTask_step_id();

                HttpDataAsynHelper.submitQuad(
                        App.myAccount.getUsername(),
                        App.myAccount.getToken(),
                        id, "APP", new FinishTaskCallback(this));
                break;
            }
            case 115: {
                String text = intent.getStringExtra("msg");
                ToastUtil.getInstance().showCustomToast(text);
                break;
            }
        }

        // Reached only by cases that set the flag; case 110's early return skips it as well.
        if (isStartActivityNeed) {
            ((BaseActivity) fragment.getActivity()).startMyActivity(intent);
        }
    }
}
