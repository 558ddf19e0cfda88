/*
 * Extends LookCityLocationIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.LookCityLocationIqParser;

class BoundLookCityLocationIqParser extends LookCityLocationIqParser {
	final IqProcessor parent;

	BoundLookCityLocationIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
