/*
 * Extends LemonIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.LemonIqParser;

class BoundLemonIqParser extends LemonIqParser {
	final IqProcessor parent;

	BoundLemonIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
