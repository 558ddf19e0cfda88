/*
 * Reads an IQ reply that carries an id and, when the document ends, posts a SelectAniEvent holding
 * that id and the error code on the default EventBus. parseIQPackage resets errorCode, the
 * callback and the event before each parse.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.SelectAniEvent;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqXmlParser;

public class SelectAniParser extends BaseIqParser implements IqXmlParser.IqParseListener {

	SelectAniEvent event = new SelectAniEvent();
	/**
	 * resultId is not cleared in parseIQPackage, so a reply without an id element posts the id
	 * left from the previous reply.
	 */
	String resultId;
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
		event.code = errorCode;
		event.id = resultId;
		EventBus.getDefault().post(event);
	}

	@Override
	public void parseIQPackage(IqRequest iq, String xml, EventCallback callback)
			throws Exception {
		errorCode = 0;
		this.callback = callback;
		event = new SelectAniEvent();
		parseXml(iq, xml, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		switch (tag) {
		case "error":
			errorCode = Integer.parseInt(getAttValue("code"));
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
		case "id":
			resultId = getText();
			break;
		}
	}

}
