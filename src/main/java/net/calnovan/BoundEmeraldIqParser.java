/*
 * Extends EmeraldIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.EmeraldIqParser;

class BoundEmeraldIqParser extends EmeraldIqParser {
	final IqProcessor parent;

	BoundEmeraldIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
