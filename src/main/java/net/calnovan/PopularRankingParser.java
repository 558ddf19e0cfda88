package net.calnovan;

import net.welvelix.parser.iq.GlobalPopularParser;

/**
 * Reads the total popularity ranking; the reply has the layout GlobalPopularParser reads.
 */
public class PopularRankingParser extends GlobalPopularParser {

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public PopularRankingParser(IqDispatcher dispatcher) {
    }
}
