/*
 * Extends LookMyLocationIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.LookMyLocationIqParser;

class BoundLookMyLocationIqParser extends LookMyLocationIqParser {
	final IqProcessor parent;

	BoundLookMyLocationIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
