/*
 * Reads an organization account from a text field and opens OrganizationDetailActivity with it.
 * Any lookup happens in that detail screen, not here. Blank input only shows a prompt toast.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * Finds an organization by its account number and opens its detail, which queries the server.
 */
public class FindOrgByAccountActivity extends TitleBarActivity {

	private EditText accountEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "FindOrgByAccountActivity");
		setContentLayout(R.layout.find_org_by_account);
		setCenterTextViewMessage("查找公会");
		accountEdit = (EditText) findViewById(R.id.find_org_account);
		findViewById(R.id.find_org_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This activity is also the listener for the base class's views, so clicks on anything
		// other than the find button are passed back to the base handler.
		if (v.getId() != R.id.find_org_button) {
			super.onClick(v);
			return;
		}
		// The text is trimmed before the blank check, so input made only of spaces shows the
		// prompt instead of opening a detail.
		String account = accountEdit.getText().toString().trim();
		if (TextDateUtils.isBlank(account)) {
			ToastUtil.getInstance().showCenterToast("请输入公会账号");
			return;
		}
		Intent intent = new Intent(this, OrganizationDetailActivity.class);
		// The account goes into the same string "id" extra that HotOrgItemClickListener fills with
		// an organization id.
		intent.putExtra("id", account);
		startMyActivity(intent);
	}
}
