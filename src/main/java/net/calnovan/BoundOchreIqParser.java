/*
 * Extends OchreIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.OchreIqParser;

class BoundOchreIqParser extends OchreIqParser {
	final IqProcessor parent;

	BoundOchreIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
