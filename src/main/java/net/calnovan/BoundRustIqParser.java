/*
 * Extends RustIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.RustIqParser;

class BoundRustIqParser extends RustIqParser {
	final IqProcessor parent;

	BoundRustIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
