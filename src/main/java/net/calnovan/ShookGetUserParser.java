/*
 * Parses a reply holding a user element into a ShookGetuserEvent and posts it on the default
 * EventBus at document end. A count element updates the current count on App.myVcard instead.
 * Every parseIQPackage call starts with a fresh event.
 */
package net.calnovan;

import com.elvavan.cnmeach.App;

import de.greenrobot.event.EventBus;

import net.dalrira.ShookGetuserEvent;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqXmlParser;

public class ShookGetUserParser extends BaseIqParser implements IqXmlParser.IqParseListener {
	ShookGetuserEvent event = new ShookGetuserEvent();

	@Override
	public void parseIQPackage(IqRequest iq, String xml, EventCallback callback)
			throws Exception {
		errorCode = 0;
		event = new ShookGetuserEvent();
		this.callback = callback;
		parseXml(iq, xml, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		switch (tag) {
		case "error":
			// The error code goes straight into the event, not into errorCode, which stays at the
			// 0 set in parseIQPackage.
			event.code = Integer.parseInt(getAttValue("code"));
			break;
		}
	}

	@Override
	public void processSetStartTag(String tag) {

	}

	@Override
	public void processGetStartTag(String tag) {

	}

	@Override
	public void processResultStartTag(String tag) {
		switch (tag) {
		case "user":
			// Each attribute is copied as a string, and username fills the jid.
			event.user.setJid(getAttValue("username"));
			event.user.setNick(getAttValue("nick"));
			event.user.setAge(getAttValue("age"));
			event.user.setSex(getAttValue("sex"));
			event.user.setmAvatar(getAttValue("avatar"));
			event.user.setSignature(getAttValue("sig"));
			break;
		case "count":
			App.myVcard.setCur_count(getAttValue("cur_count"));
			break;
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
		postResult();
	}

	@Override
	protected void postResult() {
		super.postResult();
		EventBus.getDefault().post(event);
	}

}
