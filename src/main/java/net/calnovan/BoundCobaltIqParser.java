/*
 * Extends CobaltIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.CobaltIqParser;

class BoundCobaltIqParser extends CobaltIqParser {
	final IqProcessor parent;

	BoundCobaltIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
