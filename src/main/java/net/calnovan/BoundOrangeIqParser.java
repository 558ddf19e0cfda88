/*
 * Extends OrangeIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.OrangeIqParser;

class BoundOrangeIqParser extends OrangeIqParser {
	final IqProcessor parent;

	BoundOrangeIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
