/*
 * Extends CyanIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.CyanIqParser;

class BoundCyanIqParser extends CyanIqParser {
	final IqProcessor parent;

	BoundCyanIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
