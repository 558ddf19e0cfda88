package net.calnovan;

import net.welvelix.parser.iq.LookMyLocationIqParser;

/**
 * Reads the user's own location; the reply has the layout LookMyLocationIqParser reads.
 */
public class GetLocationParser extends LookMyLocationIqParser {

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public GetLocationParser(IqDispatcher dispatcher) {
    }
}
