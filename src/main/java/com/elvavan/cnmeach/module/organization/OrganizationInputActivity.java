/*
 * Edits one text of the cached own organization and sends it. A notice goes straight out as a set
 * IQ, while a name or signature goes out as a broadcast carrying an OrganizationEditReq.
 * Submitting shows the loading state and starts a ProcessTask whose 30-second timer gives up if no
 * reply comes. handleEditOrg cancels that timer and, on success, writes the text into
 * TalreraService.instance.myOrganization before closing. An OrgInputEventReceiver is registered in
 * onCreate for the dissolve, kick-out and notice-publish actions and released in onDestroy.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.IqChild;
import net.calnovan.IqPacketSender;
import net.calnovan.TalreraService;
import net.dalrira.Organization;
import net.dalrira.OrganizationEditReq;

/**
 * Edits one text of the own organization, chosen by the "editType" extra: 116 the name shown by
 * the logo (at most 4 characters), 117 the signature, 118 a notice sent to the members.
 */
public class OrganizationInputActivity extends TitleBarActivity {

	EditText inputEdit;
	Button submitButton;
	Handler inputHandler = new InputValidationHandler(this);
	/**
	 * The timeout that is pending, if any. onClick finishes the old one before creating a new one,
	 * so at most one is live.
	 */
	ProcessTask processTask;
	/**
	 * Holds 116, 117 or 118. A missing extra falls back to 117, the signature.
	 */
	private int editType;
	private final OrgInputEventReceiver receiver = new OrgInputEventReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "OrganizationInputActivity");
		setContentLayout(R.layout.organization_input);
		editType = getIntent().getIntExtra("editType", 117);
		setCenterTextViewMessage(editType == 118 ? "发布公告" : editType == 116 ? "编辑名称" : "编辑签名");
		inputEdit = (EditText) findViewById(R.id.org_input_edit);
		submitButton = (Button) findViewById(R.id.org_input_submit);
		submitButton.setOnClickListener(this);
		Organization org = TalreraService.instance == null ? null : TalreraService.instance.myOrganization;
		// Only the name gets an InputTextWatcher. For the other types the submit button is enabled
		// here outright.
		if (editType == 116) {
			inputEdit.addTextChangedListener(new InputTextWatcher(this));
		} else {
			submitButton.setEnabled(true);
		}
		// A notice starts empty. A name or signature is prefilled from the cache when the service
		// and organization exist.
		if (org != null && editType != 118) {
			inputEdit.setText(editType == 116 ? org.getName() : org.getSig());
		}
		IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_ORGANIZATION_DISSOLVE);
		filter.addAction(Events.NOTIFY_UI_ORGANIZATION_KICKOUT_BY_OTHER);
		filter.addAction(Events.NOTIFY_UI_RESULT_PUBLISH_ORGANIZATION_NOTICE);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Matches the registerReceiver call in onCreate. The timer is cancelled so it cannot fire
		// after the activity is gone.
		unregisterReceiver(receiver);
		if (processTask != null) {
			processTask.finish();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.org_input_submit) {
			super.onClick(v);
			return;
		}
		// The text is trimmed, so input of only spaces counts as empty and shows the failure toast
		// without sending anything.
		String text = inputEdit.getText().toString().trim();
		if (text.length() == 0) {
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_save_fail));
			return;
		}
		// When sending is disabled this returns silently, with no loading state and no timer.
		if (!App.isSendDataEnable()) {
			return;
		}
		showLoadingProgress();
		// Any earlier timer is cancelled, so only the newest request can time out.
		if (processTask != null) {
			processTask.finish();
		}
		processTask = new ProcessTask();
		// A notice is sent as a set IQ with a single "notice" child carrying the text.
		if (editType == 118) {
			ArrayList<IqChild> children = new ArrayList<IqChild>();
			IqChild notice = new IqChild("notice");
			notice.setValue(text);
			children.add(notice);
			IqPacketSender.send(IqPacketSender.createSetIq(children, "organizations", "jabber:iq:organizations:notice"));
		} else {
			// Name and signature share one request type that has only the edited field set.
			OrganizationEditReq req = new OrganizationEditReq();
			if (editType == 116) {
				req.setName(text);
			} else {
				req.setSig(text);
			}
			Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_EDIT);
			intent.putExtra("mmOrganizationEditReq", req);
			sendBroadcast(intent);
		}
	}

	@Override
	public void handleEditOrg(ALXmppEvent event) {
		super.handleEditOrg(event);
		dismissLoadingProgress();
		if (processTask != null) {
			processTask.finish();
		}
		// A null getStrData1 counts as success. The cache is then updated from the edit field's
		// current trimmed text, not from the request that was sent.
		if (event.getStrData1() == null) {
			Organization org = TalreraService.instance == null ? null : TalreraService.instance.myOrganization;
			if (org != null && editType == 116) {
				org.setName(inputEdit.getText().toString().trim());
			} else if (org != null) {
				org.setSig(inputEdit.getText().toString().trim());
			}
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_saved_voice_tips));
			// The screen closes only on success. On failure it stays open with the text intact, so
			// the user can submit again.
			finish();
		} else {
			ToastUtil.getInstance().showCenterToast(getString(R.string.string_save_fail));
		}
	}

	/** Gives up waiting for the reply after 30 seconds. */
	class ProcessTask implements Runnable {
		/**
		 * The Handler is created on the thread that builds the task, which is the UI thread in
		 * onClick, so run() executes there.
		 */
		private final Handler timeoutHandler = new Handler();

		ProcessTask() {
			// The timer starts in the constructor. Every ProcessTask must be finished or it fires
			// after 30000 ms.
			timeoutHandler.postDelayed(this, 30000);
		}

		@Override
		public void run() {
			dismissLoadingProgress();
			ToastUtil.getInstance().showCenterToast(getString(R.string.home_enter_chatroom_timeout));
		}

		public void finish() {
			timeoutHandler.removeCallbacks(this);
		}
	}
}
