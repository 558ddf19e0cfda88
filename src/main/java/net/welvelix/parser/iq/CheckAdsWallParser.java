/*
 * Gathers the text of every vendor element in a reply into a list of strings. At document end it
 * hands that list and the error code to the callback as an XMPP_CHECK_ADS_WALL event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class CheckAdsWallParser extends BaseIqParser implements IQTagDispatcher.TagListener {
	public CheckAdsWallParser() {
	}

	private ArrayList<String> vendors;

	@Override
	public void parseIQPackage(IqRequest paramIqRequest,
			String paramString, EventCallback paramEventCallback) throws Exception {
		this.errorCode = 0;
		this.callback = paramEventCallback;
		// Clearing the old list also empties it for anyone still holding it from the previous
		// event; a new list is then built for this parse.
		if (vendors != null) {
			vendors.clear();
			vendors = null;
		}
		vendors = new ArrayList<String>();
		startParsing(paramIqRequest, paramString, this);
	}

	@Override
	public void processErrorStartTag(String paramString) {
		if (paramString.equals("error"))
			this.errorCode = SafeParser.parseIntOrDefault(
					getAttValue("code"), 0);
	}

	@Override
	public void processSetStartTag(String paramString) {
	}

	@Override
	public void processGetStartTag(String paramString) {
	}

	@Override
	public void processResultStartTag(String paramString) {
		if (paramString.equals("vendor")) {
			// readText returns null when reading fails, so the list can hold null entries.
			vendors.add(readText());
		}
	}

	@Override
	public void processEndTag(String paramString) {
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
		if (this.callback != null) {
			ALXmppEvent event = new ALXmppEvent(
					ALXmppEventType.XMPP_CHECK_ADS_WALL);
			event.setResponseCode(this.errorCode);
			event.setData(vendors);
			this.callback.onEvent(event);
		}
	}
}
