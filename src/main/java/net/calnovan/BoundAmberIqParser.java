/*
 * Extends AmberIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.AmberIqParser;

class BoundAmberIqParser extends AmberIqParser {
	final IqProcessor parent;

	BoundAmberIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
