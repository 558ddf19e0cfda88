package net.calnovan;

import net.welvelix.parser.iq.LookLocationAllIqParser;

/**
 * Reads all areas; the reply has the layout LookLocationAllIqParser reads.
 */
public class AllLocationAreasParser extends LookLocationAllIqParser {

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public AllLocationAreasParser(IqDispatcher dispatcher) {
    }
}
