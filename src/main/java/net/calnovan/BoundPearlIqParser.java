/*
 * Extends PearlIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.PearlIqParser;

class BoundPearlIqParser extends PearlIqParser {
	final IqProcessor parent;

	BoundPearlIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
