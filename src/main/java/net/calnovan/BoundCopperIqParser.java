/*
 * Extends CopperIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.CopperIqParser;

class BoundCopperIqParser extends CopperIqParser {
	final IqProcessor parent;

	BoundCopperIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
