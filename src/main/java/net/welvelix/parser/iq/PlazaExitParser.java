/*
 * Extracts the text of a group element from a result IQ and passes it to the connection listener's
 * onJxaPlazaExit once the document ends. parseIQPackage first runs the base class handling, then
 * records the IQ type and callback and clears group before startParsing.
 */
package net.welvelix.parser.iq;

import net.calnovan.ConnectionListener;
import net.calnovan.IqDispatcher;
import net.calnovan.IqRequest;

public class PlazaExitParser extends BaseIQParser implements IqTagParser.IqParseListener{
    
	private final String TAG = "PlazaExitParser";
	String group = null;
	
	// Built by the dispatcher with itself; the parser keeps no reference to it.
	public PlazaExitParser(IqDispatcher dispatcher) {
	}

	@Override
	public void parseIQPackage(IqRequest mStanza, String tag,
			ConnectionListener connectionListener) throws Exception {
		super.parseIQPackage(mStanza, tag, connectionListener);
		iqType = mStanza.getIq();
    	callback = connectionListener;
    	group = null;
    	startParsing(mStanza, tag, this);
	}
	
	@Override
	public void processErrorStartTag(String localPart) {
		
	}
	
	@Override
	public void processSetStartTag(String localPart) {
		
	}
	
	@Override
	public void processGetStartTag(String localPart) {
		
	}
	
	@Override
	public void processResultStartTag(String localPart) {
		 // When several group elements appear the last one wins, and when none appears null is
		 // reported.
		 if(localPart.equals("group")){
			 group = readText();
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
		onParseEnd();
	}
	
	@Override
	protected void onParseEnd() {
		super.onParseEnd();
		if (null != callback) {
			callback.onJxaPlazaExit(group);
		}
	}
}
