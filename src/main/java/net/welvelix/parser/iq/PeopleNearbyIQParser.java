/*
 * Parses a nearby people reply into a PeopleNearByEvent holding a time limit, a list of
 * PeopleNearbyBean entries and any error details, then posts it on the default EventBus.
 * parseIQPackage calls the superclass version first, then resets errorCode, stores the callback
 * and creates a new event before startParsing. Each item element adds one bean to the event's
 * list, and notifyListener sets the code on the event before posting it.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import net.dalrira.PeopleNearByEvent;
import net.dalrira.PeopleNearbyBean;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

/** 附近的人
 *
 */

public class PeopleNearbyIQParser extends EventIQParser implements IqParseListener{
	private PeopleNearByEvent event;
	private PeopleNearbyBean currentBean;
	
	@Override
	public void parseIQPackage(IqRequest iq, String iqTagName, EventCallback callback) throws Exception {
		super.parseIQPackage(iq, iqTagName, callback);
		errorCode = 0;
        this.callback = callback;
        event = new PeopleNearByEvent();

        startParsing(iq, iqTagName, this);
	}

	@Override
	public void processErrorStartTag(String qName) {
        if (qName.equals("error")) {
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
            // An error element may also carry desc and salecount; both are stored on the event as
            // raw strings.
            event.setErrorMsg(getAttValue("desc"));
            event.setBuyersCount(getAttValue("salecount"));
        }
	}

	@Override
	public void processSetStartTag(String qName) {

	}

	@Override
	public void processGetStartTag(String qName) {

	}

	@Override
	public void processResultStartTag(String qName) {
        switch (qName) {
            case "time":
            	event.setTimeLimit(readText());
                break;
            // The bean is built entirely from attributes and appended to the event's own list, so
            // entries keep document order.
            case "item":
            	currentBean = new PeopleNearbyBean();
            	currentBean.setJid(getAttValue("jid"));
            	currentBean.setNick(getAttValue("nick"));
            	currentBean.setSex(getAttValue("sex"));
            	currentBean.setAvatar(getAttValue("avatar"));
            	currentBean.setAge(getAttValue("age"));
            	currentBean.setDistance(getAttValue("distance"));
            	event.getPeopleNearbyBeans().add(currentBean);
            break;
         }
	}

	@Override
	public void processEndTag(String qName) {

	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processEndDocument() {
		notifyListener();
	}

	@Override
	protected void notifyListener() {
		super.notifyListener();
		// The code is set only now, after parsing, so subscribers see 0 unless an error element
		// was read.
		event.setCode(errorCode);
		EventBus.getDefault().post(event);
	}
	
}
