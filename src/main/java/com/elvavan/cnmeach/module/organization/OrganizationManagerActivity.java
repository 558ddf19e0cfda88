/*
 * Drives the management screen for the organization held in
 * TalreraService.instance.myOrganization. It shows the name, signature, member count, open
 * setting, logo, type buttons and flag colour swatches. Each edit goes out as a broadcast, and the
 * server's answers come back through the overridden handle* callbacks, which write into that
 * shared organization object and redraw it through showOrganization. pendingEditType records which
 * edit is waiting for an answer, so a success reply is applied to the right field. The type and
 * flag choices are copied only on first load, so later refreshes keep a colour the user picked but
 * has not yet saved.
 */
package com.elvavan.cnmeach.module.organization;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.album.CropImage;
import com.elvavan.cnmeach.module.blacklist.UserBlackListActivity;

import java.io.File;

import net.dalrira.Message;
import net.dalrira.OrgConfigInfoBean;
import net.dalrira.OrgFlagBean;
import net.dalrira.OrgLabelBean;
import net.dalrira.Organization;
import net.dalrira.OrganizationEditReq;
import net.dalrira.Photo;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;

/**
 * Management screen for the user's own organization. It edits the logo, open setting, flag colour
 * and type, and can leave the organization. Edits go out as broadcasts, and the screen is
 * refreshed from TalreraService.instance.myOrganization when the server answers in handleEditOrg.
 */
public class OrganizationManagerActivity extends BaseActivity implements
        View.OnClickListener, ImageWorkerManager.ImageWorkerCallback {

    private LayoutInflater inflater;

    /**
     * Key under which this screen registers with App and releases its bitmap cache. loadLogo
     * passes the same literal, so the two must change together.
     */
    private final String activityName = "OrganizationManagerActivity";
    private boolean stopped = false;

    private NetworkedCacheableImageView logoImage;
    private TextView nameText, sigText, memberText;
    private Button exitButton;

    /**
     * Shared by registerReceivers, finish and onDestroy, which all register with the same three
     * actions.
     */
    IntentFilter receiverFilter = new IntentFilter();

    /**
     * Re-read from myOrganization on every onResume.
     */
    String orgId;

    /**
     * Open value sent by the last editOrganization call. handleEditOrg copies it into
     * myOrganization only when pendingEditType is still 0 at reply time.
     */
    private String pendingOpenState = null;

    // 加载等待超时时间
    private final long loadTimeoutMs = 30 * 1000;

    // 正在编辑：开放设置 0，头像 1，保存标识并退出 3
    private int pendingEditType = -1;

    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy, so it is
     * non-null only between the two.
     */
    public static OrganizationManagerActivity detailinstance;

    /**
     * Photo built from the cropped file. Its thumbnail and full-size file ids are read in
     * handleEditOrg when a logo edit succeeds.
     */
    Photo pendingPhoto;

    private BroadcastReceiver receiver = new OrgManagerReceiver(this);

    /**
     * Stays null until handleOrgFlagConf receives the flag configuration.
     */
    private OrgConfigInfoBean orgConfig = null;

    private boolean flagDirty = false;

    ProcessTask processTask;

    /**
     * Type highlighted by the last non-zero selectOrgType call. Taps on the type button equal to
     * it are ignored in onClick.
     */
    private int currentOrgType;
    /**
     * Type chosen by a tap and shown in the confirmation dialog from confirmOrgTypeChange.
     */
    int pendingOrgType;
    /**
     * Lets showFlagAndLabels copy orgType and flagId from the organization only on its first call.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must exist before initFlagViews runs and before the receiver can deliver
        // anything. initFlagViews also sends the flag configuration request to the server.
        super.onCreate(savedInstanceState);
        App.registerActivity(this, activityName);
        this.setContentRes(R.layout.organizationmanager);
        this.initViews();
        this.initFlagViews();
        registerReceivers();
        detailinstance = this;
    }

    @Override
    protected void onResume() {
        attachBackButton((View) findViewById(R.id.view_back));
        super.onResume();
        // Redraws from the shared organization each time the screen comes back, so values changed
        // on the input, privacy or member screens show up. If the service or organization is
        // missing, the views keep their last content.
        if (TalreraService.instance != null
                && TalreraService.instance.myOrganization != null) {
            orgId = TalreraService.instance.myOrganization.getId();
            showOrganization(TalreraService.instance.myOrganization);
        }

    }

    @Override
    public void iwCallback(final ImageWorkerParams imageWorkerParams) {
        // The image worker may call back off the UI thread. runOnUiThread runs the task at once
        // when already on the UI thread and queues it otherwise.
        runOnUiThread(new ImageWorkerResultTask(this, imageWorkerParams));
    }

    private RelativeLayout logoLayout, memberLayout, isAddInLayout,
            noticeLayout, blackNameLayout, orgLabelLayout;
    private ImageView isAddInImage;
    private ImageButton backButton, squareButton;
    private RelativeLayout sigLayout;

    /**
     * Looks up every row and routes its clicks to this activity's onClick. logo_layout and
     * show_logo_ll are separate targets with different actions.
     */
    private void initViews() {
        inflater = LayoutInflater.from(this);
        attachBackButton((View) findViewById(R.id.view_back));
        backButton = (ImageButton) findViewById(R.id.view_back);
        squareButton = (ImageButton) findViewById(R.id.square_button);
        logoLayout = (RelativeLayout) findViewById(R.id.show_logo_ll);
        memberLayout = (RelativeLayout) findViewById(R.id.show_member_ll);
        isAddInLayout = (RelativeLayout) findViewById(R.id.show_isaddin_ll);
        noticeLayout = (RelativeLayout) findViewById(R.id.send_notice_ll);
        blackNameLayout = (RelativeLayout) findViewById(R.id.organization_black_name_ll);
        orgLabelLayout = (RelativeLayout) findViewById(R.id.rl_org_label);

        logoImage = (NetworkedCacheableImageView) findViewById(R.id.logo_iv);

        isAddInImage = (ImageView) findViewById(R.id.isaddin_iv);

        nameText = (TextView) findViewById(R.id.name_tv);

        sigText = (TextView) findViewById(R.id.sig_tv);
        sigLayout = (RelativeLayout) findViewById(R.id.sig_ll);

        memberText = (TextView) findViewById(R.id.member_tv);
        exitButton = (Button) findViewById(R.id.btn_exit);

        findViewById(R.id.logo_layout).setOnClickListener(this);
        logoLayout.setOnClickListener(this);

        memberLayout.setOnClickListener(this);
        isAddInLayout.setOnClickListener(this);

        noticeLayout.setOnClickListener(this);

        blackNameLayout.setOnClickListener(this);
        orgLabelLayout.setOnClickListener(this);

        backButton.setOnClickListener(this);
        sigLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        setLoadingProgressCancelAble(false);
    }

    /**
     * Covers dissolve, icon upload success and kick-out notices. The handling sits in
     * OrgManagerReceiver.
     */
    private void registerReceivers() {
        receiverFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_DISSOLVE);
        receiverFilter.addAction(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
        receiverFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER);
        registerReceiver(receiver, receiverFilter);
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
        App.getApplication(this).getBitmapCache()
                .releaseCache(false, activityName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void finish() {
        // Registering again right before unregistering leaves the receiver registered when
        // unregisterReceiver runs, so this block and the same one in onDestroy can both run.
        // Anything thrown is printed and ignored.
        try {
            registerReceiver(receiver, receiverFilter);
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getApplication(this).getBitmapCache()
                .releaseCache(true, activityName);

        try {
            registerReceiver(receiver, receiverFilter);
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Done last so that detailinstance is null once the screen is destroyed.
        detailinstance = null;
    }

    /**
     * A null organization leaves every view unchanged.
     */
    private void showOrganization(Organization org) {
        if (org != null) {
            loadLogo(App.getBareFileId(org.getLogo()), logoImage);

            nameText.setText(org.getName());
            sigText.setText(org.getSig());

            // Example: memberCur 20 and deleteCount 2 show "(18/max)", write 18 back into the
            // organization and reset deleteCount to 0. If memberCur is not larger than
            // deleteCount, nothing is subtracted and deleteCount is kept.
            int count = org.getMemberCur();
            // 当本地删除后，用一定的方式来处理数据误差
            if (count > OrganizationMembersActivity.deleteCount) {
                count = count - OrganizationMembersActivity.deleteCount;
                OrganizationMembersActivity.deleteCount = 0;
                org.setMemberCur(count);
            }

            String text = "(" + count + "/" + org.getMemberMax() + ")";

            memberText.setText(text);

            // myorg 1 or 2 shows the open-setting row. Only 1 also shows the exit button. Any
            // other value hides both.
            int myorg = org.getMyorg();
            if (myorg == 1 || myorg == 2) {
                isAddInLayout.setVisibility(View.VISIBLE);
                // Only the exact string "1" shows the checked box. Blank or any other value shows
                // it unchecked.
                String open = org.getOpen();
                if (TextDateUtils.isBlank(open)) {
                    isAddInImage
                            .setImageResource(R.drawable.setting_icon_checkbox);
                } else if (open.equals("1")) {
                    isAddInImage
                            .setImageResource(R.drawable.setting_icon_checkbox_on);
                } else {
                    isAddInImage
                            .setImageResource(R.drawable.setting_icon_checkbox);
                }
                if (myorg == 1) {
                    exitButton.setVisibility(View.VISIBLE);
                } else {
                    exitButton.setVisibility(View.GONE);
                }
            } else {
                isAddInLayout.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
            }
            // Runs on every redraw. Its firstLoad guard keeps the cached type and flag from being
            // replaced.
            showFlagAndLabels(org);

        }
    }

    /**
     * Loads the logo by bare file id. The float and the name are passed straight to the view's
     * loader.
     */
    private void loadLogo(String fileId, NetworkedCacheableImageView view) {
        view.loadImage(fileId,
                false, 10.0F, "OrganizationManagerActivity");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.view_back:
                // Queues the flag save first. exitWithResult then finishes without waiting for the
                // reply.
                saveFlagOnExit();
                exitWithResult();

                break;

            case R.id.rl_org_label:
                intent = new Intent();
                // Passes orgType as cached at first load, not currentOrgType, which follows the
                // type in the server's replies.
                intent.putExtra("orgTypeSelected", orgType);
                intent.setClass(this, OrganizationLabelActivity.class);
                startMyActivity(intent);
                break;

            case R.id.show_isaddin_ll:
                startMyActivity(new Intent(this, OrganizationPrivacySetting.class));
                break;

            case R.id.rb_type_game:
                // Each type button maps to a fixed code that matches the cases in selectOrgType:
                // game 1, fans 2, friend 3, interest 4. Tapping the type already highlighted does
                // nothing.
                if (currentOrgType != 1) {
                    pendingOrgType = 1;
                    confirmOrgTypeChange(pendingOrgType);
                }
                break;
            case R.id.rb_type_fans:
                if (currentOrgType != 2) {
                    pendingOrgType = 2;
                    confirmOrgTypeChange(pendingOrgType);
                }
                break;
            case R.id.rb_type_interest:
                if (currentOrgType != 4) {
                    pendingOrgType = 4;
                    confirmOrgTypeChange(pendingOrgType);
                }
                break;
            case R.id.rb_type_fri:
                if (currentOrgType != 3) {
                    pendingOrgType = 3;
                    confirmOrgTypeChange(pendingOrgType);
                }
                break;
            case R.id.logo_layout:
                // Opens the photo source choice. The captured or picked image returns in
                // onActivityResult with request code 2 or 3.
                MediaHelper
                        .photoDetail(
                                this,
                                getString(R.string.enter_person_info_icon_protocol),
                                null);

                break;

            case R.id.show_logo_ll:
                intent = new Intent(this, OrganizationInputActivity.class);
                intent.putExtra("editType", 116);

                startMyActivity(intent);

                break;

            case R.id.sig_ll:

                intent = new Intent(this, OrganizationInputActivity.class);
                intent.putExtra("editType", 117);
                startMyActivity(intent);

                break;

            case R.id.rl_org_flag:
                intent = new Intent();
                intent.setClass(this, OrganizationFlagNameActivity.class);
                startMyActivity(intent);
                break;

            case R.id.show_member_ll:

                intent = new Intent(this, OrganizationMembersActivity.class);
                // Reads the shared organization directly, so this branch needs both
                // TalreraService.instance and myOrganization to be set.
                intent.putExtra("id",
                        TalreraService.instance.myOrganization.getId());
                intent.putExtra("myorg",
                        TalreraService.instance.myOrganization.getMyorg());

                intent.putExtra("ismanager", true);

                intent.putExtra("isShowSetting", true);

                startMyActivity(intent);

                break;

            case R.id.organization_black_name_ll:

                intent = new Intent();
                intent.setClass(this, UserBlackListActivity.class);
                intent.putExtra("type", 110);
                startMyActivity(intent);

                break;

            case R.id.send_notice_ll:

                intent = new Intent(this, OrganizationInputActivity.class);
                intent.putExtra("editType", 118);
                startMyActivity(intent);
                break;

            case R.id.btn_exit:
                showExitDialog();
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Unlike the on-screen back button, this path sends no flag save. onKeyDown queues that
        // save for the hardware key.
        exitWithResult();
    }

    private void exitWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The crop output is saved under ICON_PATH, so the folder is created before any crop is
        // started.
        File path = new File(App.ICON_PATH);
        if (!path.exists()) {
            path.mkdirs();
        }

        // Request 2 reads the captured image from MediaHelper.tmpuri, not from data. The square
        // 640x640 crop is saved under ICON_PATH with the same file name, and the crop result
        // returns as request 7.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {

                Uri uri = MediaHelper.tmpuri;
                if (uri != null) {

                    Intent intent = new Intent(this, CropImage.class);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 640);
                    intent.putExtra("outputY", 640);
                    intent.putExtra("return-data", false);
                    String file = uri.getPath();
                    intent.putExtra("save_path",
                            new File(App.ICON_PATH + "/"
                                    + new File(file).getName()).getPath());
                    intent.putExtra("image-path", file);
                    intent.putExtra("scale", true);
                    startActivityForResult(intent, 7);
                }

            }

        } else if (requestCode == 3) {
            // Request 3 takes the picked image from data. It prefers the file path FileUtil
            // resolves from the uri over the raw uri path, and names the crop output by the
            // current time in milliseconds.
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String file = uri.getPath();
                    if (FileUtil.getFilePathByUri(uri) != null) {
                        file = FileUtil.getFilePathByUri(uri);
                    }

                    Intent intent = new Intent(this, CropImage.class);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 640);
                    intent.putExtra("outputY", 640);
                    intent.putExtra("return-data", false);

                    File f = new File(App.ICON_PATH + "/"
                            + System.currentTimeMillis());
                    intent.putExtra("image-path", file);
                    intent.putExtra("save_path", f.getPath());
                    intent.putExtra("scale", true);

                    startActivityForResult(intent, 7);
                }

            }

        } else if (requestCode == 7
                && resultCode == RESULT_OK) {
            // The crop screen returns the saved file path in the intent action. A null path or a
            // missing file ends handling with no change.
            String iconFilePath = data.getAction();
            if (iconFilePath == null) {
                return;
            }

            iconFilePath = iconFilePath.toString();

            File f = new File(iconFilePath);
            if (f.exists()) {

                // The same cropped file serves as both the full picture and the thumbnail.
                Photo webP = new Photo();
                webP.setPicPath(f.getAbsolutePath());
                webP.setThumbnailPath(f.getAbsolutePath());
                this.pendingPhoto = webP;

                // When sending is not allowed, the photo is still kept in pendingPhoto but nothing
                // is uploaded.
                if (App.isSendDataEnable()) {
                    showLoadingProgress();
                    String filePath = f.getAbsolutePath();
                    String curInputedText = filePath;
                    // Example: for "a/b/c.jpg" the index is 4, the position right after the last
                    // slash, so the file name is "c.jpg".
                    int index = curInputedText.lastIndexOf("/") + 1;
                    String fileName = curInputedText.substring(index,
                            curInputedText.length());
                    sendPhotoMessage(filePath, fileName);
                }
            }
        }
    }

    private void sendPhotoMessage(String path, String name) {
        // Builds a type 36 message carrying the path and the name, and broadcasts it through
        // App.ctx. It does nothing when the network is unavailable.
        if (App.isNetAviable()) {
            Message message = new Message();
            message.setType(36);
            message.setFilePath(path);
            message.setFileName(name);
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_SEND_MESSAGE);
            intent.putExtra("msg", message);
            App.ctx.sendBroadcast(intent);
        }

    }

    // 修改组织的开放属性或头像

    final void editOrganization(String open, String logo,
                                String largeLogo) {
        // Only non-blank arguments go into the request. When both open and logo are given,
        // pendingEditType ends at 1, so a success reply applies the logo and not the open value.
        // Example: ("1", null, null) sets pendingEditType to 0 and pendingOpenState to "1".
        OrganizationEditReq oER = new OrganizationEditReq();
        if (!TextDateUtils.isBlank(open)) {
            pendingEditType = 0;
            pendingOpenState = open;
            oER.setOpen(open);
        }
        if (!TextDateUtils.isBlank(logo)) {
            pendingEditType = 1;
            oER.setLogo(logo);
        }
        if (!TextDateUtils.isBlank(largeLogo)) {
            oER.setLargelogo(largeLogo);
        }

        // pendingEditType and pendingOpenState are set above even when this check stops the
        // request from being sent.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_ORGANIZATION_EDIT);
            intent.putExtra("mmOrganizationEditReq", oER);
            sendBroadcast(intent);
        }
    }

    /**
     * App.isUseNewDialog picks between the older two-key dialog, which has its own confirm and
     * cancel listeners, and the newer creator dialog, which gets only a confirm listener.
     */
    private void showExitDialog() {
        String msg = getResources().getString(
                R.string.string_organization_exit_context);
        if (!App.isUseNewDialog) {
            final AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false,
                    false, getResources().getString(
                    R.string.string_organization_exit_title), msg, null);
            dialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
            dialogUtil.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
            dialogUtil.setRightKeyListener(new ExitCancelListener(this, dialogUtil));
            dialogUtil.setLeftKeyListener(new ExitConfirmListener(this, dialogUtil));
            dialogUtil.showDialog();
        } else {
            final AlertDialogCreator dialogUtil = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            dialogUtil.setTitle(getString(R.string.string_organization_exit_title));
            dialogUtil.setMessage(msg);
            dialogUtil.setLeftKeyListener(new ExitDialogConfirmListener(this));
            dialogUtil.showDialog();
        }
    }

    /**
     * Sends the dissolve request with the organization id only when sending is allowed,
     * myOrganization exists and isMyOrgAvalidate is true.
     */
    final void dissolveOrganization() {
        if (App.isSendDataEnable()) {
            showLoadingProgress();

            Intent intent;
            if (TalreraService.instance.myOrganization != null
                    && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                intent = new Intent();
                intent.setAction(Events.ACTION_REQUEST_ORGANIZATION_DISSOLVE);
                intent.putExtra("id",
                        TalreraService.instance.myOrganization.getId());
                sendBroadcast(intent);
            }
        }
    }

    @Override
    public void handleGetRenMingOrgBossResult(ALXmppEvent event) {
        super.handleGetRenMingOrgBossResult(event);
        dismissLoadingProgress();
        if (event.getResponseCode() == 0) {
            finish();
        }
    }

    @Override
    public void handleEditOrg(ALXmppEvent event) {
        super.handleEditOrg(event);
        dismissLoadingProgress();

        if (processTask != null)
            processTask.finish();

        String id = event.getStrData1();
        if (id == null) {
            // The type highlight follows the int data in the reply. A value of 0 leaves it
            // unchanged.
            selectOrgType(event.getIntData());
            ToastUtil.getInstance()
                    .showCenterToast(
                            getString(R.string.string_change_pwd_change_success));

            // pendingEditType 3 comes from saveFlagOnExit. finish is requested, but the code below
            // still runs, resets pendingEditType and redraws.
            if (pendingEditType == 3) {
                finish();
            }

            if (this.pendingEditType != -1) {
                // Value 0 copies the saved open setting. Value 1 copies the photo's thumbnail and
                // full-size file ids into the shared organization. Both are followed by a redraw.
                if (pendingEditType == 0) {
                    TalreraService.instance.myOrganization
                            .setOpen(this.pendingOpenState);
                } else if (pendingEditType == 1) {
                    TalreraService.instance.myOrganization.setLogo(pendingPhoto
                            .getThumbnailFileid());
                    TalreraService.instance.myOrganization
                            .setLargelogo(pendingPhoto.getPicFileid());
                }

                pendingEditType = -1;

                showOrganization(TalreraService.instance.myOrganization);

            }
        } else if (id.equals("801")) {
            ToastUtil.getInstance()
                    .showCenterToast(
                            getString(R.string.string_organization_create_fail_801));
        } else if (id.equals("802")) {
            ToastUtil.getInstance()
                    .showCenterToast(
                            getString(R.string.string_organization_edit_fail_802));
        }
    }

    private RelativeLayout flagLayout;
    private RelativeLayout flagColorLayout1, flagColorLayout2, flagColorLayout3;
    private TextView flagNameText, labelText;
    private Button typeFansButton, typeFriButton, typeGameButton, typeInterestButton;

    private ImageView flagColor1SelectImage, flagColor2SelectImage, flagColor3SelectImage;
    private NetworkedCacheableImageView flagColor1Image, flagColor2Image, flagColor3Image;

    private FlagColorListener flagColorListener;

    /**
     * Both are copied from the organization on first load. After that, flagId changes only when a
     * swatch is tapped, and it is the value saveFlagOnExit sends.
     */
    private int orgType;
    private String flagId;

    /**
     * Binds the type buttons to onClick and the three swatches to FlagColorListener. Through
     * initFlagListeners, it also requests the flag configuration.
     */
    private void initFlagViews() {
        flagLayout = (RelativeLayout) findViewById(R.id.rl_org_flag);
        flagLayout.setOnClickListener(this);

        flagNameText = (TextView) findViewById(R.id.tv_org_flag);
        labelText = (TextView) findViewById(R.id.tv_org_label);


        typeGameButton = (Button) findViewById(R.id.rb_type_game);
        typeFansButton = (Button) findViewById(R.id.rb_type_fans);
        typeFriButton = (Button) findViewById(R.id.rb_type_fri);
        typeInterestButton = (Button) findViewById(R.id.rb_type_interest);

        typeGameButton.setOnClickListener(this);
        typeFansButton.setOnClickListener(this);
        typeFriButton.setOnClickListener(this);
        typeInterestButton.setOnClickListener(this);

        flagColorLayout1 = (RelativeLayout) findViewById(R.id.rl_flag_color_1);
        flagColorLayout2 = (RelativeLayout) findViewById(R.id.rl_flag_color_2);
        flagColorLayout3 = (RelativeLayout) findViewById(R.id.rl_flag_color_3);

        flagColor1SelectImage = (ImageView) findViewById(R.id.iv_flag_color_1_select);
        flagColor2SelectImage = (ImageView) findViewById(R.id.iv_flag_color_2_select);
        flagColor3SelectImage = (ImageView) findViewById(R.id.iv_flag_color_3_select);

        flagColor1Image = (NetworkedCacheableImageView) findViewById(R.id.iv_flag_color_1);
        flagColor2Image = (NetworkedCacheableImageView) findViewById(R.id.iv_flag_color_2);
        flagColor3Image = (NetworkedCacheableImageView) findViewById(R.id.iv_flag_color_3);

        initFlagListeners();
    }

    private void initFlagListeners() {
        initResources();
        flagColorListener = new FlagColorListener();
        flagColorLayout1.setOnClickListener(flagColorListener);
        flagColorLayout2.setOnClickListener(flagColorListener);
        flagColorLayout3.setOnClickListener(flagColorListener);
    }

    private void initResources() {
        // Only sends the request. The answer arrives later in handleOrgFlagConf.
        IqRequests.getOrgConf();
    }

    @Override
    public void handleOrgFlagConf(ALXmppEvent event) {
        super.handleOrgFlagConf(event);
        orgConfig = (OrgConfigInfoBean) event.getData();
        // Needs at least three flags. Swatch 1 shows list entry 0, swatch 2 shows entry 1 and
        // swatch 3 shows entry 2. A null config, a null list or fewer than three entries leave the
        // swatches blank.
        if (null != orgConfig && null != orgConfig.getFlagList() && orgConfig.getFlagList().size() >= 3) {
            flagColor1Image.displayImage(
                    App.getBareFileId(((OrgFlagBean) orgConfig.getFlagList().get(0)).getFileid()), 0f, false,
                    App.commonImageDisplayOpt);
            flagColor2Image.displayImage(
                    App.getBareFileId(((OrgFlagBean) orgConfig.getFlagList().get(1)).getFileid()), 0f, false,
                    App.commonImageDisplayOpt);
            flagColor3Image.displayImage(
                    App.getBareFileId(((OrgFlagBean) orgConfig.getFlagList().get(2)).getFileid()), 0f, false,
                    App.commonImageDisplayOpt);
        }
    }

    /**
     * The mapping is reversed: swatch 1 sets flag id "3", swatch 2 sets "2" and swatch 3 sets "1".
     * The selection mark moves at once, but the id reaches the server only through saveFlagOnExit.
     */
    class FlagColorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_flag_color_1:
                    selectFlagColor("3");
                    flagId = "3";
                    break;
                case R.id.rl_flag_color_2:
                    selectFlagColor("2");
                    flagId = "2";
                    break;
                case R.id.rl_flag_color_3:
                    selectFlagColor("1");
                    flagId = "1";
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Id "3" marks the first swatch, "2" the second and "1" the third, mirroring
     * FlagColorListener. Any other id leaves the marks as they are. A switch on a null String
     * throws, which is why showFlagAndLabels checks flagId first.
     */
    private void selectFlagColor(String flagId) {
        switch (flagId) {
            case "1":
                hideView(flagColor1SelectImage);
                hideView(flagColor2SelectImage);
                showView(flagColor3SelectImage);
                break;
            case "2":
                hideView(flagColor1SelectImage);
                showView(flagColor2SelectImage);
                hideView(flagColor3SelectImage);
                break;
            case "3":
                showView(flagColor1SelectImage);
                hideView(flagColor2SelectImage);
                hideView(flagColor3SelectImage);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the flag name only when it is not blank, so a blank name keeps the previous text.
     */
    private void showFlagAndLabels(Organization org) {
        if (firstLoad) {
            orgType = org.getOrg_type();
            flagId = org.getFlag_id();
            firstLoad = false;
        }
        if (!TextDateUtils.isBlank(org.getFlag_name())) {
            flagNameText.setText(org.getFlag_name());
        }
        String labelString = "";
        // Labels are listed only while the cached type equals the organization's current type.
        // Example: labels A, B and C give "A,B,C"; an empty list or a type mismatch gives an empty
        // text.
        if (orgType == TalreraService.instance.myOrganization.getOrg_type()) {
            for (int i = 0; i < org.getLabels().size(); i++) {
                if (i < org.getLabels().size() - 1) {
                    labelString += ((OrgLabelBean) org.getLabels().get(i)).getName() + ",";
                } else {
                    labelString += ((OrgLabelBean) org.getLabels().get(i)).getName();
                }
            }
        }
        labelText.setText(labelString);

        selectOrgType(TalreraService.instance.myOrganization.getOrg_type());
        if (flagId != null)
            selectFlagColor(flagId);
    }


    /**
     * Zero is ignored and keeps the current highlight and currentOrgType. Otherwise all four
     * buttons are reset and the matching one is highlighted. A non-zero value outside 1 to 4
     * leaves none highlighted but is still stored in currentOrgType.
     */
    private void selectOrgType(int labalId) {
        if (labalId != 0) {

            typeGameButton.setBackgroundResource(R.drawable.shape_org_type_nor);
            typeFansButton.setBackgroundResource(R.drawable.shape_org_type_nor);
            typeFriButton.setBackgroundResource(R.drawable.shape_org_type_nor);
            typeInterestButton.setBackgroundResource(R.drawable.shape_org_type_nor);

            typeGameButton.setTextColor(getResources().getColor(R.color.last_week_rank2));
            typeFansButton.setTextColor(getResources().getColor(R.color.last_week_rank2));
            typeFriButton.setTextColor(getResources().getColor(R.color.last_week_rank2));
            typeInterestButton.setTextColor(getResources().getColor(R.color.last_week_rank2));

            switch (labalId) {
                case 1:
                    typeGameButton.setBackgroundResource(R.drawable.shape_org_type_checked);
                    typeGameButton.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 2:
                    typeFansButton.setBackgroundResource(R.drawable.shape_org_type_checked);
                    typeFansButton.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 3:
                    typeFriButton.setBackgroundResource(R.drawable.shape_org_type_checked);
                    typeFriButton.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 4:
                    typeInterestButton.setBackgroundResource(R.drawable.shape_org_type_checked);
                    typeInterestButton.setTextColor(getResources().getColor(R.color.white));
                    break;
                default:
                    break;
            }

            this.currentOrgType = labalId;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            saveFlagOnExit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sets pendingEditType to 3, so a success reply in handleEditOrg closes the screen.
     */
    private void saveFlagOnExit() {
        if (!App.isSendDataEnable()) {
            return;
        }
        showLoadingProgress();

        pendingEditType = 3;

        OrganizationEditReq organizationEditReq = new OrganizationEditReq();
        // flagId is sent as it is, and it can still be null if the organization had none and no
        // swatch was tapped.
        organizationEditReq.setFlagId(flagId);

        Intent intent = new Intent();
        intent.setAction(Events.ACTION_REQUEST_ORGANIZATION_EDIT);

        intent.putExtra("mmOrganizationEditReq", organizationEditReq);

        sendBroadcast(intent);
    }

    /**
     * Waits in one-second sleeps until elapsedSeconds passes maxWaitSeconds, which is about 31
     * seconds at most. An interrupted sleep is not counted toward the total.
     */
    class ProcessTask extends AsyncTask<String, String, String> {
        public boolean done = true;
        private final int maxWaitSeconds = 30;
        private int elapsedSeconds = 0;
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            while (done) {
                if (elapsedSeconds > maxWaitSeconds) {
                    done = false;
                    break;
                } else {
                    try {
                        Thread.sleep(1000);
                        elapsedSeconds++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }

        }

        public void finish() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // Jumps past the limit so the background loop ends at its next check, within one
            // second.
            elapsedSeconds = maxWaitSeconds + 1;
        }

    }

    /**
     * Shows a confirmation dialog whose message names the chosen type. The commit and cancel keys
     * are handled by OrgTypeConfirmListener and OrgTypeCancelListener.
     */
    private void confirmOrgTypeChange(final int orgtype) {
        String orgTypeName = OrgConstant.getOrgTypeName(this, orgtype);

        final AlertDialogCreator dialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        dialogCreator.setTitle(getString(R.string.dialog_title_wating));
        dialogCreator.setMessage(getString(R.string.dialog_content_modify_org_flag_id, orgTypeName));
        dialogCreator.setLeftButtonName(getString(R.string.string_commit));
        dialogCreator.setRightButtonName(getString(R.string.cancel));

        dialogCreator.setLeftKeyListener(new OrgTypeConfirmListener(this, dialogCreator));

        dialogCreator.setRightKeyListener(new OrgTypeCancelListener(this, dialogCreator));

        dialogCreator.showDialog();
    }

}
