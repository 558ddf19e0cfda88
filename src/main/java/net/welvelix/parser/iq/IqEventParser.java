package net.welvelix.parser.iq;

/**
 * The EventCallback parser base under the name its subclasses extend; all of it is BaseIqParser.
 */
public class IqEventParser extends BaseIqParser {
}
