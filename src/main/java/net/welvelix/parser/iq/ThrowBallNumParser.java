/*
 * Reads the unread and received counts from a result reply as text and stores both in the app's
 * shared settings. It then posts them in a NewThrowBallNumEvent on the default EventBus together
 * with the error code. The callback is stored, but results are delivered through the bus and the
 * settings, not through it.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import net.dalrira.NewThrowBallNumEvent;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class ThrowBallNumParser extends EventIqParser implements IqXmlParser.IqParseListener{
	private NewThrowBallNumEvent throwBallEvent;

	@Override
	public void parseIQPackage(IqRequest request, String mid,
			EventCallback callback) throws Exception {
		code = 0;
		this.callback = callback;
		throwBallEvent = new NewThrowBallNumEvent();
		startParsing(request, mid, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals("error")) {
			code = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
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
		if ("unread_num".equals(tag)) {
			// Counts stay as the strings read from the tag text; no number parsing is done.
			String unread_num = getText();
			throwBallEvent.setUnread_num(unread_num);
		}else if("receive_num".equals(tag)) {
			String receive_num = getText();
			throwBallEvent.setReceive_num(receive_num);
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
		deliverResult();
	}

	@Override
	protected void deliverResult() {
		super.deliverResult();
		throwBallEvent.code = code;
		// Each count is written with its own edit and a synchronous commit before the event is
		// posted, so a subscriber reading the settings sees the new values.
		App.settings.edit().putString("throw_ball_new_read_num", throwBallEvent.getUnread_num()).commit();
		App.settings.edit().putString("throw_ball_new_receive_num", throwBallEvent.getReceive_num()).commit();
		EventBus.getDefault().post(throwBallEvent);
	}

}
