/*
 * Runs a parse whose tag callbacks all do nothing, and when the document ends it posts this parser
 * instance itself on the default EventBus, so subscribers receive the parser rather than a
 * separate event. It neither resets errorCode nor calls onParseEnd.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqTagParser.IqParseListener;

public class EventPostingIqParser extends BaseIqParser implements IqParseListener {

	@Override
	public void parseIQPackage(IqRequest request, String responseText,
			EventCallback callback) throws Exception {
		this.callback = callback;
		startParsing(request, responseText, this);
	}

	@Override
	public void processErrorStartTag(String name) {
	}

	@Override
	public void processSetStartTag(String name) {
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
	}

	@Override
	public void processEndTag(String name) {
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		EventBus.getDefault().post(this);
	}
}
