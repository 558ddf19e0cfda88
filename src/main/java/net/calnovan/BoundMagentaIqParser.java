/*
 * Extends MagentaIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.MagentaIqParser;

class BoundMagentaIqParser extends MagentaIqParser {
	final IqProcessor parent;

	BoundMagentaIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
