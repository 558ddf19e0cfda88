/*
 * Extends JadeIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.JadeIqParser;

class BoundJadeIqParser extends JadeIqParser {
	final IqProcessor parent;

	BoundJadeIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
