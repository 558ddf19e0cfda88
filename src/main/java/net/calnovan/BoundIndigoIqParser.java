/*
 * Extends IndigoIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.IndigoIqParser;

class BoundIndigoIqParser extends IndigoIqParser {
	final IqProcessor parent;

	BoundIndigoIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
