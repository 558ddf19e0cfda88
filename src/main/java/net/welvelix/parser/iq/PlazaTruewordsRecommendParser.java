/*
 * Takes the text of a q element from a result IQ and, when the document ends, sends it as strData1
 * of a CHOOICE_TRUE_WORD event. parseIQPackage runs the base handling first, then stores the IQ
 * type and callback and clears question so that an earlier packet's question is not reused.
 */
package net.welvelix.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class PlazaTruewordsRecommendParser extends BaseIqParser implements IqTagParser.IqParseListener {

	private final String TAG = "PlazaTruewordsRecommendParser";
	private String question;

	@Override
	public void parseIQPackage(IqRequest mStanza, String tag,
			EventCallback connectionListener) throws Exception {

		super.parseIQPackage(mStanza, tag, connectionListener);
		iqType = mStanza.getIq();
		callback = connectionListener;

		question = null;
		startParsing(mStanza, tag, this);
	}

	@Override
	public void processErrorStartTag(String localPart) {

	}

	@Override
	public void processSetStartTag(String localPart) {

	}

	@Override
	public void processGetStartTag(String localPart) {

	}

	@Override
	public void processResultStartTag(String localPart) {

		// Only the last q element is kept, and a reply without one sends null.
		if (localPart.equals("q")) {
			question = readText();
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

		dispatchResult();
	}

	@Override
	protected void dispatchResult() {

		super.dispatchResult();
		if (callback != null) {
			ALXmppEvent event = new ALXmppEvent(
					ALXmppEventType.CHOOICE_TRUE_WORD);
			event.setStrData1(question);
			callback.onEvent(event);
		}
	}

}
