/*
 * Reads only the code attribute of an error element from an IQ stanza into the inherited
 * responseCode and ignores the rest of the packet. parseIQPackage hands this object to
 * startParsing as the listener, and the inherited dispatchResult runs when the document ends.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class ErrorOnlyIQParser extends BaseIqParser implements IqTagParser.IqParseListener{

	@Override
	public void parseIQPackage(IqRequest mStanza, String tag, EventCallback connectionListener) throws Exception {
		// responseCode and callback are reset here so that no value from an earlier packet
		// is carried into this one.
		callback = connectionListener;
		responseCode = 0;
		startParsing(mStanza, tag, this);
	}

	@Override
	public void processErrorStartTag(String localPart) {
        if(localPart.equals("error")){
            
            int code = 0;
            String strCode = getAttValue("code");
            // 0 is the fallback handed to SafeParser, the same value responseCode was reset to
            // before parsing.
            code = SafeParser.parseIntOrDefault(strCode, code);
            responseCode = code;
        }
	}

	@Override
	public void processSetStartTag(String localPart) {
		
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
		dispatchResult();
	}
	
	@Override
	protected void dispatchResult() {
		super.dispatchResult();
	}

}
