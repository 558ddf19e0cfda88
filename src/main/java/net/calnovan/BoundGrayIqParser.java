/*
 * Extends GrayIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.GrayIqParser;

class BoundGrayIqParser extends GrayIqParser {
	final IqProcessor parent;

	BoundGrayIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
