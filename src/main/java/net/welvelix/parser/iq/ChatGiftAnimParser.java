/*
 * Collects the prop_id and fileid of each ani element in a reply into a list of ChatGiftAnim and
 * records any error code. At document end it sends the list in a GET_CHAT_GIFT_ANIM event and then
 * passes the same list to ChatGiftAnimManager.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.ChatGiftAnimManager;
import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.dalrira.ChatGiftAnim;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class ChatGiftAnimParser extends BaseIqParser implements
		IQTagDispatcher.TagListener {

	private ArrayList<ChatGiftAnim> gifts;

	@Override
	public void parseIQPackage(IqRequest request, String token,
			EventCallback callback) throws Exception {
		errorCode = 0;
		this.callback = callback;
		// A new list for each parse, so the list handed out with an earlier event is not added to.
		gifts = new ArrayList<ChatGiftAnim>();

		startParsing(request, token, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals("error")) {
			errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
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
		if ("ani".equals(tag)) {
			ChatGiftAnim anim = new ChatGiftAnim();
			anim.setPropId(getAttValue("prop_id"));
			anim.setFileId(getAttValue("fileid"));
			gifts.add(anim);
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
		if (callback != null) {
			ALXmppEvent event = new ALXmppEvent(
					ALXmppEventType.GET_CHAT_GIFT_ANIM);
			event.setResponseCode(errorCode);
			event.setData(gifts);
			callback.onEvent(event);

			// Runs after the event is delivered, and only when a callback is set; with no callback
			// the manager is not updated.
			ChatGiftAnimManager.getInstance().updateGiftAnims(gifts);
		}
	}
}
