/*
 * Extends MaroonIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.MaroonIqParser;

class BoundMaroonIqParser extends MaroonIqParser {
	final IqProcessor parent;

	BoundMaroonIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
