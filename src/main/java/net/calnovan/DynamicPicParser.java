/*
 * Collects pic elements from an IQ result into the static pics map, keyed by spe_type, each with
 * its attributes and the text of the fileid elements that follow it. The map is replaced at the
 * start of each parse, so pics reflects the latest response; nothing is posted when parsing ends.
 */
package net.calnovan;

import java.util.HashMap;
import java.util.Map;

import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParserManager.IqParseListener;

public class DynamicPicParser extends BaseIqParser implements IqParseListener {
	public static final String HOMEPAGE = "homepage";
	public static final String FIND = "find";
	public static final String MAINREFRESH = "fresh";
	/**
	 * Shared by all instances and replaced rather than cleared per parse, so a reference kept from
	 * an earlier parse still holds the old entries.
	 */
	public static Map<String, Pic> pics = new HashMap<String, Pic>();
	Pic currentPic = null;

	@Override
	public void parseIQPackage(IqRequest rq, String response,
			EventCallback callback) throws Exception {
		resultCode = 0;
		this.callback = callback;
		pics = new HashMap<String, Pic>();
		parseXml(rq,response,this);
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
		if (name.equals("pic")) {
			currentPic = new Pic();
			currentPic.keep_time = getAttValue("keep_time");
			currentPic.spe_type = getAttValue("spe_type");
			currentPic.direction = getAttValue("direction");
			currentPic.bottom_fileid = getAttValue("bottom_fileid");
			// Two pic tags with the same spe_type keep only the later one.
			pics.put(currentPic.spe_type, currentPic);
		} else if (name.equals("fileid")) {
			// Needs a pic tag earlier in the same response, because each fileid is added to the
			// pic most recently opened.
			currentPic.fileids.add(getNodeText());
		}
	}

	@Override
	public void processEndTag(String localName) {

	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processEndDocument() {

	}
}
