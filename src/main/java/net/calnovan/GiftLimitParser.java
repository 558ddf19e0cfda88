package net.calnovan;

import net.welvelix.parser.iq.LimitGiftIqParser;

/**
 * Reads the remaining count of a limited gift; the reply has the layout LimitGiftIqParser reads.
 */
public class GiftLimitParser extends LimitGiftIqParser {

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public GiftLimitParser(IqDispatcher dispatcher) {
    }
}
