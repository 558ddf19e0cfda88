/*
 * Extends AzureIqParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.AzureIqParser;

class BoundAzureIqParser extends AzureIqParser {
	final IqProcessor parent;

	BoundAzureIqParser(IqProcessor parent) {
		this.parent = parent;
	}
}
