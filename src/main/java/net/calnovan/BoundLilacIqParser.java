/*
 * Extends LilacIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.LilacIqParser;

class BoundLilacIqParser extends LilacIqParser {
	final IqProcessor parent;

	BoundLilacIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
