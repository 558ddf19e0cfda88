/*
 * Extends ApprenticeListParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.ApprenticeListParser;

class BoundApprenticeListParser extends ApprenticeListParser {
	final IqProcessor parent;

	BoundApprenticeListParser(IqProcessor parent) {
		this.parent = parent;
	}
}
