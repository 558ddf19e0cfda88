/*
 * Reports the outcome of a share-unlock request, which is only its error code. When the document
 * ends, deliverResult sends an XMPP_SHARE_UNLOCK_RESULT event to the callback. It also broadcasts
 * an Intent with the same code through the application context.
 */
package net.welvelix.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class ShareUnlockParser extends EventIqParser implements IqXmlParser.IqParseListener {
	@Override
	public void parseIQPackage(IqRequest request, String inIQ,
			EventCallback callback) throws Exception {
		code = 0;
		this.callback = callback;
		startParsing(request, inIQ, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals("error")) {
			code = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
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
	}

	@Override
	public void processEndTag(String tag) {
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		deliverResult();
	}

	@Override
	protected void deliverResult() {
		super.deliverResult();
		// The broadcast sits inside this check, so when there is no callback no broadcast is sent
		// either.
		if (null != callback) {
			ALXmppEvent e = new ALXmppEvent(ALXmppEventType.XMPP_SHARE_UNLOCK_RESULT);
			e.setResponseCode(code);
			callback.onEvent(e);
			Intent intent = new Intent();
			// Receivers read the result from the "code" extra; 0 means no error code was parsed.
			intent.putExtra("code", code);
			intent.setAction("net.welvelix.parser.iq.NotifyShareDoneParser");
			App.ctx.sendBroadcast(intent);
		}
	}
}
