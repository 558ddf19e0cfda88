package net.welvelix.parser.iq;

/**
 * A BaseIqParser as the bound parsers of the XMPP layer extend it.
 */
public class GreenIqParser extends BaseIqParser {
}
