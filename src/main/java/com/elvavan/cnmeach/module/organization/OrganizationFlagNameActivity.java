/*
 * Edits the flag name of the member's organization. The field is prefilled from the cached
 * organization, Save checks the text and broadcasts an edit request, and handleEditOrg applies the
 * result. The typed name is kept in flagName between the click and the reply so that, on success,
 * the cached organization can be updated with it.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;

import net.dalrira.OrganizationEditReq;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

public class OrganizationFlagNameActivity extends TitleBarActivity {
	
	private EditText flagNameEdit;
	private String flagName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "TitleBarActivity");
		setContentLayout(R.layout.activity_organization_flag);
		initViews();
		fillFlagName();
	}
	
	private void initViews(){
		leftUseImageButton(false);
		setSlideConfig(SligConfig.NON);
		rightUseImageButton(false);
		hideRightButton(false);
		this.setRightBtnClickListener(this);
		this.setRightButtonName(R.string.save);
		setCenterTextViewMessage(R.string.org_flag_edit);
		flagNameEdit = (EditText) findViewById(R.id.et_flag_name);
	}
	
	private void fillFlagName(){
		// Prefills only when a non-blank flag name is cached; otherwise the field stays empty.
		if(TalreraService.instance != null && TalreraService.instance.myOrganization != null
				&& !TextDateUtils.isBlank(TalreraService.instance.myOrganization.getFlag_name())){
			flagNameEdit.setText(TalreraService.instance.myOrganization.getFlag_name());
		}
	}
	
	@Override
	public void onClick(View view){
		super.onClick(view);
		switch (view.getId()) {
		case R.id.button_right:
			OrganizationEditReq editReq = new OrganizationEditReq();
			flagName = flagNameEdit.getText().toString();
			// Text that is empty or only spaces is rejected with a toast. Otherwise the untrimmed
			// text is what gets checked and sent.
			if(TextUtils.isEmpty(flagName.trim())){
				ToastUtil.getInstance().showCenterToast(getString(R.string.org_flag_name_not_empty));
			}else{
				String result = TextDateUtils.removeSpecialChars(flagName);
				// removeSpecialChars must leave the text unchanged. Any difference means the text
				// held refused characters, and a toast reports it.
				if(flagName.equals(result)){
					editReq.setFlagName(flagName);
					// When sending is disabled nothing is sent and no progress is shown.
					if(App.isSendDataEnable()){
						showLoadingProgress();
						Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_EDIT);
						intent.putExtra("mmOrganizationEditReq", editReq);
						sendBroadcast(intent);
					}
				}else{
					ToastUtil.getInstance().showCenterToast(getString(R.string.org_label_add_label_toast));
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void handleEditOrg(ALXmppEvent event){
		super.handleEditOrg(event);
		dismissLoadingProgress();
		// A null first string in the reply counts as success, and the name kept at click time is
		// written to the cached organization before the screen closes. On failure the screen stays
		// open so the name can be changed.
		if(event.getStrData1()==null){
			TalreraService.instance.myOrganization.setFlag_name(flagName);
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_saved_voice_tips));
			finish();
		}else{
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_save_fail));
		}
	}

}
