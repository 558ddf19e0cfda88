package net.welvelix.parser.iq;

/**
 * A BaseIqParser as the bound parsers of the XMPP layer extend it.
 */
public class RubyIqParser extends BaseIqParser {
}
