package net.calnovan;

import net.welvelix.parser.iq.CelebrityDetailParser;

/**
 * Reads one hall-of-fame celebrity; the reply has the layout CelebrityDetailParser reads.
 */
public class HallOfFameSpecParser extends CelebrityDetailParser {

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public HallOfFameSpecParser(IqDispatcher dispatcher) {
    }
}
