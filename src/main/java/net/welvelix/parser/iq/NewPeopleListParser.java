/*
 * Collects one User per "item" tag in a result reply, copying its jid, nick and avatar attributes.
 * At document end it hands the list to the connection listener's onJxaGetNewPeopleList. Error
 * replies add no users, so the listener then receives an empty list.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

public class NewPeopleListParser extends BaseIQParser implements IqXmlParser.IqParseListener { 
	
	private final String tag = "NewPeopleIqParser";
	
	private ArrayList<User> mAL;

	@Override
	public void parseIQPackage(IqRequest mid, String inIQ,
			ConnectionListener callback) throws Exception {
		super.parseIQPackage(mid, inIQ, callback);
		this.iqType = mid.getIq();
		this.callback = callback;
		// A fresh list for each parse keeps users from an earlier reply out of this one.
		mAL = new ArrayList<User>();
		startParsing(mid, inIQ, this);		
	}

	@Override
	public void processErrorStartTag(String tag) {
		
	}

	@Override
	public void processSetStartTag(String tag) {
		
	}

	@Override
	public void processGetStartTag(String tag) {
		
	}

	@Override
	public void processResultStartTag(String tag) {
		if ("item".equals(tag)) {
			User user = new User();
			String jid = getAttribute("jid");
			String nick = getAttribute("nick");
			String avatar = getAttribute("avatar");
			user.setJid(jid);
			user.setNick(nick);
			user.setmAvatar(avatar);
			mAL.add(user);
		}
	}

	@Override
	public void processEndTag(String tag) {
		
	}
	@Override
	public void processStartDocument() {
		
	}
	
	@Override
	public void processEndDocument() {
		onParseEnd();
	}

	@Override
	protected void onParseEnd() {
		super.onParseEnd();
		// Without a listener, the collected users are not passed anywhere.
		if (null != callback) {
			callback.onJxaGetNewPeopleList(mAL);
		}
	}	
}
