/*
 * Parses a praise reward reply into an AppPraise and posts it on the default EventBus rather than
 * calling the callback with it. parseIQPackage resets errorCode and creates a fresh AppPraise,
 * startParsing then routes each start tag to the process methods, and processEndDocument ends the
 * pass through notifyListener.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import net.dalrira.AppPraise;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

/** 拉取评论奖励的IQ
 *
 */

public class AppPraiseIQParser extends EventIQParser implements IqParseListener{
	private AppPraise praise;
	
	@Override
	public void parseIQPackage(IqRequest iq, String iqTagName, EventCallback callback) throws Exception {
		errorCode = 0;
        this.callback = callback;
        // A new object for each reply, so an AppPraise that has already been posted is not filled
        // again by a later parse on this instance.
        praise = new AppPraise();

        startParsing(iq, iqTagName, this);
	}

	@Override
	public void processErrorStartTag(String qName) {
        if (qName.equals("error")) {
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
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
        // Only praiseid and tiptext are read, each from the element's text, and any other result
        // tag is ignored.
        if ("praiseid".equals(qName)) {
            praise.setId(readText());
        } else if("tiptext".equals(qName)) {
        	praise.setDes(readText());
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
		// The error code, still 0 when no error element came, is set just before posting, so
		// subscribers read success or failure from the posted object itself.
		praise.setResponsCode(errorCode);
		EventBus.getDefault().post(praise);
	}
	
}
