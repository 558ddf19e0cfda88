/*
 * Parses an IQ response only for an error code and posts it as a CopilotCheckEvent on the default
 * EventBus when the document ends. Only an error tag changes the code; all other tags are ignored.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParserManager.IqParseListener;

public class CopilotCheck extends BaseIqParser implements IqParseListener {
    
	@Override
    public void parseIQPackage(IqRequest rq, String response,EventCallback callback)
            throws Exception {
	    parseXml(rq,response,this);
		// The reset comes after parseXml rather than before it, so a code set by an error tag
		// during parsing is still held when parsing returns, and the field reads 0 afterwards.
		resultCode = 0;
    }
	
    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            // 601 is passed as the fallback when the code attribute is read.
            this.resultCode = SafeParser.parseIntOrDefault(getAttValue("code"), 601);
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
	
	}

    @Override
    public void processEndTag(String localName) {
        
    }
    @Override
    public void processStartDocument() {
    }
    
    @Override
    public void processEndDocument() {
        // The event takes whatever resultCode holds at the end of the document.
        CopilotCheckEvent event = new CopilotCheckEvent();
        event.code = this.resultCode;
        EventBus.getDefault().post(event);
    }
    
    /**
     * Carries the code to EventBus subscribers; the constructor starts it at 0.
     */
    public static class CopilotCheckEvent {
        public int code;

        public CopilotCheckEvent() {
            code = 0;
        }
    }
}
