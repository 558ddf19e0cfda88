/*
 * Extends PlazaTruewordsRecommendParser and keeps the given IqProcessor as parent.
 */
package net.calnovan;

import net.welvelix.parser.iq.PlazaTruewordsRecommendParser;

class BoundPlazaTruewordsRecommendParser extends PlazaTruewordsRecommendParser {
	final IqProcessor parent;

	BoundPlazaTruewordsRecommendParser(IqProcessor parent) {
		this.parent = parent;
	}
}
