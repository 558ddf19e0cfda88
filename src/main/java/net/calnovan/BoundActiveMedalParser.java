/*
 * Extends ActiveMedalParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.ActiveMedalParser;

class BoundActiveMedalParser extends ActiveMedalParser {
	final IqProcessor parent;

	BoundActiveMedalParser(IqProcessor parent) {
		this.parent = parent;
	}
}
