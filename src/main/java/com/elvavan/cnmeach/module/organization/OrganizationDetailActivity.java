/*
 * Shows one organization's details by placing an OrganizationDetailFragment, built from the "id"
 * intent extra, into the content area. The activity receives XMPP organization events and
 * image-worker callbacks through its base class. It forwards each of them to that fragment after
 * the base handling. While the activity lives, the static detailinstance points to it and
 * App.joinOrgIndex is 2; onDestroy resets them to null and 0.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;

import net.calnovan.ALXmppEvent;

/**
 * 显示社团详情
 */
public class OrganizationDetailActivity extends TitleBarActivity implements View.OnClickListener, ImageWorkerManager.ImageWorkerCallback{
	private final String tag = "OrganizationDetailActivity";
	private OrganizationDetailFragment detailFragment;
	/**
	 * Set at the end of onCreate and cleared in onDestroy, so it is null once the screen has been
	 * destroyed.
	 */
	public static OrganizationDetailActivity detailinstance;
	public String orgId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reset to 0 in onDestroy.
		App.joinOrgIndex = 2;
		
		this.orgId = this.getIntent().getStringExtra("id");//orgId

		App.registerActivity(this, tag);

		hideTitleBar();
		setContentLayout(R.layout.organizationdetail);
		initViews();

		initData(this.orgId);

		detailinstance = this;
	}

	private boolean showHeader = true;
	private void initViews() {

		//初始化
	}

	public void initData(String id) {

		// replace swaps out any fragment already in ll_content, so calling initData again with
		// another id shows that organization instead.
		detailFragment = new OrganizationDetailFragment(id, showHeader);
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.ll_content, detailFragment).commit();

	}

	@Override
	protected void onDestroy() {
		
		this.destroyBitmapDrawable();
		super.onDestroy();

		App.joinOrgIndex = 0;

		detailinstance = null;
	}

	@Override
	public void onClick(View v) {
	}

	private void closeActivity(String msg) {

		finish();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {


		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {

		// Back closes the screen through closeActivity, which calls finish.
		closeActivity(null);

	}

	@Override
	public void handleEditOrg(ALXmppEvent event){
		super.handleEditOrg(event);

		if(this.detailFragment!=null){
			this.detailFragment.handleEditOrg(event);
		}
	}

	@Override
	public void handleOrganizationFillDating(ALXmppEvent event){
		super.handleOrganizationFillDating(event);

		this.detailFragment.handleOrganizationFillDating(event);
	}

	@Override
	public void handleQuerySpectOrg(ALXmppEvent event) {
		super.handleQuerySpectOrg(event);

		this.detailFragment.handleQuerySpectOrg(event);
	}

	@Override
	public void handleShowNewMessageAnimation(ALXmppEvent event) {
		super.handleShowNewMessageAnimation(event);

		this.detailFragment.handleShowNewMessageAnimation(event);
	}


	@Override
	public void handleOrgSign(ALXmppEvent event) {
		super.handleOrgSign(event);

		this.detailFragment.handleOrgSign(event);
	}

	@Override
	public void handleOrgFlagConf(ALXmppEvent event) {
		super.handleOrgFlagConf(event);

		this.detailFragment.handleOrgFlagConf(event);
	}

	@Override
	public void iwCallback(ImageWorkerParams params) {
		// Image results are passed on only while a fragment exists.
		if (detailFragment != null) {
			detailFragment.iwCallback(params);
		}
	}

}
