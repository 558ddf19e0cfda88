/*
 * Extends OliveIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.OliveIqParser;

class BoundOliveIqParser extends OliveIqParser {
	final IqProcessor parent;

	BoundOliveIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
