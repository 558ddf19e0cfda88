/*
 * Reads the color and endtime texts from the children of a set IQ and reports both through
 * onJxaPlazaFontTool at the end of the document. Both fields are cleared for each packet, so a
 * reply missing either element reports null for it.
 */
package net.welvelix.parser.iq;

import net.calnovan.ConnectionListener;
import net.calnovan.IqDispatcher;
import net.calnovan.IqRequest;

public class PlazaFontToolParser extends BaseIQParser implements IqTagParser.IqParseListener {

	private final String TAG = "PlazaFontToolParser";
	String color = null;
	String endTime = null;

	// Built by the dispatcher with itself; the parser keeps no reference to it.
	public PlazaFontToolParser(IqDispatcher dispatcher) {
	}

	@Override
	public void parseIQPackage(IqRequest mStanza, String tag,
			ConnectionListener connectionListener) throws Exception {
		super.parseIQPackage(mStanza, tag, connectionListener);
		iqType = mStanza.getIq();
		callback = connectionListener;
		color = null;
		endTime = null;
		startParsing(mStanza, tag, this);
	}

	@Override
	public void processErrorStartTag(String localPart) {

	}

	/**
	 * Values are taken only through the set-tag callback. The result-tag callback ignores the same
	 * names.
	 */
	@Override
	public void processSetStartTag(String localPart) {

		if (localPart.equals("color")) {
			color = readText();
		} else if (localPart.equals("endtime")) {
			endTime = readText();
		}
	}

	@Override
	public void processGetStartTag(String localPart) {

	}

	@Override
	public void processResultStartTag(String localPart) {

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
			callback.onJxaPlazaFontTool(color, endTime);
		}
	}
}
