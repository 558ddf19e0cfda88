/*
 * Extends LookLocationAllIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.LookLocationAllIqParser;

class BoundLookLocationAllIqParser extends LookLocationAllIqParser {
	final IqProcessor parent;

	BoundLookLocationAllIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
