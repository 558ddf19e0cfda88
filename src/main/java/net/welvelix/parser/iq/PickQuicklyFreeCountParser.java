/*
 * Collects an error code and a free count from an IQ reply and reports both in one
 * PICK_QUICKLY_XUEHUI_FREE_COUNT event once parsing reaches the end of the document. Both values
 * are reset in parseIQPackage before startParsing, so a reused instance starts each packet at 0.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class PickQuicklyFreeCountParser extends BaseIqParser implements IqTagParser.IqParseListener{
    
    private int errorCode = 0;
    
    private int freeCount = 0;
    
    private final String countTag = "count";   
	
	@Override
	public void parseIQPackage(IqRequest mStanza, String tag,
			EventCallback connectionListener) throws Exception {
		callback = connectionListener;
    	errorCode = 0;
    	freeCount = 0;
    	startParsing(mStanza, tag, this);
	}

	@Override
	public void processErrorStartTag(String localPart) {
        if("error".equals(localPart)){
            
            // 801 is the default given to SafeParser, so an error element without a usable code
            // still yields 801 rather than 0.
            int code = 801;
            String strCode = getAttValue("code");
            code = SafeParser.parseIntOrDefault(strCode, code);
            errorCode = code;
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
		if (countTag.equals(localPart)) {
			String value = readText();
			freeCount = SafeParser.parseIntOrDefault(value, 0);
		}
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
		if (null != callback) {
            ALXmppEvent event = new ALXmppEvent(
                    ALXmppEventType.PICK_QUICKLY_XUEHUI_FREE_COUNT);
            // errorCode travels as the event's int data and freeCount as its int data1, and a
            // receiver must read them in that pairing.
            event.setIntData(errorCode);
            event.setIntData1(freeCount);
            callback.onEvent(event);
        }
	}
}
