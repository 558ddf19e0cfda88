/*
 * Extends GoldIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.GoldIqParser;

class BoundGoldIqParser extends GoldIqParser {
	final IqProcessor parent;

	BoundGoldIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
