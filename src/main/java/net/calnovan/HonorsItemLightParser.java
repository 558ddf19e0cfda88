package net.calnovan;

import net.welvelix.parser.iq.ActiveMedalParser;

/**
 * Reads a lit honour item; the reply has the layout ActiveMedalParser reads.
 */
public class HonorsItemLightParser extends ActiveMedalParser {

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public HonorsItemLightParser(IqDispatcher dispatcher) {
    }
}
