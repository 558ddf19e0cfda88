package net.calnovan;

import net.welvelix.parser.iq.PickQuicklyFreeCountParser;

/**
 * Reads the free chances left; the reply has the layout PickQuicklyFreeCountParser reads.
 */
public class ChanceRemainParser extends PickQuicklyFreeCountParser {

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public ChanceRemainParser(IqDispatcher dispatcher) {
    }
}
