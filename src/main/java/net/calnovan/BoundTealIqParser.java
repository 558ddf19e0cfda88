/*
 * Extends TealIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.TealIqParser;

class BoundTealIqParser extends TealIqParser {
	final IqProcessor parent;

	BoundTealIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
