/*
 * An Android screen for editing an organization's labels. It keeps a working selection in
 * selectedLabels, drawn as removable chips in the first container. It loads the stored config and
 * shows its type-0 labels in the second container. It requests the system config, whose reply in
 * handleOrgFlagConf fills the third container with labels whose type equals orgType. A new label
 * is sent by addLabel, and the OrgAddLabelEvent reply stores it. Saving broadcasts the
 * comma-joined selected ids, and handleEditOrg copies the selection and type onto myOrganization
 * when the reply carries no error string.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.view.FlowLayout;
import com.elvavan.cnmeach.module.account.AccountManager;

import java.util.ArrayList;

import net.dalrira.OrgAddLabelEvent;
import net.dalrira.OrgConfigInfoBean;
import net.dalrira.OrgDeleteLabelEvent;
import net.dalrira.OrgLabelBean;
import net.dalrira.OrganizationEditReq;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;

/**
 * 公会标签编辑设置页面
 */
public class OrganizationLabelActivity extends TitleBarActivity {
    private EditText labelEditText;
    /**
     * 添加标签按钮
     */
    private TextView addLabelView;
    /**
     * 组织当前标签显示容器
     */
    FlowLayout firstLabelLayout;
    /**
     * 可选的标签显示容器
     */
    FlowLayout secondLabelLayout;
    /**
     * 系统认证的标签
     */
    private FlowLayout thirdLabelLayout;
    /**
     * Holds the text of the most recent addLabel request; the add-success handler names the new
     * label from this field, not from the edit box, so edits made while waiting do not change the
     * stored name.
     */
    private String labelText;
    /**
     * Config read from AccountManager in loadData; its label list is written back and saved again
     * after a successful add or delete.
     */
    private OrgConfigInfoBean orgConfig;
    /**
     * 往firstLabelLayout中添加的标签数据
     */
    ArrayList<OrgLabelBean> selectedLabels = new ArrayList<OrgLabelBean>();
    /**
     * 源数据list
     */
    ArrayList<OrgLabelBean> labelList;
    /**
     * 系统认证的标签，待用户选择
     */
    private ArrayList<OrgLabelBean> systemLabels = new ArrayList<OrgLabelBean>();

    /**
     * Replaced in loadData by the intent extra or the organization's current type; it filters the
     * system labels and is sent with the save request.
     */
    private int orgType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up views, and loadData runs last because
        // showLabelList and showSelectedLabels draw into those views.
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "TitleBarActivity");
        setTitleBarContentLayout(R.layout.activity_organization_label);
        initViews();
        setListeners();
        loadData();
    }

    private void initViews() {
        leftUseImageButton(false);
        setSligConfig(SligConfig.NON);// 禁用侧滑

        rightUseImageButton(false);
        hideRightButton(false);
        // The right title button is routed to onClick as button_right, which saves.
        setRightBtnClickListener(this);
        setRightButtonName(R.string.save);

        setCenterTextViewMessage(R.string.string_organization_label);
        labelEditText = (EditText) findViewById(R.id.et_label);
        addLabelView = (TextView) findViewById(R.id.tv_add_label);
        firstLabelLayout = (FlowLayout) findViewById(R.id.fl_org_label_1);
        secondLabelLayout = (FlowLayout) findViewById(R.id.fl_org_label_2);
        thirdLabelLayout = (FlowLayout) findViewById(R.id.fl_org_label_3);

    }

    private void setListeners() {
        addLabelView.setOnClickListener(this);

    }

    protected void loadData() {
        // The config comes from local storage, so the second container can be drawn before any
        // server reply arrives.
        orgConfig = AccountManager.loadOrgConfigInfo();
        labelList = orgConfig.getLabelList();
        showLabelList();

        // With no "orgTypeSelected" extra the default is the organization's own type, so the check
        // below passes and the current labels are preselected.
        orgType = getIntent().getIntExtra("orgTypeSelected",
                TalreraService.instance.myOrganization.getOrg_type());
        // The reply arrives later through handleOrgFlagConf, which draws the system labels.
        IqRequests.getOrgConf();

        // The existing labels are copied into the selection only when editing the organization's
        // current type; for any other type the selection starts empty.
        if (orgType == TalreraService.instance.myOrganization.getOrg_type()) {
            selectedLabels.addAll(TalreraService.instance.myOrganization.getLabels());
            showSelectedLabels();
        }

    }

    /**
     * 显示组织当前设置的标签信息
     */
    final void showSelectedLabels() {
        // Each call rebuilds the whole container from selectedLabels, so calling it after every
        // change never duplicates chips.
        firstLabelLayout.removeAllViews();
        // One params object is shared by every chip; MarginLayoutParams margins are raw pixels, 8
        // on each side here.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 8;
        params.rightMargin = 8;
        params.topMargin = 8;
        params.bottomMargin = 8;
        for (int i = 0; i < selectedLabels.size(); i++) {
            final OrgLabelBean bean = selectedLabels.get(i);
            final View view = LayoutInflater.from(OrganizationLabelActivity.this).inflate(R.layout.item_org_label, null);
            final TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
            final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
            tvLabel.setText(bean.getName());
            applyRandomStyle(tvLabel);
            ivClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Closing a chip removes the bean and only its own view, without redrawing the
                    // others.
                    selectedLabels.remove(bean);
                    firstLabelLayout.removeView(view);
                }
            });
            firstLabelLayout.addView(view, params);
        }

    }

    private void showLabelList() {
        secondLabelLayout.removeAllViews();
        secondLabelLayout.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 10;
        params.rightMargin = 10;
        params.topMargin = 10;
        params.bottomMargin = 10;
        for (int i = 0; i < labelList.size(); i++) {
            final OrgLabelBean bean = labelList.get(i);
            // Only labels of type 0 are listed here; the add handler gives new labels type 0, and
            // other types are skipped.
            if (bean.getType() == 0) {
                final View view = LayoutInflater.from(OrganizationLabelActivity.this).inflate(R.layout.item_org_label,
                        null);
                final TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
                final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
                tvLabel.setText(bean.getName());
                applyRandomStyle(tvLabel);

                secondLabelLayout.addView(view, params);

                // Removing a label asks the server to delete it, drops it from labelList and
                // from the selection; the stored config is rewritten when an
                // OrgDeleteLabelEvent with code 0 arrives.
                ivClose.setOnClickListener(new LabelRemoveFromListListener(OrganizationLabelActivity.this, bean, view));

                tvLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When three labels are already selected, the tap does nothing and shows
                        // no message; a label already selected shows a toast that includes its
                        // name.
                        if (selectedLabels.size() < 3) {
                            if (selectedLabels.contains(bean)) {
                                ToastUtil.getInstance().showCenterToast(
                                        String.format(getString(R.string.org_label_toast), bean.getName()));
                            } else {
                                selectedLabels.add(bean);
                                showSelectedLabels();
                            }
                        }
                    }
                });
            }

        }
    }

    private void showSystemLabels() {
        thirdLabelLayout.removeAllViews();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 8;
        params.rightMargin = 8;
        params.topMargin = 8;
        params.bottomMargin = 8;
        // System chips have a white fill, while the text and the 2-pixel stroke share one random
        // color picked for each chip.
        int backColor = Color.parseColor("#ffffff");

        for (int i = 0; i < systemLabels.size(); i++) {
            final OrgLabelBean bean = systemLabels.get(i);
            View view = LayoutInflater.from(OrganizationLabelActivity.this).inflate(R.layout.item_org_label_system,
                    null);
            final TextView tvSystemLabel = (TextView) view.findViewById(R.id.tv_system_label);
            tvSystemLabel.setText(bean.getName());
            int textColor = Color.parseColor(OrgConstant.getRandomColor());
            // The cast needs the item_org_label_system text view's background to be a
            // GradientDrawable.
            GradientDrawable backDrawable = (GradientDrawable) tvSystemLabel.getBackground();
            backDrawable.setColor(backColor);
            backDrawable.setCornerRadius(5);
            backDrawable.setStroke(2, textColor);
            tvSystemLabel.setTextColor(textColor);
            tvSystemLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as for listed labels: the selection grows only below three, and
                    // duplicates only trigger a toast.
                    if (selectedLabels.size() < 3) {
                        if (selectedLabels.contains(bean)) {
                            ToastUtil.getInstance().showCenterToast(
                                    String.format(getString(R.string.org_label_toast), bean.getName()));
                        } else {
                            selectedLabels.add(bean);
                            showSelectedLabels();
                        }
                    }
                }
            });
            thirdLabelLayout.addView(view, params);

        }

    }

    // region 按钮点击事件

    @Override
    public void onClick(View v) {
        // One handler serves the title buttons and the add-label text.
        switch (v.getId()) {
            case R.id.button_left:
                showExitDialog();
                break;
            case R.id.button_right:
                submitOrgLabels();
                break;
            case R.id.tv_add_label:
                addLabel();
                break;
        }
    }

    /** 重写返回事件 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event opens the dialog; returning true consumes it, so the super
        // handling does not run for that press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void addLabel() {
        labelText = labelEditText.getText().toString();
        // Blank or whitespace-only input is rejected, but the untrimmed text is what gets checked
        // and sent.
        if (TextUtils.isEmpty(labelText.trim())) {
            ToastUtil.getInstance().showCenterToast(getString(R.string.org_label_add_label_toast_empty));

        } else {
            // The label is refused if removeSpecialChars would change it in any way, so it is sent
            // only when it is unchanged after cleaning.
            String str = TextDateUtils.removeSpecialChars(labelText);
            if (!labelText.equals(str)) {
                ToastUtil.getInstance().showCenterToast(getString(R.string.org_label_add_label_toast));
            } else {
                // The outcome returns asynchronously as an OrgAddLabelEvent.
                IqRequests.addLabel(labelText);
            }
        }
    }

    /**
     * 退出页面dialog提示
     */
    private void showExitDialog() {
        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(OrganizationLabelActivity.this,
                false);
        // The left button saves through LabelActivityConfirmListener; the right one leaves without
        // saving through LabelActivityCloseListener.
        creator.setLeftButtonName(getString(R.string.org_label_dialog_save));
        creator.setRightButtonName(getString(R.string.org_label_dialog_not_save));
        creator.setLeftKeyListener(new LabelActivityConfirmListener(this));
        creator.setRightKeyListener(new LabelActivityCloseListener(this));
        creator.setMessage(getString(R.string.org_label_dialog_content));
        creator.setTitle(getString(R.string.home_dialog_title));
        creator.showDialog();
    }

    /** 保存 */
    final void submitOrgLabels() {
        // Ids are joined with commas and no trailing comma: ids 4, 7 and 9 give "4,7,9", one id
        // gives "4", and an empty selection sends "".
        String newLabels = "";
        for (int i = 0; i < selectedLabels.size(); i++) {
            if (i < selectedLabels.size() - 1) {
                newLabels = newLabels + selectedLabels.get(i).getId() + ",";
            } else {
                newLabels = newLabels + selectedLabels.get(i).getId();
            }
        }
        OrganizationEditReq req = new OrganizationEditReq();
        req.setOrgType(orgType);
        req.setOrgLabels(newLabels);
        // When sending is disabled, nothing is sent and no progress is shown, so the screen stays
        // open.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            // The edit request is broadcast; its reply comes back through handleEditOrg, which
            // dismisses the progress shown here.
            Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_EDIT);
            intent.putExtra("mmOrganizationEditReq", req);
            sendBroadcast(intent);
        }

    }

    // endregion

    // region EventBus
    /**
     * 添加标签通知
     */
    public void onEventMainThread(OrgAddLabelEvent event) {
        // Code 0 is success, codes 101 and 999 show their own toasts, and any other code is
        // ignored.
        switch (event.code) {
            case 0:
                ToastUtil.getInstance().showCenterToast("添加成功！");
                OrgLabelBean bean = new OrgLabelBean();
                bean.setId(event.label_id);
                // The name comes from labelText, since the event only carries the new id.
                bean.setName(labelText);
                bean.setType(0);
                // The new label is appended and the config is saved at once, so it persists even
                // if the screen is left without saving.
                labelList.add(bean);
                orgConfig.setLabelList(labelList);
                AccountManager.saveOrgConfigInfo(orgConfig);
                // The new label is selected automatically only if the three-label limit leaves
                // room.
                if (selectedLabels.size() < 3) {
                    selectedLabels.add(bean);
                    showSelectedLabels();
                }
                // The list is redrawn so that the new type-0 label appears as a chip.
                showLabelList();
                labelEditText.setText("");
                break;
            case 101:
                ToastUtil.getInstance().showCenterToast(getString(R.string.org_label_add_label_toast_pass));
                break;
            case 999:
                ToastUtil.getInstance().showCenterToast(getString(R.string.org_label_add_label_toast_fail));
                break;
            default:
                break;
        }
    }

    /**
     * 删除标签通知
     */
    public void onEventMainThread(OrgDeleteLabelEvent event) {
        switch (event.code) {
            case 0:
                // labelList was already changed by the remove listener, so success only needs to
                // store it.
                orgConfig.setLabelList(labelList);
                AccountManager.saveOrgConfigInfo(orgConfig);
                break;
            default:
                break;
        }
    }

    // endregion

    // region handle...

    @Override
    public void handleOrgFlagConf(ALXmppEvent event) {
        super.handleOrgFlagConf(event);
        OrgConfigInfoBean configInfoBean = (OrgConfigInfoBean) event.getData();
        // A null list leaves systemLabels and the third container untouched.
        if (configInfoBean.getLabelList() != null) {
            for (int i = 0; i < configInfoBean.getLabelList().size(); i++) {
                // Only system labels whose type matches the organization type being edited are
                // offered.
                if (orgType == configInfoBean.getLabelList().get(i).getType()) {
                    systemLabels.add(configInfoBean.getLabelList().get(i));
                }
            }
            showSystemLabels();
        }
    }

    @Override
    public void handleEditOrg(ALXmppEvent event) {
        super.handleEditOrg(event);
        dismissLoadingProgress();
        // A null error string counts as success: the local organization takes the new selection
        // and type, and the screen closes; otherwise it stays open for a retry.
        if (event.getStrData1() == null) {
            TalreraService.instance.myOrganization.setLabels(selectedLabels);
            TalreraService.instance.myOrganization.setOrg_type(orgType);
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_saved_voice_tips));
            finish();

        } else {
            ToastUtil.getInstance().showCenterToast(getString(R.string.string_save_fail));
        }
    }

    /**
     * 随机给标签赋予背景、边框颜色
     */
    private void applyRandomStyle(View view) {
        // Fill and stroke get the same random color, so the border blends into the background.
        GradientDrawable backDrawable = (GradientDrawable) view.getBackground();
        String red = OrgConstant.getRandomColor();
        backDrawable.setColor(Color.parseColor(red));
        backDrawable.setStroke(2, Color.parseColor(red));
    }

    // endregion

    @Override
    public void onBackPressed() {
        finishWithCanceled();
    }

    private void finishWithCanceled() {
        // The result code is -1, the value of Activity.RESULT_OK.
        setResult(-1);
        finish();
    }
}
