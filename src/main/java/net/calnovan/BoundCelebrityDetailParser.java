/*
 * Extends CelebrityDetailParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.CelebrityDetailParser;

class BoundCelebrityDetailParser extends CelebrityDetailParser {
	final IqProcessor parent;

	BoundCelebrityDetailParser(IqProcessor parent) {
		this.parent = parent;
	}
}
