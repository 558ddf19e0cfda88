/*
 * Two check boxes mirror the cached organization's open-for-view and open-for-post flags. Any
 * change to either box sends an edit request carrying both flags as "1" or "0", and keeps that
 * request in pendingReq. handleEditOrg copies pendingReq into the cached organization when the
 * reply has no error text, and otherwise shows the failure toast.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;
import net.dalrira.Organization;
import net.dalrira.OrganizationEditReq;

/**
 * Whether people outside the own organization may view its plaza and post there. Each change is
 * sent as an edit; the cached organization takes it when the reply is a success.
 */
public class OrganizationPrivacySetting extends TitleBarActivity implements CompoundButton.OnCheckedChangeListener {

	private CheckBox viewCheck, postCheck;
	/**
	 * The most recent request sent. Each change replaces it, so a reply always applies the latest
	 * pair of flags.
	 */
	private OrganizationEditReq pendingReq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "OrganizationPrivacySetting");
		setContentLayout(R.layout.organization_privacy_setting);
		setCenterTextViewMessage("隐私设置");
		viewCheck = (CheckBox) findViewById(R.id.org_privacy_view);
		postCheck = (CheckBox) findViewById(R.id.org_privacy_post);
		Organization org = TalreraService.instance == null ? null : TalreraService.instance.myOrganization;
		// The boxes are set before their listeners are attached, so filling them from the cache
		// sends no request.
		if (org != null) {
			viewCheck.setChecked(org.isOpenForView());
			postCheck.setChecked(org.isOpenForPost());
		}
		viewCheck.setOnCheckedChangeListener(this);
		postCheck.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// When sending is disabled the box still shows the change, but nothing is sent and the
		// cache keeps its old value.
		if (!App.isSendDataEnable()) {
			return;
		}
		pendingReq = new OrganizationEditReq();
		// Both flags are read from the boxes every time, not just the one that changed.
		pendingReq.setOpenForView(viewCheck.isChecked() ? "1" : "0");
		pendingReq.setOpenForPost(postCheck.isChecked() ? "1" : "0");
		showLoadingProgress();
		Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_EDIT);
		intent.putExtra("mmOrganizationEditReq", pendingReq);
		sendBroadcast(intent);
	}

	@Override
	public void handleEditOrg(ALXmppEvent event) {
		super.handleEditOrg(event);
		dismissLoadingProgress();
		// A null getStrData1 means success. The cache is updated only when a request was sent and
		// the cached organization exists.
		if (event.getStrData1() == null && pendingReq != null && TalreraService.instance.myOrganization != null) {
			TalreraService.instance.myOrganization.setOpenForView(pendingReq.getOpenForView());
			TalreraService.instance.myOrganization.setOpenForPost(pendingReq.getOpenForPost());
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_saved_voice_tips));
		} else if (event.getStrData1() != null) {
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_save_fail));
		}
	}
}
