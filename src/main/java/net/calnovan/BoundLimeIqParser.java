/*
 * Extends LimeIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.LimeIqParser;

class BoundLimeIqParser extends LimeIqParser {
	final IqProcessor parent;

	BoundLimeIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
