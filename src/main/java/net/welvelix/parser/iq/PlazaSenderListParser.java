/*
 * Builds a PlazaSendFlowerInfo from a result IQ. The msgid and orgid texts set its ids, and each
 * item element adds a User to its sender list. The error element's code goes to errorCode, and
 * both the code and the info reach onJxaPlazaSenderList when the document ends. Each packet gets a
 * new info object and a zero code.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.PlazaSendFlowerInfo;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

public class PlazaSenderListParser extends BaseIQParser implements IqTagParser.IqParseListener {

	private int errorCode;

	private String TAG = "PlazaSenderListParser";

	private PlazaSendFlowerInfo sendFlowerInfo;

	private final String errorTag = "error";

	public PlazaSenderListParser() {
		errorCode = 0;
	}

	@Override
	public void parseIQPackage(IqRequest mStanza, String tag,
			ConnectionListener connectionListener) throws Exception {

		this.callback = connectionListener;
		errorCode = 0;

		sendFlowerInfo = new PlazaSendFlowerInfo();

		startParsing(mStanza, tag, this);
	}

	@Override
	public void processErrorStartTag(String localPart) {

		if (localPart.equals(errorTag)) {
			// Integer.parseInt throws on a missing or non-numeric code instead of falling back to
			// a default.
			errorCode = Integer.parseInt(getAttribute("code"));
		}
	}

	@Override
	public void processSetStartTag(String localPart) {

	}

	@Override
	public void processGetStartTag(String localPart) {

	}

	@Override
	public void processResultStartTag(String localPart) {

		if ("msgid".equals(localPart)) {

			sendFlowerInfo.setMsgId(readText());
		} else if ("orgid".equals(localPart)) {

			sendFlowerInfo.setOrgId(readText());
		} else if ("item".equals(localPart)) {

			addSender();
		}
	}

	@Override
	public void processEndTag(String localPart) {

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
		if (null != callback) {
			callback.onJxaPlazaSenderList(errorCode, sendFlowerInfo);
		}
	}

	/**
	 * Senders are appended in document order to whatever list getSenders returns, and all of their
	 * fields come from the item's attributes.
	 */
	private void addSender() {

		User sender = new User();
		sender.setJid(getAttribute("jid"));
		sender.setNick(getAttribute("nick"));
		sender.setDataLine(getAttribute("dateline"));
		sender.setFlowers(getAttribute("flowers"));
		sender.setmAvatar(getAttribute("avatar"));

		sendFlowerInfo.getSenders().add(sender);
	}
}
