/*
 * Extends EbonyIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.EbonyIqParser;

class BoundEbonyIqParser extends EbonyIqParser {
	final IqProcessor parent;

	BoundEbonyIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
