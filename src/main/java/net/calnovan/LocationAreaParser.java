package net.calnovan;

import net.welvelix.parser.iq.LookCityLocationIqParser;

/**
 * Reads the areas of a city; the reply has the layout LookCityLocationIqParser reads.
 */
public class LocationAreaParser extends LookCityLocationIqParser {

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public LocationAreaParser(IqDispatcher dispatcher) {
    }
}
