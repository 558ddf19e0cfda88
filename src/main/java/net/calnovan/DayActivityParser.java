/*
 * Parses a daily-activity IQ response into a DayActivityEvent and posts it on the default
 * EventBus. parseIQPackage resets the error code and the event, then startParsing drives the
 * listener callbacks. An error tag records its code, a day_activity result tag fills name, url and
 * font, and the end of the document triggers onParseEnd, which posts the event.
 */
package net.calnovan;

import de.greenrobot.event.EventBus;

import net.dalrira.DayActivityEvent;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqTagParser.IqParseListener;

/**
 * 〈每日活动〉
 */
public class DayActivityParser extends BaseIqParser implements IqParseListener {

	DayActivityEvent event = new DayActivityEvent();

	@Override
	public void parseIQPackage(IqRequest request, String responseText,
							   EventCallback callback) throws Exception {
		errorCode = 0;
		this.callback = callback;
		// A new event per call keeps an already posted event from being changed by the next parse.
		event = new DayActivityEvent();
		startParsing(request, responseText, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		switch (name) {
			case "error":
				errorCode = Integer.parseInt(getAttValue("code"));
				break;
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
		DayActivityEvent.DayActivity day_activity = event.day_activity;
		switch (name) {
			case "day_activity":
				day_activity.name = getAttValue("name");
				day_activity.url = getAttValue("url");
				day_activity.font = getAttValue("font");
				break;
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
		onParseEnd();
	}

	@Override
	protected void onParseEnd() {
		super.onParseEnd();
		EventBus.getDefault().post(event);
	}

}
