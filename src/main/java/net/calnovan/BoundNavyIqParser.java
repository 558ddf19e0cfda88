/*
 * Extends NavyIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.NavyIqParser;

class BoundNavyIqParser extends NavyIqParser {
	final IqProcessor parent;

	BoundNavyIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
