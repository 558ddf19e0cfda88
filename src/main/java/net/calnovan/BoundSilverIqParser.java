/*
 * Extends SilverIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.SilverIqParser;

class BoundSilverIqParser extends SilverIqParser {
	final IqProcessor parent;

	BoundSilverIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
