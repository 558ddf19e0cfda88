/*
 * Extends MintIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.MintIqParser;

class BoundMintIqParser extends MintIqParser {
	final IqProcessor parent;

	BoundMintIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
