package net.calnovan;

import net.welvelix.parser.iq.PlazaTruewordsRecommendParser;

/**
 * Reads the recommended truth questions; the reply has the layout PlazaTruewordsRecommendParser reads.
 */
public class TrueWordsRecommendParser extends PlazaTruewordsRecommendParser {

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public TrueWordsRecommendParser(IqDispatcher dispatcher) {
    }
}
