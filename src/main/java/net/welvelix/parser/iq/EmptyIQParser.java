/*
 * Overrides seven listener callbacks and leaves every one empty, so it adds no handling of its
 * own, keeps no state and sends no event.
 */
package net.welvelix.parser.iq;

public class EmptyIQParser extends IqEventParser implements IqXmlParser.IqParseListener{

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
		
	}

	@Override
	public void processEndTag(String name) {
		
	}

	@Override
	public void processStartDocument() {
		
	}

	@Override
	public void processEndDocument() {
		
	}

}
