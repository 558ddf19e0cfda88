/*
 * Extends BeigeIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.BeigeIqParser;

class BoundBeigeIqParser extends BeigeIqParser {
	final IqProcessor parent;

	BoundBeigeIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
