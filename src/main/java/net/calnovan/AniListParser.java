/*
 * Turns an IQ reply that lists items into a UsersAniEvent and posts it on the default EventBus
 * once the document ends. parseIQPackage resets errorCode, the callback and the event before
 * parsing, so each reply starts from an empty event. The shared parser then calls the process*
 * methods tag by tag, and processEndDocument triggers postResult.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.dalrira.UsersAniEvent;
import net.dalrira.UsersAniEvent.Anis.Ani;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqXmlParser;

public class AniListParser extends BaseIqParser implements IqXmlParser.IqParseListener {

	UsersAniEvent event = new UsersAniEvent();

	@Override
	public void parseIQPackage(IqRequest iq, String xml, EventCallback callback)
			throws Exception {
		errorCode = 0;
		this.callback = callback;
		event = new UsersAniEvent();
		parseXml(iq, xml, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		switch (tag) {
		case "error":
			// The code attribute of the error element becomes errorCode, which postResult copies
			// into the event; a missing or non-numeric code makes Integer.parseInt throw.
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
		case "items":
			// The list is created only when an items element arrives. Each following ani element
			// appends one entry whose four attributes are copied as strings.
			event.anis.ani = new ArrayList<Ani>();
			break;
		case "ani":
			Ani a = new Ani();
			a.id = getAttValue("id");
			a.name = getAttValue("name");
			a.icon = getAttValue("icon");
			a.using = getAttValue("using");
			event.anis.ani.add(a);
			break;
		}
	}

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
		EventBus.getDefault().post(event);
	}

}
