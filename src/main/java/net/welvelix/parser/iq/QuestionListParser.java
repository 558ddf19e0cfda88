/*
 * Turns a question-list reply into numbered TiMuInfo entries and sends them in an
 * XMPP_REQUEST_DATI event. parseIQPackage zeroes the error code and the question counter and makes
 * a new list. Each "subject" result tag becomes one question, an error tag sets the code, and end
 * of document sends the event with the code as the response code and the list as data.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.dalrira.TiMuInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class QuestionListParser extends IqEventParser implements IqXmlParser.IqParseListener {
	private ArrayList<TiMuInfo> questions;
	/**
	 * Counts subjects seen in the current packet and gives each its 1-based position.
	 */
	private int questionNum;

	@Override
	public void parseIQPackage(IqRequest iq, String parserTagName,
			EventCallback callback) throws Exception {
		errorCode = 0;
		eventCallback = callback;
		questionNum = 0;
		questions = new ArrayList<TiMuInfo>();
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
		if ("subject".equals(name)) {
			TiMuInfo question = new TiMuInfo();
			// A missing or non-numeric id becomes 0.
			question.tiMuId = SafeParser.parseIntOrDefault(getAttValue("id"), 0);
			question.timuContent = getAttValue("content");
			question.optionA = getAttValue("optiona");
			question.optionB = getAttValue("optionb");
			question.optionC = getAttValue("optionc");
			String answer = getAttValue("answer");
			// The answer letter maps to an option number: "B" gives 2, "C" gives 3, and anything
			// else, including "A", lowercase letters or no attribute, gives 1.
			if ("B".equals(answer)) {
				question.answer = 2;
			} else if ("C".equals(answer)) {
				question.answer = 3;
			} else {
				question.answer = 1;
			}
			// Pre-increment numbers the first subject 1, the second 2, and so on, in packet order.
			question.timuNum = ++questionNum;
			questions.add(question);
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
		if (eventCallback != null) {
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_REQUEST_DATI);
			// The list is sent even when the error code is non-zero, and then holds whatever
			// subjects were parsed.
			event.setResponseCode(errorCode);
			event.setData(questions);
			this.eventCallback.onEvent(event);
		}
	}
}
