/*
 * Extends PinkIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.PinkIqParser;

class BoundPinkIqParser extends PinkIqParser {
	final IqProcessor parent;

	BoundPinkIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
