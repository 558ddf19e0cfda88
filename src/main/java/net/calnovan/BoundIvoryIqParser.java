/*
 * Extends IvoryIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.IvoryIqParser;

class BoundIvoryIqParser extends IvoryIqParser {
	final IqProcessor parent;

	BoundIvoryIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
