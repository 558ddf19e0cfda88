/*
 * Extends CrimsonIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.CrimsonIqParser;

class BoundCrimsonIqParser extends CrimsonIqParser {
	final IqProcessor parent;

	BoundCrimsonIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
