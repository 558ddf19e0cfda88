/*
 * Lists the members of one organization by sending a members-list get IQ on open and showing each
 * member's nick. members holds the server's maps, and rows mirrors it as strings for the
 * ArrayAdapter. showMembers rebuilds rows so that list positions match. For the owner, a confirmed
 * long press stores the member in kicking and sends a kick-out set IQ. The ORG_KICKOUT reply
 * removes that member, counts it and sets RESULT_OK.
 */
package com.elvavan.cnmeach.module.organization;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

import java.util.ArrayList;
import java.util.HashMap;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqChild;
import net.calnovan.IqPacketSender;

/**
 * The members of the organization passed as "id". The owner ("myorg" 1) removes a member with a
 * long press; the row goes, and deleteCount (how many went, for the member count shown by the
 * manager screen) counts, once the server agrees.
 */
public class OrganizationMembersActivity extends TitleBarActivity {

	/**
	 * Static, so the count outlives this activity and keeps adding up across visits unless other
	 * code resets it.
	 */
	static int deleteCount = 0;

	/**
	 * Each map is read for the "nick" and "jid" keys.
	 */
	private final ArrayList<HashMap<String, String>> members = new ArrayList<HashMap<String, String>>();
	/**
	 * Row i holds the nick of members entry i, which is why a long-press position can index
	 * members directly.
	 */
	private final ArrayList<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private String orgId;
	private int myOrg;
	/**
	 * The member whose kick-out awaits a reply. Only one is tracked, so a second confirmation
	 * before the first reply replaces it.
	 */
	private HashMap<String, String> kicking;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "OrganizationMembersActivity");
		setContentLayout(R.layout.plain_list_activity);
		setCenterTextViewMessage("公会成员");
		orgId = getIntent().getStringExtra("id");
		myOrg = getIntent().getIntExtra("myorg", 0);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		ListView list = (ListView) findViewById(R.id.plain_list);
		list.setAdapter(adapter);
		// Only the owner gets a long-press listener; other users see a plain list.
		if (myOrg == 1) {
			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					confirmKickout(members.get(position));
					return true;
				}
			});
		}
		sendIq("get", "jabber:iq:organizations:members:list", null);
	}

	/**
	 * Always adds an "orgid" child, and adds a "jid" child when jid is given. Type "get" builds a
	 * get IQ and any other value builds a set IQ. When sending is disabled it returns before
	 * showing the loading state.
	 */
	private void sendIq(String type, String ns, String jid) {
		if (!App.isSendDataEnable()) {
			return;
		}
		showLoadingProgress();
		ArrayList<IqChild> children = new ArrayList<IqChild>();
		IqChild id = new IqChild("orgid");
		id.setValue(orgId);
		children.add(id);
		if (jid != null) {
			IqChild user = new IqChild("jid");
			user.setValue(jid);
			children.add(user);
		}
		IqPacketSender.send("get".equals(type) ? IqPacketSender.createGetIq(children, "organizations", ns)
				: IqPacketSender.createSetIq(children, "organizations", ns));
	}

	private void confirmKickout(final HashMap<String, String> member) {
		new AlertDialog.Builder(this).setMessage("将" + member.get("nick") + "移出公会？")
				.setPositiveButton(R.string.dialog_accp, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Stored before sending so the reply handler knows which map to remove.
						kicking = member;
						sendIq("set", "jabber:iq:organizations:kickout", member.get("jid"));
					}
				}).setNegativeButton(R.string.dialog_cancel, null).show();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onEventMainThread(ALXmppEvent event) {
		super.onEventMainThread(event);
		if (event.getType() == ALXmppEventType.ORG_MEMBER_LSIT) {
			dismissLoadingProgress();
			// The list is cleared before filling, so a reply with a nonzero code or null data
			// shows an empty list.
			members.clear();
			if (event.getResponseCode() == 0 && event.getData() != null) {
				members.addAll((ArrayList<HashMap<String, String>>) event.getData());
			}
			showMembers();
		} else if (event.getType() == ALXmppEventType.ORG_KICKOUT) {
			dismissLoadingProgress();
			// remove returns false when kicking is no longer in the list, for example after a
			// reload. The count and result then change only when a row actually goes.
			if (event.getResponseCode() == 0 && members.remove(kicking)) {
				deleteCount++;
				setResult(RESULT_OK);
				showMembers();
			}
		}
	}

	private void showMembers() {
		rows.clear();
		for (HashMap<String, String> member : members) {
			rows.add(member.get("nick"));
		}
		((TextView) findViewById(R.id.plain_text)).setText(members.isEmpty() ? "暂无成员" : "");
		adapter.notifyDataSetChanged();
	}
}
