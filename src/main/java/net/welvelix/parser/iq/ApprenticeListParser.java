/*
 * Collects apprentice users from a result packet into a list and reports them with a paging range
 * through an event callback. parseIQPackage resets the list and both indices, stores the callback,
 * then starts parsing with this object as the listener. Each "item" start tag in a result becomes
 * a User, and an "index" tag sets the start and end values. End of document calls finishParsing,
 * which sends an OTHER_TUDI_LIST event carrying the list, the start in intData and the end in
 * intData1.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqDispatcher;
import net.calnovan.IqRequest;

public class ApprenticeListParser extends IqEventParser implements
		IqXmlParser.IqParseListener {
	// 徒弟列表解析
	protected final String parserName = "ApprenticeParser";
	private final String itemTagName = "item";
	private final String indexTagName = "index";

	/**
	 * A new list is made on each parseIQPackage call, so the list handed out in one event holds
	 * only the items of that packet.
	 */
	private ArrayList<User> apprentices;

	private int startIndex = 0;
	private int endIndex = 0;

	public ApprenticeListParser() {

	}

	// Built by the dispatcher with itself; the parser keeps no reference to it.
	public ApprenticeListParser(IqDispatcher dispatcher) {
	}

	@Override
	public void parseIQPackage(IqRequest iq, String parserTagName,
			EventCallback callback) throws Exception {
		// These resets must come before startParsing, or a packet without items or an index tag
		// would report the previous packet's data.
		apprentices = new ArrayList<User>();
		startIndex = 0;
		endIndex = 0;
		this.eventCallback = callback;
		startParsing(iq, parserTagName, this);
	}

	@Override
	protected void startParsing(IqRequest iq, String parserTagName,
			IqXmlParser.IqParseListener listener) {
		super.startParsing(iq, parserTagName, listener);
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
		if (itemTagName.equals(name)) {
			addApprentice();
		} else if (indexTagName.equals(name)) {
			String startText = getAttValue("start");
			// A missing or non-numeric start attribute gives 0, as does a packet with no index tag
			// at all, so such a reply reports 0 and 0.
			startIndex = SafeParser.parseIntOrDefault(startText,0);

			String endText = getAttValue("end");
			endIndex = SafeParser.parseIntOrDefault(endText,0);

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
		// With no callback the parsed list is simply dropped; super.finishParsing runs first
		// either way.
		if (eventCallback != null) {
			ALXmppEvent evt = new ALXmppEvent(
					ALXmppEventType.OTHER_TUDI_LIST);
			evt.setData(apprentices);
			evt.setIntData(startIndex);
			evt.setIntData1(endIndex);

			eventCallback.onEvent(evt);
		}
	}

	/**
	 * Builds one User from the current item tag's attributes and appends it, so the list keeps the
	 * packet's item order and duplicate items are kept.
	 */
	private void addApprentice() {
		User tu = new User();
		tu.setJid(getAttValue("jid"));
		tu.setImageFileId(getAttValue("avatar"));
		tu.setNick(getAttValue("nick"));
		tu.setSex(getAttValue("sex"));
		// The age attribute is stored through setBirthday.
		tu.setBirthday(getAttValue("age"));
		tu.setSignature(getAttValue("sig"));
		// Numeric attributes that are missing or not numbers become 0 rather than failing the
		// parse.
		tu.setViplevel(SafeParser.parseIntOrDefault(getAttValue("viplevel"),0));
		tu.setVauthed(SafeParser.parseIntOrDefault(getAttValue("vauthed"),0));
		tu.setHalloffame(getAttValue("halloffame"));
		tu.setFamouslevel(SafeParser.parseIntOrDefault(getAttValue(
				"famouslevel"),0));
		tu.shen = getAttValue("shen");
		apprentices.add(tu);
	}
}
