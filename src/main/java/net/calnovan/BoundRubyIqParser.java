/*
 * Extends RubyIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.RubyIqParser;

class BoundRubyIqParser extends RubyIqParser {
	final IqProcessor parent;

	BoundRubyIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
