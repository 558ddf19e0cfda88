/*
 * Extends PickQuicklyFreeCountParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.PickQuicklyFreeCountParser;

class BoundPickQuicklyFreeCountParser extends PickQuicklyFreeCountParser {
	final IqProcessor parent;

	BoundPickQuicklyFreeCountParser(IqProcessor parent) {
		this.parent = parent;
	}
}
