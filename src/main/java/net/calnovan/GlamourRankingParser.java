package net.calnovan;

import net.welvelix.parser.iq.GlobalGlamourParser;

/**
 * Reads the total glamour ranking; the reply has the layout GlobalGlamourParser reads.
 */
public class GlamourRankingParser extends GlobalGlamourParser {

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public GlamourRankingParser(IqDispatcher dispatcher) {
    }
}
