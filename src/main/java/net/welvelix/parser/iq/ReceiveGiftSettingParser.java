/*
 * Reads the reply to a single gift-setting change and posts its error code, id and prop id on the
 * default EventBus. parseIQPackage zeroes the code and makes a fresh event before parsing. The id
 * and prop_id come from the text of those result elements, and end of document copies all three
 * values into the event and posts it.
 */
package net.welvelix.parser.iq;

import de.greenrobot.event.EventBus;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.event.ReceiveGiftSettingEvent;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class ReceiveGiftSettingParser extends IqEventParser implements IqXmlParser.IqParseListener{
	private ReceiveGiftSettingEvent event;
	
	/**
	 * Set from the text of an id element; parseIQPackage does not reset it.
	 */
	private String id;
	private String propId;
	
	@Override
	public void parseIQPackage(IqRequest iq, String parserTagName,
			EventCallback callback) throws Exception {
		errorCode = 0;
		this.eventCallback = callback;
		event = new ReceiveGiftSettingEvent();
		startParsing(iq, parserTagName, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if (name.equals("error")) {
			String errorCodeText = getAttValue("code");
			errorCode = SafeParser.parseIntOrDefault(errorCodeText, 0);
		}
	}

	@Override
	public void processSetStartTag(String name) {
		
	}

	@Override
	public void processGetStartTag(String name) {
		
	}

	@Override
	public void processResultStartTag(String name) {
		if ("id".equals(name)) {
			id = readText();
		} else if ("prop_id".equals(name)) {
			propId = readText();
		}
	}

	@Override
	public void processEndTag(String name) {
		
	}

	@Override
	public void processStartDocument() {
		
	}

	@Override
	public void processEndDocument() {
		finishParsing();
	}
	
	@Override
	protected void finishParsing() {
		super.finishParsing();
		// The event is posted whether or not an error code was set.
		event.code = errorCode;
		event.id = id;
		event.prop_id = propId;
		EventBus.getDefault().post(event);
	}
}
