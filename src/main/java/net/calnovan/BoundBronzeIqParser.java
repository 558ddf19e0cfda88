/*
 * Extends BronzeIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.BronzeIqParser;

class BoundBronzeIqParser extends BronzeIqParser {
	final IqProcessor parent;

	BoundBronzeIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
