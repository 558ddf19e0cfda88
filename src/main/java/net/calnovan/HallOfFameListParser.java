package net.calnovan;

import net.welvelix.parser.iq.HallOfFameMemberParser;

/**
 * Reads the hall-of-fame list; the reply has the layout HallOfFameMemberParser reads.
 */
public class HallOfFameListParser extends HallOfFameMemberParser {

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public HallOfFameListParser(IqDispatcher dispatcher) {
    }
}
