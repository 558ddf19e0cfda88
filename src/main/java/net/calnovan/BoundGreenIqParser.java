/*
 * Extends GreenIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.GreenIqParser;

class BoundGreenIqParser extends GreenIqParser {
	final IqProcessor parent;

	BoundGreenIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
