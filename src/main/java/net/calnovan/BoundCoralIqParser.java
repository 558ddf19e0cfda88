/*
 * Extends CoralIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.CoralIqParser;

class BoundCoralIqParser extends CoralIqParser {
	final IqProcessor parent;

	BoundCoralIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
