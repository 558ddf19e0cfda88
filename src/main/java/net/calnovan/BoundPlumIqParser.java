/*
 * Extends PlumIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.PlumIqParser;

class BoundPlumIqParser extends PlumIqParser {
	final IqProcessor parent;

	BoundPlumIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
