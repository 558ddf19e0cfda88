/*
 * Extends GlobalGlamourParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.GlobalGlamourParser;

class BoundGlobalGlamourParser extends GlobalGlamourParser {
	final IqProcessor parent;

	BoundGlobalGlamourParser(IqProcessor parent) {
		this.parent = parent;
	}
}
